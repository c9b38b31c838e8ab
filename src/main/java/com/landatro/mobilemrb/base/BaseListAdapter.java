/*
 * RecyclerView adapter base that keeps its own copy of the item list, inflates one layout for
 * every row and leaves binding to subclasses. When a listener is set, a row click records the row
 * as selectedPosition, refreshes the whole list and forwards the position and item to the
 * listener, always with isLongClick false.
 */
package com.landatro.mobilemrb.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mociremrb.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final LayoutInflater inflater;
    public Context context;
    public List<T> items = new ArrayList<>();
    public OnItemClickListener<T> itemClickListener;
    /**
     * -1 means no row is selected; subclasses can compare it with the bound position in bindItem.
     */
    public int selectedPosition = -1;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's
     * reference; null just empties it.
     */
    public void setItems(List<T> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(getItemLayoutId(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        if (CommonUtils.isListEmpty(items)) {
            return;
        }

        // The click handler uses the position captured at this bind. The full refresh from
        // setSelectedPosition rebinds the visible rows, so each one gets a fresh handler.
        // Selection only changes when a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    setSelectedPosition(position);
                    itemClickListener.onItemClick(position, items.get(position), false);
                }
            }
        });
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract int getItemLayoutId();

    public abstract VH createViewHolder(View view);

    public abstract void bindItem(VH holder, final int position);

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {

        void onItemClick(int position, T t, boolean isLongClick);
    }
}
