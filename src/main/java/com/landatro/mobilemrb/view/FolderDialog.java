/*
 * Shows a dialog whose items sit in a horizontally paged three-by-three grid under a folder title.
 * FolderDialogBuilder inflates the dialog layout in its constructor, replaces the contents of the
 * ll_add_group container with the folder view and sizes that container to 80% of the screen width.
 * It then collects items, title, adapter and listener through chained setters. build sets up the
 * grid layout manager, snap helper and adapter. Tapping an item closes the dialog and passes the
 * item to the listener. setAdapter must be called before build, because build calls methods on the
 * adapter without a null check.
 */
package com.landatro.mobilemrb.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.landatro.mobilemrb.base.BaseListAdapter;
import com.landatro.mociremrb.common.CommonUtils;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderDialog extends Dialog {

    public FolderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnItemSelectListener<T> {
        void onSelect(T data);
    }

    /**
     * Setters return the builder so they can be chained, and build must be the last call.
     */
    public static class FolderDialogBuilder<T> {
        private FolderDialog dialog; //对话框
        private Context context; //上下文
        private View contentView; //对话框中内容视图
        private InsetRecyclerView recyclerView; //对话框中的RecyclerView
        private List<T> items = new ArrayList<>(); //对话框中RecyclerView的数据列表
        private BaseListAdapter adapter; //对话框中RecyclerView的数据适配器
        /**
         * Clicks are ignored while this is null.
         */
        private OnItemSelectListener listener; //对话框中RecyclerView的Item选择的监听器
        private String folderName;//文件夹名字

        public FolderDialogBuilder(Context context) {
            this.context = context;
            // The dialog is created immediately with the Dialog theme, before any content is
            // known.
            dialog = new FolderDialog(context, R.style.Dialog);
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_custom_layout, null); //对话框内容视图
            if(contentView != null){
                LayoutInflater inflat = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View ll_select_fold = inflat.inflate(R.layout.item_folder_dialog, null);

                ((RelativeLayout)contentView.findViewById(R.id.ll_add_group)).removeAllViews();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                RelativeLayout ll_add_group = contentView.findViewById(R.id.ll_add_group);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_add_group.getLayoutParams();
                // COMPLEX_UNIT_PX returns its input unchanged, so the width is 80% of the display
                // width in pixels. For example, 1080 becomes 864.
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        (int)(wm.getDefaultDisplay().getWidth() * 0.8), context.getResources().getDisplayMetrics());
                ll_add_group.setLayoutParams(layoutParams);

                ((RelativeLayout)contentView.findViewById(R.id.ll_add_group)).addView(ll_select_fold,new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                recyclerView = contentView.findViewById(R.id.rcv_item_business); //对话框中RecyclerView
                // The content is attached here and set again in build with the same layout
                // parameters.
                dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            }

        }

        /**
         * clear runs only when CommonUtils.isListEmpty reports the argument as non-empty.
         * Otherwise the existing items are kept and the argument is appended to them.
         */
        public FolderDialogBuilder setItems(List<T> items) {
            if(!CommonUtils.isListEmpty(items)){
                this.items.clear();
            }
            this.items.addAll(items);
            return this;
        }
        public FolderDialogBuilder setFolderName(String fName) {
            this.folderName = fName;
            return this;
        }

        public FolderDialogBuilder setAdapter(BaseListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public FolderDialogBuilder<T> setListener(OnItemSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public FolderDialog build() {
            if(context != null) {
                // Three spans laid out horizontally, so items fill columns of three and pages
                // scroll sideways.
                GridLayoutManager layoutManager = new GridLayoutManager(context,3,GridLayoutManager.HORIZONTAL,false);
                // The adapter receives this transformed list for a three-row layout, not the raw
                // items.
                List lists = com.hhl.gridpagersnaphelper.GridPagerUtils.transformAndFillEmptyData(new com.hhl.gridpagersnaphelper.transform.ThreeRowDataTransform<>(3), this.items);
                recyclerView.setLayoutManager(layoutManager);
                com.hhl.gridpagersnaphelper.GridPagerSnapHelper snapHelper = new com.hhl.gridpagersnaphelper.GridPagerSnapHelper();
                // Three rows and three columns, matching the three spans of the layout manager.
                snapHelper.setRow(3).setColumn(3);
                snapHelper.attachToRecyclerView(recyclerView);
                recyclerView.setOnFlingListener(null);
                recyclerView.setup();
                TextView foldName = contentView.findViewById(R.id.folder_name);
                // An empty or missing name leaves whatever text the layout defines.
                if (!StringUtils.isEmpty(folderName)){
                    foldName.setText(folderName+ "");
                }

                adapter.setItems(lists);
                recyclerView.setAdapter(adapter); //设置数据适配器
                // Registered after setAdapter, so items come from the transformed list that the
                // adapter holds.
                adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<T>() {
                    @Override
                    public void onItemClick(int position, T item, boolean selected) {
                        // Without a listener, taps neither dismiss the dialog nor report anything.
                        if(listener != null) {
                            // The dialog closes before the callback runs, so the callback can open
                            // other UI.
                            dialog.dismiss();
                            listener.onSelect(item);
                        }
                    }

                });

            }
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The dialog can be closed with back or by touching outside it, without a selection.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
