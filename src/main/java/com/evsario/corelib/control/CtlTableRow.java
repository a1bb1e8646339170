/*
 * Keeps an ordered list of cells for one table row in a Vector, with its top offset, height and
 * visibility.
 */
package com.evsario.corelib.control;

import java.util.Vector;

public class CtlTableRow {

	private float size = 0.0f;
	private float top = 0.0f;
	private boolean visible = true;
	Vector<Object> cells = new Vector<Object>();

	public void addCell(CtlTableCell cellinfo) {

		cells.add((Object) cellinfo);
	}

	public void clearCell() {

		cells.clear();
	}

	/**
	 * Only drops the list; unlike CtlTableColumn.destroy, it does not call destroy on the cells.
	 */
	public void destroy() {

		cells.clear();
		cells = null;
	}

	/**
	 * There is no bounds check, so an out-of-range index throws ArrayIndexOutOfBoundsException
	 * from Vector.get.
	 */
	public Object getCell(int idx) {

		return cells.get(idx);
	}

	public int getCellCount() {

		return cells.size();
	}

	public float getSize() {

		return size;
	}

	public float getTop() {

		return top;
	}

	public boolean isVisible() {

		return visible;
	}

	public void setSize(float index) {

		this.size = index;
	}

	public void setTop(float index) {

		this.top = index;
	}

	public void setVisible(boolean visible) {

		this.visible = visible;
	}
}
