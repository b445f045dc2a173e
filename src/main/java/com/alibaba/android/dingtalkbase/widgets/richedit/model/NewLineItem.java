/*
 * A line-break item whose kind is fixed to NewLine when built.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.doraemon.performance.DDStringBuilder;

/**
 * A line break in a rich text.
 */
public class NewLineItem extends BaseRichTextItem<EmptyData, TextStyle> {

    public NewLineItem() {
        super(RichTextType.NewLine);
    }

    /**
     * For this item, getDesc gives exactly one newline character.
     */
    @Override
    protected void innerAppendDesc(DDStringBuilder builder) {
        builder.append('\n');
    }
}
