/*
 * Shows each Question as a row in a BaseQuickAdapter list, with the question title as the only
 * text in a row layout that the caller supplies.
 */
package com.landatro.mobilemrb.qcloud.adapter;

import android.content.Context;

import com.landatro.mobilemrb.qcloud.bean.Question;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.ui.res.R;

public class QuestionAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {

    private Context context;

    /**
     * The supplied layout must contain tv_diagnosis_name, which is the only view this adapter
     * fills.
     */
    public QuestionAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Question item) {
        // The title goes into the view with the diagnosis-name id, so this adapter can share a
        // layout with the record lists.
        helper.setText(R.id.tv_diagnosis_name, item.getQuestionTitle());
    }
}
