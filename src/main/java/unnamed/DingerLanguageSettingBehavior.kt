/*
 * Sends every language change (source, target, face-to-face, transcription-only and keep-alive) to
 * the device as one translation task, always through updateRtcTranslateTask.
 * resolveTranslateSceneAndTargets turns a target language into a scene and a target list:
 * "source_lang" gives Transcription with no targets, and face-to-face sends "multilingual" as the
 * source. Each request that is not a keep-alive takes the next number from seqCounter, and the
 * response callback compares it with the counter's current value so older responses can be
 * dropped. Callers' own callbacks then store languages and sync the ASR and content-processor
 * behaviors. On 4G devices a main-looper Handler repeats a keep-alive request; it starts in
 * onCreate and stops in onDestroy.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.behavior.FlashContentProcessorBehavior
import com.alibaba.android.flash.record.behavior.FlashLanguageSettingBehavior
import com.alibaba.android.flash.record.biz.audio.fragment.FlashLanguageChooseFragmentV3
import com.alibaba.android.flash.record.biz.dinger.behavior.DingerDeviceBehavior
import com.alibaba.android.flash.record.biz.dinger.data.TranslateScene
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeSourceLangResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeTranslateLangResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskRequestModel
import com.alibaba.android.mozisdk.mozi.idl.models.UpdateRtcTranslateTaskResultModel
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.doraemon.Doraemon
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Translation service language configuration Behavior for Dinger device.
 *
 * All language changes are sent to the device as a single translation task
 * through updateRtcTranslateTask.
 */
class DingerLanguageSettingBehavior : FlashLanguageSettingBehavior() {

    // keepAlive 定时器相关
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The one scheduled keep-alive runnable, or null when no timer runs; stopKeepAlive removes it
     * from the handler before clearing it, so at most one loop exists.
     */
    private var keepAliveTask: Runnable? = null

    /** updateRtcTranslateTask 请求序号，用于丢弃过期响应（keepAlive 请求不递增） */
    private val seqCounter = AtomicLong(0)

    /**
     * Null arguments fall back to the stored languages. Languages are saved and the ASR and
     * content flags are synced only in onSuccess, so a failed request leaves local settings
     * unchanged. Example: sourceLang "en" and translateLang null with "ja" stored gives
     * Interpretation with targets ["ja"].
     */
    override fun setRealTransLanguages(
        sourceLang: String?,
        translateLang: String?,
        callback: DDCallback<Any>?
    ) {
        AppLogger.info("DingerLanguageSettingBehavior",
            "[setRealTransLanguages] sourceLang: $sourceLang, translateLang: $translateLang")

        val revertSourceLang = sourceLang ?: getSourceLanguage()
        val revertTranslateLang = translateLang ?: getTranslateLanguage()
        // Calls the two-argument overload with the resolved source, so the same-language check
        // compares the target against the new source, not the stored one.
        val (scene, targets) = resolveTranslateSceneAndTargets(revertTranslateLang, revertSourceLang)
        updateRtcTranslateTask(scene, revertSourceLang, targets, object : DDCallback<Any> {
            override fun onSuccess(result: Any?) {
                saveSourceLang(revertSourceLang)
                saveTranslateLang(revertTranslateLang)
                flashRecordSessions.getBehavior(DingerAsrBehavior::class.java)?.updateLanguages(
                    revertSourceLang,
                    revertTranslateLang
                )
                // The first flag is true only when the requested target is exactly "source_lang".
                flashRecordSessions.getBehavior(FlashContentProcessorBehavior::class.java)?.applyLanguageFlags(
                    revertTranslateLang == "source_lang", getCallFlag()
                )
                // The caller always gets a null result, not the device's response model.
                callback?.onSuccess(null)
            }

            override fun onFail(error: ErrorInfo?) {
                callback?.onFail(error)
            }
        })
    }

    /**
     * 面对面模式：以 multilingual 为源语言、双方语言为目标语言下发 Face2Face 场景。
     */
    override fun startFaceToFaceTranslate(callback: DDCallback<Void>) {
        AppLogger.info("DingerLanguageSettingBehavior", "[startFaceToFaceTranslate]")
        // Order matters for the device: the face-to-face source language comes first, then the
        // target, and the source is always "multilingual".
        val targetLanguages = listOf(getFaceSourceLanguage(), getFaceTargetLanguage())
        updateRtcTranslateTask(TranslateScene.Face2Face, "multilingual", targetLanguages, callback)
    }



    /**
     * 构建 4G adapter RTC 任务的 attributes。
     * 字段：sourceLanguage、targetLanguages（JSON 数组）、scene，以及可选 fid。
     */
    fun build4GTranslateAttributes(fid: String?): Map<String, String> {
        // Mirrors the normal task. For example, source "en" and target "ja" give targetLanguages
        // as the JSON form of ["ja"] with the Interpretation scene value, while "source_lang"
        // gives an empty JSON list with Transcription.
        val (scene, targets) = resolveTranslateSceneAndTargets(getTranslateLanguage())
        val attributes = mutableMapOf(
            "sourceLanguage" to getSourceLanguage(),
            "targetLanguages" to JsonParser2.toJson(targets),
            "scene" to scene.value
        )
        // The fid key is added only for a non-null, non-empty value; otherwise it is left out of
        // the map.
        if (!fid.isNullOrEmpty()) {
            attributes["fid"] = fid
        }
        AppLogger.info("DingerLanguageSettingBehavior",
            "[4G][build4GTranslateAttributes] attributes: ${JsonParser2.toJson(attributes)}")
        return attributes
    }

    override fun endFaceToFaceTranslate(callback: DDCallback<Void>) {
        AppLogger.info("DingerLanguageSettingBehavior", "[endFaceToFaceTranslate]")
        val sourceLanguage = getSourceLanguage()
        // Leaving face-to-face re-sends the normal task built from the stored languages; stored
        // languages and mode are not changed here.
        val (scene, targets) = resolveTranslateSceneAndTargets(getTranslateLanguage())
        updateRtcTranslateTask(scene, sourceLanguage, targets, callback)

    }

    /**
     * 按当前源语言与翻译语言重新下发翻译任务。
     */
    fun changeSourceAndTranslateLang() {
        val sourceLan: String = getSourceLanguage()
        // This is false when no ASR behavior exists, so with the A1 switch on, a missing ASR
        // behavior also leads to transcription only.
        val isRealtimeMode = flashRecordSessions.getBehavior(DingerAsrBehavior::class.java)?.isRealtimeMode == true
        // Cleer A1 口译页开关打开且非实时模式时，只开转录，不走翻译任务。
        if (flashRecordSessions.enableFlashInterpretPageA1Cleer && !isRealtimeMode) {
            switchToTranscriptionOnly(sourceLan, null)
            return
        }
        val translateLan: String = getTranslateLanguage()
        AppLogger.info("DingerLanguageSettingBehavior",
            "[changeSourceAndTranslateLang] sourceLan: $sourceLan, translateLan: $translateLan")
        val (scene, targets) = resolveTranslateSceneAndTargets(translateLan)
        // This call sends and forgets: on success only the ASR languages are updated, nothing is
        // saved, and a failure is only logged.
        updateRtcTranslateTask(scene, sourceLan, targets, object : DDCallback<Any> {
            override fun onSuccess(result: Any?) {
                AppLogger.info("DingerLanguageSettingBehavior", "[changeSourceAndTranslateLang] onSuccess")
                flashRecordSessions.getBehavior(DingerAsrBehavior::class.java)?.updateLanguages(sourceLan, translateLan)
            }

            override fun onFail(error: ErrorInfo?) {
                AppLogger.info("DingerLanguageSettingBehavior", "[changeSourceAndTranslateLang] onFail")
            }
        })
    }

    /**
     * 根据目标语言映射 Scene 与 targets：指定翻译语言 -> Interpretation，source_lang -> Transcription。
     *
     * 防御：当目标语言与源语言相同时（同一任务内 source==target），不应走 `[X]`，
     * 改为 `[]`（仅转写）以保持语义一致。
     */
    fun resolveTranslateSceneAndTargets(targetLanguage: String): Pair<TranslateScene, List<String>> =
        resolveTranslateSceneAndTargets(targetLanguage, getSourceLanguage())

    /**
     * Worked cases: ("source_lang", "en") gives Transcription and []; ("en", "en") with the flag
     * on gives Transcription and []; ("en", "multilingual") gives Interpretation and ["en"];
     * ("en", "en") with the flag off gives Interpretation and ["en"].
     */
    private fun resolveTranslateSceneAndTargets(
        targetLanguage: String,
        sourceLanguage: String
    ): Pair<TranslateScene, List<String>> {
        // This is checked first, so "source_lang" is never compared against the source language.
        if (targetLanguage == "source_lang") {
            return Pair(TranslateScene.Transcription, emptyList())
        }
        // multilingual 是多语协商模式，不与具体目标语言比较（语义不同）
        val shouldGuard = FeatureFlags4.isFlashInterpretTaskConfigFixEnabled()
            && sourceLanguage != "multilingual"
        // Downgrading yields an empty target list, so the device is never asked to translate a
        // language into itself while the guard applies.
        if (shouldGuard && isSameLanguage(sourceLanguage, targetLanguage)) {
            AppLogger.info("DingerLanguageSettingBehavior",
                "[resolveTranslateSceneAndTargets] same as source, downgrade to transcription: $sourceLanguage")
            return Pair(TranslateScene.Transcription, emptyList())
        }
        return Pair(TranslateScene.Interpretation, listOf(targetLanguage))
    }

    /**
     * 重新下发口译任务，不保存本地语言设置。
     *
     * 面对面模式（FACE_TO_FACE）下以 Face2Face 场景、"multilingual" 源语言及
     * [faceSourceLanguage, faceTargetLanguage] 下发，与 {@link #startFaceToFaceTranslate} 保持一致。
     */
    fun restartInterpretTaskForInterpretPage(callback: DDCallback<*>?) {
        // The face-to-face branch skips the same-language check and the ASR and content updates,
        // and sends exactly what startFaceToFaceTranslate sends.
        if (getTranslateMode() == TranslateMode.FACE_TO_FACE) {
            updateRtcTranslateTask(
                TranslateScene.Face2Face, "multilingual",
                listOf(getFaceSourceLanguage(), getFaceTargetLanguage()), callback
            )
            return
        }
        val sourceLan: String = getSourceLanguage()
        val translateLan: String = getTranslateLanguage()
        AppLogger.info("DingerLanguageSettingBehavior",
            "[restartInterpretTaskForInterpretPage] sourceLan: $sourceLan, translateLan: $translateLan")
        // No request is sent here, so the device task stays as it was while the callback still
        // reports success.
        if (translateLan == "source_lang") {
            // 仅转写时没有目标语言，直接视为完成
            CallbackUtils.success(callback, null)
            return
        }
        val (scene, targets) = resolveTranslateSceneAndTargets(translateLan)
        // The expected values follow the resolved scene, not the raw setting. Source "en" with
        // target "en" and the guard on gives Transcription, so ASR gets "source_lang" and the flag
        // is true; target "ja" gives ASR "ja" and the flag false.
        val isTranscription = scene == TranslateScene.Transcription
        val expectedTranslateLang = if (isTranscription) "source_lang" else translateLan
        val expectedRealtime = isTranscription
        updateRtcTranslateTask(scene, sourceLan, targets, object : DDCallback<Any> {
            override fun onSuccess(result: Any?) {
                flashRecordSessions
                    .getBehavior(DingerAsrBehavior::class.java)
                    ?.updateLanguages(sourceLan, expectedTranslateLang)
                // 按实际下发的场景同步内容处理器的转写标志
                flashRecordSessions
                    .getBehavior(FlashContentProcessorBehavior::class.java)
                    ?.applyLanguageFlags(expectedRealtime, getCallFlag())
                CallbackUtils.success(callback, null)
            }

            override fun onFail(error: ErrorInfo?) {
                CallbackUtils.fail(callback, error)
            }
        })
    }

    /**
     * 启动 4G 保活定时器（仅 4G 设备且开关打开时生效）。
     * 周期来自 RecordData.keepAlivePeriodSecond。
     */
    fun startKeepAliveIfNeeded() {
        // devId is null when the session has no data or no device, and the method then returns.
        val devId = flashRecordSessions.getData()?.device?.devServeId
        if (devId == null || !DingerDeviceServeIds.is4gDevice(devId) ||
            !FeatureFlags.isFlashInterpret4gAdapterEnabled()) {
            return
        }
        // A missing period becomes 0 and is rejected below along with negative values.
        val periodSec = flashRecordSessions.getData()?.keepAlivePeriodSecond ?: 0L
        if (periodSec <= 0) {
            AppLogger.info("DingerLanguageSettingBehavior",
                "[4G][startKeepAliveIfNeeded] invalid period: $periodSec, skip")
            return
        }
        // Any running loop is stopped first, so repeated calls never stack two timers.
        stopKeepAlive()
        // For example, 30 s gives 30000 ms; the first keep-alive fires one interval after start,
        // not right away.
        val intervalMs = periodSec * 1000L
        AppLogger.info("DingerLanguageSettingBehavior",
            "[4G][startKeepAliveIfNeeded] period: ${periodSec}s")
        keepAliveTask = object : Runnable {
            override fun run() {
                sendKeepAliveRequest()
                // The runnable reposts itself as this, so requests keep coming at a fixed interval
                // until stopKeepAlive removes that same object.
                handler.postDelayed(this, intervalMs)
            }
        }
        // keepAliveTask was assigned just above, so it is non-null here.
        handler.postDelayed(keepAliveTask!!, intervalMs)
    }

    /**
     * 停止 4G 保活定时器
     */
    fun stopKeepAlive() {
        keepAliveTask?.let {
            AppLogger.info("DingerLanguageSettingBehavior", "[4G][stopKeepAlive]")
            // removeCallbacks drops pending posts of this runnable object; because each repost
            // uses the same object, this ends the loop.
            handler.removeCallbacks(it)
        }
        keepAliveTask = null
    }

    /**
     * 发送保活请求：attributes 中带 keepAlive=true；不更新本地语言状态。
     */
    fun sendKeepAliveRequest() {
        val sourceLanguage = getSourceLanguage()
        // The keep-alive re-sends the current scene and targets, so the device keeps the same task
        // configuration.
        val (scene, targets) = resolveTranslateSceneAndTargets(getTranslateLanguage())
        // A null callback is passed and local language state is untouched; the "keepAlive" key
        // gives seq 0, so a pending language change is not treated as stale.
        updateRtcTranslateTask(
            scene,
            sourceLanguage,
            targets,
            null,
            mutableMapOf("keepAlive" to "true")
        )
    }

    /**
     * 通过 updateRtcTranslateTask 切换到纯转录模式，并同步转写行为的语言。
     *
     * @param callback 可选回调。
     */
    fun switchToTranscriptionOnly(
        sourceLan: String?,
        callback: DDCallback<*>?,
    ) {
        // A null source falls back to the stored source language.
        val source = sourceLan ?: getSourceLanguage()
        AppLogger.info("DingerLanguageSettingBehavior",
            "[switchToTranscriptionOnly] sourceLan: $source")

        // Nothing is saved locally. Only after success does ASR get "source_lang" and the content
        // processor get the transcription flag set to true.
        updateRtcTranslateTask(
            TranslateScene.Transcription,
            source,
            emptyList(),
            object : DDCallback<Any> {
                override fun onSuccess(result: Any?) {
                    flashRecordSessions.getBehavior(DingerAsrBehavior::class.java)
                        ?.updateLanguages(source, "source_lang")
                    // 切换到转录，设置语言标志为转录语言
                    flashRecordSessions.getBehavior(FlashContentProcessorBehavior::class.java)
                        ?.applyLanguageFlags(true, getCallFlag())
                    CallbackUtils.success(callback, null)
                }

                override fun onFail(error: ErrorInfo?) {
                    CallbackUtils.fail(callback, error)
                }
            }
        )
    }

    /**
     * Cleer 设备在通话音源下开始录音时，若保存的模式是面对面，则重置为普通模式。
     */
    fun tryResetToRealtimeOnCallRecordStart() {
        // Each check returns silently. A reset needs all of these: the flag on, device behavior
        // and data present, a matching device ID, a call audio source cached, and face-to-face as
        // the saved mode.
        if (!FeatureFlags.isCallRecordModeResetEnabled()) {
            return
        }
        val deviceBehavior = flashRecordSessions.getBehavior(DingerDeviceBehavior::class.java) ?: return
        val deviceData = deviceBehavior.getDeviceData() ?: return
        val devServeId = deviceData.devServeId
        if (!DingerDeviceServeIds.isCleerDevice(devServeId)) {
            return
        }
        if (!AudioSourceSwitches.isCallSource(deviceBehavior.cachedAudioSourceSwitch)) {
            return
        }
        if (FlashLanguageChooseFragmentV3.getSavedTranslateMode() != TranslateMode.FACE_TO_FACE) {
            return
        }
        AppLogger.info("DingerLanguageSettingBehavior",
            "[tryResetToRealtimeOnCallRecordStart] Cleer call source + savedMode=FACE_TO_FACE, reset to NORMAL (devId=" +
                "$devServeId cachedAudioSourceSwitch=${deviceBehavior.cachedAudioSourceSwitch})")
        val mode = TranslateMode.NORMAL
        // The saved mode is written first, then updateTranslateMode is applied with the same
        // NORMAL value.
        FlashLanguageChooseFragmentV3.saveTranslateMode(mode)
        updateTranslateMode(mode)
    }

    override fun onCreate(recordSessions: IFlashRecordSession) {
        super.onCreate(recordSessions)
        AppLogger.info("DingerLanguageSettingBehavior", "[onCreate]")
        // Runs after super.onCreate, so the keep-alive check reads session data once the base
        // setup is done.
        startKeepAliveIfNeeded()
    }

    override fun onDestroy() {
        // The main-looper Handler would keep reposting after teardown, so the timer is stopped
        // before the base cleanup.
        stopKeepAlive()
        super.onDestroy()
    }

    override fun initTranscribeIfNeed() {
        // Without an ASR behavior the method does nothing at all, not even the mode reset.
        val asrBehavior = flashRecordSessions.getBehavior(DingerAsrBehavior::class.java) ?: return
        // Runs before the mode checks below, so the branches see any reset to NORMAL.
        tryResetToRealtimeOnCallRecordStart()

        // Cleer A1 口译页开关打开且非实时模式时，只开转录。
        if (flashRecordSessions.enableFlashInterpretPageA1Cleer && !asrBehavior.isRealtimeMode) {
            // Nothing is sent if transcription is already running, so a repeat call does not
            // resend the task.
            if (!asrBehavior.isTranscribing()) {
                AppLogger.info("DingerLanguageSettingBehavior", "[initTranscribeIfNeed] transcription only for transcribe page")
                switchToTranscriptionOnly(getSourceLanguage(), null)
            }
            return
        }

        // With translation enabled, face-to-face mode that is not yet bidirectional calls
        // setTranslateMode(FACE_TO_FACE), and normal mode not yet translating resends the task.
        // With translation disabled, the task is resent only if transcription has not started. A
        // state already active triggers nothing.
        if (flashRecordSessions.enableFlashTranslate) {
            if (isFaceToFaceMode()) {
                val isRealBidirectional = asrBehavior.isRealBidirectionalMode
                AppLogger.info("DingerLanguageSettingBehavior",
                    "[initTranscribeIfNeed] isRealBidirectionalMode: $isRealBidirectional")
                if (!isRealBidirectional) {
                    setTranslateMode(TranslateMode.FACE_TO_FACE)
                }
            } else {
                val isRealTransMode = asrBehavior.isRealTransMode
                AppLogger.info("DingerLanguageSettingBehavior",
                    "[initTranscribeIfNeed] isRealTransMode: $isRealTransMode")
                if (!isRealTransMode) {
                    changeSourceAndTranslateLang()
                }
            }
        } else {
            val isTranscribeStarted = asrBehavior.isTranscribeStarted
            AppLogger.info("DingerLanguageSettingBehavior",
                "[initTranscribeIfNeed] isTranscribeStarted: $isTranscribeStarted")
            if (!isTranscribeStarted) {
                changeSourceAndTranslateLang()
            }
        }

    }

    override fun startMultilingualTranslate(
        targetLanguages: Map<String, String>,
        callback: DDCallback<Void>
    ) {
        // Map keys are dropped; only the values, in the map's iteration order, become targets, and
        // duplicate values are kept.
        val targetLanguagesList = targetLanguages.values.toList()
        updateRtcTranslateTask(TranslateScene.Face2Face, "multilingual", targetLanguagesList, callback)
    }

    override fun changeSourceLang(
        sourceLan: String,
        callback: DDCallback<ChangeSourceLangResultModel>
    ) {
        // This uses the same A1 gate as changeSourceAndTranslateLang; the new source is sent but
        // never saved here.
        val isRealtimeMode = flashRecordSessions.getBehavior(DingerAsrBehavior::class.java)?.isRealtimeMode == true
        // Cleer A1 口译页开关打开且非实时模式时，只开转录，不走翻译任务。
        if (flashRecordSessions.enableFlashInterpretPageA1Cleer && !isRealtimeMode) {
            switchToTranscriptionOnly(sourceLan, callback)
            return
        }
        // 目标语言与新源语言相同时由 resolveTranslateSceneAndTargets 降级为仅转写
        val (scene, targets) = resolveTranslateSceneAndTargets(getTranslateLanguage(), sourceLan)
        updateRtcTranslateTask(scene, sourceLan, targets, callback)
    }

    override fun changeTranslateLang(
        translateLan: String,
        multiLang: Boolean,
        callback: DDCallback<ChangeTranslateLangResultModel>
    ) {
        // The new target is checked against the stored source and sent as is; it is not saved
        // locally here.
        val (scene, targets) = resolveTranslateSceneAndTargets(translateLan)
        updateRtcTranslateTask(scene, getSourceLanguage(), targets, callback)
    }

    /**
     * 统一的翻译任务更新入口。
     * 所有语言变更（setRealTransLanguages / changeSourceAndTranslateLang / switchToTranscriptionOnly /
     * startFaceToFaceTranslate / endFaceToFaceTranslate）均通过此方法下发 updateRtcTranslateTask 命令。
     *
     * 非保活请求分配递增 seq，响应时据此丢弃过期结果。
     */
    fun updateRtcTranslateTask(
        scene: TranslateScene,
        sourceLanguage: String,
        targetLanguages: List<String>,
        callback: DDCallback<*>?,
        attributes: Map<String, String>? = null,
    ) {
        val deviceData =
            flashRecordSessions.getBehavior(DingerDeviceBehavior::class.java)?.getDeviceData()
        // Without device data, debug builds throw, while other builds fail the callback with
        // "Invalid params" and send nothing.
        if (deviceData == null) {
            if (Doraemon.isDebugMode()) {
                throw NullPointerException("updateRtcTranslateTask, invalid params")
            }
            CallbackUtils.fail(callback, ErrorInfo.of("Invalid params"))
            return
        }
        // Each call gets a fresh random requestId; the task id comes from the session and TTS is
        // always left null.
        val requestModel = UpdateRtcTranslateTaskRequestModel().apply {
            deviceId = deviceData.deviceId
            accountType = deviceData.accountType
            accountId = deviceData.accountId
            requestId = UUID.randomUUID().toString()
            this.rtcTranslateTaskId = flashRecordSessions.getTaskId()
            this.scene = scene.value
            this.sourceLanguage = sourceLanguage
            this.targetLanguages = targetLanguages
            rtcTranslateTts = null
            this.attributes = attributes
        }
        // keepAlive 请求不参与切换场景，用 0 避免递增主业务 seq
        val isKeepAlive = attributes?.containsKey("keepAlive") == true
        // Example: three language changes get seq 1, 2 and 3, and a keep-alive between them gets 0
        // and leaves the counter unchanged. Once 3 is issued, late responses for 1 and 2 no longer
        // match and are dropped.
        val seq = if (isKeepAlive) 0L else seqCounter.incrementAndGet()
        AppLogger.info("DingerLanguageSettingBehavior", "[updateRtcTranslateTask] mode: ${scene.value}, keepAlive: $isKeepAlive, seq: $seq")

        // The callback keeps a reference to this behavior, so it reads seqCounter when the
        // response arrives, not when the request is sent.
        AdminChecker.updateRtcTranslateTask(
            requestModel,
            UpdateRtcTranslateCallback(
                scene = scene,
                keepAlive = isKeepAlive,
                callback = callback,
                owner = this,
                seq = seq,
            )
        )
    }

    /**
     * updateRtcTranslateTask 响应回调。
     *
     * @param seq 切换请求的序列号，与 [owner].seqCounter 比较以跳过过期请求（仅 flag 开启时生效）。
     */
    private class UpdateRtcTranslateCallback(
        private val scene: TranslateScene,
        private val keepAlive: Boolean,
        private val callback: DDCallback<*>?,
        private val owner: DingerLanguageSettingBehavior,
        private val seq: Long,
    ) : DDCallback<UpdateRtcTranslateTaskResultModel?> {
        /**
         * For any keep-alive, success is reported without applying the scene or setting the
         * updated marker.
         */
        override fun onSuccess(result: UpdateRtcTranslateTaskResultModel?) {
            AppLogger.info("DingerLanguageSettingBehavior", "[updateRtcTranslateTask] onSuccess, mode: ${scene.value}, keepAlive: $keepAlive")
            if (keepAlive) {
                CallbackUtils.success(callback, null)
                return
            }
            val latestSeq = owner.seqCounter.get()
            // With the flag off, every response is applied in arrival order. A stale response
            // still goes to the callback through the success path, not as a failure.
            if (FeatureFlags4.isFlashInterpretTaskConfigFixEnabled() && seq != latestSeq) {
                // 过期响应：丢弃结果，不应用 scene，用户已切到更晚的请求
                AppLogger.info("DingerLanguageSettingBehavior",
                    "[updateRtcTranslateTask] stale response, skip apply, seq: $seq, latest: $latestSeq")
                CallbackUtils.success(callback, null)
                return
            }
            // The updated marker is set before the scene is applied to ASR, and only for the
            // latest non-keep-alive response.
            SpUtil.setRtcTranslateTaskUpdated(true)
            owner.flashRecordSessions.getBehavior(DingerAsrBehavior::class.java)?.applyTranslateScene(scene)
            CallbackUtils.success(callback, null)
        }

        /**
         * Failures go straight to the callback for every request, keep-alive or stale, with no seq
         * check.
         */
        override fun onFail(error: ErrorInfo?) {
            AppLogger.info("DingerLanguageSettingBehavior", "[updateRtcTranslateTask] onFail, mode: ${scene.value}, keepAlive: $keepAlive")
            CallbackUtils.fail(callback, error)
        }
    }
}
