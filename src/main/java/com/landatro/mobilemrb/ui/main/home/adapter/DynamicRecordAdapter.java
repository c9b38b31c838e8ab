/*
 * Binds dynamic-record rows in a BaseQuickAdapter list: each row shows a title, a content text and
 * an optional icon loaded from a URL. The context passed in is kept for Glide and for the
 * activity-alive check, and image work is skipped entirely once that check fails.
 */
package com.landatro.mobilemrb.ui.main.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.landatro.mociremrb.bean.DynamicRecord;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;

public class DynamicRecordAdapter extends BaseQuickAdapter<DynamicRecord, BaseViewHolder> {

    private Context context;

    public DynamicRecordAdapter(Context context,int layoutResId) {
        super(layoutResId);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicRecord item) {
        helper.setText(R.id.tv_title, item.getDynamicTitle());
        helper.setText(R.id.tv_desc, item.getDynamicContent());
        if(!TextUtils.isEmpty(item.getDynamicExtra())){
             if(item.getServiceCode().equals("10098")){

            }
        }

        // When the check fails the icon view is left exactly as the recycled row last had it.
        if(CommonUtils.isActivityAlive(context)){
            if(!TextUtils.isEmpty(item.getDynamicIcon())){
                GlideLoader.with(context)
                        .load(item.getDynamicIcon())
                         .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(((ImageView) helper.getView(R.id.iv_icon)));
            }else{
                // Rows are recycled, so an item without an icon URL must cancel any pending load
                // and blank the image; otherwise the previous row's icon would stay visible.
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                GlideLoader.with(context).clear(ivIcon);
                ivIcon.setImageDrawable(null);
            }

        }

    }

}
