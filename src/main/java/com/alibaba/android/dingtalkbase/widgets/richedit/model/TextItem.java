/*
 * A text run typed Text, with TextData and TextStyle, whose description is its raw text.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.doraemon.performance.DDStringBuilder;

/**
 * A run of styled text in a rich text.
 */
public class TextItem extends BaseRichTextItem<TextData, TextStyle> {

    public TextItem() {
        super(RichTextType.Text);
    }

    @Override
    protected void innerAppendDesc(DDStringBuilder builder) {
        // Null data or null text appends nothing.
        if (getData() != null && getData().getText() != null) {
            builder.append(getData().getText());
        }
    }
}
