/*
 * Draws a labeled on/off row whose switch sends clicks to the list adapter. With vbOptimize, init
 * resizes the divider once. bindData sets the label, checked state and click wiring on every bind.
 */
package com.alibaba.android.teleconf.mozi.biz.beautify.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.dingtalkui.widget.DtSwitchView
import unnamed.BaseBeautyItem
import unnamed.R

class TeleBeautifyPanelSwitchItemHolder(
    itemView: View,
    val adapter: TeleBeautifyPaneListAdapter,
    vbOptimize: Boolean
) : TeleBeautifyPanelItemHolder(itemView, adapter) {

    val label: TextView = itemView.findViewById(R.id.beautify_switch_text)
    val switchView: DtSwitchView = itemView.findViewById(R.id.beautify_switch_button)

    init {
        // Optimized style: taller divider without top margin
        if (vbOptimize) {
            // The divider's params are changed only when they are ConstraintLayout params;
            // otherwise it keeps its layout. Assigning layoutParams back makes the change take
            // effect.
            val view = itemView.findViewById<View>(R.id.beautify_divider)
            (view.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.height = itemView.resources.getDimensionPixelSize(R.dimen.dp50)
                it.topMargin = 0
                it.marginEnd = itemView.resources.getDimensionPixelSize(R.dimen.dp4)
                view.layoutParams = it
            }
        }
    }

    override fun bindData(data: BaseBeautyItem) {
        label.text = data.getTitle()
        // The holder is stored as the switch's tag and the adapter is set as its click listener,
        // so a click reaches the adapter with a view from which this holder can be read back.
        switchView.setTag(this)
        switchView.setChecked(data.isChecked())
        switchView.setOnClickListener(adapter)
    }
}
