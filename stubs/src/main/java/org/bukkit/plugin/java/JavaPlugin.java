// Stand-in for the Bukkit API's JavaPlugin.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.StubServer;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    public void onEnable() {
    }

    /**
     * A plain Logger named after the class, not Bukkit's PluginLogger.
     */
    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public PluginCommand getCommand(String name) {
        return StubServer.commands.get(name.toLowerCase());
    }
}
