package com.alibaba.android.dingtalkui.actionsheet;

import android.content.Context;

import unnamed.ActionSheetStyle;

/**
 * One row of an action sheet: its id, its text (plain or styled), an optional icon glyph (a string
 * resource), an optional description, its style, and whether it can be tapped. Rows are tappable
 * unless {@link #setClickable(boolean)} says otherwise; a title row is not.
 */
public class DtActionSheetItemBuilder {
    private final Context context;
    private long id;
    private ActionSheetStyle style;
    private CharSequence contentText;
    private CharSequence contentSpan;
    private CharSequence description;
    private int iconFontRes;
    private boolean clickable = true;

    /**
     * The context is the one the row will be shown in; the row keeps it for its owner.
     */
    public DtActionSheetItemBuilder(Context context) {
        this.context = context;
    }

    public DtActionSheetItemBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public long getId() {
        return id;
    }

    public DtActionSheetItemBuilder setStyle(ActionSheetStyle style) {
        this.style = style;
        return this;
    }

    public ActionSheetStyle getStyle() {
        return style;
    }

    public DtActionSheetItemBuilder setContentText(CharSequence text) {
        this.contentText = text;
        return this;
    }

    /**
     * Styled text (with spans) shown instead of the plain content text.
     */
    public DtActionSheetItemBuilder setContentSpan(CharSequence span) {
        this.contentSpan = span;
        return this;
    }

    /**
     * The text the row shows: the styled text when set, else the plain text.
     */
    public CharSequence getTitle() {
        return contentSpan != null ? contentSpan : contentText;
    }

    public DtActionSheetItemBuilder setDescription(CharSequence description) {
        this.description = description;
        return this;
    }

    public CharSequence getDescription() {
        return description;
    }

    /**
     * The string resource holding the row's icon glyph, or 0 for none.
     */
    public DtActionSheetItemBuilder setIconFontRes(int iconFontRes) {
        this.iconFontRes = iconFontRes;
        return this;
    }

    public int getIconFontRes() {
        return iconFontRes;
    }

    public DtActionSheetItemBuilder setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }
}
