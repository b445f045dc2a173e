package com.alibaba.android.flash.idl.model.note;

import java.io.Serializable;

/** The note the server created. */
public class MoziCreateNoteRspModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public MoziNoteModel note;
}
