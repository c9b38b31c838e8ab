package com.landatro.mobilemrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontally paged list set inside a vertically scrolling page (the home service grid, the
 * folder dialog): once set up, a drag that is more sideways than up or down stays with this list
 * instead of scrolling or refreshing the page around it.
 */
public class InsetRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public InsetRecyclerView(Context context) {
        this(context, null);
    }

    public InsetRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsetRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called once the layout manager and the page snapping are set: the list no longer takes part
     * in the page's nested scrolling and shows no overscroll glow at its ends.
     */
    public void setup() {
        setNestedScrollingEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean sideways = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(sideways);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
