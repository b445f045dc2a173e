package com.alibaba.android.dingtalkim.chat.input

/**
 * Lets the input toolbar's skill entry open and close the robot skill panel of the helper.
 */
class ToolbarSkillCallback(private val helper: ChatRichInputHelper) {

    fun onSkillEntryClick() {
        helper.robotSkillHelper?.onSkillEntryClick()
    }

    fun onSkillPanelClose() {
        helper.robotSkillHelper?.hideSkillPanel()
    }
}
