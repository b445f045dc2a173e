package unnamed;

import android.text.TextUtils;

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;

import java.util.Map;

/**
 * Red-packet message bodies: values the message's extension carries ("clusterid",
 * "customThemeId", "customThemeMediaId") win over the parsed body's, since the server updates
 * them there after the packet was sent.
 */
public final class RedPacketsBodyUtils {
    static final String KEY_CLUSTER_ID = "clusterid";
    static final String KEY_THEME_ID = "customThemeId";
    static final String KEY_THEME_MEDIA_ID = "customThemeMediaId";

    private RedPacketsBodyUtils() {
    }

    /** Applies the extension's non-empty values to the body and returns it; a null body stays null. */
    public static RedPacketsMessageBodyDo applyExtension(RedPacketsMessageBodyDo body, Map<String, String> extension) {
        if (body == null || extension == null) {
            return body;
        }
        String clusterId = extension.get(KEY_CLUSTER_ID);
        if (!TextUtils.isEmpty(clusterId)) {
            body.clusterid = clusterId;
        }
        String themeId = extension.get(KEY_THEME_ID);
        if (!TextUtils.isEmpty(themeId)) {
            body.customThemeId = themeId;
        }
        String themeMediaId = extension.get(KEY_THEME_MEDIA_ID);
        if (!TextUtils.isEmpty(themeMediaId)) {
            body.customThemeMediaId = themeMediaId;
        }
        return body;
    }
}
