/*
 * Fixes the item's kind to Divider when it is built. It carries no data.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * A horizontal divider.
 */
public class DividerItem extends BaseRichTextItem<EmptyData, TextStyle> {

    public DividerItem() {
        super(RichTextType.Divider);
    }
}
