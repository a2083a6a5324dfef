// Stand-in for the game's BlockState: its property values; reading one it lacks throws as the game does.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

import java.util.HashMap;
import java.util.Map;

public class BlockState {
    private final Map<Property<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + values.keySet());
        }
        return (T) values.get(property);
    }

    /**
     * Adds a missing property, where the game throws instead.
     */
    public <T> BlockState m_61124_(Property<T> property, T value) {
        BlockState state = new BlockState();
        state.values.putAll(values);
        state.values.put(property, value);
        return state;
    }
}
