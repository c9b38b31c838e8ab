/*
 * Finds the title, small tag, large tag and arrow views of a MineItemLayout by id and stores them
 * in its fields; unbind nulls them again. A missing view or a view of the wrong class makes the
 * constructor fail, and the message names the field. After the first unbind, target is null, so a
 * second call throws IllegalStateException instead of clearing the fields again.
 */
package com.landatro.mobilemrb.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class MineItemLayout_ViewBinding implements Unbinder {

    private MineItemLayout target;

    public MineItemLayout_ViewBinding(MineItemLayout target, View view) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSmallTag = Utils.findRequiredViewAsType(view, R.id.tv_small_tag, "field 'mTvSmallTag'", TextView.class);
        target.mTvLargeTag = Utils.findRequiredViewAsType(view, R.id.tv_large_tag, "field 'mTvLargeTag'", TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(view, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        MineItemLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mTvSmallTag = null;
        target.mTvLargeTag = null;
        target.mIvArrow = null;
    }
}
