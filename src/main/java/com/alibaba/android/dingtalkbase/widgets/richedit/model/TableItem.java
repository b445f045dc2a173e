/*
 * A rich-text item typed Table, with TableData as its data and TextStyle as its style.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * A table of items.
 */
public class TableItem extends BaseRichTextItem<TableData, TextStyle> {

    public TableItem() {
        super(RichTextType.Table);
    }
}
