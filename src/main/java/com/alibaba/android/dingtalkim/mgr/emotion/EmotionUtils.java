package com.alibaba.android.dingtalkim.mgr.emotion;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import unnamed.EmotionItem2;
import unnamed.EmotionUIModel;

/**
 * Emotions in message text: codes such as "[Smile]" in a text are drawn as the default emotion
 * images (from DefaultEmotionHelper), and texts are checked for how many emotions they hold. Also
 * gives the emotion lists of the emotion panel.
 */
public final class EmotionUtils {
    /** Id of the default emotion tab of the emotion panel. */
    public static final String DEFAULT_TAB_ID = "default";
    /** Emotion size in dp where the caller gives none. */
    private static final float DEFAULT_EMOTION_SIZE = 18f;

    private EmotionUtils() {
    }

    /**
     * The text with its emotion codes drawn as images of the given size in dp.
     *
     * @param useCache take decoded images from the cache
     */
    public static SpannableString handleEmotions(Context context, CharSequence text, float size, boolean useCache) {
        return parseEmotionText(context, text, size, useCache, false);
    }

    /**
     * Like handleEmotions; with animated set, emotions that have an animated image are shown
     * animated.
     */
    public static SpannableString parseEmotionText(Context context, CharSequence text, float size, boolean useCache,
            boolean animated) {
        if (text == null) {
            return new SpannableString("");
        }
        if (context == null) {
            return new SpannableString(text);
        }
        SpannableString result = DefaultEmotionHelper.getInstance().buildEmotionSpannable(context, text, size, useCache,
                animated);
        return result == null ? new SpannableString(text) : result;
    }

    /** The text with emotions drawn at the default size. */
    public static SpannableString toEmotionSpannable(Context context, CharSequence text) {
        return toEmotionSpannable(context, text, DEFAULT_EMOTION_SIZE, true, false);
    }

    /**
     * The text with emotions drawn at the given size; without hasColor the colors the text carried
     * are dropped, and with canLinkable web links in it become clickable.
     */
    public static SpannableString toEmotionSpannable(Context context, CharSequence text, float size, boolean hasColor,
            boolean canLinkable) {
        SpannableString result = parseEmotionText(context, text, size, true, false);
        if (!hasColor) {
            for (ForegroundColorSpan span : result.getSpans(0, result.length(), ForegroundColorSpan.class)) {
                result.removeSpan(span);
            }
        }
        if (canLinkable) {
            Linkify.addLinks(result, Linkify.WEB_URLS);
        }
        return result;
    }

    /** Whether the text is exactly one known emotion code. */
    public static boolean isEmotionCode(String text) {
        return !TextUtils.isEmpty(text) && DefaultEmotionHelper.getInstance().emotionMap.containsKey(text);
    }

    /** How many known emotion codes the text holds. */
    public static int countEmotions(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        DefaultEmotionHelper helper = DefaultEmotionHelper.getInstance();
        Matcher matcher = helper.bracketPattern.matcher(text);
        int count = 0;
        while (matcher.find()) {
            if (helper.emotionMap.containsKey(matcher.group())) {
                count++;
            }
        }
        return count;
    }

    /** The emotion code when the text (spaces aside) is one emotion and nothing else, else null. */
    public static String getSingleEmotion(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return isEmotionCode(trimmed) ? trimmed : null;
    }

    /** The default emotions, in panel order. */
    public static List<EmotionGridView.EmotionItem> getDefaultEmotions() {
        List<EmotionGridView.EmotionItem> items = new ArrayList<>();
        for (EmotionUIModel model : DefaultEmotionHelper.getInstance().emotionUIModels) {
            EmotionGridView.EmotionItem item = model == null ? null : EmotionUIModel.toGridItem(model);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** The emotions of the VIP packages the user has, empty when there are none. */
    public static List<EmotionGridView.EmotionItem> getVipEmotions() {
        List<EmotionGridView.EmotionItem> items = EmotionPackageMgr.getInstance().getVipEmotionItems();
        return items == null ? Collections.emptyList() : items;
    }

    /** The default emotion tab of the emotion panel. */
    public static EmotionItem2 getDefaultWwTabModel() {
        EmotionItem2 tab = new EmotionItem2();
        tab.id = DEFAULT_TAB_ID;
        tab.emotionItems = getDefaultEmotions();
        return tab;
    }

    /** Where the emotion's picture is shown from: its downloaded file when there is one, else its media id. */
    public static String getThumbnailUrl(EmotionDetailObject detail) {
        if (detail == null) {
            return null;
        }
        return !TextUtils.isEmpty(detail.originPath) ? detail.originPath : detail.emotionMediaId;
    }
}
