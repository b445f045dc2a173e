package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * How the prefix of one list level is written: ordered (1) with a numbering kind, or unordered (0) with its bullet, and the separator after the parent's number.
 */
public class ListPrefixRule implements java.io.Serializable {

    private Integer ordered;

    private Integer orderedType;

    private String unorderedPrefix;

    private String parentSeparator;

    public Integer getOrdered() {
        return ordered;
    }

    public void setOrdered(Integer ordered) {
        this.ordered = ordered;
    }

    public Integer getOrderedType() {
        return orderedType;
    }

    public void setOrderedType(Integer orderedType) {
        this.orderedType = orderedType;
    }

    public String getUnorderedPrefix() {
        return unorderedPrefix;
    }

    public void setUnorderedPrefix(String unorderedPrefix) {
        this.unorderedPrefix = unorderedPrefix;
    }

    public String getParentSeparator() {
        return parentSeparator;
    }

    public void setParentSeparator(String parentSeparator) {
        this.parentSeparator = parentSeparator;
    }
}
