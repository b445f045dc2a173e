package com.alibaba.android.dingtalkim.imtools.reply;

public class MarkdownReplyInfo {
}
