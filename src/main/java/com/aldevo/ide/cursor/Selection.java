/*
 * Tracks which columns of which editor lines are selected, and implements copy, paste, select-all
 * and delete on the text held by the referenced GuiIDE. A selection is started and finished on a
 * line via onStartSelection and then onEndSelection, which read the cursor column each time.
 * Stored column pairs may be reversed or out of range. Every reader clamps them to the line and
 * orders them before cutting strings. delete() dispatches to a single-line or multi-line removal
 * and then empties the selection.
 */
package com.aldevo.ide.cursor;

import com.aldevo.ide.gui.GuiIDE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Selection {
    /**
     * Maps a line index to {startX, endX}. The TreeMap keeps keys ascending, so copy() emits lines
     * top to bottom and delete() receives them already sorted.
     */
    private Map<Integer, int[]> dataLinesSelected;
    private final GuiIDE<?, ?> refIEditorGui;

    public Selection(GuiIDE<?, ?> refIEditorGui) {
        this.refIEditorGui = refIEditorGui;
        this.dataLinesSelected = new TreeMap<>();
    }

    public String copy() {
        StringBuilder sb = new StringBuilder();
        String lineSeparator = System.lineSeparator();
        for(int id:this.dataLinesSelected.keySet()) {
            int dataStartX = this.getStartX_inData(this.refIEditorGui.getTextEdited().getLine(id), this.getDataByID(id));
            int dataEndX = this.getEndX_inData(this.refIEditorGui.getTextEdited().getLine(id), this.getDataByID(id));
            // Each line is followed by a separator, including the last. For example, "hello" with
            // {4,1} becomes substring(1,4), giving "ell".
            sb.append(this.refIEditorGui.getTextEdited().getLine(id).substring(dataStartX > dataEndX ? dataEndX : dataStartX, dataStartX > dataEndX ? dataStartX : dataEndX) + lineSeparator);
        }
        return sb.toString();
    }

    public void paste(String clipData) {
        if(clipData == null || clipData.isEmpty()) {
            return;
        }
        String lineSeparator = System.lineSeparator();
        // One trailing separator is stripped, so text produced by copy() does not paste an extra
        // empty line. The -1 limit keeps empty lines inside the text.
        String[] lines = (clipData.endsWith(lineSeparator) ? clipData.substring(0, clipData.length() - lineSeparator.length()) : clipData).split(lineSeparator, -1);
        List<String> prePaste = new ArrayList<>();
        for(String v:lines) {
            // Lines over 1000 characters are cut into chunks of at most 1000. A 2500-character
            // line yields chunks of 1000, 1000 and 500.
            if(v.length() > 1000) {
                Matcher m = Pattern.compile(".{1,1000}").matcher(v);
                while(m.find()) {
                    prePaste.add(v.substring(m.start(), m.end()));
                }
            } else {
                prePaste.add(v);
            }
        }
        // A single piece is spliced into the selected line at the cursor index returned by
        // checkCharIndex, and the cursor then moves past the inserted text.
        if(prePaste.size() == 1) {
            this.refIEditorGui.getTextEdited().setValueLineSelected(this.refIEditorGui.getTextEdited().getLineSelected().substring(0, this.refIEditorGui.getTextEdited().checkCharIndex(this.refIEditorGui.getTextEdited().getLineSelected(), this.refIEditorGui.getTextEdited().getCursor().getIndex())) + prePaste.get(0) + this.refIEditorGui.getTextEdited().getLineSelected().substring(this.refIEditorGui.getTextEdited().checkCharIndex(this.refIEditorGui.getTextEdited().getLineSelected(), this.refIEditorGui.getTextEdited().getCursor().getIndex()), this.refIEditorGui.getTextEdited().getLineSelected().length()));
            this.refIEditorGui.getTextEdited().getCursor().moveTo(this.refIEditorGui.getTextEdited().getLineSelected(), this.refIEditorGui.getTextEdited().getCursor().getIndex() + this.refIEditorGui.getTextEdited().checkCharIndex(prePaste.get(prePaste.size() - 1), this.refIEditorGui.getTextEdited().getCursor().getIndex() + prePaste.get(prePaste.size() - 1).length()));
        } else {
            // Several pieces are handed to onNewLine one by one, in their original order.
            for(int i = 0; i < prePaste.size(); i++) {
                this.refIEditorGui.onNewLine(prePaste.get(i));
            }
            this.refIEditorGui.getTextEdited().getCursor().moveTo(this.refIEditorGui.getTextEdited().getLineSelected(), this.refIEditorGui.getTextEdited().checkCharIndex(prePaste.get(prePaste.size() - 1), this.refIEditorGui.getTextEdited().getCursor().getIndex() + prePaste.get(prePaste.size() - 1).length()));
        }
    }

    public void selectAll() {
        this.dataLinesSelected.clear();
        for(int i = 0; i < this.refIEditorGui.getTextEdited().size(); i++) {
            this.addLineInSelection(i, 0, this.refIEditorGui.getTextEdited().getLine(i).length());
        }
    }

    public void onStartSelection(int id) {
        // An existing range is left alone, so repeated calls on the same line keep the first start
        // column.
        if(!this.isInSelection(id)) {
            this.addLineInSelection(id, this.refIEditorGui.getTextEdited().getCursor().getIndex(), this.refIEditorGui.getTextEdited().getCursor().getIndex());
        }
    }

    public void onEndSelection(int id) {
        // Lines whose selection was never started are ignored here.
        if(this.isInSelection(id)) {
            this.setEndX_inData(this.getDataByID(id), this.refIEditorGui.getTextEdited().getCursor().getIndex());
        }
    }

    public final void delete() {
        if(this.dataLinesSelected.isEmpty()) {return;}
        List<Integer> sortID = new ArrayList<>(this.dataLinesSelected.keySet());

        if(sortID.size() == 1) {
            this.deleteOneSelection(sortID.get(0));
        } else {
            this.deleteMultiSelection(sortID);
        }
        // The selection is emptied after either path, so stored ranges never outlive the text they
        // pointed into.
        this.dataLinesSelected.clear();
    }

    /**
     * The line must be in the selection, otherwise getDataByID returns null. For example, "abcdef"
     * with {5,2} is swapped to 2..5 and becomes "abf", with the cursor at column 2.
     */
    public final void deleteOneSelection(int identifiant) {
        String v = this.refIEditorGui.getTextEdited().getLine(identifiant);
        int idxCharStart = this.getStartX_inData(v, this.getDataByID(identifiant));
        int idxCharEnd = this.getEndX_inData(v, this.getDataByID(identifiant));

        if(idxCharStart > idxCharEnd) {
            int tmp = idxCharStart;
            idxCharStart = idxCharEnd;
            idxCharEnd = tmp;
        }
        this.refIEditorGui.getTextEdited().setLine(identifiant, v.substring(0, idxCharStart) + v.substring(idxCharEnd, v.length()));
        this.refIEditorGui.getTextEdited().getCursor().moveTo(this.refIEditorGui.getTextEdited().getLineSelected(), this.refIEditorGui.getTextEdited().checkCharIndex(this.refIEditorGui.getTextEdited().getLine(identifiant), idxCharStart));
    }

    /**
     * Only the first and last listed lines keep text outside their ranges. Every listed line is
     * removed and the two remainders are joined. For example, "hello" {2,5} gives "he" and "world"
     * {0,3} gives "ld", so the merged line is "held".
     */
    public final void deleteMultiSelection(List<Integer> identifiantInSelection) {
        // This sorts the caller's list in place.
        Collections.sort(identifiantInSelection);

        String merge = "";
        int tmp = 0;
        int idFirstElement = identifiantInSelection.get(0);
        String vStart = this.refIEditorGui.getTextEdited().getLine(idFirstElement);
        int as = this.getStartX_inData(vStart, this.getDataByID(idFirstElement));
        int ae = this.getEndX_inData(vStart, this.getDataByID(idFirstElement));

        if(as > ae) {
            tmp = as;
            as = ae;
            ae = tmp;
        }
        merge += vStart.substring(0, as) + vStart.substring(ae, vStart.length());

        int idLastElement = identifiantInSelection.get(identifiantInSelection.size() - 1);

        String vEnd = this.refIEditorGui.getTextEdited().getLine(idLastElement);
        as = this.getStartX_inData(vEnd, this.getDataByID(idLastElement));
        ae = this.getEndX_inData(vEnd, this.getDataByID(idLastElement));

        if(as > ae) {
            tmp = as;
            as = ae;
            ae = tmp;
        }
        merge += vEnd.substring(0, as) + vEnd.substring(ae, vEnd.length());

        // Lines are removed from the highest index down, so each removal does not shift the
        // indices still waiting to be removed.
        for(int i = identifiantInSelection.size() - 1; i >= 0; i--) {
            this.refIEditorGui.getTextEdited().removeLine(identifiantInSelection.get(i));
        }
        this.refIEditorGui.getTextEdited().addLine(idFirstElement, merge);
        this.refIEditorGui.getTextEdited().setIdLineSelected(idFirstElement);
        // The cursor ends at the end of the merged text.
        this.refIEditorGui.getTextEdited().getCursor().moveTo(this.refIEditorGui.getTextEdited().getLineSelected(), this.refIEditorGui.getTextEdited().checkCharIndex(this.refIEditorGui.getTextEdited().getLineSelected(), merge.length()));
    }

    public void addLineInSelection(int idLine, int startX, int endX) {
        // This replaces any range already stored for that line.
        this.dataLinesSelected.put(idLine, new int[]{startX, endX});
    }

    public Map<Integer, int[]> getMap() {
        return this.dataLinesSelected;
    }

    /**
     * The array is the one held in the map, so the change is visible through getMap() without
     * storing it again.
     */
    public void setEndX_inData(int[] data, int value) {
        data[1] = value;
    }

    public int size() {
        return this.dataLinesSelected.size();
    }

    public boolean isInSelection(int idLine) {
        return this.dataLinesSelected.get(idLine) != null;
    }

    public int[] getDataByID(int idLine) {
        return this.dataLinesSelected.get(idLine);
    }

    public int getStartX_inData(String line, int[] data) {
        // The value is clamped to 0..line length. A start of -3 gives 0, and a start of 12 on
        // "abc" gives 3.
        return data[0] > line.length() ? line.length() : data[0] < 0 ? 0 : data[0];
    }

    public int getEndX_inData(String line, int[] data) {
        return data[1] > line.length() ? line.length() : data[1] < 0 ? 0 : data[1];
    }

    public boolean isEmpty() {
        return this.getMap().isEmpty();
    }

    public void reset() {
        this.getMap().clear();
    }

    public String debug(int idLine) {
        if(this.isInSelection(idLine)) {
            // This reports the clamped columns rather than the stored ones, together with the
            // line's length.
            return "id: " + idLine + ", s: " + this.getStartX_inData(this.refIEditorGui.getTextEdited().getLine(idLine), this.getDataByID(idLine)) + ", e: " + this.getEndX_inData(this.refIEditorGui.getTextEdited().getLine(idLine), this.getDataByID(idLine)) + ", l: " + this.refIEditorGui.getTextEdited().getLine(idLine).length();
        }
        return "Not found:" + idLine;
    }
}
