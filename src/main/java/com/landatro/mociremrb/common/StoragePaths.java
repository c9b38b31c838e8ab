/*
 * Builds app storage paths as strings, each layered on getRootDir. The root is chosen on every
 * call: external storage when mounted, otherwise the app's internal files directory, under
 * "MocirePatient" plus a fixed subfolder. Directory paths end with a separator and file paths do
 * not. No directories are created here.
 */
package com.landatro.mociremrb.common;

import android.os.Environment;
import android.text.TextUtils;

import com.dorredor.baseframe.BaseApplication;

import java.io.File;

/**
 * 文件存储路径工具类.
 */

public class StoragePaths {
    //----------------根目录及需要的子目录----------------//

    /**
     * 获取存放app应用相关文件的根目录.
     *
     * @return 说明 :`String`
     */
    public static String getRootDir() {
        String dir;
        // Checked on each call, so the root can change between calls if the storage state changes.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MocirePatient" + File.separator;
        } else {
            dir = BaseApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "MocirePatient" + File.separator;
        }
        // The literal is non-empty, so the subfolder is always appended.
        if (!TextUtils.isEmpty("jxsryy")) {
            dir += "jxsryy" + File.separator;
        }
        return dir;
    }

    /**
     * 应用基本资源.
     * 说明:`String`
     */
    public static String getAppDir() {
        return getRootDir() + "app" + File.separator;
    }

    /**
     * 应用基本资源 -- 应用图片.
     * 说明:`String`
     */
    public static String getPicsDir() {
        return getAppDir() + "pics" + File.separator;
    }

    /**
     * 应用基本资源 -- 应用视频文件.
     * 说明:`String`
     */
    public static String getVideoDir() {
        return getAppDir() + "video" + File.separator;
    }

    /**
     * 应用基本资源 -- 应用图标.
     * 说明:`String`
     */
    public static String getAppIconPath() {
        // Resolves to root + "app/pics/app_icon.png".
        return getPicsDir() + "app_icon.png";
    }

    /**
     * 应用基本资源 -- 启动视频.
     * 说明:`String`
     */
    public static String getSplashPath() {
        return getVideoDir() + "splash.mov";
    }

    /**
     * 与病人相关资源 -- 与病人相关文件目录.
     * 说明:`String`
     */
    public static String getPatientDir() {
        return getRootDir() + "patient" + File.separator;
    }

    /**
     * 与病人相关资源 -- 与病人相关图片文件目录.
     * 说明:`String`
     */
    public static String getPatientPicsDir(String pid) {
        // pid is inserted as is, with no check; a null pid becomes the folder "null".
        return getPatientDir() + pid + File.separator + "pics" + File.separator;
    }

    /**
     * 与病人相关资源 -- 与病人相关图片文件标识.
     * 说明:`String`
     */
    public static String getPatientPicPath(String pid, String picName) {
        return getPatientPicsDir(pid) + picName;
    }

}
