/*
 * Provides the editor screen for a command block chain; subclasses supply the drawing, fonts,
 * clipboard, modifier keys, header widgets and the packet to the server. It keeps the chain's
 * texts and the index of the edited one, and every input handler works on that Text through its
 * cursor, the Selection and the completion box. After an edit, onEdited records the history and
 * refreshes an open completion. renderIDE scrolls the view to keep the selected line visible and
 * shifts that line sideways to keep the cursor in view. It stores the shift so that onClick maps a
 * click on the shifted line to the right character. setCompletion must be called before init,
 * which sizes the completion box.
 */
package com.aldevo.ide.gui;

import com.aldevo.conf.KeyProperties;
import com.aldevo.conf.LafProperties;
import com.aldevo.ide.cursor.ACursor;
import com.aldevo.ide.cursor.Selection;
import com.aldevo.ide.data.QueryData;
import com.aldevo.ide.data.Text;
import com.aldevo.ide.postprocessor.ACompletion;
import com.aldevo.ide.postprocessor.ITextProcessor;
import com.aldevo.utils.WrapperMode;
import org.lwjgl.glfw.GLFW;

import java.util.List;
import java.util.logging.Logger;

/**
 * The IDE: the texts of a command block chain, edited in tabs, drawn and driven through the screen of the game.
 */
public abstract class GuiIDE<MatrixType, TextType> implements WrapperScreen<MatrixType, TextType>
{
	public static final Logger LOGGER = Logger.getLogger("bettercommandblock");

	private static final int HEIGHT_HEADER = 26;
	private static final int MARGIN_TEXT = 4;
	/**
	 * The cursor is drawn for 6 ticks, then hidden for 6.
	 */
	private static final int FRAMES_CURSOR_BLINK = 6;

	private final List<Text<?>> textLoaded;
	private final ITextProcessor<?> textProcessor;
	private final TabIDE<MatrixType, TextType> tabIDE;
	private final Selection selection;
	/**
	 * Null until setCompletion runs; init and every input handler dereference it.
	 */
	private ACompletion<MatrixType, ?> completion;

	private int indexTextEdited;
	/**
	 * Kept between frames so the view moves only when the selected line leaves it.
	 */
	private int firstLineDisplayed = 0;
	/**
	 * Written by renderIDE and read by onClick, so a click uses the shift of the last drawn frame.
	 */
	private int charsShiftedLineSelected = 0;
	private int frameCount = 0;
	private int lastMouseX = -1;
	private int lastMouseY = -1;
	private boolean movedMouse = false;

	public GuiIDE(final QueryData data, final ITextProcessor<?> textProcessor)
	{
		this.textLoaded = data.getTexts();
		this.indexTextEdited = data.getIndexToEdit();
		this.textProcessor = textProcessor;
		this.tabIDE = new TabIDE<>(this);
		this.selection = new Selection(this);
	}

	public abstract void onExit();

	public abstract void onOpenConfig();

	public abstract void renderButtonInHeader(final MatrixType mtxStack, final int mouseX, final int mouseY, final float ticks);

	public abstract void setupNavigationHeader();

	public abstract void sendPacketToServer(final Text<?> text);

	public abstract void setupWidget();

	public final void setCompletion(final ACompletion<MatrixType, ?> completion)
	{
		this.completion = completion;
	}

	/**
	 * Called each time the screen opens: the texts, the edited one and its cursor stay as they are.
	 */
	public void init()
	{
		// Widgets come first, then the tab bar placed below the header, the completion sized to
		// the screen, and finally the header buttons.
		setupWidget();
		tabIDE.setupPosition(0, HEIGHT_HEADER);
		completion.init(getWidthScreen(), getHeightScreen());
		setupNavigationHeader();
		enableSendRepeadToGui();
	}

	public void onTick()
	{
		// The count goes up once per tick, so the blink follows ticks, not rendered frames.
		frameCount++;
		tabIDE.tick();
	}

	public List<Text<?>> getTextLoaded()
	{
		return textLoaded;
	}

	public Text<?> getTextEdited()
	{
		return textLoaded.get(indexTextEdited);
	}

	public int getIndexTextEdited()
	{
		return indexTextEdited;
	}

	public void onChangeEditedText(final int index)
	{
		indexTextEdited = index;
		// The selection and the suggestions belonged to the previous text, so both are dropped.
		selection.reset();
		completion.close();
		setupNavigationHeader();
	}

	/**
	 * @return If the mouse moved since the frame before.
	 */
	public boolean hasMovedMouse()
	{
		return movedMouse;
	}

	public void onSave()
	{
		for (final Text<?> text : textLoaded)
		{
			// Only changed texts are sent; the packet goes out before the file write and is sent
			// even if that write fails.
			if (text.requireSave())
			{
				sendPacketToServer(text);
				text.save();
			}
		}
	}

	public void onChangeMode()
	{
		getTextEdited().setCmdLogicalMode(WrapperMode.getNext(getTextEdited().getCmdLogicalMode()));
		// The header is rebuilt so its buttons show the new mode; the two methods below do the
		// same.
		setupNavigationHeader();
	}

	public void onChangeConditional()
	{
		getTextEdited().setCmdConditionnal(!getTextEdited().isCmdConditionnal());
		setupNavigationHeader();
	}

	public void onChangeActivator()
	{
		getTextEdited().setCmdAutomatic(!getTextEdited().isCmdAutomatic());
		setupNavigationHeader();
	}

	/**
	 * A new line after the selected one becomes the selected one.
	 */
	public void onNewLine(final String content)
	{
		final Text<?> text = getTextEdited();
		text.addLine(text.getIdLineSelected() + 1, content);
		// The new line sits just after the selected one, so the selected index moves onto it, with
		// the cursor at its start.
		text.setIdLineSelected(text.getIdLineSelected() + 1);
		text.getCursor().moveTo(content, 0);
	}

	public void renderIDE(final MatrixType mtxStack, final int mouseX, final int mouseY, final float ticks)
	{
		// Compared with the previous render; the -1 start makes the first frame at any on-screen
		// position count as moved.
		movedMouse = mouseX != lastMouseX || mouseY != lastMouseY;
		lastMouseX = mouseX;
		lastMouseY = mouseY;

		final Text<?> text = getTextEdited();
		final int top = tabIDE.getBot();
		final int lineHeight = fontLineHeight();
		final int widthText = getWidthScreen() - 2 * MARGIN_TEXT;
		// At least one line, even when less than one line height fits below the tabs.
		final int linesDisplayed = Math.max(1, (getHeightScreen() - top) / lineHeight);
		final int idSelected = text.getIdLineSelected();
		firstLineDisplayed = Math.min(Math.max(firstLineDisplayed, idSelected - linesDisplayed + 1), idSelected);
		int cursorX = MARGIN_TEXT;
		int cursorY = top;

		drawRectangle(mtxStack, 0, top, getWidthScreen(), getHeightScreen(), LafProperties.BG_EDITOR.color());

		for (int id = firstLineDisplayed; id < text.size() && id < firstLineDisplayed + linesDisplayed; id++)
		{
			final String line = text.getLine(id);
			final int y = top + (id - firstLineDisplayed) * lineHeight;
			int charsShifted = 0;

			// The selected line is shifted sideways to keep the cursor in view
			if (id == idSelected)
			{
				final String before = ACursor.contentBeforeIndex(line, text.getCursor().getIndex());
				// Counts the leading characters before the cursor that plainTailByWidth leaves
				// out, which are the characters scrolled off the left edge.
				charsShifted = before.length() - plainTailByWidth(before, widthText - MARGIN_TEXT).length();
				charsShiftedLineSelected = charsShifted;
				// The cursor sits after the visible part of the text before it.
				cursorX = MARGIN_TEXT + fontWidth(before.substring(charsShifted));
				cursorY = y;
			}

			if (selection.isInSelection(id))
			{
				final int[] data = selection.getDataByID(id);
				// The ends are ordered because a selection can run backwards.
				final int start = Math.min(selection.getStartX_inData(line, data), selection.getEndX_inData(line, data));
				final int end = Math.max(selection.getStartX_inData(line, data), selection.getEndX_inData(line, data));
				// The selection is measured on the full line, so it is moved left by the width of
				// the shifted characters to line up with the drawn text.
				final int x = MARGIN_TEXT - fontWidth(line.substring(0, charsShifted));
				drawRectangle(mtxStack, x + fontWidth(line.substring(0, start)), y, x + fontWidth(line.substring(0, end)), y + lineHeight, LafProperties.BG_SELECTION.color());
			}

			// Drawing starts at the shifted character and is cut to the text width.
			drawText(mtxStack, textProcessor.format(plainSubstrByWidth(line.substring(charsShifted), widthText)), MARGIN_TEXT, y,
					textProcessor.getColorByPostProcessor(line, LafProperties.FG_EDITOR_TEXT.color()));
		}

		// For example, ticks 0 to 5 give 0 (shown) and ticks 6 to 11 give 1 (hidden).
		if (frameCount / FRAMES_CURSOR_BLINK % 2 == 0)
		{
			drawRectangle(mtxStack, cursorX, cursorY, cursorX + 1, cursorY + lineHeight, LafProperties.FG_CURSOR.color());
		}

		// The tabs, header and completion are drawn over the editor, and the tooltip is drawn last
		// so it stays on top.
		tabIDE.render(mtxStack, mouseX, mouseY, ticks);
		renderButtonInHeader(mtxStack, mouseX, mouseY, ticks);
		completion.render(mtxStack, cursorX, cursorY, ticks);
		tabIDE.renderToolTip(mtxStack, mouseX, mouseY, ticks);
	}

	public boolean onClick(final double mouseX, final double mouseY, final int button)
	{
		if (completion.isOpened())
		{
			if (completion.isClickedViewportText(mouseX, mouseY))
			{
				// The box lists the suggestions from the selected one: select the one of the row clicked
				for (int row = 1; completion.isClickedViewportText(mouseX, mouseY - row * fontLineHeight()); row++)
				{
					completion.onScroll(-1);
				}

				insertSuggestion();
				return true;
			}

			// A click outside the suggestions closes the box and is then handled as a normal
			// click.
			completion.close();
		}

		if (tabIDE.onClick(mouseX, mouseY, button))
		{
			return true;
		}

		// Only a left click below the tab bar moves the cursor.
		if (button != 0 || mouseY < tabIDE.getBot())
		{
			return false;
		}

		final Text<?> text = getTextEdited();
		final int id = Math.min(firstLineDisplayed + ((int) mouseY - tabIDE.getBot()) / fontLineHeight(), text.size() - 1);
		// Only the selected line was drawn shifted.
		final int charsShifted = (id == text.getIdLineSelected()) ? charsShiftedLineSelected : 0;
		final String line = text.getLine(id);
		selection.reset();
		text.setIdLineSelected(id);
		// The characters that fit left of the mouse, plus the shifted ones, give the index in the
		// full line.
		text.getCursor().moveTo(line, charsShifted + plainSubstrByWidth(line.substring(charsShifted), (int) mouseX - MARGIN_TEXT).length());
		return true;
	}

	public boolean onScrolled(final double scroll)
	{
		if (completion.isOpened())
		{
			return completion.onScroll(scroll);
		}

		if (tabIDE.onScrolled(scroll))
		{
			return true;
		}

		final Text<?> text = getTextEdited();
		// signum turns any scroll amount into one line; the index is then clamped to the new
		// line's length.
		text.setIdLineSelected(text.getIdLineSelected() - (int) Math.signum(scroll));
		text.getCursor().moveTo(text.getLineSelected(), text.getCursor().getIndex());
		return true;
	}

	public boolean onCharTyped(final char c)
	{
		// Control characters such as backspace are handled in onKeyPress instead.
		if (Character.isISOControl(c))
		{
			return false;
		}

		if (!selection.isEmpty())
		{
			// Typing replaces the selected text.
			selection.delete();
		}

		final Text<?> text = getTextEdited();
		final String line = text.getLineSelected();
		// The stored index is clamped to the current line before splicing.
		final int index = text.checkCharIndex(line, text.getCursor().getIndex());
		text.setValueLineSelected(ACursor.contentBeforeIndex(line, index) + c + ACursor.contentAfterIndex(line, index));
		text.getCursor().moveTo(text.getLineSelected(), index + 1);
		onEdited();
		return true;
	}

	public boolean onKeyPress(final int keyCode)
	{
		if (completion.isOpened())
		{
			// While the box is open, enter and tab accept a suggestion, and other keys go to the
			// box before bindings.
			if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_TAB)
			{
				insertSuggestion();
				return true;
			}

			if (completion.onKeyPressed(keyCode))
			{
				return true;
			}
		}

		for (final KeyProperties key : KeyProperties.values())
		{
			// The ctrl state must match exactly, so plain S types a letter while ctrl+S saves.
			if (key.code() == keyCode && key.isComboCTRL() == getHasControlDown())
			{
				onKeyBinding(key);
				// Records edits made by paste; after undo or redo nothing is recorded, since
				// restore leaves linesChanged false.
				getTextEdited().putHistory();
				return true;
			}
		}

		if (!onKeyEdit(keyCode))
		{
			// Unhandled keys go back to the game.
			return false;
		}

		onEdited();
		return true;
	}

	private void onKeyBinding(final KeyProperties key)
	{
		switch (key)
		{
		case SAVE:
			onSave();
			break;
		case UNDO:
			selection.reset();
			getTextEdited().onUndo();
			break;
		case REDO:
			selection.reset();
			getTextEdited().onRedo();
			break;
		case COPY:
			setDataClipboard(selection.copy());
			break;
		case PASTE:
			selection.paste(getDataClipboard());
			break;
		case SELECT_ALL:
			selection.selectAll();
			break;
		case COMPLETION:
			completion.open();
			break;
		}
	}

	private boolean onKeyEdit(final int keyCode)
	{
		final Text<?> text = getTextEdited();
		final int id = text.getIdLineSelected();
		final String line = text.getLineSelected();
		final int index = text.checkCharIndex(line, text.getCursor().getIndex());

		switch (keyCode)
		{
		case GLFW.GLFW_KEY_ENTER:
		case GLFW.GLFW_KEY_KP_ENTER:
			// The text after the cursor moves to a new line, and the current line keeps the part
			// before it.
			text.setValueLineSelected(ACursor.contentBeforeIndex(line, index));
			onNewLine(ACursor.contentAfterIndex(line, index));
			return true;

		case GLFW.GLFW_KEY_BACKSPACE:
			if (!selection.isEmpty())
			{
				selection.delete();
			} else if (index > 0)
			{
				text.setValueLineSelected(line.substring(0, index - 1) + line.substring(index));
				text.getCursor().moveTo(text.getLineSelected(), index - 1);
			} else if (id > 0)
			{
				// At the start of a line, backspace joins it onto the previous line.
				joinWithNextLine(id - 1);
			}
			return true;

		case GLFW.GLFW_KEY_DELETE:
			if (!selection.isEmpty())
			{
				selection.delete();
			} else if (index < line.length())
			{
				text.setValueLineSelected(line.substring(0, index) + line.substring(index + 1));
			} else if (id < text.size() - 1)
			{
				joinWithNextLine(id);
			}
			return true;

		case GLFW.GLFW_KEY_LEFT:
			// On the first line, moving to -1 is clamped to 0 by the cursor.
			if (index > 0 || id == 0)
			{
				moveCursor(id, index - 1);
			} else
			{
				moveCursor(id - 1, text.getLine(id - 1).length());
			}
			return true;

		case GLFW.GLFW_KEY_RIGHT:
			if (index < line.length() || id == text.size() - 1)
			{
				moveCursor(id, index + 1);
			} else
			{
				moveCursor(id + 1, 0);
			}
			return true;

		case GLFW.GLFW_KEY_UP:
			// The index is kept; moveTo clamps it when the target line is shorter.
			moveCursor(id - 1, index);
			return true;

		case GLFW.GLFW_KEY_DOWN:
			moveCursor(id + 1, index);
			return true;

		case GLFW.GLFW_KEY_HOME:
			moveCursor(id, 0);
			return true;

		case GLFW.GLFW_KEY_END:
			moveCursor(id, line.length());
			return true;

		case GLFW.GLFW_KEY_ESCAPE:
			onExit();
			return true;
		}

		return false;
	}

	/**
	 * Records the change of the lines for undo and updates an open completion.
	 */
	private void onEdited()
	{
		getTextEdited().putHistory();

		if (completion.isOpened())
		{
			completion.update();
		}
	}

	private void insertSuggestion()
	{
		if (completion.hasSuggestion())
		{
			final Text<?> text = getTextEdited();
			// The text after the cursor is taken before the line is replaced. The cursor goes
			// before that many trailing characters: with " hi" (3) after it and a new line of 12
			// characters, it lands at 9.
			final String after = ACursor.contentAfterIndex(text.getLineSelected(), text.getCursor().getIndex());
			text.setValueLineSelected(completion.getFormattedSuggestion());
			text.getCursor().moveTo(text.getLineSelected(), text.getLineSelected().length() - after.length());
			// Recorded here because this path does not go through onEdited.
			text.putHistory();
		}

		// The box is closed even when it had no suggestion.
		completion.close();
	}

	private void joinWithNextLine(final int id)
	{
		final Text<?> text = getTextEdited();
		final String line = text.getLine(id);
		// Setting the joined line first and then removing the next one leaves the cursor at the
		// join point: joining "ab" and "cd" puts it at 2.
		text.setLine(id, line + text.getLine(id + 1));
		text.removeLine(id + 1);
		text.setIdLineSelected(id);
		text.getCursor().moveTo(text.getLineSelected(), line.length());
	}

	/**
	 * Moves the cursor, extending the selection while shift is held, else clearing it.
	 */
	private void moveCursor(final int idLine, final int index)
	{
		final Text<?> text = getTextEdited();
		final int idStart = text.getIdLineSelected();

		if (getHasShiftPressed())
		{
			selection.onStartSelection(idStart);
		} else
		{
			selection.reset();
		}

		text.setIdLineSelected(idLine);
		// Read back after clamping, since it can differ from idLine at either end of the text.
		final int id = text.getIdLineSelected();
		text.getCursor().moveTo(text.getLineSelected(), index);

		if (getHasShiftPressed() && id != idStart)
		{
			// Moving back into an already selected line shrinks the selection by dropping the line
			// left behind.
			if (selection.isInSelection(id))
			{
				selection.getMap().remove(idStart);
			} else
			{
				// Otherwise the old line is selected to its end when moving down, or to its start
				// when moving up. The new line is selected from its start or end to the cursor.
				selection.setEndX_inData(selection.getDataByID(idStart), (id > idStart) ? text.getLine(idStart).length() : 0);
				selection.addLineInSelection(id, (id > idStart) ? 0 : text.getLineSelected().length(), index);
			}
		}

		selection.onEndSelection(id);
	}
}
