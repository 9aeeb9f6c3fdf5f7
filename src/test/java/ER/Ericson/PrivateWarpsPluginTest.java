/*
 * Runs the plugin end to end through the stub server and checks its chat output. Each test feeds
 * console lines such as "alice /setwarp home", "op bob" or "tp alice 1 2 3", then compares the
 * whole list of printed lines, each prefixed by the sender's name. Every call to run builds a
 * fresh stub server, which reloads the plugin from plugin.yml.
 */
package ER.Ericson;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.StubServer;
import org.junit.jupiter.api.Test;

class PrivateWarpsPluginTest {

    private static List<String> run(String... input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StubServer.run(new ByteArrayInputStream(String.join("\n", input).getBytes("UTF-8")),
                new PrintStream(out, true, "UTF-8"));
        // ChatColor prints as § plus one code character, so the regex drops each such pair;
        // lines() then splits on the newlines that println wrote.
        return out.toString("UTF-8").replaceAll("§.", "").lines().toList();
    }

    @Test
    void setwarp() throws Exception {
        // "Home" is stored and echoed as "home", so bob's "HOME" hits alice's warp. Running
        // /setwarp again after tp moves the warp to 1 2 3 and removes bob's access.
        assertEquals(List.of("[alice] Warp home creado!", "[bob] No puedes modificar este warp.",
                "[alice] bob ahora tiene acceso a home!", "[alice] Warp home creado!",
                "[bob] No tienes acceso a este warp.", "[alice] en 1.0 2.0 3.0", "[alice] Teletransportado a home!"),
                run("alice /setwarp Home", "bob /setwarp HOME", "alice /warpuser home bob", "tp alice 1 2 3",
                        "alice /setwarp home", "bob /warp home", "alice /warp home"));
    }

    @Test
    void warp() throws Exception {
        // The warp was set at the default 0 64 0 before the tp to 9 9 9, so "/warp HOME" proves
        // both the saved spot and lookup regardless of case.
        assertEquals(List.of("[bob] Ese warp no existe.", "[alice] Warp home creado!", "[alice] en 0.0 64.0 0.0",
                "[alice] Teletransportado a home!"),
                run("bob /warp home", "alice /setwarp home", "tp alice 9 9 9", "alice /warp HOME"));
    }

    @Test
    void delwarp() throws Exception {
        // Only the owner may delete, and afterwards the name counts as missing again.
        assertEquals(List.of("[alice] Warp home creado!", "[bob] No puedes eliminar este warp.",
                "[alice] Warp home eliminado!", "[alice] Ese warp no existe."),
                run("alice /setwarp home", "bob /delwarp home", "alice /delwarp HOME", "alice /warp home"));
    }

    @Test
    void warpuserAndWarpnouser() throws Exception {
        // bob can't revoke alice from her own warp, while alice's grant and then revoke turn bob's
        // access on and off.
        assertEquals(List.of("[alice] Warp home creado!", "[bob] No puedes modificar este warp.",
                "[alice] bob ahora tiene acceso a home!", "[bob] en 0.0 64.0 0.0", "[bob] Teletransportado a home!",
                "[alice] bob ya no tiene acceso a home.", "[bob] No tienes acceso a este warp."),
                run("alice /setwarp home", "bob /warpnouser home alice", "alice /warpuser home bob", "bob /warp home",
                        "alice /warpnouser home bob", "bob /warp home"));
    }

    @Test
    void warplist() throws Exception {
        // The full list needs op, and the test fixes the order mina before home.
        assertEquals(List.of("[alice] Warp home creado!", "[bob] Warp mina creado!",
                "[bob] No tienes permiso para ver todos los warps.", "[bob] Lista de warps:", "[bob] mina - Dueño: bob",
                "[bob] home - Dueño: alice"),
                run("alice /setwarp home", "bob /setwarp mina", "bob /warplist", "op bob", "bob /warplist"));
    }

    @Test
    void consoleIsRefusedAndWrongArgumentsShowUsage() throws Exception {
        // A line with no player name comes from the console, which is refused. Too few arguments
        // make onCommand return false, so the stub prints the usage with <command> replaced by the
        // typed label "WarpUser".
        assertEquals(List.of("[CONSOLE] Este comando solo puede ser usado por jugadores.",
                "[alice] /WarpUser <warp> <jugador>"), run("/setwarp home", "alice /WarpUser home"));
    }
}
