package com.alibaba.android.dingtalk.alipayinterface.mybank;

import android.content.Context;

/** What the bank SDK asks of the app: the user it runs for, and opening its pages. */
public interface DTIDependents {
    String getUserID();

    void openUrl(Context context, String url);
}
