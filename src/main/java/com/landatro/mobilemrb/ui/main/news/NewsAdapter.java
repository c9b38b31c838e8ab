package com.landatro.mobilemrb.ui.main.news;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.landatro.mobilemrb.ui.main.news.bean.MessageVo;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息适配器
 */
public class NewsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MessageVo, com.chad.library.adapter.base.BaseViewHolder> {

  /**
   * Keyed by adapter position, not by item, so entries refer to rows and go stale if the list is
   * reordered or shortened.
   */
  private Map<Integer, Boolean> checkedMap = new HashMap<>();
  private Map<Integer, Boolean> expandedMap = new HashMap<>();
  private OnItemSelectListener selectListener;
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;
  /**
   * Arrows are loaded once per adapter and shared by all rows.
   */
  private final Drawable upArrow = ResourceUtils.getDrawable(R.drawable.up_arrow);
  private final Drawable downArrow = ResourceUtils.getDrawable(R.drawable.down_arrow);
  private boolean selectMode;  // 是否为管理模式

  public NewsAdapter(int resId) {
    super(resId);
  }

  public void setSelectListener(OnItemSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }


  public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
    this.itemLongClickListener = itemLongClickListener;
  }

  @Override
  protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final MessageVo item) {
    // Position is captured at bind time; the listeners below use this value even if the row later
    // moves.
    final int position = helper.getAdapterPosition();

    // Row at position 1 hides the new tag here, but the isRead check further down sets its
    // visibility again, so this result is always overwritten.
    if(position==1){
      helper.getView(R.id.tv_new_tag).setVisibility(View.INVISIBLE);
    }else{
      helper.getView(R.id.tv_new_tag).setVisibility(View.VISIBLE);
    }

    // 获取控件引用
    TextView tvTitle = helper.getView(R.id.tv_title);
    final TextView tvDate = helper.getView(R.id.tv_date);
    final TextView tvContent = helper.getView(R.id.tv_content);
    final TextView newTag = helper.getView(R.id.tv_new_tag);
    final TextView detail = helper.getView(R.id.tv_detail);

    // 设置详情/收起
    tvContent
        .getViewTreeObserver()
        .addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
              @Override
              public boolean onPreDraw() {

                return updateDetailVisibility(tvContent, detail);
              }
            });
    // Missing entry means collapsed: two lines and a down arrow.
    if (expandedMap != null
        && expandedMap.get(position) != null
        && expandedMap.get(position)) {
      detail.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrow, null);
      tvContent.setMaxLines(Integer.MAX_VALUE);
    } else {
      detail.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null);
      tvContent.setMaxLines(2);
    }

    detail.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onDetailClicked(item, position, detail, tvContent, v);
          }
        });

    // 数据设置
    tvTitle.setText(item.getMessageTitle());
    tvDate.setText(item.getMessageTime());
    tvContent.setText(item.getMessageContent());
    String isRead = item.getIsRead();
    if (!TextUtils.isEmpty(isRead) && "0".equals(isRead)) {
      newTag.setVisibility(View.VISIBLE);
    } else {
      newTag.setVisibility(View.GONE);
    }

    // 初始化checkbox状态
    final CheckBox box = helper.getView(R.id.cb_select);

    // 控制选择框是否要显示
    if (selectMode) {
      box.setVisibility(View.VISIBLE);
    } else {
      box.setVisibility(View.GONE);
    }

    // 设置初始状态时，清空listener，使用状态设置好以后，再绑定；
    if (selectMode) {
      // Listener is removed before setChecked so restoring the cached state does not fire the
      // callback and report a false selection.
      box.setOnCheckedChangeListener(null);
      // 恢复缓存的选中状态
      if (checkedMap != null && checkedMap.get(position) != null) {
        box.setChecked(checkedMap.get(position));
      } else {
        box.setChecked(false);
      }
      // 设置好状态以后，再绑定状态监听器
      box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          checkedMap.put(position, isChecked);
          // 更新模型数据
          item.setSelectDelete(isChecked);
          // selectListener is not null-checked; it must be set before select mode is enabled.
          selectListener.onItemSelect(item);
        }
      });
    }

    // 添加对整个item的点击
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 支持整个item响应点击
        if (selectMode) {
          // In select mode a row tap toggles the box, which also fires the box listener, so
          // onItemSelect is called twice per tap.
          box.setChecked(!box.isChecked());
          // 更新模型数据
          item.setSelectDelete(box.isChecked());
          selectListener.onItemSelect(item);
        } else {
          newTag.setVisibility(View.GONE);
          if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
          }
        }
      }
    });

    // 添加整个item的长按
    helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
          itemLongClickListener.onItemLongClick();
        }
        // Returning true consumes the long press so no click follows it.
        return true;
      }
    });
  }

  /**
   * 设置详情/收起控件可见性
   */
  private static boolean updateDetailVisibility(TextView tvContent, TextView detail) {
    // More than one laid-out line shows the expand control; since collapsed text is capped at two
    // lines, one-line messages never show it.
    if (tvContent.getLineCount() > 1) {
      detail.setVisibility(View.VISIBLE);
    } else {
      detail.setVisibility(View.GONE);
    }
    return true;
  }

  private void onDetailClicked(MessageVo item, int position, TextView detailView, TextView contentTv, View v) {
    // 更新模型
    item.setShowDetail(!item.isShowDetail());
    // 更新缓存数据
    expandedMap.put(position, item.isShowDetail());
    // Expanded lifts the line limit; collapsed restores the two-line cap used in bind.
    if (item.isShowDetail()) {
      detailView.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrow, null);
      contentTv.setMaxLines(Integer.MAX_VALUE);
    } else {
      detailView.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null);
      contentTv.setMaxLines(2);
    }
  }

  /**
   * Entering or leaving select mode resets every row to unchecked before redrawing.
   */
  public void setSelectMode(boolean selectMode) {
    this.selectMode = selectMode;
    initCheckStates();
    notifyDataSetChanged();
  }

  /**
   * 全选功能
   */
  public void selectAll(boolean selectAll) {
    // Only checkedMap changes; item.setSelectDelete is not updated here, so item flags only follow
    // individual taps.
    if (selectAll) {
      for (int i = 0; i < getData().size(); i++) {
        checkedMap.put(i, true);
      }
    } else {
      for (int i = 0; i < getData().size(); i++) {
        checkedMap.put(i, false);
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Covers positions 0 to size-1; entries past the current size from a longer earlier list are
   * kept.
   */
  private void initCheckStates() {
    for (int i = 0; i < getData().size(); i++) {
      checkedMap.put(i, false);
    }
  }

  /**
   * The number of listed messages not read yet (isRead "0"), the count the main screen's messages
   * tab shows.
   */
  public int getUnreadCount() {
    int count = 0;
    for (MessageVo message : getData()) {
      if ("0".equals(message.getIsRead())) {
        count++;
      }
    }
    return count;
  }

  /**
   * item 选择状态改变监听器
   */
  public interface OnItemSelectListener {
    void onItemSelect(MessageVo pageModel);
  }

  /**
   * item 单击事件监听器
   */
  public interface OnItemClickListener {
    void onItemClick(MessageVo messageItem);
  }

  /**
   * item 长按事件监听器
   */
  public interface OnItemLongClickListener {
    void onItemLongClick();
  }
}
