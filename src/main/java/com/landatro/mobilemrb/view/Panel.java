/*
 * Shows or hides the second child when the first child is clicked, and reports each real change to
 * an optional listener. The open state is read from that child's visibility, so no separate flag
 * can drift from it. With fewer than two children, the panel stays closed and clicks do nothing.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

/**
 * 可收起的面板：第一个子View是把手，点击把手展开或收起其余的内容（第二个子View）。
 * 内容可见即为展开；状态变化时通知 {@link PanelListener}。
 */
public class Panel extends LinearLayout {

    private PanelListener panelListener;

    public Panel(Context context) {
        this(context, null);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The handle listener is set after inflation so that the XML children exist; children
            // added later get no listener.
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(!isOpen(), true);
                }
            });
        }
    }

    public void setOnPanelListener(PanelListener listener) {
        panelListener = listener;
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public boolean isOpen() {
        View content = getContent();
        return content != null && content.getVisibility() == VISIBLE;
    }

    /**
     * @param open    展开或收起
     * @param animate 展开时内容渐显
     */
    public void setOpen(boolean open, boolean animate) {
        View content = getContent();
        // A call that asks for the current state returns early, so the listener fires only on real
        // changes.
        if (content == null || open == isOpen()) {
            return;
        }
        content.setVisibility(open ? VISIBLE : GONE);
        // Closing is immediate; only opening fades, over 200 ms.
        if (open && animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(200);
            content.startAnimation(fadeIn);
        }
        if (panelListener != null) {
            if (open) {
                panelListener.onPanelOpened(this);
            } else {
                panelListener.onPanelClosed(this);
            }
        }
    }

    public interface PanelListener {
        void onPanelOpened(Panel panel);

        void onPanelClosed(Panel panel);
    }
}
