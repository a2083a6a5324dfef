/*
 * Lists configuration settings, each pairing a key with a default text value; every constant
 * registers itself through IProperties and loads its value from Config while the enum is being
 * initialised. The key prefix decides which cache is filled. Keys starting with "bool." fill the
 * boolean cache and any other key fills the string cache, so each constant has only one meaningful
 * loaded value.
 */
package com.aldevo.conf;

public enum GlobalProperties implements IProperties {

    ITEM_OPEN_CUSTOM_EDITOR("string.item.name.openCustomEditor", "minecraft:wooden_shovel"),
    ITEM_EXECUTE_CMD_BLOCK("string.item.name.executeCommandBlock", "minecraft:netherite_hoe"),
    ITEM_BREAK_CMD_BLOCK("string.item.name.breakCommandBlock", "minecraft:netherite_pickaxe"),
    ENABLE_OPEN_CUSTOM_EDITOR("bool.enable.openCustomEditor", "true"),
    ENABLE_EXECUTE_CMD_BLOCK("bool.enable.executeCommandBlock", "true"),
    ENABLE_CANCEL_BREAK("bool.enable.cancelbreakCommandBlock", "true"),
    USE_OPEN_CUSTOM_EDITOR_WITH_SHOVEL("bool.use.openCustomEditorWithShovel", "true");

    private final String uniqueKey, defaultValue;
    private boolean loadedBoolean;
    /**
     * For "bool." keys this stays the literal text "null", because load() only overwrites it for
     * the other keys.
     */
    private String loadedString = "null";

    private GlobalProperties(String key, String defaultValue) {
        this.uniqueKey = key;
        this.defaultValue = defaultValue;
        IProperties.register(this);
        this.load();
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
        // Only the prefix decides the type: the ENABLE_* and USE_* keys start with "bool." and go
        // here, while the ITEM_* keys go to the string branch.
        if(this.uniqueKey.startsWith("bool.")) {
            this.loadedBoolean = Config.get().getBool(this);
        } else {
            this.loadedString = Config.get().getString(this);
        }
    }

    @Override
    public boolean loadedBoolean() {
        return this.loadedBoolean;
    }

    @Override
    public String loadedString() {
        return this.loadedString;
    }

    public String textValue() {
        return this.loadedString;
    }

    /**
     * This is false for the string-typed ITEM_* constants, since load() never sets the boolean for
     * them.
     */
    public boolean isUsed() {
        return this.loadedBoolean;
    }

}
