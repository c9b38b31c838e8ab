/*
 * A vertical LinearLayout that stacks a header, the subclass's content view filling the remaining
 * height, and a footer, and turns vertical drags at the content's edges into a refresh.
 * onInterceptTouchEvent and onTouchEvent share initialY and beingDragged. A drag past the touch
 * slop toward an allowed side, where the content cannot scroll further, makes this view take the
 * gesture; moves then resize the header or footer, and release either starts the refresh or closes
 * the layout. While refreshing, touches are not taken until onRefreshComplete resets the state.
 */
package com.dorredor.baseframe.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view (T) that the user pulls past its start to refresh it, or past its end to load more, as
 * its Mode allows. Pulling further than the header's height and letting go starts the refresh and
 * tells the listener; onRefreshComplete ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** A pull shows at most this share of the finger's travel. */
    private static final float FRICTION = 2.0f;

    /**
     * DISABLED turns pulling off; each other value allows exactly one side, since showsStart and
     * showsEnd are never both true.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END;

        boolean showsStart() {
            return this == PULL_FROM_START;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    /**
     * mode is the side the user may pull; currentMode is the side of the latest pull, read by
     * startRefreshing and getCurrentMode.
     */
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Starts as PULL_FROM_START and only ever takes PULL_FROM_START or PULL_FROM_END, so it is
     * never DISABLED.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private boolean beingDragged;
    /**
     * Y of the last ACTION_DOWN; every pull distance is measured from it.
     */
    private float initialY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Distance a finger may move before a drag counts as a pull, so taps and small jitters
        // stay with the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor, so a subclass's own fields are not yet initialized when
        // createRefreshableView runs.
        refreshableView = createRefreshableView(context, attrs);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        // Header and footer start at height 0, and only setShownHeight changes it; the content's
        // weight of 1 gives it all the height they leave.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerLayout.setVisibility(INVISIBLE);
        footerLayout.setVisibility(INVISIBLE);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Setting DISABLED leaves currentMode as it was.
        if (mode.showsStart() || mode.showsEnd()) {
            currentMode = mode;
        }
    }

    public Mode getMode() {
        return mode;
    }

    /** The side being pulled or refreshing now. */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** The texts of the header (start), the footer (end) or both at once. */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // The chosen layouts are fixed when the proxy is made; each proxy call goes to every
        // chosen layout, and with both flags false it does nothing.
        final List<LoadingLayout> layouts = new ArrayList<>();
        if (includeStart) {
            layouts.add(headerLayout);
        }
        if (includeEnd) {
            layouts.add(footerLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) {
                    layout.setLastUpdatedLabel(label);
                }
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                for (LoadingLayout layout : layouts) {
                    layout.setLoadingDrawable(drawable);
                }
            }

            @Override
            public void setPullLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) {
                    layout.setPullLabel(label);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) {
                    layout.setRefreshingLabel(label);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) {
                    layout.setReleaseLabel(label);
                }
            }
        };
    }

    /** Ends the refresh: the header or footer closes and shows its pull label again. */
    public void onRefreshComplete() {
        // Both sides are reset whichever one was refreshing; a height of 0 also hides them through
        // setShownHeight.
        refreshing = false;
        headerLayout.pullToRefresh();
        footerLayout.pullToRefresh();
        headerLayout.setShownHeight(0);
        footerLayout.setShownHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled or refreshing the gesture is never taken, so the content scrolls normally.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            beingDragged = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkForPull(event.getY());
        }
        // Once this returns true the rest of the gesture is taken from the content, which gets
        // ACTION_CANCEL, and later events arrive at onTouchEvent.
        return beingDragged;
    }

    /** Starts a pull once the finger has moved past the slop towards a side that may be pulled. */
    private void checkForPull(float y) {
        float dy = y - initialY;
        // canScrollVertically(-1) being false means the content is at its top, so a downward move
        // pulls the header; the end branch mirrors this at the bottom. Example: with a slop of
        // 16px, a down at y=100 and a move to y=120, dy is 20 > 16, so a start pull begins if the
        // mode allows it.
        if (dy > touchSlop && mode.showsStart() && !refreshableView.canScrollVertically(-1)) {
            beingDragged = true;
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < -touchSlop && mode.showsEnd() && !refreshableView.canScrollVertically(1)) {
            beingDragged = true;
            currentMode = Mode.PULL_FROM_END;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Nothing under the finger took it (an empty list): the pull is followed from here.
            initialY = event.getY();
            beingDragged = false;
            return true;
        }
        // Until a pull is detected, moves are only checked; returning true keeps the gesture
        // coming here.
        if (!beingDragged) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                checkForPull(event.getY());
            }
            return true;
        }
        LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        // The finger's travel toward the pulled side, with a negative value clamped to 0, divided
        // by FRICTION. Example: a start pull from y=100 to y=260 shows 160 / 2 = 80px.
        int pulled = (int) (Math.max(0f, currentMode == Mode.PULL_FROM_START
                ? event.getY() - initialY : initialY - event.getY()) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                layout.setShownHeight(pulled);
                // The label reads release once the shown height reaches the content height, and
                // switches back to pull if the finger moves back below it.
                if (pulled >= layout.getContentHeight()) {
                    layout.releaseToRefresh();
                } else {
                    layout.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like lifting the finger, so a cancelled pull past the threshold
            // still refreshes.
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // Uses this event's Y: an 80px pull against a 96px content height closes the
                // layout instead of refreshing.
                if (pulled >= layout.getContentHeight()) {
                    startRefreshing(layout);
                } else {
                    layout.setShownHeight(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing(LoadingLayout layout) {
        refreshing = true;
        // The height snaps to exactly the content height and stays there until onRefreshComplete.
        layout.setShownHeight(layout.getContentHeight());
        layout.refreshing();
        // Only one listener is called: OnRefreshListener wins when both are set, and with neither
        // set the view stays refreshing until onRefreshComplete is called.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
