/*
 * Looks up the status bar, refresh layout and recycler view of SelectHospitalActivity by id when
 * constructed, failing with an exception that names the field if an id is missing, and nulls the
 * same fields on unbind.
 */
package com.landatro.mobilemrb.ui.main.selectHospital;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class SelectHospitalActivity_ViewBinding implements Unbinder {
    private SelectHospitalActivity target;

    public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target, View source) {
        this.target = target;
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mSrlHospital = Utils.findRequiredViewAsType(source, R.id.srl_hospital, "field 'mSrlHospital'", SwipeRefreshLayout.class);
        target.mRcvHospital = Utils.findRequiredViewAsType(source, R.id.rcv_hospital, "field 'mRcvHospital'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectHospitalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind throws instead of clearing twice.
        this.target = null;

        target.mStatusBar = null;
        target.mSrlHospital = null;
        target.mRcvHospital = null;
    }
}
