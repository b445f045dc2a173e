package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.doraemon.impl.MediaIdManagerWrapper;

/**
 * One style of the quick-praise picker: the praise emotion it sends, its stable id, the
 * animation (Lottie media) and icon it is shown with, and the text shown when neither loads.
 */
public class EmotionItem {
    public EmotionInfo emotionInfo;
    public String stableId;
    public String quickPraiseLottieMediaId;
    public String iconPath;
    public Drawable icon;
    public String fallbackText;

    /**
     * A style for emotionInfo: shown by its animation, else by its icon (iconMediaId, or
     * smallMediaId when that is empty), else by its title as text.
     */
    public static EmotionItem create(String stableId, String title, String iconMediaId, String lottieMediaId,
            String smallMediaId, EmotionInfo emotionInfo) {
        EmotionItem item = new EmotionItem();
        item.stableId = stableId;
        item.fallbackText = title;
        item.iconPath = TextUtils.isEmpty(iconMediaId) ? smallMediaId : iconMediaId;
        item.quickPraiseLottieMediaId = lottieMediaId;
        item.emotionInfo = emotionInfo;
        return item;
    }

    public EmotionInfo getEmotion() {
        return emotionInfo;
    }

    public String getStyleId() {
        return stableId;
    }

    /** The URL of the style's animation; null when it has none. */
    public String getLottieUrl() {
        if (TextUtils.isEmpty(quickPraiseLottieMediaId)) {
            return null;
        }
        return MediaIdManagerWrapper.isMediaIdUri(quickPraiseLottieMediaId)
                ? MediaIdManagerWrapper.convertToUrl(quickPraiseLottieMediaId) : quickPraiseLottieMediaId;
    }

    /**
     * The name the style is announced by: the emotion's title in the user's language, else the
     * fallback text.
     */
    public String displayName() {
        String title = emotionInfo == null ? null : emotionInfo.getLocalizedTitle();
        return TextUtils.isEmpty(title) ? fallbackText : title;
    }

    /** The media id of the style's icon; null or empty when it has none. */
    public String icon() {
        return iconPath;
    }
}
