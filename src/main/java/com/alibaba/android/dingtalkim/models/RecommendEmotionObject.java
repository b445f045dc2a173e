/*
 * Converts the recommended-emotion model into a version and a list of dynamic emotions, each built
 * by DynamicEmotionObject.fromIDL in the model's order.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.DynamicEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.RecommendEmotionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The recommended emotions and the version of the list; never a null list. */
public class RecommendEmotionObject implements Serializable {
    public long version;
    public List<DynamicEmotionObject> emotions = new ArrayList<>();

    /** Null for a null model. */
    public static RecommendEmotionObject fromIdl(RecommendEmotionModel model) {
        if (model == null) {
            return null;
        }
        RecommendEmotionObject object = new RecommendEmotionObject();
        // A missing version becomes 0, so the object holds version 0 instead of failing on
        // unboxing.
        object.version = model.version == null ? 0L : model.version;
        // A null emotion list leaves the empty list in place; null entries are skipped because
        // fromIDL returns null for them.
        if (model.emotions != null) {
            for (DynamicEmotionModel item : model.emotions) {
                DynamicEmotionObject emotion = DynamicEmotionObject.fromIDL(item);
                if (emotion != null) {
                    object.emotions.add(emotion);
                }
            }
        }
        return object;
    }
}
