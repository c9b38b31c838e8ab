/*
 * Binds each MapInfoVo to a list row that shows its mapName. A tap on the row is passed, with that
 * row's item, to the listener stored by setListener.
 */
package com.landatro.mocire.hybird.adapter

import android.widget.TextView
import com.landatro.mocire.hybird.bean.MapInfoVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hybird.res.R

class MapInfoAdapter(layoutResId: Int) : BaseQuickAdapter<MapInfoVo, BaseViewHolder>(layoutResId) {

    private var listener: OnMapItemClickListener? = null

    fun setListener(listener: OnMapItemClickListener?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MapInfoVo) {
        val position = helper.adapterPosition
        (helper.getView<TextView>(R.id.tv_hospital_name) as TextView).text = item.mapName

        // A new click handler replaces the old one each time a recycled row is bound, so a tap
        // always reports the item that row currently shows.
        helper.itemView.setOnClickListener {
            // The listener is force-unwrapped, so setListener must receive a non-null listener
            // before any row is tapped.
            listener!!.onItemClick(item)
        }
    }

    /**
     * item回调
     */
    interface OnMapItemClickListener {
        fun onItemClick(vo: MapInfoVo?)
    }

}
