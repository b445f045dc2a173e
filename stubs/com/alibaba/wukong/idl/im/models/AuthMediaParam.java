/*
 * Stand-in for the IM client library's authorized media reference (outside code, not served by
 * any registry): the media id a message may show and the code that grants access to it.
 */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;

public class AuthMediaParam implements Serializable {
    public String authMediaId;
    public String authCode;
}
