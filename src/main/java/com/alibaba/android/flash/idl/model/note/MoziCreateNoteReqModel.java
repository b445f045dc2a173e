package com.alibaba.android.flash.idl.model.note;

import java.io.Serializable;

/** Creates a note of a recording task: its type and the time into the recording it marks. */
public class MoziCreateNoteReqModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String taskUuid;
    public Integer type;
    public Long relativeTimeMs;
}
