package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * The account's face login state: whether face login is on, its type, and which generation of the
 * face SDK (faceVersion 2 is the enhanced one) the server asks for.
 */
public class FaceIdObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean enabled;
    public int type;
    public int faceVersion;
}
