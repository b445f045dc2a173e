package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.conversation.ConversationSettingFunc;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

import java.util.EnumMap;
import java.util.Map;

/**
 * The setting functions a conversation's page offers: files, pictures, links and searching its
 * messages, each opening its page. Built for one conversation and one request (startTraceTime).
 */
public class SettingFuncRegistry {
    private static final String ROUTE_CHAT_LINKS = "https://qr.app.example/page/chat_links";
    private static final String ROUTE_CHAT_SEARCH = "https://qr.app.example/page/chat_search";

    private final Activity activity;
    private final Conversation conversation;
    private final long startTraceTime;
    private final Map<ConversationSettingFunc, SettingFuncObject> funcs = new EnumMap<>(ConversationSettingFunc.class);

    public SettingFuncRegistry(Activity activity, Conversation conversation, long startTraceTime) {
        this.activity = activity;
        this.conversation = conversation;
        this.startTraceTime = startTraceTime;
        funcs.put(ConversationSettingFunc.func_file, new SettingFuncObject(ConversationSettingFunc.func_file) {
            @Override
            public void execute(Activity a, Conversation c, long time) {
                ConversationSettingUtils.openChatFiles(a, c, c == null ? null : new ConversationNavParams(c.conversationId(), "chat_file_v2"));
            }
        });
        funcs.put(ConversationSettingFunc.func_pic, new SettingFuncObject(ConversationSettingFunc.func_pic) {
            @Override
            public void execute(Activity a, Conversation c, long time) {
                ConversationSettingUtils.openChatPictures(a, c, c == null ? null : ConversationReadState.of(c.conversationId()));
            }
        });
        funcs.put(ConversationSettingFunc.func_link, new RoutedFunc(ConversationSettingFunc.func_link, ROUTE_CHAT_LINKS));
        funcs.put(ConversationSettingFunc.func_search, new RoutedFunc(ConversationSettingFunc.func_search, ROUTE_CHAT_SEARCH));
    }

    /** The function, or null when the conversation's page offers none such. */
    public SettingFuncObject getSettingFunc(ConversationSettingFunc func) {
        return activity == null || conversation == null ? null : funcs.get(func);
    }

    public long getStartTraceTime() {
        return startTraceTime;
    }

    private static final class RoutedFunc extends SettingFuncObject {
        private final String route;

        RoutedFunc(ConversationSettingFunc func, String route) {
            super(func);
            this.route = route;
        }

        @Override
        public void execute(Activity activity, Conversation conversation, long startTraceTime) {
            if (activity == null || conversation == null) {
                return;
            }
            new Navigator(activity).to(route, intent -> {
                intent.putExtra("conversation_id", conversation.conversationId());
                intent.putExtra("start_trace_time", startTraceTime);
                return intent;
            });
        }
    }
}
