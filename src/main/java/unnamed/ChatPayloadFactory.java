package unnamed;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the legacy payload that rich-text messages from a chat page carry next to payloadV2: the
 * client platform and the page the message was written on.
 */
public final class ChatPayloadFactory {

    private ChatPayloadFactory() {
    }

    public static String create(Activity activity) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("platform", "android");
            if (activity != null) {
                payload.put("page", activity.getClass().getSimpleName());
            }
        } catch (JSONException e) {
            Logger.e("ChatPayloadFactory", "create payload failed", e.getMessage());
        }
        return payload.toString();
    }
}
