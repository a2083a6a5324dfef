// Stand-in for the game's connection: it keeps the packets sent and applies them to the server level as the server would.
package net.minecraft.client.multiplayer;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundSetCommandBlockPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
    public final List<Packet> sent = new ArrayList<>();
    private final CommandDispatcher<SharedSuggestionProvider> commands = new CommandDispatcher<>();
    private final SharedSuggestionProvider suggestionsProvider = new SharedSuggestionProvider() {};
    private final Level serverLevel;

    public ClientPacketListener(Level serverLevel) {
        this.serverLevel = serverLevel;
    }

    public CommandDispatcher<SharedSuggestionProvider> m_105146_() {
        return commands;
    }

    public SharedSuggestionProvider m_105137_() {
        return suggestionsProvider;
    }

    public void m_104955_(Packet packet) {
        sent.add(packet);
        // Applied at once and trackOutput is ignored, while the game's server applies it only for
        // an operator in creative mode and also sets output tracking.
        if (packet instanceof ServerboundSetCommandBlockPacket p && serverLevel.m_7702_(p.pos) instanceof CommandBlockEntity block) {
            block.m_59141_().command = p.command;
            block.mode = p.mode;
            block.conditional = p.conditional;
            block.automatic = p.automatic;
        }
    }
}
