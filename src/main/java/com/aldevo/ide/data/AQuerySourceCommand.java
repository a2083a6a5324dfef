package com.aldevo.ide.data;

import com.aldevo.ide.gui.GuiIDE;
import com.aldevo.ide.postprocessor.ITextProcessor;
import com.aldevo.utils.WrapperMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries the texts of command blocks, each with the source that the IDE keeps for it.
 * @param <I> The game instance.
 * @param <E> The command block entity.
 */
public abstract class AQuerySourceCommand<I, E>
{
	protected int maxChainLenght;

	protected abstract Text<E> querySource(E entity);

	public abstract QueryData queryChainSource(E entity);

	protected abstract I getInstance();

	protected abstract boolean hasMultiplayerServer(I instance);

	protected abstract boolean hasSingleplayerServer(I instance);

	protected abstract String getServerIp(I instance);

	protected abstract String getSingleplayerServerName(I instance);

	/**
	 * The source kept for the command block holds its lines with comments and constants: they are used
	 * as long as they minify to the command of the block, else the command is the only line.
	 */
	protected Text<E> testQuerySource(E entity, String dimensionNamespace, String dimensionPath, int x, int y, int z,
			String command, String mode, boolean automatic, boolean conditional)
	{
		final I instance = getInstance();
		// Stays empty when there is no server, so the name then starts with "_".
		String world = "";

		if (hasMultiplayerServer(instance))
		{
			world = getServerIp(instance);
		} else if (hasSingleplayerServer(instance))
		{
			world = getSingleplayerServerName(instance);
		}

		final String name = String.join("_", world, dimensionNamespace, dimensionPath, "" + x, "" + y, "" + z);
		// World "My World" in minecraft:overworld at 10, 64, -3 gives
		// "My_World_minecraft_overworld_10_64_-3.txt": every character other than a letter, a
		// digit, "_", "." or "-" becomes "_".
		final Path source = Paths.get("config", "bettercommandblock", name.replaceAll("[^\\w.-]", "_") + ".txt");
		List<String> lines = new ArrayList<>();

		try
		{
			final List<String> kept = Files.exists(source) ? Files.readAllLines(source) : lines;

			// The kept lines are used only when they minify to the command now in the block; a
			// command changed elsewhere discards them.
			if (ITextProcessor.sanitizeCommand(kept).equals(command))
			{
				lines = kept;
			}
		} catch (IOException e)
		{
			GuiIDE.LOGGER.warning("Cannot read " + source + ": " + e);
		}

		// This also covers a missing, empty or unreadable file, so Text always gets at least one
		// line.
		if (lines.isEmpty())
		{
			lines.add(command);
		}

		return new Text<>(entity, source, lines, WrapperMode.byName(mode), automatic, conditional);
	}
}
