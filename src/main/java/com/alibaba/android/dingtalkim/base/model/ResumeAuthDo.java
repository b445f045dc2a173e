package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A request, sent in a chat, to see someone's resume: the text shown to them, the resume asked
 * for and who asks.
 */
public class ResumeAuthDo implements Serializable {
    public String text;
    public String resumeId;
    public long requesterUid;
}
