package com.alibaba.alimei.sdk.model;

import com.alibaba.alimei.framework.model.AbsBaseModel;

/**
 * A mail folder of an account. The type says which folder it is (TYPE_INBOX, TYPE_DRAFT, ...);
 * drafts and the outbox live on this device only and are never synced with the server.
 */
public class FolderModel extends AbsBaseModel {
    public static final int TYPE_INBOX = 0;
    public static final int TYPE_DRAFT = 3;
    public static final int TYPE_OUTBOX = 4;
    public static final int TYPE_SENT = 5;
    public static final int TYPE_TRASH = 6;

    public long id;
    public String serverId;
    public String name;
    public int type;
    public boolean push;

    public FolderModel() {
    }

    public FolderModel(long id, String serverId, String name, int type) {
        this.id = id;
        this.serverId = serverId;
        this.name = name;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /** Whether new mail of this folder is pushed to the device. */
    public boolean isPush() {
        return push;
    }

    public boolean isInboxFolder() {
        return type == TYPE_INBOX;
    }

    public boolean isDraftFolder() {
        return type == TYPE_DRAFT;
    }

    public boolean isOutgoingFolder() {
        return type == TYPE_OUTBOX;
    }

    /** Whether the folder's mails come from the server (refresh and load-more apply). */
    public boolean isSyncableFolder() {
        return !isDraftFolder() && !isOutgoingFolder();
    }

    @Override
    public String toString() {
        return "FolderModel{id=" + id + ", serverId=" + serverId + ", type=" + type + "}";
    }
}
