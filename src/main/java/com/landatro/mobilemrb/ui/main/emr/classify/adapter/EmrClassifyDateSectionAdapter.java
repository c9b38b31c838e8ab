/*
 * Binds each report date row to its date text and a nested list of that date's documents drawn by
 * EmrClassifyDetailAdapter, and passes document clicks on to a DateSectionItemClickListener. It
 * matches EmrClassifyDateAdapter step for step; only the listener type differs.
 */
package com.landatro.mobilemrb.ui.main.emr.classify.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mociremrb.bean.DocIndexByDate;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

public class EmrClassifyDateSectionAdapter extends BaseQuickAdapter<DocIndexByDate, BaseViewHolder> {

    private Context context;
    /**
     * Left null until setDetailClickListener is called, and nested clicks are dropped while it
     * stays null.
     */
    private DateSectionItemClickListener detailClickListener;
    public EmrClassifyDateSectionAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DocIndexByDate item) {
        // Same binding as EmrClassifyDateAdapter, only with its own listener type; an empty
        // document list clears the nested view.
        helper.setText(R.id.tv_date, item.getReportDateTime());
        RecyclerView recyclerView = helper.getView(R.id.rcv_date_detail);
        if (!CommonUtils.isListEmpty(item.getDocIndexList())) {
            // Each bind creates a new layout manager and nested adapter, so a reused row shows
            // only the current date's documents.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The divider is added only once, so rebinding a recycled row keeps a single
            // decoration.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(DividerItemDecoration.create(context, ResourceUtils.getColor(R.color.div_emr_classify_date_detail),
                        DensityUtils.dp2px(1)));
            }

            EmrClassifyDetailAdapter detailAdapter = new EmrClassifyDetailAdapter(R.layout.item_emr_classify_date_detail2,
                    item.getDocIndexList());
            recyclerView.setAdapter(detailAdapter);
            // The click reports the nested adapter and a position inside it, so position 1 means
            // this date's second document, which the listener reads from the passed adapter rather
            // than from the date list.
            detailAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Checked when the click happens, not when the row is bound, so a listener set
                    // later still takes effect.
                    if (detailClickListener != null) {
                        detailClickListener.onItemClick(adapter, view, position);
                    }
                }
            });
        } else {
            recyclerView.setAdapter(null);
        }
    }

    public void setDetailClickListener(DateSectionItemClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    public interface DateSectionItemClickListener {
        /**
         * Same signature as the library's click callback, so the nested adapter's arguments are
         * passed on unchanged.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
