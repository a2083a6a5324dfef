// Stand-in for the game's SharedSuggestionProvider.
package net.minecraft.commands;

public interface SharedSuggestionProvider {
}
