/*
 * A titled section layout for the home screen. It inflates item_home_notice_title into itself,
 * takes its title text and tag-colour resource from HomeItemRecordLayout XML attributes or from
 * setters, and hosts one content view supplied by the caller in its container. The constructor
 * must read the attributes before initView, because initView binds the views and applies both
 * stored values at once.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldeza.jxsryy.R;

public class ItemHomeNoticeLayout extends ConstraintLayout {

  @BindView(R.id.tv_tag_color)
  TextView mTvTagColor;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.container)
  FrameLayout mContainer;

  private String title;
  private int tagColor;

  public ItemHomeNoticeLayout(Context context) {
    this(context, null);
  }

  public ItemHomeNoticeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ItemHomeNoticeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
    initView(context);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeItemRecordLayout);
    title = array.getString(R.styleable.HomeItemRecordLayout_itemTitle);
    // Without a tagColor attribute this falls back to colorPrimary; the stored value is a resource
    // id, not a colour int.
    tagColor = array.getResourceId(R.styleable.HomeItemRecordLayout_tagColor,
        R.color.colorPrimary);

    // The TypedArray is released once both values have been copied out.
    array.recycle();
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.item_home_notice_title, this, true);
    // Fills the @BindView fields, so the update methods work only after this call.
    ButterKnife.bind(this);
    updateTitle();
    updateTagColor();
  }

  public void setTitle(String title) {
    this.title = title;
    updateTitle();
  }

  private void updateTitle() {
    // A null or empty title leaves whatever text the layout already shows.
    if (!TextUtils.isEmpty(title)) {
      mTvTitle.setText(title);
    }
  }

  /**
   * Expects a resource id, since the value is applied with setBackgroundResource.
   */
  public void setTagColor(int tagColor) {
    this.tagColor = tagColor;
    updateTagColor();
  }

  private void updateTagColor() {
    mTvTagColor.setBackgroundResource(tagColor);
  }

  public void setContent(View content) {
    // Clears the container first, so only the latest content view is shown.
    mContainer.removeAllViews();
    mContainer.addView(content);
  }
}
