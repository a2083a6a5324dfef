// Stand-in for the game's GuiComponent: a fill draws nothing here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class GuiComponent {

    public static void m_93172_(PoseStack stack, int x1, int y1, int x2, int y2, int color) {
    }
}
