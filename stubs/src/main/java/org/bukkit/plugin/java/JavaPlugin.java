// Stand-in for the Bukkit server API: the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    Server server;
    File dataFolder;
    private FileConfiguration config;

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Reads config.yml from the data folder on the first call; empty when there is none. */
    public FileConfiguration getConfig() {
        if (config == null) {
            Map<?, ?> values = null;
            File file = new File(dataFolder, "config.yml");
            if (file.exists()) {
                try (Reader reader = new FileReader(file)) {
                    values = new Yaml().load(reader);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            // No jar defaults are merged here, unlike Bukkit, where missing keys fall back to the
            // bundled config.yml.
            config = new FileConfiguration(values == null ? Map.of() : values);
        }
        return config;
    }

    /** Copies the plugin's own config.yml resource into the data folder unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
