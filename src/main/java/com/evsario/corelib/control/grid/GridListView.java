package com.evsario.corelib.control.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

/**
 * Grid 에서 쓰는 커스터마이징 리스트뷰.
 */

public class GridListView extends ListView
{
	public OnGridTouchListener m_oOnGridTouchListener;

	private boolean scrollable = true;

	/**
	 * Interface definition for a callback to be invoked when a view is dropped
	 * into a grid cell.
	 */
	public interface OnGridDragAndDropListener 
	{

		/**
		 * Called when a grid-view item drag is started.
		 *
		 * @param position the started position of list-view
		 */
		boolean onItemDragStart(int position);

		/**
		 * Called when a grid-view item is dragging.
		 *
		 * @param fromPosition previous target position
		 * @param position new target position in list-view
         */
		void onItemDragging(int fromPosition, int position);


		/**
		 * Called when a grid-view item drag is cancelled.
		 *
		 * @param position started position of list-view
		 */
		void onItemDragCancel(int position);

		/**
		 * Called when a grid-view item is dropped.
		 *
		 * @param fromPosition dragged position
		 * @param position dropped position in list-view
		 */
		void onItemDrop(int fromPosition, int position);

		/**
		 * Called when a grid-view item drag-bitmap uses user-custom-bitmap.
		 *
		 * @param item
		 *            the item(row form list-view)
		 * @param position
		 *            the item-view-rect, x,y,width,height
		 */
		Bitmap onMakeDragImage(GridLayoutRow item, Rect position);

		/**
		 * Delete grid-view-item.
		 *
		 * @param position the position of item.
         */
		void onItemDelete (int position);
	};

	private OnGridDragAndDropListener dragListener;// drag and drop event listener

	public interface OnGridTouchListener  // listView 에서 터치 이벤트 발생시 호출됨
	{
		boolean onTouch(MotionEvent oEvent);
	}

	private int dragSourcePosition;   		// start position of dragging item.
	private int dragTargetPosition;		// target position of drag
	private int dragItemHeight = 0;
	private int dragItemWidth = 0;

	public void setScrollable(boolean value)
	{
		TRACE.e(const_.S2(4321), const_.S2(4322) + value);
		scrollable = value;
	}

	private boolean dragging;		// flag that drag is started. -> 사용자가 지금 Item을 드래그 중입니다!

	private int touchOffsetX;		// offset X and Y of touch point on Item
	private int touchOffsetY;

	private int screenOffsetX;		// On screen offset X and Y.
	private int screenOffsetY;

	private int scrollUpThreshold;		// threshold that touch point will scroll up or down list view
	private int scrollDownThreshold;

	private GridDragView dragView;		// Drag view - image of dragging Item
	private boolean dragMoved = false;	// 드래그 시작 후 slop 이상 움직였는지 여부
	private Point touchPoint = new Point();
	private Rect dragRect = new Rect();
	private int touchSlop;
	private int dragSlop;
	private Point dragStartPoint = new Point();

	private int downPosition;

	public GridListView(Context context)
	{
		super(context);
		// A transparent selector and cache hint keep pressed rows from being highlighted and keep
		// scrolling from painting a solid cache color behind rows.
		setSelector(new ColorDrawable(0));
		setCacheColorHint(0);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Movement threshold for a started drag. Until the finger moves more than this on either
		// axis, the drag counts as not moved.
		dragSlop = Util.calcResize(10, 0);
		this.setFocusable(false);
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	private int hitTestRow(int x, int y)
	{
		// This overwrites dragRect. Its contents are only valid until the next hit test, so
		// startDrag copies its size out before any move happens.
		Rect frame = dragRect;   // dragRect 를 임시 Rect 로 재사용
		final int count = getChildCount();
		// Walks children from last to first, so the topmost child wins if hit rects overlap. Only
		// GridLayoutRow children can match, and the result is an adapter position.
		for (int i=count-1; i>=0; i--)
		{
			final View child = getChildAt(i);
			if (child != null && child instanceof GridLayoutRow)
			{
				child.getHitRect(frame);
				if (frame.contains(x, y))
				{
					return getFirstVisiblePosition()+i;
				}
			}
		}
		return INVALID_POSITION;
	}

	private int getDropPosition(int y)
	{
		// 드래그 아이템 중앙 위치의 row 를 찾아 drop 위치를 계산한다.
		int dropPos;
		// Probes half an item above the dragged image's top edge. E.g. y=300, touchOffsetY=20,
		// dragItemHeight=80 gives 240, while the image top is at 280.
		int offsetY = y - touchOffsetY - dragItemHeight/2;

		int dropPos1 = hitTestRow(0, offsetY);
		if (dropPos1 >= 0)
		{
			// Hits at or above the source shift down by one. With source 5, a hit on row 3 gives 4
			// and a hit on row 7 stays 7.
			if (dropPos1 <= dragSourcePosition)
				dropPos1 ++;
			dropPos = dropPos1;
		}
		else if (offsetY >= 0)
			dropPos = getRealDataCount()-1;
		else
			dropPos = 0;

		return dropPos;
	}

	private void updateScrollThresholds(int touchY)
	{
		// thresholds are set to 1/3 and 2/3 of height once the touch point passes them
		int height = getHeight();
		int scrollMargin = height / 3;
		// Thresholds only widen once the finger has crossed them. A drag that starts near an edge
		// does not scroll until the finger has first left that edge zone.
		if (touchY >= scrollMargin)
			scrollUpThreshold = scrollMargin;
		if (touchY <= 2 * height / 3)
			scrollDownThreshold = 2 * height / 3;
	}

	private void refreshDragState()
	{
		int count = getRealDataCount();

		int i = dragTargetPosition - getFirstVisiblePosition();
		// When moving down, the row after the target gets the drop marking, so i is a child index,
		// not a position.
		if (dragTargetPosition > dragSourcePosition)
			i ++;
		if (i >= count)
			i = count-1;

		View sourceView = getChildAt(dragSourcePosition-getFirstVisiblePosition());

		int j = 0;
		while (true)
		{
			View view = getChildAt(j);
			if (view == null)
				break;
			if (view instanceof GridLayoutRow)
			{
				// The source row passes dragItemHeight only while the target is its own position,
				// and 0 otherwise.
				if (view.equals(sourceView))
				{
					if (dragTargetPosition == dragSourcePosition) {
						((GridLayoutRow) view).setLayoutDragItem(false, false, false, dragItemHeight);
					}
					else
					{
						((GridLayoutRow) view).setLayoutDragItem(false, false, false, 0);
					}
				}
				else if (j == i)
				{
					// The marked row passes dragItemHeight, negated when the target is the last
					// real row.
					if (dragTargetPosition < count-1)
						((GridLayoutRow)view).setLayoutDragItem(true, true, false, dragItemHeight);
					else
						((GridLayoutRow)view).setLayoutDragItem(true, true, false, -dragItemHeight);
				}
				else
				{
					((GridLayoutRow)view).setLayoutDragItem(true, false, true, 0);
				}
			}

			j ++;
		}
	}

	private void clearDragState()
	{
		int i = 0;
		while (true)
		{
			View view = getChildAt(i);
			if (view == null)
				break;
			if (view instanceof GridLayoutRow)
				((GridLayoutRow)view).setLayoutDragItem(true, false, true, 0);
			i ++;
		}
	}

	/**
	 * 
	 * destroy all resources.
	 */
	public void destroy()
	{
		for (int i=0; i<getChildCount(); i++)
		{
			View view = getChildAt(i);
			if (view != null)
			{
				if (view instanceof GridLayoutRow)
					((GridLayoutRow)view).destroy();
			}
		}

		// After this call the view must not start a drag or hit-test, since both use these fields.
		dragRect = null;
		dragStartPoint = null;
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (scrollable == false)
		{
			int ac = ev.getActionMasked() & MotionEvent.ACTION_MASK;
			
			// Remembers the pressed row so UP can tell whether the finger stayed on it.
			if (ac == MotionEvent.ACTION_DOWN)
			{
				downPosition = pointToPosition((int)ev.getX(), (int)ev.getY());
				return super.dispatchTouchEvent(ev);
			}
			else if (ac == MotionEvent.ACTION_MOVE)
			{
				// MOVE is swallowed, so the list never scrolls while scrolling is disabled.
				return true;
			}
			else if(ac == MotionEvent.ACTION_UP)
			{
				if ((pointToPosition((int)ev.getX(), (int)ev.getY()) != downPosition))
				{
					// Lifting over a different row turns the event into CANCEL, so no click fires.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				return super.dispatchTouchEvent(ev);
			}
			return super.dispatchTouchEvent(ev);
		}
		
		int action = ev.getAction();
    
		// The latest touch point is recorded for every event because startDrag reads it rather
		// than its position argument.
		if (touchPoint != null)
			touchPoint.set((int) ev.getX(), (int) ev.getY());

		if (dragging)
		{
			// Keeps parent views from taking the gesture while a row is dragged.
			requestDisallowInterceptTouchEvent(true);
			switch (action)
			{
				case MotionEvent.ACTION_MOVE:
					moveDrag((int)ev.getX(), (int)ev.getY());
					// MOVE never reaches ListView during a drag, so the list does not scroll by
					// itself.
					return false;
				case MotionEvent.ACTION_UP:
					stopDrag();
					if (dragListener != null)
					{
						// A drop is reported only if the finger passed dragSlop and the target is
						// a real data row. Otherwise the listener gets a cancel.
						if (dragMoved)
						{
							if (dragTargetPosition>=0 && dragTargetPosition<getRealDataCount())
								dragListener.onItemDrop(dragSourcePosition, dragTargetPosition);
						}
						else
							dragListener.onItemDragCancel(dragSourcePosition);
					}
					clearDragState();
					return true;
				// CANCEL ends the drag without any listener callback.
				case MotionEvent.ACTION_CANCEL:
					stopDrag();
					clearDragState();
					return true;
			}
		}

		if (m_oOnGridTouchListener != null)
		{
			// Returning true consumes the event before ListView sees it.
			if (m_oOnGridTouchListener.onTouch(ev) == true)
			{
				return true;
			}
			else
			{
				return super.dispatchTouchEvent(ev);
			}
		}

		return super.dispatchTouchEvent(ev);

	}

	public void ensureVisible(int position)
	{
		requestFocusFromTouch();

		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		// The last visible row also counts as not visible, so it is scrolled to as well.
		if (position < first || position >= last)
			setSelection(position);
	}

	public int getRealDataCount()
	{
		BaseAdapter adapter = (BaseAdapter)getAdapter();  // 어댑터가 null 일수 있으므로.
		if (adapter == null)
			return 0;
		// The adapter must be a GridAdapter; any other adapter type throws ClassCastException.
		return ((GridAdapter)adapter).getRealDataCount();
	}

	/**
	 * check if list view is dragging.
	 * @return true if dragging, false otherwise.
     */
	public boolean isDragging()
	{
		return dragging;
	}

	public void moveDrag(int x, int y)
	{
		// Before the slop is exceeded, neither the image nor the target changes.
		if (dragMoved == false)
		{
			if (Math.abs(dragStartPoint.y-y)>dragSlop || Math.abs(dragStartPoint.x-x)>dragSlop)
				dragMoved = true;
			else
				return;
		}

		int screenX = screenOffsetX;
		// The image x stays at the list's screen x, so it only moves vertically.
		int screenY = y - touchOffsetY + screenOffsetY;
		dragView.moveDrag(screenX,screenY);

		int newTargetPosition = getDropPosition(y);
		if (newTargetPosition >= 0)
		{
			if (newTargetPosition != dragTargetPosition)
			{
				// The listener gets the old and new target before the field changes.
				if (dragListener != null)
					dragListener.onItemDragging(dragTargetPosition, newTargetPosition);
				dragTargetPosition = newTargetPosition;
				refreshDragState();
			}

			// scroll list view on scroll margin
			int delta = 0;
			updateScrollThresholds(y);
			if (y > scrollDownThreshold)
			{
				// E.g. height 900 and scrollDownThreshold 600: y above 750 scrolls 16 px per move
				// and y between 600 and 750 scrolls 4 px.
				if (y > (getHeight()+scrollDownThreshold)/2)
					delta = 16;
				else
					delta = 4;
			}
			else if (y < scrollUpThreshold)
			{
				if (y < scrollUpThreshold/2)
					delta = -16;
				else
					delta = -4;
			}

			// scroll list view
			if (delta != 0)
			{
				// The row at the vertical middle anchors the scroll. If the middle falls into a
				// gap, it probes further down by a divider and half an item.
				int pos = pointToPosition(0, getHeight()/2);
				if (pos == INVALID_POSITION)
					pos = pointToPosition(0, getHeight()/2 + getDividerHeight() + dragItemHeight/2);
				View v = getChildAt(pos-getFirstVisiblePosition());
				if (v != null)
					setSelectionFromTop(pos,v.getTop()-delta);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * set the drag and drop listener.
	 * @param movable not used.
	 * @param listener user-custom eventhandler class.
     */
	public void setDragMovable(boolean movable, OnGridDragAndDropListener listener)
	{
		dragListener = listener;
	}

	/**
	 * handle touch event via user-eventhandler.
	 * @param oTouchListener callback interface
	 */
	public void setOnGridTouchListener(OnGridTouchListener oTouchListener)
	{ m_oOnGridTouchListener = oTouchListener; }

	public void startDrag(int position)
	{
		TRACE.e(const_.S2(4323), const_.S2(4324) + position + const_.S2(4325));
		if (dragging)
			return;

		if (dragListener != null)
		{
			// The listener can veto the drag before any state changes.
			if (dragListener.onItemDragStart(position) == false)
				return;
		}

		Point touchPoint = this.touchPoint;

		int[] parentLocation = new int[2];
		getLocationOnScreen(parentLocation);

		// The dragged row comes from the last touch point; position is only passed to
		// onItemDragStart.
		int dragPosition = pointToPosition(touchPoint.x, touchPoint.y);
		if (dragPosition == INVALID_POSITION)
			return;
		View item = getChildAt(dragPosition-getFirstVisiblePosition());
		if (!(item instanceof GridLayoutRow))
		{
			return;
		}

		// dragging is set only once a GridLayoutRow is found under the finger.
		dragging = true;

		dragMoved = false;
		dragStartPoint.set(touchPoint.x, touchPoint.y);

		touchOffsetX = touchPoint.x - item.getLeft();
		touchOffsetY = touchPoint.y - item.getTop();

		dragItemWidth = item.getWidth();
		dragItemHeight = item.getHeight();

		screenOffsetX = parentLocation[0];
		screenOffsetY = parentLocation[1];

		Bitmap dragBitmap = null;

		if (dragListener != null)
		{
			// When the listener returns a bitmap, dragRect is used as it stands after the call, so
			// the listener has to fill it.
			dragBitmap = dragListener.onMakeDragImage((GridLayoutRow)item, dragRect);
		}

		if (dragBitmap == null)
		{
			GridLayoutRow irow = (GridLayoutRow) item;
			irow.getDragRect(dragRect, true);
			dragBitmap = irow.getDragDrawingCache(true);
		}

		// The drag rect's size replaces the row's own size measured above.
		dragItemWidth = dragRect.width();
		dragItemHeight = dragRect.height();

		dragView = new GridDragView(getContext(), dragBitmap, dragRect.width(), dragRect.height());

		int drag_image_start_x = touchPoint.x - touchOffsetX + screenOffsetX;
		int drag_image_start_y = touchPoint.y - touchOffsetY + screenOffsetY; 
		dragView.showDrag((View)getParent(), drag_image_start_x, drag_image_start_y);
		dragTargetPosition = dragPosition;
		// Both are set before refreshDragState so that the source row keeps its height.
		dragSourcePosition = dragPosition;
		refreshDragState();

		// E.g. height 900, touch y 100 and slop 16: scrolling up waits until y < 84, rather than y
		// < 300.
		scrollUpThreshold = Math.min(touchPoint.y - touchSlop, getHeight()/3);
		scrollDownThreshold = Math.max(touchPoint.y + touchSlop, getHeight()*2/3);
	}

	public void stopDrag()
	{
		// Safe to call repeatedly; the overlay is hidden only once.
		if (dragging == false)
			return;

		dragging = false;
		if (dragView != null)
		{
			dragView.hideDrag();
			dragView = null;
		}
	}
}
