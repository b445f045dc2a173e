/*
 * Receives the result of logging into the chosen record. Success reboots to home. Failure marks
 * the item as failed and clears `switching`, then either shows a toast or opens the
 * session-expired dialog.
 */
package unnamed

import com.alibaba.android.user.login.change.Callback
import com.alibaba.android.user.login.change.model.LoginRecordObject
import com.alibaba.doraemon.usability.ZeroUsability

class LocalLoginCallback(
    private val loginRecord: LoginRecordObject,
    private val presenter: GlobalSwitchAccountPresenter
) : Callback<Void> {

    override fun onSuccess(data: Void?) {
        ZeroUsability.reportStepSuccess("Login", "switch_account", SwitchAccountSteps.LOCAL_LOGIN)
        Logger5.error("[GlobalSwitch] localLogin success, go home/reboot, uid=" + loginRecord.openId)
        AppRebooter.rebootToHome(presenter.activity)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        ZeroUsability.reportStepFail("Login", "switch_account", SwitchAccountSteps.LOCAL_LOGIN, errorCode, errorMessage)
        Logger5.error("[GlobalSwitch] localLogin error: " + errorCode + " " + errorMessage)
        presenter.view.setSwitchError(loginRecord.openId)
        presenter.switching = false
        // Error code 12304 or no network only shows a toast; any other error opens the dialog that
        // offers to log in again or restore the previous account.
        if (presenter.shouldSkipError(errorCode)) {
            presenter.reportError(errorCode, errorMessage)
        } else {
            presenter.showSessionExpiredDialog(loginRecord, errorCode, errorMessage)
        }
    }
}
