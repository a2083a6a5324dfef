/*
 * Base for a completion popup drawn below or above the cursor line. Subclasses implement update to
 * fill the suggestions and the text around the insertion point. This class places the box, draws
 * the list, moves the selection by wheel or arrow keys and builds the completed line. init must
 * run before rendering, because it sizes the box from the parent viewport. open refreshes the
 * suggestions before showing the box.
 */
package com.aldevo.ide.postprocessor;

import com.aldevo.conf.LafProperties;
import com.aldevo.ide.gui.GuiIDE;
import org.lwjgl.glfw.GLFW;

import java.util.ArrayList;
import java.util.List;

public abstract class ACompletion<MatrixType, SuggestionType>
{
	protected final GuiIDE<MatrixType, ?> refGuiIDE;
	protected final int maxLineDisplayed = 15;

	protected boolean isOpened;
	protected List<String> suggestions;
	protected List<SuggestionType> vanillaSuggestion;
	protected final List<SuggestionType> EMPTY_SUGGESTIONS = new ArrayList<>();
	protected int widthCompletionBox = 0;
	protected int heightCompletionBox = 0;
	protected int idxSelected;
	protected int renderX;
	protected int renderY;
	protected int parentViewportWidth;
	protected int parentViewportHeight;

	protected String strBeforInsertion;
	protected String strAfterInsertion;
	protected String wordBeforeInsertion;
	protected String defaultProposals;

	public ACompletion(final GuiIDE<MatrixType, ?> referenceGuiIDE, String defaultProposals)
	{
		this.refGuiIDE = referenceGuiIDE;

		this.isOpened = false;
		this.suggestions = new ArrayList<>();
		this.widthCompletionBox = 0;
		this.heightCompletionBox = 0;
		this.idxSelected = 0;
		this.renderX = 0;
		this.renderY = 0;
		this.parentViewportWidth = 0;
		this.parentViewportHeight = 0;
		this.strBeforInsertion = "";
		this.strAfterInsertion = "";
		this.wordBeforeInsertion = "";
		this.defaultProposals = defaultProposals;
	}

	public void init(int parentWidth, int parentHeight)
	{
		this.parentViewportWidth = parentWidth;
		this.parentViewportHeight = parentHeight;
		// The box takes a third of the viewport width and 15 text lines of height.
		this.widthCompletionBox = this.parentViewportWidth / 3;
		this.heightCompletionBox = refGuiIDE.fontLineHeight() * maxLineDisplayed;
		this.vanillaSuggestion = new ArrayList<>();
	}

	public void render(final MatrixType stack, final int x, final int y, final float ticks)
	{
		if (!isOpened())
		{
			return;
		}

		processCalculSizeAndPosition(x, y, refGuiIDE.fontLineHeight());
		refGuiIDE.drawRectangle(stack, renderX, renderY, renderX + widthCompletionBox, renderY + heightCompletionBox, LafProperties.BG_COMPLETION_BORDER.color());
		refGuiIDE.drawRectangle(stack, renderX + 1, renderY + 1, renderX + widthCompletionBox - 1, renderY + heightCompletionBox - 1, LafProperties.BG_COMPLETION_MAIN.color());

		if (suggestions != null && suggestions.size() > 0)
		{
			int iterationY = renderY;

			// Rows start at the selected entry, so the selection is always the top row and earlier
			// entries are not drawn; drawing stops after the last entry or when the box is full.
			for (int index = idxSelected; index < suggestions.size(); index++)
			{
				refGuiIDE.drawText(stack, suggestions.get(index), renderX + 3, iterationY, (index == idxSelected) ? LafProperties.FG_COMPLETION_SELECTED_LINE.color() : LafProperties.FG_COMPLETION_OTHERS_LINE.color());
				iterationY += refGuiIDE.fontLineHeight();

				if (index == suggestions.size() - 1 || iterationY >= renderY + heightCompletionBox)
				{
					return;
				}
			}

		} else
		{
			// With no suggestions, the default proposal text is shown in the selected color.
			refGuiIDE.drawText(stack, defaultProposals, renderX + 3, renderY, LafProperties.FG_COMPLETION_SELECTED_LINE.color());
		}
	}

	protected void processCalculSizeAndPosition(int x, int y, int lineHeight)
	{
		if (this.renderX != x || renderY != y)
		{
			this.heightCompletionBox = lineHeight * maxLineDisplayed;
			this.renderX = (x + widthCompletionBox > parentViewportWidth) ? parentViewportWidth - widthCompletionBox : x;
			// The box goes one pixel below the line, or above it if it would pass the viewport
			// bottom; if that goes off the top, the height shrinks to whole lines. E.g. line
			// height 9, box height 135, y 100, viewport 200: below would end at 245 and above
			// would start at -36, so the height becomes 99 and renderY becomes 0.
			this.renderY = (y + lineHeight + 1 + heightCompletionBox > parentViewportHeight) ? y - heightCompletionBox - 1 : y + lineHeight + 1;

			if (renderY < 0)
			{
				heightCompletionBox += renderY;
				heightCompletionBox = (heightCompletionBox / lineHeight) * lineHeight;
				renderY = y - heightCompletionBox - 1;
			}
		}
	}

	public final boolean onScroll(final double scroll)
	{
		if (scroll < 0)
		{
			// A negative step selects the next entry and wraps from the last to the first; a
			// positive step does the reverse.
			idxSelected = (idxSelected == suggestions.size() - 1) ? 0 : ((idxSelected >= suggestions.size() - 1) ? suggestions.size() - 1 : idxSelected + 1);
			return true;
		} else if (scroll > 0)
		{
			idxSelected = (idxSelected == 0) ? suggestions.size() - 1 : ((idxSelected <= 0) ? 0 : idxSelected - 1);
			return true;
		}

		return false;
	}

	public final boolean onKeyPressed(final int keyCode)
	{
		switch (keyCode)
		{
			case GLFW.GLFW_KEY_BACKSPACE:
			case GLFW.GLFW_KEY_DELETE:
				// Deleting text refreshes the suggestions but then returns false, leaving the key
				// unconsumed.
				this.update();
				break;

			case GLFW.GLFW_KEY_DOWN:
				idxSelected = (idxSelected == suggestions.size() - 1) ? 0 : ((idxSelected >= suggestions.size() - 1) ? suggestions.size() - 1 : idxSelected + 1);
				return true;

			case GLFW.GLFW_KEY_UP:
				idxSelected = (idxSelected == 0) ? suggestions.size() - 1 : ((idxSelected <= 0) ? 0 : idxSelected - 1);
				return true;

			case GLFW.GLFW_KEY_ESCAPE:
			case GLFW.GLFW_KEY_LEFT:
			case GLFW.GLFW_KEY_RIGHT:
				this.close();
				return true;
		}

		return false;
	}

	public final void close()
	{
		this.isOpened = false;
	}

	public final void open()
	{
		this.update();
		this.isOpened = true;
	}

	public abstract void update();

	public boolean isOpened()
	{
		return this.isOpened;
	}

	public boolean hasSuggestion()
	{
		return suggestions.size() > 0;
	}

	public String getFormattedSuggestion()
	{
		String suggestion = suggestions.get(idxSelected);
		int i = wordBeforeInsertion.length();

		// Drops the already typed word from the text before the insertion, so typing dia and
		// picking diamond yields one diamond. The suggestion must be strictly longer than the
		// word, and the trimmed text is stored back into the field.
		if (suggestion.length() > i && suggestion.substring(0, i).equals(wordBeforeInsertion))
		{
			strBeforInsertion = strBeforInsertion.substring(0, strBeforInsertion.length() - i);
		}

		return strBeforInsertion + suggestion + strAfterInsertion;
	}

	public boolean isClickedViewportText(final double mouseX, final double mouseY)
	{
		return mouseX >= renderX && mouseX < renderX + widthCompletionBox
				&& mouseY >= renderY && mouseY < renderY + heightCompletionBox;
	}
}
