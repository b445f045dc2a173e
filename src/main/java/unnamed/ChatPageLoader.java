package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.chatv2.core.IChatMsgPageConfigInterceptor;
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * Makes the chat page for an intent: reads the conversation it names ("conversation_id", or
 * "cid"), sets the page up from the intent's extras (thread page, bottom sheet, message to open
 * at), lets the caller's interceptor adjust that setup, and hands the page on. A conversation that
 * cannot be read is reported through the callback's error path.
 */
public class ChatPageLoader {
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    public static final String EXTRA_CID = "cid";
    public static final String EXTRA_MESSAGE_ID = "message_id";

    private final DingtalkBaseActivity activity;

    public ChatPageLoader(DingtalkBaseActivity activity) {
        this.activity = activity;
    }

    /** The conversation id an intent names, or null. */
    public static String getConversationId(Intent intent) {
        if (intent == null) {
            return null;
        }
        String cid = intent.getStringExtra(EXTRA_CONVERSATION_ID);
        return TextUtils.isEmpty(cid) ? intent.getStringExtra(EXTRA_CID) : cid;
    }

    public void createPage(final Intent intent, final IChatMsgPageConfigInterceptor interceptor,
                           final PageCallback<ChatMsgPage> callback) {
        load(intent, interceptor, new Callback<ChatMsgPage>() {
            @Override
            public void onSuccess(ChatMsgPage page) {
                if (callback != null) {
                    callback.onSuccess(page);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(ChatMsgPage data, int progress) {
            }
        });
    }

    /** Makes the page for a host that shows the chat inside itself (its activity's intent). */
    public void loadPage(ChatPageHost host, IChatMsgPageConfigInterceptor interceptor, Callback<ChatMsgPage> callback) {
        Intent intent = host == null || host.getActivity() == null ? null : host.getActivity().getIntent();
        load(intent, interceptor, callback);
    }

    private void load(final Intent intent, final IChatMsgPageConfigInterceptor interceptor,
                      final Callback<ChatMsgPage> callback) {
        String cid = getConversationId(intent);
        if (activity == null || TextUtils.isEmpty(cid)) {
            fail(callback, "-1", "no conversation to open");
            return;
        }
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (service == null) {
            fail(callback, "-1", "no conversation service");
            return;
        }
        service.getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    fail(callback, "-1", "conversation not found");
                    return;
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    fail(callback, "-2", "page closed");
                    return;
                }
                ChatConfig.Builder builder = newBuilder(conversation, intent);
                // A thread's page also holds the conversation the thread hangs off.
                String parentCid = ConversationUtil.getThreadParentCid(conversation);
                if (parentCid != null) {
                    builder.setParentConversation(service.getConversationFromMemory(parentCid));
                }
                if (interceptor != null) {
                    interceptor.onIntercept(conversation, builder);
                }
                ChatMsgPage page = new ChatMsgPage(activity, builder.build(), intent.getLongExtra(EXTRA_MESSAGE_ID, 0L));
                if (callback != null) {
                    callback.onSuccess(page);
                }
            }

            @Override
            public void onException(String code, String reason) {
                fail(callback, code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
    }

    /** The setup the intent asks for. */
    static ChatConfig.Builder newBuilder(Conversation conversation, Intent intent) {
        ChatConfig.Builder builder = new ChatConfig.Builder(conversation);
        if (intent == null) {
            return builder;
        }
        builder.setNewThreadDetail(intent.getBooleanExtra("bundle_key_new_thread_detail", false));
        builder.setMessageThreadDetail(intent.getBooleanExtra("bundle_key_message_thread_detail", false));
        builder.setBottomSheetModeCustom(intent.getBooleanExtra("mIsBottomSheetMode", false));
        // A chat opened at a message names it as "message_id", or as "anchor_id" (a thread's root).
        builder.setAnchorMessageId(intent.getLongExtra(EXTRA_MESSAGE_ID, intent.getLongExtra("anchor_id", 0L)));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            builder.setExtras(extras);
        }
        return builder;
    }

    private static void fail(Callback<ChatMsgPage> callback, String code, String reason) {
        Logger.e("ChatPageLoader", "load page failed code=" + code + " reason=" + reason);
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
