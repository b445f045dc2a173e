/*
 * State-change callback whose default body is empty, so implementers override it only when needed.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

interface OnRichInputStateChangedListener {
    fun onRichInputStateChanged(oldState : RichInputState, newState : RichInputState){

    }
}
