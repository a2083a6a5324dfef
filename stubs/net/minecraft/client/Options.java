// Stand-in for the game's Options.
package net.minecraft.client;

public class Options {
    public double f_92033_ = 1.0;
}
