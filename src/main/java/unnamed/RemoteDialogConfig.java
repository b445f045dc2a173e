package unnamed;

import android.text.TextUtils;

import com.alibaba.android.teleconf.mozi.dialog.RemoteConfigDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A dialog described by the server, as JSON text (an error message can carry one): its "title",
 * its "content" and, read by subclasses, its buttons. Text that is not a JSON object describes no
 * dialog.
 */
public class RemoteDialogConfig {
    private final JSONObject configJson;

    public RemoteDialogConfig(String data) {
        this.configJson = parse(data);
    }

    private static JSONObject parse(String data) {
        if (TextUtils.isEmpty(data) || !data.trim().startsWith("{")) {
            return null;
        }
        try {
            return JSON.parseObject(data);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The parsed description, or null when the text was not a JSON object. */
    public JSONObject getConfigJson() {
        return configJson;
    }

    public String getTitle() {
        return configJson == null ? null : configJson.getString("title");
    }

    public String getContent() {
        return configJson == null ? null : configJson.getString("content");
    }

    /** The dialog's buttons; none here, subclasses read them from the description. */
    public List<RemoteConfigDialog.ButtonItem> getButtons() {
        return null;
    }

    /** The link a button opens: its "mobileSchema", else its "schema". */
    public String resolveSchema(JSONObject button) {
        return button == null ? null : MobileSchemaKt.resolveSchema(button);
    }

    /** True when the description has a title or a content to show. */
    public boolean isValid() {
        return configJson != null && (!TextUtils.isEmpty(getTitle()) || !TextUtils.isEmpty(getContent()));
    }
}
