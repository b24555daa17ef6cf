package me.wiggle.sculkinvasion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import disabledWorlds.DisabledWorldsList;

import events.SculkBlockBuff;
import events.WardenBuffs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts the stand-in server in a temporary folder with the plugin loaded from the test classpath
 * the way the server loads a jar, and drives it with the console's actions.
 */
public abstract class PluginHarness {
    /**
     * A fresh folder for each test. Restarts within one test share it, so saved files carry over.
     */
    @TempDir
    protected Path folder;
    protected Server server;
    protected Console console;

    /**
     * The plugin's static state outlives a server within one JVM, as it would not on a restart.
     */
    @BeforeEach
    void clearStatics() {
        DisabledWorldsList.disabledWorlds.clear();
        SculkBlockBuff.infectedMobs.clear();
        SculkInvasion.sculkProgress.clear();
        WardenBuffs.soulAttack.clear();
        WardenBuffs.soulAttackCooldown.clear();
    }

    /**
     * A listener that threw is printed by the server and would otherwise go unseen.
     */
    @AfterEach
    void stopServer() {
        if (server != null) {
            // The server prints this line when a listener throws.
            assertEquals(0, printed("Could not pass"));
            stop();
        }
    }

    /**
     * Each config line is written into plugins/SculkInvasion/config.yml before the start.
     */
    protected void start(String... config) throws Exception {
        // With no lines, no config file is written, and the plugin writes its defaults.
        if (config.length > 0) {
            Path data = Files.createDirectories(folder.resolve("plugins/SculkInvasion"));
            Files.write(data.resolve("config.yml"), List.of(config));
        }
        server = new Server(folder.toFile());
        server.loadPlugin(PluginHarness.class.getClassLoader());
        console = new Console(server);
    }

    protected void stop() {
        server.stop();
        // Cleared so stopServer does not stop the server a second time.
        server = null;
    }

    protected void run(String... actions) {
        for (String action : actions) {
            console.run(action);
        }
    }

    /**
     * How many printed lines contain the text.
     */
    protected long printed(String text) {
        // Plain substring match, so one text can count lines of more than one kind.
        return server.getPrinted().stream().filter(line -> line.contains(text)).count();
    }

    protected Block block(int x, int y, int z) {
        return server.getWorld("world").getBlockAt(x, y, z);
    }

    /**
     * How many blocks of that type lie at height y in the square of half-size r around x, z.
     */
    protected int count(Material type, int x, int y, int z, int r) {
        int found = 0;
        // The square has (2r + 1)² blocks: 1 for r = 0 and 9 for r = 1.
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                found += block(x + dx, y, z + dz).getType() == type ? 1 : 0;
            }
        }
        return found;
    }

    /**
     * The entity of that type spawned last in the world "world".
     */
    protected <T extends Entity> T last(Class<T> type) {
        List<Entity> entities = server.getWorld("world").getEntities();
        // Searched from the end, so the latest entity of that type wins.
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (type.isInstance(entities.get(i))) {
                return type.cast(entities.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
