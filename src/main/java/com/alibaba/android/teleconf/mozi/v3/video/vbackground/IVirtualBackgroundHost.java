package com.alibaba.android.teleconf.mozi.v3.video.vbackground;

import android.content.Intent;

/** The screen that shows the virtual background panel and hands it the results it is started for. */
public interface IVirtualBackgroundHost {

    void addActivityResultListener(ActivityResultListener listener);

    void removeActivityResultListener(ActivityResultListener listener);

    /** Hears the results of the pages the panel started (the album picker). */
    interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
