package disabledWorlds;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;

import me.wiggle.sculkinvasion.SculkInvasion;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Names of the worlds where the plugin stays inactive, kept in memory and written to
 * disabledWorlds.txt in the plugin's data folder, one name per line.
 */
public class DisabledWorldsList {
    /**
     * Shared by every caller. restoreDisabledWorlds swaps in a new list object, so a reference
     * kept from before a restore still points at the old list.
     */
    public static ArrayList<String> disabledWorlds = new ArrayList<>();

    /**
     * Found through the loaded plugin rather than SculkInvasion.sculkInvasion, because the restore
     * runs before onEnable sets that field.
     */
    private static File getFile() {
        return new File(JavaPlugin.getPlugin(SculkInvasion.class).getDataFolder(), "disabledWorlds.txt");
    }

    public static void saveDisabledWorlds() {
        File file = getFile();
        // The data folder may not exist yet on a first save, and Files.write does not create
        // parent directories.
        file.getParentFile().mkdirs();
        try {
            // Replaces the whole file, one name per line, in list order.
            Files.write(file.toPath(), disabledWorlds);
        } catch (IOException e) {
            // Callers get no checked exception to handle, so a failed save propagates out of the
            // calling code.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Replaces the list with the saved one; with no file yet the list stays as it is.
     */
    public static void restoreDisabledWorlds() {
        File file = getFile();
        if (file.exists()) {
            try {
                disabledWorlds = new ArrayList<>(Files.readAllLines(file.toPath()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
