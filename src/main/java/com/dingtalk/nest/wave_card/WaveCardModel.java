package com.dingtalk.nest.wave_card;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A card instance as the card core keeps it: the mini app and widget that render it, its view
 * data (card data, private data, local data and format data as JSON text, by key), the summary
 * shown in lists and its flow status.
 */
public class WaveCardModel implements Serializable {
    public long cardInstanceId;
    public String miniAppId;
    public String widgetName;
    public long createTime;
    public String summary;
    public int flowStatus;
    public HashMap<String, String> cardViewData;
    /** The schema the card is laid out by (JSON text); null when the card has none. */
    public String schemaData;

    public long getCardInstanceId() {
        return cardInstanceId;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSummary() {
        return summary;
    }

    public int getFlowStatus() {
        return flowStatus;
    }

    public HashMap<String, String> getCardViewData() {
        return cardViewData;
    }

    public String getSchemaData() {
        return schemaData;
    }
}
