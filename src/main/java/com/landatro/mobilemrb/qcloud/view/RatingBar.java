/*
 * Five star ImageViews are built once. The rating is kept in star: setStar clamps it and repaints
 * the stars, and onTouchEvent maps the touch's x position to a star value and passes it through
 * setStar. The listener is called only when that value changes.
 */
package com.landatro.mobilemrb.qcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldeza.jxsryy.R;

/**
 * Five stars to rate with: a touch sets the rating to the star under it (in whole stars, or in half
 * stars with StepSize.Half) while the bar is clickable; the listener hears each change.
 */
public class RatingBar extends LinearLayout {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private StepSize stepSize = StepSize.Full;
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each star is a 32dp square with an eighth of it as padding on every side. At density 2
        // that is a 64px box with 8px of padding, which leaves a 48px icon.
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starView = new ImageView(context);
            starView.setPadding(size / 8, size / 8, size / 8, size / 8);
            addView(starView, new LayoutParams(size, size));
        }
        setStar(0);
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setStar(float star) {
        // Clamped to the range 0 to 5, so setStar(7) stores 5 and setStar(-1) stores 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            // Star i is full when the rating is at least i+1, half when it lies between i and i+1,
            // and empty otherwise. A rating of 2.5 gives on, on, half, off, off.
            int drawable = this.star >= i + 1 ? R.drawable.rating_star_on
                    : this.star > i ? R.drawable.rating_star_half : R.drawable.rating_star_off;
            ((ImageView) getChildAt(i)).setImageResource(drawable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands the touch back to the parent view.
        if (!isClickable()) {
            return false;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starView = (ImageView) getChildAt(i);
            // The first star whose right edge lies past the touch is chosen, and a touch right of
            // every star falls to the last one.
            if (event.getX() < starView.getRight() || i == STAR_COUNT - 1) {
                boolean leftHalf = event.getX() < starView.getLeft() + starView.getWidth() / 2f;
                // A touch on the left half of the third star gives 2.5 with Half and 3 with Full.
                float rating = stepSize == StepSize.Half && leftHalf ? i + 0.5f : i + 1;
                // Every touch action, moves included, arrives here. An unchanged value skips both
                // the repaint and the listener, so a drag within one star reports once.
                if (rating != star) {
                    setStar(rating);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChanged(star);
                    }
                }
                return true;
            }
        }
        return true;
    }
}
