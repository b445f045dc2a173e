package unnamed;

import com.alibaba.android.dingtalkim.models.idl.EmotionIconResultModel;

import java.io.Serializable;

/** The icon of the emotion panel entry, in light and dark form. */
public class EmotionIconResultObject implements Serializable {
    public String iconMediaId;
    public String darkIconMediaId;

    /** Null for a null model. */
    public static EmotionIconResultObject fromModel(EmotionIconResultModel model) {
        if (model == null) {
            return null;
        }
        EmotionIconResultObject object = new EmotionIconResultObject();
        object.iconMediaId = model.iconMediaId;
        object.darkIconMediaId = model.darkIconMediaId;
        return object;
    }
}
