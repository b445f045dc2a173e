package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Colours of the chat's title bar and how the window's bars follow a background. */
public final class ThemeColorUtils {
    private ThemeColorUtils() {
    }

    /** The title bar of a chat page. */
    public static int getTitleBarColor(Context context) {
        return ThemeUtils.resolveColor(context, R.color.ui_common_fg_color);
    }

    /** The title bar of a chat shown in a sidebar: the page's background colour. */
    public static int getSidebarTitleBarColor(Context context) {
        return ThemeUtils.resolveColor(context, R.color.ui_common_bg_color);
    }

    /** The colour for text over a background: white over a dark one, else the colour resource. */
    public static int getColor(Context context, boolean dark, int colorRes) {
        return dark ? Color.WHITE : ThemeUtils.resolveColor(context, colorRes);
    }

    /** Light status bar icons over a dark background, dark ones over a light one. */
    public static void applyWindowTheme(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
