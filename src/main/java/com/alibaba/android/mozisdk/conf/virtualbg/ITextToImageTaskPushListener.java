package com.alibaba.android.mozisdk.conf.virtualbg;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziTextToImagePushModel;

/** Hears the meeting server push the result of a text-to-image task (an assistant's background). */
public interface ITextToImageTaskPushListener {
    void onTextToImageTaskPush(MoziTextToImagePushModel pushModel);
}
