package com.alibaba.dingtalk.im.openservice.extensionpoint;

import android.app.Activity;
import android.view.View;

/** Extension point that draws a watermark (e.g. the user's name) over the session list. */
public interface EpSessionListWatermark {

    /** Draws the watermark into the view (sets its background). */
    void draw(Activity activity, View view);
}
