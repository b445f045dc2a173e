package com.alibaba.dingtalk.telebase.models;

import java.io.Serializable;
import java.util.List;

/** A meeting as the join screens see it: its id and title, who runs it, who is in it, and its state. */
public class MoziConfInfoObject implements Serializable {
    public String confId;
    public String title;
    /** The name of who started the meeting. */
    public String callerNick;
    /** 1 when the meeting has ended. */
    public int confStatus;
    /** 1 when the host locked the meeting. */
    public int lockStatus;
    /** The uids of the members in the meeting now. */
    public List<Long> activeConfMembers;

    /** One may join while the meeting runs and is not locked. */
    public boolean isJoinEnabled() {
        return confStatus != 1 && lockStatus != 1;
    }
}
