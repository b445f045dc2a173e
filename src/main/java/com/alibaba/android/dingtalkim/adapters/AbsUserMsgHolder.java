package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.OnItemListener;
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldHost;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Date;
import java.util.Locale;

import unnamed.AvatarConstants;
import unnamed.BubbleInfo;
import unnamed.BubbleLayouts;
import unnamed.ChatBubbleDrawables;
import unnamed.R;
import unnamed.ResourceUtils;

/**
 * Holder of a list-view chat row that shows a message sent by a person (text, replies, cards), as
 * opposed to system rows. The row is the sent or received frame (avatar, name, bubble) with the
 * subclass's content layout inflated into the bubble; the bubble gets its background here.
 *
 * <p>Subclasses hook into the row's life in one of the equivalent forms: views are looked up in
 * {@link #onInitView}, {@link #initViews(Activity, View)} or {@link #onViewCreated} (called in that
 * order once the view exists), and a message is shown in {@link #onBind},
 * {@link #bindMessage} or {@link #bindData(Activity, Message, int)} (in that order on each bind).
 */
public abstract class AbsUserMsgHolder extends AbsChatViewHolder implements LongMessageFoldHost {

    /** Room (px) between a bubble's edge and its content. */
    public static final int CONTENT_PADDING = AvatarConstants.BUBBLE_PADDING;
    /** Horizontal padding (px) inside a bubble, on each side. */
    public static final int bubbleHorizontalPadding =
            ResourceUtils.getDimensionPixelSize(R.dimen.im_chat_bubble_horizontal_padding_v3);

    /** The row shows a message sent by the current user (the frame on the right). */
    public final boolean isMine;
    /** Same as {@link #isMine}. */
    public final boolean isSelf;

    public Activity activity;
    /** Same as {@link #activity}. */
    public Activity hostActivity;
    /** The row's whole view. */
    public View rootView;
    /** The content inflated into the bubble. */
    public View contentView;
    /** The bubble: the container the content sits in. */
    public ViewGroup contentLayout;
    /** The view the bubble background is drawn on. */
    public View bubbleView;
    /** The bubble with the status views beside it. */
    public ViewGroup messageContainer;
    /** The list the row is shown in, which also hosts overlays (text selection, menus). */
    public ViewGroup listView;
    public ViewGroup overlayParent;
    /** The group a row's selection and translation overlays attach to (the list). */
    public ViewGroup atTextWatcher;

    /** The message the row shows. */
    public Message replyMessage;
    /** Same as {@link #replyMessage}. */
    public Message currentMessage;
    /** The current user's id, given with each bind. */
    public long currentUid;
    /** The org whose watermark the row shows; 0 for none. */
    public long orgId;

    /** Which side the bubble drawable is drawn for (true: own). */
    public boolean displayOptions;
    /** The row's own bubble settings; enabled when the drawn bubble replaces the static one. */
    public final BubbleInfo bubbleStyle = new BubbleInfo();
    /** Passed on to the drawn bubble as its extras. */
    public Object bubbleExtra;
    /** The corner radius of the drawn bubble. */
    public float bubbleRadius = ChatBubbleDrawables.getCardRadius();
    /**
     * The row is locked to the bubble drawn in code (the new style, with a tail that follows the
     * row's place in a run of messages) instead of a static background.
     */
    public final boolean sendLocked = ChatBubbleDrawables.isNewStyle;
    /** The content takes the whole width of the list. */
    public boolean fullWidth;
    /** The row is shown in its compact form. */
    public boolean isCompact;
    /** The content type of the row's message. */
    public int messageType;
    /** Told about clicks on the row's content. */
    public OnItemListener clickFlag;
    /** The row is shown in a single chat. */
    public boolean renderContext;
    /** Told when the row is tapped outside links; null when taps do nothing. */
    public View.OnClickListener itemClickListener;

    /** The quote area of the row (the message a reply quotes); bound with each message. */
    public final AbsChatRVViewHolder.QuoteHelper replyQuoteInfo = new AbsChatRVViewHolder.QuoteHelper();
    /** Where the bubble's look comes from (see BubbleInfo.source); null for the plain bubble. */
    public Object bubbleSource;
    /** A card row's card frame (the card's content without its bubble) and the view around it. */
    public View cardView;
    public View outerView;
    /** The message the list holds for the row, when the list tells it (see onCardJsonReady). */
    public MessageSource messageSource;
    /** The row's conversation as the list knows it; null lets the message's own be used. */
    public Conversation conversationCache;

    /** What holds the message the list shows in a row. */
    public interface MessageSource {
        Message getMessage();
    }

    /** The footer that folds or unfolds a long message; made on first use. */
    private TextView foldFooter;

    public AbsUserMsgHolder(boolean isMine) {
        this.isMine = isMine;
        this.isSelf = isMine;
        this.displayOptions = isMine;
        this.bubbleStyle.isMine = isMine;
        this.bubbleStyle.enabled = ChatBubbleDrawables.isNewStyle;
    }

    @Override
    public View createView(Activity activity, ViewGroup parent) {
        setActivity(activity);
        this.parentView = parent;
        this.listView = parent;
        this.overlayParent = parent;
        this.atTextWatcher = parent;
        View view = LayoutInflater.from(activity).inflate(getItemLayoutRes(), parent, false);
        this.rootView = view;
        this.itemView = view;
        View stub = view.findViewById(getViewStubId());
        int contentLayoutRes = getContentLayoutRes();
        if (stub instanceof ViewStub && contentLayoutRes != 0) {
            ((ViewStub) stub).setLayoutResource(contentLayoutRes);
            contentView = ((ViewStub) stub).inflate();
        }
        View container = view.findViewById(R.id.chatting_content_layout);
        if (container instanceof ViewGroup) {
            contentLayout = (ViewGroup) container;
        }
        if (contentView == null) {
            contentView = contentLayout;
        }
        bubbleView = contentLayout != null ? contentLayout : contentView;
        View bubbleContainer = view.findViewById(R.id.chat_bubble_container);
        messageContainer = bubbleContainer instanceof ViewGroup ? (ViewGroup) bubbleContainer : contentLayout;
        outerView = messageContainer;
        cardView = contentLayout;
        replyQuoteInfo.attach(view);
        onInitView(activity, view);
        initViews(activity, view);
        onViewCreated(activity, view);
        return view;
    }

    @Override
    public void bindData(Activity activity, long currentUid, Message message, int position) {
        setActivity(activity);
        this.currentUid = currentUid;
        this.position = position;
        setMessage(message);
        replyQuoteInfo.bind(message);
        updateBubbleBackground();
        bindSenderName();
        onBind(activity, message, position);
        bindMessage(activity, message, position);
        bindData(activity, message, position);
        updateWatermark();
    }

    /** A received message in a group shows its sender's name above the bubble. */
    private void bindSenderName() {
        View nameView = rootView == null ? null : rootView.findViewById(R.id.chatting_user_tv);
        if (!(nameView instanceof TextView)) {
            return;
        }
        boolean show = !isMine && groupChat && !TextUtils.isEmpty(getSenderDescription());
        nameView.setVisibility(show ? View.VISIBLE : View.GONE);
        ((TextView) nameView).setText(show ? getSenderDescription() : "");
    }

    @Override
    public void setMessage(Message message) {
        super.setMessage(message);
        this.replyMessage = message;
        this.currentMessage = message;
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
        this.hostActivity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The frame layout of the row: sent or received, by the row's bubble type. */
    public int getItemLayoutRes() {
        return isMine ? BubbleLayouts.getToLayout(chatBubbleType) : BubbleLayouts.getFromLayout(chatBubbleType);
    }

    /** Same as {@link #getItemLayoutRes()}. */
    public int getLayoutId() {
        return getItemLayoutRes();
    }

    /** The layout inflated into the bubble; 0 when the frame holds the content itself. */
    public int getContentLayoutRes() {
        return 0;
    }

    /** The stub in the frame that the content layout replaces. */
    public int getViewStubId() {
        return R.id.chatting_content_view_stub;
    }

    /** Looks up the row's views once its view exists. */
    public void onInitView(Activity activity, View view) {
    }

    public void initViews(Activity activity, View view) {
    }

    public void onViewCreated(Activity activity, View rootView) {
    }

    /** Shows the message in the row. */
    public void onBind(Activity activity, Message message, int position) {
    }

    public void bindMessage(Activity activity, Message message, int position) {
    }

    public void bindData(Activity activity, Message message, int position) {
    }

    /** Binds the row's message again, e.g. after its content changed. */
    public void rebind() {
        if (activity != null && message != null) {
            bindData(activity, currentUid, message, position);
        }
    }

    @Override
    public void prepareForReuse() {
        super.prepareForReuse();
        onViewRecycled();
        onRecycle();
    }

    /** Called before the row is reused for another message. */
    public void onViewRecycled() {
    }

    public void onRecycle() {
    }

    /** The key of the row's view type: holders of the same key can be reused for each other. */
    public String getTypeKey() {
        return getCardPrefix() + getClass().getName() + (isMine ? "_to" : "_from") + getCardSuffix();
    }

    public String getCardPrefix() {
        return "";
    }

    public String getCardSuffix() {
        return "";
    }

    /** Shows the watermark over the row's content; rows without one do nothing. */
    public void updateWatermark() {
    }

    /** Draws the bubble background for the row's side and its place in a run of messages. */
    public void updateBubbleBackground() {
        if (bubbleView == null || activity == null) {
            return;
        }
        BubbleInfo info = new BubbleInfo();
        info.sequence = messageSequence;
        info.messageSequence = messageSequence;
        info.isMine = isMine;
        info.selectMode = selectMode;
        info.fullWidth = fullWidth;
        ViewCompat.setBackground(bubbleView, ChatBubbleDrawables.getBubbleDrawable(activity, isMine, false, info));
    }

    /** The row's place in a run of messages from the same sender changed. */
    public void onSequenceChanged(MessageSequence sequence) {
        setMessageSequence(sequence);
        updateBubbleBackground();
    }

    /** The gray (quiet) mode of the page changed. */
    public void onModeChanged(boolean grayMode) {
        refreshCardStyle();
    }

    /** Redraws the content's look (background, corners) after a style change. */
    public void refreshCardStyle() {
        updateBubbleBackground();
    }

    /** Shows the link card of the row's message again; rows without one do nothing. */
    public void refreshLinkCard() {
    }

    /** Lets the bubble take the whole width of the list, or fit its content. */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        View bubble = contentLayout;
        if (bubble != null && bubble.getLayoutParams() != null) {
            bubble.getLayoutParams().width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            bubble.requestLayout();
        }
    }

    /** The drawn bubble replaces the static background. */
    public boolean useCustomBubble() {
        return bubbleStyle.enabled;
    }

    public boolean isCustomBubble() {
        return useCustomBubble();
    }

    /** Sent rows sit at the end of the line. */
    public boolean isAlignedToEnd() {
        return isMine;
    }

    public boolean isMineMessage() {
        return isMine;
    }

    /** The row's message was sent by the current user. */
    public boolean isSentByMe() {
        return message != null && currentUid != 0 ? message.senderId() == currentUid : isMine;
    }

    /** The page does not allow screenshots, so its content must not be copied out of it either. */
    public boolean isScreenshotForbidden() {
        return activity != null && activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /** Whether the row's message shows a translation. */
    public boolean hasTranslation() {
        return false;
    }

    /** Whether a reply can quote the row's content. */
    public boolean isQuoteEnabled() {
        return false;
    }

    /** Whether a long press on the row opens the message menu. */
    public boolean isMenuSupported() {
        return true;
    }

    /** Height (px) the row adds around its content. */
    public int getExtraHeight() {
        return 0;
    }

    /** Width (px) the row's content may take. */
    public int getContentWidth(Activity activity) {
        return activity.getResources().getDimensionPixelSize(R.dimen.chat_item_max_width);
    }

    /** Width (px) a translation below the content may take. */
    public int getTranslateWidth() {
        Context context = activity != null ? activity : ResourceUtils.getContext();
        return context.getResources().getDimensionPixelSize(R.dimen.chat_item_max_width) - 2 * bubbleHorizontalPadding;
    }

    public View getContentView() {
        return contentView;
    }

    /** The text view of the content; null for rows without one. */
    public TextView getContentTextView() {
        return null;
    }

    public TextView getTextView() {
        return getContentTextView();
    }

    /** The text of the content, for menus and accessibility. */
    public String getContentText() {
        return "";
    }

    public String getContentDescriptionText() {
        return getContentText();
    }

    /** A view beside the content (a card, a translation) described on its own; null by default. */
    public View getExtraView() {
        return null;
    }

    public View getExtraContentView() {
        return getExtraView();
    }

    /** What accessibility reads for the row. */
    public String getAccessibilityText() {
        return getMessageDescription();
    }

    public String getAccessibilityDescription() {
        return getAccessibilityText();
    }

    /** The text of the view, for accessibility; empty for none. */
    public String getAccessibilityText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }

    @Override
    public String getMessageDescription() {
        return getContentDescriptionText();
    }

    /** The time the row's message was sent, as the device shows times. */
    public String getTimeText() {
        if (message == null) {
            return "";
        }
        Context context = activity != null ? activity : ResourceUtils.getContext();
        return DateFormat.getTimeFormat(context).format(new Date(message.createdAt()));
    }

    public String getSenderName() {
        return getSenderDescription();
    }

    /** Where a reply detail is opened from: the kind of row (chat, topic or thread). */
    public String getReplySource() {
        return chatBubbleType == null ? "chat" : chatBubbleType.name().toLowerCase(Locale.ROOT);
    }

    /** The domain name of the page, reported with what the row opens. */
    public String getConversationIdForReport() {
        return DDDomain.getDomain(activity);
    }

    public Conversation getConversation() {
        if (conversationCache != null) {
            return conversationCache;
        }
        return message == null ? null : message.conversation();
    }

    public int getDimen(int resId) {
        Context context = activity != null ? activity : ResourceUtils.getContext();
        return context.getResources().getDimensionPixelSize(resId);
    }

    public String getStringRes(int resId) {
        Context context = activity != null ? activity : ResourceUtils.getContext();
        return context.getString(resId);
    }

    public void setViewBackground(View view, Drawable background) {
        if (view != null) {
            ViewCompat.setBackground(view, background);
        }
    }

    /** Sets the content's background; null removes it. */
    public void setContentBackground(View view, Drawable background) {
        setViewBackground(view, background);
    }

    /** Hands a tap on the row to the item click listener. */
    public void performItemClick() {
        if (itemClickListener != null) {
            itemClickListener.onClick(rootView);
        }
    }

    /** Before a long message folds, the list is scrolled so the row starts at its top, if above. */
    @Override
    public void prepareLongMessageFoldCollapse(View holder) {
        if (listView instanceof ListView && rootView != null && rootView.getTop() < 0) {
            ((ListView) listView).setSelectionFromTop(position, 0);
        }
    }

    /** Adds the footer at the bottom of the folded text's container. */
    @Override
    public void bindLongMessageFoldFooter(View holder, boolean expand, Runnable onExpand) {
        if (holder instanceof ViewGroup) {
            addFoldFooter((ViewGroup) holder, expand, onExpand);
        }
    }

    /** Adds the footer below a folded card, outside the card's clipped height. */
    @Override
    public void bindLongMessageCardFoldFooter(View holder, boolean expand, Runnable onExpand) {
        if (holder == null) {
            return;
        }
        if (holder.getParent() instanceof ViewGroup) {
            addFoldFooter((ViewGroup) holder.getParent(), expand, onExpand);
        } else if (holder instanceof ViewGroup) {
            addFoldFooter((ViewGroup) holder, expand, onExpand);
        }
    }

    @Override
    public void unbindLongMessageFoldFooter(View holder) {
        if (foldFooter != null && foldFooter.getParent() instanceof ViewGroup) {
            ((ViewGroup) foldFooter.getParent()).removeView(foldFooter);
        }
    }

    private void addFoldFooter(ViewGroup container, boolean expand, Runnable onExpand) {
        unbindLongMessageFoldFooter(container);
        TextView footer = foldFooter;
        if (footer == null) {
            footer = new TextView(container.getContext());
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            foldFooter = footer;
        }
        footer.setText(expand ? R.string.dt_im_long_message_fold : R.string.dt_im_long_message_unfold);
        footer.setOnClickListener(v -> {
            if (onExpand != null) {
                onExpand.run();
            }
        });
        container.addView(footer);
    }
    /**
     * A single tap on the row that the row takes for itself before the item's click (a row with
     * a text selection ends it); the base takes none.
     */
    public boolean interceptSingleTap() {
        return false;
    }

    /** Every touch of the row's content, before its gestures: a press elsewhere ends a text selection. */
    public void onTouchForSelection(android.view.MotionEvent event) {
        if (event != null && event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            unnamed.ChatSessionManager.getInstance().dismissPanels();
        }
    }
}
