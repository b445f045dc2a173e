package com.alibaba.android.dingtalkim.topic;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import unnamed.Logger;

/**
 * Where an open chat should scroll to: a message of a conversation, with an offset, and whether to
 * go to the newest message when that message is not found. Sent to the chat page as an event's
 * JSON data.
 */
public class AnchorToMessageParam {
    private static final String TAG = "AnchorToMessageParam";

    public String mCid;
    public long mMessageId;
    public boolean mJumpToNewWhenNotFound = true;
    public int mOffset;
    public Map<String, String> mExtra;

    /** The param as event data; null for a null param. */
    public static JSONObject toJsonObject(AnchorToMessageParam param) {
        if (param == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("cid", param.mCid);
            json.put("messageId", param.mMessageId);
            json.put("jumpToNewWhenNotFound", param.mJumpToNewWhenNotFound);
            json.put("offset", param.mOffset);
            if (param.mExtra != null) {
                json.put("extra", new JSONObject(param.mExtra));
            }
        } catch (JSONException e) {
            Logger.e(TAG, "toJsonObject: " + e.getMessage());
        }
        return json;
    }
}
