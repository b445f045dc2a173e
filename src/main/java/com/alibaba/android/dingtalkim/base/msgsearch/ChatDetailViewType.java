package com.alibaba.android.dingtalkim.base.msgsearch;

/**
 * How a found message is shown in a chat-record list, by the kind of its content.
 */
public enum ChatDetailViewType {
    Text,
    Image,
    EncryptImage,
    Audio,
    VIDEO,
    File,
    Link,
    Geo,
    Markdown,
    RichTextCard,
    Card,
    Unknown
}
