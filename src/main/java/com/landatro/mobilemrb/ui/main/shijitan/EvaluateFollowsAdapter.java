/*
 * Supplies a list view with one row per PatientForBJZLFollowsVo, showing its end time, card name
 * and an evaluation-status badge. Count and rows are read straight from the list handed to the
 * constructor. getView inflates item_follow_up only when no recycled row is offered, caches the
 * row's views in a holder kept as the row's tag, and rewrites each field it uses on every call, so
 * a reused row carries nothing over from its previous item.
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landatro.mobilemrb.ui.main.shijitan.bean.PatientForBJZLFollowsVo;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.List;

/**
 * 自定义listviewAdapter 查看评价状态
 */
public class EvaluateFollowsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied; a null list makes getCount and getView throw
     * NullPointerException.
     */
    private List<PatientForBJZLFollowsVo> items;

    public EvaluateFollowsAdapter(Context context, List<PatientForBJZLFollowsVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluateFollowsViewHolder patientFollowsViewHolder;
        if (convertView == null) {
            patientFollowsViewHolder = new EvaluateFollowsViewHolder();
            convertView = View.inflate(context, R.layout.item_follow_up, null);
            patientFollowsViewHolder.timeText = convertView.findViewById(R.id.tv_time);
            patientFollowsViewHolder.statusText = convertView.findViewById(R.id.tv_status);
            patientFollowsViewHolder.contentText = convertView.findViewById(R.id.tv_content);
            patientFollowsViewHolder.nameText = convertView.findViewById(R.id.tv_name);
            patientFollowsViewHolder.lineView = convertView.findViewById(R.id.view_line);
            // Storing the holder as the tag lets later calls for a recycled row skip the
            // findViewById lookups.
            convertView.setTag(patientFollowsViewHolder);
        } else {
            // A recycled row is assumed to come from this adapter; a view tagged with another type
            // would fail the cast.
            patientFollowsViewHolder = (EvaluateFollowsViewHolder) convertView.getTag();
        }
        PatientForBJZLFollowsVo item = items.get(position);
        String endDateTime = item.getEndDateTime();
        String cardName = item.getCardName();
        String isEvaluate = item.getIsEvaluate();
        patientFollowsViewHolder.timeText.setText(endDateTime);
        // Hidden on every bind rather than only at inflation, so no row of this list ever shows
        // the content text or the divider line.
        patientFollowsViewHolder.contentText.setVisibility(View.GONE);
        patientFollowsViewHolder.lineView.setVisibility(View.GONE);
        patientFollowsViewHolder.nameText.setText(cardName);

        // isEvaluate codes: "3" shows 已超窗, "1" shows 待填写 and "2" shows 已提交. Any other non-empty
        // code falls back to 待填写 with the "1" style, and null or empty clears the text and background.
        if (!StringUtils.isEmpty(isEvaluate)) {
            if ("3".equals(isEvaluate)) {
                //已超窗
                patientFollowsViewHolder.statusText.setText("已超窗");
                // Each branch sets text, colour and background together, because a reused row
                // still holds the styling of the item it showed before.
                patientFollowsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.txt_followup_o3));
                patientFollowsViewHolder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_cha_kan_follow_up3));
            } else if ("1".equals(isEvaluate)) {
                //待填写
                patientFollowsViewHolder.statusText.setText("待填写");
                patientFollowsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.txt_followup_o1));
                patientFollowsViewHolder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_cha_kan_follow_up));
            } else if ("2".equals(isEvaluate)) {
                //已提交
                patientFollowsViewHolder.statusText.setText("已提交");
                patientFollowsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.txt_followup_o2));
                patientFollowsViewHolder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_cha_kan_follow_up2));
            } else {
                //待填写
                patientFollowsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.txt_followup_o1));
                patientFollowsViewHolder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_cha_kan_follow_up));
                patientFollowsViewHolder.statusText.setText("待填写");
            }
        } else {
            // Only text and background are reset here; the text colour keeps whatever an earlier
            // binding of this row set.
            patientFollowsViewHolder.statusText.setText("");
            patientFollowsViewHolder.statusText.setBackground(null);
        }
        return convertView;
    }


    /**
     * Holds the five views looked up once per inflated row; the outer adapter reads its private
     * fields directly, which Java allows within one top-level class.
     */
    class EvaluateFollowsViewHolder {
        private TextView timeText;//时间
        private TextView statusText;//状态  isEvaluate
        private TextView contentText;//内容
        private TextView nameText;//姓名
        private View lineView;    //底线
    }
}
