/*
 * Keeps BusinessAdapter's constructor arguments and behaviour, overriding only the row layout so
 * the business-service list gets its own item view.
 */
package com.landatro.mobilemrb.ui.main.home.adapter;

import android.content.Context;

import com.peldeza.jxsryy.R;

public class BusinessServiceAdapter extends BusinessAdapter {

    public BusinessServiceAdapter(Context context, int itemWidth) {
        super(context, itemWidth);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_home_business_service;
    }

}
