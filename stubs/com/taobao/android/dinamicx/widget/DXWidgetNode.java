/*
 * Stand-in for the dynamic template engine's widget node (outside code, not served by any
 * registry): only its measure-spec helpers, which read a packed measure spec like
 * android.view.View.MeasureSpec.
 */
package com.taobao.android.dinamicx.widget;

import android.view.View;

public class DXWidgetNode {

    /** Packed measure specs: mode and size. */
    public static class DXMeasureSpec {
        /** The mode of the spec (EXACTLY, AT_MOST or UNSPECIFIED). */
        public static int a(int measureSpec) {
            return View.MeasureSpec.getMode(measureSpec);
        }

        /** The size of the spec. */
        public static int b(int measureSpec) {
            return View.MeasureSpec.getSize(measureSpec);
        }
    }
}
