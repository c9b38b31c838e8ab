/*
 * Assigns and clears the three view fields of ItemHomeNoticeLayout in the ButterKnife binding
 * pattern: the constructor finds each id in the source view and sets it on the target, and unbind
 * sets those fields back to null.
 */
package com.landatro.mobilemrb.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class ItemHomeNoticeLayout_ViewBinding implements Unbinder {

  private ItemHomeNoticeLayout target;

  public ItemHomeNoticeLayout_ViewBinding(ItemHomeNoticeLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong type, naming the quoted
    // field in its message.
    target.mTvTagColor = Utils.findRequiredViewAsType(source, R.id.tv_tag_color, "field 'mTvTagColor'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ItemHomeNoticeLayout target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTagColor = null;
    target.mTvTitle = null;
    target.mContainer = null;
  }
}
