package com.alibaba.android.ding.base.objects;

import com.alibaba.android.ding.base.objects.idl.DingAttachmentModel;

import java.util.List;

/**
 * A comment on a ding: which ding, its id, who wrote it and when, what it says, the files attached
 * to it and its note.
 */
public class CommentObject {
    public long dingId;
    public long commentId;
    public long senderId;
    public long createAt;
    public CommentContent content;
    public List<DingAttachmentModel> attachments;
    public String note;

    public String getNote() {
        return note;
    }
}
