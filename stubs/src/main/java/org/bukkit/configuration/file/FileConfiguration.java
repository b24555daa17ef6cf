// Stand-in for the Paper API: a flat YAML configuration whose values fall back on the plug-in's own defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Options options = new Options();

    public static class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }

    /**
     * Reads the defaults from the plug-in's config.yml, then the values of the file when it exists.
     */
    public FileConfiguration(InputStream defaultsIn, File file) throws IOException {
        read(defaultsIn, defaults);
        if (file.exists()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                read(in, values);
            }
        }
    }

    private static void read(InputStream in, Map<String, Object> into) {
        if (in != null) {
            Map<String, Object> read = new Yaml().load(in);
            if (read != null) {
                into.putAll(read);
            }
        }
    }

    public Options options() {
        return options;
    }

    /**
     * Bukkit splits a path at dots into nested sections; here a path is only a top-level key of
     * the YAML, so a dotted path finds nothing nested.
     */
    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    /**
     * Writes the values, with the defaults under them once copyDefaults is on.
     */
    public void save(File file) throws IOException {
        Map<String, Object> written = new LinkedHashMap<>();
        if (options.copyDefaults) {
            written.putAll(defaults);
        }
        written.putAll(values);
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            new Yaml(style).dump(written, writer);
        }
    }
}
