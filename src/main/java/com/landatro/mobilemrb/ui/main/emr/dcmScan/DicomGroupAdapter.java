/*
 * Adapts a list of DICOM image groups into item views, each showing a locally stored thumbnail,
 * the group's image count, and a highlighted frame when it is the selected position. setData
 * supplies the groups, the DocIndex whose patient id locates thumbnail files, and the selected
 * index in one step, then refreshes the list. getView reuses rows through a view holder kept in
 * each row's tag and reads every thumbnail synchronously from disk.
 */
package com.landatro.mobilemrb.ui.main.emr.dcmScan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landatro.mociremrb.bean.DcmGroupInfo;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.common.StoragePaths;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.FileUtil;
import com.dorredor.baseframe.utils.ImageUtil;

import java.util.List;

public class DicomGroupAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DcmGroupInfo> groupList;
    /**
     * -1 means no row is highlighted, because positions start at 0.
     */
    private int selectedPos = -1;
    private DocIndex docIndex;

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    private class GroupViewHolder {
        FrameLayout frameLayout;
        RelativeLayout indicatorLayout;
        ImageView thumbnailIcon;
        TextView indicatorText;
    }

    public DicomGroupAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 绑定数据
     * @param groupList 列表数据
     * @param docIndex 文档索引
     * @param index 当前选中的索引
     */
    public void setData(List<DcmGroupInfo> groupList, DocIndex docIndex, int index) {
        this.groupList = groupList;
        this.selectedPos = index;
        this.docIndex = docIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows, so getView is not asked for a row before setData has supplied
        // data.
        return groupList != null ? groupList.size() : 0;
    }

    public DcmGroupInfo getGroup(int position) {
        return groupList.get(position);
    }

    /**
     * Only stores the index; the highlight changes once the list is refreshed, for example by
     * notifyDataSetChanged.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;

        // A new row is inflated only when there is no recycled view; otherwise its holder comes
        // back from the tag set below.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_dicom_show,null);

            holder = new GroupViewHolder();

            holder.frameLayout = convertView.findViewById(R.id.frame_layout);
            holder.indicatorLayout = convertView.findViewById(R.id.indicator_layout);
            holder.thumbnailIcon = convertView.findViewById(R.id.thumail_icon);
            holder.indicatorText = convertView.findViewById(R.id.txt_indicator);

            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder)convertView.getTag();
        }

        final DcmGroupInfo dcmGroupInfo = getGroup(position);
        // docIndex must already be set through setData, because it is dereferenced here for the
        // patient id.
        String filePath = StoragePaths.getPatientPicPath(docIndex.getPatientId(),
                dcmGroupInfo.getThumbnailRowkey());
        if(FileUtil.isFileExists(filePath)){
            holder.thumbnailIcon.setImageBitmap(ImageUtil.getBitmap(filePath));
        }else{
            // Clearing the image keeps a recycled row from showing the thumbnail of the group it
            // displayed before.
            holder.thumbnailIcon.setImageDrawable(null);
        }

        // Appending an empty string turns the count into text for the indicator label.
        holder.indicatorText.setText(dcmGroupInfo.getCount()+"");

        // The selected row gets the selected frame and the primary colour behind its indicator;
        // every other row gets the unselected frame and the sub theme colour.
        if(position == selectedPos){
            holder.frameLayout.setBackgroundResource(R.drawable.rectangle_shape_selected);
            holder.indicatorLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.frameLayout.setBackgroundResource(R.drawable.rectangle_shape_unselected);
            holder.indicatorLayout.setBackgroundColor(context.getResources().getColor(R.color.them_color_sub));
        }
        return convertView;
    }
}
