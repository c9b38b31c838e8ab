/*
 * Public static fields for user IDs, call and floating-window flags and a shared video layout
 * manager; nothing here synchronizes access.
 */
package com.tencent.qcloud.tim.uikit;

import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayoutManager;

public class Contants {

    public static String asideUserId = "";
    public static boolean isOnCall = false;
    public static boolean isOnCallHome = false;
    public static String  currentUserID = "";
    public static TRTCVideoLayoutManager mVideoViewLayout;
    public static boolean isShowFloatWindow = false;
}
