package com.alibaba.android.dingtalkim.base.model;

public class DingtalkConversation {
}
