// Stand-in for Forge's PlayerInteractEvent and its RightClickBlock.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final Level world;
    private final InteractionHand hand;
    private final BlockPos pos;

    private PlayerInteractEvent(Player player, Level world, InteractionHand hand, BlockPos pos) {
        this.player = player;
        this.world = world;
        this.hand = hand;
        this.pos = pos;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Forge returns the player's level, not a separate argument.
     */
    public Level getWorld() {
        return world;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    public static class RightClickBlock extends PlayerInteractEvent {

        /**
         * Forge takes a hit result here instead of a position.
         */
        public RightClickBlock(Player player, Level world, InteractionHand hand, BlockPos pos) {
            super(player, world, hand, pos);
        }
    }
}
