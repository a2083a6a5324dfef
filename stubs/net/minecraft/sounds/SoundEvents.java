// Stand-in for the game's SoundEvents: the one that the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12490_ = new SoundEvent();
}
