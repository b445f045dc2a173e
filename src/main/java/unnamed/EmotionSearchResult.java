package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Emotions recommended for typed text: those of the default and VIP packages whose name contains
 * one of the text's keywords (the emotions named exactly as the text are left out), and the ones
 * among them whose images are worth fetching ahead.
 */
public class EmotionSearchResult {
    public List<EmotionGridView.EmotionItem> emotions;
    public List<EmotionGridView.EmotionItem> preloadEmotions;

    /** Null when there is no keyword to search with. */
    public static EmotionSearchResult create(List<String> keywords, String query) {
        if (keywords == null || keywords.isEmpty()) {
            return null;
        }
        List<EmotionGridView.EmotionItem> all = new ArrayList<>();
        List<EmotionGridView.EmotionItem> defaults = EmotionUtils.getDefaultEmotions();
        if (defaults != null) {
            all.addAll(defaults);
        }
        List<EmotionGridView.EmotionItem> vip = EmotionUtils.getVipEmotions();
        if (vip != null) {
            all.addAll(vip);
        }
        EmotionSearchResult result = new EmotionSearchResult();
        result.emotions = new ArrayList<>();
        result.preloadEmotions = new ArrayList<>();
        for (EmotionGridView.EmotionItem item : all) {
            if (item == null || item.emotionObject == null) {
                continue;
            }
            String name = item.emotionObject.name;
            if (TextUtils.isEmpty(name) || TextUtils.equals(name, query)) {
                continue;
            }
            for (String keyword : keywords) {
                if (!TextUtils.isEmpty(keyword) && name.contains(keyword)) {
                    result.emotions.add(item);
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        result.preloadEmotions.add(item);
                    }
                    break;
                }
            }
        }
        return result;
    }
}
