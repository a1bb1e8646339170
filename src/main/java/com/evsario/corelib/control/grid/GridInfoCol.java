/*
 * Builds a grid's column layout from parsed XML. createXmlChilds passes each child element whose
 * name equals one constant to createXmlColumn, which fills a GridColumn from the element's
 * attributes and nested children and appends it to both the full and the visible list. getColumn,
 * getColumnCount and getSumHeight read only the visible list, which setVisibleColumn rebuilds from
 * cell ids. destroy nulls every list, so those methods then throw NullPointerException.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.control.CtlGrid;
import com.mvigs.engine.parser.TBXML;
import com.stealien.const_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.midou.lib.__Memory;
import net.midou.lib.__String;

public class GridInfoCol extends InfoLayout{
	/**
	 * Every parsed column, in document order. resetScreenLayout and destroy iterate this list, so
	 * columns dropped from visibleColumns are still laid out and destroyed.
	 */
	ArrayList<GridColumn> columns2 = new ArrayList<GridColumn>();
	ArrayList<GridColumn> visibleColumns = new ArrayList<GridColumn>();

	public Map<String, GridCell> m_mapBodyCellSearch = new HashMap<String, GridCell>();
	public ArrayList<GridCell> m_arrBodyCellSearch = new ArrayList<GridCell>();
	public GridInfoCol(CtlGrid parent){
		setParent(parent);
	}

	public void createXmlChilds(TBXML tXml, TBXML.TBXMLElement parent){
		TBXML.TBXMLElement child = parent.firstChild;
		while(child != null){
			String name = tXml.elementName(child);
			if(name.equals(const_.S2(4178))){
				createXmlColumn(tXml, child);
			}
			child = child.nextSibling;
		}
	}

	public void createXmlColumn(TBXML tXml, TBXML.TBXMLElement parent){
		//컬럼을 하나 생성.
		GridColumn column =  new GridColumn(this);
		TBXML.TBXMLAttribute tAttr = parent.firstAttribute;
		while(tAttr != null){
			String attrName = tXml.attributeName(tAttr);
			String attrValue = tXml.attributeValue(tAttr);
		
			column.setXMLAttribute(attrName, attrValue);
			
			tAttr = tAttr.next;
		}
		column.createXmlChilds(tXml, parent);
		
		columns2.add(column);
		visibleColumns.add(column);
	}
	
	@Override
	public void destroy(){
		for(GridColumn x : this.columns2){
			x.destroy();
		}
		this.columns2.clear();
		this.columns2 = null;
		this.visibleColumns.clear();
		this.visibleColumns = null;
		this.m_mapBodyCellSearch.clear();
		this.m_mapBodyCellSearch = null;
		this.m_arrBodyCellSearch.clear();
		this.m_arrBodyCellSearch = null;
	}
	
	public GridColumn getColumn(int i){
		return this.visibleColumns.get(i);
	}
	
	public int getColumnCount(){
		return this.visibleColumns.size();
	}
	
	/**
	 * Picks the visible column whose header at headerIdx has the most rows and returns its row
	 * info's summed size for that row count. Column 0 starts as the candidate and k runs from 1 to
	 * size-1; a strictly larger count is needed, so the first column wins ties. Example: counts 1,
	 * 3, 2 select column 1 and return getSumSize(3). Comparisons where either header is null are
	 * skipped, and no visible columns gives 0.
	 */
	public int getSumHeight(int headerIdx){
		int maxRocCountColIdx = 0;
		int i = 0;
		int j = -1;
		int k = 0;
		
		int maxRowCnt = visibleColumns.size() - 1;
		while (i < maxRowCnt) {
			j++;
            k++;
		
			GridHeader header = getColumn(maxRocCountColIdx).getHeader(headerIdx);
			GridHeader colHeader = getColumn(k).getHeader(headerIdx);
			

            if ((header != null && colHeader != null)
                    && header.getRowCount() < colHeader
                    .getRowCount())
                maxRocCountColIdx = k;
            i++;
		}
		if (getColumnCount() > 0) {
		GridHeader header = getColumn(maxRocCountColIdx)
                .getHeader(headerIdx);
		
		return header.getInfoRow().getSumSize(header.getRowCount());
        } else {
        	return 0;
        }
		
		
	}
	
	public void resetScreenLayout(){
		super.resetScreenLayout(1);

		for(GridColumn x : this.columns2){
			x.resetScreenLayout();
		}
	}

	/**
	 * Clears the visible list and calls updateVisible(0, 1) once per id. It then calls
	 * updateVisible(widths[j], 0) for every id, after first appending the column reached through
	 * the cell's infoCell.parent.parent when the id is found in m_mapBodyCellSearch. widths must
	 * be at least as long as ids.
	 */
	public void setVisibleColumn(String[] ids, int[] widths){
		int i = ids.length;
		visibleColumns.clear();
		for (int j = 0; j < i; j++) 
			updateVisible(0, 1);
		
		
		for(int j = 0; j < i; ++j){
			// update visible.
			if(m_mapBodyCellSearch.get(ids[j]) != null)
			visibleColumns.add(m_mapBodyCellSearch.get(ids[j]).infoCell.parent.parent);

	
			updateVisible(widths[j], 0);
		}
		
	}

	@Override
	public void setXMLAttribute(String name, String value) {
		// Splits value on commas into an Integer array, where a piece with count zero or less
		// becomes 0. It then hands the array to one inherited setter chosen by name, with 1 as the
		// index for sizes. A non-null name needs a non-null value.
		if(name != null){
			final ArrayList<Integer> arl = new ArrayList<Integer>();
			arl.ensureCapacity(10);
			
			__Memory.split(value.toCharArray(), ',', new __Memory.__SplitDelegate() {
				@Override
				public boolean pickup(int depth, char[] src, int off, int len,
						int count) {
					arl.add((count<=0?0:__String.toint(src, off, count)));
					return true;
				}
			});	
			arl.trimToSize();
			Integer[] vss = new Integer[arl.size()];
			arl.toArray(vss);

			
			if(name.equals(const_.S2(4179))){
				setVSize(1, vss);
			}else if(name.equals(const_.S2(4180))){
				setHSize(1, vss);
			}else if(name.equals(const_.S2(4181))){
				setVVis(vss);
			}else if(name.equals(const_.S2(4182))){
				setHVis(vss);
			}
			
		}
	}
}
