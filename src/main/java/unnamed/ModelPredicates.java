package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.search.model.BaseModel;

/**
 * Tests on search results.
 */
public final class ModelPredicates {

    private ModelPredicates() {
    }

    /** Whether the row hides its call button: a robot, or a person with neither account nor mobile number. */
    public static boolean isHiddenCall(BaseModel model) {
        if (model == null || model.isRobot()) {
            return true;
        }
        UserIdentityObject identity = model.getUserIdentityObject();
        return identity == null || (identity.uid <= 0 && TextUtils.isEmpty(identity.mobile));
    }
}
