/*
 * Holds the grid's rows as an ordered list and keeps each row's stored index equal to its list
 * position as rows are added, inserted, moved, trimmed or deleted. Rows arrive either as whole TR
 * records through addTRData and reset, or as real-time BC records through addBCData, which can
 * prepend, append, or update rows found through the key-value-to-row-positions map m_arrKeySearch
 * that setKeySearchAll builds. calSelfItemOperator compares cell values with another row or a
 * fixed value and stores LT/EQ/GT flags on the data cells. setViewInfo and setViewData later read
 * those flags and the rest of the row's cell data to push values, visibility and colours into one
 * row's controls. After destroy every field is null, so the manager cannot be used again.
 */
package com.evsario.corelib.control.grid;

import android.view.View;

import com.evsario.corelib.control.CtlCellBong;
import com.evsario.corelib.control.CtlChange;
import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.control.CtlImage;
import com.evsario.corelib.control.CtlItemLabel;
import com.evsario.corelib.control.CtlLinkForm;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.stealien.const_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class GridDataManager {
	/**
	 * The owning grid: it supplies new rows, the column and BC info objects, the adapter used for
	 * repaints, and the m_isRefresh flag set by addBCData.
	 */
	CtlGrid grid;
	
	private GridInfoDefault infoDefault ;
	private GridInfoUpdateTR infoUpdateTR ;
	private GridInfoUpdateBC infoUpdateBC ;
	
	/**
	 * Only stores references. clearData, setRowCount, setClearRowCount and setKeySearchAll read
	 * grid.m_oInfoUpdateBC rather than the infoUpdateBC passed here.
	 */
	public GridDataManager(CtlGrid grid, GridInfoDefault infoDefault, GridInfoUpdateTR infoUpdateTR, GridInfoUpdateBC infoUpdateBC){
		this.grid = grid;
		this.infoDefault = infoDefault;
		this.infoUpdateTR = infoUpdateTR;
		this.infoUpdateBC = infoUpdateBC;
	}
	// ----------------------------------
	// 정렬타입
	// ----------------------------------
	public static final int SORT_ORG = 0;
	/**
	 * SORT_AST sorts with the comparator and then reverses the result; SORT_DST keeps the
	 * comparator's order as is.
	 */
	public static final int SORT_AST = 1;
	public static final int SORT_DST = 2;
	/**
	 * Row cap for addBCData: zero or less means no cap; a positive value trims every row at
	 * position maxSize and beyond after each BC add.
	 */
	private int maxSize = 0;
	
	/**
	 * One comparator shared by every doSort call; the type, attribute and cell set for one sort
	 * stay on it until the next call changes them.
	 */
	GridDataComparator comparator = new GridDataComparator();
	
	// ----------------------------------
	// 데이터값
	// ----------------------------------
    private ArrayList<GridDataRow> rows = new ArrayList<GridDataRow>();

	// ----------------------------------
	// 갯수
	// ----------------------------------
	public int getSize(){
		return rows.size();
	}
	public void setSize(int nSize){}
	
	// ----------------------------------
	// 추가-편집-제거
	// ----------------------------------
	public void addInitData(GridDataRow data){
		
		// The new row is appended, so its index is the old size: with 3 rows it gets index 3.
		data.setIndex(rows.size());
		rows.add(data);
	}
	public void addRow(){
		
		// createData gives the new row its empty cell set before it joins the list.
		GridDataRow data = new GridDataRow(grid);
		data.createData();
		
		int index = rows.size();
		data.setIndex(index);
		rows.add(index, data);
		
	}
	public void insertRow(int row){
		
		int size = rows.size();
		
		// A target at or past the end pads the list instead of inserting: with 3 rows and row 5, j
		// is 3 and rows with indices 3, 4 and 5 are appended, so row 5 exists afterwards.
		if(size <= row){
			int i = size;
			int j = row-size+1;
			
			for(int p = 0; p < j ; i++,p++)
			{
				GridDataRow data = new GridDataRow(grid);
				data.createData();
				data.setIndex(i);
				rows.add(i, data);
			}		
			return;
			
		}
		
		// Inside the list the row is inserted and every later row is renumbered: inserting at 1
		// into 4 rows shifts the old rows 1..3 to positions 2..4, and the loop sets their indices
		// to 2..4.
		GridDataRow data = new GridDataRow(grid);
		data.createData();
		data.setIndex(row);
		rows.add(row, data);
		
		int newSize = rows.size();
		int i = row + 1;
		for(; i < newSize; i++){
			rows.get(i).setIndex(i);
		}
	}
	
	public void deleteRow(int row){
		
		int nSize = rows.size();
		// A row at or past the end is ignored and nothing changes.
		if( nSize-1 < row ){
			return;
		}
		// Indices are lowered from the deleted row onward before the removal, so each row after it
		// ends with an index equal to its new position.
		discreaseIndex(row);
		rows.remove(row);
		// The key map stores positions, which all shift after a removal, so it is rebuilt from the
		// remaining rows.
		setKeySearchAll(); // 키순서도 재설정한다.
	}
	
	// ----------------------------------
	// 설정-변경
	// ----------------------------------
	public void removeData(int nRow){
		// Unlike deleteRow, this leaves the other rows' stored indices and the key map as they
		// were.
		rows.remove(nRow);
	}
	public void removeData(int nRowStart, int nRowEnd){
		// Walks from nRowEnd-1 down to nRowStart so a removal never shifts a row the loop has yet
		// to reach; positions out of range are skipped. Example: start 2, end 5 removes rows 4, 3,
		// then 2.
		for( int i = nRowEnd - 1; i >= nRowStart; i-- ){
			if( i < 0 || i >= rows.size() ) continue;
			rows.remove(i);
		}
	}
	public void removeDatas(){
		rows.clear();
	}
	public void removeDatas(int nStartRow){
		int nSize = rows.size();
		// Removes the tail from the last row down; an nStartRow at or past the size removes
		// nothing.
		for( int i = nSize-1; i>=nStartRow; i-- ){
			rows.remove(i);
		}
	}
	/**
	 * Lowers by one the stored index of every row from nRow to the end, the row at nRow included.
	 */
	public void discreaseIndex(int nRow){
		int nSize = getSize();
		for( int i = nRow; i< nSize; i++ ){
			GridDataRow data = rows.get(i);
			data.setIndex(data.getIndex()-1);
		}
	}
	
	public void clearData(boolean bRepaint){
		// Clears the highlighted row first, then resets each row's contents through createData
		// while keeping the row count.
		grid.m_oInfoUpdateBC.setHighlightIndex(-1);
		int nSize = rows.size();
		for( int i = 0; i < nSize; i++ ){
			GridDataRow data = rows.get(i);
			data.createData();
		}
		
		if(bRepaint)
			grid.m_oAdapter.notifyDataSetChanged();
	}
	public void clearBodyData(int nStartRow){
		
		int nSize = getSize();
		
		// From nStartRow onward each row is marked checked and every cell blanked; the rows
		// themselves stay. A start at or past the size does nothing.
		for(int i = nStartRow; i < nSize; i++){
			GridDataRow rowData = getData(i);
			rowData.setChecked(true);
			rowData.setAllData("");
		}
	}
	
	public void setAfterAdd(){
	switch(infoDefault.getInitRowSel()){
		default: 
			break;
		}
	}
	
	/**
	 * Trims or pads to nCount rows while keeping the contents of the rows that remain. With 5
	 * rows, 3 removes rows 3 and 4, and 8 appends three fresh rows with indices 5, 6 and 7; an
	 * equal count only clears the highlight and repaints.
	 */
	public void setRowCount(int nCount, boolean bRepaint)
	{
		grid.m_oInfoUpdateBC.setHighlightIndex(-1);
		int nSize = rows.size();
		if( nCount == 0 ){
			removeDatas();
		}
		else if( nCount < nSize ){
			removeDatas(nCount);
		}
		else {
			if( nCount > nSize ){
				int i = nCount-nSize;
				
				for( int j = 0; j < i; j++ ){
					GridDataRow data = new GridDataRow(grid);
					data.createData();
					this.addInitData(data);
				}
			}
		}
		if(bRepaint)
			grid.m_oAdapter.notifyDataSetChanged();
	}
	/**
	 * Same as setRowCount(nCount, true), so the adapter is always notified.
	 */
	public void setRowCount(int nCount)
	{
		setRowCount(nCount,true);
	}
	/* 
	 * 전체 레코드를 지우고  신규로 입력된 레코드 개수만큼 신규로 추가하는 기능
	 */
	public void setClearRowCount(int nCount, boolean bRepaint)
	{
		// Differs from setRowCount in that every row left after trimming also has its data
		// cleared, so no old content survives.
		grid.m_oInfoUpdateBC.setHighlightIndex(-1);
		int nSize = rows.size();
		if (nCount == 0)
		{
			removeDatas();
		}
		else if (nCount < nSize)
		{
			removeDatas(nCount);
		}
		
		
		// The size is read again after trimming so that only the rows that remain are cleared and
		// the padding count uses the new size. Example: 2 rows and nCount 5 clears both rows and
		// then appends 3.
		nSize = rows.size();
		int nLen = nSize;
		for( int i=0; i<nLen; i++ )
		{
			GridDataRow dataRow = rows.get(i);
			dataRow.clearData();
		}
		if( nCount > nSize){
			int i = nCount - nSize;
			int j = 0;
			for( ; j<i; j++ ) {
				GridDataRow data = new GridDataRow(grid);
				data.createData();
				this.addInitData(data);
			}
		}
		if(bRepaint)
			grid.m_oAdapter.notifyDataSetChanged();
	}

	/**
	 * Moves one row: it is removed from nCurrentRow and then inserted at nChangeRow, a position
	 * counted after the removal, or appended when nChangeRow is at or past the size taken before
	 * the removal. Example: A,B,C,D with changeRow(0,2) gives B,C,A,D. Then every row is
	 * renumbered; the key map is not rebuilt.
	 */
	public void changeRow(int nCurrentRow , int nChangeRow){
		if(nChangeRow >= rows.size()){ 
			GridDataRow data = rows.remove(nCurrentRow);
			rows.add(data);
		}else{
			GridDataRow data = rows.remove(nCurrentRow);
			rows.add(nChangeRow , data);
		}
		int size = rows.size();
	    for (int i = 0; i < size; i++) {
	    	GridDataRow data = rows.get(i);
	    	data.setIndex(i);
	        
	    }
	}
	/**
	 * Drops all rows and creates infoDefault.getInitRowCount() fresh rows with indices 0 upward.
	 */
	public void initData(){
		this.removeDatas();
		
		for(int i = 0; i < infoDefault.getInitRowCount() ; i++){
			GridDataRow data = new GridDataRow(grid);
			data.createData();
			this.addInitData(data);
		}
	}

	/**
	 * Only TR mode changes anything. For TR types 0 and 2, rows at and after selectRow are
	 * removed; type 4 does the same except on the first call. Example: 10 rows and selectRow 6
	 * removes rows 6..9. Any other type leaves the rows alone.
	 */
	public void reset(int nMode, boolean bFirst, int selectRow){
		
		int rowSize = 0;
		// TR 데이터일 때만 처리한다.
		if(nMode != DATA_TR){
			return;
		}
		switch(infoUpdateTR.getTrType()){
		case 0:
		case 2:
			rowSize = selectRow;
			if(rowSize == rows.size()) return;
			this.removeDatas(rowSize);
			break;
		case 4:
			if(bFirst) return;
			rowSize = selectRow;
			if(rowSize == rows.size()) return;
			this.removeDatas(rowSize);
			break;
		default:
			break;
		}
	
	}
	public void setMaxSize(int nSize){
		maxSize = nSize;
	}
	
	// ----------------------------------
	// 추가,수정
	// ----------------------------------
	public void addTRData(GridDataRow data,int selectRow, boolean bChecked ,int nSetField){
		// Appends when the list is empty or selectRow is at or past its end, giving the row the
		// next index; otherwise it replaces the row at selectRow. Example: with 4 rows, selectRow
		// 4 appends at index 4 and selectRow 1 replaces row 1.
		int size = rows.size();
		if(size == 0  ||   selectRow >= size){
			data.setIndex(size);
			rows.add(data);
		}else{
			data.setIndex(selectRow);
			rows.set(selectRow, data);	
		}
		
	}
	/**
	 * The real type picks the action: 0 prepends, 1 appends, 2 updates existing rows. Rows added
	 * here are not put into m_arrKeySearch; keyed updates reach them only once setKeySearchAll
	 * runs again.
	 */
	public void addBCData(GridDataRow data,int selectRow, boolean bVisible ,int nLimitCount){
		int size = rows.size();
		
		switch(infoUpdateBC.getRealType()){
			case 0:
				
				if(size == 0){
					
				}else{
					// Every existing index is raised by one before the new row takes index 0, so
					// indices again match positions after the prepend.
					this.increaseIndex(0);
				}
				
				data.setIndex(0);
				rows.add(0, data);
				grid.m_isRefresh = true;
				break;
			case 1:
				data.setIndex(rows.size());
				rows.add(data);
				grid.m_isRefresh = true;
				break;
			case 2:
				GridCell keyCell = infoUpdateBC.getKeyCell();
				
				// In update type 0, range type 0 copies only the key cell into the row at
				// selectRow, and selectRow must lie inside the list. Any other range type updates
				// every row listed under the incoming key value.
				if(infoUpdateBC.getRealUpdateType() == 0){
					if(infoUpdateBC.getRangeType() == 0){
						GridDataRow oDstRow = rows.get(selectRow);
						oDstRow.setData(keyCell, data.getData(keyCell));
					}
					else{  // 건수만큼 스캔
						keyUpdateData(data , keyCell);
					}
				}
				else{
					// Any other update type writes into the fixed row getUpdateRow(); when that
					// row does not exist, nothing is written and m_isRefresh is set to false.
					int nUpdateRow = infoUpdateBC.getUpdateRow();
					if( rows.size() > nUpdateRow ){
						GridDataRow rowData = rows.get(nUpdateRow);
						rowData.setUpdateData(data);
						grid.checkRealRefresh(nUpdateRow);
						grid.m_isRefresh = true;
					}
					else{
						grid.m_isRefresh = false;
					}
				}
              break;
			default:
				break;
		}
		// Applied after every real type. Example: maxSize 100 and a prepend that makes 101 rows
		// removes the last row, position 100.
		if( maxSize > 0 ){
			if( rows.size() > maxSize ){
				int rowSize = maxSize;
				removeDatas(rowSize);
			}
		}
		
	}
	/**
	 * Raises by one the stored index of every row from index to the end.
	 */
	public void increaseIndex(int index){
		int nSize = getSize();
		for( int i = index; i< nSize; i++ ){
			GridDataRow data = rows.get(i);
			data.setIndex(data.getIndex()+1);
		}
	}
	/**
	 * Copies the incoming row into every row registered under its key value. A source row without
	 * the key cell does nothing.
	 */
	public void keyUpdateData(GridDataRow oSrcRow , GridCell keyCell){
		GridDataCell cell = oSrcRow.getDataCell(keyCell);
		if( cell == null ){
			return;
		}
		
		ArrayList<Integer> arr = m_arrKeySearch.get(cell.getData());
		if( arr != null ){
			int nDestRowSize = arr.size();
			for( int i = 0; i < nDestRowSize; i++ ){
				int nDestRow = arr.get(i);
				GridDataRow oDstRow = getData(nDestRow);
				// getData returns null for a position outside the list, so a registered position
				// past the current end is skipped.
				if( oDstRow != null ){
					
					GridDataCell dstCell = oDstRow.getDataCell(keyCell);
					if( dstCell != null ){
						// The key is compared again because the map holds positions, and those
						// rows can hold a different key after rows were moved or replaced without
						// a rebuild.
						if( dstCell.getData().equals(cell.getData()) ){
							
							oDstRow.setUpdateData(oSrcRow);
                            
                            // Only rows on screen are highlighted and refreshed; rows off screen
                            // still get the data copy above.
                            if(grid.isVisibleRow(nDestRow)){ //현재 화면에 보이는 레코드인 경우만
                                //highLight 속성이 true 인 경우 해당 record 의 항목에 대하여 적용한다.
                                if(infoUpdateBC.isHighlightUse() && m_isFirstHighlight ) {
                                	// m_isFirstHighlight is cleared by the first visible match
                                	// even when m_isHighlightAble is false, so a later match does
                                	// not set the highlight.
                                	m_isFirstHighlight = false;
                                	if (m_isHighlightAble) {
    		                            
                                		infoUpdateBC.setHighlightIndex(nDestRow);
    								}
    		                    }
                                
                                grid.checkRealRefresh(nDestRow);
                            }
                            
						}
					}
				}
			}
		}
	}
	
    ////--------------
    //// 실시간 BC 시 highlight 를 위한 전역변수
    ////--------------
    public boolean m_isHighlightAble = false;
	/**
	 * Starts true, and nothing in this class sets it back to true; another highlight after the
	 * first needs it reset from outside.
	 */
	public boolean m_isFirstHighlight = true; // 한번만 처리하기 위한 것.
    
	// ----------------------------------
	// 계산
	// ----------------------------------
	public void calRowOperator(){
	}

	public void chkHighLight(){
	}

	// ----------------------------------
	// 계산
	// ----------------------------------
	public void calSelfItemOperator(int nRow, GridHeader oHeader, GridDataRow oSourceRow){
		// Runs over every cell defined in the header; cells without state info are skipped, and
		// only change range 0 or 1 is evaluated here for this row.
		GridInfoCell oInfoCell = oHeader.getInfoCell();
		int nCellCount = oInfoCell.getCellCount();
		for( int i= 0; i<nCellCount; i++){
			GridCell oCell = oInfoCell.getCell(i);
			if( oCell.getInfoState() == null ){
				continue;
			}
			switch( oCell.getInfoState().getChangeRange() ){
				case 0:
				case 1:
					calSelfCellOperator(nRow, oHeader, oSourceRow, oCell);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Each enabled comparison runs on its own, so one cell can carry LT, EQ and GT flags at the
	 * same time.
	 */
	public void calSelfCellOperator(int nRow, GridHeader oHeader, GridDataRow oSourceRow, GridCell oCellTarget){
		GridInfoStateComp oInfoState = oCellTarget.getInfoState();
		if( oInfoState.isUseStateComp() == false ){
			return;
		}
		if( oInfoState.isUseLTCompOP() ){
			applyStateComp(nRow, DIFF_LT, oInfoState, oHeader, oSourceRow, oCellTarget);
		}
		if( oInfoState.isUseEQCompOP() ){
			applyStateComp(nRow, DIFF_EQ, oInfoState, oHeader, oSourceRow, oCellTarget);
		}
		if( oInfoState.isUseGTCompOP() ){
			applyStateComp(nRow, DIFF_GT, oInfoState, oHeader, oSourceRow, oCellTarget);
		}
	}

	/**
	 * Selects which comparison applyStateComp runs and which flag pair setDiffFlags writes.
	 */
	public static final int DIFF_LT = 0;
	public static final int DIFF_EQ = 1;
	public static final int DIFF_GT = 2;

	/**
	 * Mode values for reset, which acts only on DATA_TR.
	 */
	public static final int DATA_BC = 1;
	public static final int DATA_TR = 0;
	
	/**
	 * Compares a source value from oSourceRow with a destination value and stores the result as FC
	 * and BC flags on the source row's data cell for oCellTarget. Values are parsed with
	 * Double.parseDouble, so a non-numeric string throws NumberFormatException out of this method.
	 */
	private void applyStateComp(int nRowTarget, int nDiffType, GridInfoStateComp infoState, GridHeader oHeader, GridDataRow oSourceRow, GridCell oCellTarget)
	{
		boolean isUseComp_FC = false;
		boolean isUseComp_BC = false;
		switch(nDiffType){
			case DIFF_LT: isUseComp_FC = infoState.isUseLTCompFC(); isUseComp_BC = infoState.isUseLTCompBC(); break;
			case DIFF_EQ: isUseComp_FC = infoState.isUseEQCompFC(); isUseComp_BC = infoState.isUseEQCompBC(); break;
			case DIFF_GT: isUseComp_FC = infoState.isUseGTCompFC(); isUseComp_BC = infoState.isUseGTCompBC(); break;
			default: break;
		}
		
		// The flags always go on the target cell's data, even when a separate srcCell supplies the
		// value being compared.
		GridDataCell sourceCell = oSourceRow.getDataCell(oCellTarget);
	    GridCell srcCell = infoState.getSrcCell();
	    GridCell desCell = infoState.getDesCell();
	    // With no destination cell set, the target cell is compared with itself in another row.
	    if(desCell == null)
	        desCell = oCellTarget;
	    int diffRowGap=0;
	     diffRowGap = infoState.getDesDiffRow();
	        // The destination row is the target row plus the configured offset, clamped to the
	        // list. Example: with 5 rows, row 4 plus 2 becomes 4, and row 0 minus 1 becomes 0.
	        int desRow = nRowTarget+diffRowGap;
	        if(desRow < 0)
	            desRow = 0;
	        else if(desRow >= getSize())
	            desRow = getSize()-1;
	    
        // Destination type 2 compares against the fixed infoState.getDesValue() and reads no row,
        // so the empty-value check below does not apply to it.
        int nDestType = infoState.getDestType();
        // An empty destination value leaves both the FC and the BC flags as they were.
        if ((isUseComp_FC || isUseComp_BC) && nDestType != 2 && getData(desRow).getData(desCell).equals(""))
            return;
		if (isUseComp_FC) {
		    double dDestAmt = 0.0;
		    double dSourAmt = 0.0;
	        if( srcCell == null ){
			    // An empty source value leaves the FC flag as it was.
			    if(!oSourceRow.getData(oCellTarget).equals("")) {
	                dSourAmt = Double.parseDouble(oSourceRow.getData(oCellTarget));
	                dDestAmt = nDestType == 2 ? infoState.getDesValue() : Double.parseDouble(getData(desRow).getData(desCell)); 
	                setDiffFlags(sourceCell, nDiffType, true, dSourAmt, dDestAmt);
			    }
            }
            else{
	            
                if(!oSourceRow.getData(srcCell).equals("")) {
                    dSourAmt = Double.parseDouble(oSourceRow.getData(srcCell));
                    dDestAmt = nDestType == 2 ? infoState.getDesValue() : Double.parseDouble(getData(desRow).getData(desCell)); 
                    setDiffFlags(sourceCell, nDiffType, true, dSourAmt, dDestAmt);
                }
                
            }
		}
		
		if(isUseComp_BC){
        	double dDestAmt = 0.0;
            double dSourAmt = 0.0;

	        if( srcCell == null ){
	        	// An empty source value returns here and leaves the BC flag as it was; the FC
	        	// result above is already stored.
	        	if(oSourceRow.getData(oCellTarget).equals(""))
	        		return;
	        	else {
		        	dSourAmt = Double.parseDouble(oSourceRow.getData(oCellTarget));
		            dDestAmt = nDestType == 2 ? infoState.getDesValue() : Double.parseDouble(getData(desRow).getData(desCell)); 
	        	}
            }
            else{
            	
            	if(oSourceRow.getData(srcCell).equals(""))
					return;    
	            else {
	                dSourAmt = Double.parseDouble(oSourceRow.getData(srcCell));
	            }
	            
	            dDestAmt = nDestType == 2 ? infoState.getDesValue() : Double.parseDouble(getData(desRow).getData(desCell)); 
                
            }
            
            setDiffFlags(sourceCell, nDiffType, false, dSourAmt, dDestAmt);
		}
	}

	/**
	 * Sets exactly one flag, true when the relation holds and false otherwise, so a flag from an
	 * earlier pass is cleared. Example: source 1500 and destination 1450 with DIFF_GT and isFC
	 * sets GT FC to true; with DIFF_LT it sets LT FC to false. EQ uses exact double equality.
	 */
	private void setDiffFlags(GridDataCell sourceCell,int nDiffType,boolean isFC, double dSourAmt, double dDestAmt) {
		switch (nDiffType) {
		case DIFF_LT :
			if (isFC) {
				if ( dSourAmt < dDestAmt) {
					sourceCell.setDrawLTFc(true);
				} else {
					sourceCell.setDrawLTFc(false);
				}
			} else {
                if ( dSourAmt < dDestAmt) {
                    sourceCell.setDrawLTBc(true);
                } else {
                    sourceCell.setDrawLTBc(false);
                }
			}
			break;
		case DIFF_EQ :
			if (isFC) {
				if ( dSourAmt == dDestAmt) {
					sourceCell.setDrawEQFc(true);
				} else {
					sourceCell.setDrawEQFc(false);
				}
			} else {
                if ( dSourAmt == dDestAmt) {
                    sourceCell.setDrawEQBc(true);
                } else {
                    sourceCell.setDrawEQBc(false);
                }
			}
			break;
		case DIFF_GT :
			if (isFC) {
                if ( dSourAmt > dDestAmt) {
                    sourceCell.setDrawGTFc(true);
                } else {
                    sourceCell.setDrawGTFc(false);
                }
			} else {
                if ( dSourAmt > dDestAmt ) {
                    sourceCell.setDrawGTBc(true);
                } else {
                    sourceCell.setDrawGTBc(false);
                }
			}
			break;
		}
	}
	// ----------------------------------
	// 검색-정렬
	// ----------------------------------
	public int findRow(int nStartRow, GridCell oFindCell, String findKey){
		// Linear scan from nStartRow that returns the first row whose cell text equals findKey
		// exactly; -1 when none matches or the start is past the end.
		int nSize = getSize();
		
		for(int i= nStartRow; i< nSize; i++){
			
			GridDataRow data = rows.get(i);
			String sDstKey = data.getData(oFindCell);
			if( sDstKey.equals(findKey) ){
				return i;
			} 
		}
		return -1;
	}
	
	public void doSort(GridCell oCell, int nSortType, int nControlType, int nAttribute, String FieldID){
		int size = rows.size();
		int nfrozonRow = infoDefault.getFrozenRow(); // 고정로우 수만큼 제거
		
		// With no more rows than frozen rows there is nothing to sort.
		if(size > nfrozonRow){
			Vector<GridDataRow> rowSorted = new Vector<GridDataRow>();
			Vector<GridDataRow> rowMemo = new Vector<GridDataRow>();
			// The sort works on a copy; rows is written back position by position at the end.
			rowSorted.addAll(rows);
			
			// 고정 로우는 제외하고 소팅하기
			for( int i = 0; i< nfrozonRow; i++ ){
				// Frozen rows are dropped from the front of the copy, and the write-back starts
				// after them, so they keep their places.
				rowSorted.remove(0);
			}
			// 메모 로우는 따로 모아 정렬된 로우 뒤에 붙인다.
			if( nSortType != SORT_ORG ){
				for( int index  = 0; index < rowSorted.size();  index++){
					GridDataRow oRowData = rowSorted.get(index);
					// index-- undoes the shift caused by the removal so the next row is not
					// skipped; memo rows keep their order. With SORT_ORG memo rows are sorted with
					// the rest.
					if( oRowData.isMemo() ){
						rowSorted.remove(index);
						rowMemo.add(oRowData);
						index--;
					}
				}
			}
			
			comparator.setType(nControlType);
			comparator.setAttr(nAttribute);
			switch(nSortType){
				case SORT_ORG :
					// For SORT_ORG, only setOrigin is called, and the cell and field id from an
					// earlier sort stay on the comparator.
					comparator.setOrigin();
					Collections.sort(rowSorted, comparator);
					break;
				case SORT_AST :
					comparator.setCellId(FieldID);
					comparator.setCell(oCell);
					Collections.sort(rowSorted, comparator);
					Collections.reverse(rowSorted);		
					break;
				case SORT_DST :
					comparator.setCellId(FieldID);
					comparator.setCell(oCell);
					Collections.sort(rowSorted, comparator);
					break;
				default : break;
			}
			int nSortedSize = rowSorted.size();
			for(int i = 0; i < nSortedSize; i++){
				// The total count is unchanged, so sorted rows and then memo rows fill positions
				// frozen..size-1 exactly. Example: 10 rows, 2 frozen, 1 memo: the 7 sorted rows go
				// to 2..8 and the memo row to 9. Stored row indices are not renumbered here.
				rows.set(i+nfrozonRow, rowSorted.get(i));
			}
			nfrozonRow += nSortedSize;
			nSortedSize = rowMemo.size();
			for(int i = 0; i < nSortedSize; i++){
				rows.set(i+nfrozonRow, rowMemo.get(i));
			}
			
			rowSorted.clear();
			rowMemo.clear();
		}
	}
	
	
	public void destroy() {
		grid = null;
		infoUpdateTR = null;
		infoUpdateBC = null;
		infoDefault = null;
		// After this, any call on the manager fails with NullPointerException because each field
		// is null.
		comparator.destroy();
		comparator = null;

		m_arrKeySearch.clear();
		m_arrKeySearch = null;

		for( GridDataRow row : rows ){
			row.destroy();
		}
		rows.clear();
		rows = null;
	}
	/**
	 * Applies setViewInfo to every column view of the row layout; a layout without column views is
	 * left alone.
	 */
	public void setViewInfo(int nRow, GridLayoutRow rowLayout ){
		ArrayList<GridLayoutColumn> arrColumnLayout = rowLayout.getColumnViews();
		if( arrColumnLayout == null ) return;
		int nSize = arrColumnLayout.size();
		for( int i=0;i<nSize; i++ ){
			GridLayoutColumn columnLayout = arrColumnLayout.get(i);
			setViewInfo(columnLayout, nRow, rowLayout);
		}
	}
	
	/**
	 * Returns true when at least one cell of the column was updated; columns with cellMode 2 are
	 * never touched.
	 */
	public boolean setViewInfo(GridLayoutColumn columnLayout, int nRow, GridLayoutRow rowLayout ){
		boolean b = false;
		if( columnLayout == null ) return b;
		if( columnLayout.cellMode == 2 ) return b;
		
		HashMap<String,Integer> mapCellInfo = columnLayout.getCells();
		if( mapCellInfo == null ) return b;
		
		for( String cellName : mapCellInfo.keySet() ){
			if(setViewInfo(columnLayout, cellName, nRow,  rowLayout) ){
				b = true;
			}
		}
		
		return b;
	}

	public boolean setViewInfo(GridLayoutColumn columnLayout, String cellName, int nRow, GridLayoutRow rowLayout ){
		if( columnLayout == null ) return false;
		if( columnLayout.cellMode == 2 ) return false;
		
		ICtlBase cell = columnLayout.getCell(cellName);
		
		return setViewInfo( cell, columnLayout, cellName, nRow,  rowLayout);
	}

	/**
	 * Pushes one data cell of row viewRow into its control. Compared with setViewData it also sets
	 * one-line display, bong enable state and the mask, and falls back to the cell's own colour
	 * when there is no state info, but it has no image wait and no widen form.
	 */
	public boolean setViewInfo(ICtlBase cell, GridLayoutColumn columnLayout, String cellName, int viewRow, GridLayoutRow rowLayout ){
		if( cell == null  ) 						return false;
		if( columnLayout == null ) 					return false;
		if( columnLayout.cellMode == 2 ) return false;
		if( viewRow < 0 ) 							return false;
		// A row outside the list, a missing grid cell or a missing data cell returns false before
		// any control is changed.
		if( rows.size() <= viewRow ) 					return false;
		
		GridInfoCol infoCol = grid.m_oInfoCol;
		GridDataRow rowData = rows.get(viewRow);
		if( rowData == null ) return false;
		String sVal;
		
		// set data
		GridHeader header = columnLayout.getColumnInfo().getBodyHeader();
		GridInfoCell infoCell = header.getInfoCell();
		GridCell gridCell = infoCell.getCell(cellName);
		
		if( gridCell == null ) return false;
		
		int controlType = gridCell.getControlType();
		
		GridDataCell gridCellData = rowData.getDataCell(gridCell);

		if( gridCellData == null ) return false;
		
		// Column visibility comes from the column info: 0 shows the column and any other value
		// makes it GONE.
		int type = infoCol.getVisible(columnLayout.getColIndex());
		if( type == 0 ){
			columnLayout.setVisibility(View.VISIBLE);
		}
		else{
			columnLayout.setVisibility(View.GONE);
		}

		//가시성 설정
		int nVisible = gridCellData.isShow();
		// Per-cell visibility is pushed only when the grid uses script show; otherwise the control
		// keeps its current visibility.
		if(grid.m_isUseScriptShow){
			cell.setVisible( (nVisible==0 ? const_.S2(4143) : const_.S2(4144)) ); // 스크립트로 보이게 처리하였으면 셋팅되야됨.	
		}
		
		// The control type decides the cast, so a control of another class under that type throws
		// ClassCastException.
		if(controlType == 2 ){
			CtlChange changeCell = (CtlChange)cell;
			
			// 전일대비 부호 셋팅
			changeCell.setCaptionSign(gridCellData.getSign());
		}	
		else if( controlType == 1 ){
			CtlItemLabel itemLabel = (CtlItemLabel)cell;
			int t = itemLabel.getType();
			
			// Bit 4 of the label type turns on candle drawing from base, open, high, low and
			// close.
			if((t & 4) != 0){
				// 캔들 마크 처리 시 해당 타입을 가지로 동작한다.
				itemLabel.setOneLineDisp(grid.isSingle() ? const_.S2(4145) : const_.S2(4146)); //한줄 표시 가능하면 한줄표시 처리
				itemLabel.setCandle(Util.doubleValue(gridCellData.getBase()), Util.doubleValue(gridCellData.getOpen()),
						Util.doubleValue(gridCellData.getHigh()), Util.doubleValue(gridCellData.getLow()),
						Util.doubleValue(gridCellData.getClose()));
			}
			
			{
				itemLabel.setNewImage(gridCellData.getNews());
				itemLabel.setGonsiImage(gridCellData.getGongsi());
				itemLabel.setForeignEnterImage(gridCellData.getForeignEnterType());
			}
		}
		else if( controlType == 3){
			CtlCellBong bongCell = (CtlCellBong)cell;
			ArrayList arrData = new ArrayList();
			arrData.add(gridCellData.getBase());
			arrData.add(gridCellData.getOpen());
			arrData.add(gridCellData.getHigh());
			arrData.add(gridCellData.getLow());
			arrData.add(gridCellData.getClose());
			bongCell.procMessage(const_.S2(4147), gridCell.getData(), arrData);
			
			if( gridCellData.isEnable() ){
				bongCell.setEnable(const_.S2(4148));
			}
			else{
				bongCell.setEnable(const_.S2(4149));	
			}
		}else if(controlType == 8){

			CtlLinkForm oMainCell = (CtlLinkForm)cell;
			
			FormManager oFormMgr = oMainCell.getLinkFormMgr();
			
			if(oFormMgr != null) {
				String triggerCtl = grid.getCtlName();

                String triggerData = String.format(const_.S2(4152), gridCellData.getData());

                oFormMgr.fireEvent(triggerCtl, const_.S2(4150), const_.S2(4151), triggerData);
			}
		}
		
		if( gridCell.getStrMask() != null ){
			cell.setProperty(const_.S2(4153), gridCell.getStrMask());
		}
		
		// The field data object belongs to the shared grid cell definition and is overwritten on
		// every call, so it holds the values of the row rendered last.
		gridCell.getFieldData().strData=gridCellData.getData();
		gridCell.getFieldData().bAttrValue=gridCellData.getAttrData();
		if( controlType != 3 ){
			cell.procMessage(const_.S2(4154), rowData.getData(gridCell), gridCell.getFieldData());
			// 콤보테이블 처리용 이미지 엔터를 넣어준다.
			if( controlType == 4 ||  controlType == 5 ||  controlType == 9){
				sVal = gridCellData.isEnable() ?  const_.S2(4156) : const_.S2(4157);
				cell.procMessage(const_.S2(4155), sVal, null);
			
				sVal = gridCellData.isVisible() ?  const_.S2(4159) : const_.S2(4160);
				cell.procMessage(const_.S2(4158), sVal, null);
			}
		}
		
        if(controlType == 1){// 라벨이 아닌 경우에는 처리 안한다.
        	CtlItemLabel oItem = (CtlItemLabel)cell;
			
			//이름이 비어 있으면 값을 입력해 준다.
			if(oItem.getNameData().equals("")){
				if( gridCellData.getName() != null && gridCellData.getName().equals("") == false ){
					oItem.setNameData(gridCellData.getName());
                }
            }
        }
		
		//색상 적용.
		gridCellData.setDiffColor(false);
		
		// The BC flags are checked in EQ, LT, GT order, so when several are set the later one's
		// colour wins; FC colours go to the control as properties in the same order.
		GridInfoStateComp infoState = gridCell.getInfoState();
		if( infoState != null ){
			if( infoState.isUseStateComp() ){
				if( gridCellData.isDrawEQBc() ){
					gridCellData.setDiffColor(true);
					gridCellData.setDiffColorVal(gridCell.getInfoState().getClrEQCompBC());
				}
				if( gridCellData.isDrawLTBc() ){
					gridCellData.setDiffColor(true);
					gridCellData.setDiffColorVal(gridCell.getInfoState().getClrLTCompBC());
				}
				if( gridCellData.isDrawGTBc() ){
					gridCellData.setDiffColor(true);
					gridCellData.setDiffColorVal(gridCell.getInfoState().getClrGTCompBC());
				}
				
				if( gridCellData.isDrawEQFc() ){
					cell.setProperty(const_.S2(4161), gridCell.getInfoState().getClrEQCompFC());
				}
				if( gridCellData.isDrawLTFc() ){
					cell.setProperty(const_.S2(4162), gridCell.getInfoState().getClrLTCompFC());
				}
				if( gridCellData.isDrawGTFc() ){
					cell.setProperty(const_.S2(4163), gridCell.getInfoState().getClrGTCompFC());
				}
			}
            else{
	            // Without comparison, the data cell's own foreground colour is used if it has one,
	            // and otherwise its original colour.
	            if(gridCellData.isUseFgColor()) {
                    cell.setProperty(const_.S2(4165), gridCellData.getFgColor());	
                }
                else {
                	cell.setProperty(const_.S2(4164), gridCellData.getOrgFgColor());
                }
	        } 
		}
		else {
			// 데이터 색상에 맞춰서 처리한다.
			if(gridCellData.isUseFgColor()) cell.setProperty(const_.S2(4165), gridCellData.getFgColor());
			else cell.setProperty(const_.S2(4166), gridCell.getFgColor());
		}
		// Requests a redraw of the column after its controls changed.
		columnLayout.invalidate();
		return true;
	}
	/**
	 * Finds the column view that holds cellName and updates only that cell.
	 */
	public boolean setViewInfo(String cellName, int nRow, GridLayoutRow rowLayout ){
		GridLayoutColumn columnLayout = rowLayout.getColumnView(cellName);
		if( columnLayout == null ) return false;
		if( columnLayout.cellMode == 2 ) return false;
		
		return setViewInfo(columnLayout, cellName, nRow, rowLayout);
	}
	/**
	 * Applies setViewData to every column view of the row layout.
	 */
	public void setViewData(int nRow, GridLayoutRow rowLayout ){
		ArrayList<GridLayoutColumn> arrColumnLayout = rowLayout.getColumnViews();
		if( arrColumnLayout == null ) return;
		int nSize = arrColumnLayout.size();
		for( int i=0;i<nSize; i++ ){
			GridLayoutColumn columnLayout = arrColumnLayout.get(i);
			setViewData(columnLayout, nRow, rowLayout);
		}
	}
	
	/**
	 * Returns true when at least one cell of the column was updated; columns with cellMode 2 are
	 * skipped.
	 */
	public boolean setViewData(GridLayoutColumn columnLayout, int nRow, GridLayoutRow rowLayout ){
		boolean b = false;
		if( columnLayout == null ) return b;
		if( columnLayout.cellMode == 2 ) return b;
		
		HashMap<String,Integer> mapCellInfo = columnLayout.getCells();
		if( mapCellInfo == null ) return b;
		
		for( String cellName : mapCellInfo.keySet() ){
			if(setViewData(columnLayout, cellName, nRow,  rowLayout) ){
				b = true;
			}
		}
		
		return b;
	}

	public boolean setViewData(GridLayoutColumn columnLayout, String cellName, int nRow, GridLayoutRow rowLayout ){
		if( columnLayout == null ) return false;
		if( columnLayout.cellMode == 2 ) return false;
		
		ICtlBase cell = columnLayout.getCell(cellName);
		
		return setViewData( cell, columnLayout, cellName, nRow,  rowLayout);
	}

	/**
	 * Same flow as setViewInfo, but each early exit is traced with the row number, images can wait
	 * during scrolling, and the row's widen form is loaded or hidden at the end.
	 */
	public boolean setViewData(ICtlBase cell, GridLayoutColumn columnLayout, String cellName, int viewRow, GridLayoutRow rowLayout ){
		
		if( cell == null  ) {
			TRACE.d(const_.S2(4112), String.format(const_.S2(4113), viewRow));
			return false;
		}
		
		if( columnLayout == null || columnLayout.cellMode == 2 ) {
			TRACE.d(const_.S2(4141), String.format(const_.S2(4142), viewRow));
			return false;
		}
		if( viewRow < 0 || rows.size() <= viewRow ) {
			TRACE.d(const_.S2(4139), String.format(const_.S2(4140), viewRow));
			return false;
		}
		GridInfoCol infoCol = grid.m_oInfoCol;
		GridDataRow rowData = rows.get(viewRow);
		if( rowData == null ){
			TRACE.d(const_.S2(4114), String.format(const_.S2(4115), viewRow));
			return false;
		}
		String sVal;
		
		// set data
		GridHeader header = columnLayout.getColumnInfo().getBodyHeader();
		GridInfoCell infoCell = header.getInfoCell();
		GridCell gridCell = infoCell.getCell(cellName);
		
		if( gridCell == null ) {
			TRACE.d(const_.S2(4116), String.format(const_.S2(4117), viewRow));
			return false;
		}
		
		int controlType = gridCell.getControlType();
		
		GridDataCell gridCellData = rowData.getDataCell(gridCell);

		if( gridCellData == null ) {
			TRACE.d(const_.S2(4118), String.format(const_.S2(4119), viewRow));
			return false;
		}
		
		int type = infoCol.getVisible(columnLayout.getColIndex());
		if( type == 0 ){
			columnLayout.setVisibility(View.VISIBLE);
		}
		else{
			columnLayout.setVisibility(View.GONE);
		}

		//가시성 설정
		int nVisible = gridCellData.isShow();
		if(grid.m_isUseScriptShow){
			cell.setVisible( (nVisible==0 ? const_.S2(4120) : const_.S2(4121)) ); // 스크립트로 보이게 처리하였으면 셋팅되야됨.	
		}
		
		if(controlType == 2 ){
			CtlChange changeCell = (CtlChange)cell;
			
			// 전일대비 부호 셋팅
			changeCell.setCaptionSign(gridCellData.getSign());
		}	
		else if( controlType == 1 ){
			CtlItemLabel itemLabel = (CtlItemLabel)cell;
			int t = itemLabel.getType();
			
			if((t & 4) != 0){
				// 캔들 마크 처리 시 해당 타입을 가지로 동작한다.
				itemLabel.setCandle(Util.doubleValue(gridCellData.getBase()), Util.doubleValue(gridCellData.getOpen()),
						Util.doubleValue(gridCellData.getHigh()), Util.doubleValue(gridCellData.getLow()),
						Util.doubleValue(gridCellData.getClose()));
			}
			
			{
				itemLabel.setNewImage(gridCellData.getNews());
				itemLabel.setGonsiImage(gridCellData.getGongsi());
				itemLabel.setForeignEnterImage(gridCellData.getForeignEnterType());
			}
		}
		else if( controlType == 3){
			CtlCellBong bongCell = (CtlCellBong)cell;
			ArrayList arrData = new ArrayList();
			arrData.add(gridCellData.getBase());
			arrData.add(gridCellData.getOpen());
			arrData.add(gridCellData.getHigh());
			arrData.add(gridCellData.getLow());
			arrData.add(gridCellData.getClose());
			bongCell.procMessage(const_.S2(4122), gridCell.getData(), arrData);
		}else if(controlType == 8){

			CtlLinkForm oMainCell = (CtlLinkForm)cell;
			
			FormManager oFormMgr = oMainCell.getLinkFormMgr();
			
			if(oFormMgr != null) {
				String triggerCtl = grid.getCtlName();

                String triggerData = String.format(const_.S2(4125), gridCellData.getData());

                oFormMgr.fireEvent(triggerCtl, const_.S2(4123), const_.S2(4124), triggerData);
			}
		}
		
		gridCell.getFieldData().strData=gridCellData.getData();
		gridCell.getFieldData().bAttrValue=gridCellData.getAttrData();
		if( controlType != 3 ){
			if (controlType == 6) {
				CtlImage image = (CtlImage)cell;
				// 스크롤 중에는 이미지를 바로 불러오지 않고 대기 이미지를 보여준다.
				if ((image.getImageTarget() == 1 || image.getImageTarget() == 2) && grid.getScrollState() != 0) {
					image.showWaitImage();
				} else {
					cell.procMessage(const_.S2(4126), rowData.getData(gridCell), gridCell.getFieldData());
				}
			} else {
				cell.procMessage(const_.S2(4127), rowData.getData(gridCell), gridCell.getFieldData());
				// 콤보테이블 처리용 이미지 엔터를 넣어준다.
				if( controlType == 4 ||  controlType == 5 ||  controlType == 9){ 
					sVal = gridCellData.isEnable() ?  const_.S2(4129) : const_.S2(4130);
					cell.procMessage(const_.S2(4128), sVal, null);
				
					sVal = gridCellData.isVisible() ?  const_.S2(4132) : const_.S2(4133);
					cell.procMessage(const_.S2(4131), sVal, null);
				}
			}
		}
		
        if( controlType == 1){// 라벨이 아닌 경우에는 처리 안한다.
        	CtlItemLabel oItem = (CtlItemLabel)cell;
			//이름이 비어 있으면 값을 입력해 준다.
			if(oItem.getNameData().equals("")){
				if( gridCellData.getName() != null && gridCellData.getName().equals("") == false ){
					 oItem.setNameData(gridCellData.getName());
                }
            }
        }
		
		//색상 적용.
		gridCellData.setDiffColor(false);
		
		GridInfoStateComp infoState = gridCell.getInfoState();
		// There is no else branch here, so a cell without state info keeps whatever foreground
		// colour its control already has.
		if( infoState != null ){
			if( infoState.isUseStateComp() ){
				if( gridCellData.isDrawEQBc() ){
					gridCellData.setDiffColor(true);
					gridCellData.setDiffColorVal(gridCell.getInfoState().getClrEQCompBC());
				}
				if( gridCellData.isDrawLTBc() ){
					gridCellData.setDiffColor(true);
					gridCellData.setDiffColorVal(gridCell.getInfoState().getClrLTCompBC());
				}
				if( gridCellData.isDrawGTBc() ){
					gridCellData.setDiffColor(true);
					gridCellData.setDiffColorVal(gridCell.getInfoState().getClrGTCompBC());
				}
				
				if( gridCellData.isDrawEQFc() ){
					cell.setProperty(const_.S2(4134), gridCell.getInfoState().getClrEQCompFC());
				}
				if( gridCellData.isDrawLTFc() ){
					cell.setProperty(const_.S2(4135), gridCell.getInfoState().getClrLTCompFC());
				}
				if( gridCellData.isDrawGTFc() ){
					cell.setProperty(const_.S2(4136), gridCell.getInfoState().getClrGTCompFC());
				}
			}
            else{
	            if(gridCellData.isUseFgColor()) {
                    cell.setProperty(const_.S2(4137), gridCellData.getFgColor());	
                }
                else {
                	cell.setProperty(const_.S2(4138), gridCellData.getOrgFgColor());
				}
	        } 
		}
		// The init flag is passed as true only on the first render after it is set and is then
		// cleared, so later renders load the form without it.
		if(rowData.m_bRowWidenStatus)
        {
			if(rowData.m_bRowWidenInit){
				rowLayout.LoadWidenForm(true , rowData.m_sRowWidenFormFile, rowData.m_nRowWidenHeight, rowData.m_bRowWidenInit,rowData.m_sWidenInitParam);
				rowData.m_bRowWidenInit = false;
			}else{
				rowLayout.LoadWidenForm(true , rowData.m_sRowWidenFormFile, rowData.m_nRowWidenHeight, rowData.m_bRowWidenInit,rowData.m_sWidenInitParam);
			}
		}
		else 
		{
			// Rows that are not widened still call LoadWidenForm with false.
			rowLayout.LoadWidenForm(false , rowData.m_sRowWidenFormFile, rowData.m_nRowWidenHeight, rowData.m_bRowWidenInit,rowData.m_sWidenInitParam);
		}
		return true;
	}
	public boolean setViewData(String cellName, int nRow, GridLayoutRow rowLayout ){
		GridLayoutColumn columnLayout = rowLayout.getColumnView(cellName);
		if( columnLayout == null ) return false;
		if( columnLayout.cellMode == 2 ) return false;
		
		return setViewData(columnLayout, cellName, nRow, rowLayout);
	}
	
	/**
	 * Rebuilds the map from each row's key-cell text to the positions holding it, in ascending
	 * order; with no key cell the map stays empty. Duplicate keys collect several positions.
	 */
	public void setKeySearchAll() {

		m_arrKeySearch.clear();
		
		GridCell oKeyCell = grid.m_oInfoUpdateBC.getKeyCell();

		if( oKeyCell == null ){
			return;
		}
	
		int nSize = rows.size();
		for( int i= 0; i< nSize; i++ ){
			setKeySearchRow(i,rows.get(i).getData(oKeyCell));
		}
	}
	
	/**
	 * Adds index to the list for s and creates that list on first use; calling it twice for one
	 * row stores the position twice.
	 */
	public void setKeySearchRow(int index, String s){
		
		if( m_arrKeySearch.containsKey(s) ){
			ArrayList<Integer> arr = m_arrKeySearch.get(s);
			arr.add(index);
		}else{
			ArrayList<Integer> arr = new ArrayList<Integer>();
			arr.add(index);
			m_arrKeySearch.put(s, arr);
		}
	}
	
	/**
	 * Public and changed in place; keyUpdateData trusts the positions it holds.
	 */
	public HashMap<String, ArrayList<Integer>> m_arrKeySearch = new HashMap<String, ArrayList<Integer>>();

	/**
	 * Returns null when no row is registered under sKey.
	 */
	public ArrayList<Integer> findArrayKeyUpdateRowIndex(String sKey){
		ArrayList<Integer> arr = null;
		try {
            arr = m_arrKeySearch.get(sKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		return arr;
	}
	/**
	 * 해당 로우 데이터를 반환한다.
	 */
	public GridDataRow getData(int nRow){
		// A position outside the list gives null instead of an exception.
		try
		{
			return rows.get(nRow);
		}
		catch(Exception ex){
		}
		return null;
	}
	
	public void updateData(int nStart, int nEnd, GridDataRow row)
	{
		
	}
	
	
}
