// Stand-in for the game's Screen: its widgets, clicks offered to them in order, Escape closes it.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class Screen extends GuiComponent implements GuiEventListener {
    /** The modifier keys that the host holds. */
    public static boolean controlDown, shiftDown;

    public Minecraft f_96541_;
    public ItemRenderer f_96542_;
    public Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();

    /**
     * The title is dropped here, while the game's screen keeps it.
     */
    protected Screen(Component title) {
    }

    /** Sets the screen up as the game does when it opens, then initializes it. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96542_ = minecraft.m_91291_();
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_96624_() {
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No child is made focused here, unlike the game, so later keys and typed characters don't
        // reach the clicked widget.
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Escape is handled, and it always closes, while the game also moves focus with Tab
        // and passes other keys to the focused child.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    public void m_6305_(PoseStack stack, int mouseX, int mouseY, float ticks) {
        for (AbstractWidget widget : renderables) {
            widget.m_6305_(stack, mouseX, mouseY, ticks);
        }
    }

    public void m_7333_(PoseStack stack) {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener> T m_7787_(T listener) {
        children.add(listener);
        return listener;
    }

    public void m_96602_(PoseStack stack, Component text, int x, int y) {
        f_96547_.m_92889_(stack, text, x + 12, y - 12, 0xFFFFFFFF);
    }

    public static boolean m_96637_() {
        return controlDown;
    }

    public static boolean m_96638_() {
        return shiftDown;
    }

    public Minecraft getMinecraft() {
        return f_96541_;
    }
}
