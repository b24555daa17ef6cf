/*
 * Checks the plugin's start-up: the enable messages, that the written config holds all 36 defaults
 * of the bundled config.yml, and that the disabled-worlds list is written to disabledWorlds.txt on
 * save-all and on stop and is read back on the next start.
 */
package me.wiggle.sculkinvasion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import disabledWorlds.DisabledWorldsList;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class SculkInvasionTest extends PluginHarness {
    @Test
    void enableWritesEveryDefaultAndAnnouncesItself() throws Exception {
        start();
        assertEquals(1, printed("[SculkInvasion] Enabled SculkInvasion v1.0-SNAPSHOT!"));
        assertEquals(1, printed("[SculkInvasion] Created by ExampleDev!"));
        Map<String, Object> defaults;
        // The bundled defaults come from the test classpath and are compared as parsed YAML maps,
        // so key order and comments don't matter.
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            defaults = new Yaml().load(in);
        }
        Map<String, Object> written = new Yaml().load(Files.readString(folder.resolve("plugins/SculkInvasion/config.yml")));
        assertEquals(36, defaults.size());
        assertEquals(defaults, written);
    }

    @Test
    void listIsSavedOnWorldSaveAndStopAndRestoredOnTheNextStart() throws Exception {
        Path file = folder.resolve("plugins/SculkInvasion/disabledWorlds.txt");
        start();
        run("player alice 0 64 0 op", "save-all");
        stop();
        // With nothing added, neither save-all nor stop creates the file.
        assertFalse(Files.exists(file), "an empty list is never written");

        start();
        run("player alice 0 64 0 op", "alice /adddisabledworld world_nether", "save-all");
        assertEquals(List.of("world_nether"), Files.readAllLines(file));
        // The second world is added after the save, so it can only reach the file through the save
        // on stop.
        run("alice /adddisabledworld world_the_end");
        stop();
        assertEquals(List.of("world_nether", "world_the_end"), Files.readAllLines(file));

        // Cleared by hand so the listing on the next start can only come from the file.
        DisabledWorldsList.disabledWorlds.clear();
        start();
        run("player alice 0 64 0 op", "alice /listdisabledworlds");
        assertEquals(1, printed("[to alice] Disabled Worlds: world_nether, world_the_end, "));
    }
}
