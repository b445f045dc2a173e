package com.alibaba.android.dingtalkim.mgr.emotion;

public final class EmotionUtils {
}
