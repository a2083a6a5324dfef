// Stand-in for the game's CommandBlockEntity: its command, mode, and automatic and conditional flags.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BaseCommandBlock;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CommandBlockEntity extends BlockEntity {
    public Mode mode = Mode.REDSTONE;
    public boolean automatic, conditional;
    private final BaseCommandBlock commandBlock;

    public CommandBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
        commandBlock = new BaseCommandBlock(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5));
    }

    public BaseCommandBlock m_59141_() {
        return commandBlock;
    }

    /**
     * A field here; the game derives mode from block type.
     */
    public Mode m_59148_() {
        return mode;
    }

    public boolean m_59143_() {
        return automatic;
    }

    public boolean m_59151_() {
        return conditional;
    }

    /**
     * The game also schedules a tick here.
     */
    public void m_59137_(boolean automatic) {
        this.automatic = automatic;
    }

    public enum Mode {
        SEQUENCE, AUTO, REDSTONE
    }
}
