/*
 * Holds the editable lines of one command block, with its mode flags, cursor and undo history.
 * Line edits go through setLine, addLine and removeLine, which set two flags. linesChanged lets
 * putHistory record a snapshot only when something changed. requireSave tells GuiIDE.onSave that
 * the text must be sent and written. Undo and redo copy a stored snapshot back into the same list
 * and restore the selected line and cursor.
 */
package com.aldevo.ide.data;

import com.aldevo.ide.cursor.ACursor;
import com.aldevo.ide.gui.GuiIDE;
import com.aldevo.ide.history.HistoryIDE;
import com.aldevo.utils.WrapperMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The lines of one command block, its settings, its cursor and its history.
 */
public final class Text<E>
{
	private final E openedCommandBlockEntity;
	private final Path source;
	private final List<String> rawDataLine;
	private final HistoryIDE history = new HistoryIDE();
	/**
	 * ACursor is abstract but declares no abstract methods, so an empty anonymous subclass is
	 * enough.
	 */
	private final ACursor cursor = new ACursor() {};

	private WrapperMode cmdLogicalMode;
	private boolean cmdConditionnal;
	private boolean cmdAutomatic;
	private int idLineSelected = 0;
	private boolean linesChanged = false;
	/**
	 * Mode, conditional and automatic changes set only this flag, so they are saved but never
	 * enter the undo history.
	 */
	private boolean requireSave = false;

	/**
	 * @param source The file that keeps the lines of the command block.
	 * @param lines  Never empty.
	 */
	public Text(final E entity, final Path source, final List<String> lines, final WrapperMode mode, final boolean automatic, final boolean conditional)
	{
		this.openedCommandBlockEntity = entity;
		this.source = source;
		// Kept as given, not copied: restore() rewrites this list in place, so callers holding it
		// see undone content.
		this.rawDataLine = lines;
		this.cmdLogicalMode = mode;
		this.cmdAutomatic = automatic;
		this.cmdConditionnal = conditional;
		this.history.put(lines, 0, 0);
	}

	/**
	 * Records the lines in the history if they changed since the last record.
	 */
	public void putHistory()
	{
		if (linesChanged)
		{
			// The selected line and cursor index are stored with the lines so that restore() can
			// put them back.
			history.put(rawDataLine, idLineSelected, cursor.getIndex());
			linesChanged = false;
		}
	}

	/**
	 * The top of the history is the current lines: the one below it is restored.
	 */
	public void onUndo()
	{
		restore(history.backward());
	}

	public void onRedo()
	{
		restore(history.forward());
	}

	private void restore(final HistoryIDE.ElementHistory element)
	{
		// An empty element, such as at either end of the history, leaves the text untouched.
		if (element.isEmpty())
		{
			return;
		}

		rawDataLine.clear();
		rawDataLine.addAll(element.getText());
		// The line is clamped before the cursor is moved, so getLineSelected() is valid for the
		// restored list.
		setIdLineSelected(element.getIdLineSelected());
		cursor.moveTo(getLineSelected(), element.getCursorPositionX());
		// linesChanged stays false, so the next putHistory does not record the restored lines
		// again.
		requireSave = true;
	}

	/**
	 * Writes the lines in the file that keeps them.
	 */
	public void save()
	{
		try
		{
			Files.createDirectories(source.getParent());
			Files.write(source, rawDataLine);
			// Cleared only on success; after a write failure it stays true, so a later save tries
			// again.
			requireSave = false;
		} catch (IOException e)
		{
			GuiIDE.LOGGER.warning("Cannot write " + source + ": " + e);
		}
	}

	public String getLine(final int id)
	{
		return rawDataLine.get(id);
	}

	public void setLine(final int id, final String value)
	{
		rawDataLine.set(id, value);
		onChanged();
	}

	public void addLine(final int id, final String value)
	{
		rawDataLine.add(id, value);
		onChanged();
	}

	public void removeLine(final int id)
	{
		rawDataLine.remove(id);
		// Re-clamps the selection, for example when the selected last line was the one removed.
		setIdLineSelected(idLineSelected);
		onChanged();
	}

	private void onChanged()
	{
		linesChanged = true;
		requireSave = true;
	}

	public String getLineSelected()
	{
		return getLine(idLineSelected);
	}

	public void setValueLineSelected(final String value)
	{
		setLine(idLineSelected, value);
	}

	public int getIdLineSelected()
	{
		return idLineSelected;
	}

	public void setIdLineSelected(final int id)
	{
		// Clamped to the range 0 to size-1: with 3 lines, 5 becomes 2 and -1 becomes 0.
		idLineSelected = Math.max(0, Math.min(id, size() - 1));
	}

	public int checkCharIndex(final String line, final int index)
	{
		// Clamps the index to the line: for "say" and index 9 the result is 3.
		return ACursor.contentBeforeIndex(line, index).length();
	}

	public int size()
	{
		return rawDataLine.size();
	}

	public ACursor getCursor()
	{
		return cursor;
	}

	/**
	 * Changes made through this list bypass onChanged, so they reach neither the history nor
	 * requireSave.
	 */
	public List<String> getRawDataLine_DO_NOT_USE_FOR_MODIFICATION()
	{
		return rawDataLine;
	}

	public E getOpenedCommandBlockEntity()
	{
		return openedCommandBlockEntity;
	}

	public boolean requireSave()
	{
		return requireSave;
	}

	public WrapperMode getCmdLogicalMode()
	{
		return cmdLogicalMode;
	}

	public void setCmdLogicalMode(final WrapperMode mode)
	{
		cmdLogicalMode = mode;
		requireSave = true;
	}

	public boolean isCmdConditionnal()
	{
		return cmdConditionnal;
	}

	public void setCmdConditionnal(final boolean conditional)
	{
		cmdConditionnal = conditional;
		requireSave = true;
	}

	public boolean isCmdAutomatic()
	{
		return cmdAutomatic;
	}

	public void setCmdAutomatic(final boolean automatic)
	{
		cmdAutomatic = automatic;
		requireSave = true;
	}
}
