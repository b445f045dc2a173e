/*
 * EmojiconEditText subclass that hands input-method traffic to one ExpandEditHelper. Listeners
 * register through the helper. Each new input connection's EditorInfo reaches the helper after the
 * superclass fills it, and private IME commands reach the helper before normal handling.
 */
package com.alibaba.android.dingtalkbase.widgets.views.expand

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText
import unnamed.ExpandEditHelper
import unnamed.ExpandEditListener

open class ExpandEditText : EmojiconEditText {

    private val expandHelper = ExpandEditHelper()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle)

    fun addExpandEditListener(l: ExpandEditListener?) {
        expandHelper.addListener(l)
    }

    fun removeExpandEditListener(l: ExpandEditListener?) {
        expandHelper.removeListener(l)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        // Calling super first means the helper works on EditorInfo fields the superclass has
        // already filled.
        val inputConnection = super.onCreateInputConnection(outAttrs)
        expandHelper.prepareEditorInfo(outAttrs)
        return inputConnection
    }

    override fun onPrivateIMECommand(action: String?, data: Bundle?): Boolean {
        // The helper's result is not used; the superclass decides the returned value.
        expandHelper.handlePrivateCommand(action,data)
        return super.onPrivateIMECommand(action, data)
    }


}
