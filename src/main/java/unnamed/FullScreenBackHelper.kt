/*
 * Handles a back action in a conference by clearing the tracked focus and then syncing the full
 * screen consumer with the session's view state. doBack does nothing unless LocalFocusManager
 * reports a focused node. Otherwise the work is posted through the session's AdapterV3 when one
 * exists, and runs at once when it does not.
 */
package unnamed

import com.alibaba.android.moziapp.extra.FocusManager
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.manager.LocalFocusManager
import com.alibaba.android.teleconf.mozi.manager.MCSViewState
import com.alibaba.android.teleconf.mozi.v3.conf.running.IBackAction
import com.alibaba.android.teleconf.mozi.v3.conf.running.IFullScreenConsumer

class FullScreenBackHelper {
    companion object : IBackAction {
        @JvmStatic
        override fun doBack(session: IConfSession?, consumer: IFullScreenConsumer?) {
            if (session == null) {
                return
            }
            if (!isFocusTracked(session)) {
                return
            }

            val runnable = Runnable {
                clearFocus(session)
                if (consumer != null) {
                    // Full screen is requested only when the session is valid and its view state
                    // says full screen. A missing view state counts as false.
                    val shouldFullScreen = session.run {
                        ConfSessionUtils.isValid(this) && MCSViewState.of(this)?.isFullScreen() == true
                    }
                    consumer.toggleFullScreen(shouldFullScreen)
                }
            }
            val adapterV3 = AdapterV3.getInstance(session)
            if (adapterV3 != null) {
                adapterV3.post {
                    runnable.run()
                }
            } else {
                runnable.run()
            }
        }

        /**
         * Clears both the FocusManager focus and the local focused member node, and tags the local
         * change with "back".
         */
        fun clearFocus(session: IConfSession?) {
            FocusManager.getInstance(session)?.setFocus(null)
            LocalFocusManager.getInstance(session)?.focusMemberNode(null, "back")
        }

        @JvmStatic
        fun isFocusTracked(confSession: IConfSession?): Boolean {
            val focusManager = LocalFocusManager.getInstance(confSession)
            return focusManager?.focusedNode != null
        }
    }
}
