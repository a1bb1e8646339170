/*
 * Represents one section of a GridColumn that is parsed from XML, either a header or a body. Each
 * section has one GridInfoRow for row attributes and one GridInfoCell for its cells. Child
 * elements are dispatched by name to the row or the cell parser. The header flag decides, inside
 * GridInfoCell, whether parsed cells are registered in the grid-wide body-cell list.
 */
package com.evsario.corelib.control.grid;

import com.mvigs.engine.parser.TBXML;
import com.stealien.const_;

public class GridHeader {
	boolean header;
	GridInfoCell infoCell;
	GridInfoRow infoRow;
	GridColumn parent;
	int rowCount;
	
	/**
	 * infoCell is created before the header flag is assigned, but it only keeps this reference, so
	 * its later isHeader calls see the final value. parent must already reach the grid through two
	 * getParent calls.
	 */
	public GridHeader(GridColumn parent, boolean header) {
		this.header = false;
		rowCount = 0;
		infoCell = new GridInfoCell(this);
		this.parent = parent;
		this.infoRow = new GridInfoRow(this.parent.getParent().getParent());
		this.header = header;
	}
	
	public void createXmlCellInfo(TBXML xml, TBXML.TBXMLElement element) {
		infoCell.createXmlChilds(xml, element);
	}
	
	/**
	 * Elements matching neither name are skipped, and siblings are handled in document order.
	 */
	public void createXmlChilds(TBXML xml, TBXML.TBXMLElement element) {
		TBXML.TBXMLElement childElem = element.firstChild;
		String elementName;
		while (childElem != null) {
			elementName = xml.elementName(childElem);
			if (elementName.equals(const_.S2(4174))) {
				createXmlRowInfo(xml, childElem);
			} else if (elementName.equals(const_.S2(4175))) {
				createXmlCellInfo(xml, childElem);
			}
			childElem = childElem.nextSibling;
		}
	}
	
	public void createXmlRowInfo(TBXML xml, TBXML.TBXMLElement element) {
		TBXML.TBXMLAttribute attr = element.firstAttribute;
		while (attr != null) {
			infoRow.setXMLAttribute(xml.attributeName(attr), xml.attributeValue(attr));
			attr = attr.next;
		}
	}
	
	public void destroy() {
		parent = null;
		infoRow.destroy();
		infoRow = null;
		infoCell.destroy();
		infoCell = null;
	}
	
	public GridInfoCell getInfoCell() {
		return infoCell;
	}
	
	public GridInfoRow getInfoRow() {
		return infoRow;
	}
	
	public GridColumn getParent() {
		return parent;
	}
	
	public int getRowCount() {
		return rowCount;
	}
	
	public boolean isHeader() {
		return header;
	}
	
	/**
	 * The null checks let this run after destroy without throwing.
	 */
	public void resetScreenLayout() {
		if (infoRow != null) {
			infoRow.resetScreenLayout(0);
		}
		
		if (infoCell != null) {
			infoCell.resetScreenLayout();
		}
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException for a null or non-numeric value.
	 */
	public void setRowCount(String value) {
		rowCount = Integer.valueOf(value);
	}
	
	/**
	 * Only one attribute key is handled; all others are ignored.
	 */
	public void setXMLAttribute(String key, String value) {
		if ((key != null) && (key.equals(const_.S2(4176)))) {
			setRowCount(value);
		}
	}
}
