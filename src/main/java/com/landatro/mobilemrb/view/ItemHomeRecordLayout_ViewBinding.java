/*
 * Looks up the three child views of an ItemHomeRecordLayout by id and assigns them to its
 * package-visible fields; unbind sets those fields back to null. Each lookup is required, so a
 * missing id or a view of the wrong class makes the constructor fail, with the quoted field name
 * in the message.
 */
package com.landatro.mobilemrb.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class ItemHomeRecordLayout_ViewBinding implements Unbinder {

    private ItemHomeRecordLayout target;

    public ItemHomeRecordLayout_ViewBinding(ItemHomeRecordLayout target, View view) {
        this.target = target;

        target.mTvTagColor = Utils.findRequiredViewAsType(view, R.id.tv_tag_color, "field 'mTvTagColor'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(view, R.id.container, "field 'mContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ItemHomeRecordLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields makes any second unbind call hit the exception
        // above.
        this.target = null;

        target.mTvTagColor = null;
        target.mTvTitle = null;
        target.mContainer = null;
    }
}
