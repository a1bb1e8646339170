/*
 * Grid adapter that keeps the grid it was built with, cast to CtlGridIntr, and stores the given
 * scroll listener in the inherited scrollListener field.
 */
package com.evsario.corelib.control.intr;

import android.annotation.SuppressLint;

import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.control.CtlGridIntr;
import com.evsario.corelib.control.CtlHorScrollView;
import com.evsario.corelib.control.grid.GridAdapter;
import com.evsario.corelib.control.grid.GridDataManager;

@SuppressLint("NewApi")
public class IntrAdapter extends GridAdapter
{
	CtlGridIntr intrGrid;

	public IntrAdapter(CtlGrid grid, GridDataManager dataManager, CtlHorScrollView.$OnNScrollChangeListener scrollListener)
	{
		super(grid, dataManager);
		// The cast throws ClassCastException unless the grid passed in is a CtlGridIntr.
		this.intrGrid = (CtlGridIntr)grid;
		this.scrollListener = scrollListener;
	}
}
