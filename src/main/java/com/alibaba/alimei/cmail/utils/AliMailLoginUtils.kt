/*
 * Signs mail accounts in by several routes (auto login, password, SMS code, security questions,
 * third-party or OAuth tokens) and also toggles the shield state and reloads accounts. Auto login
 * merges concurrent requests per account. autoLoginAccount records the first request in
 * accountRequests under lock, keyed by the trimmed lowercase name. A shared delegate later sends
 * that one result to every listener that joined. launchOAuthLoginAndWait opens a login page and
 * waits for a matching local broadcast; an AtomicBoolean makes sure only one of result, timeout or
 * launch failure reports. shieldInProgress lets only one shield or unshield run at a time.
 */
package com.alibaba.alimei.cmail.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.alimei.framework.SDKError
import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.framework.model.UserAccountModel
import com.alibaba.alimei.idl.model.CMailAutoLoginReqModel
import com.alibaba.alimei.idl.model.PrepareLoginRequest
import com.alibaba.alimei.idl.model.SimpleUserMailLoginModeModel
import com.alibaba.alimei.mail.account.MultiMailManager
import com.alibaba.alimei.mail.utils.MailLoginStateUtils
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import com.alibaba.doraemon.utils.CommonUtils
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import unnamed.AccountUtils
import unnamed.ActivityUtils
import unnamed.AppContextHolder2
import unnamed.AppContextHolder
import unnamed.ErrorMessageHelper
import unnamed.FeatureToggles
import unnamed.JsonParser2
import unnamed.LoginConstants
import unnamed.AccountLoginHandler
import unnamed.LoginParams
import unnamed.MailAccountManager
import unnamed.MailLogger
import unnamed.ResourceUtils
import unnamed.RpcManager
import unnamed.ShieldHelper
import unnamed.StringUtils4
import unnamed.VerifyCodeLauncher

/**
 * A singleton whose state is shared across threads: accountRequests is guarded by lock, and
 * shieldInProgress is an atomic flag.
 */
object AliMailLoginUtils {
    /**
     * Runs auto discovery and forwards its boolean result. A non-null network error goes straight
     * to the listener. Any other failure, including a null exception, falls back to obtainApiUrls
     * with the caller's listener wrapped in LoginLocationCallback.
     */
    @JvmStatic
    fun checkAccountDiscovery(accountName: String, listener: SDKListener<Boolean>?) {
        AppContextHolder2.getSDKService().autoDiscover(accountName,
            object : SDKListener<Boolean> {
                override fun onException(exception: AlimeiSdkException?) {
                    if (exception != null && exception.isNetworkError) {
                        listener?.onException(exception)
                    } else {
                        AppContextHolder2.getSDKService().obtainApiUrls(accountName, LoginLocationCallback(listener))
                    }
                }

                private fun notifySuccess(isAccountExist: Boolean) {
                    listener?.onSuccess(isAccountExist)
                }

                override fun onSuccess(result: Boolean) {
                    notifySuccess(result)
                }
            }
        )
    }

    @JvmStatic
    fun autoLoginAccount(accountName: String, switchAccount: Boolean, bind: Boolean, listener: ApiEventListener<kotlin.Int>?) {
        if (StringUtils4.isBlank(accountName)) {
            listener?.onException("-1", "Invalid Parameters")
            return
        }

        val normalized = accountName.trim().lowercase(Locale.ROOT)
        // The request id ties completion to this leader, so a late result from an earlier request
        // for the same account cannot clear a newer entry.
        val requestId = UUID.randomUUID().toString()
        if (!registerInFlightLogin(normalized, requestId, switchAccount, bind, listener)) {
            return
        }

        // The delegate stands in for the caller's listener. Every outcome must reach it so the map
        // entry is removed; otherwise later calls for this account would join a request that never
        // completes.
        val delegate = createSharedAutoLoginListener(normalized, requestId)
        // A synchronous throw while starting discovery is routed through the delegate, so joined
        // listeners still get a result and the entry is cleared.
        try {
            discoverAndAutoLogin(accountName, switchAccount, bind, delegate)
        } catch (error: Throwable) {
            MailLogger.error(TAG, "[autoLoginAccount] start login exception, accountName: $accountName", error)
            delegate.onException("-1", error.message ?: "start auto login failed")
        }
    }

    private fun discoverAndAutoLogin(accountName: String, switchAccount: Boolean, bind: Boolean, listener: ApiEventListener<kotlin.Int>?) {
        // The listener passed here is the shared delegate, so the callbacks further along the
        // discovery chain finish the in-flight entry.
        AppContextHolder2.getSDKService().autoDiscover(accountName, AutoDiscoverListener(accountName, switchAccount, bind, listener))
    }

    // Concurrent auto logins for the same account join the first request instead of starting a new one.
    private fun registerInFlightLogin(
        normalized: String,
        requestId: String,
        switchAccount: Boolean,
        bind: Boolean,
        listener: ApiEventListener<kotlin.Int>?
    ): Boolean {
        // Lookup and insert happen in one critical section, so two threads cannot both become
        // leader for the same key. Only the caller that creates the entry gets true. A follower
        // with a null listener adds nothing but still gets false and is never called back.
        synchronized(lock) {
            val inFlight = accountRequests[normalized]
            if (inFlight != null) {
                if (listener != null) {
                    inFlight.listeners += listener
                }
                MailLogger.info(
                    TAG,
                    "[autoLoginAccount] join in-flight request, account: $normalized, requestId: ${inFlight.requestId}, leader switchAccount: ${inFlight.switchAccount}, leader bind: ${inFlight.bind}, follower switchAccount: $switchAccount, follower bind: $bind"
                )
                return false
            }

            // The leader's listener is first in the list. A null leader listener leaves the list
            // empty, but the entry still blocks duplicates until the request completes.
            accountRequests[normalized] = AutoLoginRequest(
                requestId = requestId,
                switchAccount = switchAccount,
                bind = bind,
                listeners = mutableListOf<ApiEventListener<kotlin.Int>>().apply {
                    if (listener != null) {
                        add(listener)
                    }
                }
            )
            return true
        }
    }

    /**
     * Progress is ignored. Data and exceptions each try to complete the entry and forward to every
     * listener gathered by then.
     */
    private fun createSharedAutoLoginListener(normalized: String, requestId: String): ApiEventListener<kotlin.Int> {
        return object : ApiEventListener<kotlin.Int> {
            override fun onDataReceived(data: kotlin.Int) {
                completeInFlightLogin(normalized, requestId) {
                    it.onDataReceived(data)
                }
            }

            override fun onException(errorCode: String, msg: String) {
                completeInFlightLogin(normalized, requestId) {
                    it.onException(errorCode, msg)
                }
            }

            override fun onProgress(data: kotlin.Any?, progress: kotlin.Int) {
            }
        }
    }

    /**
     * Completes only when the stored request id matches. It removes the entry and copies its
     * listeners while holding the lock. A missing entry (already completed) or a different id
     * makes the call a no-op, so a second result for the same request is dropped.
     */
    internal fun completeInFlightLogin(
        normalized: String,
        requestId: String,
        action: (ApiEventListener<kotlin.Int>) -> Unit
    ) {
        // Listeners run after the lock is released, so slow callbacks do not block other accounts.
        // A callback that starts a new auto login for the same account creates a fresh entry,
        // because this one is already gone.
        val listeners = synchronized(lock) {
            val inFlight = accountRequests[normalized] ?: return@synchronized null
            if (inFlight.requestId != requestId) {
                return@synchronized null
            }
            accountRequests.remove(normalized)?.listeners?.toList()
        } ?: return

        // Each listener is isolated: if one throws, the error is logged and the rest still get the
        // result.
        listeners.forEach { listener ->
            try {
                action(listener)
            } catch (error: Throwable) {
                MailLogger.error(TAG, "[autoLoginAccount] result callback exception", error)
            }
        }
    }

    /**
     * Requests an auto-login ticket; AutoLoginTicketListener receives it together with the account
     * name and both flags.
     */
    internal fun loginAccountByMode(accountName: String, switchAccount: Boolean, bind: Boolean, listener: ApiEventListener<kotlin.Int>?) {
        MultiMailManager.getInstance().requestAutoLoginTicket(accountName, AutoLoginTicketListener(accountName, listener, switchAccount, bind))
    }

    /**
     * Reads orgId from the stored account, using 0 when the account is unknown or has no org. When
     * prepare login is switched off or the account is excluded from it, this goes straight to
     * requestAutoLogin. Otherwise it calls prepareLogin first, and PrepareLoginCallback carries
     * the flags and orgId onward.
     */
    internal fun autoLoginWithPrepare(accountName: String, switchAccount: Boolean, bind: Boolean, listener: ApiEventListener<kotlin.Int>?) {
        MailLogger.info(TAG, "[newAutoLoginAccount] accountName: $accountName, switchAccount: $switchAccount, bind: $bind")

        val model = MailAccountManager.getInstance().getCMailAccountByAccountName(AppContextHolder.getInstance().getCurrentUid(), accountName)
        val orgId: kotlin.Long = model?.getOrgId() ?: 0L
        if (!FeatureToggles.isPrepareLoginEnabled() || AccountUtils.isExcludedFromPrepareLogin(accountName)) {
            requestAutoLogin(accountName, orgId, switchAccount, bind, listener)
            return
        }

        // An orgId of 0 is sent as null, so the request names no org when none is known.
        val request = PrepareLoginRequest(LoginConstants.CLIENT_TYPE, accountName, if (0L == orgId) null else orgId)
        RpcManager.getInstance().prepareLogin(request, PrepareLoginCallback(listener, accountName, switchAccount, bind, orgId))
    }

    /**
     * Opens the OAuth login page on the current foreground activity and turns the page's broadcast
     * result into a listener callback. Three paths can finish: the receiver, the timeout, or a
     * launch exception. Each claims the finish by compareAndSet on finished, so the listener is
     * called once, and the winner removes the timeout and unregisters the receiver.
     */
    internal fun launchOAuthLoginAndWait(
        accountName: String,
        switchAccount: Boolean,
        bind: Boolean,
        extraInfo: String?,
        listener: ApiEventListener<kotlin.Int>?
    ) {
        // With no usable foreground activity the call fails at once, before any receiver or
        // timeout is set up.
        val lifecycleMonitor = Doraemon.getArtifact("LIFECYCLE") as? LifecycleMonitor
        val activity = lifecycleMonitor?.getForegroundTopActivity()
        if (activity == null || ActivityUtils.isInvalid(activity)) {
            listener?.onException("-1", "no foregroundActivity found")
            return
        }

        // The page gets this id and must echo it in its result broadcast, so results from other
        // attempts on the same account are ignored.
        val requestId = UUID.randomUUID().toString()
        val localBroadcastManager = LocalBroadcastManager.getInstance(ResourceUtils.getContext())
        val handler = Handler(Looper.getMainLooper())
        val finished = AtomicBoolean(false)
        // Declared before the receiver so the receiver's closure can cancel the timeout; it is
        // assigned once the runnable exists.
        var timeoutRunnable: Runnable? = null

        // Receives the result of this OAuth login request from the login page.
        val resultReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) {
                    return
                }
                val resultAccountName = intent.getStringExtra("account_name")
                val resultRequestId = intent.getStringExtra("key_oauth_login_request_id")
                // Account names match case-insensitively, request ids exactly. A broadcast that
                // does not match leaves the receiver registered and waiting.
                if (!accountName.equals(resultAccountName, ignoreCase = true) || requestId != resultRequestId) {
                    return
                }

                // Loses if the timeout or a launch failure already reported.
                if (!finished.compareAndSet(false, true)) {
                    return
                }

                timeoutRunnable?.let { handler.removeCallbacks(it) }
                localBroadcastManager.unregisterReceiver(this)

                // A missing success extra counts as failure. A missing error code or message falls
                // back to "-1" or "OAuth login failed".
                val success = intent.getBooleanExtra("key_oauth_login_success", false)
                MailLogger.info(
                    TAG,
                    "[waitOAuthLoginResultAndNavigate] OAuth login result, accountName: $accountName, requestId: $requestId, success: $success"
                )
                if (success) {
                    listener?.onDataReceived(0)
                } else {
                    listener?.onException(
                        intent.getStringExtra("key_oauth_login_error_code") ?: "-1",
                        intent.getStringExtra("key_oauth_login_error_msg") ?: "OAuth login failed"
                    )
                }
            }
        }

        // The receiver is registered before the page is launched, so a fast result cannot arrive
        // unheard.
        localBroadcastManager.registerReceiver(
            resultReceiver,
            IntentFilter("com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_RESULT")
        )
        val runnable = Runnable {
            onOAuthLoginTimeout(finished, localBroadcastManager, resultReceiver, accountName, requestId, listener)
        }
        timeoutRunnable = runnable
        // The timeout runs on the main looper after OAUTH_LOGIN_TIMEOUT, which is 5 * 60 * 1000 =
        // 300000 ms.
        handler.postDelayed(runnable, OAUTH_LOGIN_TIMEOUT)

        try {
            VerifyCodeLauncher.startOAuthLogin(
                activity,
                accountName,
                5,
                switchAccount,
                bind,
                requestId,
                extraInfo
            )
        } catch (error: Throwable) {
            // A launch failure reports only if nothing else has finished. It then cancels the
            // timeout and unregisters the receiver itself.
            if (finished.compareAndSet(false, true)) {
                handler.removeCallbacks(runnable)
                localBroadcastManager.unregisterReceiver(resultReceiver)
                MailLogger.error(TAG, "[waitOAuthLoginResultAndNavigate] navigate exception", error)
                listener?.onException("-1", error.message ?: "start OAuth login failed")
            }
        }
    }

    /**
     * Sends the autoLogin RPC with the client type, the name, and orgId (0 is sent as null).
     * AutoLoginTokenListener handles the token result with the flags.
     */
    internal fun requestAutoLogin(accountName: String, orgId: kotlin.Long, switchAccount: Boolean, bind: Boolean, listener: ApiEventListener<kotlin.Int>?) {
        MailLogger.info(TAG, "[newAutoLoginAccount] accountName: $accountName, orgId: $orgId switchAccount: $switchAccount, bind: $bind")

        val model = CMailAutoLoginReqModel(LoginConstants.CLIENT_TYPE, accountName, if (0L == orgId) null else orgId)
        RpcManager.getInstance().autoLogin(model, AutoLoginTokenListener(accountName, switchAccount, bind, listener))
    }

    /**
     * One in-flight auto login. switchAccount and bind are the leader's values and are read here
     * only for logging. The listeners list is changed and read only while holding lock.
     */
    data class AutoLoginRequest(
        val requestId: String,
        val switchAccount: Boolean,
        val bind: Boolean,
        val listeners: MutableList<ApiEventListener<kotlin.Int>>
    )

    /**
     * Timeout path. It unregisters the receiver and broadcasts a cancel carrying the same account
     * name and request id, so the page can match it. Then it reports "-1" "OAuth login timeout".
     */
    private fun onOAuthLoginTimeout(
        finished: AtomicBoolean,
        localBroadcastManager: LocalBroadcastManager,
        resultReceiver: BroadcastReceiver,
        accountName: String,
        requestId: String,
        listener: ApiEventListener<kotlin.Int>?
    ) {
        /**
         * Returns if a result or a launch failure already finished this request.
         */
        if (!finished.compareAndSet(false, true)) {
            return
        }

        localBroadcastManager.unregisterReceiver(resultReceiver)
        MailLogger.info(TAG, "[waitOAuthLoginResultAndNavigate] OAuth login timeout, accountName: $accountName, requestId: $requestId")
        localBroadcastManager.sendBroadcast(Intent("com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_CANCEL").apply {
            putExtra("account_name", accountName)
            putExtra("key_oauth_login_request_id", requestId)
        })
        listener?.onException("-1", "OAuth login timeout")
    }

    /**
     * Password login through loginAllowReplace. On success, AccountLoginHandler gets LoginParams
     * with the password as credential and the bind flag. Failures are mapped for the caller. An
     * RPC business error 1119 with a session id reports code "1119" with the session id as
     * message. Codes 3002 or 3003 with exception data report the data as JSON, for example
     * onException("3003", json). Other business codes get a looked-up message. Non-RPC errors
     * report the apiError code and message.
     */
    @JvmStatic
    fun loginWithPassword(account: String, password: String?, bind: Boolean, listener: ApiEventListener<kotlin.Int>?) {
        if (TextUtils.isEmpty(account)) {
            listener?.onException("-1", "Invalid Parameters")
            return
        }

        AppContextHolder2.getSDKService().loginAllowReplace(account, password, true, object : SDKListener<UserAccountModel> {
            override fun onSuccess(result: UserAccountModel?) {
                AccountLoginHandler.handleAccountLoginSuccess(
                    LoginParams.Builder(account).setCredential(password).setBind(bind).build(),
                    null,
                    listener
                )
            }

            override fun onException(exception: AlimeiSdkException?) {
                MailLogger.info(TAG, "[doAliMailLoginWithPassword] loginAllowReplace fail, ${CommonUtils.getStackMsg(exception)}")
                if (exception != null) {
                    if (exception.isRpcBusinessError()) {
                        if (exception.rpcResultCode == 1119 && exception.exceptionData != null && exception.exceptionData.getSessionId() != null) {
                            listener?.onException("1119", exception.exceptionData.getSessionId())
                        } else if ((exception.rpcResultCode == 3002 || exception.rpcResultCode == 3003) && exception.exceptionData != null) {
                            listener?.onException(exception.rpcResultCode.toString(), JsonParser2.toJsonString(exception.exceptionData))
                        } else {
                            listener?.onException(exception.rpcResultCode.toString(), ErrorMessageHelper.getErrorMessage(exception.rpcResultCode.toString(), exception.errorMsg))
                        }
                    } else {
                        listener?.onException(exception.apiError?.errorCode, ErrorMessageHelper.getErrorMessage(exception.apiError?.errorCode, exception.apiError?.errorMsg))
                        // After reporting, only logging remains. For Unknown errors, the cause
                        // message is logged if present, otherwise a fixed note.
                        if (exception.apiError == SDKError.Unknown) {
                            val errorMsg: String? = if (exception.cause != null) exception.cause?.message else ""
                            if (!TextUtils.isEmpty(errorMsg)) {
                                MailLogger.info(TAG, errorMsg)
                            } else {
                                MailLogger.info(TAG, "apiError has no errorMsg")
                            }
                        } else {
                            val message: String? = if (exception.cause == null) "no error message" else exception.cause?.message
                            MailLogger.info(TAG, message)
                        }
                    }
                }
            }
        })
    }

    /**
     * Queries the user's mail login mode first. Its data is not used: success simply moves on to
     * handleDingtalkShield, and failure is forwarded with its code and reason.
     */
    @JvmStatic
    fun checkLoginModeAndShield(accountName: String, isShield: Boolean, isSwitchAccount: Boolean, isNotifyLogin: Boolean, listener: ApiEventListener<kotlin.Boolean>?) {
        MultiMailManager.getInstance().queryUserMailLoginMode(object : ApiEventListener<SimpleUserMailLoginModeModel> {
            override fun onDataReceived(data: SimpleUserMailLoginModeModel) {
                handleDingtalkShield(accountName, isShield, isSwitchAccount, isNotifyLogin, listener)
            }

            override fun onException(s: String, s1: String) {
                MailLogger.info(TAG, "[handleDingtalkShield] fail code: $s, reason: $s1")
                listener?.onException(s, s1)
            }

            override fun onProgress(data: kotlin.Any, progress: kotlin.Int) {
            }
        })
    }

    /**
     * Brings the account's login state in line with isShield. An empty name returns with no
     * callback. If the state already matches (shield requested and account not logged in, or
     * unshield requested and account logged in), it reports true without doing anything. A call
     * made while another shield or unshield is running also reports true at once and does nothing.
     */
    @JvmStatic
    private fun handleDingtalkShield(accountName: String, isShield: Boolean, isSwitchAccount: Boolean, isNotifyLogin: Boolean, listener: ApiEventListener<kotlin.Boolean>?) {
        MailLogger.info(
            TAG,
            StringUtils.concat(
                "[handleDingtalkShield], shield: ", isShield.toString(),
                ", switchAccount: ", isSwitchAccount.toString(),
                ", notify: ", isNotifyLogin.toString(),
                ", accountName: ", accountName
            )
        )

        if (TextUtils.isEmpty(accountName)) {
            return
        }

        if (isShield && !MailLoginStateUtils.isAccountLogin(accountName)) {
            MailLogger.info(TAG, "[handleDingtalkShieldInner] shiled accountName has been logout, return")
            listener?.onDataReceived(true)
            return
        }

        if (!isShield && MailLoginStateUtils.isAccountLogin(accountName)) {
            MailLogger.info(TAG, "[handleDingtalkShieldInner] not shiled accountName has been login, return")
            listener?.onDataReceived(true)
            return
        }

        if (!shieldInProgress.compareAndSet(false, true)) {
            listener?.onDataReceived(true)
            return
        }

        // shieldAccount gets !isSwitchAccount as its second argument. shieldInProgress is cleared
        // only in these callbacks, so it stays set until one of them runs.
        if (isShield) {
            ShieldHelper.shieldAccount(accountName, !isSwitchAccount, object : ApiEventListener<kotlin.Boolean> {
                override fun onDataReceived(data: kotlin.Boolean) {
                    listener?.onDataReceived(data)
                    // On success the flag is cleared before updateShieldState(accountName, false)
                    // is called.
                    shieldInProgress.set(false)
                    ShieldHelper.updateShieldState(accountName, false)
                }

                override fun onException(s: String, s1: String) {
                    listener?.onException(s, s1)
                    shieldInProgress.set(false)
                }

                override fun onProgress(data: kotlin.Any, progress: kotlin.Int) {
                }
            })
        } else {
            // The unshield path runs auto login with bind always true and the caller's switch
            // flag. On success it optionally broadcasts "mail_login_success" with the account
            // name, forces an account reload, reports true and clears the flag.
            autoLoginAccount(accountName, isSwitchAccount, true, object : ApiEventListener<kotlin.Int> {
                override fun onDataReceived(data: kotlin.Int) {
                    if (isNotifyLogin) {
                        val intent = Intent("mail_login_success")
                        intent.putExtra("account_name", accountName)
                        LocalBroadcastManager.getInstance(ResourceUtils.getContext()).sendBroadcast(intent)
                    }
                    MailAccountManager.getInstance().forceReload()
                    listener?.onDataReceived(true)
                    shieldInProgress.set(false)
                }

                override fun onException(code: String?, msg: String?) {
                    MailLogger.info(TAG, "[handleDingtalkShieldInner] autoLoginAccount fail code: $code, reason: $msg")
                    listener?.onException(code, msg)
                    shieldInProgress.set(false)
                }

                override fun onProgress(data: kotlin.Any?, progress: kotlin.Int) {
                }
            })
        }
    }

    /**
     * Handles an auth failure for a stored account. A null name only logs and returns, with no
     * callback. An account not found triggers executeLoad(null), also with no callback. An account
     * that can auto login retries through autoLoginAccount without switching or binding, and
     * success is reported as null. Otherwise the failure is passed to notifyAliAccountAuthFailed
     * with the caller's listener.
     */
    @JvmStatic
    fun handleAliAccountAuthFailed(accountName: String?, listener: ApiEventListener<Void?>?) {
        if (accountName == null) {
            MailLogger.info(TAG, "[handleAliAccountAuthFailed] fail for accountName null")
            return
        }

        val model = MailAccountManager.getInstance().getCMailAccountByAccountName(AppContextHolder.getInstance().getCurrentUid(), accountName)
        if (model == null) {
            MailLogger.info(TAG, "[handleAliAccountAuthFailed] fail for accountName: $accountName, cannot find accountModel")
            MailAccountManager.getInstance().executeLoad(null)
            return
        }

        MailLogger.info(TAG, "[handleAliAccountAuthFailed] begin autoLoginAccount accountName: $accountName")
        if (model.canAutoLogin()) {
            autoLoginAccount(accountName, false, false, object : ApiEventListener<kotlin.Int> {
                override fun onDataReceived(data: kotlin.Int) {
                    listener?.onDataReceived(null)
                    MailLogger.info(TAG, "[handleAliAccountAuthFailed] fixAutoLoginBug autoLoginAccount accountName: $accountName success")
                }

                override fun onException(code: String?, msg: String?) {
                    MailLogger.info(TAG, "[handleAliAccountAuthFailed] fixAutoLoginBug autoLoginAccount fail code: $code, reason: $msg")
                    listener?.onException(code, msg)
                }

                override fun onProgress(data: kotlin.Any?, progress: kotlin.Int) {
                }
            })
        } else {
            MailLogger.info(TAG, "[handleAliAccountAuthFailed] notifyAliAccountAuthFailed accountName: $accountName")
            MultiMailManager.getInstance().notifyAliAccountAuthFailed(accountName, listener)
        }
    }

    /**
     * Logs in with answers to security questions. The account name goes to AccountLoginCallback
     * inside a Ref.ObjectRef holder, along with the token and the switch flag. An empty name fails
     * with "-1".
     */
    fun loginWithSecurityQuestions(accountName: String, token: String, questions: MutableMap<String, String>, forceCode: String, isSwitchAccount: Boolean, listener: ApiEventListener<kotlin.Int>?) {
        if (TextUtils.isEmpty(accountName)) {
            listener?.onException("-1", "Invalid Parameters")
            return
        }
        AppContextHolder2.getSDKService().loginWithQuestions(accountName, token, questions, forceCode, AccountLoginCallback(Ref.ObjectRef<String>().apply { element = accountName }, token, isSwitchAccount, listener))
    }

    /**
     * Logs in with a third-party access token. TicketLoginCallback gets bind, the name in a
     * Ref.ObjectRef holder, the token and the switch flag.
     */
    internal fun loginWithThirdAccessToken2(accountName: String, accessToken: String, switchAccount: Boolean, bind: Boolean, listener: ApiEventListener<kotlin.Int>?) {
        if (TextUtils.isEmpty(accountName)) {
            listener?.onException("-1", "Invalid Parameters")
            return
        }

        AppContextHolder2.getSDKService().loginWithThirdAccessToken(accountName, accessToken, TicketLoginCallback(bind, Ref.ObjectRef<String>().apply { element = accountName }, accessToken, switchAccount, listener))
    }

    /**
     * SMS code login. On success, userCode becomes the LoginParams credential and bindRelation the
     * bind flag. Every failure reports the apiError code as a string; there is no 1119/3002/3003
     * mapping here. For Unknown errors, the cause message is logged at module level.
     */
    @JvmStatic
    fun loginWithSmsCode(
        userName: String, userCode: String,
        verifyCode: String,
        sessionID: String, bindRelation: Boolean,
        listener: ApiEventListener<kotlin.Int>?
    ) {
        if (TextUtils.isEmpty(userName)) {
            listener?.onException("-1", "Invalid Parameters")
            return
        }

        AppContextHolder2.getSDKService()
            .loginWithSMSDynamicCode(userName, userCode, verifyCode, sessionID, object : SDKListener<UserAccountModel?> {
                override fun onSuccess(result: UserAccountModel?) {
                    AccountLoginHandler.handleAccountLoginSuccess(
                        LoginParams.Builder(userName).setCredential(userCode).setBind(bindRelation).build(),
                        null,
                        listener
                    )
                }

                override fun onException(exception: AlimeiSdkException) {
                    listener?.onException(exception.apiError.errorCode.toString(), ErrorMessageHelper.getErrorMessage(exception.apiError.errorCode, exception.apiError.errorMsg))
                    if (exception.apiError == SDKError.Unknown) {
                        val errorMsg: String? = if (exception.cause != null) exception.cause?.message else ""
                        if (!TextUtils.isEmpty(errorMsg)) {
                            MailLogger.moduleInfo(TAG, "ALMLogin", errorMsg)
                        }
                    }
                }
            })
    }

    /**
     * Fetches account info with the OAuth tokens. With needBind, it finishes like a password
     * login, with the access token as credential. Without it, the account is activated with
     * isSwitchAccount and the result goes through AccountCleanupListener. Failures are mapped
     * exactly as in loginWithPassword.
     */
    @JvmStatic
    fun loginWithOAuthToken(accountName: String, accessToken: String, refreshToken: String, isSwitchAccount: Boolean, needBind: Boolean, listener: ApiEventListener<kotlin.Int>?) {
        if (TextUtils.isEmpty(accountName)) {
            listener?.onException("-1", "Invalid Parameters")
            return
        }

        AppContextHolder2.getSDKService()
            .oauthGetAccountInfo(accountName, true, accessToken,
                refreshToken, object : SDKListener<UserAccountModel?> {
                    override fun onSuccess(userAccountModel: UserAccountModel?) {
                        if (needBind) {
                            AccountLoginHandler.handleAccountLoginSuccess(
                                LoginParams.Builder(accountName).setCredential(accessToken).setBind(needBind).build(),
                                null,
                                listener
                            )
                        } else {
                            AccountLoginHandler.activateAccount(accountName, isSwitchAccount, AccountCleanupListener(listener, Ref.ObjectRef<String>().apply { element = accountName }))
                        }
                    }

                    override fun onException(exception: AlimeiSdkException) {
                        MailLogger.logException("alimailLoginV2,loginAllowReplace", exception)
                        if (exception.isRpcBusinessError()) {
                            if (exception.rpcResultCode == 1119 && exception.exceptionData != null && exception.exceptionData.getSessionId() != null) {
                                listener?.onException("1119", exception.exceptionData.getSessionId())
                            } else if ((exception.rpcResultCode == 3002 || exception.rpcResultCode == 3003) && exception.exceptionData != null) {
                                listener?.onException(exception.rpcResultCode.toString(), JsonParser2.toJsonString(exception.exceptionData))
                            } else {
                                listener?.onException(exception.rpcResultCode.toString(), ErrorMessageHelper.getErrorMessage(exception.rpcResultCode.toString(), exception.errorMsg))
                            }
                        } else {
                            listener?.onException(exception.apiError.errorCode.toString(), ErrorMessageHelper.getErrorMessage(exception.apiError.errorCode, exception.apiError.errorMsg))
                            if (exception.apiError == SDKError.Unknown) {
                                val errorMsg: String? = if (exception.cause != null) exception.cause?.message else ""
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    MailLogger.moduleInfo(TAG, "ALMLogin", errorMsg)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Shorthand for a sync that counts as switched and loads all accounts from the server:
     * syncAccountWithFlags(isForce, true), which then calls reloadAccountFromRpc(isForce, true,
     * true).
     */
    @JvmStatic
    fun syncAccount(isForce: Boolean, listener: ApiEventListener<Boolean>?) {
        syncAccountWithFlags(isForce, true, listener)
    }

    @JvmStatic
    fun syncAccountWithFlags(isForce: Boolean, isSwitched: Boolean, listener: ApiEventListener<Boolean>?) {
        reloadAccountFromRpc(isForce, isSwitched, true, listener)
    }

    /**
     * Two steps in order. First refreshAccountInfo; only after it succeeds does loadAccountFromRPC
     * run, and AccountLoadListener carries all three flags and the listener. If the refresh fails,
     * the error is forwarded and the load is skipped.
     */
    @JvmStatic
    fun reloadAccountFromRpc(isForce: Boolean, isSwitched: Boolean, isLoadAllCMailAccountFromServer: Boolean, listener: ApiEventListener<Boolean>?) {
        RpcManager.getInstance().refreshAccountInfo(isForce, object : ApiEventListener<Void> {
            override fun onDataReceived(data: Void?) {
                MailAccountManager.getInstance().loadAccountFromRPC(AccountLoadListener(isForce, isLoadAllCMailAccountFromServer, isSwitched, listener))
            }

            override fun onException(errorCode: String, msg: String) {
                listener?.onException(errorCode, msg)
            }

            override fun onProgress(data: kotlin.Any, progress: kotlin.Int) {
            }
        })
    }

    private const val TAG: String = "AliMailLoginUtils"
    /**
     * 5 minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private const val OAUTH_LOGIN_TIMEOUT: kotlin.Long = 5 * 60 * 1000L
    /**
     * Guards accountRequests. The map is a plain mutable map, so every read or write, including
     * from other files in this module, must be inside synchronized(lock).
     */
    internal val lock: kotlin.Any = kotlin.Any()
    /**
     * Keyed by the trimmed, lowercased account name. There is at most one entry per key, removed
     * when its matching request completes.
     */
    internal val accountRequests: MutableMap<String, AutoLoginRequest> = mutableMapOf()
    /**
     * Set while a shield or unshield operation runs, and cleared by that operation's success or
     * failure callback.
     */
    private val shieldInProgress = AtomicBoolean(false)
}
