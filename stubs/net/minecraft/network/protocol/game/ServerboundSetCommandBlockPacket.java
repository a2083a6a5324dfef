// Stand-in for the game's packet that sets a command block.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

public class ServerboundSetCommandBlockPacket implements Packet {
    public final BlockPos pos;
    public final String command;
    public final CommandBlockEntity.Mode mode;
    public final boolean trackOutput, conditional, automatic;

    public ServerboundSetCommandBlockPacket(BlockPos pos, String command, CommandBlockEntity.Mode mode,
            boolean trackOutput, boolean conditional, boolean automatic) {
        this.pos = pos;
        this.command = command;
        this.mode = mode;
        this.trackOutput = trackOutput;
        this.conditional = conditional;
        this.automatic = automatic;
    }

    @Override
    public String toString() {
        // Gives a readable line, which the game's packet doesn't define.
        return "SetCommandBlock " + pos + " " + mode + " automatic=" + automatic + " conditional=" + conditional + " " + command;
    }
}
