/*
 * Answers boolean and string config lookups through LemonConfigProvider, keeping results in a
 * concurrent map only for keys flagged constant. A cached constant key skips both the provider and
 * the reporter; every provider read is reported with the value and the default. clearCache drops
 * all cached values, so the next lookup of each key reads and reports again.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey
import com.alibaba.android.dingtalk.config.lemon.core.ILemonConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * 柠檬开关缓存类
 */
class LemonConfigCache : ILemonConfig {
    private val configCache: ConcurrentHashMap<ConfigKey, Any> = ConcurrentHashMap()

    override fun getLemonBooleanValue(configKey: ConfigKey, orgId: Long, defValue: Boolean): Boolean {
        val isConstant = configKey.isConstantKey()
        if (isConstant) {
            val cacheValue = configCache[configKey]
            // The type check doubles as a presence check: a missing key, or one holding the other
            // type, falls through to the provider.
            if (cacheValue is Boolean) {
                return cacheValue
            }
        }
        val originValue = LemonConfigProvider.getLemonBooleanValue(configKey, orgId, defValue)
        if (isConstant) {
            // The provider result may equal defValue, and once cached it is returned for later
            // calls whatever defValue they pass.
            configCache[configKey] = originValue
        }
        // Non-constant keys reach this line on every call.
        LemonConfigReporter.report(configKey.model.value, configKey.value, originValue, defValue, orgId)
        return originValue
    }

    override fun getLemonStringValue(configKey: ConfigKey, orgId: Long, defValue: String): String {
        val isConstant = configKey.isConstantKey()
        if (isConstant) {
            val cacheValue = configCache[configKey]
            if (cacheValue is String) {
                return cacheValue
            }
        }
        val originValue = LemonConfigProvider.getLemonStringValue(configKey, orgId, defValue)
        if (isConstant) {
            configCache[configKey] = originValue
        }
        LemonConfigReporter.report(configKey.model.value, configKey.value, originValue, defValue, orgId)
        return originValue
    }

    fun clearCache() {
        configCache.clear()
    }

    private fun ConfigKey.isConstantKey(): Boolean {
        return this.isConstant
    }
}
