/*
 * Keys, held as string constants, for configuration values such as ad images, the app icon,
 * download links, theme colours and legal text. Lint checks values marked StaticPageKey against
 * this list, and because the set is open, other strings still get through.
 */
package com.landatro.mociremrb.bean.def;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(open = true, value = {
        StaticPageKey.AD_TYPE,
        StaticPageKey.AD_TYPE_1,
        StaticPageKey.AD_TYPE_0_720,
        StaticPageKey.AD_TYPE_0_1080,
        StaticPageKey.APP_DOWNLOAD_QR_URL,
        StaticPageKey.APP_DOWNLOAD_URL,
        StaticPageKey.APP_ICON,
        StaticPageKey.KEY_WORD,
        StaticPageKey.MAIN_COLOUR,
        StaticPageKey.SECOND_COLOUR_ONE,
        StaticPageKey.SECOND_COLOUR_TWO,
        StaticPageKey.SECOND_COLOUR_THREE,
        StaticPageKey.LAW_CLAUSE,
        StaticPageKey.INSTRUCTION,
        StaticPageKey.Face_Introduce_Url,
        StaticPageKey.Face_Switch,
        StaticPageKey.OPEN_DATA_DESC,
        StaticPageKey.ChaoYangNotice,
        StaticPageKey.medicalViewTime
})
@Retention(RetentionPolicy.SOURCE)
public @interface StaticPageKey {
    String KEY_WORD = "keyWord";
    String AD_TYPE = "ad_type";//广告key
    String INSTRUCTION = "instruction";//首次使用说明
    String Face_Introduce_Url = "face_introduce_url";//人脸识别-介绍
    String Face_Switch = "face_switch";//人脸识别-开关
    // The three ad keys differ only in their suffix ("android720", "android1080", "android"), so
    // picking one needs an exact, case-sensitive match; a prefix check on "android" would match
    // all three.
    String AD_TYPE_0_720 = "android720";//广告key
    String AD_TYPE_0_1080 = "android1080";//广告key
    String AD_TYPE_1 = "android";//广告key
    String medicalViewTime = "medicalViewTime";//门急诊未支付Url

    String APP_ICON = "app_icon";//app appIcon图
    String APP_DOWNLOAD_URL = "app_download_url";//下载app地址
    String APP_DOWNLOAD_QR_URL = "app_download_qr_url";//下载app二维码
    String MAIN_COLOUR = "main_colour";//主色
    String SECOND_COLOUR_ONE = "second_colour_one";//辅色
    String SECOND_COLOUR_TWO = "second_colour_two";//辅色
    String SECOND_COLOUR_THREE = "second_colour_three";//辅色
    String LAW_CLAUSE = "law_clause";//隐私条款
    String OPEN_DATA_DESC = "open_data_desc";//隐私短问号说明
    // Unlike the other keys, which are words, this one is the numeric-looking string "10052", and
    // it is still compared as text.
    String ChaoYangNotice="10052";//消息通知



}
