// Stand-in for the game's BaseCommandBlock: its command, performed on the server side.
package net.minecraft.world.level;

import net.minecraft.world.phys.Vec3;

public class BaseCommandBlock {
    public String command = "";
    private final Vec3 position;

    public BaseCommandBlock(Vec3 position) {
        this.position = position;
    }

    public String m_45438_() {
        return command;
    }

    public boolean m_45414_(Level level) {
        if (level.m_5776_()) {
            return false;
        }
        // Only records the command string; the game executes it.
        level.performed.add(command);
        return true;
    }

    public Vec3 m_6607_() {
        return position;
    }

    public boolean m_45440_() {
        return true;
    }
}
