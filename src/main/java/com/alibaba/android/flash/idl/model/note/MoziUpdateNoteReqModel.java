package com.alibaba.android.flash.idl.model.note;

import java.io.Serializable;

/** Sets a note's content (for an image note, the media id of the image). */
public class MoziUpdateNoteReqModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String taskUuid;
    public Long noteId;
    public Integer contentType;
    public String content;
}
