package unnamed

import com.alibaba.android.avbase.base.notify.IDataChangedListener
import com.alibaba.android.teleconf.sdk.idl.TranscribeResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Where the live transcript of device recordings arrives: the meeting server's transcription
 * pushes are handed to [dispatch], and every listener hears them.
 */
class TranscribeDataHub private constructor() {
    private val listeners = CopyOnWriteArrayList<IDataChangedListener<List<TranscribeResult>>>()

    fun addListener(listener: IDataChangedListener<List<TranscribeResult>>) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: IDataChangedListener<List<TranscribeResult>>) {
        listeners.remove(listener)
    }

    /** New pieces of the transcript. */
    fun dispatch(results: List<TranscribeResult>) {
        for (listener in listeners) {
            listener.onDataChanged(results)
        }
    }

    companion object {
        private val INSTANCE = TranscribeDataHub()

        @JvmStatic
        fun instance(): TranscribeDataHub = INSTANCE
    }
}
