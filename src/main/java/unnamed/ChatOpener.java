package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens a chat page from its conversation id, or from the open conversation id another app knows
 * it by (turned into the conversation id by the server first).
 */
public final class ChatOpener {
    private static final String TAG = "ChatOpener";

    private ChatOpener() {
    }

    /** Looks the conversation id up, then opens its chat from the application context. */
    public static void openChatById(String openConversationId) {
        if (TextUtils.isEmpty(openConversationId)) {
            return;
        }
        ImServiceLocator.getInstance().getConversationRpc().getCidByOpenConversationId(openConversationId, new ApiEventListener<String>() {
            @Override
            public void onDataReceived(String cid) {
                open(AppContextHolder.getAppContext(), cid, null);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.e(TAG, "openChatById failed: ", code, " ", reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    public static void openChatByCid(Activity activity, String cid, Bundle extras) {
        open(activity, cid, extras);
    }

    private static void open(Context context, final String cid, final Bundle extras) {
        if (context == null || TextUtils.isEmpty(cid)) {
            return;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        navigator.from(context).to(ConversationUtils.getConversationRoute(cid), intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra("conversation_id", cid);
            return intent;
        });
    }
}
