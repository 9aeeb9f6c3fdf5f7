/*
 * Runs owner-controlled named teleport points for a Bukkit server, held in three in-memory maps
 * keyed by the lowercased warp name. onEnable routes six commands to onCommand, which branches on
 * the command name. Creating a warp fills all three maps and deleting one clears all three, so a
 * name with an owner always has a location and an access set. Only the owner may change a warp or
 * its access, only players in the access set may teleport, and only operators may list every warp.
 */
package ER.Ericson;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PrivateWarpsPlugin extends JavaPlugin implements CommandExecutor {

    private final Map<String, Location> warps = new HashMap<>();
    /**
     * A missing owner defaults to the empty string below, so an unknown warp fails the owner
     * checks with the same message as someone else's warp.
     */
    private final Map<String, String> warpOwners = new HashMap<>();
    /**
     * Names are compared exactly, so access is case-sensitive while warp names are not.
     */
    private final Map<String, Set<String>> warpAccess = new HashMap<>();

    @Override
    public void onEnable() {
        getLogger().info("PrivateWarpsPlugin activado!");
        getCommand("setwarp").setExecutor(this);
        getCommand("warp").setExecutor(this);
        getCommand("delwarp").setExecutor(this);
        getCommand("warpuser").setExecutor(this);
        getCommand("warpnouser").setExecutor(this);
        getCommand("warplist").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Every branch needs a player's name and location, so other senders are turned away first.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Este comando solo puede ser usado por jugadores.");
            return true;
        }

        Player player = (Player) sender;
        String playerName = player.getName();

        if (cmd.getName().equalsIgnoreCase("setwarp")) {
            // Returning false on a wrong argument count makes Bukkit send the command's usage
            // text.
            if (args.length != 1) return false;
            String warpName = args[0].toLowerCase();

            // Anyone may claim a new name, but only the owner may overwrite an existing one; doing
            // so moves the warp and resets access to the owner alone.
            if (warps.containsKey(warpName) && !warpOwners.getOrDefault(warpName, "").equals(playerName)) {
                player.sendMessage(ChatColor.RED + "No puedes modificar este warp.");
                return true;
            }

            warps.put(warpName, player.getLocation());
            warpOwners.put(warpName, playerName);
            warpAccess.put(warpName, new HashSet<>(Collections.singleton(playerName)));
            player.sendMessage(ChatColor.GREEN + "Warp " + warpName + " creado!");
            return true;

        } else if (cmd.getName().equalsIgnoreCase("warp")) {
            if (args.length != 1) return false;
            // This matches how setwarp stored the key, so "/setwarp Home" and "/warp HOME" both
            // use "home".
            String warpName = args[0].toLowerCase();

            if (!warps.containsKey(warpName)) {
                player.sendMessage(ChatColor.RED + "Ese warp no existe.");
                return true;
            }

            // This lookup always finds a set, because a name present in warps also has an access
            // entry.
            if (!warpAccess.get(warpName).contains(playerName)) {
                player.sendMessage(ChatColor.RED + "No tienes acceso a este warp.");
                return true;
            }

            player.teleport(warps.get(warpName));
            player.sendMessage(ChatColor.GREEN + "Teletransportado a " + warpName + "!");
            return true;

        } else if (cmd.getName().equalsIgnoreCase("delwarp")) {
            if (args.length != 1) return false;
            String warpName = args[0].toLowerCase();

            if (!warpOwners.getOrDefault(warpName, "").equals(playerName)) {
                player.sendMessage(ChatColor.RED + "No puedes eliminar este warp.");
                return true;
            }

            // All three maps are cleared together to keep the invariant the other branches rely
            // on.
            warps.remove(warpName);
            warpOwners.remove(warpName);
            warpAccess.remove(warpName);
            player.sendMessage(ChatColor.GREEN + "Warp " + warpName + " eliminado!");
            return true;

        } else if (cmd.getName().equalsIgnoreCase("warpuser")) {
            if (args.length != 2) return false;
            String warpName = args[0].toLowerCase();
            String targetPlayer = args[1];

            // Passing this check also proves the warp exists, so the access set fetched below is
            // present.
            if (!warpOwners.getOrDefault(warpName, "").equals(playerName)) {
                player.sendMessage(ChatColor.RED + "No puedes modificar este warp.");
                return true;
            }

            // Only the string is stored, so the target need not be online; adding an existing name
            // changes nothing.
            warpAccess.get(warpName).add(targetPlayer);
            player.sendMessage(ChatColor.GREEN + targetPlayer + " ahora tiene acceso a " + warpName + "!");
            return true;

        } else if (cmd.getName().equalsIgnoreCase("warpnouser")) {
            if (args.length != 2) return false;
            String warpName = args[0].toLowerCase();
            String targetPlayer = args[1];

            if (!warpOwners.getOrDefault(warpName, "").equals(playerName)) {
                player.sendMessage(ChatColor.RED + "No puedes modificar este warp.");
                return true;
            }

            // The owner's own name can be removed, leaving them unable to teleport there but still
            // able to manage the warp.
            warpAccess.get(warpName).remove(targetPlayer);
            player.sendMessage(ChatColor.GREEN + targetPlayer + " ya no tiene acceso a " + warpName + ".");
            return true;

        } else if (cmd.getName().equalsIgnoreCase("warplist")) {
            if (!player.isOp()) {
                player.sendMessage(ChatColor.RED + "No tienes permiso para ver todos los warps.");
                return true;
            }

            player.sendMessage(ChatColor.GOLD + "Lista de warps:");
            // Warps come out in no fixed order, and an empty map prints only the header.
            for (String warp : warps.keySet()) {
                player.sendMessage(ChatColor.YELLOW + warp + " - Dueño: " + warpOwners.get(warp));
            }
            return true;
        }
        return false;
    }
}
