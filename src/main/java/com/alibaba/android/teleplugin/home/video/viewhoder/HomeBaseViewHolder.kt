/*
 * Generic base for home list rows. bind stores the item and makes the whole row forward clicks and
 * long clicks to itemClickListener, passing the holder itself. start, stop and updateState do
 * nothing unless a subclass overrides them.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.teleconf.moban.interfaces.IStartContext
import com.alibaba.android.teleconf.moban.interfaces.IStopContext
import com.alibaba.android.teleconf.moban.interfaces.IStoppable

abstract class HomeBaseViewHolder<T> constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener, IStoppable {

    var itemData: T? = null
    var itemClickListener: OnItemClickListener? = null

    open fun bind(itemData: T) {
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
        this.itemData = itemData
    }

    override fun onLongClick(v: View?): Boolean {
        // With no listener set, a long click returns false, so it is not consumed.
        return itemClickListener?.onItemLongClick(v, this) ?: false
    }

    override fun onClick(v: View?) {
        itemClickListener?.onItemClick(v, this)
    }

    override fun start(context: IStartContext?) {
    }

    override fun stop(context: IStopContext?) {
    }

    open fun updateState(isSelectable: Boolean, isPadLayout: Boolean, isLastItem: Boolean) {
    }
}
