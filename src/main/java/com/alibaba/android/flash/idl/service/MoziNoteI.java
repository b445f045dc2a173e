/*
 * Declares the calls that create, update and delete the notes of a recording task; each sends a
 * request model and answers through a LoadCallback.
 */
package com.alibaba.android.flash.idl.service;

import com.alibaba.android.flash.idl.model.note.MoziCreateNoteReqModel;
import com.alibaba.android.flash.idl.model.note.MoziCreateNoteRspModel;
import com.alibaba.android.flash.idl.model.note.MoziDeleteNoteReqModel;
import com.alibaba.android.flash.idl.model.note.MoziDeleteNoteRspModel;
import com.alibaba.android.flash.idl.model.note.MoziUpdateNoteReqModel;
import com.alibaba.android.flash.idl.model.note.MoziUpdateNoteRspModel;

import unnamed.LoadCallback;

/** The server's service for the notes of recording tasks. */
public interface MoziNoteI {
    /**
     * The answer carries the created note's noteId, which update and delete requests use to name
     * the note.
     */
    void createNote(MoziCreateNoteReqModel request, LoadCallback<MoziCreateNoteRspModel> callback);

    void updateNote(MoziUpdateNoteReqModel request, LoadCallback<MoziUpdateNoteRspModel> callback);

    void deleteNote(MoziDeleteNoteReqModel request, LoadCallback<MoziDeleteNoteRspModel> callback);
}
