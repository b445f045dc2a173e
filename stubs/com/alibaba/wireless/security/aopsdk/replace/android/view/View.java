/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.view;

import android.graphics.drawable.Drawable;

public final class View {
    private View() {
    }

    public static void setBackground(android.view.View view, Drawable background) {
        view.setBackground(background);
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundDrawable(android.view.View view, Drawable background) {
        view.setBackgroundDrawable(background);
    }
}
