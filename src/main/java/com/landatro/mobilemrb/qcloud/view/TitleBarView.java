/*
 * Inflates its layout into itself and keeps the three child views, with setters for the title, the
 * left icon and the right text. The left button itself is handed out so callers can set its click
 * handling.
 */
package com.landatro.mobilemrb.qcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeza.jxsryy.R;

/**
 * A screen's title bar: a left button, the title in the middle and an action text on the right.
 */
public class TitleBarView extends RelativeLayout {

    private final ImageButton btnLeft;
    private final TextView titleText;
    private final TextView rightText;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the findViewById calls below, because all three ids
        // are looked up inside it.
        inflate(context, R.layout.view_title_bar, this);
        btnLeft = findViewById(R.id.title_btn_left);
        titleText = findViewById(R.id.title_tv_title);
        rightText = findViewById(R.id.title_tv_right);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setBtnLeft(int drawable) {
        btnLeft.setImageResource(drawable);
    }

    /**
     * There is no click setter for the left button, so callers attach their listener to the view
     * returned here.
     */
    public ImageButton getBtnLeft() {
        return btnLeft;
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * The listener sits on the right text view only, so a tap elsewhere on the bar does not
     * trigger it.
     */
    public void setTextRightOnclickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
