package com.alibaba.android.dingtalkim.chat.input

/**
 * When the input toolbar collapses, closes the skill panel and refreshes the state views.
 */
class ToolbarCollapseListener(private val helper: ChatRichInputHelper) {

    fun onCollapse() {
        helper.robotSkillHelper?.hideSkillPanel()
        helper.refreshStateViews()
    }
}
