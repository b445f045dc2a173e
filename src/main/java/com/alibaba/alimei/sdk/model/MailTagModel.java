package com.alibaba.alimei.sdk.model;

import com.alibaba.alimei.framework.model.AbsBaseModel;

/**
 * A mail tag (label) of an account; a few tags are built in: unread ("unread"), follow-up ("1"),
 * important ("6") and done ("complete").
 */
public class MailTagModel extends AbsBaseModel {
    public static final String TAG_FOLLOW = "1";
    public static final String TAG_IMPORTANT = "6";
    public static final String TAG_UNREAD = "unread";
    public static final String TAG_COMPLETE = "complete";

    public String tagId;
    public String name;

    public String getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public boolean isUnreadTag() {
        return TAG_UNREAD.equals(tagId);
    }

    public boolean isFollowTag() {
        return TAG_FOLLOW.equals(tagId);
    }

    public boolean isCompleteTag() {
        return TAG_COMPLETE.equals(tagId);
    }
}
