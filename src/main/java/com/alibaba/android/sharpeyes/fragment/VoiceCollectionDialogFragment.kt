/*
 * A two-button alert dialog: OK starts a server delete of the voiceprint for the current
 * organisation, and the delete's callback updates the shared user state held by the main UI
 * controller and reports the outcome in a toast.
 */
package com.alibaba.android.sharpeyes.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import unnamed.ErrorInfo
import unnamed.R
import unnamed.SeLogger

/**
 * Asks whether to record the owner's voiceprint again. Confirming deletes the voiceprint on the
 * server and marks it not collected, so the main page asks for a new recording; a failed delete
 * keeps the old voiceprint and says so.
 */
class VoiceCollectionDialogFragment : DialogFragment() {

    /**
     * Cancel has no listener, so it only closes the dialog; only OK reaches clearVoicePrint.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sharpeyes_voice_rerecord_title)
            .setMessage(R.string.sharpeyes_voice_rerecord_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> clearVoicePrint() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    private fun clearVoicePrint() {
        // The application context is taken before the call, so the toasts in the callback can
        // still show after this fragment is dismissed and detached, when requireContext would
        // throw.
        val appContext = requireContext().applicationContext
        val orgId = UserEngineInterface.getInstance().getCurrentOrgId()
        SharpEyesRpc.delVoicePrint(orgId, object : DDCallback<Void> {
            override fun onSuccess(result: Void?) {
                SeLogger.info(TAG, "[clearVoicePrint] deleted")
                // Only a successful delete clears the collected flag; on failure the flag stays as
                // it was.
                SharpEyesMainUIController.getInstance().getUserStateManager().setVoiceCollected(false)
                Toast.makeText(appContext, R.string.sharpeyes_voice_rerecord_done, Toast.LENGTH_SHORT).show()
            }

            override fun onFail(error: ErrorInfo?) {
                SeLogger.info(TAG, "[clearVoicePrint] failed: ", error)
                Toast.makeText(appContext, R.string.sharpeyes_voice_rerecord_failed, Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {
        private const val TAG = "VoiceCollectionDialog"
    }
}
