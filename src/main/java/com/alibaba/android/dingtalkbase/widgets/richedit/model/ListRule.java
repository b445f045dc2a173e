package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.List;

/**
 * Prefix rules of a list, one per nesting level.
 */
public class ListRule implements java.io.Serializable {

    private List<ListPrefixRule> prefix;

    public List<ListPrefixRule> getPrefix() {
        return prefix;
    }

    public void setPrefix(List<ListPrefixRule> prefix) {
        this.prefix = prefix;
    }
}
