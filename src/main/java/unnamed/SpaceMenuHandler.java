package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;

/**
 * A menu item of the cloud drive: whether it shows for a menu id, and what a click on it does.
 */
public abstract class SpaceMenuHandler {

    /** Runs the menu; menus that do nothing by themselves leave this as it is. */
    public void onMenuClick(Context context, SpaceMenuParamModel paramModel, Object bizData) {
    }

    /** Runs the menu clicked on the bar (the sender) for its item; the plain form by default. */
    public void onMenuClick(Context context, SpaceMenuParamModel paramModel, Object sender, SpaceMenuItem menuItem) {
        onMenuClick(context, paramModel, sender);
    }

    public abstract boolean isMenuVisible(int menuId, SpaceMenuParamModel paramModel);

    /** A click needs a context and a file entry; without one the user is told (when asked to). */
    public boolean isValidParam(Context context, SpaceMenuParamModel paramModel, boolean showTip) {
        boolean valid = context != null && paramModel != null && paramModel.dentryModel != null;
        if (!valid && showTip && context != null) {
            Toast.makeText(context, R.string.space_menu_file_unavailable, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }
}
