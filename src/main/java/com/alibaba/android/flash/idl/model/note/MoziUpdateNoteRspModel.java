package com.alibaba.android.flash.idl.model.note;

import java.io.Serializable;

/** The server's answer to a note update. */
public class MoziUpdateNoteRspModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public Boolean success;
}
