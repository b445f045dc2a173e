package com.alibaba.android.flash.idl.model.note;

import java.io.Serializable;

/** A note marked on a recording: its id, its text and the moment of the recording it marks (ms). */
public class MinutesNoteDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String noteId;
    public String content;
    public Long markTime;
}
