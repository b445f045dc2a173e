package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.view.View

/**
 * Told about clicks on the views of the rich input panel.
 */
interface OnRichInputClickListener {
    /**
     * Returning true consumes the click, so the panel does not handle it.
     */
    fun interceptRichInputClick(viewType: RichInputViewType?): Boolean {
        return false
    }

    fun onRichInputClick(viewType: RichInputViewType?, sourceView: View?) {
    }
}
