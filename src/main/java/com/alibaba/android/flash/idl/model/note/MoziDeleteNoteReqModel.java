package com.alibaba.android.flash.idl.model.note;

import java.io.Serializable;

/** Deletes a note of a recording task. */
public class MoziDeleteNoteReqModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String taskUuid;
    public Long noteId;
}
