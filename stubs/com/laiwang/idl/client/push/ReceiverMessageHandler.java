/*
 * Stand-in for the RPC layer's handler of a server push (outside code, not served by any
 * registry). A subclass names the push topic and the model class the push decodes to; the
 * receiver hands it each decoded push of its topic with the callback that acknowledges it.
 * Without a server nothing is pushed, so a push only comes from code that hands one over.
 */
package com.laiwang.idl.client.push;

public abstract class ReceiverMessageHandler<T> {
    /** Acknowledges a push to the sender once the handler has taken it. */
    public interface AckCallback {
        void success();
    }

    private final String topic;
    private final Class<T> modelClass;

    public ReceiverMessageHandler(String topic, Class<T> modelClass) {
        this.topic = topic;
        this.modelClass = modelClass;
    }

    public String getTopic() {
        return topic;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    /** Takes one push; call the callback once it is handled. */
    public abstract void onReceived(T message, AckCallback callback);
}
