package com.alibaba.android.dingtalkbase.widgets.views.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;

/** Draws emotions for the input views: one by its key, or all the emotion codes in a text. */
public interface EmotionHandler {
    Drawable getEmotionDrawable(String emotionId);

    SpannableString handleEmotions(Context context, CharSequence text, float emotionSizeDp, boolean isCenterImage);
}
