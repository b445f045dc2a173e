package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Groups made from a template: creating one with a user, opening a bot template's page, and
 * telling which kind of template a conversation was made from.
 */
public final class ConversationTemplateHelper {
    /** Not made from a template. */
    public static final int TEMPLATE_TYPE_NONE = 0;
    /** Made from a bot template. */
    public static final int TEMPLATE_TYPE_BOT = 1;
    public static final String KEY_TEMPLATE_ID = "template_id";
    public static final String KEY_TEMPLATE_TYPE = "template_type";
    private static final String ROBOTS_MARKET_URL = "https://qr.app.example/conversation/robots_market.html";
    private static final int TYPE_MASK_GROUP = 2;

    private ConversationTemplateHelper() {
    }

    /**
     * Creates a group with the user from the template in args ("template_id", optional "title"),
     * then opens it; the callback hears the outcome.
     */
    public static void createFromTemplate(final Activity activity, UserProfileObject user, Bundle args, final Callback<Void> callback) {
        String templateId = args == null ? null : args.getString(KEY_TEMPLATE_ID);
        if (activity == null || user == null || user.uid <= 0L || TextUtils.isEmpty(templateId)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR");
            return;
        }
        CreateConversationParams params = new CreateConversationParams();
        params.setOpenIds(Collections.singletonList(user.uid));
        params.setTypeMask(TYPE_MASK_GROUP);
        params.setTitle(args.getString("title"));
        Map<String, String> extension = new HashMap<>();
        extension.put(KEY_TEMPLATE_ID, templateId);
        params.setExtension(extension);
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null && !activity.isFinishing()) {
                    ConversationUtils.openConversation(activity, conversation.conversationId());
                }
                CallbackUtils.onSuccess(callback, null);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
    }

    /** Opens the page of the bot template in the robots market. */
    public static void openBotTemplate(Activity activity, final BotTemplateModelObject template, final Bundle extras) {
        if (activity == null || template == null) {
            return;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        navigator.from(activity).to(ROBOTS_MARKET_URL, intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra("global_bot_uid", template.globalBotUid);
            return intent;
        });
    }

    /**
     * The conversation's template type as its extension records it; else a bot template's type
     * when a bot template is given, else none.
     */
    public static int getTemplateType(Conversation conversation, BotTemplateModelObject template) {
        String stored = conversation == null ? null : conversation.extension(KEY_TEMPLATE_TYPE);
        if (!TextUtils.isEmpty(stored)) {
            try {
                return Integer.parseInt(stored.trim());
            } catch (NumberFormatException ignored) {
                // an unreadable value counts as missing
            }
        }
        return template != null && template.globalBotUid > 0L ? TEMPLATE_TYPE_BOT : TEMPLATE_TYPE_NONE;
    }
}
