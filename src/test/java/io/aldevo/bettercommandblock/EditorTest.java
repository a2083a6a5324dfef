/*
 * Drives the editor screen through the host's text commands (place, use, key, type, click) and
 * checks what comes out. That covers the drawn frame, the packets sent, the saved source file and
 * the clipboard. The font records each draw as "y x colour text", so expected strings carry
 * positions, ARGB colours and the § codes of highlighting. Header buttons are clicked by screen
 * position.
 */
package io.aldevo.bettercommandblock;

import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EditorTest extends GameTest {
    /**
     * Copied text is expected to end with the platform line separator, as "say" + NL shows, and
     * pasted text is split on it.
     */
    private static final String NL = System.lineSeparator();

    private static void assertFrameHas(String... texts) {
        // frame() keeps only the text of each draw, so this ignores positions and colours.
        assertTrue(frame().containsAll(List.of(texts)), frame().toString());
    }

    @Test
    void typingAndMovingEditTheLinesDrawnInColour() {
        run("place 0 64 0 east REDSTONE say 12", "use 0 64 0", "key end", "key enter", "type // note", "key enter",
                "type give @p [stonx", "key backspace", "type e]", "key enter", "type ab",
                "key left", "key home", "key up", "key end", "key delete", "key left", "type s", "key home", "type /",
                "key up", "key up", "key end", "type 3");
        List<String> frame = Main.render();
        // Lines are drawn 9 pixels apart at y 39, 48 and 57. The number is green (§a), "/" and "@"
        // are grey (§7), the brackets aqua (§b), and the comment is drawn whole in 0000aa00.
        assertTrue(frame.containsAll(List.of("39 4 ffffffff say \u00a7a123\u00a7r", "48 4 0000aa00 // note",
                "57 4 ffffffff \u00a77/\u00a7rgive \u00a77@\u00a7rp \u00a7b[\u00a7rstones\u00a7b]\u00a7rab")), frame.toString());
        // Four draws: the three lines and the "CMD[0]" tab label.
        assertEquals(4, frame.size());
    }

    @Test
    void saveSendsTheChangedBlocksMinified() throws Exception {
        // Ctrl+A selects the first block's command so typing replaces it with a three-line source.
        run("place 0 64 0 east REDSTONE say one", "place 1 64 0 east SEQUENCE auto say two", "place 2 64 0 east SEQUENCE auto say three",
                "use 0 64 0", "key a ctrl", "type // greet", "key enter", "type const who = @p", "key enter", "type say hi %who%");
        // Switching to the tab of the second block before the header click applies that click to
        // it.
        clickOn("CMD[1]");
        run("click 380 10", "key s ctrl");
        // Only changed blocks are sent: the third block is missing. The first block's source is
        // sent minified, with the comment and const removed and %who% replaced by @p. The click at
        // x 380 turned the second block from SEQUENCE into AUTO.
        assertEquals("sent: SetCommandBlock 0 64 0 REDSTONE automatic=false conditional=false say hi @p\n"
                + "sent: SetCommandBlock 1 64 0 AUTO automatic=true conditional=false say two\n", run("sent"));
        // The full source is kept in a file named from the world, dimension and coordinates.
        assertEquals(List.of("// greet", "const who = @p", "say hi %who%"),
                Files.readAllLines(Paths.get("config", "bettercommandblock", "Example_World_minecraft_overworld_0_64_0.txt")));
        assertTrue(run("world").contains("block 0 64 0 REDSTONE automatic=false conditional=false say hi @p"));
    }

    @Test
    void tabsAndHeaderButtonsChangeTheEditedBlock() {
        run("place 0 64 0 east REDSTONE say one", "place 1 64 0 east SEQUENCE auto say two", "place 2 64 0 east SEQUENCE auto say three",
                "use 0 64 0");
        clickOn("CMD[2]");
        assertFrameHas("say three");
        // The three header buttons change the third block from SEQUENCE with automatic=true to
        // AUTO with automatic=false and conditional=true.
        run("click 380 10", "click 354 10", "click 328 10", "key s ctrl");
        assertEquals("sent: SetCommandBlock 2 64 0 AUTO automatic=false conditional=true say three\n", run("sent"));
    }

    @Test
    void undoAndRedoByKeysAndButtons() {
        // Each typed letter is its own history step, so two undos go from "say abc" back to "say
        // a".
        run("place 0 64 0 east REDSTONE say a", "use 0 64 0", "key end", "type b", "type c", "key z ctrl", "key z ctrl");
        assertFrameHas("say a");
        run("key y ctrl");
        assertFrameHas("say ab");
        // The buttons at x 65 and x 90 undo and redo like ctrl+Z and ctrl+Y.
        run("click 65 10");
        assertFrameHas("say a");
        run("click 90 10");
        assertFrameHas("say ab");
    }

    @Test
    void selectionIsCopiedPastedAndDeleted() {
        // Three shift+right presses from the start of the line select "say".
        run("place 0 64 0 east REDSTONE say hello", "use 0 64 0", "key right shift", "key right shift", "key right shift", "key c ctrl");
        assertEquals("clipboard: say" + NL + "\n", run("clipboard"));
        run("key a ctrl", "key c ctrl");
        assertEquals("clipboard: say hello" + NL + "\n", run("clipboard"));

        // The clipboard is set directly so that ctrl+V pastes "X" at the end of the line.
        Main.minecraft.f_91068_.m_90911_("X");
        run("key end", "key v ctrl");
        Main.minecraft.f_91068_.m_90911_("l1" + NL + "l2");
        run("key v ctrl", "key up shift", "key backspace");
        // The digit in "l1" is drawn green as a number.
        assertEquals(List.of("say helloX", "l\u00a7a1\u00a7r", "CMD[0]"), frame());

        Main.minecraft.f_91068_.m_90911_(NL + NL);
        run("key v ctrl");
        // Two pasted separators add two empty lines.
        assertEquals(List.of("say helloX", "l\u00a7a1\u00a7r", "", "", "CMD[0]"), frame());
        Main.minecraft.f_91068_.m_90911_("x" + NL.repeat(12) + "y" + NL + "z");
        run("key v ctrl", "key up shift", "key up shift", "key c ctrl");
        // Two shift+up presses from the end of "z" select from the empty line above "y", so the
        // copy starts with a separator.
        assertEquals("clipboard: " + NL + "y" + NL + "z" + NL + "\n", run("clipboard"));
    }

    @Test
    void completionProposesTheCommandWords() {
        run("place 0 64 0 east REDSTONE", "use 0 64 0", "type /gam", "key space ctrl");
        assertFrameHas("gamemode");
        // Typing one space after the accepted "gamemode" lists the four modes.
        run("key enter", "type  ", "key space ctrl");
        assertFrameHas("\u00a77/\u00a7rgamemode ", "survival", "creative", "adventure", "spectator");
        run("key down");
        // Key down highlights the second proposal, drawn in ffffff55 at y 49, x 67.
        assertTrue(Main.render().contains("49 67 ffffff55 creative"), Main.render().toString());
        run("key escape");
        assertFalse(frame().contains("creative"));
        run("key space ctrl");
        clickOn("adventure");
        assertEquals(List.of("\u00a77/\u00a7rgamemode adventure", "CMD[0]"), frame());
        run("key enter", "key enter", "key enter", "key enter", "key enter", "key enter", "key enter", "type /gam", "key space ctrl");
        // On the eighth line, whose text sits at y 102, the proposal is drawn at y 31, x 2.
        assertTrue(Main.render().contains("2 31 ffffff55 gamemode"), Main.render().toString());
    }

    @Test
    void exitAsksToSaveAChange() {
        run("place 0 64 0 east REDSTONE say one", "use 0 64 0", "key escape");
        assertNull(screen());

        // Escape closes an unchanged editor at once, but a typed change first asks through a
        // ConfirmScreen.
        run("use 0 64 0", "type x", "key escape");
        assertInstanceOf(ConfirmScreen.class, screen());
        clickOn("Yes");
        assertNull(screen());
        // "x" was typed at the start of the line, giving "xsay one".
        assertEquals("sent: SetCommandBlock 0 64 0 REDSTONE automatic=false conditional=false xsay one\n", run("sent"));

        run("use 0 64 0", "type y", "key escape");
        clickOn("No");
        assertNull(screen());
        // The one packet is the save from "Yes"; "No" sends nothing.
        assertEquals(1, Main.minecraft.m_91403_().sent.size());
    }
}
