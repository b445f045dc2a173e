/*
 * Gets the note service from ServiceLocator2 and adapts its string result to a JSONObject
 * callback, parsing the server's text on success.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.Callback;
import com.dingtalk.dtiot_note.models.CreateNoteRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the notes server and answers through the app's callbacks.
 */
public final class NoteApiClient {

    private NoteApiClient() {
    }

    /** Creates the note; the callback gets the created note, or the server's error. */
    public static void createNote(CreateNoteRequestModel request, final Callback<JSONObject> callback) {
        ServiceLocator2.get(NoteIService.class).createNote(request, new LoadCallback<String>() {
            @Override
            public void onLoadSuccess(String result) {
                // With no callback the request is still sent; its result is simply dropped.
                if (callback == null) {
                    return;
                }
                try {
                    // A null result becomes an empty object, while text that is not a JSON object
                    // is reported as "parse_error" with the parser's message.
                    callback.onSuccess(result == null ? new JSONObject() : new JSONObject(result));
                } catch (JSONException e) {
                    callback.onException("parse_error", e.getMessage());
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                // The Throwable is not passed on; only code and reason reach the callback.
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }
}
