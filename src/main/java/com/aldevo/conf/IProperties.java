package com.aldevo.conf;

public interface IProperties {

    /** Keeps the property among those that {@link Config#save()} writes. */
    static void register(IProperties property) {
        Config.get().registered.add(property);
    }

    String getKey();

    String getDefaultString();

    /** Reads the value of the property from the Config. */
    void load();

    boolean loadedBoolean();

    String loadedString();

    /**
     * For the key "key.save" this gives "gui.bettercommandblock.property.key.save.title".
     */
    default String getKeyI18nTitle() {
        return "gui.bettercommandblock.property." + this.getKey() + ".title";
    }

    default String getKeyI18nDescription() {
        return "gui.bettercommandblock.property." + this.getKey() + ".description";
    }

    default void setBool(boolean value) {
        this.storeString(String.valueOf(value));
    }

    default void storeInt(int value) {
        this.storeString(String.valueOf(value));
    }

    /** Sets the value in the Config, written at the next save, and loads it again. */
    default void storeString(String value) {
        // The value has to be set before load, which reads it back from the Config.
        Config.get().set(this, value);
        this.load();
    }

    /**
     * The default is stored as a value, so the key is still written at the next save.
     */
    default void reset() {
        this.storeString(this.getDefaultString());
    }
}
