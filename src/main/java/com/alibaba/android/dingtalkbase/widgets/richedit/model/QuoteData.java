/*
 * Holds a quote's nested items in order. The list is kept as given, not copied, and is null until
 * set.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.List;

/**
 * Data of a quote: the quoted items.
 */
public class QuoteData implements IData {

    private List<BaseRichTextItem<?, ?>> content;

    public List<BaseRichTextItem<?, ?>> getContent() {
        return content;
    }

    public void setContent(List<BaseRichTextItem<?, ?>> content) {
        this.content = content;
    }
}
