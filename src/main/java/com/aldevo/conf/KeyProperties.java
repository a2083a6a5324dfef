package com.aldevo.conf;

import org.lwjgl.glfw.GLFW;

/** The key bindings of the IDE: a GLFW key code, pressed with ctrl or not. */
public enum KeyProperties implements IProperties {

    SAVE("key.save", GLFW.GLFW_KEY_S, true),
    UNDO("key.undo", GLFW.GLFW_KEY_Z, true),
    REDO("key.redo", GLFW.GLFW_KEY_Y, true),
    COPY("key.copy", GLFW.GLFW_KEY_C, true),
    PASTE("key.paste", GLFW.GLFW_KEY_V, true),
    SELECT_ALL("key.selectAll", GLFW.GLFW_KEY_A, true),
    COMPLETION("key.completion", GLFW.GLFW_KEY_SPACE, true);

    private final String uniqueKey, defaultValue;
    private final boolean comboCTRL;
    private String loadedString;

    private KeyProperties(String key, int defaultCode, boolean comboCTRL) {
        this.uniqueKey = key;
        // The default is kept as the decimal text of the GLFW code, so the file holds numbers.
        this.defaultValue = String.valueOf(defaultCode);
        this.comboCTRL = comboCTRL;
        IProperties.register(this);
        this.load();
    }

    /** The GLFW key code; the default one if the value is not a number. */
    public int code() {
        try {
            // Trimming lets " 83" read as 83; any value that is not an integer falls back to the
            // default code, so this never throws.
            return Integer.parseInt(this.loadedString.trim());
        } catch (NumberFormatException e) {
            return Integer.parseInt(this.defaultValue);
        }
    }

    public boolean isComboCTRL() {
        return this.comboCTRL;
    }

    /** Whether another binding has the same key and ctrl flag as this one. */
    public static boolean containsDuplicatedBindingKey(KeyProperties key) {
        for (KeyProperties other : values()) {
            // Bindings on the same key that differ in the ctrl flag are not duplicates.
            if (other != key && other.code() == key.code() && other.isComboCTRL() == key.isComboCTRL()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getKey() {
        return this.uniqueKey;
    }

    @Override
    public String getDefaultString() {
        return this.defaultValue;
    }

    @Override
    public void load() {
        this.loadedString = Config.get().getString(this);
    }

    @Override
    public boolean loadedBoolean() {
        // A key binding has no boolean value.
        return false;
    }

    @Override
    public String loadedString() {
        return this.loadedString;
    }
}
