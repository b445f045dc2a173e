package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Why members join a group when another module adds them: the kind of invitation (type), where
 * it leads (dest) and who invited them.
 */
public class AddGroupBizObject implements Serializable {
    public int type;
    public String dest;
    public long inviterUid;
}
