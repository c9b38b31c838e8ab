/*
 * Feeds a list view with one row per PatientFollowsVo, showing end time, event name, patient name
 * and a questionnaire-status badge. Count and rows come straight from the list handed to the
 * constructor, which is kept by reference. getView inflates item_follow_up only when no recycled
 * row is given, caches its views in a holder stored as the row's tag, and rewrites time, content,
 * name and status on every call so a reused row shows only its current item.
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landatro.mobilemrb.ui.main.shijitan.bean.PatientFollowsVo;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.List;

/**
 * 查看随访问卷状态：已超窗 已提交 待填写
 */
public class PatientFollowsAdapter extends BaseAdapter {
    private Context context;
    /**
     * A null list makes getCount and getView throw NullPointerException.
     */
    private List<PatientFollowsVo> items;

    public PatientFollowsAdapter(Context context, List<PatientFollowsVo> items) {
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
        // Every position reports id 0; rows differ only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientFollowsViewHolder patientFollowsViewHolder;
        if (convertView == null) {
            patientFollowsViewHolder = new PatientFollowsViewHolder();
            convertView = View.inflate(context, R.layout.item_follow_up, null);
            patientFollowsViewHolder.timeText = convertView.findViewById(R.id.tv_time);
            patientFollowsViewHolder.statusText = convertView.findViewById(R.id.tv_status);
            patientFollowsViewHolder.contentText = convertView.findViewById(R.id.tv_content);
            patientFollowsViewHolder.nameText = convertView.findViewById(R.id.tv_name);
            // The holder rides on the row as its tag, so recycled rows skip the findViewById
            // calls.
            convertView.setTag(patientFollowsViewHolder);
        } else {
            // Assumes the recycled row was built by this adapter; any other tag type fails the
            // cast.
            patientFollowsViewHolder = (PatientFollowsViewHolder) convertView.getTag();
        }
        PatientFollowsVo item = items.get(position);
        String endDateTime = item.getEndDateTime();
        String eventName = item.getEventName();
        String patientName = item.getPatientName();
        String questionnaireState = item.getQuestionnaireState();
        patientFollowsViewHolder.timeText.setText(endDateTime);
        // Unlike the evaluation list, the content text stays visible and carries the event name;
        // the divider line is never touched, so it keeps its layout visibility.
        patientFollowsViewHolder.contentText.setText(eventName);
        patientFollowsViewHolder.nameText.setText(patientName);

        // Status mapping: "timeout" shows 已超窗, "initial" shows 待填写 and "completed" shows 已提交. Any
        // other non-empty value falls back to the same text and style as "initial". A null or
        // empty state clears the text and the background.
        if (!StringUtils.isEmpty(questionnaireState)) {
            if ("timeout".equals(questionnaireState)) {
                //已超窗
                patientFollowsViewHolder.statusText.setText("已超窗");
                // Text, colour and background are set together in each branch because a reused row
                // keeps the styling of its previous item.
                patientFollowsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.txt_followup_o3));
                patientFollowsViewHolder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_cha_kan_follow_up3));
            } else if ("initial".equals(questionnaireState)) {
                //待填写
                patientFollowsViewHolder.statusText.setText("待填写");
                patientFollowsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.txt_followup_o1));
                patientFollowsViewHolder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_cha_kan_follow_up));
            } else if ("completed".equals(questionnaireState)) {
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
            //参数为空的情况
            patientFollowsViewHolder.statusText.setText("");
            // Text colour is not reset here, so it stays as an earlier binding left it; with empty
            // text it has nothing to show.
            patientFollowsViewHolder.statusText.setBackground(null);
        }
        return convertView;
    }

    /**
     * Holds the four views looked up once per inflated row; the adapter reads the private fields
     * directly, as Java permits inside one top-level class.
     */
    class PatientFollowsViewHolder {
        private TextView timeText;       //时间
        private TextView statusText;     //状态
        private TextView contentText;    //内容
        private TextView nameText;       //姓名

    }
}
