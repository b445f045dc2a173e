package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.IInputPanel;

/** The emotion panel under an input: picked emotions go to the input panel it is bound to. */
public interface IEmotionFooter {
    void setInputPanel(IInputPanel inputPanel);
}
