// Stand-in for the game's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance {

    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        // Keeps neither the sound nor the pitch, unlike the game.
        return new SimpleSoundInstance();
    }
}
