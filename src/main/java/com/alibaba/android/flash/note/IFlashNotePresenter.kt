package com.alibaba.android.flash.note

import com.alibaba.android.flash.idl.model.note.MinutesNoteDetailModel

/** The notes of a recording. */
interface IFlashNotePresenter {

    /** A page showing the recording the notes mark. */
    interface View {
        /** Shows the recording at the note's moment. */
        fun jumpMarkByTime(item: MinutesNoteDetailModel)
    }
}
