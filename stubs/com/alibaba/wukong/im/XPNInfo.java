/*
 * Stand-in for the IM client library's push notice settings of a message (outside code, not
 * served by any registry): the notice template and the text shown in it. Kept with the message;
 * without a server no notice is pushed.
 */
package com.alibaba.wukong.im;

public class XPNInfo {
    public int templateId;
    public String msgText;
}
