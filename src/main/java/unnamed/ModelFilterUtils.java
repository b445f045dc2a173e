package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.search.model.BaseModel;

/**
 * Whether a result is filtered out of a pick: when the search picks people (choose mode other than
 * 2), the signed-in user cannot be picked.
 */
public final class ModelFilterUtils {

    private ModelFilterUtils() {
    }

    public static boolean isFiltered(BaseModel model) {
        if (model == null || model.getChooseMode() == 2) {
            return false;
        }
        UserIdentityObject identity = model.getUserIdentityObject();
        return identity != null && identity.uid == AppContextHolder.getInstance().getCurrentUid();
    }
}
