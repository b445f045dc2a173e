/*
 * Keeps a map from string keys to dialogs and logs each registration and removal. findInstance
 * gets the manager for a conference session through findManager.
 */
package unnamed

import androidx.appcompat.app.AppCompatDialog
import com.alibaba.android.mozisdk.conf.IConfSession

class ConfDialogManager : BaseConfManager() {

    val dialogs = mutableMapOf<String, AppCompatDialog>()

    fun registerDialog(key: String, dialog: AppCompatDialog) {
        logMessage("registerDialog key=$key")
        // A duplicate key replaces the earlier dialog in the map. The earlier dialog is not
        // dismissed here.
        dialogs[key] = dialog
    }

    fun unregisterDialog(key: String): AppCompatDialog? {
        val removed = dialogs.remove(key)
        logMessage("unregisterDialog key=$key hasDialog=${removed != null}")
        return removed
    }

    companion object {
        @JvmStatic
        fun findInstance(confSession: IConfSession?): ConfDialogManager? {
            // The nullable cast passes a null result from findManager straight through.
            return findManager(confSession, ConfDialogManager::class.java) as ConfDialogManager?
        }

        fun logMessage(message: String) {
            Logger2.log("ConfDialogManager", message)
        }
    }
}
