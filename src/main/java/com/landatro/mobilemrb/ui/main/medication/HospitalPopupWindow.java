/*
 * Pop-up that lists hospitals in two lists: those whose isEnabled() is true and those whose
 * isEnabled() is false. The constructor sets up the window and inflates pop_hospital_layout, and
 * then setupViews binds two RecyclerViews, each with its own HospitalItemAdapter. setHospitals
 * splits a ServicesHospitalListVo list by that flag and hands the names to the matching adapter.
 * The confirm view only dismisses the window.
 */
package com.landatro.mobilemrb.ui.main.medication;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mociremrb.bean.ServicesHospitalListVo;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class HospitalPopupWindow extends PopupWindow {

    private RecyclerView enabledRecyclerView;
    private RecyclerView disabledRecyclerView;
    private Context context;
    private TextView confirmButton;
    private TextView disabledTitle;
    /**
     * These package-visible adapters have their data replaced wholesale on each setHospitals call.
     */
    HospitalItemAdapter enabledAdapter;
    HospitalItemAdapter disabledAdapter;
    private final View contentView;

    /**
     * Width and height go straight to the window; the context is kept for inflating and for the
     * layout managers built in setupViews.
     */
    public HospitalPopupWindow(Context context, int width, int height) {
        super();
        this.context = context;

        //初始化显示宽度
        setWidth(width);
        //初始化显示高度
        setHeight(height);
        //设置PopWindow可获得焦点
        setFocusable(true);
        //设置PopWindow监听触屏
        setTouchable(true);
        //设置PopWindow点击外部可关闭
        setOutsideTouchable(true);
        //设置PopWindow背景为透明
        setBackgroundDrawable(new BitmapDrawable());
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so layout parameters on the root of pop_hospital_layout are
        // not applied; the window's own width and height set above decide its size.
        contentView = inflater.inflate(R.layout.pop_hospital_layout, null);
        setContentView(contentView);
        setupViews();
    }

    private void setupViews() {
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(context);
        enabledRecyclerView = contentView.findViewById(R.id.rcv_zhichi);
        enabledRecyclerView.setLayoutManager(layoutManager1);
        // Both lists get the same divider decoration, built from the translate color and the
        // margin_news_item_new_tag size.
        enabledRecyclerView.addItemDecoration(DividerItemDecoration.create(context, ResourceUtils.getColor(R.color.translate), ResourceUtils.getDimensionPixelSize(R.dimen.margin_news_item_new_tag)));
        enabledAdapter = new HospitalItemAdapter(R.layout.item_hosp);
        enabledRecyclerView.setAdapter(enabledAdapter);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(context);
        disabledRecyclerView = contentView.findViewById(R.id.rcv_nozhichi);
        disabledRecyclerView.setLayoutManager(layoutManager2);
        disabledRecyclerView.addItemDecoration(DividerItemDecoration.create(context, ResourceUtils.getColor(R.color.translate), ResourceUtils.getDimensionPixelSize(R.dimen.margin_news_item_new_tag)));
        disabledAdapter = new HospitalItemAdapter(R.layout.item_hosp);
        disabledRecyclerView.setAdapter(disabledAdapter);
        disabledTitle = contentView.findViewById(R.id.tv_nozhichi);
        confirmButton = contentView.findViewById(R.id.ensure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the pop-up; no choice is passed back.
                dismiss();
            }
        });
    }

    public void setHospitals(List<ServicesHospitalListVo> hospitals){
        // A null list leaves both adapters and the title as they were.
        if(hospitals!=null){
            List<String> enabled = new ArrayList<>();
            List<String> disabled = new ArrayList<>();
            for(ServicesHospitalListVo hospital :hospitals){
                // Only names are kept, in input order; for example, [A enabled, B disabled, C
                // enabled] gives enabled [A, C] and disabled [B].
                if(hospital.isEnabled())
                    enabled.add(hospital.getHospitalName());
                else
                    disabled.add(hospital.getHospitalName());
            }
            enabledAdapter.setNewData(enabled);
            // The second list is replaced even when empty; its title is shown only when the list
            // has rows, and hidden otherwise.
            disabledAdapter.setNewData(disabled);
            if(disabled.size()>0){
                disabledTitle.setVisibility(View.VISIBLE);
            }else {
                disabledTitle.setVisibility(View.GONE);
            }

        }
    }
}
