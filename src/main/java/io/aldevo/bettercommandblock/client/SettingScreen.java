/*
 * Builds a scrollable settings screen made of stacked foldable sections, each holding rows that
 * read and write configuration property objects. Setup creates four sections in order, each linked
 * to the one above it so its vertical position is computed from that section, and each section's
 * height grows as rows are added to it. Drawing, clicks, typed characters and key presses flow
 * from the screen to its sections and from each section to its rows, and the rows write changes
 * into their property objects at once. The config is saved only in the close method, which then
 * shows the previous screen again. A single offset, scrolledY, is shared by every section and row
 * when they work out where to draw and where to hit-test.
 */
package io.aldevo.bettercommandblock.client;

import com.google.common.collect.Lists;
import com.aldevo.conf.Config;
import com.aldevo.conf.GlobalProperties;
import com.aldevo.conf.IProperties;
import com.aldevo.conf.KeyProperties;
import com.aldevo.conf.LafProperties;
import com.aldevo.utils.Color;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TranslatableComponent;

public class SettingScreen extends Screen
{
	private static final int	FOREGROUND							= Color.toHex(255, 255, 255, 255);
	private static final int	BACKGROUND_FOLDSECTION_TAB			= Color.toHex(75, 75, 75, 255);
	private static final int	BACKGROUND_FOLDSECTION_TAB_HOV		= Color.toHex(65, 65, 65, 255);
	private static final int	RGB_CLOSE							= Color.toHex(255, 0, 0, 185);
	private static final int	RGB_OPEN							= Color.toHex(0, 255, 0, 185);
	private static final int	BACKGROUND_FOLDSECTION_MAIN			= Color.toHex(45, 45, 45, 255);
	private static final int	BORDER_COLOR						= Color.toHex(25, 25, 25, 255);
	/**
	 * Used both as the gap between consecutive sections in getY and as the offset of a row's
	 * content below the row's own origin.
	 */
	private static final int	MARGIN_TOP							= 10;
  /**
   * Added to each section's height after its last row, leaving empty space at the bottom of the
   * section body.
   */
  public static final int PADDING_ELEMENT = 10;

	/**
	 * Shown again by the close method once the config is saved.
	 */
	private final Screen				lastScreen;

	/**
	 * Pixels subtracted from the first section's y; it grows when scrolling down, and every other
	 * position is derived from it.
	 */
	private int							scrolledY;
	/**
	 * Fixed buttons in the left column; they ignore scrolledY.
	 */
	private final List<AbstractWidget>	menu					= Lists.newArrayList();
	/**
	 * Kept in top-to-bottom order; scrolling and close-all read the first and last entries, so
	 * this list must not be empty once setup has run.
	 */
	private final List<FoldingSection>	sections				= Lists.newArrayList();
	/**
	 * Pixels moved per scroll step, never below 1.
	 */
	private int							factorScroll			= 1;

	public SettingScreen(Screen screen)
	{
		// The translated title and the suffix are joined first, and the joined string is then
		// wrapped by text().
		super(SettingScreen.text(I18n.m_118938_("gui.bettercommandblock.configscreen.title", Style.f_131099_) + " - " + "bettercommandblock"));
		lastScreen = screen;
	}

	@Override
	protected void m_7856_()
	{
		super.m_7856_();
		// Clearing here means a repeated call of this method rebuilds the widgets instead of
		// appending a second copy of each one.
		scrolledY = 0;
		menu.clear();
		sections.clear();
		// Example: a sensitivity of 0.5 gives 4 * 0.5 = 2 pixels per step; a sensitivity of 0.1
		// gives 0, which is clamped to 1.
		factorScroll = Math.max(1, (int) (4 * getMouseWheelSensitivity()));

		f_96541_.f_91068_.m_90926_(true);
		// The header tab is three font line heights tall; with a 9-pixel line height that is 27.
		int defaultTabHeight = f_96541_.f_91062_.f_92710_ * 3;
		/** FEATURES **/

		int positionXSection = 100;
		// Sections fill from x = 100 to the right edge, leaving the left column for the
		// 80-pixel-wide menu buttons at x = 10.
		int widthSection = f_96543_ - positionXSection;
    // With no section above it, this one starts open at y = 10, and every later section is placed
    // below it.
    FoldingSection featuresSection = createSection(null, defaultTabHeight, positionXSection, widthSection,
				"gui.bettercommandblock.configscreen.enablefeatures");

		// The two warning rows are added only when f_91073_ is non-null: one when m_7500_ returns
		// false and one when m_91089_ is non-null.
		if (f_96541_.f_91073_ != null)
		{
			if (!f_96541_.f_91074_.m_7500_())
			{
				featuresSection
				    .addTextElement(
				        ChatFormatting.RED
				            + I18n.m_118938_("gui.bettercommandblock.configscreen.warning", Style.f_131099_),
				        "advMode.notAllowed", true);
			}
			if (f_96541_.m_91089_() != null)
			{
        featuresSection
            .addTextElement(ChatFormatting.RED
                + I18n.m_118938_("gui.bettercommandblock.configscreen.warning", Style.f_131099_),
                "gui.bettercommandblock.configscreen.warning.serverproperties", true);
			}
		}
		
		featuresSection.addSwitchElement(GlobalProperties.ENABLE_CANCEL_BREAK);
		featuresSection.addSwitchElement(GlobalProperties.ENABLE_OPEN_CUSTOM_EDITOR);
		featuresSection.addSwitchElement(GlobalProperties.ENABLE_EXECUTE_CMD_BLOCK);
		featuresSection.addInputElement(GlobalProperties.ITEM_BREAK_CMD_BLOCK);
		featuresSection.addInputElement(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR);
    featuresSection.addInputElement(GlobalProperties.ITEM_EXECUTE_CMD_BLOCK);
    // Once the rows are added, the height is the header, plus every row, plus the bottom padding.
    featuresSection.setHeight(featuresSection.m_93694_() + PADDING_ELEMENT);

		/** CONTROLS **/

		FoldingSection controlsSection = createSection(featuresSection, defaultTabHeight, positionXSection, widthSection,
				"gui.bettercommandblock.configscreen.controls.title");

		// Adds one key-binding row per KeyProperties constant, in declaration order.
		for (KeyProperties key : KeyProperties.values())
		{
      controlsSection.addKeyBindingElement(key);
		}

    controlsSection.setHeight(controlsSection.m_93694_() + PADDING_ELEMENT);
 

		/** IDE-STYLE &HIGHLIGHTING **/

		FoldingSection ideSection = createSection(controlsSection, defaultTabHeight, positionXSection, widthSection,
				"gui.bettercommandblock.configscreen.ide.title");

		// The isMinecraftColorName flag splits LafProperties between two sections. Constants with
		// the flag unset go here, and the rest go to the highlighting section further down, so
		// each constant appears in exactly one of them.
		for (LafProperties property : LafProperties.values())
		{
			if (!property.isMinecraftColorName)
			{
        ideSection.addRGBAColorInput(property);
			}
		}

    ideSection.setHeight(ideSection.m_93694_() + PADDING_ELEMENT);

    FoldingSection highlightingSection = createSection(ideSection, defaultTabHeight, positionXSection, widthSection,
        "gui.bettercommandblock.configscreen.highlighting.title");

    // A legend row without a border and without a reset button. Each name in it is preceded by its
    // own formatting code, and the text is word-wrapped like any other description.
    highlightingSection
        .addTextElement("Value",
            ChatFormatting.BLACK + "black\r\n" + ChatFormatting.DARK_BLUE
                + "dark_blue\r\n" + ChatFormatting.DARK_GREEN + "dark_green\r\n"
                + ChatFormatting.DARK_AQUA + "dark_aqua\r\n"
                + ChatFormatting.DARK_RED + "dark_red\r\n"
                + ChatFormatting.DARK_PURPLE + "dark_purple\r\n"
                + ChatFormatting.GOLD + "gold\r\n" + ChatFormatting.GRAY
                + "gray\r\n" + ChatFormatting.DARK_GRAY + "dark_gray\r\n"
                + ChatFormatting.BLUE + "blue\r\n"
                + ChatFormatting.GREEN + "green\r\n"
                + ChatFormatting.AQUA + "aqua\r\n"
                + ChatFormatting.LIGHT_PURPLE + "light_purple\r\n"
                + ChatFormatting.RED + "red\r\n"
                + ChatFormatting.YELLOW
                + "yellow\r\n" + ChatFormatting.WHITE + "white\r\n"
                + ChatFormatting.RESET,
            false);

    for (LafProperties property : LafProperties.values())
      {
        if (property.isMinecraftColorName)
        {
          highlightingSection.addUnicodeColorInput(property);
        }
      }

    highlightingSection.setHeight(highlightingSection.m_93694_() + PADDING_ELEMENT);

		// Buttons are spaced 25 pixels apart by list index: UP at y 10, DOWN at 35, CLOSE ALL at
		// 60.
		menu.add(new Button(10, 10 + menu.size() * 25, 80, 20, SettingScreen.text("UP"), (r) ->
		{
			// Routes through the scroll handler with a delta of +1, so the button moves by one
			// step under the same limits as the mouse wheel.
			m_6050_(0D, 0D, 1D);
		}));
		menu.add(new Button(10, 10 + menu.size() * 25, 80, 20, SettingScreen.text("DOWN"), (r) ->
		{
			m_6050_(0D, 0D, -1D);
		}));
		menu.add(new Button(10, 10 + menu.size() * 25, 80, 20, SettingScreen.text("CLOSE ALL"), (r) ->
		{
			onCloseAllTab();
		}));

		// Uses size + 1, so DONE lands at y 10 + 4 * 25 = 110, leaving one empty slot above it.
		menu.add(new Button(10, 10 + (menu.size() + 1) * 25, 80, 20, SettingScreen.text("DONE"), (r) ->
		{
			m_7379_();
		}));
	}
	
	/**
	 * Draws the background first, then the sections, then the menu buttons last so they stay on
	 * top where they overlap.
	 */
	@Override
	public void m_6305_(PoseStack mtrxStack, int mouseX, int mouseY, float tick)
	{
		// Render the default screen background
		super.m_7333_(mtrxStack);

		for(AbstractWidget widget : sections)
		{
			widget.m_6305_(mtrxStack, mouseX, mouseY, tick);
		}

		for(AbstractWidget button : menu)
		{
			button.m_6305_(mtrxStack, mouseX, mouseY, tick);
		}
	}

	/**
	 * Forwards the tick to every row of every section, whether open or closed. Only rows that
	 * override tick do anything; input rows tick their text field.
	 */
	public void m_96624_() {
		for (FoldingSection section : sections) {
			for (SettingScreen.Element e : section.elements) {
				e.tick();
			}
		}
	}
	
	@Override
	public void m_7379_()
	{
		// Rows have already written their edits into the property objects, so this one call
		// persists all changes before the previous screen is restored.
		Config.get().save();
		f_96541_.m_91152_(lastScreen);
	}

	/**
	 * Folds every section, then resets the scroll so the first header sits at its base position.
	 * With the first section at y 10, getY(0) - 10 gives scrolledY = 0.
	 */
	public void onCloseAllTab()
	{
		for(FoldingSection section : sections)
			section.isOpen = false;
		scrolledY = sections.get(0).getY(0) - 10;
	}

	/**
	 * Every menu button and every section receives the click even after an earlier one handled it;
	 * the result is true if any of them did.
	 */
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button)
	{
		boolean handled = false;
		for(AbstractWidget widget : menu)
			if(widget.m_6375_(mouseX, mouseY, button))
				handled = true;
		for(FoldingSection section : sections)
			if(section.m_6375_(mouseX, mouseY, button))
				handled = true;
		return handled;
	}

	/**
	 * A negative delta scrolls down only while the bottom of the last section is still below the
	 * screen height minus 10. For a closed section, 10 stands in for its height. A positive delta
	 * scrolls up only while the first section's top is above 0. Any non-zero delta returns true,
	 * even when the offset does not change.
	 */
	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta)
	{
		if(delta < 0)
		{
			FoldingSection section = sections.get(sections.size() - 1);
			if(section.getY(scrolledY)
					+ (section.isOpen ? section.m_93694_() : 10) > f_96544_ - 10)
			{
				scrolledY += factorScroll;
			}
			return true;
		}
		else if(delta > 0)
		{
			// Example with a step of 2: from scrolledY = 12 with the first section at base y 10,
			// the top is at -2, so the offset drops to 10. The top is now at 0, so scrolling up
			// stops.
			if(sections.get(0).getY(scrolledY) < 0)
				scrolledY -= factorScroll;
			return true;
		}
		return false;
	}

	@Override
	public boolean m_5534_(char codePoint, int modifiers)
	{
		// The first section that consumes the character stops the loop.
		for(FoldingSection section : sections)
			if(section.m_5534_(codePoint, modifiers))
				return true;
		return false;
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers)
	{
		for(FoldingSection section : sections)
			if(section.m_7933_(keyCode, scanCode, modifiers))
				return true;
		// Falls back to the screen's own key handling when no section consumes the key.
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	/**
	 * The first section is created open at y = 10. Later ones start closed, and their y of 0 plays
	 * no part in positioning because getY derives their position from the section above. The
	 * initial height equals the header, and add() grows it.
	 */
	private FoldingSection createSection(FoldingSection lastSection, int heightHeaderTab, int x, int w,
			String keyI18nTitleSection)
	{
		FoldingSection section = new FoldingSection(x, lastSection == null ? 10 : 0, w, heightHeaderTab,
				SettingScreen.text(keyI18nTitleSection), lastSection == null, lastSection);
		sections.add(section);
		return section;
	}

	public double getMouseWheelSensitivity()
	{
		return f_96541_.f_91066_.f_92033_;
	}

	/**
	 * One collapsible block: a header tab with a title and an open/closed stripe, and a body with
	 * its rows. Its drawn y comes from getY, which walks up the chain of sections above it.
	 */
	private final class FoldingSection extends AbstractWidget
	{
		/**
		 * The section drawn directly above this one; null only for the first section.
		 */
		private final FoldingSection	topChild;
		private final int				tabHeight;
		/**
		 * Vertical offset of the title inside the tab: one font line height.
		 */
		private final int				diffTabTitleY;
		private final int				borderTabSize	= 1;
		/**
		 * Controls whether the body is drawn and whether rows draw and accept input; each row
		 * checks this itself.
		 */
		private boolean					isOpen;
    private List<SettingScreen.Element> elements = Lists.newArrayList();

		private FoldingSection(int x, int y, int w, int h, TranslatableComponent message, boolean open,
				FoldingSection topChild)
		{
			super(x, y, w, h, message);
			isOpen = open;
			this.topChild = topChild;
			tabHeight = SettingScreen.this.f_96541_.f_91062_.f_92710_ * 3;
			diffTabTitleY = SettingScreen.this.f_96541_.f_91062_.f_92710_;
		}

		private final void addInputElement(GlobalProperties properties)
		{
      add(new SettingScreen.InputElement(f_93619_, 0, properties, this, true));
		}

		private final void addTextElement(String titleElementkeyI18n, String messageElementKeyI18n,
				boolean border)
		{
      add(new SettingScreen.Element(f_93619_, 0, titleElementkeyI18n, messageElementKeyI18n, this,
          border, false));
		}

		private final void addSwitchElement(GlobalProperties properties)
		{
      add(new SettingScreen.SwitchElement(f_93619_, 0, properties, this, true));
		}

		private final void addRGBAColorInput(LafProperties properties)
		{
      add(new SettingScreen.ColorInputElement(f_93619_, 0, properties, this, true));
		}

		private final void addUnicodeColorInput(LafProperties properties)
		{
      add(new SettingScreen.ColorInputElement(f_93619_, 0, properties, this, true));
		}

		private final void addKeyBindingElement(KeyProperties key)
		{
      add(new SettingScreen.KeyBindElement(f_93619_, 0, key, this, true));
		}

		/**
		 * A new row's y offset is the section's height at the moment it is added, and the height
		 * then grows by the row's height, so rows stack in call order. Example: a 27-pixel header
		 * and a row 60 tall put the row at 27, grow the section to 87, and place the next row at
		 * 87.
		 */
		private final void add(SettingScreen.Element e)
		{
			elements.add(e);
			f_93619_ += e.m_93694_();
		}

		@Override
    public void m_6303_(PoseStack mtrxStack, int mouseX, int mouseY, float tick)
		{
      // Header fill, using the hover colour while the pointer is over the tab.
      m_93172_(mtrxStack, f_93620_, getY(scrolledY), f_93620_ + f_93618_, getY(scrolledY) + tabHeight,
          tabAABBColision(mouseX, mouseY) ? BACKGROUND_FOLDSECTION_TAB_HOV : BACKGROUND_FOLDSECTION_TAB);

      // A one-pixel stripe along the bottom of the tab, coloured by the open state.
      m_93172_(mtrxStack, f_93620_, getY(scrolledY) + tabHeight - 1, f_93620_ + f_93618_,
          getY(scrolledY) + tabHeight, isOpen ? RGB_OPEN : RGB_CLOSE);

			SettingScreen.this.f_96547_.m_92889_(mtrxStack, m_6035_(), f_93620_ + 10,
					getY(scrolledY) + diffTabTitleY - 1, FOREGROUND);
			if(isOpen)
			{
				// The body spans from the bottom of the tab to the section's full height.
				m_93172_(mtrxStack, f_93620_, getY(scrolledY) + tabHeight, f_93620_ + f_93618_,
						getY(scrolledY) + f_93619_, BACKGROUND_FOLDSECTION_MAIN);
			}
			// Rows are drawn even when the section is closed, because each row skips its own
			// visible parts when isOpen is false.
			for(SettingScreen.Element element : elements)
			{
        element.m_6303_(mtrxStack, mouseX, mouseY, tick);
			}
    }

		@Override
		public boolean m_6375_(double mouseX, double mouseY, int button)
		{
			// Acts only when both f_93623_ and f_93624_ are set and m_7972_ accepts the button.
			if(f_93623_ && f_93624_ && m_7972_(button))
			{
				boolean handled = false;
				// A hit on the header toggles the section, and the rows still get the click
				// afterwards.
				if(tabAABBColision(mouseX, mouseY))
				{
					m_7435_(SettingScreen.this.f_96541_.m_91106_());
					isOpen = !isOpen;
					handled = true;
				}
				for(SettingScreen.Element elem : elements)
				{
					if(elem.m_6375_(mouseX, mouseY, button))
						handled = true;
				}
				return handled;
			}
			return false;
		}

		@Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
		{
			// Keys reach rows only while the section is open; the first row that consumes a key
			// stops the loop.
			if(f_93623_ && f_93624_ && isOpen)
				for(SettingScreen.Element e : elements)
				{
					if(e.m_7933_(keyCode, scanCode, modifiers))
						return true;
				}
			return false;
		}

		@Override
		public boolean m_5534_(char codePoint, int modifiers)
		{
			if(f_93623_ && f_93624_ && isOpen)
				for(SettingScreen.Element e : elements)
				{
					if(e.m_5534_(codePoint, modifiers))
						return true;
				}
			return false;
		}

		@Override
		public void m_142291_(NarrationElementOutput output)
		{

    }

    /**
     * Hit test for the header tab at its scrolled position; it returns false whenever f_93623_ is
     * unset.
     */
    private final boolean tabAABBColision(double mouseX, double mouseY)
		{
			return f_93623_ && mouseX >= f_93620_
					&& mouseY >= getY(scrolledY)
					&& mouseX < f_93620_ + f_93618_
					&& mouseY < getY(scrolledY) + tabHeight;
    }

		/**
		 * The first section sits at its own y minus the scroll. Each later one sits MARGIN_TOP
		 * below the section above, counting that section's full height if it is open or only its
		 * tab if it is closed. Example: first at 10 with height 200 and open, so the second is at
		 * 10 + 200 + 10 = 220; if the first is closed with a 27-pixel tab, the second is at 47.
		 */
		private final int getY(int scrollValue)
		{
			if(topChild == null)
				return f_93621_ - scrollValue;
			return MARGIN_TOP
					+ topChild.getY(scrollValue) + (topChild.isOpen ? topChild.m_93694_() : topChild.tabHeight);
		}
	}

	/**
	 * Base row: a title, a word-wrapped description, an optional border and an optional reset
	 * button. Its f_93621_ is an offset inside the parent section, and getY() turns it into a
	 * screen position.
	 */
	private class Element extends AbstractWidget
	{
		private final List<String>	descriptions	= Lists.newArrayList();
		protected FoldingSection				parent;
		private final int				paddingText		= 5;
		protected final int				elemX;
		protected final int				elemWidth;
		/**
		 * Recomputed during each draw to end just below the last description line; subclasses
		 * place their controls from it, so they must call the base draw first.
		 */
		protected int					descriptionY;
		private final boolean			border;
    protected final Button reset;
		protected final boolean			useButtonReset;

		protected Element(int y, int height, String titleElementkeyI18n, String descriptionKeyI18n,
				FoldingSection parent, boolean border, boolean useButtonReset)
		{
			// Callers pass a height of 0, and the constructor then adds the title and description
			// space to it.
			super(parent.f_93620_, y, parent.m_5711_(), height, SettingScreen.text(titleElementkeyI18n));
			this.parent = parent;
			elemX = f_93620_ + 10;
			elemWidth = f_93618_ - 10 - 10;
			this.border = border;
			this.useButtonReset = useButtonReset;
			// The reset button gets y 0 here; renderBtnReset places it on every draw.
			this.reset= new Button(elemX + 10, 0, calculWidthButton(100, 2), 20, SettingScreen.text(ChatFormatting.RED + "reset"),
					(r) -> onReset());
			Font font = SettingScreen.this.f_96541_.f_91062_;
			// Wraps the translated description to seven eighths of the row's inner width; an inner
			// width of 280 gives 245 pixels.
			List<FormattedText> data = font.m_92865_().m_92432_(
					I18n.m_118938_(descriptionKeyI18n, ""), elemWidth - elemWidth / 8, Style.f_131099_);
			for(FormattedText line : data)
			{
				descriptions
						.add(line.getString().replaceAll("\n", "").replaceAll("\r", ""));
			}
			// Height gained: line height + 1 per description line, plus 10, plus three paddings of
			// 5. Two lines in a 9-pixel font give 20 + 10 + 15 = 45.
			f_93619_ += (font.f_92710_ + 1) * descriptions.size() + 10 + paddingText * 2
					+ paddingText;
		}

		protected void onReset()
		{

		}

		/**
		 * Puts the reset button MARGIN_TOP below the description, on the same line as the subclass
		 * controls, and draws it only for rows built with useButtonReset.
		 */
		protected final void renderBtnReset(PoseStack mtrxStack, int mouseX, int mouseY, float tick,
				AbstractWidget lastAbstractWidget)
		{
			if (this.useButtonReset) {
        this.reset.f_93621_ = this.descriptionY + MARGIN_TOP;
        this.reset.m_6305_(mtrxStack, mouseX, mouseY, tick);
			}
		}
		
		/**
		 * Width for numberBtnInLine buttons sharing the row with 10-pixel gaps; the divisor is at
		 * least 2 and the result is capped at initialSize. With an inner width of 280: three
		 * buttons give (280 - 40) / 3 = 80, and two give 125, capped to 100.
		 */
		protected int calculWidthButton(int initialSize, int numberBtnInLine)
		{
			int btnWidth = (elemWidth - 10 * (numberBtnInLine + 1))
					/ (numberBtnInLine < 2 ? 2 : numberBtnInLine);
			return btnWidth > initialSize ? initialSize : btnWidth;
		}

		@Override
		public void m_6303_(PoseStack mtrxStack, int mouseX, int mouseY, float tick)
		{
			Font fontRenderer = SettingScreen.this.f_96541_.f_91062_;
			// Content starts MARGIN_TOP below the row's origin, and the drawn box leaves the row's
			// last 10 pixels empty as spacing.
			int elemY = getY() + MARGIN_TOP;
			int elemHeight = f_93619_ - 10;
			boolean hasHoverElement = colisionAABB(mouseX, mouseY);
			if (parent.isOpen) {
				int titleWidth = fontRenderer.m_92852_(m_6035_()) + 2;
				int titleHeight = fontRenderer.f_92710_;
				int titleX = elemX + 20;
				// The title is centred vertically on the top border line, so its label box covers
				// part of the border.
				int titleY = elemY - titleHeight / 2;
				int titleColor = FOREGROUND;
				
				if(border)
				{
          m_93172_(mtrxStack, elemX, elemY, elemX + elemWidth, elemY + elemHeight,
              hasHoverElement ? FOREGROUND : BORDER_COLOR);
					m_93172_(mtrxStack, elemX + 1, elemY + 1, elemX + elemWidth - 1, elemY + elemHeight - 1,
							BACKGROUND_FOLDSECTION_MAIN);
          m_93172_(mtrxStack, titleX, titleY, titleX + titleWidth, titleY + titleHeight,
              hasHoverElement ? FOREGROUND : BORDER_COLOR);
					// When hovered, the label box turns light and the title text turns dark,
					// inverting the normal colours.
					titleColor = hasHoverElement ? BORDER_COLOR : FOREGROUND;
				}

				fontRenderer.m_92889_(mtrxStack, m_6035_(), titleX + 1, titleY + 1, titleColor);
			}
			// descriptionY is advanced even when the section is closed, so subclass controls still
			// get up-to-date positions.
			descriptionY = elemY + paddingText + paddingText;
			for (String line : this.descriptions) {
				if (parent.isOpen)
					fontRenderer.m_92883_(mtrxStack, line, elemX + 5, descriptionY, FOREGROUND);
				descriptionY += (fontRenderer.f_92710_ + 1);
			} 
		}

		private final int getY()
		{
			return parent.getY(scrolledY) + f_93621_;
		}

		protected void tick()
		{

		}

		@Override
		public boolean m_6375_(double mouseX, double mouseY, int button)
		{
			// The reset button accepts clicks only when the section is open and the row uses it.
			return parent.isOpen && useButtonReset ? reset.m_6375_(mouseX, mouseY, button) : false;
  }
	
		@Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
		{
			return false;
		}

		@Override
		public boolean m_5534_(char codePoint, int modifiers)
		{
			return false;
		}

		@Override
		public void m_142291_(NarrationElementOutput output)
		{

		}

		/**
		 * Uses the same box as the drawn border, offset by MARGIN_TOP and 10 pixels shorter than
		 * the row.
		 */
		private final boolean colisionAABB(double mouseX, double mouseY)
		{
			return f_93623_ && mouseX >= elemX && mouseY >= getY() + MARGIN_TOP
					&& mouseX < elemX + elemWidth && mouseY < getY() + MARGIN_TOP + f_93619_ - 10;
		}
	}

	/**
	 * A row with a text field bound to a property: the field starts with loadedString, and the
	 * field passes each new string to storeString, so edits reach the property without a confirm
	 * step.
	 */
	private class InputElement extends SettingScreen.Element
	{
		protected final EditBox				input;
		protected final IProperties	properties;
		protected InputElement(int y, int height, IProperties properties, FoldingSection parent, boolean border)
		{
			super(y, height, properties.getKeyI18nTitle(), properties.getKeyI18nDescription(), parent, border, true);
			this.properties = properties;
      this.input = new EditBox(SettingScreen.this.f_96541_.f_91062_, this.elemX + 10, 0, this.elemWidth / 2, 20, SettingScreen.text(""));
			input.m_94144_(properties.loadedString());
			input.m_94151_((r) -> properties.storeString(r));
			// Adds room for the field plus the spacing used below the description.
			f_93619_ += input.m_93694_() + MARGIN_TOP + 10;

			// The reset button sits 10 pixels to the right of the field.
			reset.f_93620_ = input.f_93620_ + input.m_5711_() + 10;
			reset.m_93674_(calculWidthButton(100, 3));
		}

		@Override
		public void m_6303_(PoseStack mtrxStack, int mouseX, int mouseY, float tick)
		{
      super.m_6303_(mtrxStack, mouseX, mouseY, tick);
			// Re-placed on every draw because scrolling and folding move descriptionY.
			input.f_93621_ = descriptionY + MARGIN_TOP;
			if(parent.isOpen)
			{
        input.m_6303_(mtrxStack, mouseX, mouseY, tick);
        renderBtnReset(mtrxStack, mouseX, mouseY, tick, input);
      }
    }

		@Override
		protected void tick()
		{
			input.m_94120_();
		}

		@Override
		public boolean m_6375_(double mouseX, double mouseY, int button)
		{
			// The field gets the click first; the reset button is tried only if the field did not
			// handle it.
			if(parent.isOpen)
				return input.m_6375_(mouseX, mouseY, button)
						|| super.m_6375_(mouseX, mouseY, button);
			return false;
		}

		@Override
		public boolean m_7933_(int keyCode, int scanCode, int modifiers)
		{
			if(parent.isOpen)
				return input.m_7933_(keyCode, scanCode, modifiers)
						|| super.m_7933_(keyCode, scanCode, modifiers);
			return false;
		}

		@Override
		public boolean m_5534_(char codePoint, int modifiers)
		{
			if(parent.isOpen)
				return input.m_5534_(codePoint, modifiers) || super.m_5534_(codePoint, modifiers);
			return false;
		}
		
		@Override
    public void onReset()
		{
			// Resets the property, then reloads the field from it so the text shows the reset
			// value.
			properties.reset();
			input.m_94144_(properties.loadedString());
		}
	}

	/**
	 * An enable/disable pair writing a boolean through setBool. state mirrors the property and
	 * selects which button gets the coloured underline.
	 */
	private final class SwitchElement extends SettingScreen.Element
	{
		private final Button	off;
		private final Button	on;
		private boolean					state;

		protected final GlobalProperties	properties;

		protected SwitchElement(int y, int height, GlobalProperties properties, FoldingSection parent,
				boolean border)
		{
			super(y, height, properties.getKeyI18nTitle(), properties.getKeyI18nDescription(), parent, border, true);
			state = properties.isUsed();
			this.properties = properties;

			// Sized as for three buttons so enable, disable and reset fit on one line.
			int btnWidth = calculWidthButton(100, 3);

			this.on = new Button(this.elemX + 10, 0, btnWidth, 20, SettingScreen.text("enable"), (r) ->
			{
				state = true;
				properties.setBool(state);
			});
			this.off = new Button(this.elemX + 10 + btnWidth + 10, 0, btnWidth, 20, SettingScreen.text("disable"), (r) ->
			{
				state = false;
				properties.setBool(state);
			});
			reset.f_93620_ = off.f_93620_ + off.m_5711_() + 10;
			reset.m_93674_(calculWidthButton(100, 3));

			f_93619_ += this.on.m_93694_() + MARGIN_TOP + 10;
		}

		@Override
		public void m_6303_(PoseStack mtrxStack, int mouseX, int mouseY, float tick)
		{
      super.m_6303_(mtrxStack, mouseX, mouseY, tick);
			int y = descriptionY + MARGIN_TOP;
      this.off.f_93621_ = y;
			this.on.f_93621_ = y;
			if(parent.isOpen)
			{
        off.m_6305_(mtrxStack, mouseX, mouseY, tick);
        on.m_6305_(mtrxStack, mouseX, mouseY, tick);
				// Underlines the active button with a one-pixel bar 3 pixels below it, coloured by
				// the state.
				AbstractWidget w = state ? on : off;
        m_93172_(mtrxStack, w.f_93620_ + 1, w.f_93621_ + w.m_93694_() + 3, w.f_93620_ + w.m_5711_() - 1,
            w.f_93621_ + w.m_93694_() + 4, state ? RGB_OPEN : RGB_CLOSE);
        renderBtnReset(mtrxStack, mouseX, mouseY, tick, on);
			}
		}

		@Override
		public boolean m_6375_(double mouseX, double mouseY, int button)
		{
			if(parent.isOpen)
				return on.m_6375_(mouseX, mouseY, button) || off.m_6375_(mouseX, mouseY, button)
						|| super.m_6375_(mouseX, mouseY, button);
			return false;
		}
		
		@Override
		public void onReset()
		{
			properties.reset();
			// Re-reads the state so the underline follows the reset value.
			state = properties.isUsed();
		}
	}

	/**
	 * An input row with a colour swatch. The field is pushed right and narrowed by its own height
	 * plus a 5-pixel gap, and a bordered square showing the property's color() is drawn in the
	 * freed space. Example: a field 20 tall moves 25 pixels right, and the swatch covers its old
	 * first 20 pixels.
	 */
	private final class ColorInputElement extends InputElement
	{
		protected ColorInputElement(int y, int height, LafProperties properties, FoldingSection parent,
				boolean border)
		{
			super(y, height, properties, parent, border);
			final int gap = 5;
			input.f_93620_ = input.f_93620_ + input.m_93694_() + gap;
			input.m_93674_(input.m_5711_() - input.m_93694_() - gap);
		}

		@Override
		public void m_6303_(PoseStack mtrxStack, int mouseX, int mouseY, float tick)
		{
			if(parent.isOpen)
			{
				super.m_6303_(mtrxStack, mouseX, mouseY, tick);
				final int gap = 5;
        m_93172_(mtrxStack, input.f_93620_ - gap - input.m_93694_() - 1, input.f_93621_ - 1, input.f_93620_ - gap + 1,
            input.f_93621_ + input.m_93694_() + 1, BORDER_COLOR);
        m_93172_(mtrxStack, input.f_93620_ - gap - input.m_93694_(), input.f_93621_, input.f_93620_ - gap,
            input.f_93621_ + input.m_93694_(), ((LafProperties) properties).color());
      }
    }
	}

	/**
	 * A button showing the current binding. Clicking it enters edit mode, where the next key press
	 * that reaches this row becomes the new binding; a click anywhere else cancels edit mode and
	 * restores the label from the stored code.
	 */
	private final class KeyBindElement extends SettingScreen.Element
	{
		private static final String COMBO_CTRL_PREFIX = "ctrl + ";
		private final Button					edit;
		private boolean							isEdited;

		private KeyProperties					key;
		private InputConstants.Key				keyInput;
		private final String					prefix		= ChatFormatting.GOLD + "> " + ChatFormatting.RESET;
		private final String					suffix		= ChatFormatting.GOLD + " <" + ChatFormatting.RESET;

		protected KeyBindElement(int y, int height, KeyProperties key, FoldingSection parent, boolean border)
		{
			super(y, height, key.getKeyI18nTitle(), key.getKeyI18nDescription(), parent, border, true);
			this.key = key;
			// The stored code is read as a KEYSYM key for display.
			this.keyInput = InputConstants.Type.KEYSYM.m_84895_(key.code());
			this.edit = new Button(this.elemX + 10, 0,
					calculWidthButton(100, 2), 20, format(), (btn) ->
					{
						// Entering edit mode relabels the button as "> ? <"; updateMessage also
						// writes the unchanged code back.
						isEdited = true;
						this.updateMessage(InputConstants.Type.KEYSYM.m_84895_(this.key.code()));
					});
			f_93619_ += this.edit.m_93694_() + MARGIN_TOP + 10;
			this.reset.f_93620_ = edit.f_93620_ + edit.m_5711_() + 10;
		}

		@Override
		public boolean m_6375_(double mouseX, double mouseY, int button)
		{
			if(parent.isOpen)
			{
				boolean r = edit.m_6375_(mouseX, mouseY, button);
				// A click that misses the button while editing cancels edit mode and restores the
				// stored binding.
				if(!r && isEdited)
				{
					isEdited = false;
					this.updateMessage(InputConstants.Type.KEYSYM.m_84895_(this.key.code()));
				}
				r = r || super.m_6375_(mouseX, mouseY, button);
				return r;
			}
			return false;
		}

		@Override
		public void m_6303_(PoseStack mtrxStack, int mouseX, int mouseY, float tick)
		{
      super.m_6303_(mtrxStack, mouseX, mouseY, tick);
			this.edit.f_93621_ = this.descriptionY + MARGIN_TOP;
			if(parent.isOpen) {
				this.edit.m_6305_(mtrxStack, mouseX, mouseY, tick);
        renderBtnReset(mtrxStack, mouseX, mouseY, tick, edit);
			} 
		}
		
		@Override
		public boolean m_7933_(int keyCode, int scanCode, int modifiers)
		{
			if(isEdited)
			{
				isEdited = false;
				// The pressed key, built from the key code and scan code, replaces the binding;
				// returning true stops the section from passing the key to later rows.
				updateMessage(InputConstants.m_84827_(keyCode, scanCode));
				return true;
			}
			return super.m_7933_(keyCode, scanCode, modifiers);
		}
		
		@Override
		public void onReset()
		{
			key.reset();
			updateMessage(InputConstants.Type.KEYSYM.m_84895_(key.code()));
		}

		private TranslatableComponent format()
		{
      // Red when containsDuplicatedBindingKey reports a clash for this key, with the ctrl prefix
      // when isComboCTRL is set; in edit mode it shows "?" between the markers.
      return SettingScreen.text((KeyProperties.containsDuplicatedBindingKey(key) ? ChatFormatting.RED : "")
          + (isEdited ? prefix : "") + (key.isComboCTRL() ? COMBO_CTRL_PREFIX : "")
          + (isEdited ? "?" : keyInput.m_84875_().getString()) + (isEdited ? suffix : ""));
    }

		/**
		 * Stores the key's m_84873_ value in the property, then relabels every key row in the same
		 * section, because a change here can start or end a duplicate clash shown on another row.
		 */
		void updateMessage(InputConstants.Key k)
		{
			keyInput = k;
			key.storeInt(keyInput.m_84873_());
			for(SettingScreen.Element element : parent.elements)
				if(element instanceof KeyBindElement)
					((KeyBindElement) element).edit.m_93666_(((KeyBindElement) element).format());
		}
	}

	/**
	 * Wraps the string as a TranslatableComponent key; callers pass both translation keys and
	 * literal text.
	 */
	private static final TranslatableComponent text(final String v) {
		return new TranslatableComponent(v);
	}
}
