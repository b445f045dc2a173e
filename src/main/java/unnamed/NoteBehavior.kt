package unnamed

import com.alibaba.android.flash.idl.model.note.MoziNoteModel

/**
 * The notes the user marks on a recording, kept for the file being recorded: a new file starts
 * without the notes of the previous one.
 */
class NoteBehavior : FlashRecordBehaviorBase() {
    private val notes = ArrayList<MoziNoteModel>()
    private var fid: String? = null

    fun getNotes(): List<MoziNoteModel> = ArrayList(notes)

    /** Takes the notes of the file now recorded: those of another file are dropped. */
    fun refreshNotes() {
        val current = record().getTaskUuid()
        if (current != fid) {
            fid = current
            notes.clear()
        }
    }
}
