package com.alibaba.android.dingtalkbase.widgets.richedit.api;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;

/**
 * Makes the editor's media objects from files on the device.
 */
public interface RTMediaFactory<I extends RTImage, A extends RTAudio, V extends RTVideo> {

    I createImage(String filePath);

    A createAudio(String filePath);

    V createVideo(String filePath);
}
