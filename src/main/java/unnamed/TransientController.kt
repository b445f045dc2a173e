/*
 * Passes main-page notices and incoming calls straight to the transient view. On an agent error it
 * first logs the error with the UI controller's current sub-status, then opens the error dialog.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.sharpeyes.communication.view.IViewControl
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainTransientView
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager

/**
 * Short-lived things over the main page: notices, an incoming meeting call, and the agent's error
 * dialog (leave the assistant, or reconnect its session).
 */
class TransientController(
    private val uiController: SharpEyesMainUIController,
    private val view: SharpEyesMainTransientView
) {

    fun showNotificationToast(type: IViewControl.NotificationType, content: String) {
        view.onShowNotificationToast(type, content)
    }

    fun showIncoming(session: IConfSession) {
        view.onShowIncoming(session)
    }

    fun showError(error: String) {
        Logger3.log(TAG, "[showError] $error, subStatus=${uiController.subStatusObservable.get()}")
        // The dialog gets three actions in order: the first exits through the host, the second
        // restarts the session on the session manager's singleton, and the third does nothing.
        view.showAgentErrorDialog(
            Runnable { view.exitSharpEyesByHost() },
            Runnable { SharpEyesSessionManager.getInstance().restartSession() },
            Runnable { }
        )
    }

    companion object {
        private const val TAG = "TransientController"
    }
}
