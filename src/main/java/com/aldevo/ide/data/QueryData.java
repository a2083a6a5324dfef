package com.aldevo.ide.data;

import java.util.List;

/**
 * The texts of a command block chain, and the index of the one to edit.
 */
public final class QueryData
{
	private final List<Text<?>> texts;
	private final int indexToEdit;

	/**
	 * The list is kept as given; indexToEdit has to be an index into it, since GuiIDE edits that
	 * text first.
	 */
	public QueryData(final List<Text<?>> texts, final int indexToEdit)
	{
		this.texts = texts;
		this.indexToEdit = indexToEdit;
	}

	public List<Text<?>> getTexts()
	{
		return texts;
	}

	public int getIndexToEdit()
	{
		return indexToEdit;
	}
}
