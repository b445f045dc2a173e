package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.SubDomain;

/**
 * Opens the pages of a chat through the navigator: a route, a chat, its detail (settings) page
 * and a member's profile.
 */
public class ChatActionHelper {
    private static final String TAG = "ChatActionHelper";
    private static final String CONVERSATION_DETAIL_URL = "https://qr.app.example/im/conversation_setting.html";

    /** Opens url with extras added to its intent, then the rewriter's changes. */
    public void navigate(Context context, String url, final Bundle extras, final IntentRewriter rewriter) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        navigator().from(context).to(url, intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            return rewriter == null ? intent : rewriter.onIntentRewrite(intent);
        });
    }

    /**
     * Opens the chat of numeric conversation id in the sub domain; force opens it even when it is
     * the chat on screen, and withAnim false opens it without the page transition.
     */
    public void open(Activity activity, final SubDomain subDomain, long conversationId, final boolean force, final Bundle openOptions, boolean withAnim) {
        if (activity == null || conversationId <= 0L) {
            return;
        }
        final String cid = String.valueOf(conversationId);
        if (!force && cid.equals(ConversationUtils.getCurrentConversationId())) {
            return;
        }
        boolean started = navigator().from(activity).to(ConversationUtils.getConversationRoute(cid), intent -> {
            if (openOptions != null) {
                intent.putExtras(openOptions);
            }
            intent.putExtra("conversation_id", cid);
            if (subDomain != null) {
                intent.putExtra("sub_domain", subDomain.getName());
            }
            return intent;
        });
        if (started && !withAnim) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /** Opens the user's profile; the two flags are not used by the profile page opened here. */
    public void showUserProfile(Activity activity, UserProfileObject profile, boolean fromChat, boolean hideActions) {
        if (activity == null || profile == null || profile.uid <= 0L) {
            Logger.e(TAG, "showUserProfile: no activity or profile");
            return;
        }
        ContactInterface.getInstance().showUserProfile(activity, profile.uid);
    }

    /** Opens the detail (settings) page of the conversation; isQuit asks it to offer leaving. */
    public void openConversationDetail(Activity activity, Conversation conversation, final boolean isQuit, final String pageSource) {
        if (activity == null || conversation == null) {
            return;
        }
        final String cid = conversation.conversationId();
        navigator().from(activity).to(CONVERSATION_DETAIL_URL, intent -> {
            intent.putExtra("conversation_id", cid);
            intent.putExtra("conversation", conversation);
            intent.putExtra("is_quit", isQuit);
            intent.putExtra("page_source", pageSource);
            return intent;
        });
    }

    /** Opens the chat of conversation id cid; alpha opens it over a see-through background. */
    public void openChat(Activity activity, final String cid, final Bundle extras, final boolean alpha) {
        if (activity == null || TextUtils.isEmpty(cid)) {
            return;
        }
        navigator().from(activity).to(ConversationUtils.getConversationRoute(cid), intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra("conversation_id", cid);
            intent.putExtra("alpha", alpha);
            return intent;
        });
    }

    private static Navigator navigator() {
        return (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
    }
}
