/*
 * Renders one consult order inside a conversation as a card, and lets the user open its pictures,
 * questionnaires, reports and records. The host calls setData with the activity, the order and a
 * consult type string. Type "1" shows the service name, the allergies and the status block. Any
 * other type shows the consult purpose, a patient line and the collapsible detail section. Either
 * path builds the count grid through setGrideViewData, whose click handler starts the matching
 * screen, and stores the activity and order that the confirm button and refresh read later.
 */
package com.landatro.mobilemrb.qcloud.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landatro.mobilemrb.qcloud.BaseConversationActivity;
import com.landatro.mobilemrb.qcloud.adapter.DetailNumberAdapter;
import com.landatro.mobilemrb.qcloud.bean.ConsultOrder;
import com.landatro.mobilemrb.qcloud.bean.DetailNumberItem;
import com.landatro.mobilemrb.qcloud.module.consult.ConsultOrderApi;
import com.landatro.mobilemrb.qcloud.status.GlideImageLoader;
import com.landatro.mobilemrb.qcloud.ui.ImagePreViewActivity;
import com.landatro.mobilemrb.qcloud.ui.QestionListActivity;
import com.landatro.mobilemrb.qcloud.ui.VisitListActivity;
import com.peldeza.jxsryy.R;
import com.previewlibrary.ZoomMediaLoader;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单消息itemUI
 */
public class ConversationOrderDetail extends RelativeLayout {

    /**
     * Context passed to the constructor; it inflates the layout, builds each intent and starts
     * every screen opened from the grid.
     */
    private Context context;
    private TextView tvConsultPopus;
    private TextView descText;
    private GridView gridView;
    private LinearLayout hideDetailLayout;
    private LinearLayout allergiesDescLayout;
    private TextView allergiesDescText;
    private ImageView showOrHideIcon;
    private TextView showOrHideText;
    private LinearLayout contentLayout;
    private RelativeLayout reportTypeLayout;
    /**
     * Starts collapsed, so the first tap on the detail header expands the card; setData never
     * resets it, so a rebind keeps the current state.
     */
    private boolean expanded = false;
    private TextView statusText;
    private TextView discussText;
    private TextView reportText;
    private TextView patientInfoText;
    private TextView registerText;
    private LinearLayout showDetailNetLayout;
    /**
     * Copied from the order in setData and sent with the report and record screens.
     */
    private String furthConsultOrderId;
    /**
     * This field and consultOrder stay null until the first setData finishes, which is why the
     * confirm listener checks both before calling the API.
     */
    private BaseConversationActivity conversationActivity;
    private ConsultOrder consultOrder;
    /**
     * Kept so refresh can rebind along the same layout path; setGrideViewData also reads this
     * field to choose its getters.
     */
    private String consultType;



    public ConversationOrderDetail(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ConversationOrderDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflates with this view as parent, so each findViewById below searches the card's own
     * children; both constructors call it once.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_conversation_order_detail, this);
        tvConsultPopus = findViewById(R.id.tv_cosult_popus);
        descText = findViewById(R.id.tv_desc);
        patientInfoText = findViewById(R.id.tv_patient_info);
        gridView =  findViewById(R.id.grideview);
        hideDetailLayout = findViewById(R.id.liner_hide_detail);
        allergiesDescLayout = findViewById(R.id.liner_allergiesDesc);
        allergiesDescText = findViewById(R.id.tv_allergiesDesc);
        showOrHideIcon = findViewById(R.id.iv_show_or_hide);
        showOrHideText = findViewById(R.id.tv_show_or_hide);
        contentLayout = findViewById(R.id.liner_content);
        reportTypeLayout = findViewById(R.id.rl_report_type);
        statusText = findViewById(R.id.tv_status);
        discussText = findViewById(R.id.tv_dics);
        reportText = findViewById(R.id.tv_report);
        registerText = findViewById(R.id.tv_regiest);
        showDetailNetLayout = findViewById(R.id.liner_show_detail_net);
        //咨询详情单的显示与隐藏
        showDetailNetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContent();
            }
        });
        //复诊确认
        reportText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setData has stored the activity and order do nothing; the activity
                // is passed both as caller and as the third argument.
                if (conversationActivity != null && consultOrder != null){
                    ConsultOrderApi.confirmFurthConsult(conversationActivity, consultOrder,
                            conversationActivity);
                }

            }
        });
    }

    /**
     * consultOrder must not be null, since its id is read on the first line. The activity and
     * order are stored only after the views are filled, so the confirm button sees them only after
     * a complete bind.
     */
    public void setData(BaseConversationActivity conversationActivity, ConsultOrder consultOrder, String consultType) {
        furthConsultOrderId = consultOrder.getFurthConsultOrderId();
        // Must be stored before setGrideViewData runs, because that method picks its getters from
        // this field.
        this.consultType = consultType;
        String name = consultOrder.getPatientName();
        String gender = "";
        // Any sex code other than 1, including 0, shows the second label.
        if (consultOrder.getSex() == 1) {
            gender = "男";
        } else {
            gender = "女";
        }
        String age = consultOrder.getAge();
        // Only the exact string "1" takes this branch; null, empty or any other type goes to the
        // else path.
        if (!StringUtils.isEmpty(this.consultType) && "1".equals(this.consultType)){
            tvConsultPopus.setText("#" + consultOrder.getServiceName());
            descText.setText(consultOrder.getIllnessDesc());
            setGrideViewData(consultOrder);
            hideDetailLayout.setVisibility(View.GONE);
            String allergiesDesc = "";
            // A null or empty allergy text shows the fallback label instead of a blank field.
            if (!StringUtils.isEmpty(consultOrder.getAllergiesDesc())) {
                allergiesDesc = consultOrder.getAllergiesDesc();
            }else{
                allergiesDesc = "无";
            }
            allergiesDescText.setText(allergiesDesc);
            allergiesDescLayout.setVisibility(View.VISIBLE);
            // Only this path updates the status text and buttons; the other path leaves them as
            // the layout or an earlier bind set them.
            setFourthStatus(consultOrder);

        }else{
            tvConsultPopus.setText("#" + consultOrder.getConsultPurpose());
            descText.setText(consultOrder.getIllnessDesc());
            // The patient line is written only on this path, and the age string is shown as the
            // order returns it.
            patientInfoText.setText(name + "     " + gender + "     " + age);
            setGrideViewData(consultOrder);
            hideDetailLayout.setVisibility(View.VISIBLE);
            allergiesDescLayout.setVisibility(View.GONE);
        }

        this.conversationActivity = conversationActivity;
        this.consultOrder = consultOrder;
    }

    /**
     * Shows the bound order again, as its status now stands.
     */
    public void refresh() {
        // Does nothing until setData has stored an order; it rebinds the same order object, so a
        // status change must already be on that object.
        if (consultOrder != null) {
            setData(conversationActivity, consultOrder, consultType);
        }
    }

    /**
     * Builds one grid cell per non-empty category, in the fixed order pictures, questionnaires,
     * reports, records, so positions shift when a category is empty. For example, 3 attachments,
     * no questions and 2 reports give two cells: position 0 is type "1" with count "3", and
     * position 1 is type "3" with count "2".
     */
    private void setGrideViewData(final ConsultOrder consultOrder) {
        final List<DetailNumberItem> mList = new ArrayList<>();
        // Final so the click handler uses the lists read at bind time.
        final ArrayList<?> attachments;
        final ArrayList<?> visitRecords;
        // Type "1" orders take pictures and records from getAttachs and getVisitRecords, other
        // orders from getAttachList and getRecordList; questions and reports use the same getters
        // on both paths.
        if (!StringUtils.isEmpty(consultType) && "1".equals(consultType)){
            //图片
            ArrayList<?> attachs= consultOrder.getAttachs();
            attachments = attachs;
            if (attachs != null && attachs.size() > 0){
                DetailNumberItem mDetailNumberItem = new DetailNumberItem();
                mDetailNumberItem.setTitleName("图片：");
                mDetailNumberItem.setCount(attachs.size() + "");
                mDetailNumberItem.setType("1");
                mList.add(mDetailNumberItem);
            }
            //问卷
            List<?> question = consultOrder.getQuestionList();
            if (question != null && question.size() > 0){
                DetailNumberItem mDetailNumberItem = new DetailNumberItem();
                mDetailNumberItem.setTitleName("问卷：");
                mDetailNumberItem.setCount(question.size() + "");
                mDetailNumberItem.setType("2");
                mList.add(mDetailNumberItem);
            }
            //报告
            ArrayList<?> docBeen = consultOrder.getDocList();
            if (docBeen != null && docBeen.size() > 0){
                DetailNumberItem mDetailNumberItem = new DetailNumberItem();
                mDetailNumberItem.setTitleName("报告：");
                mDetailNumberItem.setCount(docBeen.size() + "");
                mDetailNumberItem.setType("3");
                mList.add(mDetailNumberItem);
            }
            //病历
            ArrayList<?> mVisitRecord = consultOrder.getVisitRecords();
            visitRecords = mVisitRecord;
            if (mVisitRecord != null && mVisitRecord.size() > 0){
                DetailNumberItem mDetailNumberItem = new DetailNumberItem();
                mDetailNumberItem.setTitleName("病历：");
                mDetailNumberItem.setCount(mVisitRecord.size() + "");
                mDetailNumberItem.setType("4");
                mList.add(mDetailNumberItem);
            }
        }else{
            //图片
            ArrayList<?> attachList= consultOrder.getAttachList();
            attachments = attachList;
            if (attachList != null && attachList.size() > 0){
                DetailNumberItem mDetailNumberItem = new DetailNumberItem();
                mDetailNumberItem.setTitleName("图片：");
                mDetailNumberItem.setCount(attachList.size() + "");
                mDetailNumberItem.setType("1");
                mList.add(mDetailNumberItem);
            }
            //问卷
            List<?> question = consultOrder.getQuestionList();
            if (question != null && question.size() > 0){
                DetailNumberItem mDetailNumberItem = new DetailNumberItem();
                mDetailNumberItem.setTitleName("问卷：");
                mDetailNumberItem.setCount(question.size() + "");
                mDetailNumberItem.setType("2");
                mList.add(mDetailNumberItem);
            }
            //报告
            ArrayList<?> docBeen = consultOrder.getDocList();
            if (docBeen != null && docBeen.size() > 0){
                DetailNumberItem mDetailNumberItem = new DetailNumberItem();
                mDetailNumberItem.setTitleName("报告：");
                mDetailNumberItem.setCount(docBeen.size() + "");
                mDetailNumberItem.setType("3");
                mList.add(mDetailNumberItem);
            }
            //病历
            ArrayList<?> mVisitRecord = consultOrder.getRecordList();
            visitRecords = mVisitRecord;
            if (mVisitRecord != null && mVisitRecord.size() > 0){
                DetailNumberItem mDetailNumberItem = new DetailNumberItem();
                mDetailNumberItem.setTitleName("病历：");
                mDetailNumberItem.setCount(mVisitRecord.size() + "");
                mDetailNumberItem.setType("4");
                mList.add(mDetailNumberItem);
            }
        }
        // A new adapter and listener replace any from an earlier bind, so refresh rebuilds the
        // grid from the order's current lists.
        DetailNumberAdapter mDetailNumberAdapter = new DetailNumberAdapter(context, mList);
        gridView.setAdapter(mDetailNumberAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell's type, not its position, selects the action, because empty categories
                // are left out of mList.
                String type = mList.get(position).getType();
                switch (type) {
                    case "1":
                        //图片预览
                        ZoomMediaLoader.getInstance().init(new GlideImageLoader());
                        if (attachments != null && attachments.size() > 0) {
                            Intent intent = new Intent(context, ImagePreViewActivity.class);
                            intent.putExtra("attachList", attachments);
                            context.startActivity(intent);
                        }
                        break;

                    case "2":
                        Intent wenjuan = new Intent(context, QestionListActivity.class);
                        // The question list reaches the target screen through a static field
                        // rather than the intent, so it is assigned before startActivity.
                        QestionListActivity.questionList = consultOrder.getQuestionList();
                        context.startActivity(wenjuan);
                        break;

                    case "3":
                        Intent baogao = new Intent(context, VisitListActivity.class);
                        // Reports are read from the order at click time, while pictures and
                        // records use the lists captured at bind time.
                        baogao.putExtra("recordList", consultOrder.getDocList());
                        baogao.putExtra("type", "3");
                        baogao.putExtra("furthConsultOrderId", furthConsultOrderId);
                        context.startActivity(baogao);
                        break;

                    case "4":
                        Intent bingli = new Intent(context, VisitListActivity.class);
                        bingli.putExtra("recordList", visitRecords);
                        bingli.putExtra("type", "4");
                        bingli.putExtra("furthConsultOrderId", furthConsultOrderId);
                        context.startActivity(bingli);
                        break;

                }

            }
        });
    }

    /**
     * Flips the shared expanded flag, then sets the label, arrow, content visibility and header
     * color to match; two calls restore the starting look.
     */
    private void toggleContent(){
        expanded = !expanded;
        if (expanded){
            showOrHideText.setText("收起");
            contentLayout.setVisibility(View.VISIBLE);
            showOrHideIcon.setImageResource(R.drawable.up_arrow);
            reportTypeLayout.setBackgroundColor(getResources().getColor(R.color.line_color2));
        }else{
            showOrHideText.setText("预约详情单");
            contentLayout.setVisibility(View.GONE);
            showOrHideIcon.setImageResource(R.drawable.down_arrow);
            reportTypeLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 根据订单状态设置状态文字及按钮显示
     */
    public void setFourthStatus(ConsultOrder consultOrder){
        // Only the listed codes change the view. An unknown code leaves the previous status text.
        // "200" and the cancelled codes also hide the discuss and report buttons. The other
        // negative codes change only the text, so button visibility stays as it was set before.
        switch (consultOrder.getStatus()){
            // Completed hides both action buttons but leaves the register text as it was.
            case "200":
                statusText.setText("已完成");
                discussText.setVisibility(View.GONE);
                reportText.setVisibility(View.GONE);
                break;
            // The only code that shows the discuss and report buttons; it also hides the register
            // text.
            case "20":
                statusText.setText("待就诊");
                discussText.setVisibility(View.VISIBLE);
                reportText.setVisibility(View.VISIBLE);
                registerText.setVisibility(View.GONE);
                break;
            // Checked in: action buttons hidden, register text shown.
            case "30":
                statusText.setText("已报到");
                discussText.setVisibility(View.GONE);
                reportText.setVisibility(View.GONE);
                registerText.setVisibility(View.VISIBLE);
                break;
            case "40":
                statusText.setText("就诊中");
                discussText.setVisibility(View.GONE);
                reportText.setVisibility(View.GONE);
                registerText.setVisibility(View.GONE);
                break;
            case "-500":
            case "-520":
            case "-540":
                statusText.setText("已取消");
                discussText.setVisibility(View.GONE);
                reportText.setVisibility(View.GONE);
                break;
            case "-530":
                statusText.setText("已过号");
                break;
            case "-550":
                statusText.setText("已爽约");
                break;
        }
    }
}
