package unnamed

import com.alibaba.android.flash.record.biz.dinger.data.TranslateScene

/**
 * The speech recognition of a device recording as its translation task runs it: the scene the
 * task took last (none before the first), its languages, and whether the user has the realtime
 * (interpret) page open, which asks for translation rather than the transcript only.
 */
class DingerAsrBehavior : FlashRecordBehaviorBase() {
    private var scene: TranslateScene? = null

    var sourceLanguage: String? = null
        private set

    var translateLanguage: String? = null
        private set

    /** The realtime (interpret) page is open. */
    var isRealtimeMode: Boolean = false

    /** The task translates to one language. */
    val isRealTransMode: Boolean
        get() = scene == TranslateScene.Interpretation

    /** The task translates both sides of a face-to-face talk. */
    val isRealBidirectionalMode: Boolean
        get() = scene == TranslateScene.Face2Face

    /** The task was started (in any scene). */
    val isTranscribeStarted: Boolean
        get() = scene != null

    /** The task transcribes only. */
    fun isTranscribing(): Boolean = scene == TranslateScene.Transcription

    fun updateLanguages(source: String?, translate: String?) {
        sourceLanguage = source
        translateLanguage = translate
    }

    /** The task took the scene. */
    fun applyTranslateScene(scene: TranslateScene) {
        AppLogger.info("DingerAsrBehavior", "[applyTranslateScene] " + scene.value)
        this.scene = scene
    }
}
