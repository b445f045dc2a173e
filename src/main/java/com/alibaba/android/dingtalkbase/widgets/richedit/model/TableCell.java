package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.List;

/**
 * One cell of a table row: its items.
 */
public class TableCell implements java.io.Serializable {

    private List<BaseRichTextItem<?, ?>> content;

    public List<BaseRichTextItem<?, ?>> getContent() {
        return content;
    }

    public void setContent(List<BaseRichTextItem<?, ?>> content) {
        this.content = content;
    }
}
