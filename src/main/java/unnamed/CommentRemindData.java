/*
 * Holds one comment reminder and converts it between a comment object, a database entry and this
 * form. fromCommentObject builds it from a live comment, while the entry constructor and toEntry
 * move it to and from storage. AtUidsConverter encodes the mention map for the entry. Equality and
 * hashing use only commentId.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.CommentContent;
import com.alibaba.android.ding.base.objects.CommentObject;
import com.alibaba.android.ding.base.objects.TextCommentContent;
import com.alibaba.android.ding.base.objects.idl.DingAttachmentModel;
import com.alibaba.android.ding.db.entry.EntryDingCommentRemind;

import java.util.List;
import java.util.Map;

public class CommentRemindData {
    public long dingId, commentId, senderId;
    public int commentType;
    public String textContent;
    public long createdAt;
    /**
     * Stored in the entry in encoded form through AtUidsConverter.
     */
    public Map<Long, String> atUids;
    public boolean deleted;
    public boolean hasAttachment;
    public String note;

    /**
     * Used only by fromCommentObject, which fills the fields through setters and direct
     * assignment.
     */
    private CommentRemindData() {
    }

    public CommentRemindData(long dingId, long commentId, long senderId, int commentType, String textContent, long createdAt) {
        this.dingId = dingId;
        this.commentId = commentId;
        this.senderId = senderId;
        this.commentType = commentType;
        this.textContent = textContent;
        this.createdAt = createdAt;
        this.deleted = false;
        this.hasAttachment = false;
    }

    public CommentRemindData(EntryDingCommentRemind entry) {
        // A null entry leaves every field at its default: zero ids, null strings and map, false
        // flags.
        if (entry != null) {
            dingId = entry.dingId;
            commentId = entry.commentId;
            senderId = entry.senderId;
            commentType = entry.commentType;
            textContent = entry.textContent;
            // Entry field names differ from these, e.g. commentCreateAt maps to createdAt and
            // commentIsDeleted to deleted.
            createdAt = entry.commentCreateAt;
            atUids = AtUidsConverter.decode(entry.commentAtUids);
            deleted = entry.commentIsDeleted;
            hasAttachment = entry.commentIsAttachment;
            note = entry.commentNote;
        }
    }

    public static CommentRemindData fromCommentObject(CommentObject comment) {
        // Returns null when either the comment or its content is missing, so callers must check
        // the result.
        if (comment == null) {
            return null;
        }
        CommentContent content = comment.content;
        if (content == null) {
            return null;
        }

        CommentRemindData data = new CommentRemindData();
        data.setDingId(comment.dingId);
        data.setCommentId(comment.commentId);
        data.setSenderId(comment.senderId);

        // content.type must be non-null here or getValue throws.
        data.setCommentType(content.type.getValue());
        // Text is copied only for a text-typed TextCommentContent; other types leave textContent
        // null.
        if (content.type == CommentContent.CommentContentType.Text && content instanceof TextCommentContent) {
            data.setTextContent(((TextCommentContent) content).text);
        }

        data.createdAt = comment.createAt;
        data.atUids = content.atUids;
        // A freshly converted comment is always marked not deleted.
        data.deleted = false;
        List<DingAttachmentModel> assets = comment.attachments;
        // True only for a non-null, non-empty attachment list.
        data.hasAttachment = assets != null && assets.size() > 0;
        data.note = comment.getNote();
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentRemindData that = (CommentRemindData) o;

        // Two reminders with the same commentId are equal even if every other field differs, e.g.
        // different text or dingId.
        if (commentId != that.commentId) return false;

        return true;
    }

    public final void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public final void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public final void setDingId(long dingId) {
        this.dingId = dingId;
    }

    public final void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public final void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, consistent with
        // equals.
        return (int) (commentId ^ (commentId >>> 32));
    }

    public EntryDingCommentRemind toEntry() {
        EntryDingCommentRemind remind = new EntryDingCommentRemind();
        remind.dingId = dingId;
        remind.commentId = commentId;
        remind.senderId = senderId;
        remind.commentType = commentType;
        remind.textContent = textContent;
        remind.commentCreateAt = createdAt;
        remind.commentAtUids = AtUidsConverter.encode(atUids);
        remind.commentIsDeleted = deleted;
        remind.commentIsAttachment = hasAttachment;
        remind.commentNote = note;
        return remind;
    }
}
