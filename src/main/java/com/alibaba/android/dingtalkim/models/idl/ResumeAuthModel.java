package com.alibaba.android.dingtalkim.models.idl;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.ResumeAuthDo;

import java.io.Serializable;

/** The answer to a resume request: the resume, who asked, the request's message and the choice. */
public class ResumeAuthModel implements Serializable {
    public String resumeId;
    public Long requesterUid;
    public Long msgId;
    public Boolean allow;

    /** The answer to the request of the card, or null when the card names no resume. */
    public static ResumeAuthModel buildFromDO(ResumeAuthDo resumeAuthDo) {
        if (resumeAuthDo == null || TextUtils.isEmpty(resumeAuthDo.resumeId)) {
            return null;
        }
        ResumeAuthModel model = new ResumeAuthModel();
        model.resumeId = resumeAuthDo.resumeId;
        model.requesterUid = resumeAuthDo.requesterUid;
        return model;
    }
}
