/*
 * Security menu screen with two clickable rows, bound from the activity_safe_securi layout.
 * initView styles the status bar, sets the toolbar title and registers this activity as the click
 * listener of both rows. onClick then dispatches by view id: the fingerprint row calls
 * BusinessUtil.turn2RN with the "Mine_Privite" key, and the rl_jiesuo row opens
 * SecuritySettingActivity.
 */
package com.landatro.mobilemrb.ui.main.mine.security;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.peldeza.jxsryy.R;

public class SafeAnSecuriActivity extends BaseAppActivity implements View.OnClickListener {


    /**
     * Filled by SafeAnSecuriActivity_ViewBinding from these ids, so each field is null until
     * binding runs and again after unbind.
     */
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.sb_password)
    ImageView mSbPassword;
    @BindView(R.id.fl_password)
    FrameLayout mFlPassword;
    @BindView(R.id.sb_fingerprint)
    ImageView mSbFingerprint;
    @BindView(R.id.fl_fingerprint)
    FrameLayout mFlFingerprint;
    @BindView(R.id.rl_fingerprint)
    RelativeLayout mRlFingerprint;
    @BindView(R.id.rl_jiesuo)
    RelativeLayout rl_jiesuo;
    ToolbarHelper titleBar;

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        titleBar = new ToolbarHelper(this);
        titleBar.setTitle(getString(R.string.txt_security_setting_activity_title));
        // Only these two rows get a listener, so onClick never sees a click from any other view.
        mRlFingerprint.setOnClickListener(this);
        rl_jiesuo.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_safe_securi;
    }

    @Override
    public void onClick(View v) {

        // Any id other than the two rows falls through with no action.
        switch (v.getId()) {
            case R.id.rl_fingerprint:
                BusinessUtil.turn2RN(SafeAnSecuriActivity.this,"Mine_Privite");
                break;
            case R.id.rl_jiesuo:
                startActivity(new Intent(SafeAnSecuriActivity.this,SecuritySettingActivity.class));
                break;

        }
    }
}
