package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.android.dingtalkim.models.idl.service.BotIService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat bots: looks them and their templates up on the server (a bot found is kept in memory and
 * answered from there afterwards) and opens chats with them. Listeners are told on the main
 * thread.
 */
public final class BotManager {
    private static final BotManager INSTANCE = new BotManager();

    private final Map<Long, BotModelObject> bots = new ConcurrentHashMap<>();

    private BotManager() {
    }

    public static BotManager getInstance() {
        return INSTANCE;
    }

    public static BotManager getService() {
        return INSTANCE;
    }

    /** Opens the chat with the robot; the listener gets the conversation id. */
    public void createRobotChat(String robotCode, String corpId, ApiEventListener<String> listener) {
        if (TextUtils.isEmpty(robotCode)) {
            ApiListenerUtils.notifyException(listener, "101002", "PARAMETER_ERR robotCode is empty");
            return;
        }
        ServiceLocator2.get(BotIService.class).createRobotChat(robotCode, corpId, new ApiCallbackBase<String, String>(listener) {
            @Override
            public String convertDo(String cid) {
                return cid;
            }
        });
    }

    public void getBotByBotUid(long botUid, ApiEventListener<BotModelObject> listener) {
        BotModelObject cached = bots.get(botUid);
        if (cached != null) {
            if (listener != null) {
                listener.onDataReceived(cached);
            }
            return;
        }
        ServiceLocator2.get(BotIService.class).getBotByUid(botUid, new ApiCallbackBase<BotModelObject, BotModelObject>(listener) {
            @Override
            public BotModelObject convertDo(BotModelObject bot) {
                if (bot != null) {
                    bots.put(botUid, bot);
                }
                return bot;
            }
        });
    }

    public void getBotTemplateById(long templateId, ApiEventListener<BotTemplateModelObject> listener) {
        ServiceLocator2.get(BotIService.class).getBotTemplate(templateId,
                new ApiCallbackBase<BotTemplateModelObject, BotTemplateModelObject>(listener) {
                    @Override
                    public BotTemplateModelObject convertDo(BotTemplateModelObject template) {
                        return template;
                    }
                });
    }

    /** Opens the one-to-one chat with the user of this account id; the listener gets the conversation id. */
    public void createOTOByDingTalkId(String dingtalkId, ApiEventListener<String> listener) {
        if (TextUtils.isEmpty(dingtalkId)) {
            ApiListenerUtils.notifyException(listener, "101002", "PARAMETER_ERR dingtalkId is empty");
            return;
        }
        ServiceLocator2.get(BotIService.class).createOtoByDingTalkId(dingtalkId, new ApiCallbackBase<String, String>(listener) {
            @Override
            public String convertDo(String cid) {
                return cid;
            }
        });
    }
}
