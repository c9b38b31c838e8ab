/*
 * Binds the three layout views of SelectMemberActivity by id when constructed and clears them on
 * unbind; the target reference is dropped first, so a second unbind throws IllegalStateException.
 */
package com.landatro.mobilemrb.ui.main.home.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class SelectMemberActivity_ViewBinding implements Unbinder {
	private SelectMemberActivity target;

	public SelectMemberActivity_ViewBinding(SelectMemberActivity target, View source) {
		this.target = target;

		// The findRequired calls fail at bind time when an id is missing from the layout, naming
		// the field in the message.
		target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
		target.mSrlMember = Utils.findRequiredViewAsType(source, R.id.srl_member, "field 'mSrlMember'", SwipeRefreshLayout.class);
		target.mRcvMember = Utils.findRequiredViewAsType(source, R.id.rcv_member, "field 'mRcvMember'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		SelectMemberActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mStatusBar = null;
		target.mSrlMember = null;
		target.mRcvMember = null;
	}
}
