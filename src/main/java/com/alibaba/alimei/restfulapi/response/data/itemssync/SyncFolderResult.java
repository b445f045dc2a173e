package com.alibaba.alimei.restfulapi.response.data.itemssync;

import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders a folder sync brought, and the key to sync from next time.
 */
public class SyncFolderResult {
    public String syncKey;
    public List<Mailbox> folders = new ArrayList<>();
}
