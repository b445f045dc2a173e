package com.alibaba.dingtalk.flutterimpl.ability.card;

import java.util.Map;

/**
 * Told of a card event for Flutter to handle; it answers later through the event chain id.
 */
public interface FlutterNativeCardTriggerEventListener {
    void onTriggerEvent(Map<String, String> event);
}
