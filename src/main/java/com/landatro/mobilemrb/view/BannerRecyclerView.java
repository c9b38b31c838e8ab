/*
 * A RecyclerView that advances a banner carousel on its own. After setup, if the adapter holds
 * more than one item, a one-shot RxJava timer scrolls to position 1 after scrollInterval seconds,
 * and a scroll listener re-arms a similar timer each time scrolling settles, moving to the item
 * after the snapped one. Horizontal finger movement past a small threshold cancels both pending
 * timers, and detaching from the window disposes them. The timers and the touch handling share the
 * two Disposable fields, and the idle timer uses snapHelper to find the current page.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mociremrb.common.CommonUtils;
import com.dorredor.baseframe.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BannerRecyclerView extends RecyclerView {

    /**
     * Horizontal movement in dp beyond which a touch cancels pending auto-scrolls.
     */
    private static int TOUCH_SLOP_DP = 10;
    /**
     * An idle state reached sooner than this many milliseconds after the last re-arm does not
     * schedule a new timer.
     */
    private static long MIN_SCROLL_INTERVAL_MS = 500;

    private Disposable startDisposable;
    private Disposable scrollDisposable;
    private androidx.recyclerview.widget.SnapHelper snapHelper;
    /**
     * Seconds between auto-scrolls; setup replaces a passed zero with this default of 3.
     */
    private long scrollInterval = 3;
    /**
     * Wall-clock time in milliseconds of the last accepted idle event, read by the 500 ms gate.
     */
    private long lastScrollTime;
    private float downX;

    public BannerRecyclerView(Context context) {
        this(context, null);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(androidx.recyclerview.widget.SnapHelper snapHelper, long scrollInterval) {
        this.snapHelper = snapHelper;
        this.scrollInterval = scrollInterval;

        if (this.scrollInterval == 0) {
            this.scrollInterval = 3;
        }

        // The adapter must already be set before setup is called; with zero or one item, neither
        // the timer nor the listener is installed.
        if (getAdapter().getItemCount() > 1) {
            scheduleFirstScroll();
            observeScrollIdle();
        }
    }

    private void scheduleFirstScroll() {
        // interval followed by take(1) emits once after scrollInterval seconds and then completes,
        // so this is a single delayed jump to position 1, delivered on the main thread.
        startDisposable = Observable
                .interval(scrollInterval, scrollInterval, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        smoothScrollToPosition(1);
                    }
                });
    }

    private void observeScrollIdle() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止后，间隔一段时间自动滑到下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && System.currentTimeMillis() - lastScrollTime > MIN_SCROLL_INTERVAL_MS) {
                    // Each accepted idle event disposes any pending timer before scheduling a new
                    // one, so at most one auto-scroll is waiting at a time.
                    lastScrollTime = System.currentTimeMillis();
                    CommonUtils.disposeQuietly(scrollDisposable);
                    scrollDisposable = Observable
                            .interval(scrollInterval, scrollInterval, TimeUnit.SECONDS)
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Takes the position of the view the snap helper currently
                                    // aligns, plus one. Snapped on item 2 of 5, it scrolls to 3;
                                    // snapped on item 4 of 5, it gets 5 and does nothing, so
                                    // auto-scroll stops at the end instead of wrapping.
                                    int scrollTo = getLayoutManager().getPosition(snapHelper.findSnapView(getLayoutManager())) + 1;
                                    if (scrollTo < getAdapter().getItemCount()) {
                                        smoothScrollToPosition(scrollTo);
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // On a move or cancel more than 10 dp from the down point, both timers are
                // disposed; a later idle state re-arms the idle timer, but not the first-scroll
                // timer.
                if (Math.abs(e.getX() - downX) > DensityUtils.dp2px(TOUCH_SLOP_DP)) {
                    CommonUtils.disposeQuietly(scrollDisposable);
                    CommonUtils.disposeQuietly(startDisposable);
                }
                break;
        }

        // The event is always passed on, so manual scrolling keeps working.
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing here stops the timers from scrolling a view that is no longer attached.
        CommonUtils.disposeQuietly(scrollDisposable);
        CommonUtils.disposeQuietly(startDisposable);
        super.onDetachedFromWindow();
    }
}
