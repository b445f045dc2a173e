/*
 * Stand-in for the IM client library's send parameters (outside code, not served by any
 * registry): the conversation a message goes to, the hooks that take part in sending it, and
 * options such as encryption or a scheduled send time. Built with SendMessageParam.Builder and
 * passed to Message.sendMessageWithParam. The stand-in library neither encrypts nor transcodes:
 * options are kept and can be read back.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.SendEmotionHandler;
import com.alibaba.wukong.im.message.send.CustomSendMessageHandler;
import com.alibaba.wukong.im.message.send.MessageSendHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SendMessageParam {
    /** A setting of how one message goes out (encryption, video, extra send options, ...). */
    public interface Option {
    }

    /** Hears the upload progress of a message's media while it is sent. */
    public interface ProgressListener {
        void onProgress(Message message, int progress);
    }

    public final Conversation conversation;
    public final MessageSendHandler resultHandler;
    public final MessageSendHandler sendAdapter;
    public final SendEmotionHandler emotionHandler;
    public final CustomSendMessageHandler customSendHandler;
    public final ProgressListener progressListener;
    /** When above 0, the time (ms since the epoch) the message is to be sent at. */
    public final long sendTime;
    /** Whether the media the message refers to is uploaded before it is sent. */
    public final boolean uploadMedia;
    /** Whether the server keeps a record of this reply for the quoted message. */
    public final boolean saveToReplyRecord;
    private final List<Option> options;

    SendMessageParam(Builder builder) {
        conversation = builder.conversation;
        resultHandler = builder.resultHandler;
        sendAdapter = builder.sendAdapter;
        emotionHandler = builder.emotionHandler;
        customSendHandler = builder.customSendHandler;
        progressListener = builder.progressListener;
        sendTime = builder.sendTime;
        uploadMedia = builder.uploadMedia;
        saveToReplyRecord = builder.saveToReplyRecord;
        options = Collections.unmodifiableList(new ArrayList<>(builder.options));
    }

    /** The option of the given class, or null. */
    public <T extends Option> T getOption(Class<T> type) {
        for (Option option : options) {
            if (type.isInstance(option)) {
                return type.cast(option);
            }
        }
        return null;
    }

    public static class Builder {
        private Conversation conversation;
        private MessageSendHandler resultHandler;
        private MessageSendHandler sendAdapter;
        private SendEmotionHandler emotionHandler;
        private CustomSendMessageHandler customSendHandler;
        private ProgressListener progressListener;
        private long sendTime;
        private boolean uploadMedia;
        private boolean saveToReplyRecord;
        private final List<Option> options = new ArrayList<>();

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setResultHandler(MessageSendHandler handler) {
            this.resultHandler = handler;
            return this;
        }

        public Builder sendAdapter(MessageSendHandler adapter) {
            this.sendAdapter = adapter;
            return this;
        }

        public Builder setEmotionHandler(SendEmotionHandler handler) {
            this.emotionHandler = handler;
            return this;
        }

        public Builder setCustomSendHandler(CustomSendMessageHandler handler) {
            this.customSendHandler = handler;
            return this;
        }

        public Builder setProgressListener(ProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        public Builder sendTime(long sendTime) {
            this.sendTime = sendTime;
            return this;
        }

        public Builder setUploadMedia(boolean uploadMedia) {
            this.uploadMedia = uploadMedia;
            return this;
        }

        public Builder setSaveToReplyRecord(boolean save) {
            this.saveToReplyRecord = save;
            return this;
        }

        public Builder encryptOption(Option option) {
            return option(option);
        }

        public Builder setVideoOptions(Option option) {
            return option(option);
        }

        public Builder setSendConfig(Option option) {
            return option(option);
        }

        public Builder setExtraOptions(Option option) {
            return option(option);
        }

        public Builder setSendOptions(Option option) {
            return option(option);
        }

        private Builder option(Option option) {
            if (option != null) {
                options.add(option);
            }
            return this;
        }

        public SendMessageParam build() {
            return new SendMessageParam(this);
        }
    }
}
