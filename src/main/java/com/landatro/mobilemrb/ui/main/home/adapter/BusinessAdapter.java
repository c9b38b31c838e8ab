package com.landatro.mobilemrb.ui.main.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mobilemrb.base.BaseListAdapter;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.Extra;
import com.landatro.mociremrb.bean.Messages;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

/**
 * Grid of services, each item forced to itemWidth.
 */
public class BusinessAdapter extends
        BaseListAdapter<AisAppPubService, BusinessAdapter.BusinessViewHolder> {


    private int itemWidth;

    public BusinessAdapter(Context context,int itemWidth) {
        super(context);
        this.itemWidth = itemWidth;
    }


    @Override
    public BusinessViewHolder createViewHolder(View view) {
        return createServiceHolder(view);
    }

    public BusinessViewHolder createServiceHolder(View view) {
        return new BusinessViewHolder(view);
    }

    protected void bindService(BusinessViewHolder viewHolder, int position) {
        AisAppPubService service = items.get(position);
        if(service!=null){
            // Holders are recycled, so a view hidden by an earlier null entry must be shown again.
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.name.setText(service.getServiceName());
            // Only status "1" uses the enabled icon; any other value, null included, gets the
            // banned icon.
            if("1".equals(service.getStatus())){
                if (CommonUtils.isActivityAlive(context)) {
                    GlideLoader.with(context)
                            .load(service.getEnableIcon())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(viewHolder.icon);
                }
            }else{
                if (CommonUtils.isActivityAlive(context)) {
                    GlideLoader.with(context)
                            .load(service.getBannedIcon())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(viewHolder.icon);
                }
            }

            // Only these two service codes can show the red point; every other service hides it.
            if ("10011".equals(service.getServiceCode()) ||"10117".equals(service.getServiceCode()) ) {

                // Red point shows while the latest message differs from the stored one
                try{
                    Extra extra=service.getExtra();
                    if(extra!=null){
                        Messages messages=extra.getMessages();
                        if(messages!=null){
                            String messageHistoryId=messages.getMessageHistoryId();
                            // The last seen message id is stored per service code.
                            String preMessageHistoryId= PreferenceUtils.getInstance().getString(service.getServiceCode());
                            if(StringUtils.isEmpty(messageHistoryId)){
                                viewHolder.redPoint.setVisibility(View.GONE);
                            }else if(StringUtils.isEmpty(preMessageHistoryId)){
                                viewHolder.redPoint.setVisibility(View.VISIBLE);
                            }else if(messageHistoryId.equals(preMessageHistoryId)){
                                viewHolder.redPoint.setVisibility(View.GONE);
                            }else{
                                viewHolder.redPoint.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }catch (Exception e){
                }
            } else {
                // Reset explicitly because a recycled holder may still show the point.
                viewHolder.redPoint.setVisibility(View.GONE);
            }

        }else{
            // A null entry keeps its slot in the list but takes no space on screen.
            viewHolder.itemView.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_home_business;
    }

    @Override
    public void bindItem(BusinessViewHolder viewHolder, int position) {
        bindService(viewHolder, position);
    }

    /**
     * Inner class so the constructor can read itemWidth.
     */
    class BusinessViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        View redPoint;

        public BusinessViewHolder(View itemView) {
            super(itemView);
            // Width is fixed once per holder, at creation, not on each bind.
            itemView.getLayoutParams().width = itemWidth;
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_business_name);
            redPoint = itemView.findViewById(R.id.view_red_point);

        }
    }

}
