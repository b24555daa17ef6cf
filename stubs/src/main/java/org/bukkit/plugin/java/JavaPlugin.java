// Stand-in for the Paper API: the base of a plug-in's main class, loaded the way the host loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    /**
     * The plugin.yml and class loader of the plug-in being constructed, known before its
     * constructor runs.
     */
    private static Map<String, Object> loadingDescription;
    private static ClassLoader loadingClassLoader;

    private final Map<String, Object> description = loadingDescription;
    private final ClassLoader classLoader = loadingClassLoader;
    private final File dataFolder = new File(Bukkit.getServer().getPluginsFolder(), getName());
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    @SuppressWarnings("unchecked")
    protected JavaPlugin() {
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            declared.forEach((name, command) ->
                    commands.put(name, new PluginCommand(String.valueOf(command.get("usage")))));
        }
    }

    /**
     * Reads the plugin.yml that the class loader holds, and constructs its main class.
     */
    public static JavaPlugin load(ClassLoader loader) throws Exception {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            loadingDescription = new Yaml().load(in);
        }
        loadingClassLoader = loader;
        String main = (String) loadingDescription.get("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        Bukkit.getServer().getPluginManager().getPlugins().add(plugin);
        return plugin;
    }

    /**
     * The loaded plug-in of that main class.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        for (JavaPlugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        throw new IllegalArgumentException(type.getName() + " is not loaded");
    }

    public String getName() {
        return (String) description.get("name");
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    /**
     * The command that plugin.yml declares under that name, or null.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Loaded once: plugins/<name>/config.yml over the defaults of the plug-in's own config.yml.
     */
    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream defaults = classLoader.getResourceAsStream("config.yml")) {
                config = new FileConfiguration(defaults, new File(dataFolder, "config.yml"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        // A failed save throws here; Bukkit's logs it and returns.
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
