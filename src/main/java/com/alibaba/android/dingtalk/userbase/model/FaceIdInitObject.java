package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * The server's answer to a face verification init: its status (0 when the verification may run)
 * and the verification's id for the face engine (zimId).
 */
public class FaceIdInitObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;
    public String zimId;
}
