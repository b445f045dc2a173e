package unnamed;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.wukong.im.MessageContent;

/** Builds card requests for cards that stand for a group of messages. */
public final class CardRequestObjectFactory {
    public static final String BIZ_TYPE_AGGREGATION = "aggregation";

    private CardRequestObjectFactory() {
    }

    /** The request of the card that shows the aggregation with the given id and type. */
    public static CardRequestObject createAggregationObject(String aggregationId, int aggregationType,
            MessageContent.InteractiveCardContent card) {
        long cardInstanceId = card == null ? 0L : card.getCardId();
        CardRequestObject request = CardRequestObject.createObject(cardInstanceId, aggregationId, BIZ_TYPE_AGGREGATION);
        request.params.put("aggregationId", aggregationId == null ? "" : aggregationId);
        request.params.put("aggregationType", String.valueOf(aggregationType));
        if (card != null) {
            request.params.put("appId", card.getAppId() == null ? "" : card.getAppId());
            request.params.put("widgetName", card.getWidgetName() == null ? "" : card.getWidgetName());
        }
        return request;
    }
}
