package com.landatro.mobilemrb.ui.main.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.landatro.mobilemrb.ui.main.home.member.bean.HospitalInfoVo;
import com.c.a.a.a.b_2;
import com.c.a.a.a.c_2;
import com.peldeza.jxsryy.R;

public class HospitalAdapter extends b_2<HospitalInfoVo, c_2> {

    public HospitalAdapter(int layoutResId) {
        super(layoutResId);
    }

    private HospitalClickListener listener;

    public interface HospitalClickListener {
        void onHospitalClick(HospitalInfoVo hospitalInfo);
    }

    /**
     * Must be set before the first item click; onClick calls it without a null check.
     */
    public void setListener(HospitalClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void a(final c_2 helper, final HospitalInfoVo info) {
        int position = helper.getAdapterPosition();

        TextView tvHospitalName = (TextView) helper.a(R.id.tv_hospital_name);
        tvHospitalName.setText(info.getHospitalName());

        // The click passes the item captured at bind time, not a position.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHospitalClick(info);
            }
        });
    }
}
