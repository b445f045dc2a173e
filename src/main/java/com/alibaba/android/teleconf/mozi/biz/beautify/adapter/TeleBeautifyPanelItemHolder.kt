/*
 * Common base for the panel's row holders. The list adapter binds only through bindData, so each
 * subclass decides how to draw a BaseBeautyItem.
 */
package com.alibaba.android.teleconf.mozi.biz.beautify.adapter

import android.view.View
import com.alibaba.android.teleconf.adapters.AbstractBaseRecyclerViewAdapter
import unnamed.BaseBeautyItem

abstract class TeleBeautifyPanelItemHolder(itemView: View, adapter: TeleBeautifyPaneListAdapter) :
    AbstractBaseRecyclerViewAdapter.BaseViewHolder<BaseBeautyItem>(itemView, adapter) {

    abstract fun bindData(item: BaseBeautyItem)
}
