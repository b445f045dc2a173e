package unnamed;

import com.alibaba.android.dingtalkim.models.idl.LikeEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.LikeEmotionResultModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The praise (like) emotions the user can send with one tap: the list at a version, the icon of
 * the praise button, which one is the default and which one the user picked, and when the list
 * was last changed.
 */
public class LikeEmotionResult implements Serializable {
    public long version;
    public String iconMediaId;
    public List<EmotionInfo> emotions = new ArrayList<>();
    public long defaultPraiseId;
    public long selectedPraiseId;
    public long updateTime;
    /** The list as the server sent it (JSON), kept to compare with later answers. */
    public String content;

    public static LikeEmotionResult fromModel(LikeEmotionResultModel model) {
        if (model == null) {
            return null;
        }
        LikeEmotionResult result = new LikeEmotionResult();
        result.version = model.version == null ? 0L : model.version;
        result.iconMediaId = model.iconMediaId;
        result.defaultPraiseId = model.defaultPraiseId == null ? 0L : model.defaultPraiseId;
        result.selectedPraiseId = model.selectedPraiseId == null ? 0L : model.selectedPraiseId;
        result.updateTime = model.updateTime == null ? 0L : model.updateTime;
        if (model.emotions != null) {
            for (LikeEmotionModel emotion : model.emotions) {
                EmotionInfo info = EmotionInfo.fromModel(emotion);
                if (info != null) {
                    result.emotions.add(info);
                }
            }
        }
        return result;
    }

    /** The quick-praise styles answer: the same list, also kept as content for merging. */
    public static LikeEmotionResult fromModelV2(LikeEmotionResultModel model) {
        LikeEmotionResult result = fromModel(model);
        if (result != null) {
            result.content = JsonUtils.toJson(model.emotions);
        }
        return result;
    }

    public LikeEmotionResult copy() {
        LikeEmotionResult copy = new LikeEmotionResult();
        copy.version = version;
        copy.iconMediaId = iconMediaId;
        copy.emotions = emotions == null ? new ArrayList<>() : new ArrayList<>(emotions);
        copy.defaultPraiseId = defaultPraiseId;
        copy.selectedPraiseId = selectedPraiseId;
        copy.updateTime = updateTime;
        copy.content = content;
        return copy;
    }

    public boolean isValid() {
        return emotions != null && !emotions.isEmpty();
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** The default praise emotion: the one marked default, else the first. */
    public EmotionInfo getDefaultEmotion() {
        EmotionInfo found = find(defaultPraiseId);
        return found != null ? found : (isValid() ? emotions.get(0) : null);
    }

    /** The praise emotion the user picked, else the default one. */
    public EmotionInfo getSelectedEmotion() {
        EmotionInfo found = find(selectedPraiseId);
        return found != null ? found : getDefaultEmotion();
    }

    private EmotionInfo find(long praiseId) {
        if (praiseId == 0L || emotions == null) {
            return null;
        }
        for (EmotionInfo info : emotions) {
            if (info != null && info.praiseId == praiseId) {
                return info;
            }
        }
        return null;
    }
}
