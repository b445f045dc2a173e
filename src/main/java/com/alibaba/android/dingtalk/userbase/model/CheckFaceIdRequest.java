package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** Asks the server to check a finished face verification: its id, action and SDK version. */
public class CheckFaceIdRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public String certifyId;
    public int action;
    public int version;
}
