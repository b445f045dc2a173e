/*
 * Keeps one process-wide language configuration for LLM auto-translation and answers language-name
 * lookups from it. The configuration is built in layers: a default config from the loader, a
 * bundled V1 list staged in pendingConfig, a versioned bundled V2 list, and a remote list fetched
 * when the server's version differs from the local one. cachedConfig, configVersion and
 * pendingConfig are shared across threads, and every write to them happens while holding this
 * object's monitor. Once configVersion is set, bundled V1 and V2 reads no longer replace the
 * configuration. A conversation load runs getConfig, then an optional V2 read, then a version RPC,
 * and a full fetch only when the versions differ.
 */
package com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig

import android.text.TextUtils
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.chat.translate.TranslateLlmRpcApi
import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.idl.model.TranslateLangConfig
import com.alibaba.android.dingtalkim.models.idl.TranslateLanguageConfigModel
import com.alibaba.doraemon.Doraemon
import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.im.Conversation
import com.google.gson.reflect.TypeToken
import java.util.Locale
import unnamed.AppContextHolder
import unnamed.AutoTranslateUtil
import unnamed.DataCallback
import unnamed.TaskRunner
import unnamed.FeatureSwitch2
import unnamed.LanguageConfig
import unnamed.LanguageConfigResponse
import unnamed.LanguageConfigStore
import unnamed.LanguageConfigVersionResponse
import unnamed.Logger
import unnamed.PreferenceUtils2
import unnamed.R
import unnamed.TranslateLanguageConfigLoader

object AiAutoTranslateLanguageConfigManager {

    // 使用 @Volatile 确保多线程可见性，多个线程都能读取到最新值。
    @Volatile
    private var cachedConfig: LanguageConfig? = null
    // 已加载配置的版本号；为空表示尚未加载带版本号的配置。
    @Volatile
    private var configVersion: Long? = null
    // 异步读取到的待切换配置。
    private var pendingConfig: LanguageConfig? = null

    /**
     * Written by updateConfig and after a remote version change; nothing in this object reads it
     * back.
     */
    private val store = LanguageConfigStore()

    /**
     * Supplies the default configuration and reads the bundled JSON lists by resource path.
     */
    private val configLoader = TranslateLanguageConfigLoader()

    /**
     * 会话开启大模型发送或接收翻译时，按会话加载语言配置。
     */
    fun loadForConversation(conversation: Conversation?, callback: Callback<Void>?) {
        // A null conversation returns without calling the callback, so a caller waiting on it is
        // never notified.
        if (conversation == null) {
            return
        }

        // Each flag needs both the per-conversation switch from AutoTranslateUtil and the global
        // FeatureSwitch2 switch.
        val enableTranslateLLMSend: Boolean = isSendTranslateEnabled(conversation)
        val enableTranslateLLMReceive: Boolean = isReceiveTranslateEnabled(conversation)
        Logger.e(
            "TranslateLanguageConfig",
            "tryLoadTranslateLanguageConfig, enableTranslateLLMSend = " + enableTranslateLLMSend + ", enableTranslateLLMReceive = " + enableTranslateLLMReceive + ", cid:" + conversation.conversationId()
        )

        // 发送/接收都未开启，则不请求远程配置。
        if (!enableTranslateLLMSend && !enableTranslateLLMReceive) {
            return
        }
        loadConfigForConversation(conversation, callback)
    }

    /**
     * 查询语言以其自身语言展示的名称。
     * @param languageCode 语言码（如：zh_CN）
     * @return 语言名；未配置时返回空串
     */
    fun getLanguageName(languageCode: String?): String {
        if (StringUtils.isEmpty(languageCode)) {
            return ""
        }

        // The volatile field is read once into a local, so a replacement by another thread cannot
        // change the config between the null check and the lookup.
        val config = cachedConfig
        val langCodeToTextByLanguage = config?.langCodeToTextByLanguage()
        var codeToText: Map<String, String>? = null
        if (config != null && langCodeToTextByLanguage != null) {
            // The outer map is keyed by language code. The inner map goes from a display locale to
            // that language's name, for example "ja_JP" -> {"ja_JP": name in Japanese, "en_US":
            // name in English}.
            codeToText = langCodeToTextByLanguage[languageCode]
        }

        // This method never triggers a load, so before any config is cached every lookup ends
        // here: it throws in debug mode, or otherwise returns "".
        if (codeToText == null) {
            failIfDebugMode()
            return ""
        }

        // Passing languageCode itself as the preferred key gives the language's own name, for
        // example inner["ja_JP"] for "ja_JP", before resolveText tries its fallbacks.
        return resolveText(codeToText, languageCode)
    }

    /**
     * 获取本地化的语言名称（使用当前系统语言）。
     *
     * - 对于 @param languageCode 为 "auto" 的特殊情况，会返回本地化的 "自动检测" 文本
     * - 对于其他语言码，会尝试从配置中查找对应的本地化名称
     *
     * @param languageCode 语言码，如 "zh_CN"、"en"、"auto"
     * @return 本地化的语言名称；未配置时返回空串
     */
    fun getLocalizedLanguageName(languageCode: String?): String {
        if (StringUtils.isEmpty(languageCode)) {
            return ""
        }

        val languageConfigModel = cachedConfig

        val langCodeToTextByLanguage = languageConfigModel?.langCodeToTextByLanguage()
        val codeToTextMap: Map<String, String>? = if (languageConfigModel != null && langCodeToTextByLanguage != null) {
            langCodeToTextByLanguage[languageCode]
        } else {
            null
        }

        if (codeToTextMap == null) {
            // "auto" uses the string resource only when the config has no entry for it; a
            // configured "auto" entry takes precedence.
            if (TextUtils.equals(languageCode, "auto")) {
                return AppContextHolder.getInstance().host().getString(R.string.dt_common_translate_auto)
            }

            Logger.e("TranslateLanguageConfig", "languageCode: $languageCode is not configured")
            failIfDebugMode()
            return ""
        }

        // 按当前系统语言取展示名
        return resolveText(codeToTextMap, Locale.getDefault().toString())
    }

    // 根据语言码获取语言名
    fun getLanguageNameByCode(languageCode: String?): String {
        // Unlike the other lookups, a miss returns "" without failIfDebugMode and without the
        // prefix or en_US fallbacks of resolveText.
        if (StringUtils.isEmpty(languageCode)) {
            return ""
        }

        var langName = ""
        // languageCode 是 config 内的 key
        val config = cachedConfig

        val langCodeToTextByLanguage = config?.langCodeToTextByLanguage()
        val codeToTextMap: Map<String, String>? = langCodeToTextByLanguage?.get(languageCode)
        if (codeToTextMap != null) {
            langName = codeToTextMap[languageCode] ?: ""
        }

        return langName
    }

    fun getConfig(): LanguageConfig? {
        // 未加载时先加载配置。
        if (cachedConfig == null) {
            // This can read the default config synchronously on the calling thread and may
            // schedule the bundled V1 read.
            loadConfigIfNeeded()
        }
        return cachedConfig
    }

    fun getConfigModelVersion(): Int {
        // Returns 1 while nothing is cached.
        return cachedConfig?.modelVersion() ?: 1
    }

    fun getConfigVersion(): Long {
        // Returns 0 both when no versioned config is loaded and when the loaded version is 0;
        // ConfigVersionCallback compares this value with the server's version.
        return configVersion ?: 0L
    }

    /**
     * 在子线程读取内置配置，完成后在主线程回调。
     */
    fun loadConfigAsync(onLoaded: () -> Unit) {
        TaskRunner.group("TranslateLanguageConfig").start { loadLocalConfigV2(onLoaded) }
    }

    @Synchronized
    fun loadConfigIfNeeded() {
        // A versioned config, from either V2 or the remote fetch, is final here. Later calls
        // return without touching the state.
        if (configVersion != null) {
            return
        }

        // 优先使用已异步读取的待切换配置，否则读取默认配置
        if (pendingConfig != null) {

            // A staged V1 list replaces whatever is cached, including a default config loaded
            // earlier.
            cachedConfig = pendingConfig
            pendingConfig = null
        } else if (cachedConfig == null) {
            val config = configLoader.loadDefaultConfig()
            cachedConfig = LanguageConfig.fromLangConfig(config)
        }

        // 记录的配置版本高于当前配置时，异步读取内置语言列表
        val configedVersion = PreferenceUtils2.getDefaultIntOr("pref_key_ai_auto_translate_lang_config_version", -1)
        if (cachedConfig == null || configedVersion > cachedConfig!!.modelVersion()) {
            TaskRunner.group("TranslateLanguageConfig").start { loadBundledConfigV1() }
        }
    }

    /**
     * 读取内置 V1 语言列表，暂存为待切换配置。
     */
    private fun loadBundledConfigV1() {
        val v1Config = configLoader.readConfig(
                "/files/i18n/ai_auto_translate_supported_language_config.json",
                object : TypeToken<TranslateLangConfig>() {}.type
        ) as TranslateLangConfig?
        val baselineConfig = LanguageConfig.fromLangConfig(v1Config)
        synchronized(this) {
            // 尚未加载带版本号的配置时才暂存
            if (baselineConfig != null && configVersion == null) {
                pendingConfig = baselineConfig
            }
        }
    }

    /**
     * 读取内置 V2 语言列表（带版本号），完成后在主线程回调 onLoaded。
     */
    private fun loadLocalConfigV2(onLoaded: () -> Unit) {
        // Any read or conversion failure is logged by exception class only, and execution
        // continues to the fallback below.
        try {
            val v2Config = configLoader.readConfig(
                    "/files/i18n/ai_auto_translate_supported_language_config_v2.json",
                    object : TypeToken<TranslateLanguageConfigModel>() {}.type
            ) as TranslateLanguageConfigModel?

            val managerModel = LanguageConfigResponse.fromModel(v2Config)
            val baselineConfig = LanguageConfig.fromResponse(managerModel)

            synchronized(this) {
                // 尚未加载带版本号的配置时才使用
                if (baselineConfig != null && configVersion == null) {
                    cachedConfig = baselineConfig
                    // A missing version becomes 0, which still counts as loaded-with-version and
                    // stops later loadConfigIfNeeded calls from changing the config.
                    configVersion = managerModel?.configVersionModel?.version ?: 0L
                    pendingConfig = null
                }
            }
        } catch (e: Exception) {
            Logger.e("TranslateLanguageConfig", "loadLocalConfigV2 exception: ${e.javaClass.simpleName}")
        }

        // 仍未加载到配置时按默认流程加载
        if (cachedConfig == null) {
            // This runs on the background task, so the synchronous default load happens off the
            // caller's thread.
            loadConfigIfNeeded()
        }

        // onLoaded is posted to the UI thread whether the V2 read succeeded or failed.
        CallbackUtils.runOnUiThread { invokeOnLoaded(onLoaded) }
    }

    private fun invokeOnLoaded(onLoaded: () -> Unit) {
        onLoaded()
    }

    fun loadConfigForConversation(conversation: Conversation?, callback: Callback<Void>?) {
        if (conversation == null) {
            return
        }

        loadTranslateLanguageConfigByCid(conversation.conversationId(), callback)
    }

    fun loadTranslateLanguageConfigByCid(cid: String?, callback: Callback<Void>?) {
        getConfig()

        // When the V2 read sets a version, success is reported at once. The remote version check
        // still runs afterwards with the same callback.
        if (configVersion == null) {
            loadConfigAsync(
                onLoaded = {
                    if (configVersion != null) {
                        CallbackUtils.onSuccess(callback, null)
                    }
                    tryLoadTranslateLanguageConfig(cid, callback)
                }
            )
        } else {
            tryLoadTranslateLanguageConfig(cid, callback)
        }
    }

    fun tryLoadTranslateLanguageConfig(cid: String?, callback: Callback<Void>?) {
        Logger.e("TranslateLanguageConfig", "tryLoadTranslateLanguageConfig, cid = $cid")
        // The version RPC's result goes to ConfigVersionCallback, which decides whether a full
        // fetch is needed.
        val versionCallback = ConfigVersionCallback(cid, callback)
        TranslateLlmRpcApi.getTranslateLanguageConfigVersion(cid, versionCallback)
    }

    fun fetchTranslateLanguageConfig(
        cid: String?,
        callback: Callback<Void>?
    ) {
        TranslateLlmRpcApi.getTranslateLanguageConfig(cid, TranslateConfigFetchCallback(cid, callback))
    }

    fun updateConfig(config: TranslateLangConfig?) {
        if (config == null) {
            return
        }
        // Only the store is updated; cachedConfig and configVersion stay as they are.
        store.update(config)
    }

    fun isReceiveTranslateEnabled(conversation: Conversation): Boolean {
        return (AutoTranslateUtil.isReceiveTranslateOpen(conversation)
                && FeatureSwitch2.isTranslateLlmReceiveEnabled())
    }

    fun isSendTranslateEnabled(conversation: Conversation): Boolean {
        return AutoTranslateUtil.isSendAutoTranslateOpen(conversation) &&
                FeatureSwitch2.isTranslateLlmSendEnabled()
    }

    /**
     * 依次按精确语言码、系统语言前缀、en_US 取文案。
     */
    fun resolveText(codeTextMap: Map<String, String>, exactCode: String?): String {
        // Step one is an exact key match, for example "zh_CN".
        val exactModel = codeTextMap[exactCode]
        if (!StringUtils.isEmpty(exactModel)) {
            return exactModel!!
        }

        // 取最后一个匹配系统语言前缀且非空的文案
        var fuzzyModel = ""
        // Every key that starts with the system language matches: "zh" matches both "zh_CN" and
        // "zh_TW". The last non-empty match in the map's iteration order wins.
        for ((key, value) in codeTextMap) {
            val matchLang =
                key.startsWith(Locale.getDefault().language)
            if (matchLang && !StringUtils.isEmpty(value)) {
                fuzzyModel = value
            }
        }

        if (!StringUtils.isEmpty(fuzzyModel)) {
            return fuzzyModel
        }

        // Locale.US.toString() is "en_US", the last fallback.
        val zuoModel = codeTextMap[Locale.US.toString()]
        if (!StringUtils.isEmpty(zuoModel)) {
            return zuoModel!!
        }

        failIfDebugMode()
        return ""
    }

    /**
     * 调试期 fail-fast：开发/集成阶段发现配置问题直接崩溃
     */
    fun failIfDebugMode() {
        // The check happens only when Doraemon reports running mode 1. In any other mode this
        // returns, and callers go on to return "".
        if (1 == Doraemon.getRunningMode()) {
            throw RuntimeException("AiAutoTranslateLanguageConfigManager error.")
        }
    }

    /**
     * 拉取远程语言列表的回调：版本与本地不同时更新本地配置。
     */
    class TranslateConfigFetchCallback(
        private val cid: String?,
        private val callback: Callback<Void>?
    ) : DataCallback<LanguageConfigResponse>() {
        override fun onDataReceived(config: LanguageConfigResponse?) {
            // A null payload is reported as an exception with an empty error code.
            if (config == null) {
                Logger.e("TranslateLanguageConfig", "getTranslateLanguageConfig is null, cid:$cid")
                CallbackUtils.onException(callback, "", "getTranslateLanguageConfig is null")
                return
            }

            var localConfig: LanguageConfig?
            try {
                localConfig = LanguageConfig.fromResponse(config)
            } catch (e: Exception) {
                Logger.e("TranslateLanguageConfig", "getTranslateLanguageConfig convert exception: ${e.javaClass.simpleName}")
                localConfig = null
            }

            // A null conversion result and a conversion exception are both reported to the caller
            // as an invalid config.
            if (localConfig == null) {
                Logger.e("TranslateLanguageConfig", "getTranslateLanguageConfig is invalid")
                CallbackUtils.onException(callback, "", "getTranslateLanguageConfig is invalid")
                return
            }

            // The lock is the manager object, the same monitor used by loadConfigIfNeeded and the
            // bundled loaders, so the three fields change together.
            synchronized(AiAutoTranslateLanguageConfigManager) {
                val remoteVersion = config.configVersionModel?.version ?: 0L
                // 版本变化时才替换本地配置
                if (getConfigVersion() != remoteVersion) {
                    cachedConfig = localConfig
                    configVersion = remoteVersion
                    // Clearing the staged list drops it for good; with configVersion set,
                    // loadConfigIfNeeded would not apply it anyway.
                    pendingConfig = null
                    // 本地存储：保存返回内容
                    try {
                        // A persistence failure is only logged. The in-memory update stays, and
                        // success is still reported below.
                        val codeToTextMap = LanguageConfigResponse.toModel(config)
                        store.save(codeToTextMap, remoteVersion)
                    } catch (e: Exception) {
                        Logger.e("TranslateLanguageConfig", "updateTranslateLanguageConfig exception: ${e.javaClass.simpleName}")
                    }
                }
            }
            // 回调成功
            CallbackUtils.onSuccess(callback, null)
        }

        override fun onException(errorCode: String?, reason: String?) {
            Logger.e("TranslateLanguageConfig", "getTranslateLanguageConfig exception, code:$errorCode, reason:$reason, cid:$cid")
            CallbackUtils.onException(callback, errorCode, reason)
        }
    }

    class ConfigVersionCallback(
        private val cid: String?,
        private val callback: Callback<Void>?
    ) : DataCallback<LanguageConfigVersionResponse>() {
        override fun onDataReceived(response: LanguageConfigVersionResponse?) {
            if (response == null) {
                Logger.e("TranslateLanguageConfig", "tryLoadTranslateLanguageConfig response is null, cid = $cid")
                CallbackUtils.onException(callback, "", "response is null")
                return
            }

            val manager = AiAutoTranslateLanguageConfigManager
            // Before any versioned config is loaded, this is 0, so any nonzero server version
            // triggers a full fetch.
            val localVersion: Long = manager.getConfigVersion()
            val remoteVersion: Long = response.version()

            Logger.e(
                "TranslateLanguageConfig",
                "tryLoadTranslateLanguageConfig, cid = $cid, local version = $localVersion, remote version = $remoteVersion"
            )
            // The callback is handed on, so on a mismatch the final result comes from
            // TranslateConfigFetchCallback instead of from here.
            if (remoteVersion != localVersion) {
                // 版本不一致时拉取全量语言列表
                manager.fetchTranslateLanguageConfig(cid, callback)
            } else {
                CallbackUtils.onSuccess(callback, null)
            }
        }

        /**
         * The RPC's error code and reason are forwarded unchanged.
         */
        override fun onException(errorCode: String?, reason: String?) {
            Logger.e("TranslateLanguageConfig", "getTranslateLanguageConfigVersion exception, code:$errorCode, reason:$reason, cid:$cid")
            CallbackUtils.onException(callback, errorCode, reason)
        }
    }
}
