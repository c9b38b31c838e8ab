/*
 * Binds service-order message rows: service name, a status label coloured by its text, a doctor
 * line built from name, title and department, and a service-time line. Each line is assembled only
 * from the non-empty fields, so missing data shortens the text rather than leaving blank parts.
 */
package com.landatro.mobilemrb.ui.main.home.adapter;

import android.widget.TextView;

import com.landatro.mociremrb.bean.IndexMsgVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.StringUtils;

public class IndexMsgAdapter extends BaseQuickAdapter<IndexMsgVo, BaseViewHolder> {

    public IndexMsgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexMsgVo item) {
        helper.setText(R.id.tv_service_name, item.getServiceName());
        helper.setText(R.id.tv_order_status, item.getStatusStr());

        final TextView tvStatus = (TextView) helper.getView(R.id.tv_order_status);
        tvStatus.setText(item.getStatusStr());
        String statusStr = item.getStatusStr();
        // Status text must match one of four literals exactly to get its own colour resource; any
        // other text falls back to colorPrimary.
        switch (statusStr) {
            case "待回复":
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.txt_status_color_response));
                break;

            case "进行中":
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.txt_status_color_going));
                break;

            case "未开始":
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.txt_status_color_start));
                break;

            case "等待中":
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.txt_status_color_wait));
                break;
            default:
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                break;
        }

        StringBuilder sb = new StringBuilder();
        String doctorUserName = item.getDoctorUserName();//医生名称
        String profession = item.getProfession();//职称
        String deptName = item.getDeptName();//科室名称
        // The name goes first without a separator, so when it is missing the text starts with one,
        // e.g. only title and department give " | title | dept".
        if (!StringUtils.isEmpty(doctorUserName)) {
            sb.append(doctorUserName);
        }
        if (!StringUtils.isEmpty(profession)) {
            sb.append(" | " + profession);
        }
        if (!StringUtils.isEmpty(deptName)) {
            sb.append(" | " + deptName);
        }
        // setGone shows the view only when at least one part was appended and sets it to GONE
        // otherwise.
        helper.setGone(R.id.tv_doctor_detail, !StringUtils.isEmpty(sb.toString()));
        helper.setText(R.id.tv_doctor_detail, sb.toString());


        String scheduleStartTime = item.getScheduleStartTime();
        String scheduleEndTime = item.getScheduleEndTime();

        // Drops the last three characters of each time and shows only the end time's time part
        StringBuilder timebuilder = new StringBuilder();
        if (!StringUtils.isEmpty(scheduleStartTime)) {
            // Assumes the start time has at least three characters; a value of length 19 keeps its
            // first 16.
            timebuilder.append(scheduleStartTime.substring(0, scheduleStartTime.length() - 3));
        }
        if (!StringUtils.isEmpty(scheduleEndTime)) {
            timebuilder.append("~");
            // Only the text after the first space is used, so "A 11:00:00" becomes "11:00"; an end
            // time with no space leaves just "~" after the start.
            String[] endTimes = scheduleEndTime.split(" ");
            if (endTimes.length > 1) {
                scheduleEndTime = endTimes[1];
                if (!StringUtils.isEmpty(scheduleEndTime)) {
                    timebuilder.append(scheduleEndTime.substring(0, scheduleEndTime.length() - 3));
                }
            }
        }
        // The label prefix is always added, so with both times empty the row shows the prefix
        // alone.
        helper.setText(R.id.tv_service_time, "服务时间：" + timebuilder.toString());
    }

}
