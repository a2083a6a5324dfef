// Stand-in for the game's AbstractWidget: a box that takes a left click inside it while active and visible.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public abstract class AbstractWidget extends GuiComponent implements GuiEventListener {
    public int f_93620_, f_93621_;
    protected int f_93618_, f_93619_;
    public boolean f_93623_ = true, f_93624_ = true;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        f_93620_ = x;
        f_93621_ = y;
        f_93618_ = width;
        f_93619_ = height;
        this.message = message;
    }

    public int m_93694_() {
        return f_93619_;
    }

    public int m_5711_() {
        return f_93618_;
    }

    public void m_93674_(int width) {
        f_93618_ = width;
    }

    /** Added by Forge. */
    public void setHeight(int height) {
        f_93619_ = height;
    }

    public void m_6305_(PoseStack stack, int mouseX, int mouseY, float ticks) {
        // No hover state is worked out from the mouse before drawing, as the game does.
        if (f_93624_) {
            m_6303_(stack, mouseX, mouseY, ticks);
        }
    }

    public void m_6303_(PoseStack stack, int mouseX, int mouseY, float ticks) {
        // Draws only the message, 4 pixels from the left edge and in white, while the game draws a
        // textured button and centres the text.
        Minecraft.m_91087_().f_91062_.m_92889_(stack, message, f_93620_ + 4, f_93621_ + (f_93619_ - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93623_ && f_93624_ && m_7972_(button) && mouseX >= f_93620_ && mouseY >= f_93621_
                && mouseX < f_93620_ + f_93618_ && mouseY < f_93621_ + f_93619_) {
            m_7435_(Minecraft.m_91087_().m_91106_());
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    public Component m_6035_() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    protected boolean m_7972_(int button) {
        return button == 0;
    }

    public void m_7435_(SoundManager soundManager) {
        soundManager.m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12490_, 1.0F));
    }

    public abstract void m_142291_(NarrationElementOutput output);
}
