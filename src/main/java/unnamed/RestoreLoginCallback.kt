/*
 * Receives the result of logging the previous account back in after the user cancels. Success
 * reboots to home; failure resets the view, shows the error and clears `switching` so that another
 * switch can start.
 */
package unnamed

import com.alibaba.android.user.login.change.Callback
import com.alibaba.android.user.login.change.model.LoginRecordObject

class RestoreLoginCallback(
    private val previous: LoginRecordObject,
    private val presenter: GlobalSwitchAccountPresenter
) : Callback<Void> {

    override fun onSuccess(data: Void?) {
        Logger5.error("[GlobalSwitch] restore success, uid=" + previous.openId)
        AppRebooter.rebootToHome(presenter.activity)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        Logger5.error("[GlobalSwitch] restore error: " + errorCode + " " + errorMessage)
        presenter.view.resetLoginStatus()
        presenter.reportError(errorCode, errorMessage)
        presenter.switching = false
    }
}
