/*
 * Draws an icon-font entry. The item's icon string becomes the text of an IconFontTextView, and
 * the item's selected and checked flags are copied onto the icon and the title.
 */
package com.alibaba.android.teleconf.mozi.biz.beautify.adapter

import android.view.View
import android.widget.CheckedTextView
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import unnamed.BaseBeautyItem
import unnamed.R

class TeleBeautifyPanelIconItemHolder(itemView: View, adapter: TeleBeautifyPaneListAdapter) :
    TeleBeautifyPanelItemHolder(itemView, adapter) {

    val icon: IconFontTextView = itemView.findViewById(R.id.beautify_item_icon)
    val text: CheckedTextView = itemView.findViewById(R.id.beautify_item_text)

    /**
     * Unlike the filter holder, there is no type check, so any BaseBeautyItem is drawn.
     */
    override fun bindData(data: BaseBeautyItem) {
        icon.text = data.getIcon()
        icon.isSelected = data.isSelected()
        text.text = data.getTitle()
        text.isChecked = data.isChecked()
        text.isSelected = data.isSelected()
    }
}
