/*
 * Shows a list of medical services in a RecyclerView, one row per MedicalService with its name and
 * a Glide-loaded icon. The adapter is itself the click listener of every row, and binding writes
 * the row position into the root view's id, so onClick can pass that id to the registered
 * OnItemClickListener as the position.
 */
package com.landatro.mobilemrb.ui.main.medical.medical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mociremrb.bean.MedicalService;
import com.bumptech.glide.Glide;
import com.peldeza.jxsryy.R;

import java.util.List;

public class MedicalServiceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Kept by reference; getItemCount treats null as zero rows, and bindItem indexes it directly
     * by position.
     */
    private List<MedicalService> medicalServices;
    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is only one view type, so every holder here is the ItemViewHolder built by
        // createItemHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public MedicalServiceAdapter(List<MedicalService> medicalServices, Context context) {
        this.medicalServices = medicalServices;
        this.context = context;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_medcial_adapter, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // All rows share this one listener, so the clicked row is identified later by its view id,
        // not by its holder.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindItem(ItemViewHolder holder, int position) {

        holder.businessName.setText(medicalServices.get(position).getServiceName());
        Glide.with(context)
                .load(medicalServices.get(position).getDefaultDynaIcon())
                .into(holder.icon);
        // A recycled row gets its id overwritten on each bind; for example, a view last bound at
        // position 3 reports 3 when clicked.
        holder.rootView.setId(position);
    }

    @Override
    public int getItemCount() {
        return medicalServices == null ? 0 : medicalServices.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setOnItemClickListener has been called; the position passed on
        // is the id that bindItem set.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, view.getId());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView businessName;
        ImageView icon;
        View rootView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            businessName = itemView.findViewById(R.id.tv_business_name);
            rootView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
