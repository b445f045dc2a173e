package com.alibaba.android.mozisdk.mozi.client.render;

import android.content.Context;

import androidx.annotation.NonNull;

import owt.conference.api.IVideoRender;
import unnamed.VideoRenderOption;

/** A render of the meeting's video: it makes the views that show the streams of the media client. */
public interface RtcRender {

    /** Makes a view that shows the stream the option's render parameters name. */
    IVideoRender createVideoRender(String streamId, Context context, @NonNull VideoRenderOption option);

    /** Whether the local video's mirroring was never set. */
    boolean isUndefMirrorState();

    RenderType getRenderType();

    /** How a render draws. */
    enum RenderType {
        /** Frame by frame into the views it hands out. */
        MCS_FRAME_RENDER
    }
}
