/*
 * Supplies a PlayerSlsConfig to an SlsCallback, either from a preferences cache or from
 * LiveResourceService. getSlsConfig reads the cached JSON unless told not to, and returns it if
 * isCacheValid finds its expiry in the future; otherwise it calls fetchRemoteSlsConfig. The remote
 * result passes through RemoteSlsConfigConverter, which maps the response with toPlayerSlsConfig,
 * and into RemoteSlsCallbackAdapter. The adapter saves a non-null result under the same
 * preferences key before reporting success, and reports failure otherwise. Every method first
 * hands the call to its class's surgeon hook when InstrumentAPI.support accepts its key.
 */
package unnamed

import com.alibaba.android.dingtalk.videokit.monitor.sls.PlayerSlsConfig
import com.alibaba.android.dingtalk.videokit.monitor.sls.SlsCallback
import com.alibaba.android.dingtalk.videokit.monitor.sls.rpc.GetSLSConfigReqModel
import com.alibaba.android.dingtalk.videokit.monitor.sls.rpc.GetSLSConfigRspModel
import com.alibaba.android.dingtalk.videokit.monitor.sls.rpc.LiveResourceService
import com.alibaba.android.dingtalkbase.sls.SlsConfig
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.Callback

class SlsConfigs {
    /**
     * This is a named companion, so its members are reached as SlsConfigs.getSlsConfig or through
     * SlsConfigs.SlsConfigFetcher, and the nested classes call it by that name.
     */
    companion object SlsConfigFetcher {
        private var surgeonFlag: ISurgeon? = null

        fun toPlayerSlsConfig(model: GetSLSConfigRspModel?): PlayerSlsConfig? {
            if (InstrumentAPI.support(surgeonFlag, "-1154359444")) {
                return surgeonFlag!!.`surgeon$dispatch`(
                    "-1154359444",
                    arrayOf<Any?>(this, model)
                ) as PlayerSlsConfig?
            }
            if (model == null) {
                return null
            }
            // Copies each response field one to one. cacheExpiredAtMs carries the expiry that
            // isCacheValid later compares with the clock.
            val slsConfig = PlayerSlsConfig()
            slsConfig.accessKeyId = model.accessKeyId
            slsConfig.accessKeySecret = model.accessKeySecret
            slsConfig.stsToken = model.stsToken
            slsConfig.endpoint = model.endpoint
            slsConfig.logProject = model.logProject
            slsConfig.logStore = model.logStore
            slsConfig.packageIntervalMs = model.packageIntervalMs
            slsConfig.playerBizTypeList = model.playerBizTypeList
            slsConfig.cacheExpiredAtMs = model.cacheExpiredAtMs
            return slsConfig
        }

        /**
         * With useCache false the cache is never read, so playerSlsConfig stays null, isCacheValid
         * returns false and the config always comes from remote.
         */
        fun getSlsConfig(callback: SlsCallback, useCache: Boolean = true) {
            if (InstrumentAPI.support(surgeonFlag, "-850621810")) {
                surgeonFlag!!.`surgeon$dispatch`(
                    "-850621810",
                    arrayOf<Any>(this, callback, java.lang.Boolean.valueOf(useCache))
                )
                return
            }
            var playerSlsConfig: PlayerSlsConfig? = null
            if (useCache) {
                playerSlsConfig = getCachedSlsConfig()
                if (playerSlsConfig == null) {
                    DeviceLogger.log(
                        "[SlsConfigFetcher]: ",
                        "No cached SlsConfig found, fetching from remote"
                    )
                }
            }
            // A cached config that exists but has expired also falls through to the remote fetch,
            // and the callback is answered on only one of the two paths.
            if (isCacheValid(playerSlsConfig)) {
                DeviceLogger.log("[SlsConfigFetcher]: ", "getSlsConfig success from cache")
                callback.onSuccess(playerSlsConfig)
            } else {
                DeviceLogger.log("[SlsConfigFetcher]: ", "Fetching SlsConfig from remote")
                fetchRemoteSlsConfig(callback)
            }
        }

        fun getCachedSlsConfig(): PlayerSlsConfig? {
            if (InstrumentAPI.support(surgeonFlag, "-74014132")) {
                return surgeonFlag!!.`surgeon$dispatch`(
                    "-74014132",
                    arrayOf<Any>(this)
                ) as PlayerSlsConfig?
            }
            DeviceLogger.log("[SlsConfigFetcher]: ", "getSlsConfigFromCache")
            val deviceSlsConfigJson =
                PreferenceUtils2.getDefaultString("sp_key_video_sls_config", "")
            // Reads back what saveConfig stored under the same key, parsed as PlayerSlsConfig.
            return JsonUtils.parseObject(deviceSlsConfigJson, PlayerSlsConfig::class.java)
        }

        fun fetchRemoteSlsConfig(callback: SlsCallback) {
            if (InstrumentAPI.support(surgeonFlag, "-1921316106")) {
                surgeonFlag!!.`surgeon$dispatch`("-1921316106", arrayOf<Any>(this, callback))
                return
            }
            DeviceLogger.log("[SlsConfigFetcher]: ", "getSlsConfigFromRemote")
            val model = GetSLSConfigReqModel()
            model.source = "player"
            // The adapter wraps the caller's callback and the converter wraps the adapter. The
            // service only sees the converter, whose convertDo turns the response model into a
            // PlayerSlsConfig.
            val remoteCallback = RemoteSlsCallbackAdapter(callback)
            val iCallback = RemoteSlsConfigConverter(remoteCallback)
            val liveResourceService = ServiceLocator2.getService(LiveResourceService::class.java)
            liveResourceService.getSLSConfig(model, iCallback)
        }

        fun saveConfig(slsConfig: SlsConfig) {
            if (InstrumentAPI.support(surgeonFlag, "-455211432")) {
                surgeonFlag!!.`surgeon$dispatch`("-455211432", arrayOf<Any>(this, slsConfig))
                return
            }
            DeviceLogger.log("[SlsConfigFetcher]: ", "saveConfig")
            // Overwrites any earlier cached config, and a later getSlsConfig reads this JSON back.
            PreferenceUtils2.putDefaultString(
                "sp_key_video_sls_config",
                JsonUtils.toJsonString(slsConfig)
            )
        }

        fun isCacheValid(slsConfig: PlayerSlsConfig?): Boolean {
            if (InstrumentAPI.support(surgeonFlag, "1444763338")) {
                return surgeonFlag!!.`surgeon$dispatch`(
                    "1444763338",
                    arrayOf<Any?>(this, slsConfig)
                ) as Boolean
            }
            if (slsConfig == null) {
                return false
            }
            val cacheExpiredAtMs = slsConfig.cacheExpiredAtMs
            // Example: an expiry 60000 ms after now is valid, while a null expiry, or one at or
            // before now, is not.
            return if (cacheExpiredAtMs != null && cacheExpiredAtMs.toLong() > System.currentTimeMillis()) {
                true
            } else false
        }
    }

    /**
     * Its convertDo returns null for a null response, which the adapter then reports as a failure.
     */
    class RemoteSlsConfigConverter(realCallback: RemoteSlsCallbackAdapter) :
        VoidCallbackConverter<GetSLSConfigRspModel, PlayerSlsConfig>(realCallback) {
        companion object {
            private var surgeonFlag: ISurgeon? = null
        }

        override fun convertDo(model: GetSLSConfigRspModel?): PlayerSlsConfig? {
            return if (InstrumentAPI.support(surgeonFlag, "1600670600")) {
                surgeonFlag!!.`surgeon$dispatch`(
                    "1600670600",
                    arrayOf<Any?>(this, model)
                ) as PlayerSlsConfig?
            } else SlsConfigFetcher.toPlayerSlsConfig(model)
        }
    }

    class RemoteSlsCallbackAdapter(private val callback: SlsCallback) :
        Callback<PlayerSlsConfig> {
        companion object {
            private var surgeonFlag: ISurgeon? = null
        }

        override fun onSuccess(playerSlsConfig: PlayerSlsConfig?) {
            if (InstrumentAPI.support(surgeonFlag, "962816568")) {
                surgeonFlag!!.`surgeon$dispatch`("962816568", arrayOf<Any?>(this, playerSlsConfig))
                return
            }
            // A null response model reaches here as null through toPlayerSlsConfig, so it becomes
            // onFailed instead of a success.
            if (playerSlsConfig == null) {
                DeviceLogger.log("[SlsConfigFetcher]: ", "getSlsConfigFromRemote success but model is null")
                callback.onFailed("getSlsConfigFromRemote success but model is null")
                return
            }
            // Saving before notifying means the cache already holds this config when the callback
            // runs.
            SlsConfigFetcher.saveConfig(playerSlsConfig)
            callback.onSuccess(playerSlsConfig)
        }

        /**
         * Progress is not forwarded, so outside the hook this method does nothing.
         */
        override fun onProgress(data: PlayerSlsConfig?, progress: Int) {
            if (InstrumentAPI.support(surgeonFlag, "1920788533")) {
                surgeonFlag!!.`surgeon$dispatch`(
                    "1920788533",
                    arrayOf<Any?>(this, data, java.lang.Integer.valueOf(progress))
                )
            }
        }

        /**
         * Service errors become onFailed with the code and reason in the message, and nothing is
         * cached.
         */
        override fun onException(errorCode: String?, reason: String?) {
            if (InstrumentAPI.support(surgeonFlag, "-1610071600")) {
                surgeonFlag!!.`surgeon$dispatch`("-1610071600", arrayOf<Any?>(this, errorCode, reason))
                return
            }
            DeviceLogger.log("[SlsConfigFetcher]: ", "getSlsConfigFromRemote onException $errorCode $reason")
            callback.onFailed("getSlsConfigFromRemote onException $errorCode $reason")
        }
    }
}
