package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * The area of the chat input where a voice message is recorded.
 */
public class VoiceRecordView extends FrameLayout {

    public VoiceRecordView(Context context) {
        super(context);
    }

    /** The MIME type of a media file by its extension; "" when it is unknown. */
    public static String getMimeType(String url) {
        if (url == null) {
            return "";
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null || extension.isEmpty()) {
            int dot = url.lastIndexOf('.');
            extension = dot >= 0 ? url.substring(dot + 1) : "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return type != null ? type : "";
    }
}
