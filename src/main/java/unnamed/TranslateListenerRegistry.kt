package unnamed

import com.alibaba.android.dingtalkbase.translate.listener.IVoiceTranslateListener
import com.alibaba.android.dingtalkbase.translate.obj.RealTimeSpeechResultObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners that receive the server's real-time speech results while a transcription runs.
 */
object TranslateListenerRegistry {
    private val listeners = CopyOnWriteArrayList<IVoiceTranslateListener>()

    fun register(listener: IVoiceTranslateListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: IVoiceTranslateListener) {
        listeners.remove(listener)
    }

    /** A result the server pushed (or the client fetched) goes to every registered listener. */
    @JvmStatic
    fun deliver(result: RealTimeSpeechResultObject?, source: IVoiceTranslateListener.Source) {
        for (listener in listeners) {
            listener.onTranslate(result, source)
        }
    }
}
