/*
 * Contract for the chat text field. It covers selection and cursor, focus and soft keyboard,
 * reading text and editing it by offset, flags that suppress text-change handling or composing
 * state, and expand-edit listener registration.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener
import unnamed.ExpandEditListener

/**
 * 输入框编辑接口。
 */
interface IInputEditText {

    /**
     * Together with selectionEnd, gives the current selection as offsets into text.
     */
    val selectionStart: Int

    val selectionEnd: Int

    /** 弹出软键盘，[delay] 为延迟时间 */
    fun showEditTextKeyboard(delay: Long= 0L)

    fun setSelection(start: Int, end: Int)

    /**
     * Single-index overload that places a collapsed cursor rather than a range.
     */
    fun setSelection(index: Int)

    fun requestInputFocus(): Boolean

    fun setTextHint(text: CharSequence?)

    fun setText(text: CharSequence?)

    val text: CharSequence?
    val editText: CharSequence?

    fun subSequence(startIndex: Int, endIndex: Int): CharSequence
    fun indexOf(str: String): Int


    fun setOnTextContextMenuClickListener(listener: OnTextContextMenuClickListener?)


  fun setIgnoreTextChanges(ignore: Boolean)

    /** 设置是否启用 composing 态 */
    fun setComposingEnable(enable: Boolean)

    /**
     * Should be paired with unregisterExpandEditListener using the same listener instance.
     */
    fun registerExpandEditListener(l: ExpandEditListener?)

    /**
     * 清除输入框焦点。
     */
    fun clearInputFocus()

    /**
     * 设置输入框光标是否可见。
     */
    fun setCursorVisible(visible: Boolean)


    fun delete(start: Int, end: Int)

    fun appendText(text: CharSequence?)

    fun insertATText(currentInsertPosition: Int, insertText: CharSequence?)
    fun insert(offset: Int, text: CharSequence?)

    /**
     * Replaces the range start..end with the given sequence, despite the parameter name.
     */
    fun replace(start: Int, end: Int, reason: CharSequence)

    fun unregisterExpandEditListener(l: ExpandEditListener?)
}
