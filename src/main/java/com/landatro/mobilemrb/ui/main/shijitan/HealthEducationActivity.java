/*
 * Shows the health-education screen: two video entries and, only when
 * BusinessUtil.isHospital("shijitan") holds, an extra entry that opens a web page. initView sets
 * up the white status bar, the toolbar title and back handling, reveals that extra entry when it
 * applies, and then registers this activity as click listener on all three entries. onClick picks
 * the target from the clicked view's id: the videos start VideoViewActivity with the address under
 * "url", and the web entry starts HtmlActivity with it under "webUrl".
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.net.ApiPaths;
import com.peldeza.jxsryy.R;

//健康宣教
public class HealthEducationActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate and used when building the HtmlActivity intent.
     */
    private Context context;
    private ToolbarHelper titleBar;
    @BindView(R.id.line_play_01)
    RelativeLayout line_play_01;
    @BindView(R.id.line_play_02)
    RelativeLayout line_play_02;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.image_01)
    ImageView image_01;
    @BindView(R.id.image_02)
    ImageView image_02;
    @BindView(R.id.ll_venous_blood)
    LinearLayout llVenousBlood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_health_education;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(HealthEducationActivity.this, mStatusBar, R.color.white);
        titleBar = new ToolbarHelper(this);
        titleBar.setTitle("健康宣教");
        // The toolbar back action goes through onBackPressed, the same path as the system back
        // key.
        titleBar.setOnBackListener(new ToolbarHelper.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        // The entry is only ever made visible here, never hidden, so for other hospitals it keeps
        // the visibility set in the layout.
        if (BusinessUtil.isHospital("shijitan")) {
            llVenousBlood.setVisibility(View.VISIBLE);
        }
        setListeners();
    }

    private void setListeners() {
        line_play_01.setOnClickListener(this);
        line_play_02.setOnClickListener(this);
        llVenousBlood.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Stays null for any other id, in which case no activity is started.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.line_play_01:
                String url01;
                // Gray and online environments both use the production host, and every other
                // environment the host of the business server it is pointed at. The two videos
                // differ only in file name.
                if (BusinessUtil.isGrayEnvironment() || BusinessUtil.isOnlineEnvironment()) {
                    url01 = "https://api.mobile-health.example/patienthtml/400003235_1/1.0.0/images/aed1.mp4";
                } else {
                    url01 = ApiPaths.buildUrl("/patienthtml/400003235_1/1.0.0/images/aed1.mp4");
                }
                intent = new Intent(this, VideoViewActivity.class);
                // The key "url" must match the one VideoViewActivity reads in initPlayer; an
                // address under any other key would leave the player empty.
                intent.putExtra("url",url01);
                startActivity(intent);
                break;
            case R.id.line_play_02:
                String url02;
                if (BusinessUtil.isGrayEnvironment() || BusinessUtil.isOnlineEnvironment()) {
                    url02 = "https://api.mobile-health.example/patienthtml/400003235_1/1.0.0/images/aed2.mp4";
                } else {
                    url02 = ApiPaths.buildUrl("/patienthtml/400003235_1/1.0.0/images/aed2.mp4");
                }

                intent = new Intent(this, VideoViewActivity.class);
                intent.putExtra("url",url02);
                startActivity(intent);
                break;
            //健康宣教
            case R.id.ll_venous_blood:
                // Unlike the videos, this page address is fixed and does not depend on the
                // environment.
                String physical_card_url = "https://static.mobile-health.example/site/health-education/index.html";
                intent = new Intent(context, HtmlActivity.class);
                // Passed under "webUrl", a different key from the video screen's "url".
                intent.putExtra("webUrl", physical_card_url);
                startActivity(intent);
                break;
        }
    }
}
