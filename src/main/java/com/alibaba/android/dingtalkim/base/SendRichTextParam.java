package com.alibaba.android.dingtalkim.base;

import java.util.List;
import java.util.Map;

import unnamed.SendContextUtils;

/**
 * What the input bar hands to the sender for one rich-text message: the plain description, the
 * rich payloads, the people and roles mentioned, extension values, and for edits and replies the
 * ids of the message edited (mMid) and of the message referred to (mReferMid).
 */
public class SendRichTextParam {
    /** Rich-text action, e.g. the edit action when an earlier message is re-edited; null otherwise. */
    public String mAction;
    /** Plain-text description shown in summaries and notifications. */
    public String mDesc;
    /** Title of the rich text, used when it is saved as a document. */
    public String mTitle;
    public String mPayload;
    public String mPayloadV2;
    public Map<Long, String> mAtUidMap;
    public Map<Long, String> mAtRoleMap;
    /** Mentioned people outside the conversation, and their ids in mention order. */
    public Map<Long, String> mAtOutsideUidMap;
    public List<Long> mAtOutsideUidList;
    public Map<String, String> mExtra;
    /** Data-loss-prevention status of the edited message, empty when not editing. */
    public String mDlpStatus;
    /** Id of the message being edited, 0 for a new message. */
    public long mMid;
    /** Id of the message this one refers to (reply), 0 for none. */
    public long mReferMid;
    /** Part of the replied message that was quoted, as converted for sending; null for a whole reply. */
    public String mPartialReplyInfo;
    /** Time a scheduled message is to be sent at, in milliseconds; 0 sends it now. */
    public long sendTime;
    /** Send the rich text as a document instead of a message. */
    public boolean mIsConvertToDoc;
    /** Fills extra fields into each message built from this param before it is sent. */
    public SendContextUtils.MessageFillProcessor mProcessor;
}
