package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.EmotionParser;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The emotion tabs of the older input panel, from the built-in emotions of the current emotion
 * version: each emotion stands in a text as its code (an EmotionParser.EmotionEntry named so).
 */
public final class EmotionVersionProvider {
    /** The tab of the built-in emotions shown lately ("pref_key_recent_shown_emotion"). */
    public static final String RECENT_TAB_ID = "recent";

    private EmotionVersionProvider() {
    }

    /** One tab: the built-in emotions in panel order. */
    public static List<EmotionItem2> loadEmotions() {
        List<EmotionItem2> tabs = new ArrayList<>();
        tabs.add(tab(EmotionUtils.DEFAULT_TAB_ID, builtIn(null)));
        return tabs;
    }

    /** The built-in tab, after a tab of the emotions shown lately when there are any. */
    public static List<EmotionItem2> loadRecentEmotions() {
        List<EmotionItem2> tabs = new ArrayList<>();
        Set<String> recent = PreferenceUtils2.getDefaultStringSet("pref_key_recent_shown_emotion", null);
        if (recent != null && !recent.isEmpty()) {
            List<EmotionGridView.EmotionItem> items = builtIn(recent);
            if (!items.isEmpty()) {
                tabs.add(tab(RECENT_TAB_ID, items));
            }
        }
        tabs.addAll(loadEmotions());
        return tabs;
    }

    private static EmotionItem2 tab(String id, List<EmotionGridView.EmotionItem> items) {
        EmotionItem2 tab = new EmotionItem2();
        tab.id = id;
        tab.emotionItems = items;
        return tab;
    }

    /** The built-in emotions, only those whose picture file is named in fileNames when given. */
    private static List<EmotionGridView.EmotionItem> builtIn(Set<String> fileNames) {
        List<EmotionGridView.EmotionItem> items = new ArrayList<>();
        DefaultEmotionHelper helper = DefaultEmotionHelper.getInstance();
        for (EmotionUIModel model : helper.emotionUIModels) {
            if (model == null || TextUtils.isEmpty(model.name)) {
                continue;
            }
            String path = helper.getStaticPathOf(model);
            if (fileNames != null && (path == null || !fileNames.contains(new File(path).getName()))) {
                continue;
            }
            EmotionGridView.EmotionItem item = new EmotionGridView.EmotionItem();
            item.emotionKey = model.name;
            item.emotionId = model.emotionId;
            item.imageUrl = path;
            item.emotionObject = new EmotionParser.EmotionEntry(model.name);
            items.add(item);
        }
        return items;
    }
}
