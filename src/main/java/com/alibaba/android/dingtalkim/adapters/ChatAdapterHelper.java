package com.alibaba.android.dingtalkim.adapters;

public final class ChatAdapterHelper {
}
