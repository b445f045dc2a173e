package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * A resume as a chat message carries it: the person (name and avatar shown only when the
 * resume's owner allowed it), their major and the job they want, their last jobs and the link to
 * the full resume.
 */
public class ResumeCardDo implements Serializable {
    /** 1 when the owner allowed their name and avatar to be shown. */
    public int isAuthed;
    public String resumeName;
    /** Media id of the owner's avatar. */
    public String avatar;
    /** 1 when the resume comes with a video. */
    public int mediaType;
    /** 1 when the owner's real name is verified. */
    public int realAuth;
    public String major;
    public String desiredJob;
    /** The owner's jobs, the latest first. */
    public List<TrackRecord> trackRecordList;
    public String resumeLink;

    /** One job of a resume. */
    public static class TrackRecord implements Serializable {
        public String enterpriseName;
        public String job;
        public String timeDesc;
    }
}
