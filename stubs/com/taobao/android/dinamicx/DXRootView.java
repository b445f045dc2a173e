/*
 * Stand-in for the dynamic template engine's root view (outside code, not served by any
 * registry): the frame a rendered template is laid out in.
 */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;

public class DXRootView extends FrameLayout {
    public DXRootView(Context context) {
        super(context);
    }
}
