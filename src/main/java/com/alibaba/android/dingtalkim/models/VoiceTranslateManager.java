package com.alibaba.android.dingtalkim.models;

import android.content.Context;

public class VoiceTranslateManager {
    public VoiceTranslateManager(Context context) {
    }
    public static class TranslateResult {
    }
    public static class TranslateInfo {
    }
}
