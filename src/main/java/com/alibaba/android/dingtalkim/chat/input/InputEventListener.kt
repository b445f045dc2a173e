package com.alibaba.android.dingtalkim.chat.input

import android.view.View

/**
 * Forwards focus changes of the input box to the helper, which hands them on to prediction, the
 * input pilot and correction.
 */
class InputEventListener(private val helper: ChatRichInputHelper) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        helper.onInputFocusChanged(v, hasFocus)
    }
}
