package com.landatro.mobilemrb.common.business;

import android.app.Activity;
import android.text.TextUtils;

import com.landatro.mociremrb.bean.ShareParams;
import com.landatro.mociremrb.bean.ShareReportParams;
import com.landatro.mociremrb.common.share.ShareHelper;
import com.landatro.mociremrb.common.share.ShareUrlBuilder;
import com.dorredor.baseframe.utils.json.JsonUtil;

/**
 * 分享报告: shares the report (or the doctor card) that the React Native side describes, on the
 * platform it names ("wechat", "wechatCircle" or "QQ").
 */
public class ShareManager {

    private static ShareManager instance;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void shareReport(Activity activity, String json) {
        ShareReportParams reportParams = JsonUtil.fromJson(json, ShareReportParams.class);
        ShareParams params = reportParams.getAddShareReportParms();
        // existFlag "30" shares a doctor: the page, title and description come with it.
        if (!TextUtils.isEmpty(params.getShareDocUrl())) {
            ShareHelper.shareByPlatform(reportParams.getSharePlat(), activity, params.getShareDocUrl(),
                    params.getShareDocTitle(), params.getShareDocDes());
        } else {
            ShareHelper.shareByPlatform(reportParams.getSharePlat(), activity,
                    ShareUrlBuilder.buildReportUrl(params, params.getDocId()), params.getReportName(), "");
        }
    }
}
