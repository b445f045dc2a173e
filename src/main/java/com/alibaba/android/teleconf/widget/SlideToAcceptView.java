/*
 * A horizontal slider that reports an accept when the user lets go of its knob near the end. The
 * hint label sits centered behind the seek bar in a frame. On release the listener reads the
 * progress, snaps the knob back to 0, then calls the callback if the threshold was met.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A slider to accept with: dragging the knob to the far end accepts; letting go earlier puts it
 * back. The hint text shows under the knob.
 */
public class SlideToAcceptView extends FrameLayout {
    /**
     * Progress, out of the bar's max of 100, at or above which a release counts as accepting:
     * letting go at 95 accepts, at 89 it does not.
     */
    private static final int ACCEPT_AT = 90;

    /** Hears the slide completed. */
    public interface AcceptCallback {
        void onAccept();
    }

    private final SeekBar seekBar;
    private final TextView hintView;
    private AcceptCallback acceptCallback;

    public SlideToAcceptView(Context context) {
        this(context, null);
    }

    public SlideToAcceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintView = new TextView(context);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The progress is read before the reset, because after setProgress(0) it would
                // always be 0. The knob returns to the start whether or not the slide accepted.
                boolean accepted = bar.getProgress() >= ACCEPT_AT;
                bar.setProgress(0);
                if (accepted && acceptCallback != null) {
                    acceptCallback.onAccept();
                }
            }
        });
    }

    public void setHintText(CharSequence hint) {
        hintView.setText(hint);
    }

    public void setAcceptCallback(AcceptCallback callback) {
        this.acceptCallback = callback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The seek bar is enabled or disabled directly, because a frame's setEnabled does not pass
        // to its children. The hint fades to 40% opacity while the slider is disabled.
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        hintView.setAlpha(enabled ? 1f : 0.4f);
    }
}
