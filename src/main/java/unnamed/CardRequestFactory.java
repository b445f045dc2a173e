package unnamed;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** Builds the card requests of the cards that chat messages carry. */
public final class CardRequestFactory {
    public static final String BIZ_TYPE_IM = "im";

    private CardRequestFactory() {
    }

    /**
     * The request of the card with the id that the message carries, in the message's conversation
     * and organization.
     */
    public static CardRequestObject create(long cardInstanceId, Message message) {
        String cardId = message == null ? null : String.valueOf(message.messageId());
        CardRequestObject request = CardRequestObject.createObject(cardInstanceId, cardId, BIZ_TYPE_IM);
        if (message != null) {
            Conversation conversation = message.conversation();
            String conversationId = message.conversationId();
            long orgId = conversation == null ? 0L : ConversationUtils.getOrgId(conversation);
            fillImParams(request, BIZ_TYPE_IM, conversationId, orgId, conversationId, cardId);
        }
        return request;
    }

    /** Sets the organization the card is shown for. */
    public static void applyOrgId(CardRequestObject request, long orgId) {
        if (request != null) {
            request.orgId = orgId;
            request.params.put("orgId", String.valueOf(orgId));
        }
    }

    /** Fills the parameters of a card shown in a conversation. */
    public static void fillImParams(CardRequestObject request, String scene, String conversationId, long orgId,
            String spaceId, String cardId) {
        if (request == null) {
            return;
        }
        request.bizType = scene;
        request.cardId = cardId;
        request.params.put("scene", scene == null ? "" : scene);
        request.params.put("cid", conversationId == null ? "" : conversationId);
        request.params.put("spaceId", spaceId == null ? "" : spaceId);
        request.params.put("cardId", cardId == null ? "" : cardId);
        applyOrgId(request, orgId);
    }
}
