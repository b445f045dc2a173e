/*
 * Supplies the micro apps of a conversation, either directly from IMInterface or, when
 * ChatFeatureSwitches.isAddPlusMicroappOptEnabled is true, through a shared static
 * LruExpiringCache keyed by conversation id. On a cache miss, loadMicroApps loads the list through
 * ConversationAppUtils and stores it, so repeat lookups are answered from the cache.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MicroAppCache {
    private static transient ISurgeon $surgeonFlag;

    public static final LruExpiringCache<String, List<MicroAPPObject>> cache;

    @Nullable
    public static List<MicroAPPObject> getMicroApps(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "776298552")) {
            return (List) surgeon.surgeon$dispatch("776298552", new Object[]{conversation});
        }
        return ChatFeatureSwitches.isAddPlusMicroappOptEnabled()
                ? MicroAppCache.loadMicroApps(conversation)
                : IMInterface.getInstance().getConversationMicroApps(conversation);
    }

    public static List<MicroAPPObject> loadMicroApps(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "556246473")) {
            return (List) surgeon.surgeon$dispatch("556246473", new Object[]{conversation});
        }
        // A null conversation returns null without touching the cache.
        if (conversation == null) {
            return null;
        }
        List<MicroAPPObject> resultCache = cache.get(conversation.conversationId());
        if (resultCache != null) {
            return resultCache;
        }
        List<MicroAPPObject> result = ConversationAppUtils.getMicroApps(conversation);
        // A null load is stored as an empty list because a null from cache.get means a miss;
        // without this, a conversation with no apps would be loaded again on every call.
        if (result == null) {
            result = Collections.emptyList();
        }
        cache.put(conversation.conversationId(), result);
        return result;
    }

    static {
        cache = new LruExpiringCache<>(1, 3000L);
    }
}
