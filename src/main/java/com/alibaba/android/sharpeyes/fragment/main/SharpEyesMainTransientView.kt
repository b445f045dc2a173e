/*
 * Short-lived page events: finishing the page, showing an incoming conference session,
 * notification toasts, an agent error dialog with exit, reconnect and dismiss callbacks, and exit
 * by host; the dialog and host-exit calls return a Boolean.
 */
package com.alibaba.android.sharpeyes.fragment.main

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.sharpeyes.communication.view.IViewControl

interface SharpEyesMainTransientView {
    fun finishMainPage()
    fun onShowIncoming(session: IConfSession)
    fun onShowNotificationToast(type: IViewControl.NotificationType, text: String)
    fun showAgentErrorDialog(onExit: Runnable, onReconnect: Runnable, onDismiss: Runnable): Boolean
    fun exitSharpEyesByHost(): Boolean
}
