package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;

/**
 * The preview page's look: the new style (remote switch, off) and the drag layout, where the
 * bottom menu floats and can be dragged over content that scrolls under it.
 */
public final class UiStyleHelper {
    private UiStyleHelper() {
    }

    public static boolean isNewStyle() {
        return GaeaConfigInterface.getInstance().getBoolean("cspace", "preview_new_style_enabled", false);
    }

    public static boolean isDragMode(SpaceMenuBottomView menuView) {
        return menuView != null && menuView.isDraggable();
    }

    /** Lets the content run under the floating menu. */
    public static void setupDragContent(View content) {
        if (content != null) {
            content.setClipToOutline(false);
            if (content instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) content).setClipToPadding(false);
            }
        }
    }

    /** Draws the floating menu above the content. */
    public static void setupDragMenu(SpaceMenuBottomView menuView) {
        if (menuView != null) {
            menuView.bringToFront();
            menuView.setElevation(8 * menuView.getResources().getDisplayMetrics().density);
        }
    }
}
