/*
 * Wraps one named private SharedPreferences file and reads and writes long values under either the
 * raw key or a key prefixed with the current account's uid. The prefixed form lets the same
 * logical key hold a separate value for each account.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.doraemon.utils.StringUtils

open class BaseSp(spName: String) {

    val preferences: SharedPreferences

    companion object {
        /**
         * 返回key对应的uid版本，userId + "_" + key
         */
        fun buildUidKey(key: String): String {
            // The uid is read on every call, so the key follows whichever account is current at
            // that moment; for example, uid 123 and key "k" give "123_k".
            return StringUtils.getAppendString(
                AppContextHolder.getInstance().getAccountService().getCurrentUid().toString(), "_", key
            )
        }
    }

    init {
        AppLogger.info("dingtalkbase", "BaseSp", "create sp:$spName")
        preferences = SharedPreferencesWrapper(
            AppContextHolder.getInstance().getApplicationContext().getSharedPreferences(
                spName, Context.MODE_PRIVATE
            )
        )
    }

    /**
     * 私有接口：根据key是否需要带用户id后缀的key
     */
    private fun buildKey(key: String, applyUserIdSuffix: Boolean): String {
        return if (!applyUserIdSuffix) key else buildUidKey(key)
    }

    /**
     * Reads and writes must pass the same applyUserIdSuffix value, or they address different
     * stored keys.
     */
    fun getLong(key: String, defaultValue: Long, applyUserIdSuffix: Boolean): Long {
        return preferences.getLong(buildKey(key, applyUserIdSuffix), defaultValue)
    }

    fun putLong2(key: String, value: Long, applyUserIdSuffix: Boolean) {
        preferences.edit().putLong(buildKey(key, applyUserIdSuffix), value).apply()
    }
}
