package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.doraemon.performance.DDStringBuilder;

import java.io.Serializable;

/**
 * One item of a rich text: its kind, data and style, the oldest client version that can show it
 * and the text shown by older ones.
 */
public class BaseRichTextItem<D extends IData, S extends IStyle> implements Serializable {

    private String type;

    private D data;

    private S style;

    private String minSupportVersion;

    private String fallbackText;

    public BaseRichTextItem(RichTextType richTextType) {
        this.type = richTextType == null ? null : richTextType.value;
    }

    public RichTextType getRichTextType() {
        return RichTextType.fromValue(type);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public S getStyle() {
        return style;
    }

    public void setStyle(S style) {
        this.style = style;
    }

    public String getMinSupportVersion() {
        return minSupportVersion;
    }

    public void setMinSupportVersion(String minSupportVersion) {
        this.minSupportVersion = minSupportVersion;
    }

    public String getFallbackText() {
        return fallbackText;
    }

    public void setFallbackText(String fallbackText) {
        this.fallbackText = fallbackText;
    }

    /** A plain-text description of the item, e.g. for a message summary. */
    public final String getDesc() {
        DDStringBuilder builder = new DDStringBuilder();
        innerAppendDesc(builder);
        return builder.toString();
    }

    /** Appends this item's plain text; items without text append nothing. */
    protected void innerAppendDesc(DDStringBuilder builder) {
    }
}
