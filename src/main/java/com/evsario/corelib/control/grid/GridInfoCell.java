/*
 * Builds the list of GridCell objects for one GridHeader from XML child elements. In a body
 * section, each created cell is also registered by name in the grid's map and appended to the
 * grid's list. Its index is set to its position in that list, which is how GridDataRow addresses
 * its data cells.
 */
package com.evsario.corelib.control.grid;

import com.mvigs.engine.parser.TBXML;
import com.stealien.const_;

import java.util.ArrayList;

public class GridInfoCell {
	ArrayList<GridCell> cells = new ArrayList<GridCell>();
	GridHeader parent;
	
	public GridInfoCell(GridHeader parent) {
		this.parent = parent;
	}
	
	/**
	 * Cells with a null or empty name are dropped, and each kept cell's layout is computed before
	 * it is added.
	 */
	public void addCell(GridCell cell) {
		if ((cell.getName() == null) || (cell.getName().equals(""))) {
			return;
		}
		cell.setCellLY();
		cells.add(cell);
	}
	
	/**
	 * Attributes are applied first so that the name is known when addCell checks it. Body
	 * registration runs even when addCell dropped an unnamed cell, so that list counts every body
	 * cell.
	 */
	public void createCell(TBXML xml, TBXML.TBXMLElement element) {
		GridCell cell = new GridCell(this);
		TBXML.TBXMLAttribute attr = element.firstAttribute;
		while (attr != null) {
			cell.setXMLAttribute(xml.attributeName(attr), xml.attributeValue(attr));
			attr = attr.next;
		}
		
		addCell(cell);
		cell.createXmlChilds(xml, element);
		if (!this.parent.isHeader()) {
			this.parent.getParent().getParent().m_mapBodyCellSearch.put(cell.getName(), cell);
			this.parent.getParent().getParent().m_arrBodyCellSearch.add(cell);
			// The index is the last position in the list, so the first body cell gets 0 and the
			// third gets 2.
			cell.setIndex(this.parent.getParent().getParent().m_arrBodyCellSearch.size() - 1);
		}
	}
	
	public void createXmlChilds(TBXML xml, TBXML.TBXMLElement element) {
		TBXML.TBXMLElement childElem = element.firstChild;
		while (childElem != null) {
			if (xml.elementName(childElem).equals(const_.S2(4177))) {
				createCell(xml, childElem);
			}
			childElem = childElem.nextSibling;
		}
	}
	
	public void destroy() {
		for (GridCell cell : cells) {
			cell.destroy();
		}
		cells.clear();
		cells = null;
		parent = null;
	}
	
	public GridCell getCell(int index) {
		return cells.get(index);
	}
	
	/**
	 * Returns the first match by linear search, or null. Names here are never null, because
	 * addCell rejects such cells.
	 */
	public GridCell getCell(String name) {
		int cellCount = cells.size();
		for (int i = 0; i < cellCount; i++) {
			GridCell cell = cells.get(i);
			if (cell.getName().equals(name)){
				return cell;
			}
		}
		return null;
	}
	
	public int getCellCount() {
		return cells.size();
	}
	
	public GridHeader getParent() {
		return parent;
	}
	
	public void removeAllCell() {
		cells.clear();
	}
	
	/**
	 * Later cells shift down by one, but the grid list and the indexes stored in the cells stay as
	 * they were.
	 */
	public void removeCell(int index) {
		cells.remove(index);
	}
	
	/**
	 * Recomputes the layout of every cell, for example after the screen size changes.
	 */
	public void resetScreenLayout() {
		for (GridCell cell : cells) {
			cell.setCellLY();
		}
	}
}
