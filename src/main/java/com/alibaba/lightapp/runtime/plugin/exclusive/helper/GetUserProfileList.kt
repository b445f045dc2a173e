package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.CallResult

/** The profiles of the users, from the contacts module. */
internal suspend fun getUserProfileList(uids: List<Long>): CallResult<List<UserProfileObject?>> =
    suspendCancellableCoroutine { continuation ->
        ContactInterface.getInstance().getUserProfileList(uids, object : ApiEventListener<List<UserProfileObject>> {
            override fun onDataReceived(data: List<UserProfileObject>?) {
                if (continuation.isActive) continuation.resume(CallResult.success(data))
            }

            override fun onException(code: String?, reason: String?) {
                if (continuation.isActive) continuation.resume(CallResult.failure(code, reason))
            }

            override fun onProgress(data: Any?, progress: Int) {
            }
        })
    }
