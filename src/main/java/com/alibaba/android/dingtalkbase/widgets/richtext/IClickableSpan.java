package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.view.View;

/** A span in rich text that answers a tap, other than android's ClickableSpan. */
public interface IClickableSpan {
    void onClick(View widget);
}
