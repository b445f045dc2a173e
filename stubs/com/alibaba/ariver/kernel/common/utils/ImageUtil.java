/*
 * Stand-in for the mini-app container's picture helper (outside code, not served by any
 * registry): base64 data addresses ("data:image/png;base64,...") and the temporary picture folder.
 */
package com.alibaba.ariver.kernel.common.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

public class ImageUtil {
    private static final String BASE64_MARK = ";base64,";

    /** Whether the address holds the picture itself as base64 data. */
    public static boolean isBase64Url(String url) {
        return url != null && url.startsWith("data:") && url.contains(BASE64_MARK);
    }

    /** The base64 payload of a data address; the text itself when it is no data address. */
    public static String base64Deal(String url) {
        if (url == null) {
            return null;
        }
        int mark = url.indexOf(BASE64_MARK);
        return url.startsWith("data:") && mark >= 0 ? url.substring(mark + BASE64_MARK.length()) : url;
    }

    /** The decoded bytes of a data address as a stream; null when they cannot be decoded. */
    public static InputStream base64ToInputStream(String url) {
        String payload = base64Deal(url);
        if (payload == null || payload.isEmpty()) {
            return null;
        }
        try {
            return new ByteArrayInputStream(Base64.decode(payload, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The folder for temporary pictures, made when missing. */
    public static String getImageTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "image_temp");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
