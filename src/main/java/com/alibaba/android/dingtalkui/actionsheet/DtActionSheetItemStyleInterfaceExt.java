package com.alibaba.android.dingtalkui.actionsheet;

/**
 * A row style of an action sheet that gives its colours as colour values (for instance parsed
 * from server data) instead of resources; they win over the style's colour resources.
 */
public interface DtActionSheetItemStyleInterfaceExt {
    int getContentTextColorValue();

    int getFootnoteTextColorValue();

    int getIconFontColorValue();
}
