/*
 * Flattens a field JSON object and its nested data object into a string map and hands it to
 * IFieldParseCallback.onSuccess. A null field object or a missing data object is reported through
 * onException instead. With a null callback, parsing still runs but nothing is reported. The
 * parser keeps no state between calls.
 */
package unnamed;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DynamicFieldJobDutyParser implements IDynamicFieldParser {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "88776793")) {
            surgeon.surgeon$dispatch("88776793", new Object[]{this, fieldJsonObject, callback});
            return;
        }

        Map<String, String> result = new HashMap<>();

        if (fieldJsonObject == null) {
            if (callback != null) {
                callback.onException("DynamicFieldJobDutyParser", "fieldJsonObject: null");
            }
            return;
        }

        // The opt getters do not throw: absent keys give "" here, so missing metadata becomes
        // empty strings in the result.
        String type = fieldJsonObject.optString("type");
        String id = fieldJsonObject.optString("id");
        String version = fieldJsonObject.optString("version");
        String name = fieldJsonObject.optString("name");
        // For an object value, optString yields its JSON text, so originDataJson keeps the raw
        // data payload next to the extracted fields.
        String originDataJson = fieldJsonObject.optString("data");

        JSONObject dataObj = fieldJsonObject.optJSONObject("data");
        // A data value that is absent or not a JSON object ends parsing here, even though
        // originDataJson may already hold its text.
        if (dataObj == null) {
            if (callback != null) {
                callback.onException("DynamicFieldJobDutyParser", "data: null");
            }
            return;
        }

        // Absent numbers become 0 and generatedByAI defaults to false, and all are stored as
        // strings: data {"uid":42} gives uid "42", orgId "0", generatedByAI "false" and
        // jobDescription "".
        long orgId = dataObj.optLong("orgId");
        long uid = dataObj.optLong("uid");
        boolean generatedByAI = dataObj.optBoolean("generatedByAI", false);
        String jobDescription = dataObj.optString("jobDescription");
        String placeholder = dataObj.optString("placeholder");

        result.put("type", type);
        result.put("id", id);
        result.put("name", name);
        result.put("orgId", String.valueOf(orgId));
        result.put("uid", String.valueOf(uid));
        result.put("generatedByAI", String.valueOf(generatedByAI));
        result.put("jobDescription", jobDescription);
        result.put("placeholder", placeholder);
        result.put("version", version);
        result.put("originDataJson", originDataJson);

        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
