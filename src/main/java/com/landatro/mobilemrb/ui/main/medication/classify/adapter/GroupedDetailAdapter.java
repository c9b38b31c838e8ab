/*
 * Binds one row per report date, showing the date label and a nested vertical list of that date's
 * documents drawn by DocIndexSimpleAdapter. Each bind builds a new inner adapter and forwards its
 * item clicks to the single listener set here. The inner adapter and position are passed along so
 * the receiver can fetch the clicked document.
 */
package com.landatro.mobilemrb.ui.main.medication.classify.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.DocIndexByDate;
import com.landatro.mociremrb.common.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.List;

public class GroupedDetailAdapter extends BaseQuickAdapter<DocIndexByDate, BaseViewHolder> {
    /**
     * Needed to build the nested list's layout manager and its divider.
     */
    private Context context;
    private OnGroupedItemClickListener itemClickListener;

    public GroupedDetailAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DocIndexByDate item) {
        helper.setText(R.id.tv_date, item.getReportDateTime());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rcv_date_detail);

        List<DocIndex> docIndices = item.getDocIndexList();
        // With no documents the nested list is cleared, so a recycled row shows nothing from
        // the previous date.
        if (CommonUtils.isListEmpty(docIndices)) {
            recyclerView.setAdapter(null);
            return;
        }

        // A new layout manager is set on every bind, replacing the one left from the row's earlier
        // use.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // a recycled item view already carries its divider
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(DividerItemDecoration.create(
                    context, ResourceUtils.getColor(R.color.div_emr_classify_date_detail), DensityUtils.dp2px(1.0F)));
        }
        // A new inner adapter per bind holds exactly this date's documents, and its rows show the
        // joined doctor, department and hospital line.
        DocIndexSimpleAdapter docIndexSimpleAdapter = new DocIndexSimpleAdapter(R.layout.item_emr_classify_date_detail, item.getDocIndexList());
        recyclerView.setAdapter(docIndexSimpleAdapter);
        // The outer listener field is read when a click happens, so a listener set after binding
        // still reaches rows already shown.
        docIndexSimpleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    /**
     * Holds one listener; a later call replaces it, and passing null silences clicks.
     */
    public void setOnGroupedItemClickListener(OnGroupedItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * adapter is the nested document adapter, so position indexes that date's document list.
     */
    public interface OnGroupedItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
