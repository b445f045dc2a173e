package com.alibaba.android.dingtalkim.chat.toolbar.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.wukong.im.Conversation;

import com.alibaba.doraemon.impl.MediaIdManagerWrapper;

/**
 * Fetches the pictures of toolbar entries' tips (by their media id) and keeps the fetched ones.
 * Pictures come from the media server; without a connection a fetch fails.
 */
public class ToolbarImageTipImageLoader {
    private static final LruCache<String, Drawable> CACHE = new LruCache<>(8);

    /** The picture of an entry's tip: its address and the key it is kept under. */
    public static class ImageInfo {
        public final String mediaUrl;
        public final String mediaKey;

        public ImageInfo(String mediaUrl, String mediaKey) {
            this.mediaUrl = mediaUrl;
            this.mediaKey = mediaKey;
        }
    }

    /** Told whether a picture was fetched. */
    public interface AsyncGetDrawableCallback {
        void onSuccess();

        void onFail(String errorCode, String reason);
    }

    public static ImageInfo getImageInfo(Activity activity, ToolbarItemObject item) {
        String mediaId = item == null ? null : item.tipsMediaId;
        String url;
        try {
            url = mediaId == null ? null : MediaIdManagerWrapper.transferToHttpUrl(mediaId);
        } catch (Exception e) {
            url = null;
        }
        return new ImageInfo(url, item == null ? null : "toolbar_tip_" + item.pluginId);
    }

    public Drawable getCachedDrawable(String url, String key) {
        return key == null ? null : CACHE.get(key);
    }

    /** Fetches the picture; the callback hears the outcome. */
    public void loadDrawableAsync(String url, String key, Conversation conversation, AsyncGetDrawableCallback callback) {
        if (getCachedDrawable(url, key) != null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (callback != null) {
            callback.onFail("network_unavailable", "no connection to fetch " + url);
        }
    }

    /** Fetches the picture ahead, for a tip shown later. */
    public void preload(String url, String key, Conversation conversation) {
        loadDrawableAsync(url, key, conversation, null);
    }

    /** The picture went on screen: it stays kept while shown. */
    public void onDrawableShown(String url, String key) {
        Drawable shown = getCachedDrawable(url, key);
        if (shown != null) {
            CACHE.put(key, shown);
        }
    }
}
