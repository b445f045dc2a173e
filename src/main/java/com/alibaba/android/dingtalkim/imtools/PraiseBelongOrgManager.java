package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionInfo;
import unnamed.LikeEmotionResult;

/**
 * Narrows the quick-praise emotions to those offered in the organization that a conversation
 * belongs to: an emotion without organizations is offered everywhere, one with organizations only
 * in those.
 */
public class PraiseBelongOrgManager {

    /** Told of a filtered praise config, with the conversation it was filtered for. */
    public interface PraiseBelongOrgFilterListener {
        void onFilter(LikeEmotionResult result, Conversation conversation);
    }

    private volatile Conversation conversation;

    public PraiseBelongOrgManager(Conversation conversation) {
        this.conversation = conversation;
    }

    public void updateConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Returns a copy of the config holding only the emotions offered in the conversation's
     * organization, or the config itself when it is null, invalid, or nothing would be left. The
     * organization is known locally, so the answer is returned at once; the listener is told of
     * it too, for callers that only act on the callback.
     */
    public LikeEmotionResult filter(LikeEmotionResult config, PraiseBelongOrgFilterListener listener) {
        Conversation current = conversation;
        LikeEmotionResult result = config;
        if (config != null && config.isValid()) {
            long orgId = ConversationUtils.getOrgId(current);
            List<EmotionInfo> kept = new ArrayList<>();
            for (EmotionInfo info : config.emotions) {
                if (info == null) {
                    continue;
                }
                if (info.orgIds == null || info.orgIds.isEmpty() || info.orgIds.contains(orgId)) {
                    kept.add(info);
                }
            }
            if (!kept.isEmpty() && kept.size() != config.emotions.size()) {
                result = config.copy();
                result.emotions = kept;
            }
        }
        if (listener != null) {
            listener.onFilter(result, current);
        }
        return result;
    }
}
