/*
 * Sets up a popup with the given content and shows it at the top-left of the activity's root view,
 * moved down by AvatarConstants.topOffset; it does nothing if any argument, the window, its decor
 * view or its root view is null.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowHelper {

    public static void showPopupWindow(PopupWindow popupWindow, Activity activity, View contentView) {
        if (popupWindow == null || contentView == null || activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null || activity.getWindow().getDecorView().getRootView() == null) {
            return;
        }
        popupWindow.setContentView(contentView);
        // The width is always a full screen width. It is measured through the activity when
        // DeviceProfileChecker says so, and otherwise through the shared application context.
        if (DeviceProfileChecker.shouldUseActivityWidth()) {
            popupWindow.setWidth(DensityUtils.getScreenWidth(activity));
        } else {
            popupWindow.setWidth(DensityUtils.getScreenWidth(AppContextHolder.getInstance().getContext()));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.TOP | Gravity.LEFT, 0, AvatarConstants.topOffset);
    }
}
