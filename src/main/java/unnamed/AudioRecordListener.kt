package unnamed

import com.alibaba.android.dingtalkbase.translate.record.RecordError

/**
 * Hears a recording made for translation: its start, pauses and resumes, the sound level (0 to
 * 100) as it changes, the sound levels so far, each frame read back, its end, and failures.
 */
interface AudioRecordListener {
    fun onStart(path: String?)

    fun onPause(duration: Long)

    fun onResume()

    fun onVolumeChange(volume: Int)

    fun notifySampleResult(duration: Long, samples: List<Int>?)

    fun onFrameRecorded(seqIdx: Int, frame: ByteArray?)

    fun onStop(path: String?, duration: Long)

    fun onError(error: RecordError)
}
