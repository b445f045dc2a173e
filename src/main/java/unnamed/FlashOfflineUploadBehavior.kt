/*
 * Manages the audio-engine export that stores an audio record offline, and collects network-break
 * statistics for its upload. onStateChange drives everything. Running creates the encoder observer
 * on first entry and resumes it afterwards, Paused pauses it, and Ended releases it and optionally
 * uploads the task. The observer id arrives asynchronously, so the success callback re-reads
 * currentState and applies any pause or end that happened while it was pending. The break counters
 * and endTypeFlag are only read by uploadOfflineRecord, so they must be set before the Ended
 * transition.
 */
package unnamed

import android.os.SystemClock
import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.offlinestore.FlashOfflineUploadManager
import owt.base.ActionCallback
import owt.base.OwtError

class FlashOfflineUploadBehavior : FlashRecordBehaviorBase() {

    /**
     * A null value means no engine observer exists yet, so Running creates one and pause, resume
     * and release are skipped.
     */
    private var observerId: Long? = null
    /**
     * Marked volatile because the engine callback reads this field to catch up on pause or end; it
     * is written on every state change, before the audio-type check.
     */
    @Volatile
    private var currentState: FlashRecordState? = null
    /**
     * Accumulated in milliseconds of elapsedRealtime across every completed broken interval.
     */
    private var netWorkBrokenDuration: Long = 0L
    private var badNetWorkBrokenCount = 0
    private var startNetWorkBrokenTime: Long = 0L
    private var endTypeFlag: Boolean = false

    fun addBadNetWorkBrokenCount() {
        badNetWorkBrokenCount++
        AppLogger.info("FlashOfflineUploadBehavior", "addBadNetWorkBrokenCount, badNetWorkBrokenCount: $badNetWorkBrokenCount")
    }

    /**
     * A true call marks the start of a broken interval, and a second true call restarts that
     * interval. A false call adds the time since the start, for example 13500 - 10000 = 3500 ms,
     * and clears the start. A false call without a prior true call adds nothing.
     */
    fun countNetWorkBrokenDuration(isBroken: Boolean) {
        if (isBroken) {
            startNetWorkBrokenTime = SystemClock.elapsedRealtime()
            AppLogger.info("FlashOfflineUploadBehavior", "countingNetWorkBrokenDuration, startNetWorkBrokenTime: $startNetWorkBrokenTime")
        } else {
            if (startNetWorkBrokenTime > 0L) {
                netWorkBrokenDuration += SystemClock.elapsedRealtime() - startNetWorkBrokenTime
            }
            startNetWorkBrokenTime = 0L
            AppLogger.info("FlashOfflineUploadBehavior", "countingNetWorkBrokenDuration, netWorkBrokenDuration: $netWorkBrokenDuration")
        }
    }

    fun createEngineAudioOfflineStoreTask() {
        val taskId = record().getTaskId()
        AppLogger.info("FlashOfflineUploadBehavior", "createEngineAudioOfflineStoreTask, taskId: $taskId")
        // A null or non-positive task id creates nothing, so observerId stays null and later
        // pause, resume and release calls do nothing.
        if (taskId != null && taskId > 0L) {
            val outFilePath = FlashOfflineUploadManager.getInstance().getOfflineAudioFilePath(taskId)
            // The source code handed to the engine depends on the "external_audio_source" param,
            // and releaseEngineAudioOfflineStoreTask derives it the same way so that release uses
            // the source chosen at creation.
            var audioSource = 1
            if (record().getParam("external_audio_source") == "true") {
                audioSource = 4
            }
            val audioDataSource = audioSource
            record().getConfSession()?.getAudioProcessCtl()?.createAudioDataObserverWithEncoder(
                outFilePath,
                true,
                audioDataSource,
                0,
                object : ActionCallback<Long> {
                    override fun onSuccess(result: Long?) {
                        AppLogger.info("FlashOfflineUploadBehavior", "createAudioDataObserverWithEncoder-onSuccess, ret: $result")
                        if (result != null) {
                            val observerIdLong = result
                            // observerId is set only in this callback. Until it arrives, pause,
                            // resume and release do nothing; a pause or end that came meanwhile is
                            // applied below.
                            observerId = observerIdLong
                            // Export starts as soon as the observer exists. The checks that follow
                            // then undo it if the record was paused or ended before the callback
                            // arrived.
                            record().getConfSession()?.getAudioProcessCtl()?.startExportEncodedData(observerIdLong, 15000 * 20000, true, null)
                            if (currentState == FlashRecordState.Ended) {
                                releaseEngineAudioOfflineStoreTask()
                            } else if (currentState == FlashRecordState.Paused) {
                                pauseEngineExportEncodedData()
                            }
                        }
                    }

                    override fun onFailure(error: OwtError?) {
                    }
                }
            )
        }
    }

    fun pauseEngineExportEncodedData() {
        AppLogger.info("FlashOfflineUploadBehavior", "pauseEngineExportEncodedData, observerWithEncoder: $observerId")
        observerId?.let {
            record().getConfSession()?.getAudioProcessCtl()
                ?.pauseExportEncodedData(it, 15000 * 20000, false, null)
        }
    }

    /**
     * Stops the export before releasing the observer. observerId is left as it is after the
     * release.
     */
    fun releaseEngineAudioOfflineStoreTask() {
        AppLogger.info("FlashOfflineUploadBehavior", "releaseEngineAudioOfflineStoreTask, observerWithEncoder: $observerId")
        var audioSource = 1
        if (record().getParam("external_audio_source") == "true") {
            audioSource = 4
        }
        observerId?.let {
            record().getConfSession()?.getAudioProcessCtl()?.stopExportEncodedData(it, false)
            record().getConfSession()?.getAudioProcessCtl()?.releaseAudioDataObserverWithEncoder(it, audioSource, false)
        }
    }

    fun resumeEngineExportEncodedData() {
        AppLogger.info("FlashOfflineUploadBehavior", "resumeEngineExportEncodedData, observerWithEncoder: $observerId")
        observerId?.let {
            record().getConfSession()?.getAudioProcessCtl()
                ?.resumeExportEncodedData(it, false, null)
        }
    }

    fun uploadOfflineRecord() {
        val manager = FlashOfflineUploadManager.getInstance()
        val taskId = record().getTaskId() ?: 0L
        val minutesOrgId = record().getMinutesOrgId()
        val uuid = record().getTaskUuid()
        // When the end-type flag is set, both the duration and the count are reported as 1 instead
        // of the measured values. A null task id is sent as 0.
        val duration = if (endTypeFlag) 1L else netWorkBrokenDuration
        val count = if (endTypeFlag) 1 else badNetWorkBrokenCount
        manager.uploadOfflineTask(taskId, minutesOrgId, uuid, duration, count)
    }

    /**
     * super runs first and currentState is recorded before any engine call, so a create callback
     * still pending sees this transition.
     */
    override fun onStateChange(prevState: FlashRecordState, newState: FlashRecordState) {
        super.onStateChange(prevState, newState)
        currentState = newState
        if (!record().isAudioRecordType()) {
            AppLogger.info("FlashOfflineUploadBehavior", "[WARN] onStateChange, newState=$newState, not audio record type")
            return
        }
        // The first Running creates the observer, and each later Running, such as one after
        // Paused, resumes the existing one.
        if (newState == FlashRecordState.Running) {
            if (observerId == null) {
                createEngineAudioOfflineStoreTask()
            } else {
                resumeEngineExportEncodedData()
            }
        } else if (newState == FlashRecordState.Paused) {
            pauseEngineExportEncodedData()
        } else if (newState == FlashRecordState.Ended) {
            // Release happens before the optional upload, so the upload runs after the engine
            // export has stopped.
            releaseEngineAudioOfflineStoreTask()
            if (record().isNeedUploadEndType()) {
                uploadOfflineRecord()
            }
        }
    }

    /**
     * Only read by uploadOfflineRecord, so it takes effect only if it is set before the Ended
     * transition.
     */
    fun setEndType(endType: Boolean) {
        endTypeFlag = endType
    }

    companion object
}
