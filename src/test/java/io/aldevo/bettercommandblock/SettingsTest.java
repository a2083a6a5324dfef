/*
 * Drives the settings screen opened from the editor header and checks that its edits reach
 * GlobalProperties, KeyProperties and the saved properties file. It also checks that bad colour
 * strings and duplicated key bindings are caught. Settings are static, so each test resets what it
 * changes.
 */
package io.aldevo.bettercommandblock;

import com.aldevo.conf.GlobalProperties;
import com.aldevo.conf.KeyProperties;
import com.aldevo.conf.LafProperties;
import com.aldevo.utils.Color;
import io.aldevo.bettercommandblock.client.EditorScreen;
import io.aldevo.bettercommandblock.client.SettingScreen;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SettingsTest extends GameTest {

    @Test
    void settingsScreenChangesTheValuesAndSavesThem() throws Exception {
        // The click at x 405 opens the settings while " two" is still unsaved in the editor.
        run("place 0 64 0 east REDSTONE say one", "use 0 64 0", "key end", "type  two", "click 405 10");
        assertInstanceOf(SettingScreen.class, screen());
        assertTrue(frame().containsAll(List.of("Features", "Key bindings", "Editor colours", "Highlighting colours")));

        // clickOn takes the first "disable" drawn after the "Protect command blocks" label, that
        // is, the button on its row.
        clickOn("Protect command blocks", "disable");
        assertFalse(GlobalProperties.ENABLE_CANCEL_BREAK.isUsed());
        clickOn("Executor item", "minecraft:netherite_hoe");
        // Three backspaces remove "hoe" from the clicked field before "axe" is typed.
        run("key backspace", "key backspace", "key backspace", "type axe");
        assertEquals("minecraft:netherite_axe", GlobalProperties.ITEM_EXECUTE_CMD_BLOCK.textValue());
        clickOn("Breaker item", "minecraft:netherite_pickaxe");
        run("type s");
        // After an "s" is typed the value shows as changed, and the red (§c) reset puts back the
        // default.
        clickOn("Breaker item", "\u00a7creset");
        assertEquals("minecraft:netherite_pickaxe", GlobalProperties.ITEM_BREAK_CMD_BLOCK.textValue());

        clickOn("CLOSE ALL");
        clickOn("Key bindings");
        clickOn("Undo", "ctrl + Z");
        // Clicking the binding waits for a key; pressing U stores its GLFW code for undo.
        run("key u");
        assertEquals(GLFW.GLFW_KEY_U, KeyProperties.UNDO.code());

        // DONE returns to the editor with the unsaved " two" still there and writes the properties
        // file.
        clickOn("DONE");
        assertInstanceOf(EditorScreen.class, screen());
        assertTrue(frame().contains("say one two"));
        String saved = Files.readString(Paths.get("config", "bettercommandblock.properties"));
        assertTrue(saved.contains("bool.enable.cancelbreakCommandBlock=false"), saved);
        assertTrue(saved.contains("string.item.name.executeCommandBlock=minecraft\\:netherite_axe"), saved);
        assertTrue(saved.contains("key.undo=" + GLFW.GLFW_KEY_U), saved);
    }

    @Test
    void wrongColoursAndRepeatedBindingsAreCaught() {
        // Non-numeric and out-of-range parts leave the default 30, 30, 30, 255.
        LafProperties.BG_HEADER.storeString("12,x,3");
        assertEquals(Color.toHex(30, 30, 30, 255), LafProperties.BG_HEADER.color());
        LafProperties.BG_HEADER.storeString("12,x,3,4");
        assertEquals(Color.toHex(30, 30, 30, 255), LafProperties.BG_HEADER.color());
        LafProperties.BG_HEADER.storeString("12,300,3,4");
        assertEquals(Color.toHex(30, 30, 30, 255), LafProperties.BG_HEADER.color());
        // Spaces around the four parts are trimmed; they are read as red, green, blue and alpha.
        LafProperties.BG_HEADER.storeString(" 12, 34,56 ,78");
        assertEquals(Color.toHex(12, 34, 56, 78), LafProperties.BG_HEADER.color());
        // "purple" is not a colour name, so the default dark_green stays, which is 0x00AA00 with
        // full alpha.
        LafProperties.TEXT_PROCESSOR_FG_COMMENT.storeString("purple");
        assertEquals("dark_green", LafProperties.TEXT_PROCESSOR_FG_COMMENT.colorName());
        assertEquals(0xFF00AA00, LafProperties.TEXT_PROCESSOR_FG_COMMENT.color());

        // Redo moved onto S collides with the ctrl+S binding of save; copy stays unique.
        KeyProperties.REDO.storeInt(GLFW.GLFW_KEY_S);
        assertTrue(KeyProperties.containsDuplicatedBindingKey(KeyProperties.REDO));
        assertFalse(KeyProperties.containsDuplicatedBindingKey(KeyProperties.COPY));
        run("place 0 64 0 east REDSTONE say one", "use 0 64 0", "click 405 10");
        clickOn("CLOSE ALL");
        clickOn("Key bindings");
        // The colliding binding is shown in red (§c).
        assertTrue(frame().containsAll(List.of("ctrl + C", "\u00a7cctrl + S")), frame().toString());
        KeyProperties.REDO.reset();
    }
}
