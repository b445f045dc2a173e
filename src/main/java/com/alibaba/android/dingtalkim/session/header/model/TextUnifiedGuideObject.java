package com.alibaba.android.dingtalkim.session.header.model;

/**
 * A text banner of the conversation list as the "guide/message_banner" config describes it: its
 * id, title, text, the link a tap opens, its showing period (milliseconds, 0 for open-ended) and
 * a free extension string.
 */
public class TextUnifiedGuideObject {
    public String id;
    public String title;
    public String content;
    public String actionUrl;
    public long startTime;
    public long endTime;
    public String extension;
}
