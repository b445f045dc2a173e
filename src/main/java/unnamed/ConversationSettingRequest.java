/*
 * Sends a change to one conversation setting to the server through ConversationSettingIService and
 * reports the outcome to a Callback.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.idl.service.ConversationSettingIService;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/**
 * Changes one setting of a conversation on the server; the callback hears the outcome.
 */
public final class ConversationSettingRequest {

    private ConversationSettingRequest() {
    }

    public static void update(String settingKey, String conversationId, String value, Callback<Void> callback) {
        // An empty conversation id or setting key fails at once with PARAMETER_ERR and sends
        // nothing; the value itself is not checked.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(settingKey)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR");
            return;
        }
        ServiceLocator2.get(ConversationSettingIService.class).updateSetting(conversationId, settingKey, value,
                new RequestCallbackAdapter<Void, Void>(callback) {
                    @Override
                    public Void convert(Void reply) {
                        // The reply carries no data, so success is passed on as null.
                        return null;
                    }
                });
    }
}
