package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A friend request the signed-in user received: who sent it (their uid and profile), its state,
 * the sender's note, whether it was read, the sender's mobile (shown only when allowed), where the
 * sender found the user, a risk warning and the user's reply.
 */
public class FriendRequestObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Waiting for the user's answer. */
    public static final int STATUS_PENDING = 1;
    /** The user accepted it: the two are friends. */
    public static final int STATUS_ACCEPTED = 2;

    public long uid;
    public UserProfileObject userProfileObject;
    public int status;
    public String remark;
    public boolean isRead;
    public String mobile;
    public boolean showMobile;
    public FriendRequestSourceObject friendRequestSourceObject;
    public String riskTips;
    public FriendReplyObject friendReplyObject;

    /** Where the sender found the user: the source code and its text (a group's name, ...). */
    public static class FriendRequestSourceObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public int source;
        public String text;
    }

    /** The user's reply to the request. */
    public static class FriendReplyObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String content;
    }
}
