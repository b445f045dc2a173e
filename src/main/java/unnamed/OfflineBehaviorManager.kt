/*
 * Holds the offline-record behaviors keyed by class and passes the session lifecycle on to them.
 * onCreate registers the behaviors and creates them with the session. onRunning and onDestroy are
 * then sent to each behavior in registration order.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.offline.offlinerecord.OfflineRecordSession
import com.alibaba.dingtalk.flashminutes.offline.offlinerecord.behavior.FlashLanguageSettingBehavior

class OfflineBehaviorManager(val session: OfflineRecordSession) {
    /**
     * A LinkedHashMap keeps every lifecycle callback in registration order.
     */
    val behaviors: LinkedHashMap<Class<*>, OfflineBehavior> = LinkedHashMap()

    fun onCreate() {
        FlashLogger.d(TAG, "onCreate")
        behaviors.put(FlashLanguageSettingBehavior::class.java, FlashLanguageSettingBehavior())
        behaviors.put(ExtraBehavior::class.java, ExtraBehavior())
        behaviors.forEach { entry ->
            entry.value.onCreate(session)
        }
    }

    fun onDestroy() {
        FlashLogger.d(TAG, "onDestroy")
        // The map is not cleared here, so getBehavior still returns the destroyed instances.
        behaviors.forEach { entry ->
            entry.value.onDestroy()
        }
    }

    fun onRunning() {
        FlashLogger.d(TAG, "onRunning")
        behaviors.forEach { entry ->
            entry.value.onRunning()
        }
    }

    companion object {
        private const val TAG = "BehaviorManager"
    }

    /**
     * The lookup needs the exact class used as a key in onCreate. A null or unregistered class
     * returns null.
     */
    fun <T : OfflineBehavior> getBehavior(clazz: Class<*>?): T? {
        if (clazz == null) {
            return null
        }
        return behaviors[clazz] as? T
    }
}
