/*
 * Keeps an ordered list of cells for one table column, together with its left offset, width and
 * visibility. Cells are stored as Object, so getCell callers must cast back to CtlTableCell.
 */
package com.evsario.corelib.control;

import java.util.ArrayList;

public class CtlTableColumn {

    private float size = 0.0f;
    private float left = 0.0f;
    private boolean visible = true;
    ArrayList<Object> cells = new ArrayList<Object>();

    public void addCell(CtlTableCell cellinfo) {

        cells.add((Object) cellinfo);
    }

    public void clearCell() {

        cells.clear();
    }

    /**
     * Destroys every cell before dropping the list, so the column owns its cells, and the column
     * cannot be used afterwards.
     */
    public void destroy() {

        for (int i = 0; i < cells.size(); ++i) {
            ((CtlTableCell) cells.get(i)).destroy();
        }
        cells.clear();
        cells = null;
    }

    /**
     * An index at or past the end returns null, and a negative one is caught, printed, and also
     * returns null.
     */
    public Object getCell(int idx) {

        if (idx >= cells.size()) {
            return null;
        }
        try {
            return cells.get(idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCellCount() {

        return cells.size();
    }

    public float getLeft() {

        return this.left;
    }

    public float getSize() {

        return size;
    }

    public boolean isVisible() {

        return this.visible;
    }

    public void setLeft(float index) {

        this.left = index;
    }

    public void setSize(float index) {

        this.size = index;
    }

    public void setVisible(boolean visible) {

        this.visible = visible;
    }
}
