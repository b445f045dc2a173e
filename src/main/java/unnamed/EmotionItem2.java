package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.List;

/**
 * One tab of the emotion panel: its id and the emotions it shows.
 */
public class EmotionItem2 {
    public String id;
    public List<EmotionGridView.EmotionItem> emotionItems;
}
