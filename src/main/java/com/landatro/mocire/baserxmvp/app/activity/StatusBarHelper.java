/*
 * Applies ImmersionBar status bar styling to an activity, choosing settings by API level: from API
 * 23 it uses a dark status bar font, below that a 0.3 alpha darkening. Both methods return early
 * on a null activity and end the chain with init(), which applies the chained settings.
 */
package com.landatro.mocire.baserxmvp.app.activity;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.dorredor.baseframe.R;

/**
 * 状态栏设置帮助类，使代码看起来更简洁
 */
public class StatusBarHelper {

  /**
   * 设置状态栏
   */
  public static void setStatusBar(Activity activity) {
    if (activity == null) {
      return;
    }
    //如果SDK>=23（6.0过后），采用另一种方式去设置状态栏的样式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Transparent status bar with dark font and a black navigation bar; fitsSystemWindows keeps
      // the content out from under the bars.
      ImmersionBar.with(activity).statusBarDarkFont(true)
          .navigationBarColor(R.color.black)
          .transparentStatusBar()
          .fitsSystemWindows(true)
          .init();
    } else {
      //SDK在6.0以下，采用的是颜色加深的方法
      ImmersionBar.with(activity)
          .statusBarAlpha(0.3f)
          .transparentStatusBar()
          .fitsSystemWindows(true)
          .init();
    }
  }

  /**
   * 将布局设置为与状态栏一个颜色，可自由选择颜色
   */
  public static void setStatusBarWithView(Activity activity, View toolbar, int colorId) {
    if (activity == null) {
      return;
    }
    // toolbar is not null-checked and must be given; on API 23 and above it is painted with
    // colorId, and below that its background is cleared.
    if (Build.VERSION.SDK_INT >= 23) {
      //设置使状态栏变成toolbar的颜色
      toolbar.setBackgroundColor(ContextCompat.getColor(activity, colorId));
      ImmersionBar.with(activity)
            .titleBar(toolbar)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.translate)
            .fitsSystemWindows(true)
          .init();
    } else {
      //SDK在6.0以下，采用的是颜色加深的方法
      //使toolbar的背景为空，之后设置状态栏的颜色
      toolbar.setBackground(null);
      ImmersionBar.with(activity)
          .titleBar(toolbar)
          .statusBarAlpha(0.3f)
          .statusBarColor(R.color.translate)
          .fitsSystemWindows(true)
          .init();
    }
  }
}
