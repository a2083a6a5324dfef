/*
 * Keeps the mod's settings as key/value strings, read once from a properties file and written back
 * on demand. Each property registers itself here, asks for its value by key and falls back to its
 * own default when the key is missing. Setting a value only changes it in memory until save()
 * runs. The single instance is created on the first call to get().
 */
package com.aldevo.conf;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/** The config file of the mod, in the config folder of the game. */
public final class Config {

    private static final Logger LOGGER = Logger.getLogger("bettercommandblock");
    /**
     * Relative path, so it resolves against the game's working directory.
     */
    private static final Path FILE = Paths.get("config", "bettercommandblock.properties");
    private static Config instance;

    /**
     * Left package-private so that IProperties.register can append to it.
     */
    final List<IProperties> registered = new ArrayList<>();
    private final Properties values = new Properties();

    private Config() {
        // With no file, values stays empty and every getString call returns the property's
        // default.
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                this.values.load(reader);
            } catch (IOException e) {
                LOGGER.warning("Cannot read " + FILE + ": " + e);
            }
        }
    }

    public static Config get() {
        // Enum constants call this from their constructors, so the file is read during the first
        // enum initialisation.
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public boolean getBool(IProperties property) {
        // Boolean.parseBoolean gives true only for "true", ignoring case, so an invalid value
        // reads as false.
        return Boolean.parseBoolean(this.getString(property));
    }

    public String getString(IProperties property) {
        return this.values.getProperty(property.getKey(), property.getDefaultString());
    }

    void set(IProperties property, String value) {
        this.values.setProperty(property.getKey(), value);
    }

    /** Writes the current value of every registered property. */
    public void save() {
        // A fresh Properties is used, so keys that were read from the file but never registered
        // are dropped from it.
        Properties saved = new Properties();
        for (IProperties property : this.registered) {
            // Through getString, a property that was never set is written with its default.
            saved.setProperty(property.getKey(), this.getString(property));
        }
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                saved.store(writer, "Better Command Block");
            }
        } catch (IOException e) {
            LOGGER.warning("Cannot write " + FILE + ": " + e);
        }
    }
}
