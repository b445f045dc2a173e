package com.alibaba.alimei.sdk.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.alimei.framework.model.AbsBaseModel;

/**
 * What a mail list shows of one mail: sender, recipients, subject, the start of the text, time,
 * flags, and its sending status (statusCode: 0 none, 1 sending, 2 failed).
 */
public class MailSnippetModel extends AbsBaseModel {
    public long id;
    public String serverId;
    public String accountName;
    public long folderId;
    public AddressModel from;
    public List<AddressModel> to = new ArrayList<>();
    public String subject;
    public String snippet;
    public long timeStamp;
    public boolean isRead;
    public boolean hasAttachment;
    public List<String> tags = new ArrayList<>();
    public int statusCode;

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean hasTag(String tagId) {
        return tags.contains(tagId);
    }

    @Override
    public String toString() {
        return "MailSnippetModel{id=" + id + ", subject=" + subject + "}";
    }
}
