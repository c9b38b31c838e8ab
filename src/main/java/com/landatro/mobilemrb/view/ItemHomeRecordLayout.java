/*
 * Compound card view that shows a title and a colored tag strip, and hosts one child view supplied
 * by the caller in a container. The constructor first reads the title and color from XML
 * attributes. It then inflates the layout into itself, binds the child views and applies both
 * values to them. Each public setter stores its value and reapplies it to the bound view.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldeza.jxsryy.R;

/**
 * description 我的记录的layout
 */
public class ItemHomeRecordLayout extends ConstraintLayout {
    @BindView(R.id.tv_tag_color)
    TextView mTvTagColor;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.container)
    FrameLayout mContainer;

    private String title;
    /**
     * Holds a color resource id, not a packed color value, because updateTagColor hands it to
     * setBackgroundResource; it falls back to R.color.colorPrimary when the attribute is absent.
     */
    private int tagColor;

    public ItemHomeRecordLayout(Context context) {
        this(context, null);
    }

    public ItemHomeRecordLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHomeRecordLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be loaded before initView, since initView applies title and tagColor to
        // the views it has just bound.
        loadAttributes(context, attrs);

        initView(context);
    }

    private void loadAttributes(Context context, @Nullable AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, no XML values are present, so
        // title stays null and tagColor falls back to colorPrimary.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeItemRecordLayout);
        title = ta.getString(R.styleable.HomeItemRecordLayout_itemTitle);
        tagColor = ta.getResourceId(R.styleable.HomeItemRecordLayout_tagColor, R.color.colorPrimary);
        ta.recycle();
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this view, which is where
        // ButterKnife.bind(this) then looks them up.
        LayoutInflater.from(context).inflate(R.layout.item_home_record, this, true);
        ButterKnife.bind(this);

        updateTitle();
        updateTagColor();
    }

    public void setTitle(String title){
        this.title = title;
        updateTitle();
    }

    private void updateTitle() {
        // A null or empty title leaves the text view unchanged, so setTitle("") does not clear a
        // title shown earlier.
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }
    }

    public void setTagColor(int tagColor){
        this.tagColor = tagColor;
        updateTagColor();
    }

    private void updateTagColor(){
        mTvTagColor.setBackgroundResource(tagColor);
    }

    public void setContent(View view){
        // Clearing first keeps exactly one content view in the container; a second setContent call
        // replaces the first view.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }
}
