/*
 * Pairs a format version string with the ordered item list. RichTextModel builds one of these for
 * each content and writes both fields back out as JSON.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;
import java.util.List;

/**
 * A rich text: its format version and its items in order.
 */
public class BaseRichText implements Serializable {

    private String version;

    private List<BaseRichTextItem<?, ?>> items;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the stored list itself, so changes made through it change this text.
     */
    public List<BaseRichTextItem<?, ?>> getItems() {
        return items;
    }

    public void setItems(List<BaseRichTextItem<?, ?>> items) {
        this.items = items;
    }
}
