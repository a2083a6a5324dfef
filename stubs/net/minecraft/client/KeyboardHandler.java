// Stand-in for the game's KeyboardHandler: it holds the clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";

    public void m_90911_(String text) {
        clipboard = text;
    }

    public String m_90876_() {
        return clipboard;
    }

    /**
     * Does nothing here; the game records whether held keys repeat to the screen.
     */
    public void m_90926_(boolean repeats) {
    }
}
