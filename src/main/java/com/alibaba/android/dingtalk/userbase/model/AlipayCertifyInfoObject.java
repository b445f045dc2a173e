package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * The real-name certification of a user: whether it is done and the certified name.
 */
public class AlipayCertifyInfoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isCertified;
    /** The certified name, shown in the profile's real-name line. */
    public String certName;
}
