package io.aldevo.bettercommandblock.ide;

import com.aldevo.ide.data.AQuerySourceCommand;
import com.aldevo.ide.data.QueryData;
import com.aldevo.ide.data.Text;
import com.aldevo.utils.Position;

import java.nio.file.Path;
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
 * Utility class that queries CommandBlockEntities data. 
 * 
 */
public class WrapperQuerySourceCommand extends AQuerySourceCommand<Minecraft, CommandBlockEntity>{
	
	@Override
	protected final Text<CommandBlockEntity> querySource(CommandBlockEntity entity) {
		return testQuerySource(entity, 
	    		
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
	 * 
	 */
	@Override
	public QueryData queryChainSource(CommandBlockEntity entity) {
		maxChainLenght = entity
				.m_58904_()
				.m_46469_()
				.m_46215_(GameRules.f_46152_);
		
		BlockPos firstElementClicked = entity.m_58899_();
		int firstIndexElementForEdition = 0;
		entity = testFindChainCommanBlock(entity);
		
		List<Text<?>> data = new ArrayList<>();

		data.add(querySource(entity));
		
		BlockPos.MutableBlockPos bpm = entity.m_58899_().m_122032_();
		BlockState blockState = entity.m_58900_();
		Direction direction = (Direction) blockState.m_61143_(CommandBlock.f_51793_);
        for (int remaining = maxChainLenght; remaining-- > 0;) {
            bpm.m_122173_(direction);
            blockState = entity.m_58904_().m_8055_(bpm);;
    		BlockEntity blockEntity = entity.m_58904_().m_7702_(bpm);;
            
            if (!(blockEntity instanceof CommandBlockEntity)) {
            	break;
            }
            
        	data.add(
    			querySource((CommandBlockEntity) blockEntity)
    			);
        	
    		if(firstElementClicked.equals(blockEntity.m_58899_())) {
    			firstIndexElementForEdition = data.size() - 1;
    		}
             
            direction = 
            		(Direction) blockState
                        .m_61143_(CommandBlock.f_51793_);
        }
		return new QueryData(data, firstIndexElementForEdition);
	}
	
	private CommandBlockEntity testFindChainCommanBlock(CommandBlockEntity entity) {
		CommandBlockEntity lastFound = entity;
		BlockPos.MutableBlockPos bpm = entity.m_58899_().m_122032_();
	
        for (int index = 0; index < maxChainLenght; index++) {
        	
        	BlockState blockState = entity.m_58904_().m_8055_(bpm);;
    		Direction direction = (Direction) blockState.m_61143_(CommandBlock.f_51793_);
    		
    		Direction tested = Direction.m_122402_(Position.reverseDirection(direction.m_122433_()));
    		
            bpm.m_122173_(tested);
    		BlockEntity blockEntity = entity.m_58904_().m_7702_(bpm);
            
            if (!(blockEntity instanceof CommandBlockEntity)) {
            	
            	bpm.m_122173_(direction);
        		blockState = entity.m_58904_().m_8055_(bpm);;
        		blockEntity = entity.m_58904_().m_7702_(bpm);
        		
        		Direction testFoundDirection = findBlockDirection(entity.m_58904_(), bpm.m_122032_(), tested, direction);
        		
            	if (testFoundDirection == null) {
            		return lastFound;
            	}
            	
            	bpm.m_122173_(testFoundDirection);
        		blockEntity = entity.m_58904_().m_7702_(bpm);
            	
            }
            
            lastFound = (CommandBlockEntity) blockEntity;
        }
        
		return lastFound;
	}
	
	/**	
	 * A (Attached Command Block) -> R (Repeating Command Block) -> C (Chain Command Block)
	 * When testing first the direction of R from A using a mutablePos in the World W it is needed
	 * to found the CommandBlockEntity containing the executed command. The next step now is finding
	 * the direction from R to C excluding the way the chain goes.  
	 * 
	 * <pre>{@code
	 * 	 Found in Chain directions:
	 * 			- Where the chain goes 			(J)
	 * 			- Direction testes from R to A  (T)
	 * 				-> (J) = reverse(T)
	 * 		 Exclude
	 *          - Direction testes from A to R  (K)
	 *		
	 *		 Until one of the directions are not fullfilled we found the direction.
	 *  }</pre>
	 * @param world World containing the command blocks.
	 * @param offset Initial position
	 * @param directionTested Reversed Direction. <br>
	 * This direction will be always from A to R.
	 * @param currentDirection Excluded Direction.
	 * @return Final direction. 
	 */
	private Direction findBlockDirection(Level world, BlockPos.MutableBlockPos offset, Direction directionTested, Direction currentDirection) {
		for(Direction dir : Direction.values()) {
			if (dir == currentDirection || dir == directionTested) {
				continue;
			}
			offset.m_122173_(dir);
			
			if (world.m_7702_(offset) instanceof CommandBlockEntity) {
				return dir;
			}
			offset.m_122173_(Direction.m_122402_(Position.reverseDirection(dir.m_122433_())));
		}
		return null;
	}
	
	@Override
	protected Minecraft getInstance() {
		return Minecraft.m_91087_();
	}

	@Override
	protected boolean hasMultiplayerServer(Minecraft instance) {
		return instance.m_91089_() != null;
	}

	@Override
	protected boolean hasSingleplayerServer(Minecraft instance) {
		return instance.m_91091_();
	}

	@Override
	protected String getServerIp(Minecraft instance) {
		return instance.m_91089_().f_105363_;
	}

	@Override
	protected String getSingleplayerServerName(Minecraft instance) {
		return ((Path) instance.m_91092_().m_182649_().get()).getParent().getFileName().toString();
	}

	

	
}
