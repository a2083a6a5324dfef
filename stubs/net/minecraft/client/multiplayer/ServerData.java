// Stand-in for the game's ServerData: a multiplayer server's address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public final String f_105363_;

    public ServerData(String ip) {
        f_105363_ = ip;
    }
}
