/*
 * Keeps one in-memory translation settings object for the signed-in account, loaded from and saved
 * to a remote config service under domain "im" with one key per setting. Login and logout
 * broadcasts, plus most public getters, call refreshSession, which creates a ConfigSession for the
 * current uid or drops the old one. Loading, listener binding, change reloads and write results
 * all run in order on one single-thread executor, while write results and the "merged" broadcast
 * are posted to the main handler. A session is valid only while it is still currentSession, the
 * user is not logged out, its uid matches the account and the feature is enabled, and each step
 * rechecks this so work for a replaced session is discarded.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate.global

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.dingtalk.gaea.config.ConfigNotifyListener
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener
import com.alibaba.fastjson.JSONObject
import com.laiwang.protocol.android.LWP
import java.util.concurrent.Executors
import unnamed.AppContextHolder
import unnamed.DeviceFeature
import unnamed.JsonUtil
import unnamed.JsonUtils
import unnamed.LanguageSource
import unnamed.Logger
import unnamed.MainHandler

/**
 * 维护账号级全局内容翻译配置，通过 Gaea 配置读写并监听其变更。
 */
object GlobalContentTranslationSettingService {

    /**
     * Per-uid state: the merged config, whether a load has finished, whether the last load hit
     * read or bind failures, and the bound source with its observer ids keyed by config key. The
     * volatile fields are written on the executor and read from caller threads.
     */
    class ConfigSession internal constructor(internal val uid: Long) {
        @Volatile
        internal var config: LanguageSource = if (DeviceFeature.isDefaultReceiveEnabled()) LanguageSource(receiveEnabled = true) else LanguageSource()
        @Volatile
        internal var loaded: Boolean = false
        @Volatile
        internal var failed: Boolean = false
        /**
         * configSource and subscriptions are changed only by bindSource and removeObservers, which
         * run on the executor.
         */
        internal var configSource: GaeaConfigInterface? = null
        internal val subscriptions: MutableMap<String, Long> = mutableMapOf()
        private val configListener = object : ConfigNotifyListener {
            override fun onChanged(domain: String?, key: String?, value: String?, version: Long?) {
                // Keys outside the five setting keys are ignored, and the reload is queued on the
                // executor so it runs in order with loads and writes.
                val field = fieldsByKey[key] ?: return
                executor.execute {
                    reloadField(this@ConfigSession, field)
                }
            }
        }
        /**
         * Fetched again on each access; bindSource compares it by identity with configSource to
         * detect a new instance.
         */
        val gaeaConfigInterface: GaeaConfigInterface
            get() = GaeaConfigInterface.getInstance()
        val listener: ConfigNotifyListener = configListener
    }

    /**
     * Completion listener for one write. On success it applies the same encoded string locally, so
     * the in-memory config changes without waiting for a change notification.
     */
    private class SavingResultListener(
        private val session: ConfigSession,
        private val field: SavingField,
        private val encoded: String,
        private val callback: (Boolean) -> Unit
    ) : ConfigUpdateResultListener {

        override fun onSuccess() {
            executor.execute {
                // The callback gets false if the session was replaced meanwhile or the string does
                // not parse, even though the remote write succeeded.
                val updated = isSessionValid(session) && applyField(session, field, encoded)
                postResult(session, callback, updated)
            }
        }

        override fun onFail(code: String?, msg: String?) {
            Logger.e("GlobalTranslationSettingService", "update failed, field=$field")
            executor.execute {
                postResult(session, callback, false)
            }
        }
    }

    private const val TAG = "GlobalTranslationSettingService"
    private const val BIZ_DOMAIN = "im"
    private const val ACTION_CONFIG_MERGED = "com.alibaba.android.dingtalkim.action.CONTENT_TRANSLATION_GLOBAL_CONFIG_MERGED"

    /**
     * Insertion order is kept, so loadConfig reads and bindSource subscribes the fields in this
     * order.
     */
    private val fieldKeys = linkedMapOf(
        SavingField.RECEIVE_ENABLED to "content_trans_recv_switch",
        SavingField.RECEIVE_LANGUAGE to "content_trans_recv_lang",
        SavingField.DISPLAY_MODE to "content_trans_recv_display",
        SavingField.SEND_ENABLED to "content_trans_send_switch",
        SavingField.SEND_LANGUAGE to "content_trans_send_lang"
    )
    /**
     * Reverse lookup from config key to field, used by the change listener.
     */
    private val fieldsByKey = fieldKeys.entries.associateBy({ it.value }, { it.key })
    /**
     * With one thread, queued tasks run in submission order; for example, a session swap finishes
     * before a later change reload runs.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, TAG)
    }
    private val lock = Any()
    @Volatile
    private var currentSession: ConfigSession? = null
    /**
     * Set by the auth broadcasts; while true, refreshSession drops the session and isSessionValid
     * fails.
     */
    @Volatile
    private var loggedOut: Boolean = false

    private val authReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.alibaba.wukong.auth.LOGIN" -> {
                    loggedOut = false
                    refreshSession()
                }
                "com.alibaba.wukong.auth.LOGOUT",
                "com.alibaba.wukong.auth.KICKOUT" -> {
                    loggedOut = true
                    dropSession()
                }
            }
        }
    }

    /**
     * The receiver is registered on first access to this object, so auth broadcasts sent earlier
     * are not seen.
     */
    init {
        val filter = IntentFilter().apply {
            addAction("com.alibaba.wukong.auth.LOGIN")
            addAction("com.alibaba.wukong.auth.LOGOUT")
            addAction("com.alibaba.wukong.auth.KICKOUT")
        }
        getLocalBroadcastManager().registerReceiver(authReceiver, filter)
    }

    /**
     * Does not wait for loading: the first call after login creates the session, queues its load
     * and returns null.
     */
    fun getCurrentConfig(): LanguageSource? {
        refreshSession()
        return getValidConfig()
    }

    /**
     * Reads the current state without refreshing, so it does not react to a uid change by itself.
     */
    fun getValidConfig(): LanguageSource? {
        val session = currentSession ?: return null
        return if (!session.loaded || !isSessionValid(session)) null else session.config
    }

    /**
     * Unlike getCurrentConfig, this does not require loaded, so before the first load it returns
     * the session's starting config; with no valid session it returns a plain LanguageSource().
     */
    fun getConfigOrDefault(): LanguageSource {
        refreshSession()
        return currentSession?.takeIf(::isSessionValid)?.config ?: LanguageSource()
    }

    @JvmStatic
    fun getReceiveTime(): Long {
        return getCurrentConfig()?.receiveTime ?: 0L
    }

    @JvmStatic
    fun getReceiveLanguage(): String? {
        // Blank languages come back as null, the same as no loaded config.
        return getCurrentConfig()?.receiveLanguage?.takeIf { !it.isNullOrBlank() }
    }

    @JvmStatic
    fun getDisplayModeValue(): String? {
        return getCurrentConfig()?.displayMode?.protocolValue
    }

    @JvmStatic
    fun isReceiveEnabled(): Boolean {
        return getCurrentConfig()?.receiveEnabled ?: false
    }

    @JvmStatic
    fun getSendTime(): Long {
        return getCurrentConfig()?.sendTime ?: 0L
    }

    @JvmStatic
    fun getSendLanguageTime(): Long {
        return getCurrentConfig()?.sendLanguageTime ?: 0L
    }

    @JvmStatic
    fun getSendLanguage(): String? {
        return getCurrentConfig()?.sendLanguage?.takeIf { !it.isNullOrBlank() }
    }

    @JvmStatic
    fun isSendEnabled(): Boolean {
        return getCurrentConfig()?.sendEnabled ?: false
    }

    /**
     * The session is captured on the caller thread, so the callback concerns that session even if
     * another replaces it before the task runs. The callback runs on the executor thread, not the
     * main thread.
     */
    fun getConfigAsync(callback: (LanguageSource?) -> Unit) {
        refreshSession()
        val session = currentSession
        executor.execute {
            invokeCallback(session, callback)
        }
    }

    private fun invokeCallback(
        session: ConfigSession?,
        callback: (LanguageSource?) -> Unit
    ) {
        // If no load has finished yet, loads synchronously here before answering.
        if (session != null && !session.loaded && isSessionValid(session)) {
            loadConfig(session)
        }

        // Null if the load was cut short because the session became invalid.
        val config = session?.takeIf { it.loaded && isSessionValid(it) }?.config
        callback(config)

        // After answering with a config that came from a partly failed load, retries the full
        // load; this caller is not told the outcome, but a changed config triggers the merged
        // broadcast.
        if (session != null && config != null && session.failed && isSessionValid(session)) {
            loadConfig(session)
        }
    }

    /**
     * Only the named field of config is written; its other fields are ignored. The callback
     * receives its result on the main thread.
     */
    fun updateConfig(
        config: LanguageSource,
        field: SavingField,
        callback: (Boolean) -> Unit
    ) {
        refreshSession()
        val session = currentSession ?: run {
            MainHandler.getHandler().post { callback(false) }
            return
        }

        executor.execute {
            writeField(session, callback, config, field)
        }
    }

    internal fun deliverResult(
        callback: (Boolean) -> Unit,
        result: Boolean,
        session: ConfigSession
    ) {
        // Validity is checked again on the main thread, so a true result becomes false if the
        // session changed between the write and delivery.
        callback.invoke(result && isSessionValid(session))
    }

    private fun writeField(
        session: ConfigSession,
        callback: (Boolean) -> Unit,
        config: LanguageSource,
        field: SavingField
    ) {
        if (!isSessionValid(session)) {
            postResult(session, callback, false)
            return
        }

        val modifyTime = try {
            // Prefers server time when positive, otherwise falls back to the device clock.
            LWP.currentServerTime().takeIf { it > 0L } ?: System.currentTimeMillis()
        } catch (e: RuntimeException) {
            System.currentTimeMillis()
        }

        // encodeField returns null for blank string values, so saving an empty language reports
        // false without any remote call.
        val encoded = try {
            encodeField(config, field, modifyTime)
        } catch (e: RuntimeException) {
            Logger.e(TAG, "encode failed, field=$field")
            null
        } ?: return postResult(session, callback, false)

        try {
            val key = fieldKeys.getValue(field)
            // The listener reports asynchronously; a throw here means the write was never started.
            session.gaeaConfigInterface.updateConfig(
                BIZ_DOMAIN,
                key,
                encoded,
                SavingResultListener(session, field, encoded, callback)
            )
        } catch (e: RuntimeException) {
            Logger.e(TAG, "update threw, field=$field")
            postResult(session, callback, false)
        }
    }

    @JvmStatic
    fun refreshSession() {
        // Checked before taking the lock, so a disabled feature or logged-out state just drops any
        // session.
        if (!DeviceFeature.isEnabled() || loggedOut) {
            dropSession()
            return
        }

        val uid = getCurrentUid2()
        if (uid <= 0) {
            dropSession()
            return
        }

        // The lock makes check-and-replace atomic, so concurrent callers for the same uid create
        // only one session and queue one swap.
        synchronized(lock) {
            val old = currentSession
            if (old?.uid == uid) {
                return
            }
            val next = ConfigSession(uid)
            currentSession = next
            // currentSession already points at next before this task runs, so queued work for the
            // old session fails validity.
            executor.execute {
                swapSession(old, next)
            }
        }
    }

    /**
     * Does nothing when there is no session; otherwise observer removal is queued on the executor.
     */
    private fun dropSession() {
        synchronized(lock) {
            val session = currentSession ?: return
            currentSession = null
            executor.execute {
                releaseSession(session)
            }
        }
    }

    private fun swapSession(previous: ConfigSession?, next: ConfigSession) {
        previous?.let(::releaseSession)
        loadConfig(next)
    }

    private fun releaseSession(session: ConfigSession) {
        removeObservers(session)
    }

    /**
     * Starts from the session's current config and replaces each field that reads and parses; a
     * field that fails keeps its previous value. Returns true only when the source was obtained,
     * all listeners are bound and every read succeeded; a parse failure is logged but does not set
     * failed.
     */
    private fun loadConfig(session: ConfigSession): Boolean {
        if (!isSessionValid(session)) {
            return false
        }

        var merged = session.config
        var failed = false
        val source: GaeaConfigInterface? = try {
            session.gaeaConfigInterface
        } catch (e: RuntimeException) {
            Logger.e(TAG, "get config source failed")
            null
        }
        if (source == null) {
            failed = true
        } else {
            // A binding failure does not stop the reads below.
            if (!bindSource(session, source)) {
                failed = true
            }
            fieldKeys.forEach { (field, key) ->
                val value = try {
                    // A missing key yields "", which parseField turns into that field's default.
                    source.getConfig(BIZ_DOMAIN, key, "")
                } catch (e: RuntimeException) {
                    Logger.e(TAG, "read failed, field=$field")
                    failed = true
                    return@forEach
                }
                val updated = safeParseField(merged, field, value)
                if (updated != null) {
                    merged = updated
                }
            }
        }

        // Rechecked because the reads above may take time and the session may have been replaced
        // meanwhile.
        if (!isSessionValid(session)) {
            return false
        }

        // The first completed load broadcasts even when the values equal the starting config.
        val changed = merged != session.config || !session.loaded
        session.config = merged
        session.loaded = true
        session.failed = failed
        if (changed) {
            postMergedBroadcast(session)
        }
        return !failed
    }

    private fun safeParseField(
        current: LanguageSource,
        field: SavingField,
        value: String
    ): LanguageSource? {
        return try {
            parseField(current, field, value)
        } catch (e: RuntimeException) {
            Logger.e(TAG, "invalid setting, field=$field")
            null
        }
    }

    /**
     * When the service instance changed, observers on the old one are removed first. Keys already
     * subscribed are skipped, so a retry only adds the missing ones. Returns true only when all
     * five keys hold observer ids.
     */
    private fun bindSource(session: ConfigSession, source: GaeaConfigInterface): Boolean {
        if (session.configSource !== source) {
            removeObservers(session)
            session.configSource = source
        }

        var ok = true
        fieldKeys.values.forEach { key ->
            if (session.subscriptions.containsKey(key)) {
                return@forEach
            }

            val observerId = try {
                source.addListener(BIZ_DOMAIN, key, session.listener)
            } catch (e: RuntimeException) {
                Logger.e(TAG, "subscribe failed, key=$key")
                -1L
            }
            // A negative id counts as a failure; the key stays unsubscribed and is tried again on
            // the next load.
            if (observerId >= 0L) {
                session.subscriptions[key] = observerId
            } else {
                ok = false
            }
        }
        return ok && session.subscriptions.size == fieldKeys.size
    }

    /**
     * Clears the ids and the source even if some removals threw.
     */
    private fun removeObservers(session: ConfigSession) {
        val source = session.configSource ?: return
        session.subscriptions.values.forEach { observerId ->
            try {
                source.removeListener(observerId)
            } catch (e: RuntimeException) {
                Logger.e(TAG, "remove observer failed")
            }
        }
        session.subscriptions.clear()
        session.configSource = null
    }

    /**
     * Does nothing when no source is bound. A read failure sets failed, so the next getConfigAsync
     * that gets a config retries a full load.
     */
    private fun reloadField(session: ConfigSession, field: SavingField) {
        if (!isSessionValid(session)) {
            return
        }

        val source = session.configSource ?: return
        val value = try {
            source.getConfig(BIZ_DOMAIN, fieldKeys.getValue(field), "")
        } catch (e: RuntimeException) {
            session.failed = true
            Logger.e(TAG, "read changed config failed, field=$field")
            return
        }

        applyField(session, field, value)
    }

    private fun applyField(session: ConfigSession, field: SavingField, value: String): Boolean {
        if (!isSessionValid(session)) {
            return false
        }

        // A value that does not parse leaves the config unchanged and returns false.
        val updated = safeParseField(session.config, field, value) ?: return false
        if (!isSessionValid(session)) {
            return false
        }

        session.config = updated
        // Before the first load finishes, loadConfig sends the broadcast itself.
        if (session.loaded) {
            postMergedBroadcast(session)
        }
        return true
    }

    /**
     * A blank raw value resets the field to its default. Text starting with "{" must parse as a
     * JSON object or the value is rejected with null; other text is used as the value itself with
     * time 0. For example, {"value":1,"time":5} for RECEIVE_ENABLED sets receiveTime to 5, while
     * plain "true" sets receiveTime to 0.
     */
    internal fun parseField(
        current: LanguageSource,
        field: SavingField,
        rawValue: String
    ): LanguageSource? {
        if (rawValue.isBlank()) {
            return defaultConfigFor(current, field)
        }

        val obj = rawValue
            .takeIf { it.startsWith("{") }
            ?.let { JsonUtils.parseObject(it, true) }
        if (rawValue.startsWith("{") && obj == null) {
            return null
        }

        val value = if (obj != null) obj.getString("value") else rawValue
        val sourceTime = obj?.getLongValue("time") ?: 0L

        return when (field) {
            SavingField.RECEIVE_ENABLED -> {
                // Enabled flags accept only 1, 0, true or false, in any case; anything else,
                // including a JSON object without "value", rejects the update.
                if (
                    value == null ||
                    value.isBlank() ||
                    (value != "1" &&
                        value != "0" &&
                        !value.equals("true", true) &&
                        !value.equals("false", true))
                ) {
                    null
                } else {
                    // Plain text is wrapped in a JSON object so the same JsonUtil.getBoolean read
                    // handles both forms.
                    val effectiveObj = obj ?: JSONObject().apply {
                        this["value"] = value
                    }
                    current.copy(receiveEnabled = JsonUtil.getBoolean(effectiveObj, "value", false), receiveTime = sourceTime)
                }
            }

            // A JSON object without "value" gives an empty language; no time is kept for this
            // field.
            SavingField.RECEIVE_LANGUAGE -> current.copy(receiveLanguage = value ?: "")
            SavingField.SEND_ENABLED -> {
                if (
                    value == null ||
                    value.isBlank() ||
                    (value != "1" &&
                        value != "0" &&
                        !value.equals("true", true) &&
                        !value.equals("false", true))
                ) {
                    null
                } else {
                    val effectiveObj = obj ?: JSONObject().apply {
                        this["value"] = value
                    }
                    current.copy(sendEnabled = JsonUtil.getBoolean(effectiveObj, "value", false), sendTime = sourceTime)
                }
            }

            SavingField.SEND_LANGUAGE -> current.copy(sendLanguage = value ?: "", sendLanguageTime = sourceTime)
            SavingField.DISPLAY_MODE -> {
                // An unknown display mode string rejects the update rather than falling back to a
                // default.
                val mode = DisplayMode.values().firstOrNull { it.protocolValue == value } ?: return null
                current.copy(displayMode = mode)
            }
        }
    }

    /**
     * RECEIVE_LANGUAGE and DISPLAY_MODE are stored as raw strings; the other fields are stored as
     * a JSON object with value and time. For example, sendEnabled true at time 1000 becomes
     * {"value":1,"time":1000}, which parseField reads back into sendEnabled and sendTime.
     */
    internal fun encodeField(
        config: LanguageSource,
        field: SavingField,
        modifyTime: Long
    ): String? {
        val value: Any = when (field) {
            SavingField.RECEIVE_ENABLED -> if (config.receiveEnabled) 1 else 0
            SavingField.SEND_ENABLED -> if (config.sendEnabled) 1 else 0
            SavingField.RECEIVE_LANGUAGE -> config.receiveLanguage
            SavingField.SEND_LANGUAGE -> config.sendLanguage
            SavingField.DISPLAY_MODE -> config.displayMode.protocolValue
        }

        if (value is String && value.isBlank()) {
            return null
        }

        return if (isTextField(field)) {
            value.toString()
        } else {
            JSONObject().also {
                it["value"] = value
                it["time"] = modifyTime
            }.toJSONString()
        }
    }

    /**
     * Values applied when the stored string is blank or missing; timestamps go back to 0.
     */
    private fun defaultConfigFor(current: LanguageSource, field: SavingField): LanguageSource {
        return when (field) {
            SavingField.RECEIVE_ENABLED -> {
                current.copy(
                    receiveEnabled = DeviceFeature.isDefaultReceiveEnabled(),
                    receiveTime = 0L
                )
            }

            SavingField.SEND_ENABLED -> {
                current.copy(
                    sendEnabled = false,
                    sendTime = 0L
                )
            }

            SavingField.RECEIVE_LANGUAGE -> current.copy(receiveLanguage = "")
            SavingField.SEND_LANGUAGE -> current.copy(sendLanguage = "", sendLanguageTime = 0L)
            SavingField.DISPLAY_MODE -> current.copy(displayMode = DisplayMode.ORIGINAL_AND_TRANSLATION)
        }
    }

    /**
     * Identity comparison with currentSession, and the account uid is read on every call.
     */
    private fun isSessionValid(session: ConfigSession): Boolean {
        return currentSession === session &&
            !loggedOut &&
            session.uid == getCurrentUid2() &&
            DeviceFeature.isEnabled()
    }

    private fun isTextField(field: SavingField): Boolean {
        return field == SavingField.RECEIVE_LANGUAGE ||
            field == SavingField.DISPLAY_MODE
    }

    private fun postResult(session: ConfigSession, callback: (Boolean) -> Unit, result: Boolean) {
        MainHandler.getHandler().post {
            deliverResult(callback, result, session)
        }
    }

    /**
     * Validity is checked again on the main thread at send time, so a replaced session is not
     * announced. The intent carries no extras; receivers read the values through the getters.
     */
    private fun postMergedBroadcast(session: ConfigSession) {
        MainHandler.getHandler().post {
            if (isSessionValid(session)) {
                getLocalBroadcastManager().sendBroadcast(Intent(ACTION_CONFIG_MERGED))
            }
        }
    }

    /**
     * A value of 0 or below makes refreshSession drop the session.
     */
    internal fun getCurrentUid2(): Long {
        return AppContextHolder.getInstance().account.currentUid
    }

    private fun getLocalBroadcastManager() = LocalBroadcastManager.getInstance(AppContextHolder.getInstance().application)
}
