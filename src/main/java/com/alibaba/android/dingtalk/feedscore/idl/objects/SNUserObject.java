package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

/** The author of a moments post: user id, nick and avatar. */
public class SNUserObject implements Serializable {
    public long uid;
    public String nick;
    public String avatarMediaId;
}
