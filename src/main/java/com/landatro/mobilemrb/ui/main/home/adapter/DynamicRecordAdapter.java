package com.landatro.mobilemrb.ui.main.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.landatro.mociremrb.bean.DynamicRecord;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.c.a.a.a.b_2;
import com.c.a.a.a.c_2;
import com.peldeza.jxsryy.R;

public class DynamicRecordAdapter extends b_2<DynamicRecord, c_2> {

    private Context context;

    /**
     * The context is kept for the activity check and Glide loads.
     */
    public DynamicRecordAdapter(Context context,int layoutResId) {
        super(layoutResId);
        this.context=context;
    }


    @Override
    protected void a(c_2 helper, DynamicRecord item) {
        helper.a(R.id.tv_title, item.getDynamicTitle());
        helper.a(R.id.tv_desc, item.getDynamicContent());
        if(!TextUtils.isEmpty(item.getDynamicExtra())){
             if(item.getServiceCode().equals("10098")){

            }
        }

        // Glide rejects loads for a destroyed activity, so the icon load is skipped then.
        if(CommonUtils.isActivityAlive(context)){
            // No load is started for an empty icon URL.
            if(!TextUtils.isEmpty(item.getDynamicIcon())){
                GlideLoader.with(context)
                        .load(item.getDynamicIcon())
                         .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(((ImageView) helper.a(R.id.iv_icon)));
            }

        }

    }

}
