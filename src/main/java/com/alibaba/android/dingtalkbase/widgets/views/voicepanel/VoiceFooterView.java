/*
 * Builds a footer holding a single round, centred text button of fixed size. The owner reaches the
 * button through the getter or the touch setter and attaches the handling that drives recording.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The voice footer: one big hold-to-talk button; the touch listener given does the recording.
 */
public class VoiceFooterView extends FrameLayout {

    private final TextView voiceButton;

    public VoiceFooterView(Context context) {
        this(context, null);
    }

    public VoiceFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        voiceButton = new TextView(context);
        voiceButton.setGravity(Gravity.CENTER);
        voiceButton.setText(unnamed.R.string.dt_rich_input_hold_to_talk);
        voiceButton.setTextColor(0xFFFFFFFF);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFF0089FF);
        voiceButton.setBackground(round);
        // 96 dp is turned into pixels and rounded, so density 2.0 gives 192 px and density 2.75
        // gives 264 px. Width and height are equal, so the oval background draws as a circle.
        int size = Math.round(96 * getResources().getDisplayMetrics().density);
        addView(voiceButton, new LayoutParams(size, size, Gravity.CENTER));
    }

    public View getVoiceButton() {
        return voiceButton;
    }

    /**
     * Replaces any listener set before, and null removes it.
     */
    public void setVoiceButtonTouchListener(OnTouchListener listener) {
        voiceButton.setOnTouchListener(listener);
    }
}
