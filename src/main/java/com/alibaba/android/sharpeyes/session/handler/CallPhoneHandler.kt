/*
 * Builds one Bundle with the target's uid and name from a phone-call push and hands that same
 * Bundle to each view control of the flash session service; a push without a positive uid reaches
 * no view.
 */
package com.alibaba.android.sharpeyes.session.handler

import android.os.Bundle
import com.alibaba.android.sharpeyes.idl.sync.model.CallPhonePushModel
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import unnamed.BaseHandler
import unnamed.FlashSessionService
import unnamed.SeLogger

/** Hands the agent's request to phone a contact to the assistant's views. */
class CallPhoneHandler : BaseHandler() {

    fun handleCallPhonePush(model: CallPhonePushModel) {
        val targetUid = model.targetUid
        // Null, zero or negative uids, e.g. 0, stop here, so each Bundle built below holds a uid
        // above zero, while the name may be null.
        if (targetUid == null || targetUid <= 0L) {
            SeLogger.info(TAG, "[handleCallPhonePush] no target, skip")
            return
        }
        val data = Bundle().apply {
            putLong(KEY_TARGET_UID, targetUid)
            putString(KEY_TARGET_NAME, model.targetName)
        }
        // Without the service or its view controls no view is called, and the push is dropped
        // without a log.
        SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
            ?.getViewControls()?.values?.forEach { it.onCallPhone(data) }
    }

    companion object {
        private const val TAG = "CallPhoneHandler"
        const val KEY_TARGET_UID = "target_uid"
        const val KEY_TARGET_NAME = "target_name"
    }
}
