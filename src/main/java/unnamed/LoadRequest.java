package unnamed;

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode;

/**
 * How a chat list loads its first page: which list, the message to open at (0 for the latest) and
 * how the first screen is placed. Made with a Builder.
 */
public final class LoadRequest {
    public final ChatMsgPageType pageType;
    public final long anchorMessageId;
    public final FirstScreenMode mode;

    private LoadRequest(Builder builder) {
        this.pageType = builder.pageType;
        this.anchorMessageId = builder.anchorMessageId;
        this.mode = builder.mode;
    }

    public static final class Builder {
        private ChatMsgPageType pageType = ChatMsgPageType.Default;
        private long anchorMessageId;
        private FirstScreenMode mode;

        public Builder setPageType(ChatMsgPageType pageType) {
            this.pageType = pageType == null ? ChatMsgPageType.Default : pageType;
            return this;
        }

        public Builder setAnchorMessageId(long anchorMessageId) {
            this.anchorMessageId = anchorMessageId;
            return this;
        }

        public Builder setMode(FirstScreenMode mode) {
            this.mode = mode;
            return this;
        }

        public LoadRequest build() {
            return new LoadRequest(this);
        }
    }
}
