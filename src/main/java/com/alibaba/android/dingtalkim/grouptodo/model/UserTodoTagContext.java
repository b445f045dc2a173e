package com.alibaba.android.dingtalkim.grouptodo.model;

import java.io.Serializable;

/**
 * A group's to-do tag as the user sees it: the tag, the conversation it belongs to and how many
 * messages under it are unread.
 */
public class UserTodoTagContext implements Serializable {
    public String todoTag;
    public String cid;
    public int msgUnReadCnt;
}
