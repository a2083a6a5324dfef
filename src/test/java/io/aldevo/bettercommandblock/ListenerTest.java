/*
 * Checks the listeners on right-click and block breaking. They cover which held item opens the
 * editor (the wooden shovel by default), which performs a block's command on the server (the
 * netherite hoe), and which may break a protected command block (the netherite pickaxe). They also
 * check that the game's own editor does not open while one of these items is held.
 */
package io.aldevo.bettercommandblock;

import com.aldevo.conf.GlobalProperties;
import io.aldevo.bettercommandblock.client.EditorScreen;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ListenerTest extends GameTest {

    @Test
    void editorItemOpensTheEditorOnTheChain() {
        // The stick is not the editor item by default, so using the middle block opens nothing.
        run("place 0 64 0 east REDSTONE say one", "place 1 64 0 east SEQUENCE auto say two", "place 2 64 0 east SEQUENCE auto say three",
                "hold minecraft:stick", "use 1 64 0");
        assertNull(screen());

        run("hold minecraft:wooden_shovel");
        // An event posted straight onto the bus opens no screen, while "use" on the same block
        // does.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(Main.minecraft.f_91074_, Main.server, InteractionHand.MAIN_HAND, new BlockPos(1, 64, 0)));
        assertNull(screen());
        run("use 1 64 0");
        assertInstanceOf(EditorScreen.class, screen());
        // The editor opened from the middle block shows its command and a tab for each of the
        // three blocks.
        assertTrue(frame().containsAll(List.of("say two", "CMD[0]", "CMD[1]", "CMD[2]")), frame().toString());
    }

    @Test
    void executorItemPerformsTheCommandOnTheServer() {
        run("place 0 64 0 east REDSTONE say one", "hold minecraft:netherite_hoe", "use 0 64 0");
        assertEquals(List.of("say one"), Main.server.performed);
        assertNull(screen());
    }

    @Test
    void onlyTheBreakerItemBreaksACommandBlock() {
        run("place 0 64 0 east REDSTONE say one", "place 0 70 0 east REDSTONE say two");
        // Without the breaker item the command block's break is canceled, while the non-command
        // block at 5 64 5 breaks.
        assertEquals("break 0 64 0: canceled\n", run("break 0 64 0"));
        assertEquals("break 5 64 5: broken\n", run("break 5 64 5"));
        assertEquals("break 0 64 0: broken\n", run("hold minecraft:netherite_pickaxe", "break 0 64 0"));

        // With protection off any held item breaks a command block; reset restores the default for
        // the later tests in this class.
        GlobalProperties.ENABLE_CANCEL_BREAK.setBool(false);
        assertEquals("break 0 70 0: broken\n", run("hold minecraft:stick", "break 0 70 0"));
        GlobalProperties.ENABLE_CANCEL_BREAK.reset();
    }

    @Test
    void gameEditorDoesNotOpenWithTheModItems() {
        // The game's editor opens only when neither the executor nor the editor item is held.
        run("place 0 64 0 east REDSTONE say one", "hold minecraft:netherite_hoe", "vanilla 0 64 0");
        assertNull(screen());
        run("hold minecraft:wooden_shovel", "vanilla 0 64 0");
        assertNull(screen());
        run("hold minecraft:stick", "vanilla 0 64 0");
        assertInstanceOf(CommandBlockEditScreen.class, screen());
    }
}
