package io.aldevo.bettercommandblock;

import com.aldevo.conf.GlobalProperties;

import io.aldevo.bettercommandblock.client.EditorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenOpenEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * This class handles the events fired by Minecraft and its modloader. 
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "bettercommandblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MyListener {

    // @Mod.EventBusSubscriber automatically subscribes the annotated class to the correct bus.

    @SubscribeEvent
    public static void blockBreak(final BlockEvent.BreakEvent e) {
        // Only handled on the server side.
        if (e.getWorld().m_5776_()) {
            return;
        }

        // Check if the block is a command block
        if (!isCommandBlock(e.getWorld().m_7702_(e.getPos()))) {
            return;
        }

        // A break with no player is left as it is.
        if (e.getPlayer() == null) {
            return;
        }

        // Breaking a command block is only allowed with the configured item
        if (GlobalProperties.ENABLE_CANCEL_BREAK.isUsed()) {
            // The break is cancelled unless the main-hand item's registry name equals the
            // configured text exactly. With the option off, breaking is never cancelled here.
            boolean holdsBreakItem = e.getPlayer().m_6844_(EquipmentSlot.MAINHAND).m_41720_().getRegistryName().toString()
                    .equals(GlobalProperties.ITEM_BREAK_CMD_BLOCK.textValue());

            e.setCanceled(!holdsBreakItem);
        }

    }

    @SubscribeEvent
    public static void onRightClickBlock(final PlayerInteractEvent.RightClickBlock e) {
        // Only main hand clicks are handled.
        if (e.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        // Check if the block is a command block
        if (!isCommandBlock(e.getWorld().m_7702_(e.getPos()))) {
            return;
        }

        if (e.getPlayer() == null || !e.getPlayer().m_7500_()) {
            return;
        }

        final String ittem = e.getPlayer().m_6844_(EquipmentSlot.MAINHAND).m_41720_().getRegistryName()
                .toString();

        // Execute the command block
        if (GlobalProperties.ENABLE_EXECUTE_CMD_BLOCK.isUsed()
                && ittem.equals(GlobalProperties.ITEM_EXECUTE_CMD_BLOCK.textValue())) {
            processExecuteCommandBlock(e);
        }
        else {// Open IDE
            if (GlobalProperties.ENABLE_OPEN_CUSTOM_EDITOR.isUsed()) {

                if (GlobalProperties.USE_OPEN_CUSTOM_EDITOR_WITH_SHOVEL.isUsed()) {
                    if (ittem.equals(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue())) {
                        processOpenEditorInClient(e);
                    }
                }
                else {
                    processOpenEditorInClient(e);
                }
            }
        }

        // Cancelled on every path that gets this far, even when nothing was executed or opened.
        e.setCanceled(true);
    }

    // IMPACT Hack for prevent open Minecraft EDITOR
    @SubscribeEvent
    public static void onBeforGuiOpen(final ScreenOpenEvent e) {
        if (e == null) {
            return;
        }
        final Minecraft instance = Minecraft.m_91087_();
        if (instance == null) {
            return;
        }
        if (instance.f_91074_ != null) {
            /* A onGuiOpen event just ocurred, but it is not hard to
             * think that the gui could even be another type that is not
             * related with the block that the player opened. */
            if (e.getScreen() instanceof CommandBlockEditScreen) {
                final String itemRegistryName = instance.f_91074_.m_6844_(EquipmentSlot.MAINHAND).m_41720_()
                        .getRegistryName().toString();
                if (itemRegistryName.equals(GlobalProperties.ITEM_EXECUTE_CMD_BLOCK.textValue())
                        || itemRegistryName.equals(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue())) {
                    e.setCanceled(true);
                }
            }
        }
    }


    // ::::::::::::::::::::::::::::::::::::::::::::: Property logic ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

    // IMPACT Exec

    private static final void processExecuteCommandBlock(final PlayerInteractEvent.RightClickBlock e) {

        ((CommandBlockEntity) e.getWorld().m_7702_(e.getPos())).m_59141_().m_45414_(e.getWorld());
        // Reached only after isCommandBlock matched this position, so the cast holds.
        e.setCanceled(true);
    }

    // IMPACT Open

    private static final void processOpenEditorInClient(final PlayerInteractEvent.RightClickBlock e) {
        final Minecraft instance = Minecraft.m_91087_();
        if (instance != null && e.getWorld().m_5776_()) {
            // The editor is opened only when m_5776_ holds for the world. Otherwise this method
            // cancels nothing.
            instance.m_91152_(new EditorScreen("EditorV1",
                    (CommandBlockEntity) e.getWorld().m_7702_(e.getPos())));
            e.setCanceled(true);
        }
    }

    // ::::::::::::::::::::::::::::::::::::::::::::: Utils ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

    /**
     * Return true if the block is a command block.
     * @param entity the block entity to check
     * @return true if it is a command block entity
     */
    private static final boolean isCommandBlock(BlockEntity entity) {
        // instanceof is false for null, so a position with no block entity is not treated as a
        // command block.
        return entity instanceof CommandBlockEntity;
    }

}
