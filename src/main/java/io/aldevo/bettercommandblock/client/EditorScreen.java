/*
 * Hosts a text editor for one command block as a game screen. The nested IDE subclass of GuiIDE
 * holds the editing logic, and the outer screen forwards tick, scroll, click, key, character and
 * render callbacks to it. In turn, the IDE's overrides reach back into the screen and Minecraft
 * for fonts, clipboard, sounds, widgets, tooltips and the server packet. Construction builds the
 * IDE from querySource.queryChainSource(CMDblock), then runs m_7856_, which stores the window size
 * and calls IDE.init(). Closing asks to save when any loaded text has pending changes.
 */
package io.aldevo.bettercommandblock.client;

import com.aldevo.ide.data.Text;
import com.aldevo.ide.gui.GuiIDE;
import com.aldevo.ide.postprocessor.ITextProcessor;
import com.mojang.blaze3d.vertex.PoseStack;

import io.aldevo.bettercommandblock.ide.WrapperCompletion;
import io.aldevo.bettercommandblock.ide.WrapperQuerySourceCommand;
import io.aldevo.bettercommandblock.ide.WrapperTextProcessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.network.protocol.game.ServerboundSetCommandBlockPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

public class EditorScreen extends Screen implements GuiEventListener {

    /**
     * Used by the nested IDE's constructor; field initializers run after super() and before the
     * constructor body, so it is already set when new IDE(CMDblock) reads it.
     */
    private final WrapperQuerySourceCommand querySource = new WrapperQuerySourceCommand();
    /**
     * One 512x512 atlas for every header button; each icon is a 16x16 cell picked by the u and v
     * offsets given in setupWidget.
     */
    public final ResourceLocation iconIDE = new ResourceLocation("bettercommandblock", "textures/gui/icon_ide.png");
    private final Screen lastScreen = null;

    /**
     * Each points at one button of its group; setupNavigationHeader assigns them and
     * renderButtonInHeader draws only these, so the other buttons of a group, placed at the same
     * spot, stay hidden.
     */
    private ImageButton currentBtnType;
    private ImageButton currentBtnCondition;
    private ImageButton currentBtnModeActivation;

    /**
     * Type group, one button per logical mode, all at one position and all calling
     * IDE.onChangeMode().
     */
    private ImageButton btnImageTypeRedstone;
    private ImageButton btnImageTypeAUTO;
    private ImageButton btnImageTypeSEQUENCE;

    private ImageButton btnImageUnConditional;
    private ImageButton btnImageConditional;

    private ImageButton btnImageActiveRedstone;
    private ImageButton btnImageActiveAuto;

    // ::::::::::::::::::::::::::::::::::::::::::::: API Minecraft ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
    private GuiIDE<PoseStack, Component> IDE;


    public EditorScreen(final String screenTitle, final CommandBlockEntity CMDblock) {
        super(new TranslatableComponent(screenTitle));
        this.IDE = new IDE(CMDblock);// IMPACT Important to use IDE (conflict names)
        // The IDE field must already be assigned here, because m_7856_ ends with this.IDE.init();
        // calling it before the assignment would throw a NullPointerException.
        this.m_7856_();// IMPORTANT refresh window size and initialize the IDE
    }
    // :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

    @Override
    protected void m_7856_() {
        final Minecraft mc = Minecraft.m_91087_();
        this.f_96541_ = mc;
        this.f_96542_ = mc.m_91291_();
        this.f_96547_ = mc.f_91062_;
        // getWidthScreen, getHeightScreen and the right-bar layout in setupWidget read f_96543_
        // and f_96544_, so they are stored before IDE.init() runs; nothing else in this class
        // updates them.
        this.f_96543_ = mc.m_91268_().m_85445_();
        this.f_96544_ = mc.m_91268_().m_85446_();
        this.IDE.init();
    }

    @Override
    public void m_96624_() {
        this.IDE.onTick();
    }

    @Override
    public void m_7379_() {
        // Becomes true if any loaded text reports requireSave(); an empty text list leaves it
        // false, so the screen closes without asking.
        boolean someTextRequierSaveAction = false;
        for (final Text<?> t : this.IDE.getTextLoaded()) {
            if (t.requireSave()) {
                someTextRequierSaveAction = true;
            }
        }

        final Minecraft mc = Minecraft.m_91087_();
        if (someTextRequierSaveAction) {
            // onSave runs only on confirmation; either answer then passes lastScreen to
            // mc.m_91152_, so declining leaves the editor without saving instead of returning to
            // it.
            mc.m_91152_(new ConfirmScreen(clientConfirmAction -> {
                if (clientConfirmAction) {
                    this.IDE.onSave();
                }
                mc.m_91152_(this.lastScreen);
            }, this.IDE.createText("gui.bettercommandblock.confirmscreen.save.title"),
                    this.IDE.createText("gui.bettercommandblock.confirmscreen.save.message")));
        }
        else {
            mc.m_91152_(this.lastScreen);
        }
    }

    // ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

    @Override
    public boolean m_6050_(final double mouseX, final double mouseY, final double scrollDelta) {
        // Only the scroll delta reaches the IDE; the pointer position is ignored and the IDE's
        // return value alone decides whether the scroll counts as handled.
        return this.IDE.onScrolled(scrollDelta);
    }

    @Override
    public boolean m_6375_(final double mouseX, final double mouseY, final int button) {
        // The IDE sees the click first; the superclass handler gets it only when IDE.onClick
        // returns false.
        return this.IDE.onClick(mouseX, mouseY, button) ? true : super.m_6375_(mouseX, mouseY, button);

    }

    @Override
    public boolean m_7933_(final int keyCode, final int scanCode, final int modifiers) {
        // Only keyCode is forwarded and the superclass handler is never called; the IDE reads
        // modifier state through getHasControlDown and getHasShiftPressed instead of the modifiers
        // argument.
        return this.IDE.onKeyPress(keyCode);

    }

    @Override
    public boolean m_5534_(final char codePoint, final int modifiers) {
        return this.IDE.onCharTyped(codePoint);
    }

    @Override
    public void m_6305_(final PoseStack stack, final int x, final int y, final float ticks) {
        // A failure in the background call is logged and swallowed so renderIDE below still draws
        // the editor in the same frame.
        try {
            super.m_7333_(stack);// IMPACT Call translucent background, exception preventer
        }
        catch (final Exception e) {
            GuiIDE.LOGGER.warning("Exception catched during renderBackground()");
        }

        this.IDE.renderIDE(stack, x, y, ticks);

    }


    // IMPACT -------------------------------------------------------------------

    final class IDE extends GuiIDE<PoseStack, Component> {


        public IDE(final CommandBlockEntity CMDblock) {
            // The source chain is queried before completion is attached; WrapperCompletion
            // receives this, so it can be created only after the super(...) call has finished.
            super(EditorScreen.this.querySource.queryChainSource(CMDblock), new WrapperTextProcessor());
            this.setCompletion(new WrapperCompletion(this));
        }

        @Override
        public void onExit() {
            // Same path as the exit button, so leaving from inside the IDE also triggers the
            // unsaved-changes prompt.
            EditorScreen.this.m_7379_();
        }

        @Override
        public void onOpenConfig() {
            final Minecraft mc = Minecraft.m_91087_();
            if (mc != null) {
                mc.m_91152_(new SettingScreen(EditorScreen.this));
            }
        }


        @Override
        public void renderButtonInHeader(final PoseStack matrixStack, final int mouseX, final int mouseY,
                final float ticks) {
            if (EditorScreen.this.currentBtnType != null) {
                EditorScreen.this.currentBtnType.m_6305_(matrixStack, mouseX, mouseY, ticks);
            }

            if (EditorScreen.this.currentBtnType != null) {
                EditorScreen.this.currentBtnModeActivation.m_6305_(matrixStack, mouseX, mouseY, ticks);
            }

            if (EditorScreen.this.currentBtnType != null) {
                EditorScreen.this.currentBtnCondition.m_6305_(matrixStack, mouseX, mouseY, ticks);
            }

            // EditorScreen.super calls Screen's own m_6305_ rather than the override above, so the
            // background and renderIDE calls of that override are not repeated from here.
            EditorScreen.super.m_6305_(matrixStack, mouseX, mouseY, ticks);
        }


        @Override
        public void setupNavigationHeader() {
            // Picks one button per group from the edited text's state; for example a SEQUENCE,
            // conditional, non-automatic command selects btnImageTypeSEQUENCE, btnImageConditional
            // and btnImageActiveRedstone. The buttons are created in setupWidget, so if this runs
            // before it the chosen fields are null.
            switch (EditorScreen.this.IDE.getTextEdited().getCmdLogicalMode()) {
                case AUTO:
                    EditorScreen.this.currentBtnType = EditorScreen.this.btnImageTypeAUTO;
                    break;
                case REDSTONE:
                    EditorScreen.this.currentBtnType = EditorScreen.this.btnImageTypeRedstone;
                    break;
                case SEQUENCE:
                    EditorScreen.this.currentBtnType = EditorScreen.this.btnImageTypeSEQUENCE;
                    break;
                default:
                    EditorScreen.this.currentBtnType = EditorScreen.this.btnImageTypeRedstone;
                    break;
            }

            EditorScreen.this.currentBtnCondition = EditorScreen.this.IDE.getTextEdited().isCmdConditionnal()
                    ? EditorScreen.this.btnImageConditional : EditorScreen.this.btnImageUnConditional;

            EditorScreen.this.currentBtnModeActivation = EditorScreen.this.IDE.getTextEdited().isCmdAutomatic()
                    ? EditorScreen.this.btnImageActiveAuto : EditorScreen.this.btnImageActiveRedstone;

        }

        @Override
        public int fontLineHeight() {
            final Minecraft mc = Minecraft.m_91087_();
            // Without a loaded font the line height falls back to 9; fontWidth, drawText and the
            // two substring methods fall back to 0 or an empty string the same way.
            return mc.f_91062_ == null ? 9 : mc.f_91062_.f_92710_;
        }

        @Override
        public int fontWidth(final String line) {
            final Minecraft mc = Minecraft.m_91087_();
            return mc.f_91062_ == null ? 0 : mc.f_91062_.m_92895_(line);
        }

        @Override
        public String plainSubstrByWidth(final String str, final int width) {
            final Minecraft mc = Minecraft.m_91087_();
            return mc.f_91062_ == null ? "" : mc.f_91062_.m_92834_(str, width);
        }

        @Override
        public String plainTailByWidth(final String str, final int width) {
            final Minecraft mc = Minecraft.m_91087_();
            return mc.f_91062_ == null ? "" : mc.f_91062_.m_92837_(str, width, true);
        }

        @Override
        public boolean getHasControlDown() {
            return Screen.m_96637_();
        }

        @Override
        public boolean getHasShiftPressed() {
            return Screen.m_96638_();
        }

        @Override
        public void setDataClipboard(final String str) {
            final Minecraft instance = Minecraft.m_91087_();
            if (instance != null) {
                // Without a Minecraft instance the write is skipped, and getDataClipboard returns
                // an empty string.
                instance.f_91068_.m_90911_(str);
            }
        }

        @Override
        public String getDataClipboard() {
            final Minecraft instance = Minecraft.m_91087_();
            return instance == null ? "" : instance.f_91068_.m_90876_();
        }

        @Override
        public int getHeightScreen() {
            return EditorScreen.this.f_96544_;
        }

        @Override
        public int getWidthScreen() {
            return EditorScreen.this.f_96543_;
        }

        @Override
        public double getMouseWheelSensitivity() {
            final Minecraft mc = Minecraft.m_91087_();
            // Falls back to a sensitivity of 2.0 when f_91066_ is null.
            return mc.f_91066_ == null ? 2.0D : mc.f_91066_.f_92033_;
        }

        @Override
        public void sendPacketToServer(final Text<?> editedCommandBlockText) {
            // Cast without a check, so the text must have been opened from a CommandBlockEntity or
            // this throws ClassCastException.
            final CommandBlockEntity cmdBlock = (CommandBlockEntity) editedCommandBlockText
                    .getOpenedCommandBlockEntity();
            // IMPACT Change flag automatic
            cmdBlock.m_59137_(editedCommandBlockText.isCmdAutomatic());

            CommandBlockEntity.Mode mode;

            try {
                // Converts by constant name: AUTO, SEQUENCE and REDSTONE map to the same-named
                // CommandBlockEntity.Mode. A name with no match, or a null mode whose toString()
                // call throws, lands in the catch and becomes REDSTONE.
                mode = CommandBlockEntity.Mode.valueOf(editedCommandBlockText.getCmdLogicalMode().toString());
            }
            catch (final Exception e) {
                mode = CommandBlockEntity.Mode.REDSTONE;
            }
            // The packet carries the position from m_6607_(), the command passed through
            // ITextProcessor.sanitizeCommand, the mapped mode, the block's own m_45440_() value
            // unchanged, and the conditional and automatic flags of the edited text.
            EditorScreen.this.getMinecraft().m_91403_()
                    .m_104955_(new ServerboundSetCommandBlockPacket(
                            new BlockPos(cmdBlock.m_59141_().m_6607_()),
                            ITextProcessor.sanitizeCommand(editedCommandBlockText.getRawDataLine_DO_NOT_USE_FOR_MODIFICATION()),
                            mode,
                            cmdBlock.m_59141_().m_45440_(),
                            editedCommandBlockText.isCmdConditionnal(),
                            editedCommandBlockText.isCmdAutomatic()));
        }

        @Override
        public void drawRectangle(final PoseStack matrixStack, final int left, final int top, final int right,
                final int bot, final int color) {
            Screen.m_93172_(matrixStack, left, top, right, bot, color);
        }

        @Override
        public int drawText(final PoseStack matrixStack, final String text, final int x, final int y, final int color) {
            final Minecraft mc = Minecraft.m_91087_();
            return mc.f_91062_ == null ? 0 : mc.f_91062_.m_92883_(matrixStack, text, x, y, color);
        }

        @Override
        public void enableSendRepeadToGui() {
            final Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91068_ != null) {
                mc.f_91068_.m_90926_(true);
            }
        }

        @Override
        public void setupWidget() {
            final int marginLeftRight = 10;

            // IMPACT Top Bar
            final int yStartBarButton = 5;
            // IMPACT Left Bar
            final int xStartBTN_EXIT = marginLeftRight;
            // Left-bar buttons step by 26 pixels, a 16-pixel icon plus a 10-pixel gap: exit at x
            // 10, save 36, undo 62, redo 88, all at y 5.
            final int xStartBTN_SAVE = xStartBTN_EXIT + 26;
            final int xStartBTN_UNDO = xStartBTN_SAVE + 26;
            final int xStartBTN_REDO = xStartBTN_UNDO + 26;
            // IMPACT Right Bar
            final int xStartBTN_CFG = EditorScreen.this.f_96543_ - marginLeftRight - 16;


            // IMPACT ADD BUTTON
            // >---- Button left bar
            EditorScreen.this.m_142416_(new ImageButton(xStartBTN_EXIT, yStartBarButton, 16, 16, 128, 0, 16,
                    EditorScreen.this.iconIDE, 512, 512, e -> EditorScreen.this.m_7379_()));
            // Each ImageButton draws a 16x16 cell at (u, v) of the 512x512 iconIDE atlas; the 16
            // after v is the vertical offset of the hovered image, so a hovered save button shows
            // the cell at (0, 16).
            EditorScreen.this.m_142416_(new ImageButton(xStartBTN_SAVE, yStartBarButton, 16, 16, 0, 0, 16,
                    EditorScreen.this.iconIDE, 512, 512, e -> EditorScreen.this.IDE.onSave()));
            EditorScreen.this.m_142416_(new ImageButton(xStartBTN_UNDO, yStartBarButton, 16, 16, 32, 0, 16,
                    EditorScreen.this.iconIDE, 512, 512, e -> EditorScreen.this.IDE.getTextEdited().onUndo()));
            EditorScreen.this.m_142416_(new ImageButton(xStartBTN_REDO, yStartBarButton, 16, 16, 48, 0, 16,
                    EditorScreen.this.iconIDE, 512, 512, e -> EditorScreen.this.IDE.getTextEdited().onRedo()));

            // The config button starts 26 pixels left of the right edge; with a screen width of
            // 427 it sits at 401, and the type, condition and activation groups follow leftwards
            // at 375, 349 and 323.
            EditorScreen.this.m_142416_(new ImageButton(xStartBTN_CFG, yStartBarButton, 16, 16, 16, 0, 16,
                    EditorScreen.this.iconIDE, 512, 512, e -> this.onOpenConfig()));

            // >---- Button right bar

            // Button for the command block type
            final int xStartBTN_TYPE = xStartBTN_CFG - 16 - 10;
            // Buttons of one group share x and u and differ in v by 32, leaving room for each
            // 16-pixel hover image below its normal one: Redstone at v 0, SEQUENCE 32, AUTO 64.
            EditorScreen.this.btnImageTypeRedstone = new ImageButton(xStartBTN_TYPE, yStartBarButton, 16, 16, 80, 0,
                    16, EditorScreen.this.iconIDE, 512, 512,
                    e -> EditorScreen.this.IDE.onChangeMode());
            EditorScreen.this.btnImageTypeSEQUENCE = new ImageButton(xStartBTN_TYPE, yStartBarButton, 16, 16, 80, 32,
                    16, EditorScreen.this.iconIDE, 512, 512,
                    e -> EditorScreen.this.IDE.onChangeMode());
            EditorScreen.this.btnImageTypeAUTO = new ImageButton(xStartBTN_TYPE, yStartBarButton, 16, 16, 80, 64, 16,
                    EditorScreen.this.iconIDE, 512, 512,
                    e -> EditorScreen.this.IDE.onChangeMode());

            final int xStartBTN_COND = xStartBTN_TYPE - 16 - 10;
            EditorScreen.this.btnImageUnConditional = new ImageButton(xStartBTN_COND, yStartBarButton, 16, 16, 96, 0,
                    16, EditorScreen.this.iconIDE, 512, 512,
                    e -> EditorScreen.this.IDE.onChangeConditional());
            EditorScreen.this.btnImageConditional = new ImageButton(xStartBTN_COND, yStartBarButton, 16, 16, 96, 32, 16,
                    EditorScreen.this.iconIDE, 512, 512,
                    e -> EditorScreen.this.IDE.onChangeConditional());

            // Button for how the command block is activated
            final int xStartBTN_ACT = xStartBTN_COND - 16 - 10;
            EditorScreen.this.btnImageActiveRedstone = new ImageButton(xStartBTN_ACT, yStartBarButton, 16, 16, 112, 0,
                    16, EditorScreen.this.iconIDE, 512, 512,
                    e -> EditorScreen.this.IDE.onChangeActivator());
            EditorScreen.this.btnImageActiveAuto = new ImageButton(xStartBTN_ACT, yStartBarButton, 16, 16, 112, 32, 16,
                    EditorScreen.this.iconIDE, 512, 512,
                    e -> EditorScreen.this.IDE.onChangeActivator());


            // The seven mode buttons go through m_7787_, not m_142416_ like the left bar, and are
            // drawn only via the current* fields in renderButtonInHeader.
            EditorScreen.this.m_7787_(EditorScreen.this.btnImageTypeRedstone);
            EditorScreen.this.m_7787_(EditorScreen.this.btnImageTypeSEQUENCE);
            EditorScreen.this.m_7787_(EditorScreen.this.btnImageTypeAUTO);

            EditorScreen.this.m_7787_(EditorScreen.this.btnImageUnConditional);
            EditorScreen.this.m_7787_(EditorScreen.this.btnImageConditional);

            EditorScreen.this.m_7787_(EditorScreen.this.btnImageActiveRedstone);
            EditorScreen.this.m_7787_(EditorScreen.this.btnImageActiveAuto);

        }

        @Override
        public void playButtonSound() {
            final Minecraft mc = Minecraft.m_91087_();
            // No sound is played when m_91106_() returns null.
            if (mc.m_91106_() != null) {
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12490_, 1.0F));
            }
        }

        @Override
        public void renderToolTip(final PoseStack matrixStack, final Component text, final int x, final int y) {
            EditorScreen.this.m_96602_(matrixStack, text, x, y);
        }

        @Override
        public Component createText(final String str) {
            // Every string is treated as a translation key, such as the confirm-screen keys passed
            // from m_7379_.
            return new TranslatableComponent(str);
        }

    }
}
