package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/** A post in moments: its id, its author and when it was made. */
public class SNPostObject implements Serializable {
    public String postId;
    public SNUserObject author;
    public long createTime;

    /** Whether the current user wrote the post. */
    public boolean isPostByMySelf() {
        return author != null && author.uid != 0 && author.uid == ContactInterface.getInstance().getCurrentUid();
    }
}
