/*
 * Drives the credits and disabled-world commands through console actions and checks both the
 * messages each sender gets and the static list the commands edit. Each test starts a fresh server
 * with an opped player at the origin and a plain player two blocks away. The checks then compare
 * what the op may do with what the other player or the console is refused or shown.
 */
package commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import disabledWorlds.DisabledWorldsList;

import java.util.List;

import me.wiggle.sculkinvasion.PluginHarness;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginHarness {
    @BeforeEach
    void join() throws Exception {
        start();
        run("player alice 0 64 0 op", "player bob 2 64 0");
    }

    @Test
    void creditsGoToPlayersOnly() {
        // The plain title is counted once, and that one line is the player's own, so the console's
        // /credits prints nothing.
        run("alice /credits", "console /credits");
        assertEquals(1, printed("[to alice] Sculk Invasion Plugin"));
        assertEquals(1, printed("[to alice] ◦ Lead Programmer: ExampleDev"));
        assertEquals(1, printed("[to alice] ◦ Special Thanks To: ExampleHelper"));
        assertEquals(1, printed("Sculk Invasion Plugin"));
    }

    @Test
    void addDisabledWorld() {
        // The first add succeeds, the repeat hits the duplicate branch, and the bare command lacks
        // its world name; the list must still hold one entry.
        run("alice /adddisabledworld world_nether", "alice /adddisabledworld world_nether", "alice /adddisabledworld");
        assertEquals(1, printed("[to alice] Successfully added world world_nether to disabled worlds list!"));
        assertEquals(1, printed("[to alice] World world_nether is already on the disabled worlds list!"));
        assertEquals(1, printed("[to alice] This command requires a second argument!"));
        assertEquals(List.of("world_nether"), DisabledWorldsList.disabledWorlds);

        // The two new lines are taken to be the actions themselves, so the non-op player and the
        // console each get no reply and the list is unchanged.
        int lines = server.getPrinted().size();
        run("bob /adddisabledworld world_a", "console /adddisabledworld world_b");
        assertEquals(lines + 2, server.getPrinted().size(), "only the two actions are printed");
        assertEquals(List.of("world_nether"), DisabledWorldsList.disabledWorlds);
    }

    @Test
    void removeDisabledWorld() {
        // An add, a remove, a second remove that reaches the not-on-list branch, then a remove
        // with no argument; the list ends empty.
        run("alice /adddisabledworld world_nether", "alice /removedisabledworld world_nether",
                "alice /removedisabledworld world_nether", "alice /removedisabledworld");
        assertEquals(1, printed("[to alice] Successfully removed world world_nether from disabled worlds list!"));
        assertEquals(1, printed("[to alice] World world_nether isn't on the disabled worlds list!"));
        assertEquals(1, printed("[to alice] This command requires a second argument!"));
        assertEquals(List.of(), DisabledWorldsList.disabledWorlds);

        // A remove by the non-op player must leave the re-added world in place.
        run("alice /adddisabledworld world_nether", "bob /removedisabledworld world_nether");
        assertEquals(List.of("world_nether"), DisabledWorldsList.disabledWorlds);
    }

    @Test
    void listDisabledWorlds() {
        // Listing before any add gives the empty message. After two adds the names come in
        // insertion order, each followed by a comma and a space, the last one included: "a, b, ".
        run("alice /listdisabledworlds", "alice /adddisabledworld a", "alice /adddisabledworld b",
                "alice /listdisabledworlds", "bob /listdisabledworlds");
        assertEquals(1, printed("[to alice] There are currently no disabled worlds!"));
        assertEquals(1, printed("[to alice] Disabled Worlds: a, b, "));
        // The non-op player is sent nothing at all, not even a refusal.
        assertEquals(0, printed("[to bob]"));
    }
}
