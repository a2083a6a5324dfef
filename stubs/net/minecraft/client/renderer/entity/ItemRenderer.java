// Stand-in for the game's ItemRenderer, only held by screens.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
