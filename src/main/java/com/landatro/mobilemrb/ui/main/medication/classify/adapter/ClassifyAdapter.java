/*
 * Renders an expandable two-level classification list and keeps one highlighted choice, reporting
 * each new choice to a listener as a type string plus an optional class string. Each bound row
 * gets a click handler that first clears every selection flag in the adapter's data. The handler
 * then flags the clicked row, and when a group expands it also flags that group's first child,
 * before it expands or collapses groups. Last, it redraws the whole list. Text colours are worked
 * out only from those flags during binding, so the flags stored in the beans are the state that
 * the handlers and convert share.
 */
package com.landatro.mobilemrb.ui.main.medication.classify.adapter;

import android.view.View;

import com.landatro.mociremrb.bean.ReportClass;
import com.landatro.mociremrb.bean.ReportType;
import com.landatro.mociremrb.common.CommonUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.List;

/**
 * Two-level list: ReportType rows are groups and ReportClass rows are their children, registered
 * as item types ReportType.TYPE_GROUP and ReportClass.TYPE_CHILD in the constructor. Exactly one row is meant to be selected at a time.
 */
public class ClassifyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * May stay null; clicks still change the selection, but then nothing is reported.
     */
    private OnClassifyItemSelectedListener listener;

    public void setOnClassifyItemSelectedListener(OnClassifyItemSelectedListener listener) {
        this.listener = listener;
    }

    public ClassifyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ReportType.TYPE_GROUP, R.layout.item_emr_classify_group);
        addItemType(ReportClass.TYPE_CHILD, R.layout.item_emr_classify_child);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The constructor maps each view type to a layout, so the view type also tells which bean
        // the item is, and the casts below rely on that pairing.
        switch (helper.getItemViewType()) {
            case ReportType.TYPE_GROUP:
                final ReportType reportType = (ReportType) item;
                helper.setText(R.id.tv_emr_classify_group, reportType.getReportTypeName());
                // A group is drawn dark only when it is selected and has no children; a group with
                // children stays gray even with its flag set, because the visible choice is then
                // one of its children.
                if (reportType.isSelected() && CommonUtils.isListEmpty(reportType.getSubItems())) {
                    setDarkText(helper, R.id.tv_emr_classify_group);
                } else {
                    setGrayText(helper, R.id.tv_emr_classify_group);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A group without children is reported with a null class. Clicking it
                        // again while it is already selected returns before anything changes, so
                        // the same choice is not reported twice.
                        if (CommonUtils.isListEmpty(reportType.getSubItems())) {
                            if (reportType.isSelected()) {
                                return;
                            }
                            if (listener != null) {
                                listener.onClassifySelected(reportType.getReportType(), null);
                            }
                        }
                        // Clearing before setting keeps a single flagged row among the items in
                        // the data list; a group with children gets flagged too, but binding
                        // ignores that flag.
                        clearSelection();
                        reportType.setSelected(true);
                        // The position is read at click time rather than captured while binding,
                        // because expanding and collapsing shift the positions of later rows.
                        int pos = helper.getAdapterPosition();
                        // Clicking an expanded group collapses it and reports nothing; since every
                        // flag was cleared above, none of its children stays highlighted.
                        if (reportType.isExpanded()) {
                            collapse(pos);
                        } else {
                            // Expanding selects and reports the first child, e.g. opening a group
                            // with children [A, B] reports (type, A) without a second tap; a group
                            // without children skips this block.
                            if (!CommonUtils.isListEmpty(reportType.getSubItems())) {
                                ((ReportClass) reportType.getSubItem(0)).setSelected(true);
                                expand(pos);
                                if (listener != null) {
                                    listener.onClassifySelected(reportType.getReportType(), ((ReportClass) reportType.getSubItem(0)).getReportClass());
                                }
                            }
                        }
                        // A full refresh is used because the flags of rows other than the clicked
                        // one may have changed too.
                        notifyDataSetChanged();
                    }
                });
                break;
            case ReportClass.TYPE_CHILD:
                final ReportClass reportClass = (ReportClass) item;
                helper.setText(R.id.tv_emr_classify_child, reportClass.getReportClass());

                if (reportClass.isSelected()) {
                    setDarkText(helper, R.id.tv_emr_classify_child);
                } else {
                    setGrayText(helper, R.id.tv_emr_classify_child);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSelection();
                        reportClass.setSelected(true);
                        notifyDataSetChanged();
                        if (listener != null) {
                            // The parent group is looked up in the flat data list so the child's
                            // class can be reported together with its group's type.
                            ReportType parentType = (ReportType) getData().get(getParentPosition(reportClass));
                            listener.onClassifySelected(parentType.getReportType(), reportClass.getReportClass());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Resets the flag on every group and child currently in the data list; items of any other type
     * are skipped.
     */
    private void clearSelection() {
        for (MultiItemEntity item : getData()) {
            if (item instanceof ReportType) {
                ((ReportType) item).setSelected(false);
            } else if (item instanceof ReportClass) {
                ((ReportClass) item).setSelected(false);
            }
        }
    }

    private void setGrayText(BaseViewHolder helper, int id) {
        helper.setTextColor(id, ResourceUtils.getColor(R.color.warm_gray));
    }

    private void setDarkText(BaseViewHolder helper, int id) {
        helper.setTextColor(id, ResourceUtils.getColor(R.color.txt_home_dark));
    }

    /**
     * type is the group's report type; classify is the chosen child's class, or null when a group
     * without children is picked.
     */
    public interface OnClassifyItemSelectedListener {
        void onClassifySelected(String type, String classify);
    }
}
