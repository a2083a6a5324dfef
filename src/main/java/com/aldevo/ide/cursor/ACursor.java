package com.aldevo.ide.cursor;

/** The index of the cursor in the selected line. */
public abstract class ACursor {
    /**
     * Clamped at moveTo, but it may exceed a shorter line that is selected later.
     */
    private int index;

    public int getIndex() {
        return this.index;
    }

    public void moveTo(String line, int index) {
        this.index = within(line, index);
    }

    public static String contentBeforeIndex(String line, int index) {
        return line.substring(0, within(line, index));
    }

    public static String contentAfterIndex(String line, int index) {
        return line.substring(within(line, index));
    }

    /** The partial word before the index: the characters after the last space or slash. */
    public static String wordBeforeIndex(String line, int index) {
        String before = contentBeforeIndex(line, index);
        // For "tp @p" and index 5 this gives "@p"; with no space or slash lastIndexOf is -1, so
        // the whole text before the index is returned.
        return before.substring(Math.max(before.lastIndexOf(' '), before.lastIndexOf('/')) + 1);
    }

    private static int within(String line, int index) {
        return Math.max(0, Math.min(index, line.length()));
    }
}
