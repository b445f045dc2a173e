/*
 * Immutable view of one friend request for the new-friends list, built only through Builder since
 * the constructor is private. Callers chain Builder setters, each returning the same builder, then
 * call build, which copies every builder field into the final fields; the builder's uid becomes
 * id. Fields never set keep Java defaults: 0, false or null.
 */
package com.alibaba.android.dingtalk.userbase.model;

/**
 * A friend request as the new-friends list shows it; its id is the sender's uid.
 */
public class NewRequestObject {
    /**
     * Taken from Builder.uid; 0 when uid was never set.
     */
    public final long id;
    /**
     * Final fixes only these references; the shared profile, source and reply objects stay mutable
     * through any other reference.
     */
    public final UserProfileObject userProfileObject;
    public final int status;
    public final String remark;
    public final boolean isRead;
    public final String mobile;
    /**
     * Stored independently of mobile; this class does not clear mobile when showMobile is false.
     */
    public final boolean showMobile;
    public final FriendRequestObject.FriendRequestSourceObject friendRequestSourceObject;
    public final String riskTips;
    public final FriendRequestObject.FriendReplyObject friendReplyObject;

    private NewRequestObject(Builder builder) {
        id = builder.uid;
        userProfileObject = builder.userProfileObject;
        status = builder.status;
        remark = builder.remark;
        isRead = builder.isRead;
        mobile = builder.mobile;
        showMobile = builder.showMobile;
        friendRequestSourceObject = builder.friendRequestSourceObject;
        riskTips = builder.riskTips;
        friendReplyObject = builder.friendReplyObject;
    }

    /** The name the list shows: the sender's nick. */
    public String getDisplayName() {
        // Null when no profile was given; otherwise the nick, which may itself be null.
        return userProfileObject == null ? null : userProfileObject.nick;
    }

    /**
     * Holds values until build; one builder may build several objects, each sharing the same
     * referenced objects, and later setter calls do not change objects already built.
     */
    public static class Builder {
        private long uid;
        private UserProfileObject userProfileObject;
        private int status;
        private String remark;
        private boolean isRead;
        private String mobile;
        private boolean showMobile;
        private FriendRequestObject.FriendRequestSourceObject friendRequestSourceObject;
        private String riskTips;
        private FriendRequestObject.FriendReplyObject friendReplyObject;

        public Builder uid(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder userProfileObject(UserProfileObject userProfileObject) {
            this.userProfileObject = userProfileObject;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder isRead(boolean isRead) {
            this.isRead = isRead;
            return this;
        }

        public Builder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder showMobile(boolean showMobile) {
            this.showMobile = showMobile;
            return this;
        }

        public Builder friendRequestSourceObject(FriendRequestObject.FriendRequestSourceObject source) {
            this.friendRequestSourceObject = source;
            return this;
        }

        public Builder riskTips(String riskTips) {
            this.riskTips = riskTips;
            return this;
        }

        public Builder friendReplyObject(FriendRequestObject.FriendReplyObject reply) {
            this.friendReplyObject = reply;
            return this;
        }

        public NewRequestObject build() {
            return new NewRequestObject(this);
        }
    }
}
