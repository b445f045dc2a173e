/*
 * Caches the message AI summary rules parsed from the IM config key message_ai_summary_cfg and
 * drops the cache when that config changes. loadRules fills the cache from getRawConfig on first
 * use, and the listener registered when the companion is initialised calls clearCache then
 * loadRules so the next read sees fresh rules. All methods defer to `$surgeonFlag` when
 * InstrumentAPI reports support for their key.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.android.dingtalkim.ai.summary.model.MsgAISummaryRules
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

/**
 * 消息AI摘要配置
 */
class MsgAISummaryConfig {

    /**
     * 本地缓存相关方法
     */
    companion object {

        private const val TAG = "MsgAISummaryConfig"

        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

        /**
         * 摘要生成的规则
         */
        private var rules: MsgAISummaryRules? = null

        init {
            // Runs once, when the companion object is first initialised, so the listener exists
            // only after some member of the companion has been used.
            GaeaConfigInterface.getInstance()
                .registerListener(Module.IM.getValue(), "message_ai_summary_cfg", object : ConfigChangeListener2 {
                    override fun onChanged(module: String?, key: String?) {
                        if (InstrumentAPI.support(`$surgeonFlag`, "-811096039")) {
                            `$surgeonFlag`!!.`surgeon$dispatch`("-811096039", arrayOf<Any?>(this, module, key))
                            return
                        }
                        MonkeyLogger.e(TAG, "config changed, module:$module, key:$key")
                        clearCache()
                        loadRules()
                    }
                })
        }

        @JvmStatic
        fun clearCache() {
            if (InstrumentAPI.support(`$surgeonFlag`, "1498787624")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("1498787624", arrayOf<Any>(this))
                return
            }
            MonkeyLogger.e(TAG, "clearCache")
            // Setting rules to null is what forces the next loadRules to read and parse the config
            // again.
            rules = null
        }

        fun getRawConfig(): String {
            return if (InstrumentAPI.support(`$surgeonFlag`, "976666056")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("976666056", arrayOf<Any>(this)) as String
            } else GaeaConfigInterface.getInstance().getConfig(Module.IM.getValue(),
                "message_ai_summary_cfg", "")
        }

        fun loadRules(): MsgAISummaryRules? {
            if (InstrumentAPI.support(`$surgeonFlag`, "2051307077")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("2051307077", arrayOf<Any>(this)) as MsgAISummaryRules?
            }
            // A cached result is returned as is; a null rules value, including one left by an
            // empty config, makes every call read the config again.
            if (rules != null) {
                return rules
            }

            val config = getRawConfig()
            rules = if (config.isEmpty()) null else {
                MonkeyLogger.e(TAG, "config:${config}")
                JsonUtils.parseObject(config, MsgAISummaryRules::class.java
                )
            }
            return rules
        }
    }

}
