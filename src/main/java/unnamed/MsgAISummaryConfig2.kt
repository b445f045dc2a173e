/*
 * Builds the list of AI message-summary rules from several IM-module Gaea keys. Each key's JSON is
 * parsed into MsgAISummaryRules and memoised in RULES_CACHE. On first use, a change listener is
 * registered for that key. A config change evicts only that key's entry, so the next loadRules
 * call re-reads and re-parses just that key. clearCache drops both maps.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkim.ai.summary.model.MsgAISummaryRules

/**
 * 消息 AI 总结配置
 */
internal class MsgAISummaryConfig2 {
    companion object {
        private const val TAG = "MsgAISummaryConfigV2"

        // 缓存消息摘要规则
        private val RULES_CACHE = mutableMapOf<String, MsgAISummaryRules>()
        // 缓存监听器
        private val LISTENER_CACHE = HashMap<String, ConfigChangeListener2>()

        /**
         * 清理缓存
         */
        fun clearCache() {
            Logger.e(TAG, "clearCache")
            RULES_CACHE.clear()
            // Only the local record of listeners is cleared, so the next loadRules call registers
            // a fresh listener for every key.
            LISTENER_CACHE.clear()
        }

        /**
         * @return 返回所有线上AI Summary配置的规则
         */
        fun loadRules(): List<MsgAISummaryRules> {
            val rules = mutableListOf<MsgAISummaryRules>()
            val keys = mutableListOf<String>()
            // Any environment value other than 2 adds the pre key. The result then keeps key
            // order: pre, image, video, textlink, main.
            if (ContactInterface.getInstance().getEnvironment() != 2) {
                // 预发环境先查预发配置
                keys.add("message_ai_summary_cfg_pre")
            }
            keys.add("message_ai_summary_cfg_image")
            keys.add("message_ai_summary_cfg_video")
            keys.add("message_ai_summary_cfg_textlink")
            // 查询正式配置
            keys.add("message_ai_summary_cfg")
            for (key in keys) {
                // Registration comes before the cache lookup, so a key gets a listener even when
                // its config is empty or fails to parse.
                registerListener(key)
                val ruleCache = RULES_CACHE[key]
                if (ruleCache != null) {
                    rules.add(ruleCache)
                    continue
                }
                val config = GaeaConfigInterface.getInstance().getString(
                    Module.IM.value, key, ""
                )
                // An empty config, or JSON that parses to null, is not cached, so it is fetched
                // again on every call.
                if (config.isEmpty()) {
                    continue
                }
                Logger.e(TAG, "config $key:$config")
                val ruleCfg = JsonUtils.fromJson(
                    config,
                    MsgAISummaryRules::class.java
                )
                if (ruleCfg != null) {
                    RULES_CACHE.put(key, ruleCfg)
                    rules.add(ruleCfg)
                }
            }
            return rules
        }

        private fun registerListener(key: String) {
            if (LISTENER_CACHE.containsKey(key)) {
                return
            }
            val listener = ModuleConfigListener()
            LISTENER_CACHE.put(key, listener)
            GaeaConfigInterface.getInstance().registerListener(Module.IM.value, key, listener)
        }

        class ModuleConfigListener : ConfigChangeListener2 {
            override fun onChanged(module: String?, key: String?) {
                Logger.e(TAG, "config changed, module:$module, key:$key")
                // A null key goes to remove unchanged; other keys' cached rules stay valid.
                RULES_CACHE.remove(key)
            }
        }
    }
}
