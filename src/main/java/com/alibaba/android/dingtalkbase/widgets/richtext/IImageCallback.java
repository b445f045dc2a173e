package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import unnamed.RichTextContext;
import unnamed.RichTextImageParam;
import unnamed.RichTextVideoParam;

/** Loads and opens the images and videos of a rich text. */
public interface IImageCallback<T> {

    Map<String, String> getAuthImageParams();

    int getRichTextImageDefaultTopMargin();

    int getRichTextImageDefaultBottomMargin();

    /** How far (0-100) the upload of the picture has got; a host that sends nothing has it all (100). */
    default int getUploadProgress(Context context, RichTextContext<T> richTextContext, String url) {
        return 100;
    }

    void onClickRichTextImage(Context context, RichTextContext<T> richTextContext, RichTextImageParam image);

    void onClickRichTextVideo(Context context, RichTextContext<T> richTextContext, RichTextVideoParam video);

    default float getImageZoomFactor() {
        return 1.0f;
    }

    /** The decoder to show an image of this size with; null for the usual one. */
    default Integer getOptDisplayMode(int width, int height) {
        return null;
    }

    /** A tap on an image known only by its url and the media id it was sent as. */
    default void onClickRichTextImage(Context context, RichTextContext<T> richTextContext, String url, String mediaId) {
        onClickRichTextImage(context, richTextContext, new RichTextImageParam(url, Collections.singletonList(url)));
    }
}
