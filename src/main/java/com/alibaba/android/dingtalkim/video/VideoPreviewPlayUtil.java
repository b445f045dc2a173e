package com.alibaba.android.dingtalkim.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.Navigator;

import unnamed.VideoLinkBuilder;

/**
 * Opens the video player page on a video file or address, titled, with its cover shown until the
 * video plays.
 */
public final class VideoPreviewPlayUtil {

    private VideoPreviewPlayUtil() {
    }

    public static boolean play(Context context, String path, String title, String coverUri, String originTitle) {
        Bundle extras = new Bundle();
        extras.putString("origin_title", originTitle);
        return playWithExtras(context, path, title, coverUri, null, extras);
    }

    /** coverSpaceId: where the cover is stored when it is a space file. */
    public static boolean playWithExtras(Context context, final String path, final String title, final String coverUri,
                                         final String coverSpaceId, final Bundle extras) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        return new Navigator(context).to(VideoLinkBuilder.ROUTE_VIDEO_PLAYER, intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra("video_path", path);
            intent.putExtra("title", title);
            intent.putExtra("cover_uri", coverUri);
            intent.putExtra("cover_space_id", coverSpaceId);
            return intent;
        });
    }
}
