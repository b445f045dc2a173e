/*
 * Supplies emoticon rendering to the input widgets. Single drawables come from the default emotion
 * helper, and text is turned into a spannable with emoticon images through IMInterface.
 */
package com.alibaba.android.dingtalkim.chat.input

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import com.alibaba.android.dingtalkbase.widgets.views.input.EmotionHandler
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper

class EmotionHandlerImpl : EmotionHandler {
    override fun getEmotionDrawable(emotionId: String?): Drawable? {
        return DefaultEmotionHelper.getInstance().getStaticDrawable(emotionId)
    }

    override fun handleEmotions(
        context: Context?, charSequence: CharSequence?,
        emotionSizeDp: Float, isCenterImage: Boolean
    ): SpannableString {
        // Non-positive sizes such as 0f or -1f fall back to 24 dp, while a size like 16f is passed
        // through unchanged.
        return IMInterface.getInstance().getEmotionSpannableWithOption(
            context,
            charSequence,
            if (emotionSizeDp > 0.0f) emotionSizeDp else 24.0f,
            isCenterImage,
            false
        )
    }
}
