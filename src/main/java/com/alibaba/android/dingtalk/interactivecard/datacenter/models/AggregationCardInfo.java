package com.alibaba.android.dingtalk.interactivecard.datacenter.models;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;

import java.util.List;

/**
 * A card that gathers several cards into one: the cards it shows.
 */
public interface AggregationCardInfo extends CardInfo {
    List<CardInfo> getAggregatedCardInfos();
}
