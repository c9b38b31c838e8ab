/*
 * Static helpers for the patient app, used by screens and presenters. Popup, dialog and Activity
 * lifecycle checks, RxJava disposal, and parsing of server responses are stateless. Session
 * handling goes through PreferenceUtils, DataCache and LocalStore: showReloginDialog wipes stored
 * state except two keys, and redirectIfNotLogin checks the user id and ticket before calling it.
 * Image helpers decode, scale and re-encode Base64 JPEGs under a size cap; compressImageBase64 is
 * the public entry and compressToLimit does the final loop. isFastClick keeps the one piece of
 * mutable state, a click timestamp shared across every caller.
 */
package com.landatro.mociremrb.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.HospitalData;
import com.landatro.mociremrb.bean.HospitalInfo;
import com.landatro.mociremrb.bean.PageConf;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mociremrb.session.LocalStore;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.RomUtils;
import com.dorredor.baseframe.utils.KeyboardUtils;
import com.dorredor.baseframe.utils.DeviceUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.RegexUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public class CommonUtils {
    /**
     * Time of the last accepted click, in epoch milliseconds, shared by all callers of
     * isFastClick; it starts at 0, so the first call is always accepted.
     */
    private static long lastClickTime;



    /**
     * 判断集合是否为空
     * @param data 集合
     * @return true表示空
     */
    public static <T> boolean isListEmpty(List<T> data) {
        // Null and empty both count as empty, so callers such as findPageValue and isListDataValid
        // need no separate null check.
        return data == null || data.isEmpty();
    }

    /**
     * popup配置对象
     * @param popupWindow
     */
    public static void  configurePopup(PopupWindow popupWindow) {
        // A fully transparent background (ARGB 0) lets the popup receive outside touches and draw
        // nothing behind the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Action 0 is MotionEvent.ACTION_DOWN, so any touch-down on the content, as well
                // as a touch outside, closes the popup; returning false still lets the touched
                // views handle the event.
                if (event.getAction() == 0 || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // The content view must be focusable in touch mode, or it never receives the key events
        // the listener below relies on.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back and Menu close the popup and are consumed only while it is showing; other
                // keys, or either key once it is hidden, fall through as unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MENU && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 安全关闭对话框
     * @param dialog
     * @param context
     */
    public static void dismissDialogSafely(Dialog dialog, Context context) {
        // Dismisses only when the context is a live Activity, so a null dialog, a non-Activity
        // context, or a finishing Activity leaves the dialog untouched.
        if (dialog != null) {
            if (isActivityAlive(context)) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 异步执行任务时判断生命周期是否有效(可以应用到mvp中)
     *
     * @param ctx
     * @return true 说明上下文有效
     */
    public static boolean isActivityAlive(Context ctx) {
        // A null context, any non-Activity context such as the application context, and a
        // destroyed or finishing Activity all count as not alive.
        if (ctx == null) {
            return false;
        }

        if (!(ctx instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity) ctx;
        return !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 手机号码部分打码
     *
     * @param phone
     * @return
     */
    public static String maskPhoneNumber(String phone) {
        // Empty input and strings rejected by RegexUtils.isMobile both give "" rather than null.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        if (!RegexUtils.isMobile(phone)) {
            return "";
        }
        // Keeps the first 3 and everything from index 7, so "13800001111" becomes "138****1111";
        // this relies on isMobile only passing strings of at least 7 characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 寻找value
     * @param pageConfs
     * @param keyWord
     * @return
     */
    public static String findPageValue(List<PageConf> pageConfs, String keyWord) {
        if (isListEmpty(pageConfs)) {
            return null;
        }
        // The first entry whose keyword matches wins, so later duplicates are ignored; keyWord
        // must be non-null because equals is called on it.
        for (PageConf conf : pageConfs) {
            if (keyWord.equals(conf.getKeyWord())) {
                return conf.getValue();
            }
        }
        return null;
    }

    /**
     * 从缓存的静态数据中获取value
     * @param keyWord
     * @return
     */
    public static String getStaticPageValue(String keyWord) {
        // Reads the PageConf list cached under "staticPage"; the result is null when that list is
        // missing, empty, or has no matching keyword.
        List<PageConf> confs = DataCache.getInstance().getList("staticPage", PageConf.class);
        return findPageValue(confs, keyWord);
    }

    /**
     * 释放disposable
     * @param disposable
     */
    public static void disposeQuietly(Disposable disposable) {
        // Null-safe and repeat-safe: an already disposed or null Disposable is skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 用户显示标签
     * @return
     */
    public static String getUserLabel() {
        String label;
        // With a manufacturer the label reads Manufacturer「Model」; an empty manufacturer gives the
        // bare model.
        if (TextUtils.isEmpty(DeviceUtils.getManufacturer())) {
            label = DeviceUtils.getModel();
        } else {
            label = DeviceUtils.getManufacturer() + "「" + DeviceUtils.getModel() + "」";
        }
        return label;
    }

    /**
     * 列表数据是否有效
     * @param data
     * @param <T>
     * @return
     */
    public static <T> boolean isListDataValid(BaseModel<List<T>> data) {
        // True only for a non-null response that passes isDataRight and carries a non-empty list.
        return data != null && data.isDataRight() && !isListEmpty(data.getData());
    }

    /**
     * 数据是否有效
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> boolean isDataValid(BaseModel<T> data) {
        // Same checks as isListDataValid, but any non-null payload passes, including an empty
        // list.
        return data != null && data.isDataRight() && data.getData() != null;
    }

    /**
     * 设置hint且自定义hint文字大小
     * @param activity
     * @param editText
     * @param hint
     * @param textSize
     */
    public static void setHintWithSize(Activity activity, EditText editText, String hint, int textSize) {
        // The span covers the whole hint; textSize is handed to
        // ResourceUtils.getDimensionPixelSize, and the false flag makes AbsoluteSizeSpan read the
        // result as pixels, not dip.
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(textSize), false);
        ss.setSpan(ass,0,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
        // Also hides the soft keyboard as a side effect.
        KeyboardUtils.hideSoftInput(activity);
    }

    /**
     * 从网络上下载图片
     * @param url
     * @return
     */
    public static Bitmap loadBitmapFromUrl(String url){
        // Blocking network call; Android rejects network access on the main thread, so call it
        // from a background thread.
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL gives null right away, without opening any connection.
        if( imgUrl == null){
            return null;
        }
        try {
            HttpURLConnection con = (HttpURLConnection) imgUrl.openConnection();
            con.setDoInput(true);
            con.connect();
            // decodeStream returns null for data that is not an image, and an IOException also
            // leaves bitmap null, so callers must handle null.
            InputStream in = con.getInputStream();
            //将流转化为bitmap位图
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将Base64编码的数据解析成字节数组
     * @param imgStr
     * @return
     */
    public static byte[] decodeBase64(String imgStr) {
        // Android's Base64.decode throws IllegalArgumentException on bad padding, and this method
        // does not catch it.
        return Base64.decode(imgStr, Base64.DEFAULT);
    }

    /**
     * 保存当前病人
     * @param pid
     * @param name
     */
    public static void saveCurrentPatient(String pid, String name) {
        // Overwrites the previous patient under the "currentPid" and "currentPatientName" keys.
        PreferenceUtils.getInstance().put("currentPid", pid);
        PreferenceUtils.getInstance().put("currentPatientName", name);
    }

    /**
     * 可见时返回其高度(dp)，否则返回0
     * @param activity
     * @return
     */
    public static int getAvailableHeightDp(final Activity activity) {
        // Returns 0 when the keyboard is hidden or its height is 0; otherwise pixels are divided
        // by density and truncated, e.g. 840 px at density 3.0 gives 280 dp.
        boolean isVisible = KeyboardUtils.isSoftInputVisible(activity);
        if (isVisible) {
            int realHeight = KeyboardUtils.getSoftInputHeight();
            if (realHeight == 0) {
                return 0;
            }
            return (int) (realHeight / BusinessApplication.getAppContext().getResources().getDisplayMetrics().density);
        } else {
            return 0;
        }

    }

    /**
     * 显示退出提示框
     */
    public static void showReloginDialog(final Activity activity, final User user,
                                         String title, String content) {

        // Null or empty title and content fall back to the default wording, so redirectIfNotLogin
        // can pass nulls.
        if (TextUtils.isEmpty(title)) {
            title = "登录状态异常";
        }
        if (TextUtils.isEmpty(content)) {
            content = "您的身份已过期,请重新验证登录";
        }
        try {
            // The dialog cannot be cancelled, so only the positive button closes it; any exception
            // while building or showing is swallowed, and the call may then show nothing.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(content)
                    .positiveText("确定")
                    .positiveColor(BusinessApplication.getThemeColor())
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Both values are read before clear() and written back after it, so
                            // the push token and the privacy-policy answer survive logout while
                            // every other preference is wiped.
                            String regId = PreferenceUtils.getInstance().getString("pushDeviceToken");
                            String policy = PreferenceUtils.getInstance().getString("PrivacyPolicy");
                            PreferenceUtils.getInstance().clear();
                            PreferenceUtils.getInstance().put("PrivacyPolicy", policy);
                            PreferenceUtils.getInstance().put("pushDeviceToken", regId);
                            // The cached patient list is reset along with the preferences.
                            DataCache.getInstance().savePatients(null);
                            // Implicit intent resolved by its action string; when the user's
                            // mobile is known it is passed as "phone" for the login screen.
                            Intent intent = new Intent("com.peldeza.jxsryy.action.login");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            if (user != null && !TextUtils.isEmpty(user.getMobile())) {
                                intent.putExtra("phone", user.getMobile());
                            }
                            // The tracked activities are finished before the login screen is
                            // started, and the calling activity is finished last.
                            ActivityStack.getInstance().finishAll();
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }).cancelable(false);
            builder.show();
        } catch (Exception ignored){}
    }


    /**
     * 获取手机的品牌
     * @return
     */
    public static String getRomType() {
        String romType = "";
        // Only the two known ROM names get their own codes; every other value, including unknown
        // ROMs, maps to "2".
        switch (RomUtils.getRomType()) {
            case "sys_emui":
                romType = "4";
                break;
            case "sys_miui":
                romType = "3";
                break;
            default:
                romType = "2";
                break;
        }
        return romType;
    }

    public static String getDeviceUuid() {
        // serial must be non-null, since its hash becomes the UUID's high 64 bits.
        String serial = DeviceUtils.getSerial();
        String deviceId = DeviceUtils.getDeviceCode(BusinessApplication.getAppContext());
        String macAddress = DeviceUtils.getMacAddress(BusinessApplication.getAppContext());
        // The low half comes from the first non-empty of device id, MAC address, then pseudo id;
        // each int hash is sign-extended to long, so a negative hash fills the top 32 bits with
        // ones.
        long second = !TextUtils.isEmpty(deviceId) ? deviceId.hashCode() :
                !TextUtils.isEmpty(macAddress) ? macAddress.hashCode() : DeviceUtils.getPseudoId().hashCode();
        return new UUID(serial.hashCode(), second).toString();
    }

    /**
     * 获取医院编号
     * @return
     */
    public static String getHospitalNo() {
        String hospitalNo = "";
        // Returns the number of the first hospital in the stored list, or "" when there is no
        // stored data, no page info, or an empty list.
        HospitalData hospitalData = LocalStore.getInstance().get("hospitalData", HospitalData.class);
        if (hospitalData != null && hospitalData.getPageInfo() != null) {
            List<HospitalInfo> hosList = hospitalData.getPageInfo().getList();
            if (!CommonUtils.isListEmpty(hosList)) {
                HospitalInfo info = hosList.get(0);
                hospitalNo = info.getHospitalNo();
            }
        }
        return hospitalNo;
    }

    /**
     * 未登录时弹出重新登录提示
     * @return true表示未登录
     */
    public static boolean redirectIfNotLogin(Activity activity) {
        // Counts as not logged in when either the current user's id or the stored "ticket" is
        // empty; getCurrentUser() must not return null.
        boolean notLogged = StringUtils.isEmpty(BusinessApplication.getCurrentUser().getUserId())
                || StringUtils.isEmpty(PreferenceUtils.getInstance().getString("ticket", ""));
        if (notLogged) {
            showReloginDialog(activity, null, null, null);
        }
        return notLogged;
    }

    /**
     * 1s内只能点击一次
     *
     * @return
     */
    public static boolean isFastClick() {
        // Accepts a click only if at least 1000 ms passed since the last accepted one; rejected
        // clicks do not move the window, so clicks at 0, 500 and 1200 ms give false, true, false.
        boolean isFastClick = false;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 1000) {
            isFastClick = true;
        } else {
            lastClickTime = currentTimeMillis;
        }
        return isFastClick;
    }

    /**
     * 压缩Base64编码的图片
     *
     * @param imgStr
     * @return
     */
    public static String compressImageBase64(String imgStr) {
        // Pipeline: decode Base64, encode as JPEG at quality 60 to measure size, scale down to
        // target about 200 KB, re-encode at 100, then let compressToLimit lower quality until the
        // result is within 190 KB.
        try {
            byte[] decode = Base64.decode(imgStr, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

            int bytes = baos.toByteArray().length;
            float maxSize = 1024 * 200;// 最大限制200K
            //计算压缩率。
            float zoomScale = Math.min(1f, (float) Math.sqrt(maxSize / bytes));
            Matrix matrix = new Matrix();
            matrix.setScale(zoomScale, zoomScale);
            // The scaled bitmap is built from the quality-60 JPEG, not from the original decode.
            bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            baos.reset();
            // baos now holds the quality-100 encoding of the scaled image, which compressToLimit
            // measures before its first pass.
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            return compressToLimit(bitmap1, baos);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 压缩到190k以内
     *
     * @param bitmap
     * @param baos
     */
    private static String compressToLimit(Bitmap bitmap, ByteArrayOutputStream baos) {
        // The size is in whole KB by integer division, so the loop runs while the output is at
        // least 191 KB.
        int options = 100;
        while (baos.toByteArray().length / 1024 > 190) { // 循环判断如果压缩后图片是否大于190kb,大于继续压缩
            // Quality drops 98, 96, … down to 2; when it reaches 0 the loop stops, and the last
            // output (quality 2) is returned even if it is still too large.
            options -= 2;// 每次都减低2
            if (options <= 0) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
        }
        // DEFAULT flags give padded Base64 broken into lines.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static String getServicePhone() {
        return "400000000";
    }
}
