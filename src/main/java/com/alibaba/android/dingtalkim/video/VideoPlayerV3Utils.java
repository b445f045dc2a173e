package com.alibaba.android.dingtalkim.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import unnamed.VideoInfo;

/**
 * Plays the video of a chat message in the player page; the callback gets the address played,
 * or an error when there is none or no page could open.
 */
public final class VideoPlayerV3Utils {

    private VideoPlayerV3Utils() {
    }

    /** requestPlay starts playing at once instead of showing the cover first. */
    public static void playCommonVideo(Context context, Message message, MessageContent.CommonVideoContent content,
                                       boolean requestPlay, Callback<String> callback) {
        String url = content == null ? null : content.url();
        if (TextUtils.isEmpty(url)) {
            CallbackUtils.onException(callback, "101002", "video has no address");
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean("auto_play", requestPlay);
        if (message != null) {
            extras.putString("conversation_id", message.conversationId());
            extras.putLong("message_id", message.messageId());
        }
        if (VideoPreviewPlayUtil.playWithExtras(context, url, null, null, null, extras)) {
            CallbackUtils.onSuccess(callback, url);
        } else {
            CallbackUtils.onException(callback, "-1", "no video player page");
        }
    }

    /** The playable path of the video; a video known only by its description here has none. */
    public static void resolveVideoPath(Context context, VideoInfo videoInfo, Callback<String> callback) {
        CallbackUtils.onException(callback, "404", "video path not available");
    }
}
