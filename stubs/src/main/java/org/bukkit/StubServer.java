// Stand-in for the server: a console that loads the plugin through plugin.yml and runs typed commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer {
    public static final Map<String, PluginCommand> commands = new HashMap<>();
    private static PrintStream out;

    public static void main(String[] args) throws Exception {
        run(System.in, new PrintStream(System.out, true, StandardCharsets.UTF_8));
    }

    public static void run(InputStream input, PrintStream output) throws Exception {
        out = output;
        commands.clear();
        Map<String, Object> yml = new Yaml().load(StubServer.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) ->
                commands.put(name.toLowerCase(), new PluginCommand(name, command.get("usage"))));
        ((JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance()).onEnable();

        Map<String, StubPlayer> players = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            if (w[0].startsWith("/")) {
                dispatch(new Console("CONSOLE"), w, 0);
            } else if (w.length > 1 && w[1].startsWith("/")) {
                dispatch(players.computeIfAbsent(w[0], StubPlayer::new), w, 1);
            } else if (w[0].equals("op")) {
                players.computeIfAbsent(w[1], StubPlayer::new).op = true;
            } else if (w[0].equals("tp")) {
                players.computeIfAbsent(w[1], StubPlayer::new).location = new Location(Double.parseDouble(w[2]),
                        Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            }
        }
    }

    private static void dispatch(CommandSender sender, String[] w, int at) {
        String label = w[at].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(w, at + 1, w.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
        }
    }

    private static class Console implements CommandSender {
        final String name;
        /**
         * The console starts without op here, whereas Bukkit's console sender reports op.
         */
        boolean op;

        Console(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public String getName() {
            return name;
        }

        public boolean isOp() {
            return op;
        }
    }

    private static class StubPlayer extends Console implements Player {
        Location location = new Location(0, 64, 0);

        StubPlayer(String name) {
            super(name);
        }

        public Location getLocation() {
            return location;
        }

        /**
         * Prints an "en x y z" line on each teleport, which Bukkit's Player.teleport does not do.
         */
        public boolean teleport(Location to) {
            location = to;
            out.println("[" + name + "] en " + to);
            return true;
        }
    }
}
