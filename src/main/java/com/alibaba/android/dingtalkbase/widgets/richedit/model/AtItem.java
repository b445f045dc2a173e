package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * An at-mention in a rich text.
 */
public class AtItem extends BaseRichTextItem<AtData, TextStyle> {

    public AtItem() {
        super(RichTextType.At);
    }
}
