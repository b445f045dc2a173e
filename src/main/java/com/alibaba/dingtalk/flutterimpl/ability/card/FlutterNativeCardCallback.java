package com.alibaba.dingtalk.flutterimpl.ability.card;

/**
 * Answers a Flutter card call with a JSON text ("" on failure).
 */
public interface FlutterNativeCardCallback {
    void onCallback(String result);
}
