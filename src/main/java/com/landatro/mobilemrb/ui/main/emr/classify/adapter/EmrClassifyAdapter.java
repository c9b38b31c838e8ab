/*
 * Shows report types as expandable group rows, with their report classes as child rows, and
 * reports each choice through ReportSelectListener as a type name plus a class name. Click
 * handlers change the selected flags on the data items themselves and then refresh the whole list,
 * so convert recolours every row from those flags on the next bind. clearSelection must run before
 * a new flag is set, because it resets the flag on every group and child in the data list.
 */
package com.landatro.mobilemrb.ui.main.emr.classify.adapter;

import android.view.View;

import androidx.annotation.IdRes;

import com.landatro.mociremrb.bean.ReportClass;
import com.landatro.mociremrb.bean.ReportType;
import com.landatro.mociremrb.common.CommonUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 功能：病历分类adapter;
 */

public class EmrClassifyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Optional: every call site checks for null, so clicks still update the selection when no
     * listener is set.
     */
    private ReportSelectListener selectListener;

    public void setSelectListener(ReportSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * View type ReportType.TYPE_GROUP is a group row and ReportClass.TYPE_CHILD a child row; every item in
     * data must report one of these types or it gets no layout.
     */
    public EmrClassifyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ReportType.TYPE_GROUP, R.layout.item_emr_classify_group);
        addItemType(ReportClass.TYPE_CHILD, R.layout.item_emr_classify_child);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ReportType.TYPE_GROUP:
                final ReportType reportType = (ReportType) item;
                helper.setText(R.id.tv_emr_classify_group, reportType.getReportTypeName());
                // A group row turns dark only when it is selected and has no classes, so a group
                // with classes stays gray even while selected and its highlighted child carries
                // the choice.
                if (reportType.isSelected() && CommonUtils.isListEmpty(reportType.getSubItems())) {
                    setDarkText(helper, R.id.tv_emr_classify_group);
                } else {
                    setGrayText(helper, R.id.tv_emr_classify_group);
                }
                // The listener is set again on every bind and captures this row's item, so a
                // recycled view acts on the item it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 无子项
                        if (CommonUtils.isListEmpty(reportType.getSubItems())) {
                            // 已经选中的病历分类无响应
                            if (reportType.isSelected()) {
                                return;
                            } else if (selectListener != null){
                                // The listener fires here with a null class before any flag
                                // changes, and execution then falls through to the shared steps
                                // below, where the empty list skips the expand branch.
                                selectListener.onReportSelected(reportType.getReportType(), null);
                            }
                        }
                        clearSelection();
                        reportType.setSelected(true);
                        // The position is read at click time, not bind time, so expand and
                        // collapse target the row's current place after other groups have been
                        // opened above it.
                        int position = helper.getAdapterPosition();
                        if (reportType.isExpanded()) {
                            // Collapsing keeps the group selected, but clearSelection has already
                            // unflagged its children, and no listener call is made.
                            collapse(position);
                        } else {
                            // 至少有一项
                            if (!CommonUtils.isListEmpty(reportType.getSubItems())) {
                                ((ReportClass) reportType.getSubItem(0)).setSelected(true);
                                // Expanding selects and reports the first class, so a type with
                                // classes [A, B] reports (type, A).
                                expand(position);
                                if (selectListener != null) {
                                    selectListener.onReportSelected(reportType.getReportType(), ((ReportClass)reportType.getSubItem(0)).getReportClass());
                                }
                            }
                        }
                        // A full refresh is needed because clearSelection may have changed rows
                        // anywhere in the list, not only this one.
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
                        if (selectListener != null) {
                            // getParentPosition finds this child's group row in the data list, and
                            // that group's type name is paired with the child's class.
                            ReportType reportType = (ReportType) getData().get(getParentPosition(reportClass));
                            selectListener.onReportSelected(reportType.getReportType(), reportClass.getReportClass());
                        }
                    }
                });
                break;
        }
    }

    private void clearSelection() {
        // 清除选择项
        Iterator<MultiItemEntity> iterator = getData().iterator();
        // Group and child flags are both reset, and items of any other type are left as they are.
        while (iterator.hasNext()) {
            MultiItemEntity itemEntity = iterator.next();
            if (itemEntity instanceof ReportType) {
                ((ReportType)itemEntity).setSelected(false);
            } else if (itemEntity instanceof ReportClass) {
                ((ReportClass)itemEntity).setSelected(false);
            }
        }
    }

    private void setGrayText(BaseViewHolder helper, @IdRes int resId) {
        helper.setTextColor(resId, ResourceUtils.getColor(R.color.warm_gray));
    }

    private void setDarkText(BaseViewHolder helper, @IdRes int resId) {
        helper.setTextColor(resId, ResourceUtils.getColor(R.color.txt_home_dark));
    }

    public interface ReportSelectListener {
        /**
         * reportClass is null when a type without classes is picked.
         */
        void onReportSelected(String reportType, String reportClass);
    }


}
