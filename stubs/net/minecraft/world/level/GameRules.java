// Stand-in for the game's GameRules: each rule at its default value.
package net.minecraft.world.level;

public class GameRules {
    public static final Key f_46152_ = new Key(65536);

    public int m_46215_(Key key) {
        return key.defaultValue;
    }

    public static final class Key {
        private final int defaultValue;

        private Key(int defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
