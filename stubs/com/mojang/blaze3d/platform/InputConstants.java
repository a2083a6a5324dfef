// Stand-in for the game's InputConstants: keys by GLFW code.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;

public class InputConstants {

    /**
     * The scan code is ignored here; the game falls back to it when the key code is -1.
     */
    public static Key m_84827_(int keyCode, int scanCode) {
        return Type.KEYSYM.m_84895_(keyCode);
    }

    public enum Type {
        KEYSYM;

        public Key m_84895_(int keyCode) {
            return new Key(keyCode);
        }
    }

    public static final class Key {
        private final int value;

        private Key(int value) {
            this.value = value;
        }

        public Component m_84875_() {
            return new TranslatableComponent(value == 32 ? "Space" : value > 32 && value < 127 ? String.valueOf((char) value) : "Key " + value);
        }

        public int m_84873_() {
            return value;
        }
    }
}
