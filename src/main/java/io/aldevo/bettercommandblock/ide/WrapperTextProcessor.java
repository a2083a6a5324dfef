/*
 * Maps colour names used by the editor's text processing onto vanilla ChatFormatting values,
 * returning the formatting, the reset code or an int taken from it.
 */
package io.aldevo.bettercommandblock.ide;

import com.aldevo.ide.postprocessor.ITextProcessor;

import net.minecraft.ChatFormatting;

/** Class implementing the interface ITextProcessor<T> to manage text vanilla api. */
public class WrapperTextProcessor implements ITextProcessor<ChatFormatting> {

    @Override
    public ChatFormatting getColorByName(String colorName) {
        return ChatFormatting.m_126657_(colorName);
    }

    @Override
    public ChatFormatting getReset() {
        return ChatFormatting.RESET;
    }

    @Override
    public int getHexColorByName(String colorName) {
        // Uses the same name lookup as getColorByName, then returns the int from m_126665_.
        return ChatFormatting.m_126657_(colorName).m_126665_();
    }
}
