package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * A video in a rich text.
 */
public class VideoItem extends BaseRichTextItem<VideoData, VideoStyle> {

    public VideoItem() {
        super(RichTextType.Video);
    }
}
