/*
 * Drives one kind of conversation aggregation: it picks the matching conversation out of server
 * results, filters the conversations that belong to the aggregation, creates a conversation with
 * fixed parameters, and feeds changed conversations to a ConversationLoader. When the loader
 * reports extra info, the listener installed in the constructor writes one request time into the
 * local extras of the affected single chats and passes that same time to each ConversationInfo.
 * Each method first offers its call to the $surgeonFlag hook under its own id, and when the hook
 * handles it, the hook runs in place of the body.
 */
package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.recruitment.ConversationInfo;
import com.alibaba.android.dingtalkim.recruitment.OnExtraInfoGetListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CampusStudentAggregation extends ConversationAggregatorBase {
    private static transient ISurgeon $surgeonFlag;
    public final String logTag = "[CampusStudentAggregation]";
    /**
     * Read once at construction and returned unchanged by getKey.
     */
    public final String key = ConversationAggregationUtils.getAggregationKey();
    /**
     * Created with a fixed argument of 2; the constructor attaches the extra-info listener to it,
     * and onConversationChanged feeds it conversations.
     */
    public final ConversationLoader conversationLoader = new ConversationLoader(2);

    public CampusStudentAggregation() {
        conversationLoader.setExtraInfoListener(new OnExtraInfoGetListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onInfoGet(List<ConversationInfo> conversationInfos, Set<Long> otherMemberIds) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-74430951")) {
                    surgeon.surgeon$dispatch("-74430951", new Object[]{this, conversationInfos, otherMemberIds});
                    return;
                }
                // One timestamp is taken before both loops, so every conversation touched by a
                // single callback receives the same value.
                long currentTime = System.currentTimeMillis();
                // Member stamping runs before the conversationInfos check and independently of it,
                // so it still happens when that list is null or empty.
                if (otherMemberIds != null && !otherMemberIds.isEmpty()) {
                    for (Long uid : otherMemberIds) {
                        if (uid == null) {
                            continue;
                        }

                        // The single-chat id is built from the current user's uid and the other
                        // member's uid. Conversations that getConversation cannot find are
                        // skipped, and nothing is created for them.
                        String convId = ConversationUtils.getSingleConversationId(
                                AppContextHolder.getInstance().getAccountService().getCurrentUid(),
                                uid
                        );
                        Conversation conv = getConversation(convId);
                        if (conv != null) {
                            Map<String, String> local = new HashMap<String, String>();
                            local.put("im_recru_lst_request_time", String.valueOf(currentTime));
                            // Only the local extras under this one key are written, as the decimal
                            // string of the millisecond time.
                            conv.updateLocalExtrasByKeys(local);
                        }
                    }
                }
                if (conversationInfos == null || conversationInfos.isEmpty()) {
                    return;
                }

                for (ConversationInfo info : conversationInfos) {
                    if (info == null) {
                        continue;
                    }

                    // Here the second argument is info.conversationId, not a member uid, so the
                    // lookup depends on what the loader put in that field.
                    String convId = ConversationUtils.getSingleConversationId(
                            AppContextHolder.getInstance().getAccountService().getCurrentUid(),
                            info.conversationId
                    );
                    Conversation conv = getConversation(convId);
                    if (conv != null) {
                        // The conversation and the shared timestamp are handed to the
                        // ConversationInfo; infos whose conversation is not found locally are left
                        // unchanged.
                        info.applyRequestTime(conv, currentTime);
                    }
                }
            }

        });
    }

    @Override
    public void onConversationChanged(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1131151115")) {
            surgeon.surgeon$dispatch("-1131151115", new Object[]{this, conversation});
            return;
        }
        // Only conversations accepted by ConversationAggregationUtils reach the loader; all others
        // are ignored here.
        if (ConversationAggregationUtils.shouldLoadConversation(conversation)) {
            conversationLoader.loadConversation(conversation);
        }
    }

    @Override
    public void createConversation(Callback<Conversation> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-497485169")) {
            surgeon.surgeon$dispatch("-497485169", new Object[]{this, callback});
            return;
        }
        // The extension carries a single "scheme" entry pointing at the page for this aggregation.
        Map<String, String> extension = new HashMap<String, String>();
        extension.put("scheme", "https://qr.app.example/page/im_campus_student_conversations");

        CreateConversationParams params = new CreateConversationParams();
        // Title, icon and first message are left unset; the type mask is 1 and the tag is 6.
        params.setTitle(null);
        params.setIcon(null);
        params.setMessage(null);
        params.setTypeMask(1);
        params.setTag(6L);
        params.setExtension(extension);

        List<Long> members = new ArrayList<Long>();
        // One fixed id is the only open member of the created conversation.
        members.add(463775003L);
        params.setOpenIds(members);
        // If the conversation is not held locally, creation is forced through an RPC.
        params.setForceRpcIfLocalNotExist(true);
        // This method returns nothing, so the created conversation or the failure reaches the
        // caller only through callback.
        IMEngine.getIMService(ConversationService.class).createConversation(callback, params);
    }

    @Override
    public Conversation findConversation(List<Conversation> serverConvs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-57468209")) {
            return (Conversation) surgeon.surgeon$dispatch("-57468209", new Object[]{this, serverConvs});
        }
        if (serverConvs == null || serverConvs.isEmpty()) {
            return null;
        }
        // The first conversation in list order that matchesConversation accepts is returned and
        // later matches are ignored. Null is returned when none match.
        for (Conversation conversation : serverConvs) {
            if (matchesConversation(conversation)) {
                return conversation;
            }
        }
        return null;
    }

    @Override
    public List<Conversation> filterConversations(List<Conversation> conversations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "254971208")) {
            return (List<Conversation>) surgeon.surgeon$dispatch("254971208", new Object[]{this, conversations});
        }
        // Null or empty input returns null, but when nothing passes the filter a non-null empty
        // list is returned, so callers must handle both cases.
        if (conversations == null || conversations.isEmpty()) {
            return null;
        }
        List<Conversation> result = new ArrayList<Conversation>();
        for (Conversation conversation : conversations) {
            // Example: [null, A accepted, B rejected] gives a new list [A]; the input list itself
            // is not modified.
            if (conversation != null && matchesCampusFilter(conversation)) {
                result.add(conversation);
            }
        }
        return result;
    }

    @Override
    public boolean matchesConversation(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1043481106")) {
            return (Boolean) surgeon.surgeon$dispatch("-1043481106", new Object[]{this, conversation});
        }
        // Uses isAggregationConversation, a different test from the isAggregatedConversation check
        // in matchesCampusFilter. findConversation relies on this one and filterConversations on
        // the other.
        return ConversationAggregationUtils.isAggregationConversation(conversation);
    }

    @Override
    public boolean matchesCampusFilter(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-499573808")) {
            return (Boolean) surgeon.surgeon$dispatch("-499573808", new Object[]{this, conversation});
        }
        return ConversationAggregationUtils.isAggregatedConversation(conversation);
    }

    @Override
    public String getKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1602726321")) {
            return (String) surgeon.surgeon$dispatch("-1602726321", new Object[]{this});
        }
        return key;
    }

    @Override
    public String getLogTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1241513656")) {
            return (String) surgeon.surgeon$dispatch("-1241513656", new Object[]{this});
        }
        return logTag;
    }

    @Override
    public void onStateChanged(Conversation conversation, boolean value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1312571428")) {
            // The method has no body beyond the hook, so without a handler, state changes are
            // ignored.
            surgeon.surgeon$dispatch("-1312571428", new Object[]{this, conversation, value});
        }
    }
}
