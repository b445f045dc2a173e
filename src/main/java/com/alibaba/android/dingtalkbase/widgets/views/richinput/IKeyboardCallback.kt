package com.alibaba.android.dingtalkbase.widgets.views.richinput

/**
 * Told when the soft keyboard shows, hides or changes height. The empty default bodies let
 * implementers skip callbacks.
 */
interface IKeyboardCallback {
    fun onKeyboardShow() {
    }

    fun onKeyboardHide() {
    }

    fun onKeyboardHeightChange(height: Int) {
    }

    /**
     * Returning true stops the panel from showing or hiding the keyboard itself.
     */
    fun interceptKeyboard(show: Boolean): Boolean {
        return false
    }
}
