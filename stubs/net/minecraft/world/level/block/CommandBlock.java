// Stand-in for the game's CommandBlock: its facing property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class CommandBlock {
    public static final Property<Direction> f_51793_ = new Property<>("facing");
}
