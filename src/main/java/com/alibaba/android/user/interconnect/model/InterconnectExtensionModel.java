package com.alibaba.android.user.interconnect.model;

import java.io.Serializable;

/**
 * A person's membership of an org on an interconnected platform: the org's name and the
 * platform's domain.
 */
public class InterconnectExtensionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orgName;
    public String domain;
}
