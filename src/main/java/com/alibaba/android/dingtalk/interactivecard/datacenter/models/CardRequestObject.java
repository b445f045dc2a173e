package com.alibaba.android.dingtalk.interactivecard.datacenter.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What a message asks the card data center for: the card instance it shows, the business it
 * belongs to, the card's own id within that business, the organization it is shown for and the
 * scene's parameters (conversation and the like).
 */
public class CardRequestObject implements Serializable {
    public long cardInstanceId;
    public String bizType;
    public String cardId;
    public long orgId;
    public final Map<String, String> params = new HashMap<>();

    public static CardRequestObject createObject(long cardInstanceId, String cardId, String bizType) {
        CardRequestObject object = new CardRequestObject();
        object.cardInstanceId = cardInstanceId;
        object.cardId = cardId;
        object.bizType = bizType;
        return object;
    }
}
