package com.alibaba.android.dingtalkim.mgr.emotion;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;

import unnamed.ImageInfo;
import unnamed.ResourceHelper;
import unnamed.R;

/**
 * What kind of text emotion an emotion left on a topic is, and the measures its background is
 * drawn with. A text emotion is plain (text on a coloured background) or media (text on a
 * picture); a power (energy) emotion is a benefit emotion (benefitType 1); a long text emotion
 * carries a longer text than its bubble holds.
 */
public final class EmotionFeatureHelper {
    /** The benefit type of power (energy) emotions. */
    public static final int BENEFIT_POWER = 1;

    private EmotionFeatureHelper() {
    }

    /** Whether the text emotion (its JSON form) is a power emotion. */
    public static boolean isPowerEmotion(String textEmotion) {
        return isEnergyEmotion(TextEmotionObject.fromJson(textEmotion));
    }

    public static boolean isEnergyEmotion(TextEmotionObject emotion) {
        return emotion != null && emotion.benefitType == BENEFIT_POWER;
    }

    /** Whether the text emotion (its JSON form) carries a long text. */
    public static boolean isLongTextEmotion(String textEmotion) {
        TextEmotionObject emotion = TextEmotionObject.fromJson(textEmotion);
        return emotion != null && hasLongText(emotion.longText);
    }

    public static boolean hasLongText(String longText) {
        return !TextUtils.isEmpty(longText);
    }

    /** A media emotion is drawn on a picture (it names background media). */
    public static boolean isMediaEmotion(TextEmotionObject emotion) {
        return emotion != null && !TextUtils.isEmpty(emotion.backgroundMediaId);
    }

    /** A plain emotion is drawn on a colour. */
    public static boolean isPlainEmotion(TextEmotionObject emotion) {
        return emotion != null && TextUtils.isEmpty(emotion.backgroundMediaId);
    }

    /**
     * The background colour of an emotion: its backgroundId is a colour ("#RRGGBB" or
     * "#AARRGGBB"); an empty or unknown id gets the light line colour.
     */
    public static int getBackgroundId(String backgroundId) {
        if (!TextUtils.isEmpty(backgroundId)) {
            try {
                return Color.parseColor(backgroundId.startsWith("#") ? backgroundId : "#" + backgroundId);
            } catch (IllegalArgumentException e) {
                // not a colour: the default below
            }
        }
        return ResourceHelper.getColor(null, R.color.ui_common_line_light_color);
    }

    /** The width (px) the long text takes in the text view's font. */
    public static int measureLongText(Activity activity, TextView textView, String longText) {
        if (textView == null || TextUtils.isEmpty(longText)) {
            return 0;
        }
        return (int) Math.ceil(textView.getPaint().measureText(longText));
    }

    /**
     * How much wider (px) than the span the emotion's picture is when drawn at the span's height
     * (the picture keeps its aspect ratio); 0 for no picture or a narrower one.
     */
    public static int getLongTextOffset(ImageInfo imageInfo, int spanWidth) {
        if (imageInfo == null || imageInfo.getWidth() <= 0 || imageInfo.getHeight() <= 0 || spanWidth <= 0) {
            return 0;
        }
        int spanHeight = unnamed.EmotionBackgroundSpan.heightPx();
        int drawnWidth = Math.round(imageInfo.getWidth() * (spanHeight / (float) imageInfo.getHeight()));
        return Math.max(0, drawnWidth - spanWidth);
    }
}
