/*
 * Turns one page of an emotion search model into a serializable result: each emotion goes through
 * DynamicEmotionObject.fromIDL, and missing paging fields get defaults.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.DynamicEmotionObject;
import com.alibaba.android.dingtalkim.models.idl.DynamicEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.DynamicEmotionSearchModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of an animated emotion search; never a null list. */
public class DynamicEmotionSearchResultObject implements Serializable {
    public List<DynamicEmotionObject> emotions = new ArrayList<>();
    public long nextCursor;
    public boolean hasMore;

    /** Null for a null model. */
    public static DynamicEmotionSearchResultObject fromModel(DynamicEmotionSearchModel model) {
        if (model == null) {
            return null;
        }
        DynamicEmotionSearchResultObject object = new DynamicEmotionSearchResultObject();
        // A null emotion list gives an empty list. Items that convert to null are skipped, so
        // three items with one unconvertible give two entries.
        if (model.emotions != null) {
            for (DynamicEmotionModel item : model.emotions) {
                DynamicEmotionObject emotion = DynamicEmotionObject.fromIDL(item);
                if (emotion != null) {
                    object.emotions.add(emotion);
                }
            }
        }
        // The model's boxed fields may be null. A missing cursor reads as 0 and a missing hasMore
        // as false, which ends paging.
        object.nextCursor = model.nextCursor == null ? 0L : model.nextCursor;
        object.hasMore = model.hasMore != null && model.hasMore;
        return object;
    }
}
