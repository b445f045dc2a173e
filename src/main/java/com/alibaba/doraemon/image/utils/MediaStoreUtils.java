package com.alibaba.doraemon.image.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;

/**
 * Helpers for media addressed through content uris (scoped storage on API 30 and later).
 */
public final class MediaStoreUtils {
    private MediaStoreUtils() {
    }

    /** True for a "content://" address. */
    public static boolean isContentUri(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(ContentResolver.SCHEME_CONTENT + "://");
    }

    /** True when both the device and the app's target are at API 30 or later. */
    public static boolean isNeedCompatTarget30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && CommonUtils.isTarget30FeatureEnable(Doraemon.getContext());
    }

    /**
     * The file path that the media store records for the uri; a "file" uri gives its path. Null
     * when the store has no path for it.
     */
    public static String getLocalUrlFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = Doraemon.getContext();
        if (context == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return column >= 0 ? cursor.getString(column) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
