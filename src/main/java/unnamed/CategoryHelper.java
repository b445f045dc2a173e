package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.category.CategoryObject;

/**
 * Texts and extra rows of a session page by category. An empty page says there are no chats; an
 * empty category of the user's own (which the user may fill) also offers to add chats. No
 * category here has a jump row above its list or a tip row under it.
 */
public final class CategoryHelper {

    private CategoryHelper() {
    }

    public static CharSequence getEmptyTipText(CategoryObject category) {
        return AppContextHolder.getString(isOwnCategory(category)
                ? R.string.im_session_empty_category_tip : R.string.im_session_empty_tip);
    }

    public static CharSequence getEmptyDescText(CategoryObject category) {
        return isOwnCategory(category) ? AppContextHolder.getString(R.string.im_session_empty_category_desc) : "";
    }

    public static CharSequence getEmptyActionBtnText(CategoryObject category) {
        return isOwnCategory(category) ? AppContextHolder.getString(R.string.im_session_empty_category_action) : "";
    }

    public static boolean isShowEmptyActionBtn(CategoryObject category) {
        return isOwnCategory(category);
    }

    public static boolean isHeaderJumpVisible(long categoryId) {
        return false;
    }

    public static CharSequence getHeaderJumpTitle(long categoryId, Activity activity) {
        return "";
    }

    public static CharSequence getHeaderJumpIconFont(long categoryId, Activity activity) {
        return "";
    }

    /** The jump row leads nowhere while no category has one. */
    public static void onHeaderJumpClick(CategoryObject category, Activity activity) {
    }

    public static boolean isItemTipVisible(long categoryId) {
        return false;
    }

    public static CharSequence getItemTipText(long categoryId) {
        return "";
    }

    /** A category the user made (not "all"), which the user may fill. */
    private static boolean isOwnCategory(CategoryObject category) {
        return category != null && category.id != 0L && category.canModifyV2();
    }
}
