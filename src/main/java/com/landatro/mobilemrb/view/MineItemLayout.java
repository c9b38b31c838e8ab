/*
 * Settings-style row view showing a title, plus either a small tag or a large tag, and an arrow.
 * Five values are read from XML attributes: the title, two visibility flags and two texts.
 * initView applies them, and setters for the title and the two texts reapply them afterwards.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldeza.jxsryy.R;

/**
 * description 我的item layout
 */
public class MineItemLayout extends ConstraintLayout {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_small_tag)
    TextView mTvSmallTag;
    @BindView(R.id.tv_large_tag)
    TextView mTvLargeTag;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;

    private String title;
    /**
     * When true, the large tag is shown even if largeContent is empty; the small tag and the arrow
     * are hidden in that case.
     */
    private boolean showLargeTagOnly;
    private String largeContent;
    private boolean showSmallTag;
    private String smallContent;

    public MineItemLayout(Context context) {
        this(context, null);
    }

    public MineItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);

        initView(context);
    }

    private void loadAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MineItemLayout);
        title = ta.getString(R.styleable.MineItemLayout_itemTitle);
        showLargeTagOnly = ta.getBoolean(R.styleable.MineItemLayout_showLargeTagOnly, false);
        largeContent = ta.getString(R.styleable.MineItemLayout_largeContent);
        showSmallTag = ta.getBoolean(R.styleable.MineItemLayout_showSmallTag, false);
        smallContent = ta.getString(R.styleable.MineItemLayout_smallContent);
        ta.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_mine, this, true);
        ButterKnife.bind(this);

        updateTitle();
        // The order matters: updateLargeTag runs last, so when both tags qualify the large tag
        // wins. Example: with showSmallTag true and largeContent "x", the small tag is first shown
        // and then hidden again.
        updateSmallTag();
        updateLargeTag();
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    public void setSmallContent(String smallContent) {
        this.smallContent = smallContent;
        updateSmallTag();
    }

    public void setLargeContent(String largeContent) {
        this.largeContent = largeContent;
        updateLargeTag();
    }

    private void updateTitle() {
        // Null or empty titles are ignored, so the previous text remains.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    private void updateSmallTag() {
        // The small tag shows when forced by showSmallTag or when it has text, and showing it
        // hides the large tag. The arrow's visibility is not touched here.
        if (showSmallTag || !TextUtils.isEmpty(smallContent)) {
            mTvLargeTag.setVisibility(GONE);
            mTvSmallTag.setVisibility(VISIBLE);
            mTvSmallTag.setText(smallContent);
        } else {
            if (TextUtils.isEmpty(smallContent)) {
                mTvSmallTag.setVisibility(GONE);
            }
        }
    }

    private void updateLargeTag() {
        // There is no else branch. Setting largeContent to null or empty later does not hide the
        // large tag, and does not bring back the small tag or the arrow.
        if (showLargeTagOnly || !TextUtils.isEmpty(largeContent)) {
            mTvSmallTag.setVisibility(GONE);
            mIvArrow.setVisibility(GONE);
            mTvLargeTag.setVisibility(VISIBLE);
            mTvLargeTag.setText(largeContent);
        }

    }

    public void setmTvLargeTagTitle(String title) {
    }
}
