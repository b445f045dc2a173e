package unnamed;

import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * How one chat page is set up: the conversation it shows (and, for a thread, the parent and
 * thread conversations, for a container chat the container's), what kind of page it is (thread
 * list, thread detail, search, preview, share, draft, forward, sub page, sidebar, read-only ...),
 * what the user may do on it (reply, @, emotions, long press ...), and its look. A page is built
 * through a Builder that the page interceptors may adjust before the page opens.
 */
public class ChatConfig {
    private static final ChatConfig DEFAULT = new Builder(null).build();

    private final Builder builder;

    private ChatConfig(Builder builder) {
        this.builder = builder.copy();
    }

    /** The setup of a plain chat page, with no conversation. */
    public static ChatConfig getInstance() {
        return DEFAULT;
    }

    /** The page-independent switches of chat pages. */
    public Switches getSwitches() {
        return Switches.INSTANCE;
    }

    public Conversation conversation() {
        return builder.conversation;
    }

    public Conversation getConversation() {
        return builder.conversation;
    }

    public Conversation parentConversation() {
        return builder.parentConversation;
    }

    public Conversation getThreadConversation() {
        return builder.threadConversation != null ? builder.threadConversation : builder.conversation;
    }

    public Conversation getContainerConversation() {
        return builder.containerConversation;
    }

    public boolean isInContainer() {
        return builder.containerConversation != null;
    }

    public UserProfileObject getChatUser() {
        return builder.chatUser;
    }

    public long getSeed() {
        return builder.seed;
    }

    /** Whether the chat's single user is one of the current user's local (phone) contacts. */
    public boolean isLocalContact() {
        return builder.chatUser != null && builder.chatUser.isMyLocalContact;
    }

    /** Whether the page is the v2 chat page; configs are made for it unless told otherwise. */
    public boolean isChatV2Page() {
        return builder.chatV2Page;
    }

    /** The sub domain the chat was opened in (extra "sub_domain"); null for the standard one. */
    public String getDomainInfo() {
        return builder.extras != null ? builder.extras.getString("sub_domain") : null;
    }

    /**
     * How the chat's client talks to an AI worker (extra "chat_client_type": 0 text, 1 voice);
     * null when the opener did not say.
     */
    public ClientInfo getClientInfo() {
        if (builder.extras == null || !builder.extras.containsKey("chat_client_type")) {
            return null;
        }
        return new ClientInfo(builder.extras.getInt("chat_client_type", 1) != 0);
    }

    /** The kind of client a chat is had with. */
    public static final class ClientInfo {
        private final boolean voicePreferred;

        public ClientInfo(boolean voicePreferred) {
            this.voicePreferred = voicePreferred;
        }

        public boolean isVoicePreferred() {
            return voicePreferred;
        }
    }

    public long getAnchorMessageId() {
        return builder.anchorMessageId;
    }

    public Bundle getExtras() {
        return builder.extras;
    }

    // ---- kind of page

    public boolean isThreadPage() {
        return builder.threadMode;
    }

    public boolean isThreadListPage() {
        return builder.threadListPage;
    }

    public boolean isConvThread() {
        return builder.threadMode;
    }

    public boolean isThreadFollowingPage() {
        return builder.threadFollowingPage;
    }

    public boolean isThreadDetailPage() {
        return builder.threadDetail;
    }

    public boolean isConvThreadDetails() {
        return builder.threadDetail;
    }

    public boolean isNewThreadDetail() {
        return builder.newThreadDetail;
    }

    public boolean isMessageThreadDetail() {
        return builder.messageThreadDetail;
    }

    /** Same as {@link #isThreadPage()}. */
    public boolean isThreadMode() {
        return builder.threadMode;
    }

    /** Same as {@link #isThreadDetailPage()}. */
    public boolean isThreadDetailMode() {
        return builder.threadDetail;
    }

    /** The page shows a topic group's messages (replies gather under topics). */
    public boolean isTopicMode() {
        return builder.conversation != null && TopicUserProfileConverter.isTopicConversation(builder.conversation);
    }

    /** Same as {@link #isReadOnlyPage()}. */
    public boolean isReadOnly() {
        return builder.readOnly;
    }

    /** Rows show no avatars (the compact layout). */
    public boolean isAvatarHidden() {
        return builder.compactMode;
    }

    /** The page shows a thread, as its list or its detail. */
    public boolean isThreadConversation() {
        return builder.threadMode || builder.threadDetail;
    }

    public boolean isBottomSheetModeCustom() {
        return builder.bottomSheetModeCustom;
    }

    public boolean isCustomBottomSheet() {
        return builder.customBottomSheet;
    }

    /** The page is shown by itself as a bottom sheet over the screen that opened it. */
    public boolean isStandalone() {
        return builder.bottomSheetModeCustom;
    }

    /** The name the page's unread count is kept under: the thread detail or a plain chat. */
    public String unreadScene() {
        return builder.threadDetail ? "thread_detail" : "chat";
    }

    /** Nothing can be sent from the page (it is read-only or the conversation blocks sending). */
    public boolean getSendLocked() {
        return isInputDisabled();
    }

    public boolean isSearchPage() {
        return builder.searchPage;
    }

    public boolean isPreviewPage() {
        return builder.previewPage;
    }

    public boolean isSharePage() {
        return builder.sharePage;
    }

    public boolean isDraftPage() {
        return builder.draftPage;
    }

    public boolean isForwardPage() {
        return builder.forwardPage;
    }

    public boolean isSubPage() {
        return builder.subPage;
    }

    public boolean isSidebarMode() {
        return builder.sidebarMode;
    }

    public boolean isReadOnlyPage() {
        return builder.readOnly;
    }

    /** Nothing can be typed: the page is read-only or the conversation blocks sending. */
    public boolean isInputDisabled() {
        return builder.readOnly || (builder.conversation != null && builder.conversation.isInputDisabled());
    }

    /** Pages that show messages outside the chat (search, preview, share, draft, forward) track no reads. */
    public boolean isReadStatusDisabled() {
        return builder.searchPage || builder.previewPage || builder.sharePage || builder.draftPage || builder.forwardPage;
    }

    /** A read-only chat shows no read state. */
    public boolean isReadStatusHidden() {
        return isReadOnly();
    }

    /** Quotes drawn small, for the compact list. */
    public boolean useCompactQuote() {
        return isCompactMode();
    }

    /** Quotes drawn flat, without their own bubble, on thread pages. */
    public boolean useFlatQuote() {
        return isThreadMode();
    }

    /** The chat runs inside the lightweight DING-only client, which shows no unknown kinds. */
    public boolean isDingOne() {
        return false;
    }

    /** The page offers no replies to its messages. */
    public boolean isReplyDisabled() {
        return !isEnableReply();
    }

    public boolean isSecretChat() {
        return CryptionManager.getInstance().isEncrypted(builder.conversation, true);
    }

    // ---- what the user may do

    public boolean isEnableAt() {
        return builder.enableAt;
    }

    public boolean isEnableEmotion() {
        return builder.enableEmotion;
    }

    public boolean isEnableMore() {
        return builder.enableMore;
    }

    public boolean isEnableLongClick() {
        return builder.enableLongClick;
    }

    public boolean isEnableReply() {
        return builder.enableReply;
    }

    public boolean isShowUnreadTip() {
        return builder.showUnreadTip;
    }

    public boolean isHideTitleBar() {
        return builder.hideTitleBar;
    }

    public boolean isHideInputPanel() {
        return builder.hideInputPanel;
    }

    /** Sender names and avatars show in group chats. */
    public boolean isShowSenderInfo() {
        return ChatConversationUtils.isGroupChat(builder.conversation);
    }

    public boolean isRobotSupported() {
        return !builder.readOnly && ChatConversationUtils.isGroupChat(builder.conversation);
    }

    /** Screenshots are blocked in secure chats. */
    public boolean isScreenshotForbidden() {
        return isSecretChat();
    }

    /** The list hands touches to its parent only on pages shown inside another page. */
    public boolean isInterceptEnabled() {
        return builder.subPage || builder.bottomSheetModeCustom;
    }

    /** The PC online state is not shown on sub pages and threads. */
    public boolean isHidePcState() {
        return builder.subPage || isThreadConversation();
    }

    /** Recalled threads are still opened when the page is a preview. */
    public boolean isRecallCheckSkipped() {
        return builder.previewPage;
    }

    /** Secure chats send nothing directly from the clipboard. */
    public boolean blocksDirectSend() {
        return isSecretChat();
    }

    /** Read-only pages limit what is sent directly. */
    public boolean limitsDirectSend() {
        return builder.readOnly;
    }

    public boolean isEnabled() {
        return !builder.readOnly;
    }

    /** Some message menu actions are withheld on read-only pages and in secure chats. */
    public boolean hasRestrictedMenu() {
        return builder.readOnly || isSecretChat();
    }

    /** Previews show no message menu. */
    public boolean hasHiddenMenu() {
        return builder.previewPage || !builder.enableLongClick;
    }

    /** Read-only pages and secure chats restrict what the input may send. */
    public boolean isRestricted() {
        return builder.readOnly || isSecretChat();
    }

    /** Whether the page keeps the newest message in view when the input area resizes; previews do not. */
    public boolean isViewportScrollEnabled() {
        return !builder.previewPage;
    }

    // ---- look

    /** Rows are drawn in the compact style: narrower bubbles, less spacing. */
    public boolean isCompactMode() {
        return builder.compactMode;
    }

    // ---- read by the chat page's title bar and input area

    /** Which list of the conversation the page shows: its chat or one of its thread pages. */
    public ChatMsgPageType chatType() {
        if (builder.threadDetail) {
            return ChatMsgPageType.ConvThreadDetails;
        }
        if (builder.threadFollowingPage) {
            return ChatMsgPageType.ConvThreadFollowing;
        }
        if (builder.threadListPage) {
            return ChatMsgPageType.ConvThreadAll;
        }
        return ChatMsgPageType.Default;
    }

    /** The id of the conversation shown, or null. */
    public String conversationId() {
        return builder.conversation == null ? null : builder.conversation.conversationId();
    }

    /** Where the page was opened from (extra "source"); null when the opener did not say. */
    public String getSource() {
        return builder.extras != null ? builder.extras.getString("source") : null;
    }

    /** The conversation is one the app itself posts to (a broadcast), not a chat between people. */
    public boolean isSystemConversation() {
        return builder.conversation != null && builder.conversation.tag() == ConversationUtils.TAG_BROADCAST;
    }

    /** The group talks in threads. */
    public boolean isConvThreadEnabled() {
        return builder.conversation != null && builder.conversation.isThreadEnabled();
    }

    /** The page shows one message's thread. */
    public boolean isMessageThread() {
        return builder.messageThreadDetail;
    }

    /** Text can be typed on the page. */
    public boolean isInputEnabled() {
        return !isInputDisabled();
    }

    /** The toolbar over the input shows its tips on the conversation's own chat page only. */
    public boolean isToolbarTipEnabled() {
        return !builder.subPage && !isThreadConversation() && isInputEnabled();
    }

    /** The page background color resource, or 0 for the theme's. */
    public int getBackgroundColor() {
        return builder.backgroundColor;
    }

    /** The page background color resource, or null when the page uses the theme's. */
    public Integer getBgColor() {
        return builder.backgroundColor > 0 ? builder.backgroundColor : null;
    }

    public int getTitleColor() {
        return builder.titleColor;
    }

    public int getInputHintRes() {
        return builder.inputHintRes;
    }

    public int getPaddingTop() {
        return builder.paddingTop;
    }

    public int getPaddingBottom() {
        return builder.paddingBottom;
    }

    public int getMaxInputLength() {
        return builder.maxInputLength;
    }

    /** Switches that hold for every chat page (config module "im"). */
    public static final class Switches {
        static final Switches INSTANCE = new Switches();

        public boolean isInputPanelTimelineEnable() {
            return AppContextHolder.getInstance().getSwitchConfig().getBoolean("input_panel_timeline", false);
        }
    }

    /** The setup being put together for a page; build() freezes it. */
    public static class Builder implements Cloneable {
        Conversation conversation;
        Conversation parentConversation;
        Conversation threadConversation;
        Conversation containerConversation;
        UserProfileObject chatUser;
        long seed = System.currentTimeMillis();
        long anchorMessageId;
        Bundle extras;
        boolean threadMode;
        boolean chatV2Page = true;
        boolean threadListPage;
        boolean threadFollowingPage;
        boolean threadDetail;
        boolean newThreadDetail;
        boolean messageThreadDetail;
        boolean bottomSheetModeCustom;
        boolean customBottomSheet;
        boolean searchPage;
        boolean previewPage;
        boolean sharePage;
        boolean draftPage;
        boolean forwardPage;
        boolean subPage;
        boolean sidebarMode;
        boolean readOnly;
        boolean enableAt = true;
        boolean enableEmotion = true;
        boolean enableMore = true;
        boolean enableLongClick = true;
        boolean enableReply = true;
        boolean showUnreadTip = true;
        boolean hideTitleBar;
        boolean hideInputPanel;
        boolean compactMode;
        int backgroundColor;
        int titleColor;
        int inputHintRes;
        int paddingTop;
        int paddingBottom;
        int maxInputLength;

        public Builder(Conversation conversation) {
            this.conversation = conversation;
        }

        public Builder setParentConversation(Conversation parent) {
            this.parentConversation = parent;
            return this;
        }

        public Builder setThreadConversation(Conversation thread) {
            this.threadConversation = thread;
            return this;
        }

        public Builder setContainerConversation(Conversation container) {
            this.containerConversation = container;
            return this;
        }

        public Builder setChatUser(UserProfileObject chatUser) {
            this.chatUser = chatUser;
            return this;
        }

        public Builder setThreadMode(boolean value) {
            this.threadMode = value;
            return this;
        }

        public Builder setThreadListPage(boolean value) {
            this.threadListPage = value;
            return this;
        }

        public Builder setThreadFollowingPage(boolean value) {
            this.threadFollowingPage = value;
            return this;
        }

        public Builder setThreadDetail(boolean value) {
            this.threadDetail = value;
            return this;
        }

        public Builder setNewThreadDetail(boolean value) {
            this.newThreadDetail = value;
            return this;
        }

        public Builder setMessageThreadDetail(boolean value) {
            this.messageThreadDetail = value;
            return this;
        }

        public Builder setBottomSheetModeCustom(boolean value) {
            this.bottomSheetModeCustom = value;
            return this;
        }

        public Builder setCustomBottomSheet(boolean value) {
            this.customBottomSheet = value;
            return this;
        }

        public Builder setHideTitleBar(boolean value) {
            this.hideTitleBar = value;
            return this;
        }

        public Builder setHideInputPanel(boolean value) {
            this.hideInputPanel = value;
            return this;
        }

        public Builder setCompactMode(boolean value) {
            this.compactMode = value;
            return this;
        }

        public Builder setEnableAt(boolean value) {
            this.enableAt = value;
            return this;
        }

        public Builder setEnableEmotion(boolean value) {
            this.enableEmotion = value;
            return this;
        }

        public Builder setEnableMore(boolean value) {
            this.enableMore = value;
            return this;
        }

        public Builder setEnableLongClick(boolean value) {
            this.enableLongClick = value;
            return this;
        }

        public Builder setEnableReply(boolean value) {
            this.enableReply = value;
            return this;
        }

        public Builder setShowUnreadTip(boolean value) {
            this.showUnreadTip = value;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setInputHintRes(int resId) {
            this.inputHintRes = resId;
            return this;
        }

        public Builder setPaddingTop(int px) {
            this.paddingTop = px;
            return this;
        }

        public Builder setPaddingBottom(int px) {
            this.paddingBottom = px;
            return this;
        }

        public Builder setMaxInputLength(int length) {
            this.maxInputLength = length;
            return this;
        }

        public Builder setAnchorMessageId(long messageId) {
            this.anchorMessageId = messageId;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public ChatConfig build() {
            return new ChatConfig(this);
        }

        Builder copy() {
            try {
                return (Builder) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
