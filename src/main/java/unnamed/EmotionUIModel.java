package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotion;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * How one built-in emotion is shown: its key and other spellings, the names of its picture files
 * (the still one by emotion id, the GIF, the animated WebP with its version), the text read out
 * for it, its skins with the chosen one, and for a skin the emotion it belongs to.
 */
public class EmotionUIModel extends EmotionGridView.EmotionUIModel implements EmotionModel {
    public String aliasName;
    public List<String> aliases;
    public String label;
    public String tag;
    /** "gif" when the dynamic picture is a GIF. */
    public String format;
    public String gifName;
    public String webpKey;
    public long webpVersion;
    public String baseEmotionId;
    public List<EmotionUIModel> skins;
    public String selectedSkinId;
    /** The version of the emotion set the model was made from. */
    public String version;

    public static EmotionUIModel from(DefaultEmotion emotion, String version) {
        EmotionUIModel model = new EmotionUIModel();
        model.emotionId = emotion.emotionId;
        model.name = emotion.name;
        model.aliasName = emotion.aliasName;
        model.aliases = emotion.aliases == null ? null : new ArrayList<>(emotion.aliases);
        model.label = emotion.label;
        model.tag = emotion.tag;
        model.format = emotion.fileExtension;
        model.gifName = TextUtils.isEmpty(emotion.gifMediaIdForMobile) ? null : emotion.emotionId;
        model.webpKey = emotion.webpMediaId;
        model.webpVersion = emotion.webpVersion;
        model.selectedSkinId = emotion.currentSkinEmotionId;
        model.version = version;
        return model;
    }

    @Override
    public String getEmotionId() {
        return emotionId;
    }

    /** The media id of the animated WebP picture. */
    @Override
    public String getDynamicMediaIdForMobile() {
        return webpKey;
    }

    /** The version of the animated WebP picture. */
    @Override
    public long getVersion() {
        return webpVersion;
    }

    /** What the panel needs beyond the names: the version of the set, as text. */
    public String getExtra() {
        return version;
    }

    /** The model as an item of the emotion grid: its key is the emotion's name, its picture the still file. */
    public static EmotionGridView.EmotionItem toGridItem(EmotionUIModel model) {
        EmotionGridView.EmotionItem item = new EmotionGridView.EmotionItem();
        item.emotionKey = model.name;
        item.emotionId = model.emotionId;
        item.imageUrl = DefaultEmotionHelper.getInstance().getStaticPathOf(model);
        EmotionItemBase base = new EmotionItemBase();
        base.name = model.label != null ? model.label : model.name;
        item.emotionObject = base;
        return item;
    }
}
