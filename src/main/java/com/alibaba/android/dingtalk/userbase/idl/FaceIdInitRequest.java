package com.alibaba.android.dingtalk.userbase.idl;

import java.io.Serializable;

/**
 * Starts a face verification on the server: the account's mobile, the device's meta info, the
 * action (0 and 5 are logins), the SDK version, the history id (-1 for a new one), the device's
 * security token and whether the person's identity is verified too.
 */
public class FaceIdInitRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mobile;
    public String metaInfo;
    public int action;
    public int version;
    public long historyId;
    public String umidToken;
    public boolean verifyIdentity;
}
