package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import android.text.style.URLSpan;

/**
 * A link in the rich editor: the text opens its address when tapped.
 */
public class LinkSpan extends URLSpan implements RTSpan<String> {

    public LinkSpan(String url) {
        super(url);
    }

    @Override
    public String getValue() {
        return getURL();
    }
}
