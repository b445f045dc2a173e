/*
 * Receives the local broadcast that carries an OAuth login result and turns it into a single
 * listener callback. Broadcasts with another action, account or request id are ignored. The first
 * matching broadcast claims the handled flag, cancels the pending timeout runnable held in
 * timeoutRef and unregisters this receiver from the manager. The flag and timeoutRef are objects
 * supplied by the creator, so they can also be changed outside this class. Once the flag is true,
 * this receiver reports nothing.
 */
package com.alibaba.alimei.cmail.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import unnamed.MailLogger

/**
 * Waits for the OAuth login result broadcast of the given account and request id,
 * handles it once and reports it to the listener.
 */
internal class OAuthLoginResultReceiver(
    private val accountName: String,
    private val requestId: String,
    private val handled: AtomicBoolean,
    private val timeoutRef: Ref.ObjectRef<Runnable?>,
    private val handler: Handler,
    private val manager: LocalBroadcastManager,
    private val listener: ApiEventListener<Int>?
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val safeIntent = intent ?: return
        if (safeIntent.action != "com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_RESULT") return

        val receivedAccount = safeIntent.getStringExtra("account_name")
        val receivedRequestId = safeIntent.getStringExtra("key_oauth_login_request_id")
        if (receivedAccount != accountName || receivedRequestId != requestId) {
            return
        }

        // compareAndSet lets exactly one caller move the flag from false to true, so duplicate
        // broadcasts are dropped even if they arrive at the same time.
        if (!handled.compareAndSet(false, true)) {
            return
        }

        // The timeout runnable may not be set yet, and a null element simply skips the
        // cancellation.
        timeoutRef.element?.let { handler.removeCallbacks(it) }
        manager.unregisterReceiver(this)

        val success =
            safeIntent.getBooleanExtra("extra_oauth_login_success", false)
        if (success) {
            MailLogger.sendLocked(
                "AliMailLoginUtils",
                "[waitOAuthLoginResultAndNavigate] OAuth login success, accountName: $accountName, requestId: $requestId"
            )
            listener?.onDataReceived(0)
        } else {
            // Missing extras fall back to code -1 and a generic reason, so the listener always
            // receives non-null values on failure.
            val errorCode =
                safeIntent.getStringExtra("extra_oauth_login_error_code")
                    ?: "-1"
            val errorReason =
                safeIntent.getStringExtra("extra_oauth_login_error_reason")
                    ?: "OAuth login failed"
            MailLogger.sendLocked(
                "AliMailLoginUtils",
                "[waitOAuthLoginResultAndNavigate] OAuth login failed, accountName: $accountName, requestId: $requestId, code: $errorCode, reason: $errorReason"
            )
            listener?.onException(errorCode, errorReason)
        }
    }
}
