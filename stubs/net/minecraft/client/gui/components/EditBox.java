// Stand-in for the game's EditBox: focused by a click, it takes typed characters and Backspace at its end.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Consumer<String> responder;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * Keeps the whole value, where the game cuts it to the maximum length, 32 by default.
     */
    public void m_94144_(String value) {
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94120_() {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        focused = super.m_6375_(mouseX, mouseY, button);
        return focused;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (focused) {
            m_94144_(value + codePoint);
        }
        return focused;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Backspace alone is handled, always at the end, while the game edits at the cursor.
        if (!focused || keyCode != 259) {
            return false;
        }
        if (!value.isEmpty()) {
            m_94144_(value.substring(0, value.length() - 1));
        }
        return true;
    }

    @Override
    public void m_6303_(PoseStack stack, int mouseX, int mouseY, float ticks) {
        font.m_92883_(stack, value, f_93620_ + 4, f_93621_ + (f_93619_ - 8) / 2, 0xFFE0E0E0);
    }

    @Override
    public void m_142291_(NarrationElementOutput output) {
    }
}
