/*
 * Extends IInputEditText with panel-level control. It covers showing and hiding, send readiness
 * and send-status watchers, the emotion footer with its GIF tip and NEW badge, the add-app list,
 * switching between voice and text modes, and key-event and menu hooks. Only getTranslateText has
 * a default body, so implementers must supply every other member.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.view.View
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.IEmotionFooter
import com.alibaba.android.dingtalkbase.widgets.views.input.OnDispatchKeyEventPreImeListener
import unnamed.EmotionItem2
import unnamed.InputContext

interface IInputPanel :IInputEditText {


    fun closeInputPanel()

    fun hasInputContent(): Boolean

    /**
     * 默认返回空字符串。
     */
    fun getTranslateText ():CharSequence{
        return ""
    }


    fun hasEmotionIcon(): Boolean

    fun refreshEmotionList(menuList: List<EmotionItem2?>?)

    /**
     * Watchers are added and removed in pairs; keep the instance to remove it later.
     */
    fun addSendStatusWatcher(watcher: SendStatusWatcher?)

    fun removeSendStatusWatcher(watcher: SendStatusWatcher?)

    fun setMenuButtonOnClickListener(listener: View.OnClickListener)

    fun setMenuButtonVisible(visible: Boolean)

    fun setVoiceButtonVisible(visible: Boolean)

    fun isSendReady(): Boolean
    fun setQuickParentVisible(visible: Boolean)


    fun setDispatchKeyEventPreImeListener(listener: OnDispatchKeyEventPreImeListener?)


    fun clearInputText()
    /**
     * Mutable visibility flag alongside show and hide; implementers decide how these relate.
     */
    var isVisible: Boolean

    val inputContext: InputContext?

    fun setInputContext(context: InputContext)

    fun isEmotionHasGifTips(): Boolean

    fun setEmotionHasGifTips(hasGifTips: Boolean)

    /**
     * 隐藏表情 NEW 角标
     */
    fun hideEmotionNewIcon()

    /**
     * 设置表情NEW 角标
     */
    fun setEmotionIcon(url: String?)

    /**
     * 刷新AddApp列表
     */
    fun refreshAddAppList(apps: List<View?>?)

    /**
     * 切换到语音输入
     */
    fun switchToVoiceSendMode()

    /**
     * @param showKeyboard 切换到文字输入时，如果键盘不可见 ，是否弹出软键盘
     */
    fun switchToTextSendMode(showKeyboard :Boolean)

    /**
     * Overload without the keyboard argument; its keyboard behaviour is left to each
     * implementation.
     */
    fun switchToTextSendMode()

    val emotionFooter: IEmotionFooter?

    val inputEmotionDp :Float

    /**
     * Paste and nested-scroll switches applied to the panel's edit field.
     */
    fun enableNestedScroll()
    fun  setPasteEnable(isEnable :Boolean)

    fun show()

    fun hide()


}
