package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.MobileConfig;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the chat settings of a scene stored on the device ("im_mobile_config" preferences): the
 * long-click menu white list is kept as comma-separated menu ids under "menu_white_list_<scene>",
 * optionally narrowed to one conversation under "menu_white_list_<scene>_<cid>".
 */
public final class MobileConfigLoader {
    private static final String PREFS = "im_mobile_config";
    private static final String KEY_MENU_WHITE_LIST = "menu_white_list_";

    private MobileConfigLoader() {
    }

    /** The stored config of the scene (the conversation's own first); null when none is stored. */
    public static MobileConfig getMobileConfig(Conversation conversation, String scene) {
        Context context = AppContextHolder.getAppContext();
        if (context == null || TextUtils.isEmpty(scene)) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = null;
        if (conversation != null && !TextUtils.isEmpty(conversation.conversationId())) {
            value = prefs.getString(KEY_MENU_WHITE_LIST + scene + "_" + conversation.conversationId(), null);
        }
        if (value == null) {
            value = prefs.getString(KEY_MENU_WHITE_LIST + scene, null);
        }
        if (value == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (String part : value.split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // Entries that are not menu ids are left out.
            }
        }
        return new MobileConfig(ids);
    }
}
