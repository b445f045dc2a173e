package com.alibaba.android.dingtalkim.session.dingkitbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * The panel for editing the DING-kit bar, shown over the session list. At most one is shown at a
 * time, so its state is static: the back key of the home asks isShowing() and dismiss().
 */
public final class DingkitEditPanel {
    private static WeakReference<PopupWindow> current = new WeakReference<>(null);

    private DingkitEditPanel() {
    }

    /** Shows the content as the panel at the bottom of the anchor's window, replacing one shown. */
    public static void show(View anchor, View content) {
        if (anchor == null || content == null) {
            return;
        }
        dismiss();
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        current = new WeakReference<>(window);
    }

    public static boolean isShowing() {
        PopupWindow window = current.get();
        return window != null && window.isShowing();
    }

    public static void dismiss() {
        PopupWindow window = current.get();
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        current = new WeakReference<>(null);
    }
}
