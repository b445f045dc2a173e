/*
 * Stand-in for the IM client library's group icon (outside code, not served by any registry), as
 * the server answers a change of icon.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;

public class GroupIconObject implements Serializable {
    public String icon;
}
