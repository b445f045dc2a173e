/*
 * Drives a recording through the AudioMagician artifact and fans each recorder event out to the
 * listeners in recordListeners. startRecordingOnUiThread starts recording on the UI thread and
 * stores the returned cache path and start offset. startFileReading then opens a FileFrameReader
 * on that path, whose frames go to the same listeners. recordListeners starts empty;
 * restartRecording refills it from the constructor's list, addRecordListener extends it, and a
 * completed recording clears it. Pause, resume and stop also post to the UI thread, and stopping
 * ends the file reader too.
 */
package unnamed

import com.alibaba.android.dingtalk.common.multimedia.record.RecordError
import com.alibaba.android.dingtalkbase.translate.frame.IFileReadCallback
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.audio.AudioMagician
import com.alibaba.doraemon.audio.OnRecordChangedListener
import com.alibaba.wukong.CallbackUtils

/**
 * The constructor's list is kept by reference in audioListeners (see init), so later changes the
 * caller makes to it take effect on the next restartRecording.
 */
class AudioRecorder(listenerAudios: MutableList<RecordListener>) {
    /**
     * Holds the path returned by the last record call; a null or empty value makes
     * startFileReading report an error instead of reading.
     */
    var audioCachePath: String? = ""
    var recordListeners: MutableList<RecordListener> = ArrayList<RecordListener>()
    var audioListeners: MutableList<RecordListener>
    var fileReader: FileFrameReader? = null
    var startOffset = 0

    fun removeAudioCache() {
        val path = this.audioCachePath
        if (path != null) {
            this.audioMagician?.removeAudioCacheAsync(path)
        }
    }

    fun startFileReading() {
        var started = false
        val path = this.audioCachePath
        if (path != null) {
            // An empty path returns right after one error report, so the check at the end does not
            // notify listeners a second time.
            if (path.isEmpty()) {
                notifyRecordError()
                return
            } else {
                this.fileReader = FileFrameReader(path, 1000,
                    object : IFileReadCallback {
                        override fun onRead(
                            seqIdx: Int,
                            currentFrame: ByteArray?
                        ) {
                            var due: RecordListener
                            val iterator: Iterator<RecordListener> = recordListeners.iterator()
                            while (iterator.hasNext()) {
                                due = iterator.next()
                                // File frames are passed with the first argument false, together
                                // with the reader's sequence index.
                                due.onFrameRecorded(false, seqIdx, currentFrame)
                            }
                        }
                    })
                this.fileReader!!.setStartIndex(startOffset)
                this.fileReader?.let {
                    it.start()
                    started = true
                }
            }
        }

        // Reached with started still false when the path is null, since no reader was created.
        if (!started) {
            notifyRecordError()
        }
    }

    fun notifyRecordError() {
        val iterator: Iterator<RecordListener> = recordListeners.iterator()

        while (iterator.hasNext()) {
            val due = iterator.next()
            // A fresh RecordError with code Internal is built for each listener, so listeners
            // never share one error object.
            val error = RecordError()
            error.setCode(RecordError.Code.Internal)
            due.onError(error)
        }
    }

    fun restartRecording(startOffset: Int) {
        // The active listeners are replaced, not merged: any listener added through
        // addRecordListener since the last restart is dropped.
        this.recordListeners.clear()
        this.recordListeners.addAll(this.audioListeners)
        this.startRecordingOnUiThread(startOffset)
    }

    fun addRecordListener(recordListener: RecordListener) {
        // Duplicates are ignored, so each listener receives each event once.
        if (!this.recordListeners.contains(recordListener)) {
            this.recordListeners.add(recordListener)
        }
    }

    /**
     * Looked up once when the object is built. The as? cast gives null if the artifact is null or
     * of another type. Each audioMagician call here then does nothing, and starting a recording
     * ends in an error report because the path stays null.
     */
    val audioMagician: AudioMagician? = Doraemon.getArtifact(
        "AUDIO"
    ) as? AudioMagician

    fun startRecordingOnUiThread(startOffset: Int) {
        CallbackUtils.runOnUiThread {
            val path = audioMagician?.record(object : OnRecordChangedListener {
                override fun onRecordCompleted(s: String?, list: MutableList<Int>?, l: Long) {
                    var due: RecordListener
                    val iterator: Iterator<RecordListener> = recordListeners.iterator()
                    while (iterator.hasNext()) {
                        due = iterator.next()
                        due.onStop(s, l)
                    }
                    // After onStop reaches every listener the list is emptied, so later events
                    // from this recorder reach no one until restartRecording or addRecordListener
                    // refills it.
                    recordListeners.clear()
                }

                override fun notifySampleResult(l: Long, list: MutableList<Int>?) {
                    var due: RecordListener
                    val iterator: Iterator<RecordListener> = recordListeners.iterator()

                    while (iterator.hasNext()) {
                        due = iterator.next()
                        due.notifySampleResult(l, list)
                    }
                }

                override fun onRecordErrorListener(i: Int, s: String?) {
                    var due: RecordListener
                    val iterator: Iterator<RecordListener> = recordListeners.iterator()

                    while (iterator.hasNext()) {
                        due = iterator.next()
                        val error = RecordError()
                        error.setCode(RecordError.Code.Internal)
                        // The recorder's numeric code travels as a string, so -1 becomes "-1",
                        // while the code itself stays Internal.
                        error.setErrorCode(i.toString())
                        error.setErrorMessage(s)
                        due.onError(error)
                    }
                }

                override fun onRecordResume() {
                    var due: RecordListener
                    val iterator: Iterator<RecordListener> = recordListeners.iterator()

                    while (iterator.hasNext()) {
                        due = iterator.next()
                        due.onResume()
                    }
                }

                override fun onRecordStart(s: String?) {
                    var due: RecordListener
                    val iterator: Iterator<RecordListener> = recordListeners.iterator()

                    while (iterator.hasNext()) {
                        due = iterator.next()
                        due.onStart(s)
                    }
                }

                override fun onRecordPause(l: Long) {
                    var due: RecordListener
                    val iterator: Iterator<RecordListener> = recordListeners.iterator()

                    while (iterator.hasNext()) {
                        due = iterator.next()
                        due.onPause(l)
                    }
                }
            })
            audioMagician?.setForceFlush(true)
            audioMagician?.setRecordSampleCounts(20)
            // Both fields are stored before startFileReading runs because it reads these fields,
            // not this lambda's parameter.
            audioCachePath = path
            this.startOffset = startOffset
            startFileReading()
        }
    }

    fun pauseRecording() {
        CallbackUtils.runOnUiThread {
            audioMagician?.pauseRecord()
        }
    }

    fun resumeRecording() {
        CallbackUtils.runOnUiThread {
            audioMagician?.resumeRecord()
        }
    }

    fun stopRecording() {
        CallbackUtils.runOnUiThread {
            audioMagician?.stopRecord()
            // With the switch on, the reader is only stopped; otherwise it is released.
            if (FeatureSwitches.isStopReadingEnabled()) {
                fileReader?.stopReading(false)
            } else {
                fileReader?.release()
            }
        }
    }

    init {
        this.audioListeners = listenerAudios
    }
}
