// Stand-in for the game's Direction: the six directions, named as the game names them.
package net.minecraft.core;

public enum Direction {
    DOWN("down", 0, -1, 0), UP("up", 0, 1, 0), NORTH("north", 0, 0, -1), SOUTH("south", 0, 0, 1),
    WEST("west", -1, 0, 0), EAST("east", 1, 0, 0);

    private final String name;
    final int stepX, stepY, stepZ;

    Direction(String name, int stepX, int stepY, int stepZ) {
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public String m_122433_() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static Direction m_122402_(String name) {
        for (Direction direction : values()) {
            // Case matters here, so NORTH finds nothing, while the game lower-cases the name
            // first.
            if (direction.name.equals(name)) {
                return direction;
            }
        }
        return null;
    }
}
