// Stand-in for the game's Level: block states and block entities by position in the overworld; a client and a server level may share them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Level {
    private static final BlockState AIR = new BlockState();
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    public final Map<BlockPos, BlockState> states;
    public final Map<BlockPos, BlockEntity> entities;
    /** The commands performed by command blocks, on the server side. */
    public final List<String> performed;
    private final boolean clientSide;
    private final GameRules gameRules = new GameRules();

    public Level(boolean clientSide, Level shared) {
        this.clientSide = clientSide;
        this.states = shared == null ? new LinkedHashMap<>() : shared.states;
        this.entities = shared == null ? new LinkedHashMap<>() : shared.entities;
        this.performed = shared == null ? new ArrayList<>() : shared.performed;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return entities.get(pos);
    }

    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, AIR);
    }

    /**
     * Always the overworld here; the game's level answers its own dimension.
     */
    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }

    public GameRules m_46469_() {
        return gameRules;
    }
}
