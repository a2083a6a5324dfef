// Stand-in for the game's LocalPlayer: the player of the client, with its connection.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientPacketListener connection) {
        f_108617_ = connection;
    }
}
