package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.base.chat.IChatMsgPage;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;

/**
 * What a chat list view holder is built from: the chat context, the list it is inflated into,
 * the message display type and bubble type, and the settings the holder's create method makes
 * before inflating (side, avatar, custom layout). The holders name the same values in several
 * ways: every parent accessor answers the list, every side setter sets the outgoing flag, and
 * every custom-layout accessor answers layoutId (0 for none).
 */
public class InitParam {
    public final ChatMsgContext chatContext;
    /** The list (a RecyclerView) the holder's view is inflated into. */
    public final ViewGroup parent;
    public final ViewGroup container;
    public final ViewGroup view;
    /** The message display type value (MsgDisplayType.typeValue()). */
    public final int viewType;
    public final AbsChatViewHolder.ChatBubbleType bubbleType;
    /** The chat page the list belongs to; null outside a chat page. */
    public final IChatMsgPage page;
    /** The chat page's activity. */
    public final Activity activity;
    /** A layout that replaces the holder's default bubble layout; 0 for none. */
    public int layoutId;
    /** An explicit item layout for the text holders; 0 derives it from the bubble type. */
    public int layoutType;
    private boolean outgoing;
    private boolean showAvatar = true;
    private boolean attachToRoot;
    private boolean enabled = true;
    private boolean bubbleHidden;
    private boolean fullWidth = true;
    private boolean legacyLayout;

    public InitParam(ChatMsgContext chatContext, ViewGroup parent, int viewType,
            AbsChatViewHolder.ChatBubbleType bubbleType) {
        this.chatContext = chatContext;
        this.parent = parent;
        this.container = parent;
        this.view = parent;
        this.viewType = viewType;
        this.bubbleType = bubbleType;
        this.page = chatContext == null ? null : chatContext.getPage();
        this.activity = chatContext == null ? null : chatContext.host;
    }

    public ChatMsgContext getChatContext() {
        return chatContext;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public ViewGroup getParentView() {
        return parent;
    }

    public ViewGroup parentView() {
        return parent;
    }

    public ViewGroup parent() {
        return parent;
    }

    public ViewGroup container() {
        return parent;
    }

    public ViewGroup getRootViewGroup() {
        return parent;
    }

    public ViewGroup getListView() {
        return parent;
    }

    public int getViewType() {
        return viewType;
    }

    public int getDisplayType() {
        return viewType;
    }

    public int displayTypeValue() {
        return viewType;
    }

    public AbsChatViewHolder.ChatBubbleType getChatBubbleType() {
        return bubbleType;
    }

    public int getCustomLayoutId() {
        return layoutId;
    }

    public int getLayoutResOverride() {
        return layoutId;
    }

    public int getLayoutResId() {
        return layoutId;
    }

    public int getBubbleViewRes() {
        return layoutId;
    }

    /** The custom layout when one is set, else the given default layout. */
    public int getLayoutId(int defaultLayout) {
        return layoutId != 0 ? layoutId : defaultLayout;
    }

    public int getItemLayout(int defaultLayout) {
        return getLayoutId(defaultLayout);
    }

    public int resolveLayout(int defaultLayout) {
        return getLayoutId(defaultLayout);
    }

    /** True for a message the current user sent (drawn on the "to" side). */
    public boolean isOutgoing() {
        return outgoing;
    }

    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
    }

    public void setIsTo(boolean isTo) {
        this.outgoing = isTo;
    }

    public void setTo(boolean isTo) {
        this.outgoing = isTo;
    }

    public void setSelf(boolean isSelf) {
        this.outgoing = isSelf;
    }

    public void updateToMessage(boolean isTo) {
        this.outgoing = isTo;
    }

    public void setToForward(boolean isTo) {
        this.outgoing = isTo;
    }

    public void setToSide(boolean isTo) {
        this.outgoing = isTo;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public boolean isAttachToRoot() {
        return attachToRoot;
    }

    public void setAttachToRoot(boolean attachToRoot) {
        this.attachToRoot = attachToRoot;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** True when the holder draws its content without a bubble. */
    public boolean isBubbleHidden() {
        return bubbleHidden;
    }

    public void setBubbleHidden(boolean bubbleHidden) {
        this.bubbleHidden = bubbleHidden;
    }

    public boolean isTo() {
        return outgoing;
    }

    /** Whether the holder's content may take the whole row width (cards without an avatar). */
    public boolean isFullWidth() {
        return fullWidth;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    /** Whether the holder uses the older, fixed-width row layout. */
    public boolean isLegacyLayout() {
        return legacyLayout;
    }

    public void setLegacyLayout(boolean legacyLayout) {
        this.legacyLayout = legacyLayout;
    }
}
