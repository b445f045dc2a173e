/*
 * Turns a text-to-image push into a fastjson object: it puts the task id and, when the push has a
 * model, that model wrapped as a nested object; a null push gives an empty object.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziTextToImagePushModel;
import com.alibaba.fastjson.JSONObject;

/** Turns a text-to-image push into the JSON the assistant's page reads. */
public final class PushModelConverter {
    private PushModelConverter() {
    }

    public static JSONObject toJson(MoziTextToImagePushModel pushModel) {
        JSONObject json = new JSONObject();
        // Callers get an empty object rather than null, so they can read keys without a null
        // check.
        if (pushModel == null) {
            return json;
        }
        json.put("taskId", pushModel.taskId);
        if (pushModel.model != null) {
            json.put("model", new JSONObject(pushModel.model));
        }
        return json;
    }
}
