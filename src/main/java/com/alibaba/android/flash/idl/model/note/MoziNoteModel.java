package com.alibaba.android.flash.idl.model.note;

import java.io.Serializable;

/** A note of a recording task, by its id. */
public class MoziNoteModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long noteId;
}
