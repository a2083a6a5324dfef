// Stand-in for Forge's BlockEvent and its BreakEvent.
package net.minecraftforge.event.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final Level world;
    private final BlockPos pos;

    private BlockEvent(Level world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    public Level getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

    public static class BreakEvent extends BlockEvent {
        private final Player player;

        /**
         * Forge also takes the block state and tracks experience to drop.
         */
        public BreakEvent(Level world, BlockPos pos, Player player) {
            super(world, pos);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }
}
