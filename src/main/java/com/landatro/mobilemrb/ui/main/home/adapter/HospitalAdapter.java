/*
 * Lists hospitals by name and passes the tapped row's HospitalInfoVo to the one listener
 * registered through setListener. The listener field is read when a row is clicked, not when it is
 * bound, so setting it after rows appear still takes effect.
 */
package com.landatro.mobilemrb.ui.main.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.landatro.mobilemrb.ui.main.home.member.bean.HospitalInfoVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;

public class HospitalAdapter extends BaseQuickAdapter<HospitalInfoVo, BaseViewHolder> {

    public HospitalAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Single callback for row taps; setListener replaces any earlier one.
     */
    private HospitalClickListener listener;

    public interface HospitalClickListener {
        void onHospitalClick(HospitalInfoVo hospitalInfo);
    }

    public void setListener(HospitalClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HospitalInfoVo info) {
        int position = helper.getAdapterPosition();

        TextView tvHospitalName = (TextView) helper.getView(R.id.tv_hospital_name);
        tvHospitalName.setText(info.getHospitalName());

        // The handler captures this row's info, and rebinding a recycled row installs a new
        // handler for the new item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHospitalClick(info);
            }
        });
    }
}
