package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

/**
 * The body of a red-packet message: the packet's cluster id and the custom theme it is shown
 * with.
 */
public class RedPacketsMessageBodyDo implements Serializable {
    public String clusterid;
    public String customThemeId;
    public String customThemeMediaId;
}
