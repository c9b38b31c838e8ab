/*
 * Adapts an ordered map of date string to share records for an ExpandableListView: each key is a
 * group header and its records are the children. Position lookups copy the key set into a list, so
 * group positions follow the map's insertion order. Each child row shows the report name, a
 * space-joined description and a stop button that hands its record to the registered
 * OnStopShareListener. Views are reused through holder objects kept in each row's tag.
 */
package com.landatro.mobilemrb.ui.main.mine.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.landatro.mociremrb.bean.ShareRecord;
import com.peldeza.jxsryy.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShareRecordAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LinkedHashMap<String, ArrayList<ShareRecord>> groupedRecords;
    private OnStopShareListener listener;
    private final LayoutInflater inflater;
    private final DisplayMetrics displayMetrics;
    /**
     * The height is 32.6 dp converted to pixels and truncated to int; for example, at density 2.0
     * it is 65.2, which becomes 65.
     */
    private final ViewGroup.MarginLayoutParams layoutParams;

    public ShareRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        displayMetrics = context.getResources().getDisplayMetrics();
        layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.6f, displayMetrics));
    }

    /**
     * Keeps the caller's map itself rather than a copy, then tells the list to redraw.
     */
    public void setData(LinkedHashMap<String, ArrayList<ShareRecord>> records) {
        this.groupedRecords = records;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupedRecords == null ? 0 : groupedRecords.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupedRecords == null) {
            return 0;
        }
        // Copying the keys gives index access in insertion order; a position outside the key count
        // makes get throw.
        List<String> listKey = new ArrayList<>(groupedRecords.keySet());
        String groupKey = listKey.get(groupPosition);
        return groupedRecords.get(groupKey).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupedRecords != null) {
            List<String> listKey = new ArrayList<>(groupedRecords.keySet());
            return listKey.get(groupPosition);
        } else {
            // With no data, the header text is the empty string.
            return "";
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupedRecords != null) {
            String groupKey = (String) getGroup(groupPosition);
            ArrayList<ShareRecord> childList = groupedRecords.get(groupKey);
            // Returns null instead of throwing when childPosition is past the end of that date's
            // list.
            if (childList != null && childList.size() > childPosition) {
                return childList.get(childPosition);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            // With a null parent, the layout params on the inflated root view are not applied.
            convertView = inflater.inflate(R.layout.item_share_manage_group, null);
            holder.dateView = convertView.findViewById(R.id.tv_share_time);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        String dateKey = (String) getGroup(groupPosition);
        holder.dateView.setText(dateKey);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_share_manage_child, null);

            holder.nameView = convertView.findViewById(R.id.tv_report_name);
            holder.descView = convertView.findViewById(R.id.tv_report_des);
            holder.stopButton = convertView.findViewById(R.id.btn_stop_share);
            holder.dividerView = convertView.findViewById(R.id.divider_line);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final ShareRecord record = (ShareRecord) getChild(groupPosition, childPosition);
        String name = record.getReportName();
        holder.nameView.setText(name);
        // Parts that are present are joined with trailing spaces. For example, patient P, time T
        // and type V give "P T V"; if the type is empty, the result is "P T " with a trailing
        // space.
        String des = "";
        String patientName = record.getPatientName();
        if (!TextUtils.isEmpty(patientName)) {
            des = des + patientName + " ";
        }
        String visitDateTime = record.getVisitDateTime();
        if (!TextUtils.isEmpty(visitDateTime)) {
            des = des + visitDateTime + " ";
        }
        String visitTypeName = record.getVisitTypeName();
        if (!TextUtils.isEmpty(visitTypeName)) {
            des += visitTypeName;
        }
        holder.descView.setText(des);
        // The click listener is set again on every bind because rows are recycled; the captured
        // final record makes the button act on the record now shown in the row. With no listener
        // registered, the click does nothing.
        holder.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStopShare(record);
                }
            }
        });
        // 最后一项不显示分割线
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the activity's child-click listener to be called.
        return true;
    }

    static class GroupViewHolder {
        private TextView dateView;
    }

    static class ChildViewHolder {
        private TextView nameView;
        private TextView descView;
        private Button stopButton;
        private View dividerView;
    }

    public void setOnStopShareListener(OnStopShareListener listener) {
        this.listener = listener;
    }

    public interface OnStopShareListener {
        public void onStopShare(ShareRecord record);
    }
}
