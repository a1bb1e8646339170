/*
 * Lets the user reorder list rows by dragging a bitmap snapshot of a row in a floating window. A
 * caller starts with startDrag, passing screen coordinates; this snapshots the row, adds an
 * untouchable overlay through the WindowManager, and records the source position and the scroll
 * limits. While the overlay exists, onTouchEvent consumes move events: it keeps the image inside
 * the list, maps the image's top edge to a target position, reports changes to DragListener, and
 * auto-scrolls near the top or bottom. On release it removes the overlay, reports the move to
 * DropListener and restores the row heights.
 */
package com.evsario.corelib.dialog.tabheader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.StringDecryptor;

public class DragNDropListView extends ListView
{
	/**
	 * Overlay showing the dragged row; it is non-null while a drag is active and gates drag
	 * handling in onTouchEvent.
	 */
	private ImageView dragImageView;
	/**
	 * Distance from the touched point to the dragged row's top, so the image and the drop target
	 * follow the row's top edge rather than the finger.
	 */
	private int dragOffsetY;
	private int rawOffsetY;
	private int rawOffsetX;
	private int dragItemHeight;
	/**
	 * currentDragPosition is the last reported target; sourcePosition is where the drag began.
	 */
	private int currentDragPosition, sourcePosition;
	private WindowManager windowManager;
	private GestureDetector gestureDetector;
	private WindowManager.LayoutParams dragLayoutParams;
	private int listHeight;
	private Rect hitRect = new Rect();
	private int touchSlop;
	/**
	 * Pointer y limits in list coordinates beyond which autoscroll starts; startDrag and
	 * updateScrollBounds set them.
	 */
	private int scrollUpperBound, scrollLowerBound;
	private int dragStartThreshold = 40;
    private int possibleDragX, possibleDragY;
    private int dragBackgroundColor = 0;
    private Bitmap dragBitmap;
    private Context context;
	public DragNDropListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		possibleDragX = dipToInt(getContext(), 0);
		possibleDragY = dipToInt(getContext(), 480);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
	}

	/**
	 * Converts dp to whole pixels by screen density, truncating; for example, 480 dp at density
	 * 2.0 gives 960.
	 */
	public static int dipToInt(Context context, float d)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (d * scale);
	}
	/**
	 * Below a 480 px screen width, d is used as raw pixels, since COMPLEX_UNIT_PX applies no
	 * scaling. Otherwise d is scaled as if designed for a 320 px width, so d=100 on a 720 px
	 * screen gives 225. A positive sub is then subtracted.
	 */
	public static int dipToInt(Context context, float d, float sub)
	{
        int sub_i;
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decryptBytesVariant07(-334838434, 114922482, 1017891623, new byte[]{}));
        Display display = windowManager.getDefaultDisplay();

        if (display.getWidth() < 480)
            sub_i = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,d, context.getResources().getDisplayMetrics());
        else
            sub_i =(int)(d / 320f * display.getWidth());

        if(sub > 0)
            sub_i = (int)(sub_i - sub);
		return sub_i;
	}

	/**
	 * Scans visible children from last to first and turns the child index into an adapter
	 * position, or returns -1 when no child contains the point. It reuses the hitRect field.
	 */
	private int childPositionAt(int x, int y)
	{
		Rect hitRect = this.hitRect;
		for(int i = getChildCount() - 1; i >= 0; --i)
		{
			getChildAt(i).getHitRect(hitRect);
			if(hitRect.contains(x, y)) return getFirstVisiblePosition() + i;
		}
		return -1;
	}

	/**
	 * Uses the dragged image's top edge. Returns 0 above the first row, and -1 when over no row
	 * lower down or over the source row, meaning keep the current target. Over a row above the
	 * source it returns that row plus one, and over a row below it returns that row. With source
	 * 5, row 2 gives 3 and row 7 gives 7.
	 */
	private int resolveDropPosition(final int eventY)
	{
		final int itemY = eventY - dragOffsetY;
		final int overPosition = childPositionAt(0, itemY);

		if(overPosition < 0)
		{
			return itemY < 0 ? 0 : overPosition;
		}
		else if(overPosition < sourcePosition)
		{
			return overPosition + 1;
		}
		else if(overPosition == sourcePosition)
		{	
			return -1;
		}
		return overPosition;
	}

	/**
	 * Widens the touch-dependent limits to the list's thirds only once the pointer moves past
	 * them, so a drag started near an edge does not scroll at once.
	 */
	private void updateScrollBounds(final int eventY)
	{
		if(eventY >= listHeight / 3)
		{
			scrollUpperBound = listHeight / 3;
		}
		if(eventY <= listHeight * 2 / 3)
		{
			scrollLowerBound = listHeight * 2 / 3;
		}
	}

	/**
	 * Clamps the image top (y - dragOffsetY) to between 0 and getHeight() minus the image height,
	 * then converts it to screen coordinates for the overlay window.
	 */
	private void updateDragImagePosition(final int x, final int y)
	{
	    int screenX[] = new int[2];
	    getLocationOnScreen(screenX);

		int adjustY = y;
		if((adjustY - dragOffsetY + dragImageView.getHeight()) > getHeight())
		{
			adjustY = getHeight() + dragOffsetY - dragImageView.getHeight();
		}
		if((adjustY - dragOffsetY) < 0)
		{
			adjustY = dragOffsetY;
		}
		dragLayoutParams.x = screenX[0];
		dragLayoutParams.y = screenX[1] + adjustY - dragOffsetY;
		windowManager.updateViewLayout(dragImageView, dragLayoutParams);
	}

	private void removeDragImage()
	{
		if(dragImageView != null)
		{
			WindowManager windowManager_a = (WindowManager) context.getSystemService(StringDecryptor.decryptBytesVariant07(-334838434, 114922482, 1017891623, new byte[]{}));
			windowManager_a.removeView(dragImageView);
			dragImageView.setImageDrawable(null);
			dragImageView = null;
		}
		if(dragBitmap != null)
		{
			dragBitmap.recycle();
			dragBitmap = null;	
		}
	}

	/**
	 * Gives each child the dragged row's height and makes it visible. When children run out it
	 * calls layoutChildren and stops if no child then appears at that index; with immediate set,
	 * it first rebinds the adapter and restores the scroll position.
	 */
	private void resetChildHeights(final boolean immediate)
	{
		for(int i = 0;; i++)
		{
			View view = getChildAt(i);
			if(view == null)
			{
				if(immediate)
				{
					int position = getFirstVisiblePosition();
					View v = getChildAt(0);
					int top = v.getTop();
					setAdapter(getAdapter());
					setSelectionFromTop(position, top);
				}
				layoutChildren();
				view = getChildAt(i);
				if(view == null)
				{
					break;
				}
			}
			final ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = dragItemHeight;
			view.setLayoutParams(lp);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Create dragging ImageView
	 */
	private void createDragImage(Bitmap bitmap, int x, int y)
	{
		// Removing first keeps at most one overlay and recycles any earlier bitmap.
		removeDragImage();	

		Rect rect = new Rect();
		getGlobalVisibleRect(rect);
				
		int left = getLeft();
		int n[] = new int[2];
		getLocationOnScreen(n);
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT; 
		dragLayoutParams.x = n[0];
		dragLayoutParams.y = n[1] + y - dragOffsetY;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so touch events keep reaching this list while the image
		// floats above it.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
		| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0;

		ImageView imageView = new ImageView(context);
		imageView.setBackgroundColor(dragBackgroundColor);
		imageView.setImageBitmap(bitmap);
		// Kept so removeDragImage can recycle the bitmap after removing the overlay.
		dragBitmap = bitmap;
		windowManager = (WindowManager) context.getSystemService(StringDecryptor.decryptBytesVariant07(-334838434, 114922482, 1017891623, new byte[]{}));
		windowManager.addView(imageView, dragLayoutParams);

		dragImageView = imageView;
	}
	
	/**
	 * Takes a color resource id, not a color value.
	 */
	public void SetDragBackgroundColor(int color)
	{
		dragBackgroundColor = context.getResources().getColor(color);
	}
	public void SetPossibleDragPoint(int x, int y)
	{
		possibleDragX = x;
		possibleDragY = y;
	}
    /**
     * Converts both coordinates with the three-argument dipToInt and subtracts sub from each.
     */
    public void SetPossibleDragPoint(int x, int y, int sub)
    {
        possibleDragX = dipToInt(getContext(), x, sub);
        possibleDragY = dipToInt(getContext(), y, sub);
    }

    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{

		// Touches are tracked only when a listener is set; the event still goes to ListView as
		// usual.
		if(dragListener != null || dropListener != null)
		{
			switch(ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					int x = (int) ev.getX();
					int y = (int) ev.getY();

					int itemnum = pointToPosition(x, y);
					
					if(itemnum == AdapterView.INVALID_POSITION)
					{
						break;
					}
					// Item views must be ViewGroups for this cast.
					ViewGroup itemView = (ViewGroup) getChildAt(itemnum - getFirstVisiblePosition());
					// startDrag recomputes dragOffsetY from screen coordinates and replaces this
					// value.
					dragOffsetY = y - itemView.getTop();
					rawOffsetY = (int) ev.getRawY() - y;
					rawOffsetX = (int) ev.getRawX() - x;
					break;
				// A release seen here removes the overlay without calling the drop listener.
				case MotionEvent.ACTION_UP:
					removeDragImage();
					break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}	

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(gestureDetector != null)
		{
			gestureDetector.onTouchEvent(ev);
		}
		// In drag mode every event is consumed, bypassing ListView's own scrolling and clicks
		// until the overlay is removed.
		if((dragListener != null || dropListener != null) && dragImageView != null)
		{
			int action = ev.getAction();
			switch(action)
			{
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					Rect r = hitRect;
					dragImageView.getDrawingRect(r);
					removeDragImage();
					// The drop is reported only for a target inside the adapter's range; row
					// heights are reset either way.
					if(dropListener != null && currentDragPosition >= 0 && currentDragPosition < getCount())
					{
						dropListener.drop(sourcePosition, currentDragPosition);
					}
					resetChildHeights(false);
					break;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				{
					final int x = (int) ev.getX();
					final int y = (int) ev.getY();
					updateDragImagePosition(x, y);	
					int dropPosition = resolveDropPosition(y);

					// A -1 keeps the previous target and also skips autoscroll for this event.
					if(dropPosition < 0) break;

					// drag receives the old and new target, not the source; on DOWN it fires even
					// when the target is unchanged.
					if(action == MotionEvent.ACTION_DOWN || dropPosition != currentDragPosition)
					{
						if(dragListener != null)
						{
							dragListener.drag(currentDragPosition, dropPosition);
						}
						currentDragPosition = dropPosition;
					}

					//autoscrolling   
					updateScrollBounds(y);
					// Past the lower bound the step is 4, or 16 in the outer half beyond it; above
					// the upper bound it is -4, or -16 above half of it. With listHeight 900 and
					// lower bound 600, y=700 gives 4 and y=800 gives 16.
					final int movement = y > scrollLowerBound ? (y > (listHeight + scrollLowerBound) / 2 ? 16 : 4) : y < scrollUpperBound ? (y < scrollUpperBound / 2 ? -16 : -4) : 0;
					if(movement != 0)
					{
						// Anchors on the row at mid height, trying lower if the midpoint falls on
						// a divider; shifting its top by -movement scrolls the list that many
						// pixels.
						int position = pointToPosition(0, listHeight / 2);
						if(position == AdapterView.INVALID_POSITION)
						{
							position = pointToPosition(0, listHeight / 2 + getDividerHeight() + 64);
						}

						View view = getChildAt(position - getFirstVisiblePosition());
						if(view != null)
						{
							final int top = view.getTop();						
							setSelectionFromTop(position, top - movement);
						}
					}
					break;
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private DragListener dragListener;
	private DropListener dropListener;
	/**
	 * Dragged location to listen to   
	 */
	public interface DragListener
	{
		void drag(int from, int to);
	}

	/**
	 * The list of data to listen to the order has been adjusted
	 */
	public interface DropListener
	{
		void drop(int from, int to);
	}

	/**
	 * List of listeners to remove the listener
	 */
	public interface RemoveListener
	{
		void remove(int which);
	}
	public void setDragListener(DragListener dragListener)
	{
		this.dragListener = dragListener;
	} 

	public void setDropListener(DropListener dropListener)
	{
		this.dropListener = dropListener;
	}

	/**
	 * Start dragging
	 * @param view		view whose parent is the dragged item
	 * @param x 			x of current location
	 * @param y		 	y of current location
	 */
	@SuppressWarnings("deprecation")
	public void startDrag(View view, int x, int y)
	{
		// x and y are screen coordinates; subtracting the list's screen position gives the list
		// coordinates used for hit testing.
		int screenX[] = new int[2];
		getLocationOnScreen(screenX);
		removeDragImage();
		int itemnum = pointToPosition(x - screenX[0], y - screenX[1]);

		if(itemnum == AdapterView.INVALID_POSITION)
		{
			return;
		}
		// The given view's parent must be a LinearLayout; that row is the one snapshotted.
		LinearLayout itemView = (LinearLayout) view.getParent();
		dragOffsetY = y - screenX[1] - itemView.getTop();
		itemView.setDrawingCacheEnabled(false);
		itemView.buildDrawingCache();
		// Create a copy of the drawing cache so that it does not get recycled   
		// by the framework when the list tries to clean up memory
		Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());

		// resetChildHeights later applies this height to each visible row.
		dragItemHeight = bitmap.getHeight();

		createDragImage(bitmap, x - screenX[0], y - screenX[1]);

		currentDragPosition = itemnum;
		sourcePosition = currentDragPosition; // original location 

		listHeight = getHeight();
		int touchSlop = this.touchSlop;
		// With height 900, touch at 100 and slop 16, this gives upper 84 and lower 600, so there
		// is no upward scroll until the pointer goes above 84.
		scrollUpperBound = Math.min(y - screenX[1] - touchSlop, listHeight / 3);
		scrollLowerBound = Math.max(y - screenX[1] + touchSlop, listHeight * 2 / 3);
	}
}
