// Stand-in for the game's Font: 6 pixels a character, formatting codes not measured; each draw is recorded.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

import java.util.ArrayList;
import java.util.List;

public class Font {
    public final int f_92710_ = 9;
    /** Each text drawn: "y x colour text". */
    public final List<String> drawn = new ArrayList<>();
    private final StringSplitter splitter = new StringSplitter(this);

    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                // Each other character counts 6 pixels here, unlike the game's font, whose glyph
                // widths differ.
                width += 6;
            }
        }
        return width;
    }

    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    public String m_92834_(String text, int width) {
        int end = 0;
        while (end < text.length() && m_92895_(text.substring(0, end + 1)) <= width) {
            end++;
        }
        return text.substring(0, end);
    }

    public String m_92837_(String text, int width, boolean tail) {
        if (!tail) {
            return m_92834_(text, width);
        }
        int start = text.length();
        while (start > 0 && m_92895_(text.substring(start - 1)) <= width) {
            start--;
        }
        return text.substring(start);
    }

    public int m_92883_(PoseStack stack, String text, float x, float y, int color) {
        drawn.add(String.format("%d %d %08x %s", (int) y, (int) x, color, text));
        return (int) x + m_92895_(text);
    }

    public int m_92889_(PoseStack stack, Component text, float x, float y, int color) {
        return m_92883_(stack, text.getString(), x, y, color);
    }

    public StringSplitter m_92865_() {
        return splitter;
    }
}
