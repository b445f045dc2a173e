/*
 * Handles clicks on dynamic menu items. It finds the activity behind the context, looks the item
 * up in that activity's manager and passes the item's action to the comment channel's
 * bottom-button click. Whether a menu is visible depends only on whether its id is a dynamic menu
 * id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.dingtalk.cspace.managers.CommentChannelManager;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;

public class DynamicMenuClickHandler extends SpaceMenuHandler {
    @Override
    public void onMenuClick(Context context, SpaceMenuParamModel param, Object sender, SpaceMenuItem menuObj) {
        if (menuObj == null) {
            SpaceLogger.log("[DynamicMenu]click with null menuObject");
            return;
        }

        Activity activity = DensityUtils.getActivity(context);
        if (activity == null) {
            SpaceLogger.log("[DynamicMenu]click without activity, menuId=%s", String.valueOf(menuObj.menuId));
            return;
        }

        DynamicMenuManager manager = DynamicMenuManager.from(activity);
        // The item is looked up by id when the click happens, so an item removed after the menu
        // was shown is logged and ignored.
        DynamicMenuItem actionItem = manager == null ? null : manager.getItem(menuObj.menuId);
        if (actionItem == null) {
            SpaceLogger.log("[DynamicMenu]click but item gone, menuId=%s", String.valueOf(menuObj.menuId));
            return;
        }

        if (actionItem.disabled) {
            return;
        }

        CommentChannelManager.getInstance().clickBottomButton(activity, actionItem.action);
    }

    @Override
    public boolean isMenuVisible(int id, SpaceMenuParamModel menuArgs) {
        return DynamicMenuManager.isDynamicMenu(id);
    }
}
