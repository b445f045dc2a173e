package unnamed;

import com.alibaba.android.dingtalkim.models.idl.CustomEmotionAddResultModel;

import java.io.Serializable;

/** A custom emotion the user added: its id and media. */
public class CustomEmotionAddResultObject implements Serializable {
    public long emotionId;
    public String mediaId;
    public String authMediaId;

    /** Null for a null model. */
    public static CustomEmotionAddResultObject fromModel(CustomEmotionAddResultModel model) {
        if (model == null) {
            return null;
        }
        CustomEmotionAddResultObject object = new CustomEmotionAddResultObject();
        object.emotionId = model.emotionId == null ? 0L : model.emotionId;
        object.mediaId = model.mediaId;
        object.authMediaId = model.authMediaId;
        return object;
    }
}
