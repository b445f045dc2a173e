/*
 * Hands out one shared instance of each data source: the message, folder and attachment sources
 * are created once when the class loads, and every getter returns that same object, so all callers
 * share it.
 */
package com.alibaba.alimei.sdk.datasource;

import com.alibaba.alimei.sdk.datasource.impl.AttachmentDatasourceImpl;
import com.alibaba.alimei.sdk.datasource.impl.MailboxDatasourceImpl;
import com.alibaba.alimei.sdk.datasource.impl.MessageDatasourceImpl;

/**
 * Where the mail SDK's code finds its data sources.
 */
public final class DatasourceCenter {
    /**
     * Built in the static initializer; with the private constructor below, these three are the
     * only instances this class makes.
     */
    private static final MessageDatasource MESSAGES = new MessageDatasourceImpl();
    private static final MailboxDatasource MAILBOXES = new MailboxDatasourceImpl();
    private static final AttachmentDatasource ATTACHMENTS = new AttachmentDatasourceImpl();

    private DatasourceCenter() {
    }

    public static MessageDatasource getMessageDatasource() {
        return MESSAGES;
    }

    public static MailboxDatasource getMailboxDatasource() {
        return MAILBOXES;
    }

    public static AttachmentDatasource getAttachmentDatasource() {
        return ATTACHMENTS;
    }
}
