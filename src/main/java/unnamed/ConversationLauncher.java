package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.util.NavConversationParam;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens chat pages and web pages through the navigator. A chat page gets the conversation id
 * and the extras given; from a context that is no activity it opens in a new task.
 */
public final class ConversationLauncher {
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    /** Whether the page should ask the server for the conversation before showing it. */
    public static final String EXTRA_CALL_API_SERVER = "call_api_server";

    private ConversationLauncher() {
    }

    /** Opens the chat of the bundle's "conversation_id"; nothing happens without one. */
    public static void launch(Context context, Bundle data, boolean callApiServer) {
        String cid = data == null ? null : data.getString(EXTRA_CONVERSATION_ID);
        open(context, cid, data, callApiServer, false);
    }

    public static void launch(Context context, NavConversationParam param, Bundle extra, boolean callApiServer) {
        if (param == null) {
            return;
        }
        open(context, param.getCid(), extra, callApiServer, param.isNewTask());
    }

    /** Opens the page of the url; the rewriter may change the intent first. */
    public static void openUrl(Context context, String url, IntentRewriter rewriter) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        navigator().from(context).to(url, rewriter);
    }

    private static void open(Context context, final String cid, final Bundle extra, final boolean callApiServer,
                             boolean newTask) {
        if (context == null || TextUtils.isEmpty(cid)) {
            return;
        }
        final boolean inNewTask = newTask || !(context instanceof Activity);
        navigator().from(context).to(ConversationUtils.getConversationRoute(cid), (Intent intent) -> {
            if (extra != null) {
                intent.putExtras(extra);
            }
            intent.putExtra(EXTRA_CONVERSATION_ID, cid);
            intent.putExtra(EXTRA_CALL_API_SERVER, callApiServer);
            if (inNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        });
    }

    private static Navigator navigator() {
        return (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
    }
}
