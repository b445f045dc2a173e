package com.alibaba.android.dingtalkim.session.v7.holder;

/** Decides whether session rows may show their unread state (badge, bold title). */
public interface UnreadStatusUiInterceptor {
    boolean canShowUnreadStatus();
}
