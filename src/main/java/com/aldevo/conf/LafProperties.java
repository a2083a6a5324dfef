/*
 * Defines the IDE's colour settings, each registered with Config and loaded as soon as its
 * constant is constructed. color() turns the loaded string into the ARGB int used for fills. It
 * does this by one of two routes, chosen once from the form of the default: a lookup in a table of
 * colour names, or parsing "r,g,b,a" through Color.toHex. A value that cannot be read falls back
 * to the default, so a bad edit in the file changes the look without throwing.
 */
package com.aldevo.conf;

import com.aldevo.utils.Color;

import java.util.Arrays;
import java.util.List;

/** The colours of the IDE: "r,g,b,a" values, or Minecraft colour names for the highlighting. */
public enum LafProperties implements IProperties {

    BG_HEADER("laf.bg.header", "30,30,30,255"),
    BG_TAB_SELECTED("laf.bg.tabSelected", "70,70,70,255"),
    FG_TAB_TEXT("laf.fg.tabText", "170,170,170,255"),
    FG_TAB_TEXT_HOVER("laf.fg.tabTextHover", "255,255,255,255"),
    BG_EDITOR("laf.bg.editor", "40,40,40,230"),
    FG_EDITOR_TEXT("laf.fg.editorText", "255,255,255,255"),
    BG_SELECTION("laf.bg.selection", "70,110,170,255"),
    FG_CURSOR("laf.fg.cursor", "255,255,255,255"),
    BG_COMPLETION_BORDER("laf.bg.completionBorder", "90,90,90,255"),
    BG_COMPLETION_MAIN("laf.bg.completionMain", "20,20,20,240"),
    FG_COMPLETION_SELECTED_LINE("laf.fg.completionSelectedLine", "255,255,85,255"),
    FG_COMPLETION_OTHERS_LINE("laf.fg.completionOthersLine", "200,200,200,255"),
    TEXT_PROCESSOR_FG_CHEVRON("laf.highlighting.chevron", "gold"),
    TEXT_PROCESSOR_FG_BRACES("laf.highlighting.braces", "yellow"),
    TEXT_PROCESSOR_FG_BRACKET("laf.highlighting.bracket", "aqua"),
    TEXT_PROCESSOR_FG_PARENTHESE("laf.highlighting.parenthese", "light_purple"),
    TEXT_PROCESSOR_FG_SETTER("laf.highlighting.setter", "red"),
    TEXT_PROCESSOR_FG_OTHERS("laf.highlighting.others", "gray"),
    TEXT_PROCESSOR_FG_NUMBER("laf.highlighting.number", "green"),
    TEXT_PROCESSOR_FG_COMMENT("laf.highlighting.comment", "dark_green"),
    TEXT_PROCESSOR_FG_CONSTANT("laf.highlighting.constant", "blue");

    /**
     * Paired with COLOR_RGB by index: both hold 16 entries, and the name at index i uses the value
     * at index i.
     */
    private static final List<String> COLOR_NAMES = Arrays.asList("black", "dark_blue", "dark_green", "dark_aqua",
            "dark_red", "dark_purple", "gold", "gray", "dark_gray", "blue", "green", "aqua", "red", "light_purple",
            "yellow", "white");
    private static final int[] COLOR_RGB = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00,
            0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    public final boolean isMinecraftColorName;
    private final String uniqueKey, defaultValue;
    private String loadedString;

    private LafProperties(String key, String defaultValue) {
        this.uniqueKey = key;
        this.defaultValue = defaultValue;
        // The kind is fixed by the default, not the loaded value, so "1,2,3,4" stored under a
        // highlighting key is ignored in favour of its default name.
        this.isMinecraftColorName = !defaultValue.contains(",");
        // Registration comes before load(), and both go through Config.get(), which builds the
        // Config on first use.
        IProperties.register(this);
        this.load();
    }

    /** The colour as the ARGB int that a fill draws; the default one if the value cannot be read. */
    public int color() {
        if (this.isMinecraftColorName) {
            // colorName() returns only listed names while the default is listed, as every shown
            // default is. The alpha is forced to opaque. For example, "gold" is index 6, giving
            // 0xFF000000 | COLOR_RGB[6].
            return 0xFF000000 | COLOR_RGB[COLOR_NAMES.indexOf(this.colorName())];
        }
        Integer color = toColor(this.loadedString);
        // toColor returns null for an unreadable value, so the default, which parses, is used
        // instead.
        return color != null ? color : toColor(this.defaultValue);
    }

    /** The Minecraft colour name; the default one if the value is not a colour name. */
    public String colorName() {
        // The match is exact and case-sensitive, so "Gold" falls back to the default.
        return COLOR_NAMES.contains(this.loadedString) ? this.loadedString : this.defaultValue;
    }

    private static Integer toColor(String rgba) {
        // split drops trailing empty strings, so "1,2,3," gives 3 parts and is rejected.
        String[] parts = rgba.split(",");
        if (parts.length != 4) {
            return null;
        }
        int[] c = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                // trim lets values with spaces such as "40, 40, 40, 230" parse.
                c[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                return null;
            }
            // An out-of-range component rejects the whole value instead of being masked by toHex.
            if (c[i] < 0 || c[i] > 255) {
                return null;
            }
        }
        // For example, "40,40,40,230" gives 230<<24 | 40<<16 | 40<<8 | 40.
        return Color.toHex(c[0], c[1], c[2], c[3]);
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
        // Colours have no boolean form.
        return false;
    }

    @Override
    public String loadedString() {
        return this.loadedString;
    }
}
