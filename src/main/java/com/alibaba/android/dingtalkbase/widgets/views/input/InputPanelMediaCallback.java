package com.alibaba.android.dingtalkbase.widgets.views.input;

import com.alibaba.android.dingtalkbase.widgets.views.InputPanelMediaAdapter;

/** Told when the user takes a picture, video or file out of the panel's media list. */
public interface InputPanelMediaCallback {

    void onMediaRemoved(InputPanelMediaAdapter.MediaItem item);
}
