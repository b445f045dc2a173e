/*
 * Creates a note and then records a note mark for it. The params are parsed into a
 * CreateNoteRequestModel and checked for fid and noteTime. NoteApiClient.createNote runs first,
 * and its success chains into NoteMarkService.addNoteMark. The caller's callback receives that
 * second step's outcome or the first failure.
 */
package unnamed

import com.alibaba.android.dingtalk.common.Callback
import com.dingtalk.dtiot_note.models.CreateNoteRequestModel

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class CreateNoteMarkApi {

    companion object {

        @JvmStatic
        fun createNoteMark(params: JSONObject, callback: Callback<JSONObject>?) {
            val reqModel = JsonUtils.parseObject(params.toString(), CreateNoteRequestModel::class.java)
            // With a null callback, a rejected request is only logged.
            if (reqModel == null || reqModel.fid == null || reqModel.noteTime == null) {
                NoteLog.log("NoteApi", "[createNoteMark] reqModel or required fields is null")
                callback?.onException("error", "invalid params: reqModel or required fields is null")
                return
            }
            NoteLog.log("NoteApi", "[createNoteMark] reqModel: ${JsonUtils.toJsonString(params)}")
            val cb = CreateNoteMarkCallback(reqModel, callback)
            NoteApiClient.createNote(reqModel, cb)
        }

        class CreateNoteMarkCallback(
            private val reqModel: CreateNoteRequestModel,
            private val callback: Callback<JSONObject>?
        ) : Callback<JSONObject> {

            /**
             * The JSON returned by createNote is ignored. The caller's callback is passed on, so
             * it hears from addNoteMark rather than from this step.
             */
            override fun onSuccess(data: JSONObject?) {
                NoteLog.log("NoteApi", "[createNoteMark] onSuccess")
                val fid = reqModel.fid
                val noteTime = reqModel.noteTime
                // fid and noteTime are sent as their string forms.
                NoteMarkService.getInstance().addNoteMark("$fid", "$noteTime", 2, callback)
            }

            override fun onException(code: String?, reason: String?) {
                NoteLog.log("NoteApi", "[createNoteMark] onException. code: $code, reason: $reason")
                // A failed create is forwarded unchanged, and no mark is added.
                callback?.onException(code, reason)
            }
        }
    }
}
