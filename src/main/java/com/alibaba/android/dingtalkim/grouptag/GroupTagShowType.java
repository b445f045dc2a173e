package com.alibaba.android.dingtalkim.grouptag;

/**
 * What a tag strip shows: only the icons (VIP, safe chat, device state), or only the text tags.
 */
public enum GroupTagShowType {
    ONLY_ICON,
    ONLY_TAG
}
