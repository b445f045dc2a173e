package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;

import unnamed.RichTextContext;

/** Told when the user taps a link in a rich text. */
public interface ILinkCallback<T> {

    void onClickLink(Context context, RichTextContext<T> richTextContext, String url);

    /** True when taps go to onClickLinkV2, which also gets the link's text. */
    default boolean enableOnClickLinkV2() {
        return false;
    }

    default void onClickLinkV2(Context context, RichTextContext<T> richTextContext, String url, String text) {
        onClickLink(context, richTextContext, url);
    }
}
