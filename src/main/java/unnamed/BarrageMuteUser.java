/*
 * Parses a JSON text into a mute record holding a room id, two user ids and a mute status. It
 * returns null for empty input or for text that is not a JSON object, and logs the raw data in the
 * second case.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class BarrageMuteUser {
    public long operatedUid;
    public String roomId;

    // Hotpatch hook, looked up by name
    private static transient ISurgeon $surgeonFlag;
    public long uid;

    public int muteStatus;

    @Nullable
    public static BarrageMuteUser fromJson(String data) {
        ISurgeon value = $surgeonFlag;
        // If a hotpatch handler supports this method id, its result is returned and the parsing
        // below is skipped.
        if (InstrumentAPI.support(value, "330115725")) {
            return (BarrageMuteUser) value.surgeon$dispatch("330115725", new Object[] {data});
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            BarrageMuteUser user = new BarrageMuteUser();
            JSONObject json = new JSONObject(data);
            // Missing keys do not throw, because the opt getters fall back to defaults, so only a
            // malformed document reaches the catch block.
            user.roomId = json.optString("roomId");
            user.uid = json.optLong("uid");
            user.operatedUid = json.optLong("operatedUid");
            user.muteStatus = json.optInt("muteStatus");
            return user;
        } catch (JSONException se) {
            AppLogger5.logError("BarrageMuteUser-parse json failed: ", data);
            return null;
        }
    }
}
