package com.alibaba.android.dingtalkbase.widgets.views.voicetext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The voice-to-text footer of the rich input: the panel shown under the tool row while speech is
 * turned into text for the editor.
 */
public class VoiceInputPanel extends FrameLayout {

    public VoiceInputPanel(Context context) {
        super(context);
    }

    public VoiceInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceInputPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
