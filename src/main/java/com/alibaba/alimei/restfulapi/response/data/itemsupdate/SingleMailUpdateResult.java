package com.alibaba.alimei.restfulapi.response.data.itemsupdate;

/**
 * The server's answer to storing one mail: the server id it gave the mail, when it sent one.
 */
public class SingleMailUpdateResult {
    public String serverId;
}
