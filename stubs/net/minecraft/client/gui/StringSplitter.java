// Stand-in for the game's StringSplitter: lines wrapped at spaces to fit a width.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import java.util.ArrayList;
import java.util.List;

public class StringSplitter {
    private final Font font;

    StringSplitter(Font font) {
        this.font = font;
    }

    public List<FormattedText> m_92432_(String text, int width, Style style) {
        List<FormattedText> lines = new ArrayList<>();
        for (String paragraph : text.split("\r?\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                // A word wider than the width stays whole on an over-wide line here; the game
                // breaks it within the word.
                if (!line.isEmpty() && font.m_92895_(line + " " + word) > width) {
                    lines.add(FormattedText.m_130775_(line));
                    line = word;
                } else {
                    line = line.isEmpty() ? word : line + " " + word;
                }
            }
            lines.add(FormattedText.m_130775_(line));
        }
        return lines;
    }
}
