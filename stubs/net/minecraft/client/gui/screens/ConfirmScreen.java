// Stand-in for the game's ConfirmScreen: Yes and No buttons that call back with true and false.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;

import java.util.function.Consumer;

public class ConfirmScreen extends Screen {
    private final Consumer<Boolean> callback;
    private final Component title, message;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 155, f_96544_ / 6 + 96, 150, 20, new TranslatableComponent("Yes"), b -> callback.accept(true)));
        m_142416_(new Button(f_96543_ / 2 + 5, f_96544_ / 6 + 96, 150, 20, new TranslatableComponent("No"), b -> callback.accept(false)));
    }

    @Override
    public void m_6305_(PoseStack stack, int mouseX, int mouseY, float ticks) {
        // No background is drawn first, though the game's screen draws one.
        f_96547_.m_92889_(stack, title, (f_96543_ - f_96547_.m_92852_(title)) / 2, 70, 0xFFFFFF);
        // The message is drawn as one line here, while the game wraps it to the screen's width.
        f_96547_.m_92889_(stack, message, (f_96543_ - f_96547_.m_92852_(message)) / 2, 90, 0xFFFFFF);
        super.m_6305_(stack, mouseX, mouseY, ticks);
    }
}
