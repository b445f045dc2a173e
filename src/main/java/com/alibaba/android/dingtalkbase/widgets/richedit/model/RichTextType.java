package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Kinds of rich-text item, with the name each has in the JSON ("type").
 */
public enum RichTextType {
    Text("text"),
    At("at"),
    Link("link"),
    Image("image"),
    Video("video"),
    Skill("skill"),
    NewLine("newline"),
    Divider("divider"),
    ParagraphSpace("paragraphSpace"),
    OrderedList("orderedList"),
    UnorderedList("unorderedList"),
    Quote("quote"),
    Table("table");

    public final String value;

    RichTextType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The kind named in the JSON (case ignored), or null for an unknown name. */
    public static RichTextType fromValue(String value) {
        if (value == null) {
            return null;
        }
        for (RichTextType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public static RichTextType fromType(String type) {
        return fromValue(type);
    }
}
