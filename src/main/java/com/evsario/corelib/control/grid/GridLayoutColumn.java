/*
 * A grid column view that builds one child control per cell of its header, paints cell
 * backgrounds, separator lines, a highlight frame and a sort icon beneath them, and passes taps
 * and edits back to the owning grid. The constructor takes its data manager and its header (by row
 * type) from the row layout's grid, then, unless cellMode is NEVER_SHOW, createCells runs
 * createCell for each header cell. createCell configures each child from matching XML attributes
 * and registers it with both the row layout and the local cellMap. setRowIndex binds the data row
 * that drawing and the listeners use; destroy drops the references.
 */
package com.evsario.corelib.control.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.control.CtlChkButton;
import com.evsario.corelib.control.CtlEditText;
import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.parser.TBXML;
import com.stealien.const_;

import java.util.HashMap;

public class GridLayoutColumn extends FixedLayout implements OnChangeGridDataListener
{
    /**
     * cellMode value that skips cell creation in the constructor and turns drawBackground and
     * setBlockColor into no-ops.
     */
    public static final int NEVER_SHOW = 2;
    int colIndex = -1;
	/**
	 * Set to -1 in the constructor until setRowIndex runs; the listeners use it to select rows and
	 * address cell data.
	 */
	int rowIndex;
	GridColumn columnInfo;
	GridLayoutRow rowLayout;
	DrawPaint paint;
	DrawPaint highlightPaint;
    /**
     * Bound only by setRowIndex with an index other than -1; while null, drawBackground falls back
     * to block, freeze or cell colors and draws no highlight.
     */
    GridDataRow dataRow;

	RectF cellRect;
	GridDataManager dataManager;
	GridHeader header;
	/**
	 * Maps a cell name to the child count just before that child was added, which is the index
	 * getCell passes to getChildAt; a duplicate name overwrites the earlier entry.
	 */
	HashMap<String, Integer> cellMap;
	/**
	 * Used as the fill only while blockEnabled is true and the data cell supplies no color of its
	 * own.
	 */
	int blockColor;
	int cellMode;

	/**
	 * Shared by every instance and loaded once, when the class initializes.
	 */
	static Bitmap sortIcon;
	/**
	 * Fill for freeze rows when no data-cell color and no block color applies.
	 */
	private final int freezeColor;

	protected final float minSize;
	protected final int maxSize;


    static
	{
		sortIcon = ResourceManager.getBitmapSingle(const_.S2(4279),22f,40f);
	}

	boolean blockEnabled = false;

	public GridLayoutColumn(Context context, GridColumn columnInfo, GridLayoutRow rowLayout, int colIndex, int cellMode)
	{
		super(context);

		minSize = 0;
		maxSize = 500;

		cellRect = new RectF();
		rowIndex = -1;
		// Must be set before createCells below, because createCell reads it for padding; the field
		// otherwise defaults to 0.
		cellPadding = Util.calcResize(10,  1);

		freezeColor = ResourceManager.getColor(198);

        this.colIndex = colIndex;
        this.rowLayout = rowLayout;
		this.columnInfo = columnInfo;
		paint = new DrawPaint(context);
		highlightPaint = new DrawPaint(context);
		// Both values come through rowLayout, so the row layout and its grid must exist before
		// this constructor runs; the header depends on the row's rowType.
		dataManager = this.rowLayout.ctlGrid.getDataMgr();
		header = this.columnInfo.getHeader(this.rowLayout.rowType);
		cellMap = new HashMap<String, Integer>();
		this.cellMode = cellMode;
		setBackgroundColor(Color.TRANSPARENT);

		if (this.cellMode != NEVER_SHOW)
			createCells();
	}

	/**
	 * Places the icon at the right edge of rect, vertically centered. If calcResize gives width 11
	 * and height 20, a rect with right 300 and height 40 yields left 285.7, right 296.7, top
	 * rect.top + 10.
	 */
	private void drawSortIcon(Canvas canvas, RectF rect)
	{
		float btnHeight = Util.calcResize(20, 0);
		float btnWidth = Util.calcResize(11, 1);
		RectF dstR = new RectF(rect);

		dstR.left = rect.right - 1.3f * btnWidth;
		dstR.right = dstR.left + btnWidth;
		dstR.top = rect.top + (rect.height() - btnHeight) / 2;
		dstR.bottom = dstR.top + btnHeight;

		// The source rect spans the whole bitmap, so it is scaled to fit dstR.
		Rect srcR = new Rect();
		srcR.top = 0;
		srcR.left = 0;
		srcR.right = sortIcon.getWidth();
		srcR.bottom = sortIcon.getHeight();

		// paint is shared with the background fills, whose colors may carry alpha, so it is made
		// opaque first.
		paint.setAlpha(255);
		canvas.drawBitmap(sortIcon, srcR, dstR, paint);
	}

	/**
	 * Stores getChildCount() before addView, so the recorded value is the index the appended child
	 * takes.
	 */
	public void addChild(String key, ICtlBase child)
	{
		View childView = (View)child;
		rowLayout.addCellView(key, child);
		cellMap.put(key, this.getChildCount());
		addView(childView, child.getParams());
	}

	int cellPadding;

    /**
     * Returns without doing anything when the grid's child control map lacks the cell name.
     * Otherwise it creates a control of the registered type, configures it from XML, sizes it from
     * the cell and adds it. When the grid sets m_isDescriptCell, it also wires touch, click and
     * long-click listeners.
     */
    public void createCell(final CtlGrid gc, final GridCell cell)
    {
	    ControlManager m_oCtrlMgrChild = gc.m_oCtrlMgrChild;

	    if (!m_oCtrlMgrChild.getControlMap().containsKey(cell.getName()))
            return;

        ICtlBase child = m_oCtrlMgrChild.createICtlBase(m_oCtrlMgrChild.getControlMap().get(cell.getName()).getControlType());

	    boolean isFind = false;
	    // Scans the root's children for the first element named after the control type whose
	    // attributes start with the name key holding this cell's name.
	    TBXML.TBXMLElement xmlElement = gc.m_oXML.rootXMLElement().firstChild;

	    while(xmlElement != null)
	    {
		    String controlType = gc.m_oXML.elementName(xmlElement);

		    if (m_oCtrlMgrChild.getControlMap().get(cell.getName()).getControlType().equals(controlType))
		    {
			    TBXML.TBXMLAttribute att = xmlElement.firstAttribute;
			    while(att != null)
			    {
				    // Once the name attribute matches, it and every following attribute are
				    // applied with keys and values trimmed; a non-matching first attribute ends
				    // the scan of this element.
				    String key = gc.m_oXML.attributeName(att);
				    String value = gc.m_oXML.attributeValue(att);
				    if (key.equals(const_.S2(4280)) && value.equals(cell.getName()))
					    isFind = true;

					if (isFind)
					    child.setProperty(key.trim(), value.trim());
				    else
					    att = null;

					if (att != null)
						att = att.next;
			    }
			    if (isFind)
					break;
		    }
		    xmlElement = xmlElement.nextSibling;
	    }

	    // With no matching element, the control is never added and gets no listeners.
	    if (isFind)
	    {
		    cell.setCellLY();

		    child.setLayoutPropsWithResize(cell.getRealPosition(0),
				    cell.getRealPosition(1),
				    cell.getRealPosition(2),
				    cell.getRealPosition(3),
				    cell.isVisible(), rowLayout.ctlGrid.m_oFormMgr.getScreenType());

			child.setProperty(const_.S2(4281), cell.getFgColor());
			child.initAfterCreate();
			addChild(cell.getName(), child);

		    final View v = (View)child;
		    // For control ID 3, cellPadding is added only on the side the gravity value selects,
		    // and only when that side's padding is still 0.
		    if (child.getControlID() == 3)
		    {
			    String gravity = child.getProperty(const_.S2(4282));

			    if (gravity != null)
			    {
				    if (v.getPaddingLeft() == 0 && gravity.equals(const_.S2(4283)))
				    {
					    v.setPadding(cellPadding, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
				    }
				    else if (v.getPaddingRight() == 0 && gravity.equals(const_.S2(4284)))
				    {
					    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), cellPadding, v.getPaddingBottom());
				    }
			    }
		    }
		    else if (child.getControlID() == 2)
		    {
			    ((CtlEditText) child).setOnChangedGridDataListener(this);
		    }

		    if (rowLayout.ctlGrid.m_isDescriptCell)
		    {
			    // Returns false so the event still reaches the click and long-click listeners.
			    v.setOnTouchListener(new View.OnTouchListener()
			    {
				    @Override
				    public boolean onTouch(View v, MotionEvent event)
				    {
					    if (rowLayout != null && rowLayout.getCtlGrid() != null)
					    {
						    switch (event.getAction())
						    {
							    case MotionEvent.ACTION_UP:
								    // On release in rowType 1, it records the previous selection,
								    // marks this row selected and, with cursor style 1, deselects
								    // the other row and repaints this one in the cursor color.
								    if (rowLayout.rowType == 1)
								    {
									    int selectRow = rowLayout.getCtlGrid().m_nSelectedRow;
									    rowLayout.getCtlGrid().m_nSelectedRow = rowIndex;
                                        if (rowLayout.getCtlGrid().m_oInfoDefault.getCursorStyle() == 1)
                                        {
	                                        if (selectRow != rowIndex) {
		                                        rowLayout.getCtlGrid().deselectRow(selectRow);
	                                        }

										    rowLayout.setBlockColor(true, rowLayout.getCtlGrid().m_oInfoDefault.getCursorColor());
										    rowLayout.setLayoutBackColor(rowIndex);
									    }
								    }
								    break;
							    default:
								    break;
						    }

						    // Every touch action, not only release, reaches an edit control, with
						    // coordinates truncated to int.
						    if (v instanceof CtlEditText)
						    {
							    int x = (int) event.getX();
							    int y = (int) event.getY();

							    ((CtlEditText) v).procGridTouchEvent(event.getAction(), x, y);
						    }
					    }
					    return false;
				    }
			    });

			    v.setOnClickListener(new OnClickListener()
			    {
				    @Override
				    public void onClick(View _v)
				    {
					    ICtlBase _child = (ICtlBase) _v;
					    if (rowLayout != null && rowLayout.getCtlGrid() != null)
					    {
						    if (rowLayout.rowType == 1)
						    {
							    // Clicks while the grid scrolls or on a row not visible are
							    // ignored, and the selection stays unchanged.
							    if (rowLayout.getCtlGrid().getScrollState() != 0 || !rowLayout.getCtlGrid().isVisibleRow(rowIndex))
								    return;

							    if (rowLayout.getCtlGrid().m_oInfoDefault.getCursorStyle() == 1)
							    {
								    final int selectRow = rowLayout.getCtlGrid().m_nSelectedRow;
								    if (selectRow != rowIndex)
								    {
									    rowLayout.getCtlGrid().deselectRow(selectRow);
								    }
							    }

							    rowLayout.getCtlGrid().m_nSelectedRow = rowIndex;

							    // m_oRect starts as the row's global visible rect and below is
							    // shifted into body-list coordinates. With row left 120, body list
							    // left 100 and leftMargin 10, left becomes 120 - (100 - 10) = 30.
							    rowLayout.getGlobalVisibleRect(rowLayout.getCtlGrid().m_oRect);

							    // m_oRectReal is the row's full on-screen bounds: screen position
							    // plus its width and height.
							    int[] location = new int[2];
							    rowLayout.getLocationOnScreen(location);

							    rowLayout.getCtlGrid().m_oRectReal.left = location[0];
							    rowLayout.getCtlGrid().m_oRectReal.top = location[1];
							    rowLayout.getCtlGrid().m_oRectReal.right = location[0] + rowLayout.getWidth();
							    rowLayout.getCtlGrid().m_oRectReal.bottom = location[1] + rowLayout.getHeight();

							    Rect bodyListRect = new Rect();
							    MarginLayoutParams bodyMlp = (MarginLayoutParams) rowLayout.getCtlGrid().m_oBodyList.getLayoutParams();
							    rowLayout.getCtlGrid().m_oBodyList.getGlobalVisibleRect(bodyListRect);

							    rowLayout.getCtlGrid().m_oRect.left = rowLayout.getCtlGrid().m_oRect.left - (bodyListRect.left - bodyMlp.leftMargin);
							    rowLayout.getCtlGrid().m_oRect.top = rowLayout.getCtlGrid().m_oRect.top - (bodyListRect.top - bodyMlp.topMargin);
							    rowLayout.getCtlGrid().m_oRect.right = rowLayout.getCtlGrid().m_oRect.right - (bodyListRect.left - bodyMlp.leftMargin);
							    rowLayout.getCtlGrid().m_oRect.bottom = rowLayout.getCtlGrid().m_oRect.bottom - (bodyListRect.top - bodyMlp.topMargin);

							    // The row snapshot goes into m_oBtmRow before the cache is
							    // destroyed; a null cache leaves the previous m_oBtmRow in place.
							    rowLayout.buildDrawingCache();
							    Bitmap cacheBitmap = rowLayout.getDrawingCache();
							    if (cacheBitmap != null)
							    {
								    Bitmap copyBitmap = Bitmap.createBitmap(cacheBitmap);
								    rowLayout.getCtlGrid().m_oBtmRow = copyBitmap;
							    }
							    rowLayout.destroyDrawingCache();

							    // Rebinding the adapter repaints other rows so the deselection
							    // shows.
							    if (rowLayout.getCtlGrid().m_oInfoDefault.getCursorStyle() == 1)
									rowLayout.getCtlGrid().m_oAdapter.notifyDataSetChanged();

							    if (_child instanceof CtlChkButton)
							    {
								    // Writes the checkbox state into the row data as one of two
								    // constant strings; this relies on dataRow being bound.
								    dataRow.getDataCell(cell).setData(((CtlChkButton) _child).isChecked() ? const_.S2(4277) : const_.S2(4278));
							    }
							    else if (_child instanceof CtlEditText)
							    {
								    ((CtlEditText) _child).setShowKeypad(true);
							    }

							    // Reported last, after selection, geometry and data updates are
							    // done.
							    rowLayout.getCtlGrid().onClickUp(rowIndex, cell.getName());
						    }
						    else
						    {
                                // Rows whose rowType is not 1 act as headers: a click triggers
                                // sorting and then the header callback.
                                rowLayout.getCtlGrid().onSorting(_child.getCtlName(), getRowIndex(), getColIndex());
							    rowLayout.getCtlGrid().onHeaderClickUp(rowIndex, cell.getName());
						    }
					    }
				    }
			    });

			    final View.OnLongClickListener longClickListener = new View.OnLongClickListener()
			    {
				    @Override
				    public boolean onLongClick(View _v)
				    {
					    // After destroy the long click is not consumed.
					    if (rowLayout == null)
						    return false;

					    return rowLayout.onLongClicked();
				    }
			    };
			    v.setOnLongClickListener(longClickListener);
		    }
	    }
    }

	/**
	 * Without a header no cells are created.
	 */
	public void createCells()
	{
		if (header != null)
		{
			GridInfoCell infoCell = header.getInfoCell();
			int cellCount = infoCell.getCellCount();
			for(int i = 0; i < cellCount; i++)
				createCell(rowLayout.getCtlGrid(), infoCell.getCell(i));
		}
	}

	/**
	 * Children stay attached; afterwards getCell returns null, existCellID false and getCellCount
	 * -1.
	 */
	public void destroy()
	{
		rowLayout = null;
		paint = null;
		highlightPaint = null;
		dataManager = null;
		header = null;
		if (cellMap != null)
		{
			cellMap.clear();
			cellMap = null;
		}
	}

	/**
	 * For each header cell, the fill color follows this priority: the data cell's diff color, then
	 * its own background color, then the block color, then the freeze color, then the cell's
	 * default. Transparent mode skips the fill, but lines, highlight and sort icon still run.
	 */
	public void drawBackground(Canvas canvas)
	{
		if (cellMode == NEVER_SHOW || header == null)
			return;

		final int count = header.getInfoCell().getCellCount();
		for(int i = 0; i < count; i++)
		{
			GridCell cell = header.getInfoCell().getCell(i);

			int left = cell.getPosition(0);
	        int top = cell.getPosition(1);
	        int width = cell.getPosition(2);
	        int height = cell.getPosition(3);

	        // Reset for each cell and set only inside the fill branch below.
	        cellRect.setEmpty();

	        // 투명 모드에서는 배경을 채우지 않음
	        if (!rowLayout.ctlGrid.m_isTransMode)
	        {
		        if (dataRow != null)
		        {
			        GridDataCell dataCell = dataRow.getDataCell(cell);

			        if (dataCell != null)
			        {
				        if (dataCell.isDiffColor())
		                {
		                    paint.setColor(dataCell.getDiffColorVal());
		                }
				        else if (dataCell.isUseBgColor())
		                {
		                	paint.setColor(dataCell.getBgColor());
		                }
		                else
		                {
		                	if (blockEnabled) {
		                		paint.setColor(blockColor);
		                	}
		                	else {
		                		if (rowLayout.isFreezeRow)
		                			paint.setColor(freezeColor);
		                		else
		                			paint.setColor(cell.getBgColor());
		                	}
		                }
			        }
			        else {
			        	if (blockEnabled) {
	                		paint.setColor(blockColor);
	                	}
			        	else {
			        		if (rowLayout.isFreezeRow)
			        			paint.setColor(freezeColor);
			        		else
			        			paint.setColor(cell.getBgColor());
			        	}
			        }
		        }
		        else {
	                if (blockEnabled) {
	            		paint.setColor(blockColor);
	            	}
	            	else {
	            		if (rowLayout.isFreezeRow)
	            			paint.setColor(freezeColor);
	            		else
	            			paint.setColor(cell.getBgColor());
	            	}
		        }

		        cellRect.set(left, top, left + width, top + height);
		        canvas.drawRect(cellRect, paint);
	        }

	        paint.setColor(cell.getRLineColor());
	        // Each separator is a 4-pixel band centered on the edge. A cell with left 0 and width
	        // 100 gets x from 98 to 102.
	        if (cell.isDrawLine(2)) {
	        	// 셀 오른쪽 경계에 구분선 표시
	        	canvas.drawRect(left + width - 2, top, left + width + 2, top + height, paint);
	        }

	        paint.setColor(cell.getBLineColor());
	        if (cell.isDrawLine(3)) {
	        	canvas.drawRect(left, top + height - 2, left + width, top + height + 2, paint);
	        }

	        // The frame is drawn only when the grid's highlight index equals this data row's
	        // index, range type is 1 and the range cell ID names this cell. It is a 4-pixel stroke
	        // at alpha 200, with the right and bottom pulled in by 1.
	        if (dataRow != null) {
		        if (rowLayout.ctlGrid.m_oInfoUpdateBC.getHighlightIndex() == dataRow.getIndex()) {
			        if (rowLayout.ctlGrid.m_oInfoUpdateBC.getRangeType() == 1) {
				        if (rowLayout.ctlGrid.m_oInfoUpdateBC.getRangeCellId().equals(cell.getName())) {
					        highlightPaint.setColor(rowLayout.ctlGrid.m_oInfoUpdateBC.getRealColor());
					        highlightPaint.setAlpha(200);
					        highlightPaint.setStyle(Paint.Style.STROKE);
					        highlightPaint.setStrokeWidth(4f);

					        RectF dstF = new RectF(cellRect);
					        dstF.right -= 1;
					        dstF.bottom -= 1;

					        canvas.drawRect(dstF, highlightPaint);
				        }
			        }
		        }
	        }

	        // 정렬 셀 ID 가 있는 셀에는 정렬 아이콘 표시
	        if (!cell.getSortCellID().isEmpty())
		        drawSortIcon(canvas, cellRect);
		}
	}

	public boolean existCellID(String cellID)
	{
		if (cellMap == null)
			return false;
		else
			return cellMap.containsKey(cellID);
	}

	/**
	 * Returns null when the name is unknown or after destroy.
	 */
	public ICtlBase getCell(String cellID)
	{
		ICtlBase child = null;
		if (cellMap != null)
		{
			Integer index = cellMap.get(cellID);
			if (index != null)
			{
				child = (ICtlBase)getChildAt(index);
			}
		}
		return child;
	}

	public int getCellCount()
	{
		// -1 signals a destroyed column, unlike 0 for a column without cells.
		if (cellMap == null)
			return -1;
		else
			return cellMap.size();
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers affect getCell and existCellID.
	 */
	public final HashMap<String, Integer> getCells()
	{
		return cellMap;
	}

    public int getColIndex() {
        return colIndex;
    }

    public GridColumn getColumnInfo() {
		return columnInfo;
	}

	public int getRowIndex()
	{
		return rowIndex;
	}

	/**
	 * Children are invalidated, recursively, before this view, so nested controls redraw with the
	 * background.
	 */
	@Override
	public void invalidate()
	{
		invalidateRecursiveToChild(this);
		super.invalidate();
	}

	public void invalidateRecursiveToChild(ViewGroup view)
	{
		ViewGroup v = view;

		final int count = v.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View child = v.getChildAt(i);

			if (child instanceof ViewGroup)
			{
				invalidateRecursiveToChild((ViewGroup) child);
			}

			child.invalidate();
		}
	}

	/**
	 * Compares the new value with the grid's stored value for this row; when equal, nothing
	 * happens. Otherwise it stores newData and reports the previous stored value, not oldData, to
	 * onCellDataChanged.
	 */
	@Override
	public void onChangeGridData(ICtlBase child, String oldData, String newData, byte flags)
	{
		if (child == null)
			return;

		String cellID = child.getCtlName();
		String data = rowLayout.getCtlGrid().getCellData(cellID, rowIndex);
		if (newData.equals(data))
			return;
		rowLayout.getCtlGrid().setCellData(cellID, rowIndex, newData);
		rowLayout.getCtlGrid().onCellDataChanged(rowIndex, cellID, data, newData, false);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The background is painted first so the children, drawn afterwards, appear on top.
		drawBackground(canvas);
        super.onDraw(canvas);
	}

	public void removeChild(int index)
	{
		removeViewAt(index);
	}

	public void removeChild(ICtlBase child)
	{
		View childView = (View)child;
		removeView(childView);
	}

	/**
	 * The block color overrides freeze and default fills but not colors set on the data cell.
	 */
	public void setBlockColor(boolean isBlock, int color)
	{
		if (cellMode == NEVER_SHOW)
			return;

		this.blockEnabled = isBlock;
		this.blockColor = color;
		invalidate();
	}

	/**
	 * Passing -1 updates rowIndex but keeps the previously bound dataRow.
	 */
	public void setRowIndex(int index)
	{
		rowIndex = index;
		if (rowIndex != -1)
        {
			dataRow = dataManager.getData(rowIndex);
        }
	}

}
