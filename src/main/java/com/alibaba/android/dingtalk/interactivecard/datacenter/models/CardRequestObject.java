package com.alibaba.android.dingtalk.interactivecard.datacenter.models;

import java.io.Serializable;

/**
 * What a message asks the card data center for: the card instance it shows and the business it
 * belongs to.
 */
public class CardRequestObject implements Serializable {
    public long cardInstanceId;
    public String bizType;
}
