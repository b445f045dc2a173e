package com.alibaba.android.dingtalkbase.translate.listener;

import com.alibaba.android.dingtalkbase.translate.model.SpeechTidyResultModel;
import com.alibaba.android.dingtalkbase.translate.obj.RealTimeSpeechResultObject;

import java.util.List;

/**
 * Hears the results of a real-time speech translation: each recognized piece, with where it came
 * from, and the tidied texts. Both do nothing unless overridden.
 */
public abstract class IVoiceTranslateListener {

    /** Where a result came from: pushed by the server, or fetched by the client. */
    public enum Source {
        Push,
        Pull
    }

    public void onTranslate(RealTimeSpeechResultObject result, Source source) {
    }

    public void onTranslateTidy(List<SpeechTidyResultModel> results) {
    }
}
