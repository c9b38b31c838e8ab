/*
 * Connects the three views of CriticalValueActivity by id when the binding is built and clears
 * them on unbind; the required-view lookups throw if an id is absent from the given view tree.
 */
package com.landatro.mobilemrb.ui.main.push;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class CriticalValueActivity_ViewBinding implements Unbinder {
    private CriticalValueActivity target;

    public CriticalValueActivity_ViewBinding(CriticalValueActivity target, View source) {
        this.target = target;

        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    }

    @Override
    public void unbind() {
        CriticalValueActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the exception above.
        this.target = null;

        target.mStatusBar = null;
        target.tv_content = null;
        target.tv_hospital = null;
    }
}
