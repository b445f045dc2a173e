package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The note marks of recorded files, kept on the device: each mark is a moment of a file (its
 * time in milliseconds) and the kind of mark. A file's marks are kept in the order they were
 * added; a moment marked twice is kept once.
 */
public final class NoteMarkService {
    private static final String PREFS = "note_marks";
    private static final NoteMarkService INSTANCE = new NoteMarkService();

    private NoteMarkService() {
    }

    public static NoteMarkService getInstance() {
        return INSTANCE;
    }

    /** Adds the mark and answers with it; an empty file id or time is refused with "invalid_params". */
    public synchronized void addNoteMark(String fid, String noteTime, int type, Callback<JSONObject> callback) {
        if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(noteTime)) {
            if (callback != null) {
                callback.onException("invalid_params", "fid and noteTime are required");
            }
            return;
        }
        try {
            JSONArray marks = getNoteMarks(fid);
            JSONObject mark = new JSONObject().put("fid", fid).put("noteTime", noteTime).put("type", type);
            boolean present = false;
            for (int i = 0; i < marks.length(); i++) {
                if (noteTime.equals(marks.getJSONObject(i).optString("noteTime"))) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                marks.put(mark);
                prefs().edit().putString(fid, marks.toString()).apply();
            }
            if (callback != null) {
                callback.onSuccess(mark);
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onException("json_error", e.getMessage());
            }
        }
    }

    /** The file's marks, oldest first; empty when it has none. */
    public synchronized JSONArray getNoteMarks(String fid) {
        String stored = prefs().getString(fid, null);
        if (TextUtils.isEmpty(stored)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(stored);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
