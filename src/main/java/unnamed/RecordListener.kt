package unnamed

import com.alibaba.android.dingtalk.common.multimedia.record.RecordError

/**
 * Hears a recording: its start, pauses and resumes, the sound levels so far, each frame read
 * back from the recorded file, its end, and failures.
 */
interface RecordListener {
    fun onStart(path: String?)

    fun onPause(duration: Long)

    fun onResume()

    fun notifySampleResult(duration: Long, samples: MutableList<Int>?)

    /** A frame of the recorded file; isLast tells the final frame. */
    fun onFrameRecorded(isLast: Boolean, seqIdx: Int, frame: ByteArray?)

    fun onStop(path: String?, duration: Long)

    fun onError(error: RecordError)
}
