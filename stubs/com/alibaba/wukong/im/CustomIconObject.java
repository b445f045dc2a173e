/*
 * Stand-in for the IM client library's custom group icon (outside code, not served by any
 * registry): the picture a group owner chose, as a media id, with the colour behind it.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;

public class CustomIconObject implements Serializable {
    public String mediaId;
    public String backgroundColor;
}
