// Stand-in for the game's own command block editor.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

public class CommandBlockEditScreen extends Screen {

    /**
     * Ignores the block, which the game's editor edits.
     */
    public CommandBlockEditScreen(CommandBlockEntity commandBlock) {
        super(new TranslatableComponent(""));
    }
}
