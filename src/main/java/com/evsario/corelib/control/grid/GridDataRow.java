/*
 * Represents one row of a CtlGrid. It holds a list of GridDataCell objects parallel to the grid's
 * m_arrBodyCellSearch, together with row flags such as checked, memo, attribute color and the
 * row-widen fields. Cells are looked up by GridCell.getIndex(), which GridInfoCell sets to the
 * cell's position in that grid list, so createData must run after the columns are parsed and
 * before any access by cell. setUpdateData merges the changed cells of another row with the same
 * layout into this one.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.util.CtlCommon;
import com.stealien.const_;

import java.util.ArrayList;

public class GridDataRow {
	public String m_sWidenInitParam;
	byte attrColorCode;
	boolean checked;
	boolean memo;
	private final String memoHeader;	
	private boolean attrColor;
	private String attrColorVal;
	private String memoData;
	/**
	 * Stays -1 until setIndex is called. GridDataComparator's origin mode sorts on it.
	 */
	int index;
	CtlGrid grid;
	private ArrayList<GridDataCell> dataCells;
	boolean calEnd;
	// 가로 확장 체크 여부
	public boolean m_bRowWidenStatus;
	// 가로 확장 폼 파일
	public String m_sRowWidenFormFile;
	// 가로 확장 높이
	public int m_nRowWidenHeight;	
	// 가로 확장 초기화 여부
	public boolean m_bRowWidenInit;
	
	public GridDataRow(CtlGrid parent) {
		grid = parent;
		checked = false;
		memo = false;
		attrColor = false;
		memoHeader = const_.S2(4167); 
		attrColorVal = "";
		memoData = const_.S2(4168);
		index = -1;
		calEnd = false;
		m_bRowWidenStatus = false;
		m_sRowWidenFormFile = "";
		m_nRowWidenHeight = 0;
		m_bRowWidenInit = false;
		// Stays empty until createData fills it.
		dataCells = new ArrayList<GridDataCell>();
	}
	
	/**
	 * Resets each cell through init and clears memo, but keeps the cell count, checked, index and
	 * the row-widen fields.
	 */
	public void clearData() {
		memo = false;
		int colCount = dataCells.size();
		for (int i = 0; i < colCount; i++) {
			GridDataCell oc = dataCells.get(i);
			oc.init();			
		}
	}
	
	/**
	 * Appends rather than replaces, so a second call doubles the list while cell indexes still
	 * point into the first half. Each new cell takes its GridCell's foreground as both fgColor and
	 * orgFgColor.
	 */
	public void createData() {
		int colCount = grid.m_oInfoCol.m_arrBodyCellSearch.size();
		for (int i = 0; i < colCount; i++) {
			GridCell cell = grid.m_oInfoCol.m_arrBodyCellSearch.get(i);
			GridDataCell dataCell = new GridDataCell();
			dataCell.setOrgFgColor(cell.getFgColor());
			dataCells.add(dataCell);
		}
	}
	
	/**
	 * dataCells is null afterwards, so any later call that touches cells throws
	 * NullPointerException.
	 */
	public void destroy() {
		grid = null;
		attrColorVal = null;
		memoData = null;
		for (GridDataCell cell : dataCells) {
			cell.destroy();
		}
		dataCells.clear();
		dataCells = null;
	}
	
	public String getAttrColorVal() {
		return attrColorVal;
	}
	
	public int getColumnCount() {
		return dataCells.size();
	}
	
	/**
	 * Throws NullPointerException when getDataCell returns null, that is, for a null cell or an
	 * out-of-range index.
	 */
	public String getData(GridCell cell) {
		return getDataCell(cell).getData();
	}
	
	/**
	 * A negative or too-large index is caught and printed, and the method returns null.
	 */
	public GridDataCell getDataCell(GridCell cell) {
		if (cell == null) return null;
		GridDataCell dataCell = null;
		try {
			dataCell = dataCells.get(cell.getIndex());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dataCell;
	}
	
	/**
	 * Returns one of two const_ strings depending on isEnable. It returns "" for a null cell or an
	 * index out of range.
	 */
	public String getEnable(GridCell cell) {
		if (cell == null) return "";
		int colPos = cell.getIndex();
		if (colPos < 0) return ""; 
		
		if (colPos < dataCells.size()) {
			GridDataCell cellData = dataCells.get(colPos);
			return cellData.isEnable() ? const_.S2(4169) : const_.S2(4170);
		}
		return "";
	}
	
	public int getIndex() {
		return index;
	}
	
	public String getMemoData() {
		return memoData;
	}
	
	public boolean isAttrColor() {
		return attrColor;
	}
	
	public boolean isCalEnd() {
		return calEnd;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public boolean isMemo() {
		return memo;
	}
	
	public void removeAllData() {
		dataCells.clear();
	}
	
	/**
	 * Walks the body cells of every column. A failure on one cell is printed and the loop
	 * continues.
	 */
	public void setAllData(String value) {
		GridColumn column;
		GridCell cell;
		int colCount = grid.m_oInfoCol.getColumnCount();
		for (int i = 0; i < colCount; i++) {
			column = grid.m_oInfoCol.getColumn(i);
			int bodyCellCount = column.getBodyHeader().infoCell.getCellCount();
			for (int j = 0; j < bodyCellCount; j++) {
				cell = column.getBodyHeader().infoCell.getCell(j);
				setData(cell, value);
			}
		}
	}
	
	public void setAttrColor(boolean isAttrColor) {
		this.attrColor = isAttrColor;
	}
	
	/**
	 * Keeps the raw code and also stores the value CtlCommon.getAttrColor derives from it with a
	 * const_ default.
	 */
	public void setAttrColorVal(byte attrColorCode) {
		this.attrColorCode = attrColorCode;
		this.attrColorVal = CtlCommon.getAttrColor(attrColorCode, const_.S2(4171));
	}
	
	public void setCalEnd(boolean calEnd) {
		this.calEnd = calEnd;
	}
	
	/**
	 * Visible only when value equals one specific const_ string; any other value hides the cell,
	 * and a null value throws.
	 */
	public void setCellVisible(GridCell cell, String value) {
		if (cell == null) return;
		int colPos = cell.getIndex();
		if (colPos < 0) return;
		
		GridDataCell cellData;
		if (colPos < dataCells.size()) {
			cellData = dataCells.get(colPos);
			cellData.setCellVisible(value.equals(const_.S2(4172)));
		}
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	/**
	 * An out-of-range index propagates, and the changed flag from GridDataCell.setData is
	 * discarded.
	 */
	public void setData(int index, String value) throws Exception {
		GridDataCell cell = dataCells.get(index);
		cell.setData(value);
	}
	
	public void setData(GridCell cell, String value) {
		try {
			setData(cell.getIndex(), value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With requester false nothing is written. Otherwise it returns whether the value changed, and
	 * returns false on any exception.
	 */
	public boolean setData(int index, String value, boolean requester) {
		if (!requester) return false;			
		try {
			GridDataCell cell = dataCells.get(index);
			if (cell == null) return false;
			return cell.setData(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean setData(GridCell cell, String value, boolean requester) {
		if (cell == null) return false;
		return setData(cell.getIndex(), value, requester);
	}
	
	public void setEnable(GridCell cell, String value) {
		if (cell == null) return;
		int colPos = cell.getIndex();
		if (colPos < 0) return;
		
		GridDataCell cellData;
		if (colPos < dataCells.size()) {
			cellData = dataCells.get(colPos);
			cellData.setEnable(value.equals(const_.S2(4173)));
		}
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Every cell is reset with init and then given the same data.
	 */
	public void setInitData(String data) {
		int colCount = dataCells.size();
		for (int i = 0; i < colCount; i++) {
			GridDataCell oc = dataCells.get(i);
			oc.init();
			oc.setData(data);
		}
	}
	
	public void setMemo(boolean memo) {
		this.memo = memo;
	}
	
	public void setMemoData(String memoData) {
		this.memoData = memoData;
	}
	
	/**
	 * Only source cells marked changed are copied. Data and attribute always come across, while
	 * sign, high, low, close and open are copied only when non-empty: a source close of "" leaves
	 * a target close of "100" unchanged. Both rows must hold a cell for every body cell, or the
	 * null lookup throws.
	 */
	public void setUpdateData(GridDataRow dataRow) {
		GridColumn column;
		GridCell cell;		
		
		int colCount = grid.m_oInfoCol.getColumnCount();
		for (int i = 0; i < colCount; i++) {
			column = grid.m_oInfoCol.getColumn(i);
			int bodyCellCount = column.getBodyHeader().infoCell.getCellCount();
			for (int j = 0; j < bodyCellCount; j++) {
				cell = column.getBodyHeader().infoCell.getCell(j);
				GridDataCell targetCell = getDataCell(cell);
				GridDataCell sourceCell = dataRow.getDataCell(cell);
				if (sourceCell.isChangedData()) {
					targetCell.setChangedData(sourceCell.isChangedData());
					targetCell.setData(sourceCell.getData());
					targetCell.setAttrData(sourceCell.getAttrData());
					if (sourceCell.getSign().length() != 0) {
						targetCell.setSign(sourceCell.getSign());
					}

					if (sourceCell.getHigh().length() != 0) {
						targetCell.setHigh(sourceCell.getHigh());
					}

					if (sourceCell.getLow().length() != 0) {
						targetCell.setLow(sourceCell.getLow());
					}

					if (sourceCell.getClose().length() != 0) {
						targetCell.setClose(sourceCell.getClose());
					}

					if (sourceCell.getOpen().length() != 0) {
						targetCell.setOpen(sourceCell.getOpen());
					}
				}
			}
		}
	}
}
