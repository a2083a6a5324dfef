/*
 * Draws a row of tabs, one per text held by the parent IDE. A left click switches the edited text,
 * and the mouse wheel slides the row sideways when it is wider than the screen. setupPosition must
 * run before render. render records the hover state that onClick, onScrolled and tick then read.
 * Each tab subtracts the shared scroll offset from its laid-out x.
 */
package com.aldevo.ide.gui;

import com.aldevo.conf.LafProperties;
import com.aldevo.utils.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar that manage buffer and display multiples cmds block.
 */
public final class TabIDE<MatrixType, TextType>
{
	/**
	 * Ticks the bar must stay hovered, with the mouse still, before the help tooltip shows; the
	 * check is strictly greater, so it appears on the 26th tick.
	 */
	private static final int DELAY_DISPLAY_TOOLTIP = 25;

	private static final int RGB_BORDER_CMD_AUTOMATIC = Color.toHex(132, 87, 192, 255);
	private static final int RGB_BORDER_CMD_REDSTONE = Color.toHex(201, 125, 75, 255);
	private static final int RGB_BORDER_CMD_SEQUENCE = Color.toHex(89, 183, 149, 255);

	private final GuiIDE<MatrixType, TextType> ide;

	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;

	private final int gloabalHeightBorder = 2;
	
	private final List<TabElement> tabElement;
	private int scrollVerticalTabMenu = 0;
	/**
	 * Pixels moved per wheel step: a sensitivity of 1.0 gives 4, and anything under 0.25 truncates
	 * to 0.
	 */
	private int factorScroll;

	private boolean hasFocus = false;
	private int frameCountDisplayToolTip = 0;
	private TextType textToolTipHelp;

	/**
	 * True when the laid-out tabs end past the bar's right edge; it gates both wheel scrolling and
	 * the help tooltip.
	 */
	private boolean requireScroll;

	public TabIDE(final GuiIDE<MatrixType, TextType> parentGuiIDE)
	{
		this.ide = parentGuiIDE;
		this.tabElement = new ArrayList<>();

		for (int i = 0; i < parentGuiIDE.getTextLoaded().size(); i++)
		{
			// Labels are positional, e.g. index 2 becomes CMD[2], and the same index links the tab
			// to its text.
			this.tabElement.add(new TabElement("CMD[" + i + "]", i));
		}
	}

	/**
	 * Count the frames spent hovered before displaying the help
	 */
	public final void tick()
	{
		frameCountDisplayToolTip = (hasFocus) ? frameCountDisplayToolTip + 1 : 0;
	}

	/**
	 * Initialize TabIDE and tab element.
	 */
	public final void setupPosition(int x, int y)
	{
		factorScroll = (int) (4.0 * ide.getMouseWheelSensitivity());
		// The offset is cleared before the layout loop because each tab's getRight subtracts it; a
		// stale offset would lay every tab out shifted left.
		scrollVerticalTabMenu = 0;
		this.x = x;
		this.y = y;
		this.width = ide.getWidthScreen();
		this.height = ide.fontLineHeight() + TabElement.paddingY;
		this.textToolTipHelp = ide.createText("Scroll with mouse wheel for display another element.");

		int localX = x;

		for (TabElement t : tabElement)
		{
			t.setupPosition(localX, this.y);
			localX = t.getRight();
		}

		// localX now holds the last tab's right edge; e.g. three 36-pixel tabs from x 0 end at
		// 108, so a screen 100 wide needs scrolling.
		requireScroll = (localX > getRight());
	}

	private final boolean colisionAABB(final double mouseX, final double mouseY)
	{
		return (mouseX >= this.x && mouseX < getRight() && mouseY >= this.y && mouseY < getBot());
	}

	public final void render(final MatrixType mtxStack, final int mouseX, final int mouseY,
			final float ticks)
	{
		this.hasFocus = colisionAABB(mouseX, mouseY);

		if (this.ide.hasMovedMouse())
		{
			this.frameCountDisplayToolTip = 0;
		}

		// Fills the whole bar in the selected-tab color, then covers all but the bottom strip with
		// the header color; the uncovered strip forms the baseline, so the order matters.
		this.ide.drawRectangle(mtxStack, this.x, this.y, getRight(), getBot(), LafProperties.BG_TAB_SELECTED.color());
		this.ide.drawRectangle(mtxStack, this.x, this.y, getRight(), getBot() - this.gloabalHeightBorder, LafProperties.BG_HEADER.color());

		for (TabElement v : tabElement)
		{
			v.render(mtxStack, mouseX, mouseY, ticks);
		}
	}

	public final void renderToolTip(final MatrixType mtxStack, final int mouseX, final int mouseY, final float ticks)
	{
		if(requireScroll && frameCountDisplayToolTip > DELAY_DISPLAY_TOOLTIP)
		{
			ide.renderToolTip(mtxStack, this.textToolTipHelp, mouseX, mouseY);
		}
	}

	public boolean onClick(final double mouseX, final double mouseY, final int button)
	{
		// Only the primary button counts, and only if the pointer was over the bar at the last
		// render; the first tab hit stops the loop.
		if (button == 0 && hasFocus)
		{
			for (final TabElement v : tabElement)
			{
				if (v.onClick(mouseX, mouseY, button))
				{
					this.frameCountDisplayToolTip = 0;
					return true;
				}
			}

		}

		return false;
	}
	
	/**
	 * Update the scrolling to show the last (or previous) tab element.
	 */
	public final boolean onScrolled(final double scroll)
	{
		if (requireScroll && hasFocus)
		{
			// A negative step moves the row left while the last tab still ends past the bar's
			// right edge; a positive step moves it back while the first tab's drawn x is below 0.
			if (scroll < 0 && tabElement.get(tabElement.size() - 1).getRight() > getRight())
			{
				scrollVerticalTabMenu += factorScroll;
				this.frameCountDisplayToolTip = 0;
				return true;
			} else if (scroll > 0 && tabElement.get(0).getScrolledX() < 0)
			{
				scrollVerticalTabMenu -= factorScroll;
				this.frameCountDisplayToolTip = 0;
				return true;
			}
		}

		return false;
	}

	private final int getRight()
	{
		return this.x + this.width;
	}

	public final int getBot()
	{
		return this.y + this.height;
	}

	private class TabElement
	{
		public final static int paddingX = 6;
		public final static int paddingY = 4;

		final int linkedIndexList;
		int x = 0;
		int y = 0;
		int width = 0;
		int height = 0;
		int hoverOffsetY = 1;

		final String text;

		private TabElement(final String text, final int linkedIndexList)
		{
			this.linkedIndexList = linkedIndexList;
			this.text = text;
		}

		final void setupPosition(final int x, final int y)
		{
			// Width is the label's pixel width plus paddingX, e.g. 30 pixels of text gives a
			// 36-pixel tab.
			setupPosition(x, y, TabIDE.this.ide.fontWidth(this.text) + paddingX);
		}

		final void setupPosition(final int x, final int y, final int w)
		{
			this.x = x;
			this.y = y;
			this.width = w;
			this.height = TabIDE.this.ide.fontLineHeight() + paddingY;
		}

		final void render(final MatrixType mtxStack, final int mouseX, final int mouseY, final float ticks)
		{
			boolean hasFocus = collisionAABB(mouseX, mouseY);
			int c = (hasFocus) ? LafProperties.FG_TAB_TEXT_HOVER.color() : LafProperties.FG_TAB_TEXT.color();
			int offsetY = (hasFocus) ? hoverOffsetY : 0;

			// The tab of the text being edited gets a filled background and always uses the hover
			// text color.
			if (TabIDE.this.ide.getIndexTextEdited() == this.linkedIndexList)
			{
				TabIDE.this.ide.drawRectangle(mtxStack, getScrolledX(), this.y - offsetY, getRight(), getBot(), LafProperties.BG_TAB_SELECTED.color());
				c = LafProperties.FG_TAB_TEXT_HOVER.color();
			}

			TabIDE.this.ide.drawRectangle(mtxStack, getScrolledX(), getBot() - TabIDE.this.gloabalHeightBorder - offsetY, getRight(), getBot(), getBorderColorByMode());
			TabIDE.this.ide.drawText(mtxStack, this.text, getScrolledX() + 3, this.y + 2 - offsetY, c);
		}

		final boolean collisionAABB(final double mouseX, final double mouseY)
		{
			return (mouseX >= getScrolledX() && mouseX < getRight() && mouseY >= this.y && mouseY < getBot());
		}

		final boolean onClick(final double mouseX, final double mouseY, int button)
		{
			if (button == 0 && collisionAABB(mouseX, mouseY))
			{
				TabIDE.this.ide.onChangeEditedText(linkedIndexList);
				TabIDE.this.ide.playButtonSound();
				return true;
			}

			return false;
		}

		final int getBorderColorByMode()
		{
			// The linked text is looked up on every call, so a mode change shows on the next
			// frame; any other mode falls back to the redstone color.
			switch (TabIDE.this.ide.getTextLoaded().get(this.linkedIndexList).getCmdLogicalMode())
			{
			case AUTO:
				return TabIDE.RGB_BORDER_CMD_AUTOMATIC;
			case REDSTONE:
				return TabIDE.RGB_BORDER_CMD_REDSTONE;
			case SEQUENCE:
				return TabIDE.RGB_BORDER_CMD_SEQUENCE;
		}

			return TabIDE.RGB_BORDER_CMD_REDSTONE;
		}

		final int getBot()
		{
			return this.y + this.height;
		}

		final int getRight()
		{
			return getScrolledX() + this.width;
		}

		final int getScrolledX()
		{
			return this.x - scrollVerticalTabMenu;
		}
	}
}
