/*
 * Holds the options a speech-recognition session is opened with, fixed once built. The Builder
 * collects the scene, conversation id, recognition mode and streaming flag through chained
 * setters, and build copies them into final fields.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.voice.v2.VoiceAsrMode;

/**
 * The request a speech-recognition session is opened with, made by its Builder.
 */
public class AsrRequestParams extends VoiceRequestParams {
    public final String scene;
    public final String conversationId;
    public final VoiceAsrMode asrMode;
    public final boolean streaming;

    private AsrRequestParams(Builder builder) {
        this.scene = builder.scene;
        this.conversationId = builder.conversationId;
        this.asrMode = builder.asrMode;
        this.streaming = builder.streaming;
    }

    public static class Builder {
        private String scene;
        private String conversationId;
        /**
         * Stays DEFAULT unless setAsrMode is called; scene and conversation id stay null and
         * streaming stays false.
         */
        private VoiceAsrMode asrMode = VoiceAsrMode.DEFAULT;
        private boolean streaming;

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setConversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        /**
         * Passing null replaces the DEFAULT mode with null.
         */
        public Builder setAsrMode(VoiceAsrMode asrMode) {
            this.asrMode = asrMode;
            return this;
        }

        public Builder setStreaming(boolean streaming) {
            this.streaming = streaming;
            return this;
        }

        /**
         * Each call makes a new instance, so one Builder can yield several requests that differ in
         * later settings.
         */
        public AsrRequestParams build() {
            return new AsrRequestParams(this);
        }
    }
}
