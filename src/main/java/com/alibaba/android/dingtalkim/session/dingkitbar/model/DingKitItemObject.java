package com.alibaba.android.dingtalkim.session.dingkitbar.model;

import java.io.Serializable;

/**
 * One tool of the DING-kit bar over the session list: the mini app it opens, its name and icon.
 */
public class DingKitItemObject implements Serializable {
    public String appId;
    public String name;
    public String iconUrl;
    public String url;
}
