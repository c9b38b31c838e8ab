/*
 * Binds PlaceholderLayout's two TextView fields to the views with ids tv_hint and tv_action under
 * a source view, and clears them again on unbind.
 */
package com.landatro.mobilemrb.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class PlaceholderLayout_ViewBinding implements Unbinder {
  private PlaceholderLayout target;

  public PlaceholderLayout_ViewBinding(PlaceholderLayout target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or has another type.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaceholderLayout target = this.target;
    // A second unbind throws, because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mTvAction = null;
  }
}
