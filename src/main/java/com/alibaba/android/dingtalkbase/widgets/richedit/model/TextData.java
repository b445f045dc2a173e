package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Data of a text item: the text.
 */
public class TextData implements IData {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
