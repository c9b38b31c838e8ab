/*
 * Shows a placeholder panel with a hint line and an optional action line. It reads both texts from
 * XML attributes, inflates its child layout and binds the two TextViews; only then does it push
 * the texts into them. Later setter calls store the new text and re-run the same refresh steps,
 * which decide visibility, text and alignment.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.StringUtils;

/**
 * 缺损页布局
 */
public class PlaceholderLayout extends ConstraintLayout {
    /**
     * Both views are null until ButterKnife.bind in initView assigns them from the inflated
     * children.
     */
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_action)
    TextView mTvAction;

    // 提示语
    private String hint;
    // 行为语
    private String action;

    public PlaceholderLayout(Context context) {
        this(context, null);
    }

    public PlaceholderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initView, because the refresh calls made there display
     * whatever hint and action already hold.
     */
    public PlaceholderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /** 解析样式 */
        loadAttributes(context, attrs);

        /** 初始化 */
        initView(context);
    }

    private void loadAttributes(@NonNull Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlaceholderLayout);
        hint = ta.getString(R.styleable.PlaceholderLayout_placeholderHint);
        action = ta.getString(R.styleable.PlaceholderLayout_placeholderAction);
        ta.recycle();
    }

    private void initView(@NonNull Context context) {
        // Attaching to this layout must happen before binding, since the bind looks up tv_hint and
        // tv_action among these inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_placeholder, this, true);
        ButterKnife.bind(this);

        refreshHint();
        refreshAction();
    }

    /**
     * Returns the hint view so callers can style it further.
     */
    public TextView setHint(String hint) {
        this.hint = hint;
        refreshHint();
        return mTvHint;
    }

    public TextView setAction(String action) {
        this.action = action;
        refreshAction();
        return mTvAction;
    }

    /**
     * An icon of 0 sets only the text and leaves any icon set earlier in place.
     */
    public TextView setActionWithIcon(String action, @DrawableRes int icon) {
        if (icon == 0) {
            return setAction(action);
        }
        this.action = action;
        if (icon != 0) {
            Drawable drawable = ResourceUtils.getDrawable(icon);
            // Without bounds, setCompoundDrawables would draw nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvAction.setCompoundDrawables(drawable, null, null, null);
        }
        refreshAction();
        return mTvAction;
    }

    private void refreshHint() {
        // A null or empty hint leaves the previous text and gravity unchanged.
        if (!TextUtils.isEmpty(hint)) {
            mTvHint.setText(hint);

            if (!StringUtils.isEmpty(hint)) {
                // A numbered hint such as "1、foo 2、bar" drops centring so the items align; gravity
                // is not restored for later hints.
                if (hint.contains("1、") && hint.contains("2、")) {
                    mTvHint.setGravity(Gravity.NO_GRAVITY);
                }
            }
        }
    }

    private void refreshAction() {
        // A null or empty action removes the view from layout with GONE.
        if (!TextUtils.isEmpty(action)) {
            mTvAction.setVisibility(VISIBLE);
            mTvAction.setText(action);
        } else {
            mTvAction.setVisibility(GONE);
        }
    }
}
