package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * A quote block holding other items.
 */
public class QuoteItem extends BaseRichTextItem<QuoteData, TextStyle> {

    public QuoteItem() {
        super(RichTextType.Quote);
    }
}
