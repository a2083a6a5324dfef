package io.aldevo.bettercommandblock.ide;

import com.aldevo.ide.data.AQuerySourceCommand;
import com.aldevo.ide.data.QueryData;
import com.aldevo.ide.data.Text;
import com.aldevo.utils.Position;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Class containing wrapper to have the data of the command block requested.
 * Utility class that queries CommandBlockEntities data.
 */
public class WrapperQuerySourceCommand extends AQuerySourceCommand<Minecraft, CommandBlockEntity> {

    /** {@inheritDoc} */
    @Override
    protected final Text<CommandBlockEntity> querySource(CommandBlockEntity entity) {
        // Everything the source text is looked up by is read from the entity here: values from its
        // level, its x, y and z, and further values of the block.
        return testQuerySource(
                entity,
                entity.m_58904_().m_46472_().m_135782_().m_135827_(),
                entity.m_58904_().m_46472_().m_135782_().m_135815_(),
                entity.m_58899_().m_123341_(),
                entity.m_58899_().m_123342_(),
                entity.m_58899_().m_123343_(),
                entity.m_59141_().m_45438_(),
                entity.m_59148_().toString(),
                entity.m_59143_(),
                entity.m_59151_()
        );
    }

    /**
     * Returns the texts of the whole command block chain, starting at its first block,
     * together with the index of the block that was clicked.
     */
    @Override
    public QueryData queryChainSource(CommandBlockEntity entity) {
        // Both the walk back and the walk forward are capped by the value of GameRules.f_46152_,
        // so a chain that loops still ends.
        this.maxChainLenght = entity.m_58904_().m_46469_().m_46215_(GameRules.f_46152_);
        // Kept before the entity is replaced by the first block of the chain, so the clicked block
        // can be found again by position.
        BlockPos firstElementClicked = entity.m_58899_();
        // Stays 0 when the clicked block is itself the first of the chain.
        int firstIndexElementForEdition = 0;

        // walk back to the first command block of the chain
        entity = this.testFindChainCommanBlock(entity);

        List<Text<?>> data = new ArrayList<>();
        data.add(this.querySource(entity));

        BlockPos.MutableBlockPos bpm = entity.m_58899_().m_122032_();
        BlockState blockState = entity.m_58900_();
        Direction direction = blockState.m_61143_(CommandBlock.f_51793_);
        int i = this.maxChainLenght;

        // At most maxChainLenght blocks are read after the first one.
        while (i-- > 0) {
            bpm.m_122173_(direction);
            blockState = entity.m_58904_().m_8055_(bpm);
            BlockEntity neighbor = entity.m_58904_().m_7702_(bpm);

            // Stops at the first neighbour that is not a command block, or whose facing points
            // back at this one. For example, 30 64 0 facing east and 31 64 0 facing west give a
            // chain of one.
            if (!(neighbor instanceof CommandBlockEntity) || direction.m_122433_()
                    == Position.reverseDirection(neighbor.m_58900_().m_61143_(CommandBlock.f_51793_).toString())) {
                break;
            }
            data.add(this.querySource((CommandBlockEntity) neighbor));
            // Matched by position, because the entity variable no longer holds the clicked block.
            if (firstElementClicked.equals(neighbor.m_58899_())) {
                firstIndexElementForEdition = data.size() - 1;
            }

            // The next step follows the facing of the block just read, so a chain may turn, e.g.
            // east then south.
            direction = blockState.m_61143_(CommandBlock.f_51793_);
        }

        return new QueryData(data, firstIndexElementForEdition);
    }

    /**
     * [PRIVATE] Walks the chain backwards from the given command block and returns the first command block of the chain.
     */
    private CommandBlockEntity testFindChainCommanBlock(CommandBlockEntity entity) {
        // Returns the given block itself when nothing feeds into it.
        CommandBlockEntity lastFound = entity;
        BlockPos.MutableBlockPos bpm = entity.m_58899_().m_122032_();
        // maxChainLenght must already be set; queryChainSource sets it before calling this.
        for (int i = 0; i < this.maxChainLenght; i++) {
            BlockState blockState = entity.m_58904_().m_8055_(bpm);
            Direction direction = blockState.m_61143_(CommandBlock.f_51793_);
            Direction tested = Direction.m_122402_(Position.reverseDirection(direction.m_122433_()));
            bpm.m_122173_(tested);
            BlockEntity neighbor = entity.m_58904_().m_7702_(bpm);
            if (neighbor instanceof CommandBlockEntity) {
                // A command block straight behind with a different facing ends the walk. Only one
                // with the same facing continues the chain.
                if (direction != neighbor.m_58900_().m_61143_(CommandBlock.f_51793_)) {
                    return lastFound;
                }
            } else {
                // Nothing straight behind: step back onto the current block and look sideways for
                // a block that turns into it.
                bpm.m_122173_(direction);
                blockState = entity.m_58904_().m_8055_(bpm);
                neighbor = entity.m_58904_().m_7702_(bpm);
                Direction testFoundDirection = this.findBlockDirection(entity.m_58904_(), bpm.m_122032_(), tested, direction);
                if (testFoundDirection == null) {
                    return lastFound;
                }
                BlockPos.MutableBlockPos bpmCopy = bpm.m_122032_();
                bpmCopy.m_122173_(testFoundDirection);
                BlockState testConnection = entity.m_58904_().m_7702_(bpmCopy).m_58900_();
                // The side block counts only if it faces into the current block, e.g. 10 64 0
                // facing east into 11 64 0.
                if (Direction.m_122402_(Position.reverseDirection(testFoundDirection.m_122433_())) !=
                    testConnection.m_61143_(CommandBlock.f_51793_)) {
                    return lastFound;
                }
                bpm.m_122173_(testFoundDirection);
                neighbor = entity.m_58904_().m_7702_(bpm);
            }
            // Both branches leave bpm on a command block entity, so this cast holds.
            lastFound = (CommandBlockEntity) neighbor;
        }
        return lastFound;
    }

    /**
     * [PRIVATE] Finds a direction, other than the two given ones, in which a command block is next to the origin
     *
     * A (Attached Command Block) -> R (Repeating Command Block) -> C (Chain Command Block)
     * When testing first the direction of R from A using a mutablePos in the World W it is needed
     * to found the CommandBlockEntity containing the executed command. The next step now is finding
     * the direction from R to C excluding the way the chain goes.
     *
     * <pre>{@code
     *   Found in Chain directions:
     *          - Where the chain goes          (J)
     *          - Direction testes from R to A  (T)
     *              -> (J) = reverse(T)
     *       Exclude
     *          - Direction testes from A to R  (K)
     *
     *       Until one of the directions are not fullfilled we found the direction.
     *  }</pre>
     * @param world World containing the command blocks.
     * @param origin Initial position
     * @param directionTested Reversed Direction. <br>
     * This direction will be always from A to R.
     * @param currentDirection Excluded Direction.
     * @return Final direction.
     */
    private Direction findBlockDirection(Level world, BlockPos.MutableBlockPos origin, Direction directionTested, Direction currentDirection) {
        // Directions are tried in Direction.values() order, so when several side blocks qualify
        // the first one in that order wins.
        for (Direction direction : Direction.values()) {
            if (direction == currentDirection || direction == directionTested) continue;
            origin.m_122173_(direction);
            BlockEntity neighbor = world.m_7702_(origin);

            if (neighbor instanceof CommandBlockEntity) {
                return direction;
            }
            // Undoes the probe step so the next direction starts from the origin again. On a hit,
            // the origin is left moved.
            origin.m_122173_(Direction.m_122402_(Position.reverseDirection(direction.m_122433_())));
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected Minecraft getInstance() {
        return Minecraft.m_91087_();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean hasMultiplayerServer(Minecraft instance) {
        // A non-null value here is what counts as a multiplayer server.
        return instance.m_91089_() != null;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean hasSingleplayerServer(Minecraft instance) {
        return instance.m_91091_();
    }

    /** {@inheritDoc} */
    @Override
    protected String getServerIp(Minecraft instance) {
        // Reads the same value whose null check decides hasMultiplayerServer.
        return instance.m_91089_().f_105363_;
    }

    /** {@inheritDoc} */
    @Override
    protected String getSingleplayerServerName(Minecraft instance) {
        // Name of the parent folder of the path held in the Optional. get() requires that path to
        // be present.
        return instance.m_91092_().m_182649_().get().getParent().getFileName().toString();
    }
}
