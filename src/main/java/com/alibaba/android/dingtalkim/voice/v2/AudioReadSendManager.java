/*
 * Streams recorded audio from an AudioDataBuffer to a network sender in numbered frames, and
 * coordinates how sending stops. Audio comes in through writeAudio. startSending creates a
 * one-thread scheduler whose periodic task calls sendQueue, which drains the ready frames and
 * passes each to sendFrame; acknowledgements mark frames sent and call stopInner. stopSending
 * stores a StopFuture and shuts the scheduler down. A separate executor then waits for the
 * scheduler to end, flushes with readyToComplete set, and lets stopInner report the stop.
 * sendQueue and stopInner synchronize on this instance, because acknowledgement callbacks and the
 * scheduler thread both reach them.
 */
package com.alibaba.android.dingtalkim.voice.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.android.dingtalkbase.net.NetState;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.voice.AudioDataBuffer;
import com.alibaba.android.dingtalkim.voice.BaseVoiceTranscriber;
import com.alibaba.android.dingtalkim.voice.v3.OnNetStateChangeListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.AudioMagicianEx;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppContextHolder;
import unnamed.ChatLogger;
import unnamed.DensityUtils;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.FeatureSwitch;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.VoiceTranslateNetManager;

public class AudioReadSendManager {

    /**
     * Every frame goes out through sendFragment on this sender, which is also told before
     * completion whether any data was acknowledged.
     */
    @NonNull
    public final VoiceTranslateNetManager audioSender;
    /**
     * sendQueue invokes this at most once and then sets it to null; the null also keeps
     * isReadyToComplete false afterwards.
     */
    public SendCompleteCallback sendCompleteCallback;
    // 定时器
    public ScheduledExecutorService scheduler;
    /**
     * Period of the scheduled sendQueue task; VoiceTranscriber passes 20 ms.
     */
    public final int intervalMillis;
    // 缓冲交易数据
    @NonNull
    public final AudioDataBuffer transcriber;
    public final AudioMagician audioMagician;

    /**
     * Non-null only from stopSending until the first stopInner that finds the buffer completed.
     */
    @Nullable
    public StopFuture stopFuture;
    /**
     * Selects the completion test in isReadyToComplete and turns off offset-based framing in
     * drainFrames.
     */
    public final boolean offlineMode;
    public OnNetStateChangeListener netStateListener;
    // 是否需要设置音频焦点
    public final boolean useAudioFocus = FeatureSwitch2.isAgentAudioPlayEnabled();
    /**
     * While true, isReadyToComplete returns false, so sendQueue never reaches its completion
     * branch.
     */
    public final boolean paused = FeatureSwitch2.isVoiceToTextStutterFixEnabled();
    /**
     * Fixed-delay scheduling is used only when this is true and limitFrames is false.
     */
    public final boolean fixedDelayMode = FeatureSwitch.isSpeechTranslateScheduleOptEnabled();
    public final boolean limitFrames = FeatureSwitch2.isImmediateVoiceTranscribeSkipCycle();
    /**
     * Not final, because setFixStopBeforePreSuccess can override the switch value before
     * stopSending reads it.
     */
    public boolean fixStopBeforePreSuccess = FeatureSwitches2.isVoiceTranscribeStopBeforePreSuccessFixEnabled();
    /**
     * Only logs focus changes; this same instance must be handed to abandonAudioFocus so the
     * request made in startSending is released.
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        @SuppressWarnings("all")
        public void onAudioFocusChange(int focusChange) {
            ChatLogger.info("AudioReadSendManager", "audio focus change " + focusChange);
        }
    };
    public OnErrorListener errorListener;
    /**
     * Ticks still to skip before the next send in limitFrames mode.
     */
    public final AtomicInteger skipCounter = new AtomicInteger(0);
    /**
     * Send once every this many scheduler ticks; for example, 3 at a 20 ms interval sends every 60
     * ms.
     */
    public final AtomicInteger frameInterval = new AtomicInteger(1);

    /**
     * The artifact is cast to AudioMagicianEx, so an artifact of another type throws
     * ClassCastException here.
     */
    public AudioReadSendManager(String sessionID, @NonNull VoiceTranslateNetManager audioSender,
                                int intervalMills, boolean offlineMode,
                                @NonNull SendCompleteCallback sendCompleteCallback) {
        this.transcriber = new AudioDataBuffer(sessionID, offlineMode);
        this.offlineMode = offlineMode;
        this.audioSender = audioSender;
        this.intervalMillis = intervalMills;
        this.sendCompleteCallback = sendCompleteCallback;

        this.audioMagician = (AudioMagicianEx) Doraemon.getArtifact("AUDIOEX");
    }

    /**
     * Runs on the main thread through postNetState. Unsent data of 6 * 1024 = 6144 bytes or more
     * reports WEAK_NET; for example, 5000 unsent bytes reports NORMAL.
     */
    private void updateNetState(AudioDataBuffer transcriber) {
        if (netStateListener == null) {
            return;
        }
        if(transcriber.getUnsentDataLength() >= 6 * 1024) {
            netStateListener.onNetStateChange(NetState.WEAK_NET);
        }else {
            netStateListener.onNetStateChange(NetState.NORMAL);
        }
    }

    /**
     * Runs after every acknowledged frame and after the final flush. stopDone fires only after
     * stopSending has set stopFuture and the buffer reports itself completed, and only once.
     */
    public synchronized void stopInner() {
        if (stopFuture == null) {
            return;
        }
        if (!transcriber.isCompleted()) {
            return;
        }
        Logger.info("VoiceTranscriberV2", "stopInner executed");
        // Clearing the field before calling stopDone makes any later call return at the null
        // check.
        StopFuture future = stopFuture;
        stopFuture = null;
        future.stopDone();
    }

    /**
     * Online, sending may complete once the recorder has stopped; offline, it waits until the
     * buffer itself reports completion.
     */
    public final boolean isReadyToComplete() {
        return (offlineMode ? transcriber.isCompleted() : !audioMagician.isRecording())
                && sendCompleteCallback != null && !paused;
    }

    /**
     * Polls the buffer until it returns null and collects the frames in a new queue, so nothing is
     * sent while draining. Online with frame fragmentation enabled, the recorder's frame offsets
     * are read once and reused for every poll of this drain.
     */
    @SuppressWarnings("all")
    @NonNull
    @WorkerThread
    public final Queue<AudioDataBuffer.AudioFrame> drainFrames(@NonNull AudioDataBuffer transcriber, boolean readyToComplete) {
        Queue<AudioDataBuffer.AudioFrame> pendingFrames = new LinkedList<>();
        if (FeatureSwitch2.isVoiceTranscribeFragByFrameEnabled() && !offlineMode) {
            long[] offsets = audioMagician.getRecordedFrameOffsets();
            AudioDataBuffer.AudioFrame frame = transcriber.pollFrameByOffsets(offsets, readyToComplete);
            while (frame != null) {
                pendingFrames.offer(frame);
                frame = transcriber.pollFrameByOffsets(offsets, readyToComplete);
            }
        } else {
            AudioDataBuffer.AudioFrame frame = transcriber.pollFrame(readyToComplete);
            while (frame != null) {
                pendingFrames.offer(frame);
                frame = transcriber.pollFrame(readyToComplete);
            }
        }
        return pendingFrames;
    }

    @WorkerThread
    public final synchronized void sendQueue(@NonNull AudioDataBuffer transcriber, boolean readyToComplete) {
        // Frames are prepared before the net state is posted and the drain runs, so both see the
        // current contents.
        transcriber.prepareFrames();
        postNetState(transcriber);
        Queue<AudioDataBuffer.AudioFrame> pendingFrames = drainFrames(transcriber, readyToComplete);
        Logger.info("VoiceTranscriberV2", "sendQueue.size = " + pendingFrames.size());
        // When frames were sent, this call ends; completion is checked only on a later call whose
        // drain comes back empty.
        if (!pendingFrames.isEmpty()) {
            for (AudioDataBuffer.AudioFrame frame : pendingFrames) {
                sendFrame(transcriber, frame);
            }
            return;
        }
        if (!isReadyToComplete()) {
            return;
        }
        audioSender.checkNoFragmentSent(transcriber.getSentDataLength() > 0);
        sendCompleteCallback.onSendComplete();
        sendCompleteCallback = null;
    }

    /**
     * Asynchronous: the result arrives through the callback, which may run after sendQueue has
     * returned.
     */
    public final void sendFrame(@NonNull final AudioDataBuffer transcriber, @NonNull final AudioDataBuffer.AudioFrame audioFrame) {
        int sequence = audioFrame.sequence;
        byte[] data = audioFrame.data;

        audioSender.sendFragment(sequence, data, new BaseVoiceTranscriber.IVoiceCallBack<Void>() {

            @Override
            public void onSuccess(Void value) {
                // Marking the frame sent before stopInner lets the buffer count as completed once
                // its last frame is acknowledged.
                transcriber.markFrameSent(audioFrame.sequence);
                if (FeatureSwitch2.isVoiceMixInputEnabled()) {
                    transcriber.addSentLength(audioFrame.data.length);
                }
                stopInner();
                // The logged length comes from the manager's own buffer field, not from the
                // transcriber parameter.
                Logger.debug("VoiceTranscriberV2",
                        StringUtils.concat("TransactionId=[", String.valueOf(audioSender.getTransactionId()), "], Sequence=[",
                                String.valueOf(sequence), "], SentDataLength=[",
                                String.valueOf(AudioReadSendManager.this.transcriber.getSentDataLength()), "]"));
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // Failures are dropped when no listener is set, and under mixed input also when
                // online with the recorder already stopped.
                if (errorListener == null) {
                    return;
                }
                if (FeatureSwitch2.isVoiceMixInputEnabled()) {
                    if (!offlineMode && !audioMagician.isRecording()) {
                        return;
                    }
                }
                errorListener.onError("VoiceTranscriberV2", "sendAudio", 404
                        , StringUtils.concat("code = ", errorCode, "; info = ", errorMsg));
            }

        });
    }

    /**
     * Values below 1 are ignored. With interval 4, the counter becomes 3, so the next three ticks
     * are skipped and the fourth sends.
     */
    public void setFrameInterval(int interval) {
        if (interval < 1) {
            return; // 无效值直接返回，不作处理
        }
        frameInterval.set(interval);
        skipCounter.set(interval - 1); // 重置计数器
    }

    /**
     * shutdown lets a running task finish but cancels the future periodic runs; nothing happens if
     * startSending never ran.
     */
    public void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * Every call creates a new scheduler with the first run at delay 0. Its single thread means
     * runs never overlap.
     */
    @SuppressLint("DiscouragedApi")
    public void startSending() {
        if (useAudioFocus) {
            AudioManager audioManager = (AudioManager) AppContextHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        scheduler = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "VoiceTranscriberV2");
            }
        });
        if (!limitFrames && fixedDelayMode) {
            // Fixed delay counts intervalMillis from the end of each run, so a slow sendQueue
            // stretches the gap between runs.
            scheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    sendQueue(transcriber, false);
                }
            }, 0, intervalMillis, TimeUnit.MILLISECONDS);
        } else {
            // Fixed rate targets start times intervalMillis apart; the skip counter below thins
            // those ticks when limitFrames is on.
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (limitFrames) {
                        int currentCount = skipCounter.get();
                        // The compareAndSet decrements only if the counter has not changed since
                        // it was read; if setFrameInterval reset it meanwhile, this tick falls
                        // through, sends, and resets.
                        if (currentCount > 0 && skipCounter.compareAndSet(currentCount, currentCount - 1)) {
                            return;
                        }
                        skipCounter.set(frameInterval.get() - 1);
                    }
                    sendQueue(transcriber, false);
                }
            }, 0, intervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stores the future first, so that acknowledgements arriving during the shutdown can already
     * complete the stop.
     */
    public void stopSending(@NonNull StopFuture stopFuture) {
        // 设置回调对象
        this.stopFuture = stopFuture;
        // The scheduler is null here when startSending has not run yet.
        final boolean schedulerCreated = scheduler != null;
        Logger.info("VoiceTranscriberV2",
                StringUtils.concat("stop audio sender, schedulerCreated=", String.valueOf(schedulerCreated),
                        ", fixStopBeforePreSuccess=", String.valueOf(fixStopBeforePreSuccess)));
        if (fixStopBeforePreSuccess && !schedulerCreated) { // scheduler is only created by startSending
            this.stopFuture = null; // set null to avoid duplicate stopDone
            Logger.info("VoiceTranscriberV2", "stop audio sender completed before pre success");
            stopFuture.stopDone();
            return;
        }
        // 释放定时器线程，在清空队列前释放
        shutdownScheduler();
        // 重置计数器
        frameInterval.set(1);
        // Interval 1 with counter 0 restores sending on every tick for a later startSending.
        skipCounter.set(0);
        // 释放音频焦点
        if (useAudioFocus) {
            AudioManager audioManager = (AudioManager) AppContextHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        // 清空交易数据缓存队列
        DensityUtils.newExecutor("AudioReadSendManager", 1).start(new Runnable() {
            @Override
            public void run() {
                try {
                    // The field is read on the executor thread; if it is null, no flush runs and
                    // stopDone is not called from here.
                    if (scheduler != null) {
                        // Waits up to 6 s for the last scheduled run to end, so the final flush
                        // follows it.
                        boolean stopped = scheduler.awaitTermination(6000, TimeUnit.MILLISECONDS);
                        if (!stopped) {
                            // 直接释放
                            scheduler.shutdownNow();
                        }
                        // Passing true tells the buffer's poll calls that the stream is ending.
                        sendQueue(transcriber, true);
                        // Every frame may have been acknowledged before this flush, which then
                        // sends nothing, so no acknowledgement is left to report the stop.
                        stopInner();
                    }
                } catch (InterruptedException e) {
                    // An interrupt skips the final flush, so stopDone is left to any
                    // acknowledgements still pending.
                    if (errorListener == null) {
                        return;
                    }
                    errorListener.onError("VoiceTranscriberV2", "stop", 404, "Unsent frag Interrupted!");
                }
            }

        });
    }

    /**
     * Hands the buffer to the main thread, so the listener is always called there.
     */
    public final void postNetState(@NonNull AudioDataBuffer transcriber) {
        MainHandler.getHandler().post(() -> updateNetState(transcriber));
    }

    /**
     * Appends recorded bytes to the buffer, where the scheduled task later drains them.
     */
    public void writeAudio(@NonNull byte[] data) {
        transcriber.write(data);
    }

    public void finishRecording() {
        transcriber.markRecordingFinished();
    }

    public void setFixStopBeforePreSuccess(boolean fixStopBeforePreSuccess) {
        this.fixStopBeforePreSuccess = fixStopBeforePreSuccess;
    }

    /**
     * Forwards to the buffer only; the scheduler period stays intervalMillis.
     */
    public void setTransmitInterval(int intervalMillis) {
        transcriber.setTransmitInterval(intervalMillis);
    }

    public void setNetStateListener(OnNetStateChangeListener listener) {
        this.netStateListener = listener;
    }

    public void setErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Called once, when nothing is left to send and isReadyToComplete holds.
     */
    public interface SendCompleteCallback {
        void onSendComplete();
    }

    /**
     * Called once per stopSending, either at once or when the buffer completes.
     */
    public interface StopFuture {
        void stopDone();
    }

}
