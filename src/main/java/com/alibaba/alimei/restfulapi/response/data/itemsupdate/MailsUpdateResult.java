package com.alibaba.alimei.restfulapi.response.data.itemsupdate;

/**
 * The server's answer to a batch of changes of mails (read, flagged, moved ...): the server took
 * them.
 */
public class MailsUpdateResult {
}
