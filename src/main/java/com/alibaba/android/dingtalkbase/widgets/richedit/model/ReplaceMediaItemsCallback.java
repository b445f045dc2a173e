package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Takes part in {@link RichTextModel#parse(String, ReplaceMediaItemsCallback)}: each image and
 * video item of the rich text is handed over to be changed (e.g. its local file replaced by the
 * uploaded media) and handed back through its {@link MediaItemCallback}; once every item is back,
 * {@link #onResult} gets the model with the changes.
 */
public interface ReplaceMediaItemsCallback {

    /** Hands an item back to the parse once it is done with. */
    interface MediaItemCallback {
        void onResult(BaseRichTextItem<?, ?> item);
    }

    void replaceImageItem(ImageItem item, MediaItemCallback callback);

    void replaceVideoItem(VideoItem item, MediaItemCallback callback);

    /** The parsed model with every item handed back; null when the rich text cannot be read. */
    void onResult(RichTextModel model);
}
