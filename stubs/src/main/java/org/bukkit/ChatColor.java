// Stand-in for the Bukkit API's ChatColor: only the colours the plugin uses.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a'), GOLD('6'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
