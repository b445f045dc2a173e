package com.alibaba.android.dingtalk.plugin.biz;

/** The business modules whose plug-ins are looked up together. */
public enum Module {
    IM
}
