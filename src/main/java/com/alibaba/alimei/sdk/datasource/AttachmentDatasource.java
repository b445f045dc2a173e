package com.alibaba.alimei.sdk.datasource;

import com.alibaba.alimei.sdk.db.mail.entry.Attachment;

import java.util.List;

/**
 * The files of the mails kept on this device.
 */
public interface AttachmentDatasource {
    /** Every file of the mail, inline pictures and attached files alike. */
    List<Attachment> queryAllInnerAttachment(long accountId, long messageId);
}
