package io.aldevo.bettercommandblock;

import com.aldevo.conf.GlobalProperties;

import io.aldevo.bettercommandblock.client.EditorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * This class handles the events fired by Minecraft and its modloader. 
 */
@Mod.EventBusSubscriber(modid = "bettercommandblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MyListener {

	@SubscribeEvent
	public static void blockBreak(BlockEvent.BreakEvent var_breakEvent) {
		
			// Only handled on the server side.
			if (var_breakEvent.getWorld().m_5776_()) {
				return;
			}

			// Check if the block is a command block
			if (!MyListener.isCommandBlock(((var_breakEvent.getWorld()).m_7702_(var_breakEvent.getPos())))) {
				return;
			}
			
			if (var_breakEvent.getPlayer() == null) { return; }
			

			if (GlobalProperties.ENABLE_CANCEL_BREAK.isUsed()) {
			// Only the configured item in the main hand may break a command block.
			boolean flag = var_breakEvent.getPlayer().m_6844_(EquipmentSlot.MAINHAND)
							.m_41720_().getRegistryName().toString()
							.equals(GlobalProperties.ITEM_BREAK_CMD_BLOCK.textValue());

			var_breakEvent.setCanceled(!flag);
			}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock var_eventRightClick) {
		
		// Only main hand clicks are handled.
		if (var_eventRightClick.getHand() != InteractionHand.MAIN_HAND) { return; }

		// Check if the block is a command block
		if (!MyListener
				.isCommandBlock(((var_eventRightClick.getWorld()).m_7702_(var_eventRightClick.getPos())))) {
			return;
		}

		if (var_eventRightClick.getPlayer() == null 
			&& var_eventRightClick.getPlayer().m_7500_()) { return; }
		
		// Check if the player is using the command block executer item.
		String var_itemName = var_eventRightClick.getPlayer().m_6844_(EquipmentSlot.MAINHAND)
					.m_41720_().getRegistryName().toString();
		
		if (GlobalProperties.ENABLE_OPEN_CUSTOM_EDITOR.isUsed() 
			&& var_itemName.equals(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue())) {
			
			processOpenEditorInClient(var_eventRightClick);
		
			/* Now this only happens if the player has the chain 
			 * executer active.
			 */
		} else if ( GlobalProperties.ENABLE_EXECUTE_CMD_BLOCK.isUsed() 
				&& var_itemName.equals(
					GlobalProperties.ITEM_EXECUTE_CMD_BLOCK.textValue())) {
			
			processExecuteCommandBlock(var_eventRightClick);
		}
		
	}

	

	@SubscribeEvent
	public static void onBeforeGuiOpen(GuiOpenEvent var_eventOnOpenGui) {


		if (var_eventOnOpenGui == null) { return; }
		
		Minecraft instance = Minecraft.m_91087_();
		
		if (instance == null) { return; }
		
		
		if ((instance.f_91074_ == null)) {
			return;
		}
		
		/* A onGuiOpen event just ocurred, but it is not hard to
		 * think that the gui could even be another type that is not
		 * related with the block that the player opened. */
		if (var_eventOnOpenGui.getGui() instanceof CommandBlockEditScreen) {

			String var_itemName = instance.f_91074_.m_6844_(EquipmentSlot.MAINHAND)
					.m_41720_().getRegistryName().toString();
			
			if (var_itemName.equals(GlobalProperties.ITEM_EXECUTE_CMD_BLOCK.textValue()) 
				|| var_itemName.equals(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue())) {
				
				var_eventOnOpenGui.setCanceled(true);
			}

		}	
		
	}

	private static final void processExecuteCommandBlock(PlayerInteractEvent.RightClickBlock var_eventRightClick) {
		
		((CommandBlockEntity) var_eventRightClick.getWorld().m_7702_(var_eventRightClick.getPos()))
			.m_59141_().m_45414_(var_eventRightClick.getWorld());
		
		var_eventRightClick.setCanceled(true);

		
	}

	private static final void processOpenEditorInClient(PlayerInteractEvent.RightClickBlock var_eventRightClick) {
		
		Minecraft instance = Minecraft.m_91087_();
		if (instance != null) {
				instance.m_91152_(new EditorScreen("EditorV1",
					(CommandBlockEntity) var_eventRightClick.getWorld().m_7702_(var_eventRightClick.getPos())));
			
			var_eventRightClick.setCanceled(true);
		}
			
	}

	/**
	 * Return true if the block is a command block.
	 * @param var_blockEntity the block entity to check
	 * @return true if it is a command block entity
	 */
	private static final boolean isCommandBlock(BlockEntity var_blockEntity) {
		return var_blockEntity instanceof CommandBlockEntity;
	}

}
