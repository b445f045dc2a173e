package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.text.Spannable

interface OnRichInputTextChangedListener {
    /**
     * The old text may be null, while the new text is never null.
     */
    fun onRichInputTextChanged(oldText: Spannable?, newText: Spannable) {

    }
}
