package com.alibaba.android.dingtalkim.plugin.host;

/** What a part of the chat's top bar asks the title's one box: whether it is showing now. */
public interface IOneBoxHost {
    boolean isOneBoxShown();
}
