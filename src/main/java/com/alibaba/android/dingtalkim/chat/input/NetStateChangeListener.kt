/*
 * Relays each network state change straight to the toolbar of the helper's input panel, keeping no
 * state of its own.
 */
package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkbase.net.NetState
import com.alibaba.android.dingtalkim.voice.v3.OnNetStateChangeListener

class NetStateChangeListener(private val helper: ChatRichInputHelper) :
    OnNetStateChangeListener {

    override fun onNetStateChange(netState: NetState) {
        helper.inputPanel.toolbar.handleNetStateChange(netState)
    }
}
