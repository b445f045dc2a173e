package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An emotion package with the media of its emotions and whether the user owns it. */
public class EmotionPackageDetail implements Serializable {
    public EmotionPackageObject emotionPackage;
    public List<String> emotionMediaIds = new ArrayList<>();
    public boolean owned;

    /** Null for a null model. */
    public static EmotionPackageDetail fromIdl(EmotionPackageDetailModel model) {
        if (model == null) {
            return null;
        }
        EmotionPackageDetail detail = new EmotionPackageDetail();
        detail.emotionPackage = EmotionPackageObject.fromIdl(model.emotionPackage);
        if (model.emotionMediaIds != null) {
            detail.emotionMediaIds.addAll(model.emotionMediaIds);
        }
        detail.owned = model.owned != null && model.owned;
        return detail;
    }
}
