/*
 * Binds each MessageVo to a row of the classify list, showing the message title and a "new" tag,
 * and forwards row taps to a listener set from outside. The listener is read when the tap happens,
 * so setting or replacing it after rows are bound still takes effect.
 */
package com.landatro.mobilemrb.ui.main.news.classify;

import android.text.TextUtils;
import android.view.View;

import com.landatro.mobilemrb.ui.main.news.bean.MessageVo;
import com.landatro.mobilemrb.ui.main.news.NewsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;

public class NewsClassifyAdapter extends BaseQuickAdapter<MessageVo, BaseViewHolder> {

	private NewsAdapter.OnItemClickListener itemClickListener;

	public NewsClassifyAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder helper, final MessageVo item) {
		// The tag shows only for a non-empty count other than "0". For example, "3" shows it,
		// while null, "" or "0" hide it. INVISIBLE keeps the tag's space, so titles stay aligned
		// across rows.
		if (!TextUtils.isEmpty(item.getNewCount())
				&& !"0".equals(item.getNewCount())) {
			helper.getView(R.id.tv_new_tag).setVisibility(View.VISIBLE);
		} else {
			helper.getView(R.id.tv_new_tag).setVisibility(View.INVISIBLE);
		}

		helper.setText(R.id.tv_title, item.getMessageTitle());
		// The listener is set again each time a recycled row is bound, so it always carries the
		// current row's item.
		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(item);
				}
			}
		});
	}

	public void setItemClickListener(NewsAdapter.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
