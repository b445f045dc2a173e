/*
 * Contract for renderers that draw one GraphType's RenderRequest directly into a Bitmap and check
 * whether raw input is complete.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.nativerender;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;

import unnamed.RenderRequest;

public interface NativeRenderer {
    GraphType type();

    Bitmap render(Context ctx, RenderRequest req) throws Exception;

    boolean isComplete(String rawInput);
}
