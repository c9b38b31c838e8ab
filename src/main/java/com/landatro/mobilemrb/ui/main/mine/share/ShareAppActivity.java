/*
 * Screen that shares the app's download link through WeChat, WeChat Moments or QQ. The constructor
 * fixes the share title and description, while downloadUrl stays empty until initData reads it
 * from the static-page values. initView picks which share entries are visible by hospital, and
 * initData loads the download QR image into mIvAppShare. onViewClicked sends the same url, title
 * and description to ShareHelper.shareByPlatform, varying only the platform key.
 */
package com.landatro.mobilemrb.ui.main.mine.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.landatro.mociremrb.common.share.ShareHelper;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

public class ShareAppActivity extends BaseAppActivity {

    @BindView(R.id.tv_share_app)
    TextView mTvShareApp;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_appShare)
    ImageView mIvAppShare;
    @BindView(R.id.tv_appShareWeChat)
    TextView tv_appShareWeChat;
    @BindView(R.id.tv_appShareCircle)
    TextView tv_appShareCircle;
    @BindView(R.id.tv_appShareQQ1)
    TextView tv_appShareQQ1;
    @BindView(R.id.tv_appShareQQ)
    TextView tv_appShareQQ;

    /**
     * Read by every share click; downloadUrl is "" from construction until initData replaces it.
     */
    private String shareTitle,downloadUrl,shareDescription;
    ToolbarHelper  titleBar;
    /**
     * Title and description come from ShareTexts once per instance and are never refreshed
     * afterwards.
     */
    public ShareAppActivity(){
        shareTitle = ShareTexts.shareTitle();
        downloadUrl = "";
        shareDescription = ShareTexts.shareContent();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData loads into mIvAppShare, so it depends on the views being bound by the time
        // super.onCreate returns.
        initData();
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        titleBar = new ToolbarHelper(this);
        titleBar.setTitle(getString(R.string.txt_share_activity_title));
        mTvShareApp.setText(String.format(ResourceUtils.getString(R.string.txt_share_app),ResourceUtils.getString(R.string.app_name_mocire)));


        // these hospitals show only the single QQ share entry
        if (BusinessUtil.isHospital("bj_yyel")||BusinessUtil.isHospital("lgyy")||BusinessUtil.isHospital("xiehe")){
            tv_appShareQQ.setVisibility(View.VISIBLE);
            tv_appShareQQ1.setVisibility(View.GONE);
            tv_appShareWeChat.setVisibility(View.GONE);
            tv_appShareCircle.setVisibility(View.GONE);
        }else {
            // All other builds show QQ1 beside WeChat and Moments; QQ and QQ1 send the same "QQ"
            // key, so only placement differs.
            tv_appShareQQ.setVisibility(View.GONE);
            tv_appShareQQ1.setVisibility(View.VISIBLE);
            tv_appShareWeChat.setVisibility(View.VISIBLE);
            tv_appShareCircle.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void initData() {

        // TextUtils.isEmpty covers both null and "", so a missing key skips the QR load and leaves
        // the image view as laid out.
        String downloadQrUrl = CommonUtils.getStaticPageValue("app_download_qr_url");
        // The alive check keeps Glide from starting a load for an activity that is already
        // finishing or destroyed.
        if (!TextUtils.isEmpty(downloadQrUrl) && CommonUtils.isActivityAlive((Context) this)) {
                // DiskCacheStrategy.NONE means the QR image is not written to Glide's disk cache,
                // so a changed image at the same url is fetched again.
                GlideLoader.with(this).load(downloadQrUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvAppShare);
        }
        // Read even when no QR url exists; if this key is missing too, shares go out with whatever
        // value the lookup returns.
        downloadUrl = CommonUtils.getStaticPageValue("app_download_url");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_share_app;
    }

    @OnClick({R.id.tv_appShareWeChat, R.id.tv_appShareCircle, R.id.tv_appShareQQ1,R.id.tv_appShareQQ,R.id.iv_back})
    public void onViewClicked(View view) {
        // Each case passes the same three values; for example a WeChat tap calls
        // shareByPlatform("wechat", this, downloadUrl, shareTitle, shareDescription).
        switch (view.getId()) {
            case R.id.tv_appShareWeChat:
                ShareHelper.shareByPlatform("wechat", this, downloadUrl, shareTitle, shareDescription);
                break;
            case R.id.tv_appShareCircle:
                ShareHelper.shareByPlatform("wechatCircle", this, downloadUrl, shareTitle, shareDescription);
                break;
            case R.id.tv_appShareQQ1:
                ShareHelper.shareByPlatform("QQ", this, downloadUrl, shareTitle, shareDescription);
                break;

            // Same platform key as tv_appShareQQ1; initView makes only one of the two visible per
            // hospital.
            case R.id.tv_appShareQQ:
                ShareHelper.shareByPlatform("QQ", this, downloadUrl, shareTitle, shareDescription);
                break;
        }
    }


}
