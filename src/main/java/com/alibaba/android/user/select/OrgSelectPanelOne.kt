/*
 * Single-choice variant of OrgSelectPanelV2: multi-select is off, a selection change re-shows the
 * popup in the anchor container, and the panel height wraps its content. Each override first
 * offers its call to the companion's ISurgeon via InstrumentAPI.support.
 */
package com.alibaba.android.user.select

import android.app.Activity
import android.view.ViewGroup
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

/**
 * @param anchorView panel的承接容器view
 */
class OrgSelectPanelOne(
        activity: Activity,
        private val anchorView: ViewGroup
) : OrgSelectPanelV2(activity, anchorView) {

    override fun isMultiSelect(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-376078384")) {
            return surgeon!!.`surgeon$dispatch`("-376078384", arrayOf<Any?>(this)) as Boolean
        }
        return false
    }

    /**
     * isSelect is not read, so the popup is shown against anchorView whether a selection was made
     * or cleared. Nothing happens while popupWindowDelegate is null.
     */
    override fun onSelectionChanged(isSelect: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-431730072")) {
            surgeon!!.`surgeon$dispatch`("-431730072", arrayOf<Any?>(this, isSelect))
            return
        }
        popupWindowDelegate?.show(host, anchorView)
    }

    /**
     * orgSize is ignored, so the height wraps content for any number of organisations.
     */
    override fun getPanelHeight(orgSize: Int): Int {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "376573996")) {
            return surgeon!!.`surgeon$dispatch`("376573996", arrayOf<Any?>(this, orgSize)) as Int
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    companion object {
        @Transient private var `$surgeonFlag`: ISurgeon? = null
    }
}
