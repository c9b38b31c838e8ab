/*
 * Feeds advert images into a looping banner list built on BaseListAdapter. With more than one
 * advert the reported item count is effectively unbounded, and each adapter position is folded
 * back onto the advert list with a modulo, so the rows cycle through the adverts. Binding sizes
 * the image to one of two widths, loads the advert picture through GlideLoader and reports clicks
 * with the wrapped index.
 */
package com.landatro.mobilemrb.ui.main.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landatro.mobilemrb.base.BaseListAdapter;
import com.landatro.mociremrb.bean.Advert;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.landatro.mociremrb.common.glide.RoundedCenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

public class BannerAdapter extends BaseListAdapter<Advert, BannerViewHolder> {


    public BannerAdapter(Context context) {
        super(context);
    }


    @Override
    public BannerViewHolder createViewHolder(View view) {
        return createBannerHolder(view);
    }

    public BannerViewHolder createBannerHolder(View view) {
        return new BannerViewHolder(view);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_home_banner;
    }

    /**
     * This base-class hook only forwards to onBindBanner, which is empty here; the visible binding
     * is done by the onBindViewHolder override below.
     */
    @Override
    public void bindItem(BannerViewHolder viewHolder, int position) {
        onBindBanner(viewHolder, position);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        bindBanner(holder, position);
    }

    public void bindBanner(BannerViewHolder holder, int position) {
        // This return keeps the modulo below from dividing by zero when the list is empty.
        if (CommonUtils.isListEmpty(items)) {
            return;
        }
        // With three adverts, position 7 maps to index 7 % 3 = 1, the second advert.
        final int index = position % items.size();
        Advert advert = items.get(index);

        int width = ResourceUtils.getDimensionPixelSize(R.dimen.width_home_banner_multi_iv);
        // A lone advert gets the single-image width; any larger list reports Integer.MAX_VALUE
        // here and keeps the multi-image width.
        if (getItemCount() == 1) {
            width = ResourceUtils.getDimensionPixelSize(R.dimen.width_home_banner_single_iv);
        }
        ViewGroup.LayoutParams layoutParams = holder.bannerImage.getLayoutParams();
        layoutParams.width = width;
        holder.bannerImage.setLayoutParams(layoutParams);
        if (CommonUtils.isActivityAlive(context)) {
               // The picture is center-cropped, given rounded corners with radius 10 and not
               // written to Glide's disk cache.
               GlideLoader.with(context)
                        .load(advert.getPicUrl())
                        .centerCrop().transform(new RoundedCenterCrop(10))
                       .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.bannerImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the wrapped index rather than the raw adapter position, so listeners
                    // can index the advert list directly.
                    itemClickListener.onItemClick(index, items.get(index), false);
                }
            }
        });
    }

    public void onBindBanner(BannerViewHolder holder, int position) {

    }

    // More than one banner scrolls endlessly; positions wrap around the list
    @Override
    public int getItemCount() {
        if (items.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return items.size();
        }
    }
}
