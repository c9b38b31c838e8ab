/*
 * Adapter for a plain list of hospital names: each string in its data becomes the text of the
 * R.id.tv_new_tag view in one row, built from the layout id given to the constructor.
 */
package com.landatro.mobilemrb.ui.main.medication;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

public class HospitalItemAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {

    private final Drawable upArrow;
    private final Drawable downArrow;

    /**
     * The two arrow drawables are loaded once, when the adapter is built, rather than for each
     * row.
     */
    public HospitalItemAdapter(int layoutResId) {
        super(layoutResId);
        upArrow = ResourceUtils.getDrawable(R.drawable.up_arrow);
        downArrow = ResourceUtils.getDrawable(R.drawable.down_arrow);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView title = helper.getView(R.id.tv_new_tag);
        title.setText(item);
    }
}
