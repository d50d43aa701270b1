/*
 * Keeps only the five visible rows as children and rebuilds all of them from the adapter whenever
 * the adapter or the current item changes. Touch handling turns vertical movement into whole-row
 * steps through setCurrentItem. It tells the registered listeners when a drag starts, and when the
 * finger lifts or the gesture is cancelled; an item change during a drag sends no callback of its
 * own.
 */
package com.qualaZo.hijriCalendar.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaZo.hijriCalendar.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing the current item with two rows on each side; a vertical drag moves the
 * current item by whole rows (down = previous item, up = next item).
 */
public class WheelView extends LinearLayout {
    /** Rows shown on each side of the current item. */
    private static final int SIDE_ROWS = 2;

    private WheelViewAdapter viewAdapter;
    /**
     * Starts at 0; setCurrentItem accepts only 0..count−1.
     */
    private int currentItem;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private boolean scrolling;
    /**
     * The y of the last whole-row step, so movement short of a row carries over into later move
     * events.
     */
    private float lastY;
    /**
     * Fixed for the whole drag, measured in startScrolling.
     */
    private int rowHeight;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        rebuildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Ignores an index outside the adapter's range; the change is never animated. */
    public void setCurrentItem(int index, boolean animated) {
        // An empty adapter rejects every index, so the item stays as it was.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        currentItem = index;
        rebuildRows();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuildRows() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // There are always five children, with index SIDE_ROWS being the current item. Positions
        // past either end get the adapter's empty row, e.g. item 0 has two blank rows above it.
        for (int index = currentItem - SIDE_ROWS; index <= currentItem + SIDE_ROWS; index++) {
            View row = index >= 0 && index < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(index, null, this) : viewAdapter.getEmptyItem(null, this);
            // A placeholder keeps the child count at five, so getChildAt(SIDE_ROWS) stays the
            // current row.
            if (row == null) {
                row = new TextView(getContext());
            }
            if (index == currentItem) {
                row.setBackgroundColor(Color.parseColor("#E0E0E0"));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Measured height of a row, taken when a drag starts; 40dp when rows are not measured. */
    private int measureRowHeight() {
        int height = getChildCount() > 0 ? getChildAt(SIDE_ROWS).getMeasuredHeight() : 0;
        return height > 0 ? height : (int) (40 * getResources().getDisplayMetrics().density);
    }

    private void startScrolling(float y) {
        scrolling = true;
        lastY = y;
        rowHeight = measureRowHeight();
        if (getParent() != null) {
            // Keeps parents such as the pager from taking over the gesture once the drag has
            // begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startScrolling(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    // A move with no down before it starts the drag here.
                    startScrolling(event.getY());
                }
                // The cast truncates toward zero. With 100 px rows, a move of +150 px gives 1 and
                // −150 px gives −1, and the 50 px left over still count against lastY.
                int rows = (int) ((event.getY() - lastY) / rowHeight);
                if (rows != 0 && viewAdapter != null) {
                    lastY += rows * rowHeight;
                    int last = viewAdapter.getItemsCount() - 1;
                    // Moving down (rows > 0) lowers the index. The result is clamped, so dragging
                    // past the first or last item stops there.
                    setCurrentItem(Math.max(0, Math.min(last, currentItem - rows)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // Only a drag that was started reports finishing, so an up without a drag
                    // sends nothing.
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        // Returning true for every event, the down included, keeps the rest of the gesture coming
        // to this view.
        return true;
    }
}
