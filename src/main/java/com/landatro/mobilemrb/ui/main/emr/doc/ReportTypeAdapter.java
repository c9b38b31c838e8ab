package com.landatro.mobilemrb.ui.main.emr.doc;

import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.List;

public class ReportTypeAdapter  extends com.chad.library.adapter.base.BaseQuickAdapter<String , BaseViewHolder> {

    public ReportTypeAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Later checks win: each contains() overwrites the earlier result, so
        // "physical_examination" beats every key tested before it, and a string with no known key
        // gives an empty name.
        String reportTypeName = item.contains("notclass") ? ResourceUtils.getString(R.string.txt_report_type_not_class): "";
        reportTypeName = item.contains("other") ? ResourceUtils.getString(R.string.txt_report_type_other): reportTypeName;
        reportTypeName = item.contains("examine") ? ResourceUtils.getString(R.string.txt_report_type_examine): reportTypeName;
        reportTypeName = item.contains("inspect") ? ResourceUtils.getString(R.string.txt_report_type_inspect): reportTypeName;
        reportTypeName = item.contains("pathology") ? ResourceUtils.getString(R.string.txt_report_type_pathology): reportTypeName;
        reportTypeName = item.contains("recipe") ? ResourceUtils.getString(R.string.txt_report_type_recipe): reportTypeName;
        reportTypeName = item.contains("medical_record")? ResourceUtils.getString(R.string.txt_report_type_medical_record): reportTypeName;
        reportTypeName = item.contains("physical_examination")? ResourceUtils.getString(R.string.txt_report_type_physical_examination): reportTypeName;

        // An unmatched type clears the row's classify text, so no text from a recycled row remains.
        if (!TextUtils.isEmpty(reportTypeName)) {
            helper.setText(R.id.tv_emr_doc_classify, reportTypeName);
        } else {
            helper.setText(R.id.tv_emr_doc_classify, "");
        }

        if (item.contains(":")) {
            // Shows the text between the first and second colon; for example, "recipe:5" shows "5"
            // and "a:3:x" shows "3". An item ending in ":" such as "recipe:" shows an empty count.
            helper.setText(R.id.tv_emr_doc_classify_count, item.split(":", -1)[1]);
        }
    }
}
