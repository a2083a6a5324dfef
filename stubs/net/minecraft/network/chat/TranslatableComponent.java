// Stand-in for the game's TranslatableComponent: its text is the translation of its key.
package net.minecraft.network.chat;

import net.minecraft.client.resources.language.I18n;

public class TranslatableComponent implements Component {
    private final String key;

    public TranslatableComponent(String key) {
        this.key = key;
    }

    @Override
    public String getString() {
        return I18n.m_118938_(key);
    }
}
