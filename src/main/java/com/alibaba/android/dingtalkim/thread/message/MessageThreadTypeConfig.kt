/*
 * Holds the message content types for which message threads are enabled. They are read from a JSON
 * config string, kept to those MessageThreadTypeRegistry.ruleTypes() returns, and cached in the
 * companion. getContentTypes parses lazily on first use. A config listener registered in the
 * companion init parses again when the content types key changes, replaces the cache and tells
 * weakly held listeners only the types that were added or removed. A change to the enable key
 * notifies listeners with all rule types and leaves the cache as is. Each method first asks
 * InstrumentAPI whether its key is supported and, if so, hands its arguments to surgeon$dispatch
 * instead of running the body.
 */
package com.alibaba.android.dingtalkim.thread.message

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ConfigChangeListener2
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.Logger

/**
 * The constructor is private; the companion init registers the config listeners when the class is
 * initialized.
 */
class MessageThreadTypeConfig private constructor() {
    interface Listener {
        fun onContentTypesChanged(contentTypes: Set<Int>)
    }

    fun getContentTypes(): Set<Int> {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "650092483")) {
            return surgeon!!.`surgeon$dispatch`("650092483", arrayOf<Any?>(this)) as Set<Int>
        }
        // Double-checked caching: the volatile read is the fast path and is checked again under
        // the lock. A null parse result (malformed config) is cached as an empty set, so it is not
        // parsed again until a config change replaces the cache.
        return cachedContentTypes ?: synchronized(this) {
            cachedContentTypes ?: (parseContentTypes(FeatureSwitches2.getMessageThreadContentTypes()) ?: emptySet()).also {
                cachedContentTypes = it
            }
        }
    }

    /**
     * 解析配置中的 contentTypes。
     *
     * 配置格式：
     * ```json
     * {
     *   "contentTypes": [501, 502, 503]
     * }
     * ```
     *
     * 配置为空或缺少 `contentTypes` 时返回空集合；`contentTypes` 不是 JSONArray 或解析失败时返回 null。
     * 非整数或超出 Int 范围的元素会被忽略，结果只保留已注册支持的类型。
     */
    fun parseContentTypes(value: String?): Set<Int>? {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1557485712")) {
            return surgeon!!.`surgeon$dispatch`("-1557485712", arrayOf<Any?>(this, value)) as Set<Int>?
        }
        // A blank value gives an empty set, while malformed JSON gives null; the config listener
        // relies on null to keep the current cache.
        if (value.isNullOrBlank()) return emptySet()
        return try {
            val config = JSONObject(value)
            if (!config.has("contentTypes")) return emptySet()
            // A contentTypes value that is present but not a JSON array, such as a string or an
            // object, yields null rather than an empty set.
            val contentTypesJson = config.opt("contentTypes") as? JSONArray ?: return null

            val validContentTypes = mutableSetOf<Int>()
            val invalidContentTypes = mutableListOf<Any?>()
            for (index in 0 until contentTypesJson.length()) {
                when (val rawContentType = contentTypesJson.opt(index)) {
                    is Number -> {
                        // Float(Double) -> Long
                        val longValue = rawContentType.toLong()
                        // Example: 502.0 is accepted as 502, 502.5 fails the round-trip check,
                        // 3000000000 is outside Int range, and the string "502" goes to the
                        // non-Number branch.
                        if (rawContentType.toDouble() == longValue.toDouble() &&
                            longValue in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong()
                        ) {
                            validContentTypes.add(longValue.toInt())
                        } else {
                            invalidContentTypes.add(rawContentType)
                        }
                    }
                    else -> invalidContentTypes.add(rawContentType)
                }
            }
            if (invalidContentTypes.isNotEmpty()) {
                Logger.e(TAG, "ignore invalid contentTypes=$invalidContentTypes")
            }

            val registry = MessageThreadTypeRegistry
            // Example: valid {501, 999} with rule types {501, 502} logs 999 as unsupported and
            // returns {501}.
            val unsupportedContentTypes = validContentTypes.minus(registry.ruleTypes())
            if (unsupportedContentTypes.isNotEmpty()) {
                Logger.e(TAG, "ignore unsupported contentTypes=$unsupportedContentTypes")
            }
            validContentTypes.intersect(registry.ruleTypes())
        } catch (error: Throwable) {
            Logger.e(TAG, "parse config failed, error=${error.message}")
            null
        }
    }

    /**
     * This goes through getContentTypes, so the first call may trigger the lazy parse.
     */
    fun supportsContentType(contentType: Int): Boolean {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "1834903974")) {
            return surgeon!!.`surgeon$dispatch`("1834903974", arrayOf<Any?>(this, contentType)) as Boolean
        }
        return getContentTypes().contains(contentType)
    }

    fun addListener(listener: Listener?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-690413524")) {
            surgeon!!.`surgeon$dispatch`("-690413524", arrayOf<Any?>(this, listener))
        } else {
            // A null listener is ignored. Cleared references and any existing entry for the same
            // listener are removed before adding, so each listener appears at most once.
            if (listener == null) return
            listeners.removeAll { listenerToRemove: WeakReference<Listener> ->
                val lambdaSurgeon = surgeonFlag
                if (InstrumentAPI.support(lambdaSurgeon, "335306225")) {
                    return@removeAll lambdaSurgeon!!.`surgeon$dispatch`(
                        "335306225",
                        arrayOf<Any?>(this, listenerToRemove)
                    ) as Boolean
                } else {
                    listenerToRemove.get() == null || listenerToRemove.get() === listener
                }
            }
            listeners.add(WeakReference(listener))
        }
    }

    fun removeListener(listener: Listener?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "800291615")) {
            surgeon!!.`surgeon$dispatch`("800291615", arrayOf<Any?>(this, listener))
        } else {
            // Passing null removes only references whose listener has already been collected.
            listeners.removeAll { listenerToRemove: WeakReference<Listener> ->
                val lambdaSurgeon = surgeonFlag
                if (InstrumentAPI.support(lambdaSurgeon, "-838080940")) {
                    return@removeAll lambdaSurgeon!!.`surgeon$dispatch`(
                        "-838080940",
                        arrayOf<Any?>(this, listenerToRemove)
                    ) as Boolean
                } else {
                    listenerToRemove.get() == null || listenerToRemove.get() === listener
                }
            }
        }
    }

    /** Notifies live listeners and drops references whose listener has been collected. */
    fun notifyChanged(contentTypes: Set<Int>) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "1884786208")) {
            surgeon!!.`surgeon$dispatch`("1884786208", arrayOf<Any?>(this, contentTypes))
        } else {
            // A single pass over a snapshot notifies live listeners and collects the ones to
            // prune; false keeps the entry.
            val staleListeners = mutableListOf<WeakReference<Listener>>()
            // The loop walks a CopyOnWriteArrayList snapshot, so a listener added during
            // notification is not called in this pass.
            for (listenerToRemove in listeners) {
                val lambdaSurgeon = surgeonFlag
                val remove = if (InstrumentAPI.support(lambdaSurgeon, "465344423")) {
                    lambdaSurgeon!!.`surgeon$dispatch`(
                        "465344423",
                        arrayOf<Any?>(this, listenerToRemove)
                    ) as Boolean
                } else {
                    val listener = listenerToRemove.get()
                    listener?.onContentTypesChanged(contentTypes)
                    listener == null
                }
                if (remove) staleListeners.add(listenerToRemove)
            }
            // WeakReference does not override equals, so only these exact entries are removed, not
            // others that point at the same listener.
            listeners.removeAll(staleListeners)
        }
    }

    companion object {
        private const val TAG = "MessageThreadTypeConfig"

        val instance = MessageThreadTypeConfig()

        private val listeners: CopyOnWriteArrayList<WeakReference<Listener>> = CopyOnWriteArrayList()

        @Volatile
        private var cachedContentTypes: Set<Int>? = null

        @Transient
        private var `surgeonFlag`: ISurgeon? = null

        init {
            val listener = object : ConfigChangeListener2 {
                override fun onChanged(moduleName: String?, key: String?) {
                    val surgeon = surgeonFlag
                    if (InstrumentAPI.support(surgeon, "-1634847240")) {
                        surgeon!!.`surgeon$dispatch`("-1634847240", arrayOf<Any?>(this, moduleName, key))
                    } else {
                        // Only changes in the IM module are handled; other modules and keys fall
                        // through with no effect.
                        if (moduleName != Module.IM.value) return
                        when (key) {
                            "message_thread_content_types_android" -> {
                                val config = instance
                                val contentTypes =
                                    config.parseContentTypes(FeatureSwitches2.getMessageThreadContentTypes())
                                        ?: return
                                // The previous set is read before the cache is overwritten, so the
                                // comparison below sees old against new.
                                val oldContentTypes = config.getContentTypes()
                                cachedContentTypes = contentTypes
                                // Types that were added or removed by the new configuration
                                val changedContentTypes = oldContentTypes.union(contentTypes)
                                    .minus(oldContentTypes.intersect(contentTypes))
                                // Example: old {501, 502} and new {502, 503} give the union {501,
                                // 502, 503} minus {502}, which is {501, 503}; identical sets
                                // notify nobody.
                                if (changedContentTypes.isNotEmpty()) {
                                    config.notifyChanged(changedContentTypes)
                                }
                            }
                            "enable_message_thread_android" -> {
                                // Every rule type is reported as changed, and cachedContentTypes
                                // is left as it was.
                                instance.notifyChanged(MessageThreadTypeRegistry.ruleTypes())
                            }
                        }
                    }
                }
            }
            // Both keys share the same listener object, which tells them apart by key in
            // onChanged.
            val configInterface = GaeaConfigInterface.getInstance()
            configInterface.registerListener(Module.IM.value, "message_thread_content_types_android", listener)
            configInterface.registerListener(Module.IM.value, "enable_message_thread_android", listener)
        }
    }
}
