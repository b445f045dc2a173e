package com.dingtalk.dtiot_note.models;

/**
 * Asks for a note on a recorded file: the file (fid), the moment in it the note is for (noteTime,
 * in milliseconds from its start) and the note's text.
 */
public class CreateNoteRequestModel {
    public String fid;
    public Long noteTime;
    public String content;
}
