/*
 * Binds each hospital row for a quick-adapter list and forwards taps to a listener set from
 * outside. For every row, convert fills in the name and address and switches the row between an
 * enabled look and a disabled look. A click handler is attached to the row, and it hands the row's
 * hospital object to the registered OnHospitalSelectListener.
 */
package com.landatro.mobilemrb.ui.main.selectHospital.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landatro.mociremrb.bean.ServicesHospitalListVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;

/**
 * ==================================================
 * 选择医院适配器
 * ==================================================
 */
public class SelectHospitalAdapter extends BaseQuickAdapter<ServicesHospitalListVo, BaseViewHolder> {
    /**
     * Assigned through setOnHospitalSelectListener. Every row's click handler calls this listener
     * with the hospital bound to that row.
     */
    private SelectHospitalAdapter.OnHospitalSelectListener listener;

    public void setOnHospitalSelectListener(SelectHospitalAdapter.OnHospitalSelectListener listener) {
        this.listener = listener;
    }

    public SelectHospitalAdapter(int layoutResId) {
        super( layoutResId );
    }

    /**
     * Rows are recycled, so both branches set the label, the arrow and the background. A reused
     * row never keeps the state of the hospital it showed before. A disabled hospital shows the
     * "no hospital" label, hides the arrow and uses the select_hospital_no_shape background. An
     * enabled one hides the label, shows the arrow and uses the dialog_background colour.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, final ServicesHospitalListVo hospital) {
        viewHolder.getAdapterPosition();
        TextView hospitalName = (TextView) viewHolder.getView( R.id.tv_hospi_name );
        TextView hospitalAddress = (TextView) viewHolder.getView( R.id.tv_hospi_icon );
        ImageView hospitalIcon = (ImageView) viewHolder.getView(R.id.iv_arrow);
        TextView no_hospital = (TextView) viewHolder.getView( R.id.tv_no_hospital );
        RelativeLayout rl_hosipatal = (RelativeLayout) viewHolder.getView( R.id.rl_hospital );
        if(!hospital.isEnabled()){
            no_hospital.setVisibility(View.VISIBLE);
            hospitalIcon.setVisibility( View.GONE);
            rl_hosipatal.setBackgroundResource( R.drawable.select_hospital_no_shape);
        }else {
            hospitalIcon.setVisibility( View.VISIBLE);
            no_hospital.setVisibility(View.GONE);
            rl_hosipatal.setBackgroundResource( R.color.dialog_background);
        }
        hospitalName.setText( hospital.getHospitalName() );
        // The detail address goes into the view with id tv_hospi_icon.
        hospitalAddress.setText( hospital.getDetailAddress() );
        // The listener is replaced on every bind, so a click always reports the hospital bound
        // most recently to this row.
        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHospitalSelected( hospital );
            }
        } );
    }

    public interface OnHospitalSelectListener {
        void onHospitalSelected(ServicesHospitalListVo hospital);
    }
}
