package com.alibaba.android.dingtalkim.chat.editmsg;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The unsent draft of an edit of a sent message: the rich text typed so far. It is kept as JSON in
 * the message's local extras.
 */
public class EditMsgDraftModel {

    private static final String KEY_RICH_EDIT_TEXT = "richEditText";

    private String richEditText;

    public EditMsgDraftModel() {
    }

    public EditMsgDraftModel(String richEditText) {
        this.richEditText = richEditText;
    }

    public String getRichEditText() {
        return richEditText;
    }

    /** The draft as JSON; empty when there is no text to keep. */
    public String toJson() {
        if (TextUtils.isEmpty(richEditText)) {
            return "";
        }
        try {
            return new JSONObject().put(KEY_RICH_EDIT_TEXT, richEditText).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The draft stored as JSON; null when the text is empty or not a draft. */
    public static EditMsgDraftModel fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return new EditMsgDraftModel(object.optString(KEY_RICH_EDIT_TEXT, null));
        } catch (JSONException e) {
            return null;
        }
    }
}
