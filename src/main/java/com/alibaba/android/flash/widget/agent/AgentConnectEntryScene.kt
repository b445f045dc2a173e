package com.alibaba.android.flash.widget.agent

/**
 * Where the agent connect entry is shown, with the click event recorded for its connect button.
 */
enum class AgentConnectEntryScene(val connectClickEvent: String) {
    HOME("flash_home_agent_connect_click"),
    SHARE("flash_share_agent_connect_click")
}
