package unnamed;

import android.content.Context;
import android.text.SpannableString;

import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;

/** Draws the emotion codes of a text (such as "[smile]") as the emotions' pictures. */
public final class EmotionTextBuilder {
    private static final EmotionTextBuilder INSTANCE = new EmotionTextBuilder();

    /** The size (dp) of the pictures when none is given. */
    private static final float DEFAULT_SIZE_DP = 24f;

    private EmotionTextBuilder() {
    }

    public static EmotionTextBuilder getInstance() {
        return INSTANCE;
    }

    public SpannableString parseEmotions(Context context, CharSequence text) {
        return parseEmotionsWithSize(context, text, DEFAULT_SIZE_DP);
    }

    public SpannableString parseEmotionsWithSize(Context context, CharSequence text, float sizeDp) {
        return EmotionUtils.handleEmotions(context, text, sizeDp, true);
    }
}
