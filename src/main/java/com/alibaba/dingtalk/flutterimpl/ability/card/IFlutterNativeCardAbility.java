package com.alibaba.dingtalk.flutterimpl.ability.card;

/**
 * What Flutter pages may ask of the native card core: card actions and commands, the card event
 * chain (events handed to Flutter and its answers), card change notices, and whether it is there.
 */
public interface IFlutterNativeCardAbility {
    void sendAction(String args, FlutterNativeCardCallback callback);

    void sendCommand(String args, FlutterNativeCardCallback callback);

    void initTriggerEventChain(FlutterNativeCardTriggerEventListener eventListener);

    void doTriggerEventCallbackAction(String args, String eventChainSeqId, boolean succeed);

    void registerCardChangeListener(FlutterNativeCardChangeListener listener);

    boolean isSupport();
}
