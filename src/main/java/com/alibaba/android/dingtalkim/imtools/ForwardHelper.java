package com.alibaba.android.dingtalkim.imtools;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the forward page to share a text card (title and message) out of a conversation, with the
 * line the user adds under it.
 */
public final class ForwardHelper {
    private static final String FORWARD_ROUTE = "https://qr.chatapp.example/im/forward.html";

    private ForwardHelper() {
    }

    public static boolean forward(Activity activity, final String cid, final String title, final String message,
            final ForwardAppendInfo appendInfo) {
        if (activity == null || activity.isFinishing() || (TextUtils.isEmpty(title) && TextUtils.isEmpty(message))) {
            return false;
        }
        return new Navigator(activity).to(FORWARD_ROUTE, intent -> {
            intent.putExtra("conversation_id", cid);
            intent.putExtra("share_title", title);
            intent.putExtra("share_text", message);
            if (ForwardAppendInfo.shouldSend(appendInfo)) {
                intent.putExtra("forward_append_info", appendInfo);
            }
            return intent;
        });
    }
}
