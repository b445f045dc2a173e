package unnamed

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.userbase.idl.PureGlobalizationLoginModel
import com.alibaba.wukong.auth.AuthService

/**
 * Manages global domain mapping.
 *
 * Listens for config gray changes via GaeaConfigInterface.
 * When the gray version changes, triggers a global domain mapping query.
 */
class GlobalDomainMappingManager private constructor() {

    /**
     * Config callbacks are posted to the main thread, so checkGrayVersion and cachedMapping are
     * driven from one thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Null means no baseline is recorded yet. The first checkGrayVersion call only stores the
     * value and does not query.
     */
    private var cachedMapping: String? = null

    /**
     * Listener for config gray changes.
     */
    private val configListener = object : ConfigChangeListener2 {
        override fun onChanged(group: String?, name: String?) {
            // Only the "global_domain_mapping_android" key in the general group triggers a check.
            // Other config changes are ignored.
            if (GROUP_GENERAL == group && "global_domain_mapping_android" == name) {
                mainHandler.post {
                    onConfigChanged(this@GlobalDomainMappingManager)
                }
            }
        }

        private fun onConfigChanged(manager: GlobalDomainMappingManager) {
            manager.checkGrayVersion()
        }
    }

    init {
        GaeaConfigInterface.getInstance().registerListener(GROUP_GENERAL, "global_domain_mapping_android", configListener)
    }

    /**
     * Clears all cached data.
     */
    fun clear() {
        // After clearing, the next checkGrayVersion call records a fresh baseline and does not
        // query.
        cachedMapping = null
        AppLogger.log(TAG, "Cleared all data")
    }

    /**
     * Triggers the domain mapping query if the user is logged in.
     */
    fun queryIfLoggedIn() {
        if (!AuthService.getInstance().isLogin()) {
            AppLogger.log(TAG, "User is not logged in, skip query")
        } else {
            queryDomainMapping()
        }
    }

    /**
     * Checks if gray version changed; if so, queries domain mapping.
     * The first call only records the current value.
     */
    fun checkGrayVersion() {
        // An absent key reads as "", so absent and empty count as the same value.
        val graySwitch = GaeaConfigInterface.getInstance().getConfigValue(
            GROUP_GENERAL,
            "global_domain_mapping_android",
            ""
        )
        val cached = cachedMapping
        if (cached == null) {
            cachedMapping = graySwitch
            return
        }
        if (TextUtils.equals(cached, graySwitch)) {
            return
        }
        // The new value is stored before querying, so a repeated notification with the same value
        // does not query again.
        cachedMapping = graySwitch
        AppLogger.log(TAG, "Gray version changed, triggering query")
        queryIfLoggedIn()
    }

    /**
     * Queries global domain mapping from the server.
     */
    fun queryDomainMapping() {
        AppLogger.log(TAG, "Performing global domain mapping query")
        DomainMappingQueryCallback().let {
            GlobalizationLoginService.getInstance().queryGlobalDomainMapping(it)
        }
    }

    /**
     * Callback for the global domain mapping query.
     * Updates the global host map and client global unit via AuthService.
     */
    class DomainMappingQueryCallback : DataCallback<PureGlobalizationLoginModel>() {
        override fun onDataReceived(data: PureGlobalizationLoginModel?) {
            super.onDataReceived(data)
            // Login is checked again here because the user may log out while the query is in
            // flight.
            if (!AuthService.getInstance().isLogin()) {
                AppLogger.log(TAG, "Query result discarded, user is not logged in")
                return
            }
            AppLogger.log(TAG, "Global domain mapping query success")
            // The host map and the global unit are updated only when the map is non-null.
            // Otherwise both keep their previous values.
            if (data != null && data.centerToCurUnitDomainMap != null) {
                AuthService.getInstance().updateGlobalHostMap(data.centerToCurUnitDomainMap)
                AuthService.getInstance().updateClientGlobalUnit(data.clientGlobalUnit)
            }
        }

        override fun onException(code: String?, reason: String?) {
            super.onException(code, reason)
            AppLogger.log(TAG, "Global domain mapping query failed, code: $code, reason: $reason")
        }
    }

    companion object {
        private const val TAG = "GlobalDomainMappingManager"
        private val GROUP_GENERAL = "general"

        @Volatile
        private var INSTANCE: GlobalDomainMappingManager? = null

        /**
         * Get or create the singleton instance.
         */
        fun get(): GlobalDomainMappingManager {
            // Double-checked locking with @Volatile INSTANCE, so only one manager, and one
            // listener registration, is created.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: GlobalDomainMappingManager().also {
                    INSTANCE = it
                }
            }
        }
    }
}
