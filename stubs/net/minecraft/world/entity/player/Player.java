// Stand-in for the game's Player: the item in its main hand and its game mode.
package net.minecraft.world.entity.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Player {
    private static final ItemStack EMPTY = new ItemStack(new Item(new ResourceLocation("minecraft", "air")));

    public ItemStack mainHand = EMPTY;
    public boolean creative = true;

    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? mainHand : EMPTY;
    }

    public boolean m_7500_() {
        return creative;
    }
}
