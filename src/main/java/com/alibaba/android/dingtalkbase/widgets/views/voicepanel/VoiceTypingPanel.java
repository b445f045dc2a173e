package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.waveform.SoundWaveFormView;

import unnamed.R;

/**
 * The panel of voice typing: while the finger that started the recording is still down, it shows
 * the volume and what releasing will do. The finger's events are handed in by the page; sliding
 * the finger up above the panel arms the cancel, and lifting it tells the listener whether the
 * recording is to be dropped or sent.
 */
public class VoiceTypingPanel extends FrameLayout {

    /** Told once per press, when the finger is lifted (or the gesture is taken away). */
    public interface OnVoiceTypingListener {
        void onRelease(boolean cancel);
    }

    private final SoundWaveFormView waveView;
    private final TextView hintView;
    private final int[] location = new int[2];
    private OnVoiceTypingListener listener;
    private boolean cancelArmed;
    private boolean released;

    public VoiceTypingPanel(Context context) {
        this(context, null);
    }

    public VoiceTypingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dt_voice_typing_panel, this, true);
        waveView = findViewById(R.id.voice_typing_wave);
        hintView = findViewById(R.id.voice_typing_hint);
        waveView.setGradientColor(0xFF0089FF);
    }

    public void setOnVoiceTypingListener(OnVoiceTypingListener listener) {
        this.listener = listener;
    }

    /** The microphone's level, 0..100. */
    public void setSoundLevel(int level) {
        waveView.setVolume(level);
    }

    /** Back to the start of a press: cancel not armed, no release told yet. */
    public void reset() {
        released = false;
        setCancelArmed(false);
        waveView.setVolume(0);
    }

    /**
     * Follows the press that started the recording. A move whose point lies above the panel's top
     * arms the cancel, one back on the panel disarms it; the lift reports the armed state, and a
     * gesture that the system takes away counts as a cancel. Returns whether the event was used.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (released) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getLocationOnScreen(location);
                setCancelArmed(event.getRawY() < location[1]);
                return true;
            case MotionEvent.ACTION_UP:
                release(cancelArmed);
                return true;
            case MotionEvent.ACTION_CANCEL:
                release(true);
                return true;
            default:
                return false;
        }
    }

    private void release(boolean cancel) {
        released = true;
        if (listener != null) {
            listener.onRelease(cancel);
        }
    }

    private void setCancelArmed(boolean armed) {
        cancelArmed = armed;
        hintView.setText(armed ? R.string.dt_voice_typing_release_to_cancel : R.string.dt_voice_typing_release_to_send);
        hintView.setTextColor(armed ? 0xFFFF5219 : 0xFF5C5F66);
        waveView.setGradientColor(armed ? 0xFFFF5219 : 0xFF0089FF);
    }
}
