package com.aldevo.ide.postprocessor;

import com.aldevo.conf.LafProperties;
import com.aldevo.ide.gui.GuiIDE;
import org.lwjgl.glfw.GLFW;

import java.util.ArrayList;
import java.util.List;

public abstract class ACompletion<MatrixType, SuggestionType> {

    protected final GuiIDE<MatrixType, ?> refGuiIDE;
    protected final int maxLineDisplayed = 15;
    protected boolean isOpened;
    protected List<String> suggestions;
    protected List<SuggestionType> vanillaSuggestion;
    protected final List<SuggestionType> EMPTY_SUGGESTIONS = new ArrayList<>();
    protected int widthCompletionBox = 0, heightCompletionBox = 0;
    protected int idxSelected, renderX, renderY;
    protected int parentViewportWidth, parentViewportHeight;
    protected String strBeforInsertion, strAfterInsertion, wordBeforeInsertion, defaultProposals;

    public ACompletion(GuiIDE<MatrixType, ?> referenceGuiIDE, String defaultProposals) {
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

    public void init(int parentWidth, int parentHeight) {
        this.parentViewportWidth = parentWidth;
        this.parentViewportHeight = parentHeight;
        this.widthCompletionBox = this.parentViewportWidth / 3;
        this.heightCompletionBox = this.refGuiIDE.fontLineHeight() * this.maxLineDisplayed;
        this.vanillaSuggestion = new ArrayList<>();
    }

    public void render(MatrixType stack, int x, int y, float ticks) {
        if(!this.isOpened()) return;

        this.processCalculSizeAndPosition(x, y, this.refGuiIDE.fontLineHeight());

        this.refGuiIDE.drawRectangle(stack, this.renderX, this.renderY, this.renderX + this.widthCompletionBox, this.renderY + this.heightCompletionBox, LafProperties.BG_COMPLETION_BORDER.color());
        this.refGuiIDE.drawRectangle(stack, this.renderX + 1, this.renderY + 1, this.renderX + this.widthCompletionBox - 1, this.renderY + this.heightCompletionBox - 1, LafProperties.BG_COMPLETION_MAIN.color());

        if(this.suggestions != null && this.suggestions.size() > 0) {
            int iterationY = this.renderY;
            for(int index = this.idxSelected; index < this.suggestions.size(); index++) {
                this.refGuiIDE.drawText(stack, this.suggestions.get(index), this.renderX + 3, iterationY, index == this.idxSelected ? LafProperties.FG_COMPLETION_SELECTED_LINE.color() : LafProperties.FG_COMPLETION_OTHERS_LINE.color());
                iterationY += this.refGuiIDE.fontLineHeight();
                if(index == this.suggestions.size() - 1 || iterationY >= this.renderY + this.heightCompletionBox) break;
            }
        } else {
            this.refGuiIDE.drawText(stack, this.defaultProposals, this.renderX + 3, this.renderY, LafProperties.FG_COMPLETION_SELECTED_LINE.color());
        }
    }

    protected void processCalculSizeAndPosition(int x, int y, int lineHeight) {
        if(this.renderX == x && this.renderY == y) return;
        this.renderX = x + this.widthCompletionBox > this.parentViewportWidth ? this.parentViewportWidth - this.widthCompletionBox : x;
        this.renderY = y + lineHeight + 1 + this.heightCompletionBox > this.parentViewportHeight ? y - this.heightCompletionBox - 1 : y + lineHeight + 1;
        if(this.renderY < 0) {
            this.heightCompletionBox -= (0 - this.renderY);
            this.heightCompletionBox = (this.heightCompletionBox / lineHeight) * lineHeight;
        }
    }

    public final boolean onScroll(double scroll) {
        if(scroll < 0.0) {
            this.idxSelected = this.idxSelected == this.suggestions.size() - 1 ? 0 : this.idxSelected >= this.suggestions.size() - 1 ? this.suggestions.size() - 1 : this.idxSelected + 1;
            return true;
        }
        if(scroll > 0.0) {
            this.idxSelected = this.idxSelected == 0 ? this.suggestions.size() - 1 : this.idxSelected <= 0 ? 0 : this.idxSelected - 1;
            return true;
        }
        return false;
    }

    public final boolean onKeyPressed(int keyCode) {
        switch(keyCode) {
            case GLFW.GLFW_KEY_ESCAPE:
            case GLFW.GLFW_KEY_RIGHT:
            case GLFW.GLFW_KEY_LEFT:
                this.close();
                return true;
            case GLFW.GLFW_KEY_BACKSPACE:
            case GLFW.GLFW_KEY_DELETE:
                this.update();
                return false;
            case GLFW.GLFW_KEY_DOWN:
                this.idxSelected = this.idxSelected == this.suggestions.size() - 1 ? 0 : this.idxSelected >= this.suggestions.size() - 1 ? this.suggestions.size() - 1 : this.idxSelected + 1;
                return true;
            case GLFW.GLFW_KEY_UP:
                this.idxSelected = this.idxSelected == 0 ? this.suggestions.size() - 1 : this.idxSelected <= 0 ? 0 : this.idxSelected - 1;
                return true;
            default:
                break;
        }
        return false;
    }

    public final void close() {
        this.isOpened = false;
    }

    public final void open() {
        this.update();
        this.isOpened = true;
    }

    public abstract void update();

    public boolean isOpened() {
        return this.isOpened;
    }

    public boolean hasSuggestion() {
        return this.suggestions.size() > 0;
    }

    public String getFormattedSuggestion() {
        String suggestion = this.suggestions.get(this.idxSelected);
        int i = this.wordBeforeInsertion.length();

        if(suggestion.length() > i && suggestion.substring(0, i).equals(this.wordBeforeInsertion)) {
            this.strBeforInsertion = this.strBeforInsertion.substring(0, this.strBeforInsertion.length() - i);
        }
        return this.strBeforInsertion + suggestion + this.strAfterInsertion;
    }
}
