package com.alibaba.android.dingtalkim.session.v7.data;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationListener2;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CampusStudentAggregation;
import unnamed.ConversationAggregatorBase;

/**
 * Loads the conversations of one session page from the IM store (all of them for category 0, else
 * those filed under the category), keeps the ones the filter accepts, and loads again when the
 * store reports added, removed or refreshed conversations. Results go to the listener on the main
 * thread: the first load as "finished", later ones as "changed". The page of every conversation
 * (category 0) shows the aggregations folded: their conversations under their root; they hear of
 * the conversations of its first load and of every one that changes.
 */
public class SessionDataLoader {

    /** listConversations kinds: 1 single chats, 2 groups. */
    private static final int TYPE_MASK_ALL = 1 | 2;

    public interface SessionDataListener {
        void onSessionDataChange(ArrayList<DingtalkConversation> conversations);

        void onSessionDataLoaderFinish(boolean isSuccess, ArrayList<DingtalkConversation> conversations);
    }

    /** The aggregations of the session list; each hears of every conversation that changes. */
    private static final List<ConversationAggregatorBase> AGGREGATORS =
            Collections.<ConversationAggregatorBase>singletonList(new CampusStudentAggregation());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CategoryObject category;
    private IMInterface.ConversationFilter filter;
    private SessionDataListener listener;
    private boolean firstLoadDone;
    private boolean aggregatorsLoaded;
    private int loadVersion;

    private final ConversationListener2 storeListener = new ConversationListener2() {
        @Override
        public void onAdded(List<Conversation> conversations) {
            notifyAggregators(conversations);
            reload();
        }

        @Override
        public void onRemoved(List<Conversation> conversations) {
            reload();
        }

        @Override
        public void onRefreshed(List<Conversation> conversations) {
            notifyAggregators(conversations);
            reload();
        }
    };

    public SessionDataLoader(CategoryObject category, IMInterface.ConversationFilter filter) {
        this.category = category;
        this.filter = filter;
    }

    /** A listener starts the loading and the watching of the store; null stops both. */
    public void setListener(SessionDataListener listener) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (this.listener == null && listener != null && service != null) {
            service.addConversationListener(storeListener);
        } else if (this.listener != null && listener == null && service != null) {
            service.removeConversationListener(storeListener);
        }
        this.listener = listener;
        if (listener != null) {
            reload();
        }
    }

    public void setFilter(IMInterface.ConversationFilter filter) {
        this.filter = filter;
        reload();
    }

    public void reload() {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        if (listener == null || service == null) {
            return;
        }
        final int version = ++loadVersion;
        Callback<List<Conversation>> callback = new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                mainHandler.post(() -> deliver(version, true, result));
            }

            @Override
            public void onException(String code, String reason) {
                mainHandler.post(() -> deliver(version, false, null));
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        };
        if (category == null || category.id == 0L) {
            service.listConversations(callback, 0, TYPE_MASK_ALL);
        } else {
            service.listConversationsByCategoryIdV2(category, callback);
        }
    }

    private static void notifyAggregators(List<Conversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (ConversationAggregatorBase aggregator : AGGREGATORS) {
            for (Conversation conversation : conversations) {
                aggregator.onConversationChanged(conversation);
            }
        }
    }

    private void deliver(int version, boolean success, List<Conversation> conversations) {
        SessionDataListener target = listener;
        if (target == null || version != loadVersion) {
            return;
        }
        if (category == null || category.id == 0L) {
            // The first successful load hands the aggregations every conversation; later ones come as changes.
            if (!aggregatorsLoaded && success) {
                aggregatorsLoaded = true;
                notifyAggregators(conversations);
            }
            for (ConversationAggregatorBase aggregator : AGGREGATORS) {
                conversations = aggregator.fold(conversations);
            }
        }
        ArrayList<DingtalkConversation> rows = new ArrayList<>();
        if (conversations != null) {
            IMInterface.ConversationFilter current = filter;
            for (Conversation conversation : conversations) {
                if (conversation != null && (current == null || current.accept(conversation))) {
                    rows.add(DingtalkConversation.castToDisplay(conversation));
                }
            }
        }
        if (!firstLoadDone) {
            firstLoadDone = true;
            target.onSessionDataLoaderFinish(success, rows);
        } else if (success) {
            target.onSessionDataChange(rows);
        }
    }
}
