package com.alibaba.android.flash.idl.model.note;

import java.io.Serializable;

/** The server's answer to a note deletion. */
public class MoziDeleteNoteRspModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public Boolean success;
}
