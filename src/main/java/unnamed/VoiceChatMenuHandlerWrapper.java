/*
 * Wraps a chat menu handler so that, for messages needing a voice check and opened from an
 * Activity, the action runs only after InterceptManager reports no interception.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

public class VoiceChatMenuHandlerWrapper implements ChatMenuHandler {
    @NonNull
    public final ChatMenuHandler delegate;

    public VoiceChatMenuHandlerWrapper(@NonNull ChatMenuHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void handle(final Context context, final Conversation conversation, final Message message, long messageType, ChatContext2 obj, MenuObject object) {
        // Other messages, or contexts that are not an Activity, go straight to the delegate
        // without any check.
        if (!MessageUtils.needsVoiceCheck(message) || !(context instanceof Activity)) {
            delegate.handle(context, conversation, message, messageType, obj, object);
        } else {
            // The check completes through the callback, so handle can return before the delegate
            // runs.
            InterceptManager.getInstance().checkIntercept((Activity)context, message, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean isIntercept) {
                    // The delegate runs unless BooleanUtils.isTrue accepts the result; an
                    // intercepted action is only logged and dropped.
                    if (!BooleanUtils.isTrue(isIntercept)) {
                        delegate.handle(context, conversation, message, messageType, obj, object);
                    } else {
                        Logger.e("VoiceChatMenuHandlerWrapper", "voice check isIntercept");
                    }
                }

                @Override
                public void onProgress(Boolean isIntercept, int progress) {
                    // no op
                }

                @Override
                public void onException(String errCode, String errMsg) {
                    // When the check itself fails, the menu action still goes ahead.
                    delegate.handle(context, conversation, message, messageType, obj, object);
                }
            });
        }
    }
}
