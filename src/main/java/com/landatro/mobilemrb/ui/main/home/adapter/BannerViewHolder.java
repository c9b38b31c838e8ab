/*
 * Holds a banner row's view and caches its single ImageView, looked up once by id at construction
 * so later binds need not search for it again.
 */
package com.landatro.mobilemrb.ui.main.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeza.jxsryy.R;

class BannerViewHolder extends RecyclerView.ViewHolder {
    ImageView bannerImage;

    public BannerViewHolder(View itemView) {
        super(itemView);
        bannerImage = itemView.findViewById(R.id.iv_banner);
    }
}
