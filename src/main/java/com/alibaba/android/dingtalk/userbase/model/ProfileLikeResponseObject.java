package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * The answer to liking a profile: the id of the like, which revoking it names.
 */
public class ProfileLikeResponseObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uuid;
}
