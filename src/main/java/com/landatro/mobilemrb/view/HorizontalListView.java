/*
 * Lays out every adapter item in one row at its natural width, shifted left by a scroll offset
 * that drags change. Drags and adapter data changes only update state and call requestLayout, so
 * onLayout is the one place where children are rebuilt from the adapter and positioned. A tap that
 * stays within the touch slop is matched against the laid-out children and reported as an item
 * click.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的每一项从左到右排开，可左右拖动，点击一项时回调 {@link OnItemClickListener}。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left; drags keep it at 0 or more, and onLayout keeps it at most
     * the overflow width.
     */
    private int scrollOffset;
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * Distance a finger may move from the down point before the gesture counts as a drag instead
     * of a tap.
     */
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        // Children may be as tall as the padded height but no taller; the width spec is
        // unconstrained, so each item takes its own width.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.AT_MOST);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = getPaddingLeft();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, params, true);
            child.measure(childWidthSpec, childHeightSpec);
            child.layout(x - scrollOffset, getPaddingTop(),
                    x - scrollOffset + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Overflow example: items ending at x=1000 with right padding 20 in a 600-wide view give
        // maxOffset 420; content that fits gives 0.
        int maxOffset = Math.max(0, x + getPaddingRight() - (right - left));
        // If the data shrinks or the view widens, the offset can exceed the overflow, so it is
        // clamped and the layout runs again with the new value.
        if (scrollOffset > maxOffset) {
            scrollOffset = maxOffset;
            requestLayout();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, the gesture stays a drag until the next down event resets
                // it.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving left raises the offset: lastX 300 to 280 adds 20 px. Only
                    // the lower bound 0 is kept here.
                    scrollOffset = Math.max(0, scrollOffset + (int) (lastX - event.getX()));
                    requestLayout();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // The child index equals the adapter position because onLayout adds one child
                    // per item in order; the first child whose horizontal span contains the tap
                    // wins.
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
