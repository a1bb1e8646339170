/*
 * A ListView whose touch events go first to an optional OnGridTouchListener; when the listener
 * returns true, the list's own touch handling is skipped for that event. The drag setters only
 * store values, and destroy tears down the child rows.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

import com.evsario.corelib.control.grid.GridLayoutRow;
import com.evsario.corelib.util.ResourceManager;

public class CtlMoveListView extends ListView
{
	boolean dragMode = false;
	boolean dragging = false;
	int dragStartIndex;
	int moveIndex = -1;

	/**
	 * Only this constructor sets the cache colour hint and the scrollbar style; the two-argument
	 * constructor does neither and does not read its flag.
	 */
	public CtlMoveListView(Context context)
	{
		this(context, true);
		setCacheColorHint(ResourceManager.getColor(42));
		setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	public CtlMoveListView(Context context, boolean customOnMeasure)
	{
		super(context);
	}

	/**
	 * Every attached child must be a GridLayoutRow, since any other child view makes the cast
	 * throw ClassCastException.
	 */
	public void destroy()
	{
		for (int i = 0, cnt = this.getChildCount(); i < cnt; i++)
		{
			GridLayoutRow row = (GridLayoutRow) this.getChildAt(i);

			if (row != null)
			{
				row.destroy();
			}
		}
	}

	/**
	 * Without a listener, or when the listener returns false, the event takes the normal ListView
	 * path.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		event.getAction();

		boolean bRet = false;

		if (m_oOnGridTouchListener != null)
		{
			bRet = m_oOnGridTouchListener.onTouch(event);
		}

		if (bRet)
		{
			return true;
		}
		else
		{
			return super.dispatchTouchEvent(event);
		}
	}

	public CtlMoveListView.OnGridTouchListener	m_oOnGridTouchListener;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setDragMode(boolean dragMode)
	{
		this.dragMode = dragMode;
	}

	public void setDragging(boolean dragging)
	{
		this.dragging = dragging;
	}

	public void setMoveIndex(int index)
	{
		this.moveIndex = index;
	}

	public void setOnGridTouchListener(
	CtlMoveListView.OnGridTouchListener onGridTouchListener)
	{
		m_oOnGridTouchListener = onGridTouchListener;
	}

	public interface OnGridTouchListener
	{
		public boolean onTouch(MotionEvent event);
	}
}
