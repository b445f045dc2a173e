/*
 * Turns a string map of sampling rates and flags into process-wide APM switches, and keeps some of
 * them in the private "apm" SharedPreferences file. onUpdateConfig merges the built-in default
 * JSON (parsed once into cachedConfig) with the incoming map, whose entries win on equal keys. It
 * draws one random float and enables each rate-keyed feature when that float is below its rate and
 * the global gate is open. The parse helpers give fallbacks for empty or malformed strings. The
 * copy flag, algorithm choices, special page list and isApm are written only when they differ from
 * the stored value, all in one commit at the end.
 */
package com.alibaba.dingtalk.apm

import android.content.Context
import android.text.TextUtils
import com.alibaba.doraemon.utils.CommonUtils
import com.taobao.monitor.impl.common.PageVisibleAlgorithm
import org.json.JSONObject
import java.util.Random
import unnamed.ApmDefaults
import unnamed.ApmLog
import unnamed.ApmSwitches
import unnamed.AppContextHolder
import unnamed.JsonUtils
import unnamed.ProcedureFlags
import unnamed.ProcedureSettings
import unnamed.SpecialPages

class DDAPMAdapterLauncherPart {
    /**
     * Parsed form of defaultSampleConfig, shared across calls of onUpdateConfig. If parsing throws
     * it stays null, so the next call tries again.
     */
    @JvmField
    var cachedConfig: MutableMap<String, String>? = null

    /**
     * Empty or unparsable text gives defaultSampleRate (1.0). Random.nextFloat is always below
     * 1.0, so a bad rate such as "abc" turns the feature on, subject to the global gate.
     */
    fun parseFloat(floatString: String): Float {
        return try {
            if (!TextUtils.isEmpty(floatString)) {
                floatString.toFloat()
            } else {
                defaultSampleRate
            }

        } catch (e: Exception) {
            defaultSampleRate
        }
    }

    /**
     * Same parsing as parseFloat, but the caller picks the fallback. Special pages pass 0.0f, so a
     * bad rate never admits a page: nextFloat is never below 0.
     */
    fun parseFloatOrDefault(floatString: String, defaultValue: Float): Float {
        return try {
            if (!TextUtils.isEmpty(floatString)) {
                floatString.toFloat()
            } else {
                defaultValue
            }

        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * Empty or unparsable text gives the ordinal of ApmDefaults.defaultAlgorithm, which
     * toAlgorithm maps back to that algorithm.
     */
    fun parseInt(intString: String): Int {
        return try {
            if (!TextUtils.isEmpty(intString)) {
                intString.toInt();
            } else {
                ApmDefaults.defaultAlgorithm.ordinal
            }

        } catch (e: Exception) {
            ApmDefaults.defaultAlgorithm.ordinal
        }
    }

    /**
     * Only the ordinals of CANVAS, SPECIFIC_VIEW_AREA and SHADOW map to those constants. Any other
     * int, such as -1 or 99, yields ApmDefaults.defaultAlgorithm.
     */
    fun toAlgorithm(intValue: Int): PageVisibleAlgorithm {
        try {
            if (intValue == PageVisibleAlgorithm.CANVAS.ordinal) {
                return PageVisibleAlgorithm.CANVAS

            } else if (intValue == PageVisibleAlgorithm.SPECIFIC_VIEW_AREA.ordinal) {
                return PageVisibleAlgorithm.SPECIFIC_VIEW_AREA

            } else if (intValue == PageVisibleAlgorithm.SHADOW.ordinal) {
                return PageVisibleAlgorithm.SHADOW
            }

        } catch (e: Exception) {
            return ApmDefaults.defaultAlgorithm
        }

        return ApmDefaults.defaultAlgorithm
    }

    /**
     * Applies one config snapshot. A key that is missing from the merged map leaves its switch as
     * it was. Keys that are present overwrite the in-memory switch, and the persisted keys also
     * update the preference file when their value changes.
     */
    fun onUpdateConfig(configMap: MutableMap<String, String>) {
        // The method reads SharedPreferences and commits synchronously, so calls from the main
        // thread are refused by throwing.
        CommonUtils.throwExceptionIfInMainThread()
        var globalSample: String?
        var isApm: String?

        val sampleConfig = mutableMapOf<String, String>()
        // Double check so the default JSON is parsed only until cachedConfig has a value; later
        // calls skip straight to the merge.
        if (cachedConfig == null) {
            // ensure in single thread
            synchronized(DDAPMAdapterLauncherPart::javaClass) {
                if (cachedConfig == null) {
                    cachedConfig = try {
                        JsonUtils.parseMap(defaultSampleConfig)
                    } catch (ignored: Throwable) {
                        null
                    }
                }
            }
        }
        // Defaults go in first and configMap second, so remote values replace them. Example: a
        // default page_load_sample of "0.1" plus a remote "0.5" gives 0.5.
        cachedConfig?.apply {
            sampleConfig.putAll(this)
        }
        sampleConfig.putAll(configMap)
        // With no defaults and an empty configMap, nothing is changed or written.
        if (sampleConfig.isEmpty()) {
            return
        }
        // 采样
        val computeRandomSample = Random(System.currentTimeMillis()).nextFloat()
        // One draw per call serves every key, so features are nested. With a draw of 0.3, a rate
        // of 0.5 passes and 0.1 fails, and any feature with a lower rate is on only when all
        // higher-rate features are on.
        ApmLog.log(TAG, "computeRandomSample", computeRandomSample)
        var orangeConfig: String = ""

        try {
            // The JSON text is used only for the log line below; if building it fails, the empty
            // string is logged.
            orangeConfig = JSONObject(sampleConfig).toString()
        } catch (ignored: Exception) {
        }
        ApmLog.log(TAG, "orangeConfig", orangeConfig)

        // global sample
        var enableGlobal = true
        // The gate stays open when the key is absent. Example: global 0.2 with a draw of 0.3
        // closes it, forcing every rate-keyed feature below to false. It does not affect the plain
        // boolean, algorithm or special-page keys.
        globalSample = sampleConfig[globalSampleKey]
        if (globalSample != null) {
            enableGlobal = computeRandomSample < parseFloat(globalSample)
            ApmLog.log(TAG, globalSampleKey, enableGlobal)
        }

        // One editor gathers every persisted change, and needCommit records whether anything
        // differs from the stored values.
        val sharedPreferences =
            AppContextHolder.instance().context().getSharedPreferences("apm",
                    Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        var needCommit = false

        // network sample
        var networkEnable = false
        globalSample = sampleConfig[networkSampleKey]
        if (globalSample != null) {
            networkEnable = computeRandomSample < parseFloat(globalSample)
            networkEnable = networkEnable && enableGlobal
            // Unlike the other rate keys, this result goes to ApmDefaults.networkEnabled rather
            // than ApmSwitches.
            ApmDefaults.networkEnabled = networkEnable
            ApmLog.log(TAG, networkSampleKey, networkEnable)
        }

        // launcher sample
        globalSample = sampleConfig[launcherSampleKey]
        if (globalSample != null) {
            var launcherEnable = computeRandomSample < parseFloat(globalSample)
            launcherEnable = launcherEnable && enableGlobal
            // The same rate-then-gate pattern repeats for each feature switch down to the new-APM
            // key.
            ApmSwitches.launcher = launcherEnable
            ApmLog.log(TAG, launcherSampleKey, launcherEnable)
        }
        // page load sample
        globalSample = sampleConfig[pageLoadSampleKey]
        if (globalSample != null) {
            var pageLoadEnable = computeRandomSample < parseFloat(globalSample)
            pageLoadEnable = pageLoadEnable && enableGlobal
            ApmSwitches.pageLoad = pageLoadEnable
            ApmLog.log(TAG, pageLoadSampleKey, pageLoadEnable)
        }
        // page load pop sample
        globalSample = sampleConfig[pageLoadPopSampleKey]
        if (globalSample != null) {
            var pageLoadPopEnable = computeRandomSample < parseFloat(globalSample)
            pageLoadPopEnable = pageLoadPopEnable && enableGlobal
            ApmSwitches.pageLoadPop = pageLoadPopEnable
            ApmLog.log(TAG, pageLoadPopSampleKey, pageLoadPopEnable)
        }
        // fragment PageLoad sample
        globalSample = sampleConfig[fragmentPageLoadSampleKey]
        if (globalSample != null) {
            var fragmentPageLoadEnable = computeRandomSample < parseFloat(globalSample)
            fragmentPageLoadEnable = fragmentPageLoadEnable && enableGlobal
            ApmSwitches.fragmentPageLoad = fragmentPageLoadEnable
            ApmLog.log(TAG, fragmentPageLoadSampleKey, fragmentPageLoadEnable)
        }
        // fragment page load pop sample
        globalSample = sampleConfig[fragmentPageLoadPopSampleKey]
        if (globalSample != null) {
            var enable = computeRandomSample < parseFloat(globalSample)
            enable = enable && enableGlobal
            ApmSwitches.fragmentPageLoadPop = enable
            ApmLog.log(TAG, fragmentPageLoadPopSampleKey, enable)
        }
        // network processor sample
        globalSample = sampleConfig[networkProcessorSampleKey]
        if (globalSample != null) {
            var enable = computeRandomSample < parseFloat(globalSample)
            enable = enable && enableGlobal
            ApmSwitches.networkProcessor = enable
            ApmLog.log(TAG, networkProcessorSampleKey, enable)
        }
        // image processor sample
        globalSample = sampleConfig[imageProcessorSampleKey]
        if (globalSample != null) {
            var enable = computeRandomSample < parseFloat(globalSample)
            enable = enable && enableGlobal
            ApmSwitches.imageProcessor = enable
            ApmLog.log(TAG, imageProcessorSampleKey, enable)
        }
        // weex processor sample
        globalSample = sampleConfig[weexProcessorSampleKey]
        if (globalSample != null) {
            var enable = computeRandomSample < parseFloat(globalSample)
            enable = enable && enableGlobal
            ApmSwitches.weexProcessor = enable
            ApmLog.log(TAG, weexProcessorSampleKey, enable)
        }
        // need start activity trace switch
        globalSample = sampleConfig[needStartActivityTraceSwitchKey]
        if (globalSample != null) {
            // Only the exact lowercase "true" enables the trace; "TRUE" gives false. Neither the
            // random draw nor the global gate applies here.
            ApmSwitches.startActivityTrace = ("true" == globalSample)
            ApmLog.log(TAG, needStartActivityTraceSwitchKey, ApmSwitches.startActivityTrace)
        }
        // use new apm sample
        globalSample = sampleConfig[useNewApmSampleKey]
        if (globalSample != null) {
            var enable = computeRandomSample < parseFloat(globalSample)
            enable = enable && enableGlobal
            ApmSwitches.newApm = enable
            ApmLog.log(TAG, useNewApmSampleKey, enable)
        }
        // need ProcedureParamMap copy
        globalSample = sampleConfig[needProcedureParamMapCopyKey]
        if (globalSample != null) {
            // The stored value is used only to decide whether to write. An empty string leaves
            // both copy flags as they were and writes nothing.
            val valueLocal: Boolean = sharedPreferences.getBoolean(needProcedureParamMapCopyKey,
                false)
            if (!TextUtils.isEmpty(globalSample)) {
                val valueNew: Boolean = ("true" == globalSample)
                ProcedureFlags.copyEnabled = valueNew
                ProcedureSettings.copyEnabled = valueNew
                if (ProcedureFlags.copyEnabled != valueLocal) {
                    editor.putBoolean(needProcedureParamMapCopyKey, ProcedureFlags.copyEnabled)
                    needCommit = true
                }
            }
            ApmLog.log(TAG, needProcedureParamMapCopyKey, ProcedureSettings.copyEnabled)
        }

        // ApmSwitches.defaultAlgorithm
        globalSample = sampleConfig[defaultAlgorithmKey]
        if (globalSample != null) {
            // Example: "7" parses to 7, toAlgorithm gives the default, and that result is compared
            // by identity with the stored ordinal after the same mapping. The stored ordinal is
            // rewritten only when the two algorithms differ.
            val valueNew = parseInt(globalSample)
            val valueLocal: Int = sharedPreferences.getInt(defaultAlgorithmKey,
                ApmDefaults.defaultAlgorithm.ordinal)
            ApmSwitches.defaultAlgorithm = toAlgorithm(valueNew)
            if (ApmSwitches.defaultAlgorithm !== toAlgorithm(valueLocal)) {
                editor.putInt(defaultAlgorithmKey, ApmSwitches.defaultAlgorithm.ordinal)
                needCommit = true
            }
            ApmLog.log(TAG, defaultAlgorithmKey, ApmSwitches.defaultAlgorithm)
        }
        // ApmSwitches.canvas
        globalSample = sampleConfig[needCanvasAlgorithmKey]
        if (globalSample != null) {
            // The switch is first reset from the stored value, with ApmDefaults.defaultCanvas when
            // nothing is stored. So an empty string restores the persisted choice, and a non-empty
            // value overrides it and is saved if it changed.
            ApmSwitches.canvas = sharedPreferences.getBoolean(needCanvasAlgorithmKey,
                ApmDefaults.defaultCanvas)
            val valueLocal: Boolean = ApmSwitches.canvas
            if (!TextUtils.isEmpty(globalSample)) {
                ApmSwitches.canvas = ("true" == globalSample)
                if (ApmSwitches.canvas != valueLocal) {
                    editor.putBoolean(needCanvasAlgorithmKey, ApmSwitches.canvas)
                    needCommit = true
                }
            }
            ApmLog.log(TAG, needCanvasAlgorithmKey, ApmSwitches.canvas)
        }
        // ApmSwitches.specificViewArea
        globalSample = sampleConfig[needSpecificViewAreaAlgorithmKey]
        if (globalSample != null) {
            // Same load-then-override sequence as canvas, with its own key and default.
            ApmSwitches.specificViewArea = sharedPreferences.getBoolean(
                needSpecificViewAreaAlgorithmKey, ApmDefaults.defaultSpecificViewArea)
            val valueLocal: Boolean = ApmSwitches.specificViewArea
            if (!TextUtils.isEmpty(globalSample)) {
                ApmSwitches.specificViewArea = ("true" == globalSample)
                if (ApmSwitches.specificViewArea != valueLocal) {
                    editor.putBoolean(needSpecificViewAreaAlgorithmKey,
                        ApmSwitches.specificViewArea)
                    needCommit = true
                }
            }
            ApmLog.log(TAG, needSpecificViewAreaAlgorithmKey, ApmSwitches.specificViewArea)
        }
        // ApmSwitches.shadow
        globalSample = sampleConfig[needShadowAlgorithmKey]
        if (globalSample != null) {
            // Same load-then-override sequence as canvas, using the shadow key and default.
            ApmSwitches.shadow = sharedPreferences.getBoolean(needShadowAlgorithmKey,
                ApmDefaults.defaultShadow)
            val valueLocal: Boolean = ApmSwitches.shadow
            if (!TextUtils.isEmpty(globalSample)) {
                ApmSwitches.shadow = ("true" == globalSample)
                if (ApmSwitches.shadow != valueLocal) {
                    editor.putBoolean(needShadowAlgorithmKey, ApmSwitches.shadow)
                    needCommit = true
                }
            }
            ApmLog.log(TAG, needShadowAlgorithmKey, ApmSwitches.shadow)
        }
        // specialPageSample
        globalSample = sampleConfig[specialPageSampleKey]
        if (globalSample != null) {
            try {
                // The page set is cleared whenever the key is present. An empty value therefore
                // leaves no special pages and writes nothing.
                SpecialPages.clear()
                if (!TextUtils.isEmpty(globalSample)) {
                    // 分割页面名单
                    val specialPageSplitArray = globalSample!!.split(",".toRegex())
                    // The expected form is "page:rate" entries separated by commas. Example:
                    // "A:0.5,B:0.05" with a draw of 0.3 adds A but not B. The whole raw string is
                    // stored when it differs from the saved copy.
                    if (specialPageSplitArray.isNotEmpty()) {
                        // 遍历添加灰度页面
                        specialPageSplitArray.forEach { specialPage ->
                            val specialPageSampleSplitArray = specialPage.split(":".toRegex())
                            // Entries without exactly one colon, such as "A" or "A:0.5:x", are
                            // skipped.
                            if (specialPageSampleSplitArray.size == 2) {
                                val sample = parseFloatOrDefault(specialPageSampleSplitArray[1],
                                    0.0f)
                                if (computeRandomSample < sample) {
                                    SpecialPages.add(specialPageSampleSplitArray[0])
                                    ApmLog.log(TAG, specialPageSampleKey,
                                        specialPageSampleSplitArray[0])
                                }
                            }
                        }
                        // 比较页面名单是否变化
                        if (globalSample != sharedPreferences.getString(specialPageSampleKey, "")) {
                            //更新配置
                            editor.putString(specialPageSampleKey, globalSample)
                            needCommit = true
                        }
                    }
                }
            } catch (e: Exception) {
                // Pages added before an exception stay in SpecialPages. The failure is only
                // logged, and no write is queued unless it was queued earlier.
                ApmLog.log(TAG, specialPageSampleKey + " add error", e.message)
            }
        }
        isApm = sampleConfig[isApmKey]
        // APM stays on unless the value equals "close", ignoring case. A missing or empty key
        // counts as on, so it writes true over a stored false.
        val newIsApm: Boolean = !(!TextUtils.isEmpty(isApm) && isApm.equals("close", ignoreCase = true))
        val localIsApm: Boolean = sharedPreferences.getBoolean(isApmKey, true)
        if (newIsApm != localIsApm) {
            editor.putBoolean(isApmKey, newIsApm)
            needCommit = true
        }
        // This logs the value read from preferences before this update, not newIsApm.
        ApmLog.log(TAG, isApmKey, localIsApm)
        if (needCommit) {
            // A single synchronous commit saves every changed key at once; when nothing differs,
            // the file is not touched.
            editor.commit()
        }
    }

    companion object {
        /**
         * Fallback for unparsable rates. At 1.0, every draw passes.
         */
        const val defaultSampleRate: Float = 1.0f
        const val TAG: String = "DDAPMAdapterLauncherPart"
        const val globalSampleKey: String = "global_sample"
        const val networkSampleKey: String = "network_sample"
        const val launcherSampleKey: String = "launcher_sample"
        const val pageLoadSampleKey: String = "page_load_sample"
        const val pageLoadPopSampleKey: String = "page_load_pop_sample"
        const val fragmentPageLoadSampleKey: String = "fragment_page_load_sample"
        const val fragmentPageLoadPopSampleKey: String = "fragment_page_load_pop_sample"
        const val imageProcessorSampleKey: String = "image_processor_sample"
        const val networkProcessorSampleKey: String = "network_processor_sample"
        const val weexProcessorSampleKey: String = "weex_processor_sample"
        const val needStartActivityTraceSwitchKey: String = "need_start_activity_trace_switch"
        const val useNewApmSampleKey: String = "use_new_apm_sample"
        const val needProcedureParamMapCopyKey: String = "need_procedure_param_map_copy"
        const val defaultAlgorithmKey: String = "default_algorithm"
        const val needCanvasAlgorithmKey: String = "need_canvas_algorithm"
        const val needSpecificViewAreaAlgorithmKey: String = "need_specific_view_area_algorithm"
        const val needShadowAlgorithmKey: String = "need_shadow_algorithm"
        const val specialPageSampleKey = "special_page_sample"
        const val isApmKey = "isApm"
        /**
         * The built-in rates sample page load and fragment page load in about one run in ten when
         * no remote value replaces them.
         */
        const val defaultSampleConfig: String =
            "{\"page_load_sample\":\"0.1\",\"fragment_page_load_sample\":\"0.1\"}"

    }
}
