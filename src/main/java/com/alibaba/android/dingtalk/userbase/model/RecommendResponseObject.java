package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A person recommended to the user: who, how they rank, whether they are active and followed,
 * and the org they mainly belong to.
 */
public class RecommendResponseObject implements Serializable {
    public long uid;
    public String nick;
    public String avatar;
    public String alias;
    public int rank;
    public boolean isActive;
    public boolean isFollow;
    public RecommendUserOrgInfoObject recommendUserOrgInfoObject;
}
