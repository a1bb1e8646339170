/*
 * Orders GridDataRow objects for sorting on one grid cell. In origin mode rows follow their stored
 * index. Otherwise memo rows come first, rows lacking a data cell come before rows that have one,
 * and control type 1 compares cell names. Numeric mode parses floats and can multiply them by the
 * cell's up/down state. The cell, type, attr mode and origin mode must be set before sorting.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.util.CtlCommon;

import java.util.Comparator;

public class GridDataComparator implements Comparator<GridDataRow> {
	int rowIndex;
	int colIndex;
	GridCell cell;
	boolean originMode = false;
	boolean numeric = false;
	/**
	 * Only the value 1 changes the numeric comparison.
	 */
	int attrMode = -1;
	String cellId = "";
	
	@Override
	public int compare(GridDataRow item1, GridDataRow item2) {
		if (originMode) {
			// The int indexes are widened to float by compareNum.
			return compareNum(item1.getIndex(), item2.getIndex());
		}
		
		// memo rows sort before data rows
		if ((item1.isMemo()) && (item2.isMemo())) {
			return compareStr(item1.getMemoData(), item2.getMemoData());
		} else if (item1.isMemo()) {
			return -1;
		} else if (item2.isMemo()) {
			return 1;
		}
		
		String data1;
		String data2;
		// getDataCell returns null for a null cell or an out-of-range index. With no cell set,
		// every pair of non-memo rows compares as 0.
		GridDataCell optCell1 = item1.getDataCell(cell);
		GridDataCell optCell2 = item2.getDataCell(cell);
		
		if (optCell1 == null) {
			return (optCell2 == null) ? 0 : -1;
		} else if (optCell2 == null) {
			return 1;
		}
		
		data1 = item1.getData(cell);
		data2 = item2.getData(cell);
		
		// For control type 1 the cells' names are compared instead of their data. The comparison
		// places a row whose name is null or empty first.
		if ((cell != null) && (cell.getControlType() == 1)) {
			boolean named1 = (optCell1.getName() != null) && (!optCell1.getName().equals(""));
			boolean named2 = (optCell2.getName() != null) && (!optCell2.getName().equals(""));
			if (named1 && named2) {
				data1 = optCell1.getName();
				data2 = optCell2.getName();
			} else {
				return named1 ? 1 : (named2 ? -1 : 0);
			}
		}
		
		// An empty string counts as 0, and an unparsable string also leaves 0. With attrMode 1,
		// "12.5" becomes 12.5, -12.5 or 0 for states 1, -1 and anything else.
		if (numeric) {
			float num1 = 0;
			float num2 = 0;
			try {
				num1 = (data1.equals("") ? 0 : Float.parseFloat(data1));
				if (attrMode == 1) {
					num1 *= getAttrColor(optCell1.getAttrData());
				}
			} catch (NumberFormatException ignore) {
			}
			
			try {
				num2 = (data2.equals("") ? 0 : Float.parseFloat(data2));
				if (attrMode == 1) {
					num2 *= getAttrColor(optCell2.getAttrData());	
				}
			} catch (NumberFormatException ignore) {
			}
			
			return compareNum(num1, num2);
		}
		return compareStr(data1, data2);
	}
	
	/**
	 * NaN is neither greater than nor equal to anything, so it yields -1 in either position.
	 */
	public int compareNum(float num1, float num2) {
		if (num1 > num2) {
			return 1;
		} else if (num1 == num2) {
			return 0;
		} else {
			return -1;
		}
	}
	
	/**
	 * This is plain lexicographic order, so "10" sorts before "9". A null left operand throws
	 * NullPointerException.
	 */
	public int compareStr(String num1, String num2) {
		return num1.compareTo(num2);
	}
	
	public void destroy() {
		cellId = null;
		cell = null;
	}
	
	/**
	 * Collapses any state to 1, -1 or 0, so it can act as a sign multiplier.
	 */
	public int getAttrColor(byte data) {
		int color = CtlCommon.getUpDownState(data);
		if (color == 1) {
			return 1;
		} else if (color == -1) {
			return -1;
		} else {
			return 0;
		}
	}
	
	public void setAttr(int mode) {
		this.attrMode = mode;
	}
	
	public void setCell(GridCell cell) {
		this.cell = cell;
	}
	
	/**
	 * setCellId and setIndex both clear origin mode, and setOrigin is the only way to turn it on.
	 */
	public void setCellId(String id) {
		cellId = id;
		originMode = false;
	}
	
	@Deprecated
	public void setIndex(int col, int row) {
		rowIndex = col;
		colIndex = row;
		originMode = false;
	}
	
	public void setOrigin() {
		originMode = true;
	}
	
	/**
	 * Any nonzero type selects numeric comparison.
	 */
	public void setType(int type) {
		numeric = type != 0;
	}
}
