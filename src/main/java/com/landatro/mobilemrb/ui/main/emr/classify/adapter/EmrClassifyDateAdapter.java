/*
 * Binds one row per report date, showing the date text above a nested vertical list of that date's
 * documents, which EmrClassifyDetailAdapter draws. Clicks on a nested document are forwarded to
 * the listener given to setDetailClickListener and have no effect when none is set.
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

public class EmrClassifyDateAdapter extends BaseQuickAdapter<DocIndexByDate, BaseViewHolder> {

    /**
     * Used to build each nested layout manager and divider, and held for the adapter's lifetime.
     */
    private Context context;
    private DetailItemClickListener detailClickListener;

    public EmrClassifyDateAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DocIndexByDate item) {
        // Each date row nests its own list of documents; with an empty or null list the nested
        // view is cleared.
        helper.setText(R.id.tv_date, item.getReportDateTime());
        RecyclerView recyclerView = helper.getView(R.id.rcv_date_detail);
        if (!CommonUtils.isListEmpty(item.getDocIndexList())) {
            // A new layout manager and a new nested adapter are made on every bind, so a recycled
            // row does not keep the previous date's documents.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The divider is added only once per row view, so a recycled row keeps a single divider.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(DividerItemDecoration.create(context, ResourceUtils.getColor(R.color.div_emr_classify_date_detail),
                        DensityUtils.dp2px(1)));
            }

            EmrClassifyDetailAdapter detailAdapter = new EmrClassifyDetailAdapter(R.layout.item_emr_classify_date_detail2,
                    item.getDocIndexList());
            recyclerView.setAdapter(detailAdapter);
            // The adapter and position passed on belong to the nested list: position 0 is this
            // date's first document, not the first date row, so a listener must read the DocIndex
            // from the passed adapter.
            detailAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The field is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (detailClickListener != null) {
                        detailClickListener.onItemClick(adapter, view, position);
                    }
                }
            });
        } else {
            recyclerView.setAdapter(null);
        }
    }

    public void setDetailClickListener(DetailItemClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    public interface DetailItemClickListener {
        /**
         * Matches the library's item click callback, so the nested click passes straight through
         * unchanged.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
