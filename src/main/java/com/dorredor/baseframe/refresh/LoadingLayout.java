/*
 * A vertical view holding an image, a state label and an optional last-updated label, used as the
 * header (start true) or the footer of a pull-to-refresh view. The owner switches the state label
 * among the pull, release and refreshing texts through pullToRefresh, releaseToRefresh and
 * refreshing. It also sizes the view with setShownHeight and uses getContentHeight as the pull
 * threshold.
 */
package com.dorredor.baseframe.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header or footer of a PullToRefreshBase: an image, the label of the current state and the
 * last-updated label.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ImageView imageView;
    private final TextView labelView;
    private final TextView subLabelView;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        labelView = new TextView(context);
        subLabelView = new TextView(context);
        // The sub label stays hidden until setLastUpdatedLabel gets non-empty text.
        subLabelView.setVisibility(GONE);
        addView(imageView);
        addView(labelView);
        addView(subLabelView);
        // start picks the pull-down texts for the header and the pull-up texts for the footer; the
        // refreshing text is the same for both.
        pullLabel = start ? "下拉刷新" : "上拉加载";
        releaseLabel = start ? "松开刷新" : "松开加载";
        refreshingLabel = "正在加载...";
        pullToRefresh();
    }

    void pullToRefresh() {
        labelView.setText(pullLabel);
    }

    void releaseToRefresh() {
        labelView.setText(releaseLabel);
    }

    void refreshing() {
        labelView.setText(refreshingLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        subLabelView.setText(label);
        subLabelView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        // The new pull text shows at once, while the release and refreshing setters only take
        // effect at the next state change.
        labelView.setText(pullLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /** Height the header needs to show its content: a pull past it refreshes. */
    int getContentHeight() {
        // Measured with an unspecified size, so the result is the content's natural height,
        // whatever height setShownHeight has set.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Never less than 48dp: at density 2.0 an empty layout still needs a 96px pull.
        return Math.max(getMeasuredHeight(), (int) (48 * getResources().getDisplayMetrics().density));
    }

    void setShownHeight(int height) {
        // Expects LinearLayout params, as given when PullToRefreshBase adds this view.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
        setVisibility(height > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
