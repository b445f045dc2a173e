/*
 * Records audio through an AudioMagician fetched from Doraemon and relays each recording event to
 * the AudioRecordListener passed in. Callers either use requestPermissionAndStart, which asks for
 * RECORD_AUDIO and starts only on grant, or call start directly; start, stop, pause and resume
 * each post the matching companion helper to the UI thread. startRecording links the recorder
 * callbacks to the listener and, when recording yields a file path, opens a FileFrameReader on it
 * that streams frames to onFrameRecorded; stopRecording ends both. Every method and callback first
 * asks InstrumentAPI whether `$surgeonFlag` supports its key and, if so, dispatches to it and
 * skips its own body.
 */
package unnamed

import android.Manifest
import android.app.Activity

import com.alibaba.android.dingtalkbase.translate.frame.IFileReadCallback
import com.alibaba.android.dingtalkbase.translate.record.RecordError
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.audio.AudioMagician
import com.alibaba.doraemon.audio.OnRecordChangedListener
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.CallbackUtils

/**
 * 录音
 */
class AudioRecorder2(private val mListener: AudioRecordListener) {

    /**
     * Holds the `$surgeonFlag` hook and the recording helpers; each helper takes the recorder
     * explicitly so the public methods can post it to the UI thread through a lambda.
     */
    companion object {

        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

        /**
         * Registered in init as the magician's buffer listener; buffers of any type other than 2
         * are ignored, so only type 2 updates the listener's volume.
         */
        private fun notifyVolume(recorder: AudioRecorder2, type: Int, data: ByteArray?) {
            if (InstrumentAPI.support(`$surgeonFlag`, "-1574611593")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("-1574611593", arrayOf<Any?>(recorder, type, data))
                return
            }
            // 类型 2 的缓冲用于计算音量，音量限制在 0..100
            if (type == 2) {
                var volume = AudioVolumeUtils.calculateVolume(data).toInt()
                // For example a computed 137 becomes 100, -4 becomes 0 and 42 passes through
                // unchanged.
                volume = if (volume < 0) {
                    0
                } else {
                    if (volume > 100) 100 else volume
                }
                recorder.mListener.onVolumeChange(volume)
            }
        }

        /**
         * Runs on the UI thread via start; record() both starts capture and returns the file path,
         * and the anonymous listener relays each recorder event one-to-one to mListener.
         */
        private fun startRecording(recorder: AudioRecorder2, recordType: Int) {
            if (InstrumentAPI.support(`$surgeonFlag`, "-887755231")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("-887755231", arrayOf<Any>(recorder, recordType))
                return
            }
            val path = recorder.magician?.record(object : OnRecordChangedListener {
                override fun onRecordCompleted(path: String?, list: List<Int>?, duration: Long) {
                    if (InstrumentAPI.support(`$surgeonFlag`, "788574603")) {
                        `$surgeonFlag`!!.`surgeon$dispatch`("788574603", arrayOf<Any?>(this, path, list, duration))
                    } else
                        recorder.mListener.onStop(path, duration)
                }

                override fun onRecordErrorListener(errorType: Int, errorMsg: String?) {
                    if (InstrumentAPI.support(`$surgeonFlag`, "-2071404544")) {
                        `$surgeonFlag`!!.`surgeon$dispatch`("-2071404544", arrayOf<Any?>(this, errorType, errorMsg))
                    } else {
                        // Recorder errors are all reported as Internal, with the recorder's
                        // numeric error type kept as a string detail code, e.g. type 3 gives
                        // detail code "3".
                        val error = RecordError()
                        error.setCode(RecordError.Code.Internal)
                        error.setDetailCode("$errorType")
                        error.setMessage(errorMsg)
                        recorder.mListener.onError(error)
                    }
                }

                override fun notifySampleResult(durMills: Long, amplitudes: List<Int>?) {
                    if (InstrumentAPI.support(`$surgeonFlag`, "1712566484")) {
                        `$surgeonFlag`!!.`surgeon$dispatch`("1712566484", arrayOf<Any?>(this, durMills, amplitudes))
                    } else
                        recorder.mListener.notifySampleResult(durMills, amplitudes)
                }

                override fun onRecordStart(path: String?) {
                    if (InstrumentAPI.support(`$surgeonFlag`, "866407345")) {
                        `$surgeonFlag`!!.`surgeon$dispatch`("866407345", arrayOf<Any?>(this, path))
                    } else
                        recorder.mListener.onStart(path)
                }

                override fun onRecordPause(currentDuration: Long) {
                    if (InstrumentAPI.support(`$surgeonFlag`, "-206111343")) {
                        `$surgeonFlag`!!.`surgeon$dispatch`("-206111343", arrayOf<Any?>(this, currentDuration))
                    } else
                        recorder.mListener.onPause(currentDuration)
                }

                override fun onRecordResume() {
                    if (InstrumentAPI.support(`$surgeonFlag`, "1441644756")) {
                        `$surgeonFlag`!!.`surgeon$dispatch`("1441644756", arrayOf<Any?>(this))
                    } else
                        recorder.mListener.onResume()
                }
            })
            recorder.magician?.setForceFlush(true)
            // A null or empty path means there is no file to read, which also happens when
            // magician is null; then an Internal error without a detail code is reported and
            // recordTask keeps its previous value.
            if (!path.isNullOrEmpty()) {
                // The reader is built on the returned path with a fixed 100 argument and hands
                // every frame it reads, with its index, to onFrameRecorded.
                recorder.recordTask = FileFrameReader(
                    path, 100,
                    object : IFileReadCallback {
                        override fun onRead(index: Int, data: ByteArray?) {
                            if (InstrumentAPI.support(`$surgeonFlag`, "-1914154677")) {
                                `$surgeonFlag`!!.`surgeon$dispatch`("-1914154677", arrayOf<Any?>(this, index, data))
                            } else
                                recorder.mListener.onFrameRecorded(index, data)
                        }
                    })
                recorder.recordTask?.setRecordType(recordType)
                recorder.recordTask?.start()
            } else {
                val error = RecordError()
                error.setCode(RecordError.Code.Internal)
                recorder.mListener.onError(error)
            }
        }

        private fun stopRecording(recorder: AudioRecorder2) {
            if (InstrumentAPI.support(`$surgeonFlag`, "1959505796")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("1959505796", arrayOf<Any?>(recorder))
                return
            }
            // Stops the magician before the reader; when the delete switch is disabled the reader
            // is stopped with stop(false), otherwise stopAndDeleteFile also removes the recorded
            // file.
            recorder.magician?.stopRecord()
            if (FeatureSwitches.isDeleteAudioRecordFileDisabled()) {
                recorder.recordTask?.stop(false)
            } else {
                recorder.recordTask?.stopAndDeleteFile()
            }
        }

        private fun pauseRecording(recorder: AudioRecorder2) {
            if (InstrumentAPI.support(`$surgeonFlag`, "-1497429320")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("-1497429320", arrayOf<Any?>(recorder))
                return
            }
            // Pause and resume only call the magician; recordTask is not touched here.
            recorder.magician?.pauseRecord()
        }

        private fun resumeRecording(recorder: AudioRecorder2) {
            if (InstrumentAPI.support(`$surgeonFlag`, "1076398840")) {
                `$surgeonFlag`!!.`surgeon$dispatch`("1076398840", arrayOf<Any?>(recorder))
                return
            }
            recorder.magician?.resumeRecord()
        }
    }

    /**
     * Null when Doraemon has no AUDIO artifact of type AudioMagician; every call through it is
     * then skipped by the safe calls, and start ends in an Internal error because no path comes
     * back.
     */
    private val magician: AudioMagician? = Doraemon.getArtifact("AUDIO") as? AudioMagician
    /**
     * Assigned only by startRecording when a path is returned; stop calls on it do nothing while
     * it is null.
     */
    private var recordTask: FileFrameReader? = null

    init {
        // Registered once per instance, so volume updates reach mListener only through
        // notifyVolume.
        magician?.setOnRecordBufferListener { type, data -> notifyVolume(this, type, data) }
    }

    fun requestPermissionAndStart(activity: Activity, recordType: Int) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-832315726")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-832315726", arrayOf<Any>(this, activity, recordType))
            return
        }
        // Asks for RECORD_AUDIO with request code 2020; denial and never-ask both call super first
        // and then report NoPermission, while grant calls start with the same recordType.
        PermissionHelper.requestPermissions(activity, 2020,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            object : PermissionCallback() {
                override fun onDenied() {
                    if (InstrumentAPI.support(`$surgeonFlag`, "-46209093")) {
                        `$surgeonFlag`!!.`surgeon$dispatch`("-46209093", arrayOf<Any>(this))
                        return
                    }
                    super.onDenied()
                    val error = RecordError()
                    error.setCode(RecordError.Code.NoPermission)
                    mListener.onError(error)
                }

                override fun onNeverAsk() {
                    if (InstrumentAPI.support(`$surgeonFlag`, "-186169975")) {
                        `$surgeonFlag`!!.`surgeon$dispatch`("-186169975", arrayOf<Any>(this))
                        return
                    }
                    super.onNeverAsk()
                    val error = RecordError()
                    error.setCode(RecordError.Code.NoPermission)
                    mListener.onError(error)
                }

                override fun grant() {
                    if (InstrumentAPI.support(`$surgeonFlag`, "2144152569")) {
                        `$surgeonFlag`!!.`surgeon$dispatch`("2144152569", arrayOf<Any>(this))
                        return
                    }
                    start(recordType)
                }
            })
    }

    fun start(recordType: Int) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-933506855")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-933506855", arrayOf<Any>(this, recordType))
            return
        }
        // Posts startRecording to the UI thread, so this returns before recording begins; stop,
        // pause and resume below follow the same pattern.
        CallbackUtils.runOnUiThread { startRecording(this, recordType) }
    }

    fun stop() {
        if (InstrumentAPI.support(`$surgeonFlag`, "-879525426")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-879525426", arrayOf<Any>(this))
            return
        }
        CallbackUtils.runOnUiThread { stopRecording(this) }
    }

    fun pause() {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1935288444")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1935288444", arrayOf<Any>(this))
            return
        }
        CallbackUtils.runOnUiThread { pauseRecording(this) }
    }

    fun resume() {
        if (InstrumentAPI.support(`$surgeonFlag`, "1783386883")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("1783386883", arrayOf<Any>(this))
            return
        }
        CallbackUtils.runOnUiThread { resumeRecording(this) }
    }
}
