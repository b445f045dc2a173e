/*
 * Records voice input for transcription and reports its progress, volume and failures. After
 * create and the optional setters for scene, session id and tracking, startRecording resets the
 * per-session flags and configures the AUDIOEX recorder. It then starts the recorder with
 * callbacks: the buffer listener updates volume and voice detection on a worker thread, while the
 * record listener fills in the file path, duration and start state. stopRecording detaches the
 * buffer listener and reverts the recorder settings, markStopped silences later alarms, and
 * hasValidRecording then judges the result by duration and file size.
 */
package unnamed;

import android.media.AudioFormat;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2;
import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscribeVolumeChangeListener;
import com.alibaba.android.dingtalkim.voice.VoiceTypingAlarm;
import com.alibaba.android.dingtalkim.voice.v2.OnErrorListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.audio.OnOpusBufferListener;
import com.alibaba.doraemon.audio.OnRecordListener;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.List;

public class VoiceTranscriber {
    private transient static ISurgeon $surgeonFlag;
    /** Scene configuration, null means the default biz type is used */
    public SceneConfig sceneConfig = null;
    /**
     * Receives user-facing failures as numeric codes, including from the buffer listener's worker
     * thread.
     */
    @NonNull
    public final OnErrorListener errorListener;
    /**
     * Gets the volume level on the UI thread, posted there through CallbackUtils.runOnUiThread.
     */
    @NonNull
    public final IVoiceTranscribeVolumeChangeListener volumeListener;

    /**
     * Read once from the feature switch when the object is built, so later changes to the switch
     * do not affect this instance.
     */
    public final boolean frameOffsetsEnabled = FeatureSwitch2.isVoiceTranscribeFragByFrameEnabled();

    public AudioMagician recorder;
    /**
     * Holds the longest duration the recorder has reported this session. Callbacks only raise it,
     * and startRecording resets it to 0.
     */
    public long duration;
    /**
     * voiceDetected and hasAudioData are set on the recorder's worker thread, and stopped is set
     * by markStopped, so all three are volatile for reads on other threads.
     */
    public volatile boolean voiceDetected;
    public long sessionId;
    public String audioFilePath;
    /**
     * Phase flag and once-only guards for the two alarm methods, all cleared by startRecording.
     */
    public boolean recordStarted;
    public boolean startErrorReported;
    public boolean runtimeErrorReported;
    /**
     * When false, tracker calls are skipped and alarms carry session id 0.
     */
    public boolean trackingEnabled;
    public volatile boolean stopped;
    public volatile boolean hasAudioData;

    public boolean hasValidRecording(long minDurationMs) {
        // As in the methods and callbacks below, when InstrumentAPI supports this id the call goes
        // to $surgeonFlag and its result is returned in place of the body.
        if (InstrumentAPI.support($surgeonFlag, "-203204578")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-203204578", new Object[]{this, Long.valueOf(minDurationMs)})).booleanValue();
        }
        String filePath = audioFilePath;
        // True only when duration reaches minDurationMs and the file has content; File.length() is
        // 0 for a missing file. For example, a minimum of 1000 with duration 800 gives false,
        // while duration 1200 with a non-empty file gives true.
        return !(duration < minDurationMs || TextUtils.isEmpty(filePath) || new File(filePath).length() <= 0L);
    }

    public final String getBizType() {
        if (InstrumentAPI.support($surgeonFlag, "-485724709")) {
            return (String) $surgeonFlag.surgeon$dispatch("-485724709", new Object[]{this});
        }
        SceneConfig config = sceneConfig;
        if (config != null) return config.bizType;
        // This default string is used when no scene is set; the result tags alarms and the
        // conversation lookup.
        return "a2t.audioInput.im_mix";
    }

    public final void reportStartError(String errorCode) {
        if (InstrumentAPI.support($surgeonFlag, "-470344424")) {
            $surgeonFlag.surgeon$dispatch("-470344424", new Object[]{this, errorCode});
            return;
        }
        // Sends at most one start alarm per session, and only while recording has been neither
        // started nor stopped.
        if (!stopped && !recordStarted && !startErrorReported) {
            startErrorReported = true;
            VoiceTypingAlarm.report("voice_typing_record_start_failed", getBizType(), null, errorCode, null,
                    trackingEnabled ? sessionId : 0);
        }
    }

    public final void reportRuntimeError(String errorCode) {
        if (InstrumentAPI.support($surgeonFlag, "523116558")) {
            $surgeonFlag.surgeon$dispatch("523116558", new Object[]{this, errorCode});
            return;
        }
        // A runtime alarm needs a started recording that has already delivered non-empty audio, so
        // failures before the first buffer produce no runtime alarm.
        if (!stopped && recordStarted && hasAudioData && !runtimeErrorReported) {
            runtimeErrorReported = true;
            VoiceTypingAlarm.report("voice_typing_record_runtime_failed", getBizType(), null, errorCode, "record",
                    trackingEnabled ? sessionId : 0);
        }
    }

    @MainThread
    public String startRecording() {
        if (InstrumentAPI.support($surgeonFlag, "830134867")) {
            return (String) $surgeonFlag.surgeon$dispatch("830134867", new Object[]{this});
        }
        // Clears every per-session field before the recorder starts, because its callbacks write
        // these same fields.
        recordStarted = false;
        startErrorReported = false;
        runtimeErrorReported = false;
        stopped = false;
        duration = 0;
        audioFilePath = null;
        hasAudioData = false;
        voiceDetected = false;

        // The artifact is cast to AudioMagicianEx, so an artifact of another type throws
        // ClassCastException here.
        recorder = (AudioMagicianEx) Doraemon.getArtifact("AUDIOEX");
        recorder.setOnRecordBufferListener(new OnOpusBufferListener() {
            @Override
            @WorkerThread
            public void onBufferChangeInWorkerThread(final int encoding, final byte[] buffer) {
                if (InstrumentAPI.support($surgeonFlag, "-2037299401")) {
                    $surgeonFlag.surgeon$dispatch("-2037299401", new Object[]{this, encoding, buffer});
                    return;
                }
                // Any non-empty buffer marks that audio has arrived, which reportRuntimeError
                // requires.
                if (buffer != null && buffer.length > 0) {
                    hasAudioData = true;
                    if (trackingEnabled) {
                        VoiceTypingTrackerV2.onPartialData(sessionId, buffer.length);
                    }
                }

                // Only 16-bit PCM buffers are measured. Any other encoding counts as a runtime
                // failure and sends error 201 for every such buffer, while the alarm itself goes
                // out at most once.
                if (encoding == AudioFormat.ENCODING_PCM_16BIT) {
                    double level = AudioLevelUtils.calculateVolume(buffer);

                    // voiceDetected latches to true on the first buffer judged as voice and stays
                    // set until the next startRecording.
                    if (AudioLevelUtils.isVoice(level) && !voiceDetected) {
                        voiceDetected = true;
                        if (trackingEnabled) {
                            VoiceTypingTrackerV2.onSpeechDetected(sessionId);
                        }
                    }

                    // The volume listener runs later on the UI thread with this buffer's level
                    // truncated to an int.
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "670063293")) {
                                $surgeonFlag.surgeon$dispatch("670063293", new Object[]{this});
                                return;
                            }
                            volumeListener.onVolumeChange((int) level);
                        }
                    });
                    // The stats hub gets the level divided by 100 on the worker thread. For
                    // example, 45.6 reaches the listener as 45 and the hub as 0.456.
                    final float volumeLevel = (float) level / 100.0F;
                    VoiceStatsHub.INSTANCE.onSoundLevelUpdate(volumeLevel);
                } else {
                    reportRuntimeError("unexpected_encoding_" + encoding);
                    errorListener.onError("VoiceTranscriberV2", "startRecording", 201, "");
                }
            }
        });
        // With frame offsets on, the encoder uses a frame size of 640 and single-packet pages, and
        // stopRecording reverts both settings.
        recorder.setRecordFrameOffsets(frameOffsetsEnabled);
        if (frameOffsetsEnabled){
            recorder.setEncoderFrameSize(640);
            recorder.setSinglePacketPage(true);
        }
        // Header padding goes off here and force flush goes on after record(); stopRecording turns
        // them back on and off respectively.
        recorder.setHeaderPadding(false);

        String audioPath = recorder.record(new OnRecordListener() {
            @Override
            public void onRecordCompleted(String recordFilePath, List<Integer> frameOffsets, long recordDuration) {
                if (InstrumentAPI.support($surgeonFlag, "-1745598168")) {
                    $surgeonFlag.surgeon$dispatch("-1745598168", new Object[]{this, recordFilePath, frameOffsets, recordDuration});
                    return;
                }
                // Math.max keeps the longest duration from either callback, so a smaller late
                // value cannot shrink it.
                duration = Math.max(duration, recordDuration);
                if (trackingEnabled) {
                    VoiceTypingTrackerV2.onRecordSuccess(sessionId, duration);
                }

                // The entry is looked up by biz type, and a missing entry is reported as null
                // rather than skipped.
                ConversationRegistry.ConversationEntry entry = ChatInputPolicy.findEntry(null, getBizType());
                ImRecordReporter.reportRecordCompleted(entry != null ? entry.build() : null, sessionId);
            }

            @Override
            public void notifySampleResult(long recordDuration, List<Integer> frameOffsets) {
                if (InstrumentAPI.support($surgeonFlag, "953685911")) {
                    $surgeonFlag.surgeon$dispatch("953685911", new Object[]{this, recordDuration, frameOffsets});
                    return;
                }
                duration = Math.max(duration, recordDuration);
            }

            @Override
            public void onRecordStart(String recordingFilePath) {
                if (InstrumentAPI.support($surgeonFlag, "920163316")) {
                    $surgeonFlag.surgeon$dispatch("920163316", new Object[]{this, recordingFilePath});
                    return;
                }
                // Setting recordStarted switches later error callbacks from start alarms to
                // runtime alarms, and hasValidRecording checks the file path stored here.
                recordStarted = true;
                audioFilePath = recordingFilePath;
                if (trackingEnabled) {
                    VoiceTypingTrackerV2.onRecordStarted(sessionId);
                }

                ConversationRegistry.ConversationEntry entry = ChatInputPolicy.findEntry(null, getBizType());
                ImRecordReporter.reportRecordStarted(entry != null ? entry.build() : null, true, sessionId);
            }

            @Override
            public void onRecordErrorListener(int errorCode, String message) {
                if (InstrumentAPI.support($surgeonFlag, "659897117")) {
                    $surgeonFlag.surgeon$dispatch("659897117", new Object[]{this, errorCode, message});
                    return;
                }
                // Error code 3 sends no alarm. It maps to error 204 when the remote switch
                // im_is_audio_record_enable reads false and to 205 otherwise. Code 1 maps to 203,
                // and every other code to 202.
                if (errorCode != 3) {
                    if (recordStarted) {
                        reportRuntimeError(String.valueOf(errorCode));
                    } else {
                        reportStartError(String.valueOf(errorCode));
                    }
                }

                if (1 == errorCode) {
                    errorListener.onError("VoiceTranscriberV2", "startRecording.onRecordErrorListener", 203, message);
                } else if (3 == errorCode) {
                    if (!RemoteConfig.INSTANCE.getBoolean("im_is_audio_record_enable", true).value) {
                        errorListener.onError("VoiceTranscriberV2", "startRecording.onRecordErrorListener", 204, message);
                    } else {
                        errorListener.onError("VoiceTranscriberV2", "startRecording.onRecordErrorListener", 205, message);
                    }
                } else {
                    errorListener.onError("VoiceTranscriberV2", "startRecording.onRecordErrorListener", 202, message);
                }
            }
        });

        recorder.setForceFlush(true);

        // An empty path raises a start alarm and error 101. A path not ending in ogg raises only
        // error 102. The path is returned to the caller in every case.
        if (TextUtils.isEmpty(audioPath)) {
            reportStartError(String.valueOf(101));
            errorListener.onError("VoiceTranscriberV2", "startRecording", 101, "");
        } else if (!audioPath.endsWith("ogg")) {
            errorListener.onError("VoiceTranscriberV2", "startRecording", 102, "");
        }

        return audioPath;
    }

    @MainThread
    public void stopRecording() {
        if (InstrumentAPI.support($surgeonFlag, "-29370465")) {
            $surgeonFlag.surgeon$dispatch("-29370465", new Object[]{this});
            return;
        }
        // Nothing happens if startRecording was never called. The buffer listener is removed
        // first, so no volume or voice callbacks run while the recorder is reset and stopped.
        final AudioMagician localRecorder = this.recorder;
        if (localRecorder != null){
            localRecorder.setOnRecordBufferListener(null);
            if (frameOffsetsEnabled){
                recorder.resetEncoderFrameSize();
                recorder.setSinglePacketPage(false);
            }
            recorder.setHeaderPadding(true);
            recorder.setForceFlush(false);
            localRecorder.stopRecord();
        }
    }

    @NonNull
    public static VoiceTranscriber create(@NonNull OnErrorListener errorListener, @NonNull IVoiceTranscribeVolumeChangeListener volumeListener) {
        if (InstrumentAPI.support($surgeonFlag, "1303225117")) {
            return (VoiceTranscriber) $surgeonFlag.surgeon$dispatch("1303225117", new Object[]{errorListener, volumeListener});
        }
        return new VoiceTranscriber(errorListener, volumeListener);
    }

    public void markStopped() {
        if (InstrumentAPI.support($surgeonFlag, "-505427265")) {
            $surgeonFlag.surgeon$dispatch("-505427265", new Object[]{this});
            return;
        }
        // Once this is set, neither error-report method sends anything; only startRecording clears
        // it, and stopRecording does not set it.
        stopped = true;
    }

    public boolean isVoiceDetected() {
        if (InstrumentAPI.support($surgeonFlag, "-546656659")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-546656659", new Object[]{this})).booleanValue();
        }
        return voiceDetected;
    }

    /** Set scene configuration for this transcription session. */
    public void setSceneConfig(SceneConfig config) {
        if (InstrumentAPI.support($surgeonFlag, "-1732467598")) {
            $surgeonFlag.surgeon$dispatch("-1732467598", new Object[]{this, config});
            return;
        }
        this.sceneConfig = config;
    }

    public void setSessionId(long sessionId) {
        if (InstrumentAPI.support($surgeonFlag, "1600366752")) {
            $surgeonFlag.surgeon$dispatch("1600366752", new Object[]{this, Long.valueOf(sessionId)});
            return;
        }
        // Callbacks read this field when they fire, so they use whatever value is current at that
        // moment.
        this.sessionId = sessionId;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        if (InstrumentAPI.support($surgeonFlag, "-221943604")) {
            $surgeonFlag.surgeon$dispatch("-221943604", new Object[]{this, Boolean.valueOf(trackingEnabled)});
            return;
        }
        this.trackingEnabled = trackingEnabled;
    }

    public VoiceTranscriber(@NonNull OnErrorListener errorListener, @NonNull IVoiceTranscribeVolumeChangeListener volumeListener) {
        this.errorListener = errorListener;
        this.volumeListener = volumeListener;
    }

}
