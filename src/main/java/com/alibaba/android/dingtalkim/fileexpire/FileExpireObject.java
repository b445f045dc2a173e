package com.alibaba.android.dingtalkim.fileexpire;

/**
 * How long the files of a conversation are kept, and the tip shown about it under the messages.
 */
public class FileExpireObject {
    public int expireDays;
    public String tip;
    public boolean showBottomTips;
}
