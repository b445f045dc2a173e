/*
 * One shared RemoteApi object stands behind all ten service getters, so every call made through
 * them ends in offline(). offline() never runs the request. It posts a task to a handler on the
 * main looper, and that task reports an exception with code "-1" to the listener when the listener
 * is an ApiEventListener or a Callback. Null listeners, and listeners of any other type, hear
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;

/**
 * Hands out the IM server APIs (messages, groups, departments, topics, CRM ...). Every one of
 * them needs the server, which cannot be reached here, so each call tells its listener or
 * callback, on the main thread, that the network is unavailable, as a device without a network
 * would.
 */
public final class ImServiceLocator {
    private static final ImServiceLocator INSTANCE = new ImServiceLocator();
    /**
     * Bound to the main looper when the class loads, so failures are delivered on the main thread
     * whichever thread made the call.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * A single instance shared by every getter below. RemoteApi has no fields, so sharing it
     * carries no state between callers.
     */
    private final RemoteApi api = new RemoteApi();

    private ImServiceLocator() {
    }

    public static ImServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same object as each of the other getters here.
     */
    public RemoteApi getMessageService() {
        return api;
    }

    public RemoteApi getGroupService() {
        return api;
    }

    public RemoteApi getConversationRpc() {
        return api;
    }

    public RemoteApi getCrmService() {
        return api;
    }

    public RemoteApi getDeptService() {
        return api;
    }

    public RemoteApi getDeptGroupApi() {
        return api;
    }

    public RemoteApi getSceneGroupApi() {
        return api;
    }

    public RemoteApi getGroupAppAuthService() {
        return api;
    }

    public RemoteApi getImService() {
        return api;
    }

    public RemoteApi getTopicService() {
        return api;
    }

    /** The server calls; the last argument of each is the listener or callback told the outcome. */
    public static final class RemoteApi {
        /**
         * Arguments other than the listener are ignored; for example sendMessageBySms(5, 7,
         * listener) only posts the failure to listener.
         */
        public void sendMessageBySms(long receiverId, long messageId, Object listener) {
            offline(listener);
        }

        public void sendTemplateMessage(Object conversationId, Object templateId, Object listener) {
            offline(listener);
        }

        public void getCidByChatId(Object chatId, Object corpId, Object listener) {
            offline(listener);
        }

        public void getCidByCorpIdAndChatId(Object corpId, Object chatId, Object listener) {
            offline(listener);
        }

        public void getCidByOpenConversationId(Object openConversationId, Object listener) {
            offline(listener);
        }

        public void getCrmCidByCustomerId(Object customerId, Object listener) {
            offline(listener);
        }

        public void getServiceGroupOrgInfo(Object conversationId, Object listener) {
            offline(listener);
        }

        public void createApprovalGroup(Object request, Object listener) {
            offline(listener);
        }

        public void groupMembersView(Object conversationId, Object maxIds, Object offsetTime, Object listener) {
            offline(listener);
        }

        public void includeSubDept(Object deptId, Object corpId, Object includeSub, Object listener) {
            offline(listener);
        }

        public void excludeSubDept(Object conversationId, Object deptId, Object listener) {
            offline(listener);
        }

        public void createDeptGroup(Object orgId, Object deptId, Object fromIm, Object listener) {
            offline(listener);
        }

        public void createSceneGroup(Object request, Object listener) {
            offline(listener);
        }

        public void auth(Object request, Object listener) {
            offline(listener);
        }

        public void getTopic(Object query, Object listener) {
            offline(listener);
        }

        public void getTopicEmotions(Object query, Object listener) {
            offline(listener);
        }

        public void getTopicReplies(Object query, Object listener) {
            offline(listener);
        }

        public void sendEmotionReply(Object reply, Object listener) {
            offline(listener);
        }

        public void recallEmotionReply(Object recall, Object listener) {
            offline(listener);
        }

        /**
         * Returns at once for a null listener, so nothing is posted to the main queue.
         */
        private static void offline(final Object listener) {
            if (listener == null) {
                return;
            }
            // Posting instead of calling directly means the listener runs on the main thread after
            // the caller's method has returned, never re-entrantly inside it.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // ApiEventListener is tested first; a listener of neither type is dropped
                    // without notice. Both types get code "-1" and the message "network
                    // unavailable".
                    if (listener instanceof ApiEventListener) {
                        ((ApiEventListener<?>) listener).onException("-1", "network unavailable");
                    } else if (listener instanceof Callback) {
                        ((Callback<?>) listener).onException("-1", "network unavailable");
                    }
                }
            });
        }
    }
}
