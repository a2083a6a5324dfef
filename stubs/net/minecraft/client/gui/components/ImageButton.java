// Stand-in for the game's ImageButton: a button drawn from a texture, so no text is drawn here.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex,
            ResourceLocation resourceLocation, int textureWidth, int textureHeight, OnPress onPress) {
        super(x, y, width, height, new TranslatableComponent(""), onPress);
    }

    @Override
    public void m_6303_(PoseStack stack, int mouseX, int mouseY, float ticks) {
    }
}
