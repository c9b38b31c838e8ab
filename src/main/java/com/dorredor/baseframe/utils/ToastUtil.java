/*
 * Shows toasts for the whole app from the application context, keeping at most one on screen.
 * Every public variant ends in showToast. showToast cancels the previous toast, then builds a new
 * one from the registered view if it is still alive, or from text otherwise. It then applies the
 * static background, gravity and offsets. In the color fields, 0x12000000 means unset.
 */
package com.dorredor.baseframe.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.dorredor.baseframe.BaseApplication;

import java.lang.ref.WeakReference;

public final class ToastUtil {

    private static int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;//方向
    private static int xOffset = 0;//x偏移
    /**
     * 64dp converted to pixels and rounded by adding 0.5 before truncation; density 3 gives 192.5,
     * so 192. This runs when the class loads, so the application context must already exist.
     */
    private static int yOffset = (int) (BaseApplication.getAppContext().getResources().getDisplayMetrics().density * 64.0F + 0.5);//y偏移
    /**
     * -1 means no background resource. A set resource takes precedence over bgColor.
     */
    private static int bgResId = -1;//背景
    private static int bgColor = 0x12000000;//背景颜色
    private static int textColor = 0x12000000;//字体颜色
    private static Toast toast;
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so the toast utility does not keep the view alive. Once the view is collected,
     * text toasts are used again.
     */
    private static WeakReference<View> viewRef;//弱引用

    public static void showShortRes(@StringRes final int resId) {
        showResText(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortResource(@StringRes int stringResId) {
        showResText(stringResId, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showLongMessage(CharSequence message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showFormat(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_SHORT, args);
    }

    public static void showLongText(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    private static void showResText(@StringRes int textId, int duration) {
        CharSequence text = BaseApplication.getAppContext().getResources().getText(textId);
        // toString drops any styling in the resource text.
        showToast(text.toString(), duration);
    }

    private static void showFormatted(final String format, final int duration, Object... args) {
        // Too few arguments for the format throw here, before any toast is built.
        CharSequence text = String.format(format, args);
        showToast(text, duration);
    }

    private static void showToast(final CharSequence text, final int duration) {
        // Cancelling first makes rapid calls replace the current toast instead of queuing behind
        // it.
        cancelToast();
        WeakReference<View> ref = viewRef;
        boolean isSuccess = false;
        View view;
        if (ref != null && (view = ref.get()) != null) {
            toast = new Toast(BaseApplication.getAppContext());
            toast.setView(view);
            toast.setDuration(duration);
            isSuccess = true;
        }

        if (!isSuccess) {
            //文字颜色
            if (textColor != 0x12000000){
                Spannable spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(textColor),0,spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(BaseApplication.getAppContext(), spannable, duration);
            }else{
                // 重新toast
                toast = Toast.makeText(BaseApplication.getAppContext(), text, duration);
            }
        }

        // For a custom-view toast this returns the registered view, so the background settings
        // change that view too.
        View toastView = toast.getView();
        if (bgResId != -1) {
            toastView.setBackgroundResource(bgResId);
        } else if (bgColor != 0x12000000) {
            toastView.setBackgroundColor(bgColor);
        }
        // Position settings apply to both custom-view and text toasts.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

}
