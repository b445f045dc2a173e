package unnamed;

import com.alibaba.wukong.im.CategoryServiceV2;

/**
 * How the signed-in user groups the session list, as stored on this device (0, ungrouped, until
 * the user picks a mode).
 */
public class CategoryModeProviderImpl implements CategoryServiceV2.CategoryModeProvider {
    public static final String KEY_CATEGORY_MODE = "im_session_category_mode";

    @Override
    public int getCategoryMode() {
        return PreferenceUtils2.getUserIntWithDefault(KEY_CATEGORY_MODE, 0);
    }
}
