/*
 * Holds the account's permission decisions as an immutable map and answers allow checks from it.
 * executeLoad registers a listener on the "mail_sdk_sp" preferences and loads decisions with
 * fromCache set to true. When this account's cache key changes, the decisions reload with
 * fromCache set to false. onRelease unregisters the listener and empties the map.
 */
package com.alibaba.alimei.sdk.displayer

import android.content.SharedPreferences
import android.text.TextUtils
import com.alibaba.alimei.base.utils.PreferenceUtils
import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.restfulapi.request.data.DenyAction
import com.alibaba.alimei.restfulapi.response.data.gateway.Decision
import com.alibaba.alimei.restfulapi.response.data.gateway.DecisionResult
import java.util.Collections
import java.util.HashMap
import unnamed.AppContextHolder2
import unnamed.MailLogger
import unnamed.PermissionPreferences

class PermissionDisplayer(accountName: String?) : AbsPermissionDisplayer(accountName) {
    /**
     * Volatile so that a map swapped in by the callback is visible to readers. The map is always
     * replaced whole, never mutated.
     */
    @Volatile
    private var decisions: Map<DenyAction, Decision> = emptyMap()

    private val changedListener: SharedPreferences.OnSharedPreferenceChangeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
            // Only writes to this account's permission cache key trigger a reload; other keys in
            // the same preferences are ignored.
            if (TextUtils.equals(key, PermissionPreferences.getCacheKey(accountName))) {
                loadPermissionCache(false)
            }
        }
    }


    /**
     * Passes fromCache to checkAccess and rebuilds the whole decision map from the result.
     */
    private fun loadPermissionCache(fromCache: Boolean) {
        AppContextHolder2.getMailApi(accountName)
                .checkAccess(fromCache, object : SDKListener<DecisionResult?>{
                    override fun onSuccess(data: DecisionResult?) {
                        // Entries with a null key or decision are skipped, and a later duplicate
                        // key overwrites an earlier one. A null result or null entry list yields
                        // an empty map.
                        val decisions = HashMap<DenyAction, Decision>()
                        if (data != null) {
                            val entries = data.entries
                            if (entries != null) {
                                for (item in entries) {
                                    val action = item.key
                                    val decision = item.decision
                                    if (action != null && decision != null) {
                                        decisions[action] = decision
                                    }
                                }
                            }
                        }
                        // Wrapped as unmodifiable because allDecisions hands this same map to
                        // callers.
                        this@PermissionDisplayer.decisions = Collections.unmodifiableMap(decisions)
                        notifyDataChanged()
                    }

                    // On failure the previous decisions remain and no change is notified.
                    override fun onException(exception: AlimeiSdkException) {
                        MailLogger.logTaggedThrowableDebug(
                                TAG,
                                "[loadPermissionCache] query local permission cache fail",
                                exception
                        )
                    }
                })
    }

    override fun executeLoad() {
        super.executeLoad()
        try {
            // A registration failure is only logged; the initial load still runs, but without
            // reloads on preference changes.
            PreferenceUtils.registerOnSharedPreferenceChangeListener(AppContextHolder2.getContext(), "mail_sdk_sp", changedListener)
        } catch (ignore: Throwable) {
            MailLogger.logTaggedThrowableDebug(TAG, "[executeLoad] register SharedPreferenceChanged fail", ignore)
        }
        loadPermissionCache(true)
    }

    override fun onRelease() {
        super.onRelease()
        try {
            PreferenceUtils.unregisterOnSharedPreferenceChangeListener(AppContextHolder2.getContext(), "mail_sdk_sp", changedListener)
        } catch (ignore: Throwable) {
            MailLogger.logTaggedThrowableDebug(TAG, "[onRelease] unregister SharedPreferenceChanged fail", ignore)
        }
        // After release isAllow returns true for every action.
        decisions = emptyMap()
    }

    override val allDecisions: Map<DenyAction, Decision>
        get() = decisions

    override fun isAllow(action: DenyAction): Boolean {
        // Only an explicit DENY blocks: an action missing from the map, or with any other
        // decision, is allowed.
        return decisions[action] !== Decision.DENY
    }

    companion object {
        private const val TAG = "PermissionDisplayer"
    }
}
