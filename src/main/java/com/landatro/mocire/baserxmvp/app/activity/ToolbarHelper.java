/*
 * Wires up a toolbar in an AppCompatActivity's layout: it sets it as the support action bar, looks
 * up the title, right image, right text and back button views, and routes back clicks. The
 * constructor does all the lookups, so it must run after the activity's content view is set.
 * Failures there are only logged, which leaves the view fields null for the setters.
 */
package com.landatro.mocire.baserxmvp.app.activity;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.ResourceUtils;

/**
 * Toolbar设置帮助类，使代码变得简洁
 */
public class ToolbarHelper {

  /**
   * Must be an AppCompatActivity, because initViews and the back click handler cast it.
   */
  private Context context;
  private Toolbar toolbar;
  private TextView title;
  private ImageView rightImage;
  private TextView rightText;
  private OnBackListener listener;

    /**
     * 回退监听
     *
     * @param listener
     */
    public void setOnBackListener(OnBackListener listener) {
        this.listener = listener;
    }

    public ToolbarHelper(Context context) {
    this.context = context;
    try {
      initViews();
    } catch (Exception e) {
      LogUtil.log(getClass().getSimpleName(), e.getMessage());
    }
  }

  /**
   * 初始化View
   */
  private void initViews() {
    // Looks up R.id.toolbar in the activity, so the current layout must contain it.
    toolbar = ((AppCompatActivity) context).findViewById(R.id.toolbar);
    ((AppCompatActivity) context).setSupportActionBar(toolbar);
    title = toolbar.findViewById(R.id.title);
    rightImage = toolbar.findViewById(R.id.iv_right);
    rightText = toolbar.findViewById(R.id.tv_right);

    ImageView backImage = toolbar.findViewById(R.id.iv_back);
    adjustIconPadding(backImage);
    //返回键监听，未设置监听时执行onBackPressed
    backImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          // The listener is read at click time, so setting it after construction still takes
          // effect.
          if (listener != null) {
              listener.onBack();
          } else {
              ((AppCompatActivity) context).onBackPressed();
          }
      }
    });
  }

  /**
   * 获取Toolbar
   */
  public Toolbar getToolbar() {
    return toolbar;
  }

  /**
   * 获取toolbar的标题View
   */
  public TextView getTitle() {
    return title;
  }

  /**
   * 修改Toolbar标题
   */
  public void setTitle(String str) {
    title.setText(str);
  }

  /**
   * 修改右按钮文字
   */
  public TextView setRightText(String str) {
      // The view is made visible before the text is set and is returned for further setup.
      rightText.setVisibility(View.VISIBLE);
      rightText.setText(str);
      return rightText;
  }

  /**
   * 5.0以下的系统手动设置图标的左右内边距
   *
   * @param iconView the ImageView for your icon
   */
  public static void adjustIconPadding(ImageView iconView) {
    // Padding from padding_toolbar_item is applied to the left and right only before API 21; newer
    // systems keep the icon's own padding.
    if (Build.VERSION.SDK_INT < 21) {
      int paddingPixel = ResourceUtils.getDimensionPixelSize(R.dimen.padding_toolbar_item);
      iconView.setPadding(paddingPixel, 0, paddingPixel, 0);
    }
  }

  public interface OnBackListener {
        void onBack();
    }
}
