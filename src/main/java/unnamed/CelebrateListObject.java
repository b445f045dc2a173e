/*
 * Turns a celebration keyword model into a serializable object holding its version and keyword
 * list; a null model gives null.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.idl.CelebrateListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The words that set off a celebration animation in a chat, at a version. */
public class CelebrateListObject implements Serializable {
    public long version;
    public List<String> items = new ArrayList<>();

    public static CelebrateListObject fromModel(CelebrateListModel model) {
        if (model == null) {
            return null;
        }
        CelebrateListObject object = new CelebrateListObject();
        // A missing version becomes 0 and missing keywords leave items empty, so callers never see
        // a null list.
        object.version = model.version == null ? 0L : model.version;
        if (model.keywords != null) {
            object.items.addAll(model.keywords);
        }
        return object;
    }
}
