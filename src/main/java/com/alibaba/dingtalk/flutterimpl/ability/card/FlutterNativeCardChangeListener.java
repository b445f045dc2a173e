package com.alibaba.dingtalk.flutterimpl.ability.card;

import java.util.List;
import java.util.Map;

/**
 * Told which cards changed, each as {"cardInstanceId", "cardUniqueKey"}.
 */
public interface FlutterNativeCardChangeListener {
    void onCardInfoChanged(List<Map<String, String>> changedCards);
}
