package com.alibaba.android.dingtalk.circle.profession.idl.object;

/**
 * One workmate: who, the name and picture shown, and whether the user follows them.
 */
public class MateInfoObject {

    public long uid;

    public String nick;

    public String avatarMediaId;

    public boolean followed;
}
