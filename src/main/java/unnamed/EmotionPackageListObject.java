package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of the emotion store: its packages, the cursor of the next page and whether there is one. */
public class EmotionPackageListObject implements Serializable {
    public List<EmotionPackageObject> packages = new ArrayList<>();
    public long nextCursor;
    public boolean hasMore;

    /** Null for a null page. */
    public static EmotionPackageListObject fromIdl(EmotionPackageList list) {
        if (list == null) {
            return null;
        }
        EmotionPackageListObject object = new EmotionPackageListObject();
        object.packages = EmotionPackageObject.fromIdl(list.packages);
        object.nextCursor = list.nextCursor == null ? 0L : list.nextCursor;
        object.hasMore = list.hasMore != null && list.hasMore;
        return object;
    }
}
