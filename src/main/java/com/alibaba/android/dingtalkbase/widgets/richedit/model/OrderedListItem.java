/*
 * Fixes a BaseListItem's kind to OrderedList. Level handling is inherited.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * A numbered list.
 */
public class OrderedListItem extends BaseListItem {

    public OrderedListItem() {
        super(RichTextType.OrderedList);
    }
}
