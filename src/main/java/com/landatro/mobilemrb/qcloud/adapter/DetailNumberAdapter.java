/*
 * Binds a list of DetailNumberItem objects to rows for an Android list view, one title and one
 * count per row. getCount sizes the list, and getView inflates each row once, caches its two text
 * views in a ViewHolder stored as the row's tag, and refills them whenever the platform recycles
 * the row.
 */
package com.landatro.mobilemrb.qcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landatro.mobilemrb.qcloud.bean.DetailNumberItem;
import com.common.ui.res.R;

import java.util.List;

/**
 * 数据明细
 */

public class DetailNumberAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and reused for every row that is inflated.
     */
    private final LayoutInflater inflater;

    private Context context;
    private List<DetailNumberItem> items;

    public DetailNumberAdapter(Context context, List<DetailNumberItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie within getCount(), because the list is indexed directly.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup p) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views. A recycled row reuses the
        // holder stored in its tag, which saves a findViewById call on each scroll.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_datail, null);
            holder.countView = convertView.findViewById(R.id.tv_count);
            holder.titleView = convertView.findViewById(R.id.tv_titleName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every call, so a recycled row never keeps values from its previous
        // item.
        DetailNumberItem item = items.get(position);
        holder.titleView.setText(item.getTitleName());
        holder.countView.setText(item.getCount());

        return convertView;
    }

    /**
     * Holds the two text views of one row so they are looked up only once.
     */
    static class ViewHolder {
        TextView titleView;
        TextView countView;
    }

}
