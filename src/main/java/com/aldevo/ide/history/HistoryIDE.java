/*
 * Keeps undo and redo stacks of text snapshots, each with the selected line and the cursor column.
 * put records a new state and drops any redo entries. backward and forward move the newest
 * snapshot between the stacks and return the state to restore, or an empty snapshot when there is
 * none.
 */
package com.aldevo.ide.history;

import java.util.ArrayList;
import java.util.List;

public final class HistoryIDE
{
	private int maxHistorySize = 50;
	private final ElementHistory emptyData = new ElementHistory(0, 0, new ArrayList<>());

	private final ArrayList<ElementHistory> previousHistory = new ArrayList<>();
	private final ArrayList<ElementHistory> nextHistory = new ArrayList<>();
	
	public final void put(final List<String> data, final int idLineSelected, int cursorPositionX)
	{
		// At 50 entries the oldest snapshot is dropped before the new one is added.
		if(previousHistory.size() >= maxHistorySize)
		{
			previousHistory.remove(0);
		}
		
		previousHistory.add(new ElementHistory(idLineSelected, cursorPositionX, data));
		nextHistory.clear();
	}
	
	public ElementHistory backward()
	{
		// The top entry is the current state, so undo needs two: with A, B, C stored, C moves to
		// the redo stack and B is returned.
		if(previousHistory.size() <= 1)
		{
			return emptyData;
		}
		
		ElementHistory e = previousHistory.get(previousHistory.size() - 1);
		previousHistory.remove(previousHistory.size() - 1);
		nextHistory.add(e);
		return previousHistory.get(previousHistory.size() - 1);
	}

	public final ElementHistory forward()
	{
		if(nextHistory.size() <= 0)
		{
			return emptyData;
		}
		
		ElementHistory e = nextHistory.get(nextHistory.size() - 1);
		nextHistory.remove(nextHistory.size() - 1);
		previousHistory.add(e);
		return e;
	}

	public final class ElementHistory
	{
		private final int idLineSelected;
		private final int cursorPositionX;
		private final List<String> text;
		
		public ElementHistory(int idLineSelected, int cursorPositionX, final List<String> text)
		{
			this.idLineSelected = idLineSelected;
			this.cursorPositionX = cursorPositionX;
			// The list is copied on entry, but getText returns that stored copy itself.
			this.text = new ArrayList<>(text);
		}

		/**
		 * @return the idLineSelected
		 */
		public int getIdLineSelected()
		{
			return idLineSelected;
		}

		/**
		 * @return the cursorPositionX
		 */
		public int getCursorPositionX()
		{
			return cursorPositionX;
		}

		/**
		 * @return the text
		 */
		public List<String> getText()
		{
			return text;
		}
		
		public boolean isEmpty()
		{
			return text.isEmpty(); 
		}
	}

}
