/*
 * Drives a switch-account screen. Saved login records are turned into list items on a worker
 * thread, each tagged current or normal, and a snapshot is handed to the view on the UI thread. A
 * switch first passes guards for null record, same uid, switch in progress and no network. It then
 * logs out any current session, waits one second and logs into the target. The login callbacks
 * either reboot to home or open a dialog that offers to log in again or restore the previous
 * account. The volatile `switching` flag is shared with those callbacks and cleared on the abort
 * and failure paths.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngine
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject
import com.alibaba.android.dingtalkbase.tools.ErrorConverter
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.android.user.datasource.LoginRecordDataSource
import com.alibaba.android.user.login.change.Callback
import com.alibaba.android.user.login.change.model.LoginRecordObject
import com.alibaba.android.user.login.global.switchaccount.GlobalSwitchAccountContract
import com.alibaba.android.user.login.global.switchaccount.GlobalSwitchAccountItem
import com.alibaba.android.user.login.global.switchorg.GlobalSwitchOrgActivity
import com.alibaba.doraemon.usability.ZeroUsability
import com.alibaba.doraemon.utils.CallbackUtils

class GlobalSwitchAccountPresenter(
    internal val activity: Activity,
    internal val view: GlobalSwitchAccountContract.View
) : GlobalSwitchAccountContract.Presenter {
    /**
     * Rebuilt by buildAccountItems and read by findCurrentRecord; both are synchronized on the
     * presenter, so a lookup never sees a half-cleared list.
     */
    private val accountItems: MutableList<GlobalSwitchAccountItem> = ArrayList()
    /**
     * Read once from the launching intent; isNotLauncherSource compares it with "source_launcher".
     */
    private val sourceFrom: String?
    private var recordDataSource: LoginRecordDataSource?
    private var currentUid: Long
    /**
     * Account to fall back to when the user cancels the session-expired dialog; stays null when
     * nobody was logged in before the switch.
     */
    private var previousRecord: LoginRecordObject? = null
    /**
     * Written from callbacks, delayed runnables and the UI thread, and read in switchAccount to
     * reject a second switch while one is running.
     */
    @Volatile
    internal var switching = false

    init {
        val intent: Intent? = activity.intent
        sourceFrom = intent?.getStringExtra("intent_key_source_from")
        // Registers this presenter with the view before the record source and uid are read, so the
        // view can hold it from construction on.
        view.setPresenter(this)
        recordDataSource = LoginRecordManager.getInstance().getLoginRecordDataSource()
        currentUid = AppContextHolder.get().userSession().getCurrentUid()
    }

    /**
     * Reports the load step, shows loading, builds the items off the main thread, then either
     * redirects to login or shows the list.
     */
    override fun loadLoginRecordsAsync() {
        ZeroUsability.reportStepStart("Login", "switch_account", SwitchAccountSteps.LOAD_RECORDS)
        view.showLoading()
        DensityUtils.newNamedThread("GlobalSwitchAccountPresenter").start {
            buildAccountItems()
            // A copy is handed to the UI thread, so a later rebuild of accountItems cannot change
            // the list the view holds.
            val snapshot: List<GlobalSwitchAccountItem> = accountItems.toList()
            // With no session and no saved records there is nothing to switch to. For example,
            // logged out with 0 records leads to login; logged out with 2 records shows the list.
            val shouldNavigate = !isLoggedIn() && snapshot.isEmpty()
            CallbackUtils.runOnUiThread {
                // If the view is gone when the worker finishes, the result is dropped and loading
                // is left as is.
                if (view.isActive()) {
                    if (shouldNavigate) {
                        Logger5.error("[GlobalSwitch] not login and no records, nav to sign up")
                        ZeroUsability.reportStepFail("Login", "switch_account",
                                SwitchAccountSteps.LOAD_RECORDS, "-1", "not login and no records")
                        LoginNavigator.navigateToLogin(activity, null, true)
                        activity.finish()
                    } else {
                        ZeroUsability.reportStepSuccess("Login", "switch_account", SwitchAccountSteps.LOAD_RECORDS)
                        view.dismissLoading()
                        view.setAccountList(snapshot)
                    }
                }
            }
        }
    }

    override fun loginOther() {
        LoginHelper.setLoginInProgress(true)
        val currentGroupId = getCurrentGroupId()
        if (currentGroupId != null) {
            LoginHelper.setCurrentGroupId(currentGroupId)
        }
        // Runs asynchronously and may later overwrite the group id set just above with the stored
        // record's group id, if that id is non-empty.
        applyCurrentGroup()
        PageNavigator.toLoginPage(activity)
        activity.finish()
    }

    /**
     * Linear scan for the first item whose record matches currentUid; returns null before the list
     * is built or when the current user has no record.
     */
    @Synchronized
    private fun findCurrentRecord(): LoginRecordObject? {
        var currentRecord: LoginRecordObject? = null
        for (item in accountItems) {
            if (item.record.openId == currentUid) {
                currentRecord = item.record
                break
            }
        }
        return currentRecord
    }

    private fun loginToRecord(target: LoginRecordObject) {
        ZeroUsability.reportStepStart("Login", "switch_account", SwitchAccountSteps.LOCAL_LOGIN)
        view.showLoginInProcess(target.openId)
        LoginHelper.localLogin(activity, target, LocalLoginCallback(target, this))
    }

    /**
     * Order matters: capture the record to fall back to, log out the current session, then log
     * into the target after a delay. Aborts and clears `switching` if the activity is no longer
     * alive.
     */
    private fun doRebootSwitch(target: LoginRecordObject) {
        if (!DensityUtils.isActivityAlive(activity)) {
            Logger5.error("[GlobalSwitch] doRebootSwitch aborted, activity not active")
            switching = false
            return
        }
        Logger5.error("[GlobalSwitch] doRebootSwitch, target=" + target.openId)

        // The in-progress flag is true unless the screen was opened from the launcher.
        LoginHelper.setLoginInProgress(isNotLauncherSource())
        val currentGroupId = getCurrentGroupId()
        if (currentGroupId != null) {
            LoginHelper.setCurrentGroupId(currentGroupId)
        }

        ZeroUsability.reportStepStart("Login", "switch_account", SwitchAccountSteps.REBOOT)

        // With no session there is nothing to log out, so the fallback record is cleared and
        // cancelling the dialog later only resets the view.
        if (!isLoggedIn()) {
            Logger5.error("[GlobalSwitch] doRebootSwitch: not login, skip localLogout")
            previousRecord = null
            ZeroUsability.reportStepSuccess("Login", "switch_account", SwitchAccountSteps.REBOOT)
            loginToRecord(target)
            return
        }

        // Taken from the in-memory list first; the async lookup below may replace it with the
        // stored record and apply that record's group id.
        previousRecord = findCurrentRecord()

        // The lookup's callback is not ordered against the logout that follows, so either may
        // finish first.
        recordDataSource?.getRecordByUidAsync(currentUid) { record: LoginRecordObject? ->
            if (record != null) {
                previousRecord = record
                val recordGroupId = record.groupId
                if (recordGroupId != null && recordGroupId.length > 0) {
                    LoginHelper.setCurrentGroupId(recordGroupId)
                }
            }
        }

        view.showLogoutInProcess(currentUid)
        LoginHelper.localLogout(activity, object : Callback<Void> {
            override fun onSuccess(data: Void?) {
                ZeroUsability.reportStepSuccess("Login", "switch_account", SwitchAccountSteps.REBOOT)
                // Logs into the target 1000 ms after logout. If the view went inactive in the
                // meantime, the switch is abandoned and `switching` is cleared.
                MainHandler.get().postDelayed({
                    if (!view.isActive()) {
                        switching = false
                    } else {
                        view.resetLoginStatus()
                        loginToRecord(target)
                    }
                }, 1000L)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                ZeroUsability.reportStepFail("Login", "switch_account", SwitchAccountSteps.REBOOT, errorCode, errorMsg)
                Logger5.error("[GlobalSwitch] localLogout error: " + errorCode + " " + errorMsg)
                LoginHelper.setLoginInProgress(false)
                view.resetLoginStatus()
                reportError(errorCode, errorMsg)
                switching = false
            }
        })
    }

    /**
     * Guards run in this order: null record, same uid, switch already running, no network. Only a
     * record that passes all of them starts a switch.
     */
    override fun switchAccount(record: LoginRecordObject?) {
        if (record == null) {
            Logger5.error("[GlobalSwitch] switchAccount guard: null record")
            return
        }
        // Tapping the current account opens the org switcher only when the global setting is off
        // and the profile has more than one org employee; otherwise nothing happens.
        if (record.openId == currentUid) {
            if (!ChatSettings.isEnableGlobal() && hasMultipleOrgs()) {
                Logger5.error("[GlobalSwitch] same uid + !enableGlobal + multi org, open switch org")
                activity.startActivity(Intent(activity, GlobalSwitchOrgActivity::class.java))
            } else {
                Logger5.error("[GlobalSwitch] switchAccount guard: same uid")
            }
            return
        }
        if (switching) {
            Logger5.error("[GlobalSwitch] switchAccount guard: already switching")
            return
        }
        // An offline tap toasts and marks that item as failed without setting `switching`.
        if (!DensityUtils.isNetworkConnected(activity)) {
            Logger5.error("[GlobalSwitch] no network, abort switch")
            DtToastTool.show(ResourceUtils.getString(R.string.network_no_connection), 0)
            view.setSwitchError(record.openId)
            return
        }
        // Set before doRebootSwitch so that a second tap during the logout or login is rejected at
        // the check above.
        switching = true
        doRebootSwitch(record)
    }

    /**
     * Prefers the converter's text, then the raw message, then an empty string. For example, a
     * null message and no converter result show "".
     */
    internal fun reportError(errorCode: String?, errorMessage: String?) {
        var message: String = errorMessage ?: ""
        val errorConverter: ErrorConverter? = AppContextHolder.get().errorConverter()
        if (errorConverter != null) {
            val converted: String? = errorConverter.processError(errorCode, errorMessage)
            if (converted != null) {
                message = converted
            }
        }
        DtToastTool.show(message, 0)
    }

    /**
     * A missing profile or employee list counts as 0. Two employees give true; one gives false.
     */
    private fun hasMultipleOrgs(): Boolean {
        val profile: UserProfileExtensionObject? = UserEngine.getInstance().getCurrentUserProfile()
        val employees: List<OrgEmployeeExtensionObject>? = profile?.orgEmployees
        return (employees?.size ?: 0) > 1
    }

    private fun isLoggedIn(): Boolean {
        return AppContextHolder.get().userSession().isLogin()
    }

    // Errors that only get a toast instead of the re-login dialog
    internal fun shouldSkipError(errorCode: String?): Boolean {
        // Offline counts as skippable for any code, so code "500" while offline also yields true.
        return "12304" == errorCode || !DensityUtils.isNetworkConnected(activity)
    }

    private fun applyCurrentGroup() {
        recordDataSource?.getRecordByUidAsync(currentUid) { loginRecordObject: LoginRecordObject? ->
            val recordGroupId = loginRecordObject?.groupId
            if (recordGroupId != null && recordGroupId.length > 0) {
                LoginHelper.setCurrentGroupId(recordGroupId)
            }
        }
    }

    /**
     * The list is cleared first, so a missing data source or a null result leaves it empty.
     */
    @Synchronized
    private fun buildAccountItems() {
        accountItems.clear()
        val records: Iterable<LoginRecordObject>? = recordDataSource?.getAllRecordsOrderByTime()
        if (records == null) {
            return
        }
        for (record in records) {
            val extensionObj: UserProfileExtensionObject? = ContactInterface.getInstance().getCachedUserProfile(record.openId)
            var orgInfo: OrgInfoObject? = null
            val employees: List<OrgEmployeeExtensionObject>? = extensionObj?.orgEmployees
            if (employees != null) {
                // Other accounts take their org from the first employee entry of their cached
                // profile, if there is one.
                val employeeExtensionObject: OrgEmployeeExtensionObject? = employees.firstOrNull()
                if (employeeExtensionObject != null) {
                    orgInfo = employeeExtensionObject.orgDetail
                }
            }
            // For the signed-in account the main org from the current profile replaces the cached
            // one, and becomes null if no main org is found.
            if (currentUid == record.openId) {
                val currentEmployeeObject: OrgEmployeeExtensionObject? =
                        UserUtils.getMainOrgEmployee(ContactInterface.getInstance().getCurrentUserProfile())
                orgInfo = currentEmployeeObject?.orgDetail
            }
            val status = if (record.openId == currentUid)
                GlobalSwitchAccountItem.Status.CURRENT else GlobalSwitchAccountItem.Status.NORMAL
            accountItems.add(GlobalSwitchAccountItem(
                    record,
                    orgInfo?.orgName,
                    orgInfo?.logoMediaId,
                    status))
        }
    }

    override fun destroy() {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    /**
     * Skipped if the activity has died. The message falls back from the error text to the default
     * session-expired text, then to "".
     */
    internal fun showSessionExpiredDialog(target: LoginRecordObject, errorCode: String?, errorMessage: String?) {
        if (!DensityUtils.isActivityAlive(activity)) {
            Logger5.error("[GlobalSwitch] dialog skipped, activity not active")
            return
        }
        val message: String = errorMessage
                ?: ResourceUtils.getString(R.string.dt_account_switch_session_expired_desc)
                ?: ""
        DDAppCompatAlertDialog.Builder(activity)
                .setTitle(R.string.dt_low_power_setting_back_layout_notice_title)
                .setMessage(message)
                .setPositiveButton(R.string.dt_log_in_again, DialogInterface.OnClickListener { dialog, which ->
                    reloginAccount(target)
                })
                .setNegativeButton(R.string.dt_common_switch_cancel, DialogInterface.OnClickListener { dialog, which ->
                    Logger5.error("[GlobalSwitch] dialog Not now")
                    // Cancel tries to log back into the account that was active before the switch.
                    restorePreviousAccount()
                })
                .show()
    }

    /**
     * With no fallback record this only resets the view. Otherwise it logs the previous account
     * back in, and RestoreLoginCallback handles the outcome.
     */
    private fun restorePreviousAccount() {
        val previous = previousRecord
        if (previous == null) {
            Logger5.error("[GlobalSwitch] cancel: no previous account to restore")
            view.resetLoginStatus()
            switching = false
            return
        }
        if (!DensityUtils.isActivityAlive(activity)) {
            Logger5.error("[GlobalSwitch] restore aborted, activity not active")
            switching = false
            return
        }
        Logger5.error("[GlobalSwitch] cancel: restore previous account, uid=" + previous.openId)
        // Set again because LocalLoginCallback cleared it before showing the dialog.
        switching = true
        view.showLoginInProcess(previous.openId)
        LoginHelper.localLogin(activity, previous, RestoreLoginCallback(previous, this))
    }

    /**
     * Logs out the current session, if any, then opens the login page with the target record.
     */
    private fun reloginAccount(record: LoginRecordObject) {
        Logger5.error("[GlobalSwitch] dialog Log in again, uid=" + record.openId)
        switching = true
        LoginHelper.setLoginInProgress(isNotLauncherSource())
        val currentGroupId = getCurrentGroupId()
        if (currentGroupId != null) {
            LoginHelper.setCurrentGroupId(currentGroupId)
        }
        applyCurrentGroup()

        // No session to close, so it navigates straight to login and clears `switching`.
        if (!isLoggedIn()) {
            Logger5.error("[GlobalSwitch] dialog Log in again: not login, skip localLogout")
            LoginNavigator.navigateToLogin(activity, record, false)
            switching = false
            return
        }

        view.showLogoutInProcess(currentUid)
        LoginHelper.localLogout(activity, object : Callback<Void> {
            override fun onSuccess(data: Void?) {
                LoginNavigator.navigateToLogin(activity, record, false)
                switching = false
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                Logger5.error("[GlobalSwitch] dialog Log in again logout error: " + errorCode + " " + errorMsg)
                LoginHelper.setLoginInProgress(false)
                view.resetLoginStatus()
                reportError(errorCode, errorMsg)
                switching = false
            }
        })
    }

    /**
     * A null source also counts as not the launcher, so it returns true.
     */
    private fun isNotLauncherSource(): Boolean {
        return !TextUtils.equals(sourceFrom, "source_launcher")
    }

    /**
     * Group id of the signed-in account's saved record; null when no item matches currentUid.
     */
    private fun getCurrentGroupId(): String? {
        val curRecord = findCurrentRecord()
        return curRecord?.groupId
    }

    companion object
}
