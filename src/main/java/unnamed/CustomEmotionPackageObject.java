package unnamed;

import com.alibaba.android.dingtalkim.models.idl.CustomEmotionAddResultModel;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionPackageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The user's custom emotions and the version of the set; never a null list. */
public class CustomEmotionPackageObject implements Serializable {
    public long version;
    public List<CustomEmotionAddResultObject> emotions = new ArrayList<>();

    /** Null for a null model; null entries are left out. */
    public static CustomEmotionPackageObject fromModel(CustomEmotionPackageModel model) {
        if (model == null) {
            return null;
        }
        CustomEmotionPackageObject object = new CustomEmotionPackageObject();
        object.version = model.version == null ? 0L : model.version;
        if (model.emotions != null) {
            for (CustomEmotionAddResultModel item : model.emotions) {
                CustomEmotionAddResultObject emotion = CustomEmotionAddResultObject.fromModel(item);
                if (emotion != null) {
                    object.emotions.add(emotion);
                }
            }
        }
        return object;
    }
}
