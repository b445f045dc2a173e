/*
 * Part of the stand-in IM client library (outside code, not served by any registry): the receiver
 * of the pushes the long link delivers to the library. It hands each push to the library's handler
 * of its topic (the typing notices' handler among them). Without a server nothing arrives, so a
 * push only comes from code that hands one over through receive.
 */
package com.alibaba.wukong.im.push;

import com.laiwang.idl.client.push.ReceiverMessageHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.TypingMessageHandler;

public final class IMPushReceiver {
    private static final Map<String, ReceiverMessageHandler<?>> HANDLERS = new ConcurrentHashMap<>();

    static {
        register(new TypingMessageHandler());
    }

    private IMPushReceiver() {
    }

    /** Makes the handler the one for its topic. */
    public static void register(ReceiverMessageHandler<?> handler) {
        if (handler != null && handler.getTopic() != null) {
            HANDLERS.put(handler.getTopic(), handler);
        }
    }

    /**
     * Hands a push of the topic to its handler. Returns whether the push was acknowledged; false
     * when no handler takes the topic or the push is not of the handler's model class.
     */
    public static boolean receive(String topic, Object push) {
        ReceiverMessageHandler<?> handler = topic == null ? null : HANDLERS.get(topic);
        if (handler == null || (push != null && !handler.getModelClass().isInstance(push))) {
            return false;
        }
        AtomicBoolean acked = new AtomicBoolean();
        deliver(handler, push, () -> acked.set(true));
        return acked.get();
    }

    private static <T> void deliver(ReceiverMessageHandler<T> handler, Object push, ReceiverMessageHandler.AckCallback ack) {
        handler.onReceived(handler.getModelClass().cast(push), ack);
    }
}
