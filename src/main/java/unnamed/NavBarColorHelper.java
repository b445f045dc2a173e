package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.bottomsheet.State;

/**
 * Keeps the navigation bar of a bottom sheet in the color of the fragment it shows, and names the
 * view that moves with the keyboard.
 */
public final class NavBarColorHelper {
    private NavBarColorHelper() {
    }

    /** The fragment's root view moves with the keyboard. */
    public static View getKeyboardChangeView(Fragment fragment, BaseUIActivity activity) {
        return fragment != null ? fragment.getView() : null;
    }

    /** The fragment's plain background color, else the window's current navigation bar color. */
    public static int getNavBarBackgroundColor(Fragment fragment, BaseUIActivity activity) {
        View view = fragment != null ? fragment.getView() : null;
        Drawable background = view != null ? view.getBackground() : null;
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        if (activity != null && activity.getWindow() != null) {
            return activity.getWindow().getNavigationBarColor();
        }
        return 0;
    }

    public static void onChange(Fragment fragment, BaseUIActivity activity, int mode, float offset) {
        applyNavBarColor(fragment, activity);
    }

    /** Colors the navigation bar; the animation itself is left to the sheet (false). */
    public static boolean onModeAnimationStart(Fragment fragment, BaseUIActivity activity, State state, int mode) {
        applyNavBarColor(fragment, activity);
        return false;
    }

    public static boolean onModeAnimationEnd(Fragment fragment, BaseUIActivity activity, State state, int mode) {
        applyNavBarColor(fragment, activity);
        return false;
    }

    private static void applyNavBarColor(Fragment fragment, BaseUIActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.setNavigationBarColor(getNavBarBackgroundColor(fragment, activity));
        }
    }
}
