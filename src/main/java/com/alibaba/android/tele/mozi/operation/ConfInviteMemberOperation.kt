package com.alibaba.android.tele.mozi.operation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.doraemon.navigator.Navigator
import unnamed.InviteMemberResultHandler

/**
 * Invites people into a running meeting: opens the contact picker for the meeting and tells the
 * result handler whether it opened. Without a session there is nothing to invite to.
 */
class ConfInviteMemberOperation(
    private val activity: Activity,
    private val confSession: IConfSession?
) {
    private var resultHandler: InviteMemberResultHandler? = null

    fun setResultHandler(handler: InviteMemberResultHandler?): ConfInviteMemberOperation {
        resultHandler = handler
        return this
    }

    /** Opens the picker; extras are handed to it. */
    fun start(extras: Bundle?) {
        val confId = confSession?.confId
        if (confSession == null) {
            resultHandler?.onResult(false, null)
            return
        }
        val url = Uri.parse(CONTACT_CHOOSE_URL).buildUpon()
            .appendQueryParameter("scene", "conf_invite")
            .appendQueryParameter("confId", confId ?: "")
            .build().toString()
        val opened = Navigator(activity).to(url) { intent ->
            if (extras != null) {
                intent.putExtras(extras)
            }
            intent
        }
        resultHandler?.onResult(opened, confId)
    }

    companion object {
        const val CONTACT_CHOOSE_URL = "dingtalk://dingtalkclient/page/contact_choose"
    }
}
