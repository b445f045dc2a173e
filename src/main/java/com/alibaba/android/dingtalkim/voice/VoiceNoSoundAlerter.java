package com.alibaba.android.dingtalkim.voice;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.audio.RecordResult;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.R;

/**
 * The voice input's no-sound alert. A recording has no sound when, after at least a second, no
 * sample report came from the recorder, or when the finished recording's samples are all silent.
 * The alert is a dialog on the chat page (a toast when the page is gone).
 */
public class VoiceNoSoundAlerter implements IVoiceNoSoundAlerter {
    private static final String TAG = "VoiceNoSoundAlerter";
    /** A recording shorter than this says nothing about the microphone. */
    private static final long MIN_DURATION_MS = 1000L;

    private final Context context;
    private long startTime;
    private int reportCount;
    private boolean completed;
    private boolean silent;

    public VoiceNoSoundAlerter(Context context) {
        this.context = context;
    }

    @Override
    public void onRecordStart() {
        startTime = SystemClock.elapsedRealtime();
        reportCount = 0;
        completed = false;
        silent = false;
    }

    @Override
    public void onRecording() {
        reportCount++;
    }

    @Override
    public void onRecordCompleted(RecordResult result) {
        completed = true;
        silent = result != null && result.duration >= MIN_DURATION_MS && isSilent(result.sampleList);
    }

    @Override
    public void onRecordError() {
        startTime = 0L;
        completed = false;
        silent = false;
    }

    private static boolean isSilent(List<Integer> samples) {
        if (samples == null || samples.isEmpty()) {
            return true;
        }
        for (Integer sample : samples) {
            if (sample != null && sample > 0) {
                return false;
            }
        }
        return true;
    }

    private boolean hasNoSound() {
        if (completed) {
            return silent;
        }
        // Still recording: sample reports come several times a second while the microphone works.
        return startTime > 0L && reportCount == 0 && SystemClock.elapsedRealtime() - startTime >= MIN_DURATION_MS;
    }

    @Override
    public boolean noSoundAlert() {
        if (!hasNoSound()) {
            return false;
        }
        Logger.info(TAG, "no sound in recording, reports = ", reportCount, ", completed = ", completed);
        if (context instanceof Activity && DensityUtils.isActivityAlive((Activity) context)) {
            new DDAppCompatAlertDialog.Builder(context)
                    .setMessage(R.string.dt_im_voice_no_sound_alert)
                    .setPositiveButton(R.string.dt_common_i_know, null)
                    .show();
        } else {
            DensityUtils.showToast(R.string.dt_im_voice_no_sound_alert);
        }
        return true;
    }
}
