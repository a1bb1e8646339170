/*
 * A horizontally scrolling AdapterView that keeps only on-screen item views as children. Views
 * removed from either edge are reused through a queue passed back to the adapter's getView.
 * Touches go to the children first and always to a GestureDetector, whose down, scroll and fling
 * callbacks change scrollPosition or the Scroller and request layout. Each onLayout turns the gap
 * between the laid-out offset (displayOffset) and the target (scrollPosition) into a pixel delta.
 * It then removes children pushed off either side, adds new ones at the edges and positions the
 * rest. Adapter changes rebuild the children at the current offset, while invalidation resets to
 * the start.
 */
package com.evsario.corelib.opensource;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Light HorizontalListView
 * Usage:
 *     1. xml add: <com.evsario.corelib.opensource.HorizontalListView
 *					android:id="@+id/horizontallistview"
 *					android:layout_width="fill_parent"
 *					android:layout_height="fill_parent" />
 *			inside LinearLayout or some other viewgroup
 *     2. get it with findViewById
 *     3. setAdapter
 *
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public boolean mAlwaysOverrideTouch = true;

    protected ListAdapter adapter;

    private GestureDetector gestureDetector;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    /**
     * Adapter index of the item just left of the first child, and -1 when item 0 is shown. Child i
     * is item leftIndex + 1 + i.
     */
    private int leftIndex = -1;
    /**
     * Adapter index of the next item to add on the right, one past the last child.
     */
    private int rightIndex = 0;

    /**
     * Scroll offset the children were last laid out for; scrollPosition holds the wanted offset.
     */
    protected int displayOffset = 0;

    protected int scrollPosition = 0;
    protected Scroller scroller;

    /**
     * Largest allowed scroll offset. It stays MAX_VALUE until the last adapter item has been added
     * once.
     */
    private int maxScroll = Integer.MAX_VALUE;

    /**
     * X of the first child's left edge in view coordinates, zero or negative once scrolled.
     */
    private int removedLeftWidth = 0;
    /**
     * Views removed at either edge, polled as convertView for the next getView.
     */
    private Queue<View> recycler = new LinkedList<View>();

    /**
     * Set by the adapter observer and handled at the start of the next onLayout.
     */
    private boolean dataChanged = false;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    /**
     * Reset the state of the data, dimensions, etc
     */
    private synchronized void resetState() {
        leftIndex = -1;
        rightIndex = 0;
        removedLeftWidth = 0;
        displayOffset = 0;
        scrollPosition = 0;

        maxScroll = Integer.MAX_VALUE;

        // The Scroller and GestureDetector are replaced too, which drops any running fling.
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * reset the view
     */
    private synchronized void resetView() {
        resetState();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {

    }

    /**
     * add child
     *
     * @param viewPos new view position
     */
    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Children without layout params get match-parent in both directions.
            params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        }

        addViewInLayout(child, viewPos, params, true);
        // AT_MOST with the list's own size keeps a child no larger than the list. Before the first
        // layout, getWidth is 0.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * scroller handle fling event
     */
    protected boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // The velocity is negated so a leftward swipe (negative velocityX) increases the
            // offset. The fling range is 0..maxScroll.
            scroller.fling(scrollPosition, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
        }
        requestLayout();

        return true;
    }
    /**
     * Handle on down event
     *
     * @return true
     */
    protected boolean handleDown(MotionEvent e) {
        // Stops a fling under the finger. Returning true lets the detector go on to report scroll
        // and fling.
        scroller.forceFinished(true);
        return true;
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        /**
         * @param event   touch event
         * @return whether the event lies inside child
         */
        private boolean isViewUnderEvent(MotionEvent event, View child) {
            Rect viewRect = new Rect();
            int[] childPosition = new int[2];
            child.getLocationOnScreen(childPosition);
            int left = childPosition[0];
            int right = left + child.getWidth();
            int top = childPosition[1];
            int bottom = top + child.getHeight();
            viewRect.set(left, top, right, bottom);
            // Both sides use screen coordinates, so the list's own position does not matter.
            return viewRect.contains((int) event.getRawX(), (int) event.getRawY());
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.handleDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return HorizontalListView.this.handleFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is the previous x minus the current x, so dragging the finger 20
                // pixels left adds 20.
                scrollPosition += (int) distanceX;
            }
            requestLayout();

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isViewUnderEvent(e, child)) {
                    if (onItemClickListener != null) {
                        // Adapter position is leftIndex + 1 + i; for example, leftIndex 4 and the
                        // third child (i = 2) gives item 7.
                        onItemClickListener.onItemClick(HorizontalListView.this, child, leftIndex + 1 + i,
                                adapter.getItemId(leftIndex + 1 + i));
                    }
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(HorizontalListView.this, child, leftIndex + 1 + i,
                                adapter.getItemId(leftIndex + 1 + i));
                    }
                    break;
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (isViewUnderEvent(e, child)) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(HorizontalListView.this, child, leftIndex + 1 + i,
                                adapter.getItemId(leftIndex + 1 + i));
                    }
                    break;
                }
            }
        }
    };

    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                // Children are rebuilt in onLayout at the current offset, not here.
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, this drops all children and returns to offset 0.
            resetView();

            invalidate();
            requestLayout();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean retValue = super.dispatchTouchEvent(ev);
        // The detector sees every event even when a child consumes it, so dragging across
        // clickable items still scrolls.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return retValue | handled;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Stops observing the old adapter so its changes no longer reach this list.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataSetObserver);
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);

        resetView();
    }

    /**
     * add child element into Horizontal ListView
     */
    private void fillRight(int rightEdge, int delta) {
        View child;
        // rightEdge is in pre-shift coordinates, so delta is added to test the edge where it will
        // end up. Adding stops once that edge passes the width or items run out.
        while (rightEdge + delta < getWidth() && rightIndex < adapter.getCount()) {

            child = adapter.getView(rightIndex, recycler.poll(), this);
            addAndMeasureChild(child, -1);

            rightEdge += child.getMeasuredWidth();

            if (rightIndex == adapter.getCount() - 1) {
                // Content coordinate of the end minus the view width. For example, displayOffset
                // 0, right edge 1500 and width 1080 give 420. Content narrower than the view gives
                // a negative value, clamped to 0 below.
                maxScroll = displayOffset + rightEdge - getWidth();
            }

            if (maxScroll < 0) {
                maxScroll = 0;
            }
            rightIndex++;
        }
    }

    /**
     * add child element into Horizontal ListView
     */
    private void fillLeft(int leftEdge, int delta) {
        View child;
        // Adds earlier items at index 0 while the shifted left edge is still right of 0.
        // removedLeftWidth moves back by each width, so positionChildren starts the row further
        // left.
        while (leftEdge + delta > 0 && leftIndex >= 0) {
            child = adapter.getView(leftIndex, recycler.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftIndex--;
            removedLeftWidth -= child.getMeasuredWidth();
        }
    }

    /**
     * Remove off screen children
     */
    private void removeOffscreenChildren(int delta) {
        View child = getChildAt(0);

        // A first child whose shifted right edge is at or left of 0 is off screen. Its width goes
        // into removedLeftWidth so the remaining children keep their x.
        while (child != null && child.getRight() + delta <= 0) {
            removedLeftWidth += child.getMeasuredWidth();
            recycler.offer(child);
            removeViewInLayout(child);
            leftIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);

        // A last child whose shifted left edge is at or beyond the width is off screen, and
        // rightIndex steps back so it is refetched later.
        while (child != null && child.getLeft() + delta >= getWidth()) {
            recycler.offer(child);
            removeViewInLayout(child);
            rightIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * position child viewport
     */
    private void positionChildren(int delta) {
        int childCount = getChildCount();
        if (childCount > 0) {
            // removedLeftWidth plus delta becomes the new x of the first child, and the others
            // follow left to right.
            removedLeftWidth += delta;
            int left = removedLeftWidth;

            for (int it = 0; it < childCount; it++) {
                View child = getChildAt(it);

                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());

                int padding = child.getPaddingRight();
                // The gap after each child is its right padding, added on top of its measured
                // width.
                left += width + padding;
            }
        }
    }

    /**
     * fill horizontal listview by view
     */
    private void fillViews(int scrollrX) {
        int childCount = getChildCount();

        View rightChild = getChildAt(childCount - 1);
        // With no children, both edges are 0, so the first layout fills from x 0.
        int rightEdge = (rightChild != null) ? rightChild.getRight() : 0;

        fillRight(rightEdge, scrollrX);

        View leftChild = getChildAt(0);
        int leftEdge = (leftChild != null) ? leftChild.getLeft() : 0;

        fillLeft(leftEdge, scrollrX);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) {
            return;
        }

        if (dataChanged) {
            // Keeps the offset across the rebuild. resetState zeroes it and clears maxScroll, so
            // scrollPosition is restored here and fillRight recomputes the end.
            int oldCurrentX = displayOffset;
            resetState();
            removeAllViewsInLayout();
            scrollPosition = oldCurrentX;
            dataChanged = false;
        }

        // While a fling or scrollTo runs, the scroller's current x replaces scrollPosition.
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            scrollPosition = newX;
        }

        // The offset is clamped to 0..maxScroll, and the scroller is stopped at either end.
        if (scrollPosition <= 0) {
            scrollPosition = 0;
            scroller.forceFinished(true);
        }
        if (scrollPosition >= maxScroll) {
            scrollPosition = maxScroll;
            scroller.forceFinished(true);
        }

        // Example: displayOffset 100 and scrollPosition 130 give dx -30, so children move 30
        // pixels left.
        int dx = displayOffset - scrollPosition;

        // Removal and filling both test pre-shift child edges plus dx, and positionChildren then
        // applies dx once, so this order must hold.
        removeOffscreenChildren(dx);
        fillViews(dx);
        positionChildren(dx);

        displayOffset = scrollPosition;

        // A new layout is posted each pass until the scroller finishes, which drives the
        // animation.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * animate scroll to posX from current position
     */
    public synchronized void scrollTo(int posX) {
        // Animates from the current target offset with the Scroller's default duration. onLayout
        // clamps the result to 0..maxScroll.
        int delta = posX - scrollPosition;
        scroller.startScroll(scrollPosition, 0, delta, 0);
        requestLayout();
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }
}
