package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * An image in a rich text.
 */
public class ImageItem extends BaseRichTextItem<ImageData, ImageStyle> {

    public ImageItem() {
        super(RichTextType.Image);
    }
}
