/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.content;

import android.database.Cursor;
import android.net.Uri;

public final class ContentResolver {
    private ContentResolver() {
    }

    public static Cursor query(android.content.ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
