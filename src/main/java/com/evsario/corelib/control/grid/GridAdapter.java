/*
 * Supplies grid rows to a list-style view, each row a GridLayoutRow bound to one position of the
 * GridDataManager. getView recycles or creates a row and brings its column layout in line with the
 * grid. It then applies the stored horizontal scroll offset and listener. Finally it fills the row
 * with either memo data or view info from the data manager. The grid's sub form is attached only
 * to the row at the grid's sub-form index.
 */
package com.evsario.corelib.control.grid;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evsario.corelib.control.CtlForm;
import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.control.CtlHorScrollView;

public class GridAdapter extends BaseAdapter {
	protected GridDataManager dataManager = null;
	protected CtlGrid grid =null;
	protected int scrollX;
	public int m_nLayoutRowCount = 0;// col레이아웃 Row생성 및 삭제를 파악하기 위함. 
	protected CtlHorScrollView.$OnNScrollChangeListener scrollListener;

	private boolean dragMove = false;
	
	public GridAdapter(CtlGrid grid, GridDataManager dataManager) {
		this.grid = grid;
		this.dataManager = dataManager;
	}
	
	public GridAdapter(CtlGrid grid, GridDataManager dataManager,
                       CtlHorScrollView.$OnNScrollChangeListener l) {
		this.grid = grid;
		this.dataManager = dataManager;
		this.scrollListener = l;
	}
		
	public int getCount() {
		return dataManager.getSize();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public int getRealDataCount() {
		return dataManager.getSize();
	}
	
	@SuppressLint("NewApi")
	public View getView(int position, View v, ViewGroup parent) {
		GridLayoutRow row = (GridLayoutRow) v;
		// A recycled row is discarded while drag-move is set, so each call then builds a new row.
		if(row == null || dragMove) {
			row = new GridLayoutRow(parent.getContext(), grid, 1);
		}
		m_nLayoutRowCount++;
		
		// A different layout id rebuilds the columns. Only when the id matches is a changed layout
		// mode handled by the lighter update.
		if(row.m_nLayoutID != grid.m_nLayoutID) {
			row.makeLayoutColumn();
		} else if(row.getLayoutMode() != grid.getLayoutMode()) {
			row.updateLayoutRow();
		}

		if(grid.m_oInfoDefault != null && position < grid.m_oInfoDefault.getFrozenRow())
			row.setVisibility(View.INVISIBLE);
		else
			row.setVisibility(View.VISIBLE);

		row.checkScrollX(this.scrollX);
		
		if (null != this.scrollListener) {
			row.setScrollChangeListener(this.scrollListener);
		}
		
		row.setId(position);
		row.setIndex(position);
		// Only the row for the last position is flagged.
		if(position == getCount() - 1) {
			row.notifyFlag = true;
		} else {
			row.notifyFlag = false;
		}

		GridDataRow dataRow = this.dataManager.getData(position);
		if (dataRow != null && dataRow.isMemo()) {
			row.setIsMemo(true);
			row.setMemoData(dataRow.getMemoData());
			row.setInnerForm(null);
		} else {
			row.setIsMemo(false);
			this.dataManager.setViewInfo(position, row);
		}

		if (grid.m_nGridSubFormIndex == position) {
			if (grid.m_formGridSub != null) {
				CtlForm frm = grid.m_formGridSub.getLayout();
				if (frm != null) {
					// The form is detached from its previous parent before it goes into this row.
					// Every other row gets null, which clears a form left on a recycled row.
					frm.removeFromParent(true);
					row.setInnerForm(frm);
				}
			}
		} else {
			row.setInnerForm(null);
		}
		row.setLayoutBackColor(position);
		
		return row;
	}

	public void setX(int x) {
		this.scrollX = x;
	}
	
	public void setDragMove(boolean drag) {
		dragMove = drag;
	}
}
