// Stand-in for the game's GuiEventListener.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {

    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }
}
