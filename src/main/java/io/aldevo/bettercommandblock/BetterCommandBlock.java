package io.aldevo.bettercommandblock;

import net.minecraftforge.fml.common.Mod;

/** The mod, constructed by Forge: MyListener registers itself through its @Mod.EventBusSubscriber. */
@Mod("bettercommandblock")
public class BetterCommandBlock {
}
