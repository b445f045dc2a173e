/*
 * Each Host callback maps to one panel call, often under a different name. For example,
 * onFullscreenInput calls onInputReady, onRichEditTextClick calls restoreEmotionFooter, and
 * onSubToolbarChanged calls onPanelVisibleChanged. The three view-access callbacks return the
 * panel's AI view and voice mix view as they are.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.view.View
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum

/**
 * RichInputController.Host 桥接：把 controller 回调委托回 panel。
 */
  class BaseRichInputPanelHost (private val panel: BaseRichInputPanel) :
    RichInputController.Host {

    override fun onSetMute(isMute: Boolean) {
        panel.setMute(isMute)
    }


    override fun getAIView(): RichInputAIView? {
        return panel.getAIView()
    }

    override fun getVoiceMixInputView(): View? {
        return panel.voiceMixInputView
    }

    /**
     * Task-state listeners are stored by the panel, so the add and remove calls must use the same
     * instance.
     */
    override fun addTaskStateListener(listener: TaskStateListener) {
        panel.addTaskStateListener(listener)
    }

    override fun removeTaskStateListener(listener: TaskStateListener) {
        panel.removeTaskStateListener(listener)
    }

    override fun onFullscreenInput() {
        panel.onInputReady()
    }


    /**
     * @param buttonType 需要显示的按钮类型
     */
    override fun onShowInputFooter(buttonType: RichEditButtonTypeEnum?) {
        panel.onFooterButtonChanged(buttonType)
    }

    override fun onRichEditTextClick() {
        panel.restoreEmotionFooter()
    }

    override fun onSubToolbarChanged(isShow: Boolean) {
        panel.onPanelVisibleChanged( isShow)
    }

    override fun onInputTextCleared() {
        // The reset goes through a companion-level helper that takes the panel as an argument, not
        // through an instance method.
        BaseRichInputPanel.resetMarkdownForPanel(panel)
    }

}
