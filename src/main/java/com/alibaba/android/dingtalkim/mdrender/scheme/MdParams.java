/*
 * An unchangeable set of values handed to MdUrlDispatcher.dispatch. Builder takes the context when
 * it is created and collects the other values in any order. build copies them into the final
 * fields. Each setter returns the builder so calls can be chained, and each set- form only
 * forwards to the plain form.
 */
package com.alibaba.android.dingtalkim.mdrender.scheme;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;

/**
 * A link tapped in a markdown message, with where it was tapped: the conversation and message,
 * the page (source) and who hears how dispatching went. Built with Builder.
 */
public class MdParams {
    public final Context context;
    public final Conversation conversation;
    /**
     * -1 when no message id was given; dispatch puts it in the intent either way.
     */
    public final long messageId;
    public final String url;
    public final String source;
    public final MdUrlDispatcher.DispatchResultListener listener;

    /**
     * The values are copied when built, so changing the builder afterwards leaves an MdParams
     * already built as it is.
     */
    private MdParams(Builder builder) {
        this.context = builder.context;
        this.conversation = builder.conversation;
        this.messageId = builder.messageId;
        this.url = builder.url;
        this.source = builder.source;
        this.listener = builder.listener;
    }

    /** Builds MdParams; each value has a plain and a set- form. */
    public static class Builder {
        /**
         * Fixed when the builder is created; dispatch reports RESULT_BAD_PARAMS when it is null.
         */
        private final Context context;
        private Conversation conversation;
        private long messageId = -1L;
        private String url;
        private String source;
        private MdUrlDispatcher.DispatchResultListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder conversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            return conversation(conversation);
        }

        public Builder messageId(long messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setMessageId(long messageId) {
            return messageId(messageId);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder setSource(String source) {
            return source(source);
        }

        public Builder listener(MdUrlDispatcher.DispatchResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The set- form of listener, under a different name; both set the same listener.
         */
        public Builder setCallback(MdUrlDispatcher.DispatchResultListener listener) {
            return listener(listener);
        }

        /**
         * Nothing is checked here; a missing link is only reported by dispatch, as
         * RESULT_BAD_PARAMS.
         */
        public MdParams build() {
            return new MdParams(this);
        }
    }
}
