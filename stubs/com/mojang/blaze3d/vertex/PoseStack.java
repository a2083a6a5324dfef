// Stand-in for the game's PoseStack: the transforms of a render, only passed along here.
package com.mojang.blaze3d.vertex;

/**
 * Empty here; the game's PoseStack keeps a stack of transform matrices.
 */
public class PoseStack {
}
