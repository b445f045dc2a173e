package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

import unnamed.BaseMsgViewModel;
import unnamed.Logger;
import unnamed.ChatMsgContext;
import unnamed.InitParam;
import unnamed.MessageUtils;
import unnamed.NameUtils;
import unnamed.R;

/**
 * Base of every row of the chat page's message list. A row is a frame (avatar, sender name and a
 * content container, from the row layout the holder's create method inflates) with the holder's
 * own content layout ({@link #getLayoutRes()}) inflated into the container by
 * {@link #inflateContentView(int)}; the views are then looked up once in {@link #initView(View)} /
 * {@link #bindItemViews(View)}. The list binds a message's view model with
 * {@link #bind(BaseMsgViewModel, int)}, which sets the row's message and calls
 * {@link #bindItem(BaseMsgViewModel)}; a recycled row is reset by {@link #onRecycled()}.
 */
public abstract class AbsChatRVViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = "AbsChatRVViewHolder";

    /** Where the rows log: to the app log under the rows' tag. */
    public static final class RowLogger {
        public void info(String message) {
            Logger.i(TAG, message);
        }

        public void error(String message) {
            Logger.e(TAG, message);
        }
    }

    public static final RowLogger logger = new RowLogger();

    public static void log(String message) {
        logger.info(message);
    }

    /** The area of a bubble that shows the message a reply quotes. */
    public static class QuoteHelper {
        private View quoteView;
        private boolean quoteMode;

        /** Looks up the quote area of the row; a row without one never shows a quote. */
        public void attach(View root) {
            quoteView = root == null ? null : root.findViewById(R.id.ll_quote_area);
        }

        /** Shows the quote area when the message quotes another one. */
        public void bind(Message message) {
            quoteMode = message != null && (MessageUtils.isReplyMessage(message) || MessageUtils.isRichTextReply(message));
            if (quoteView != null) {
                quoteView.setVisibility(quoteMode ? View.VISIBLE : View.GONE);
            }
        }

        public boolean hasQuote() {
            return quoteMode && quoteView != null;
        }

        public boolean isVisible() {
            return quoteView != null && quoteView.getVisibility() == View.VISIBLE;
        }

        public boolean isQuoteMode() {
            return quoteMode;
        }

        public void setOffsets(int left, int top, int right, int bottom) {
            if (quoteView != null && quoteView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) quoteView.getLayoutParams();
                params.setMargins(left, top, right, bottom);
                quoteView.setLayoutParams(params);
            }
        }

        public void setContentPadding(int left, int top, int right, int bottom) {
            if (quoteView != null) {
                quoteView.setPadding(left, top, right, bottom);
            }
        }

        public void setPadding(int left, int top, int right, int bottom) {
            setContentPadding(left, top, right, bottom);
        }
    }

    public final InitParam initParam;
    public final InitParam holderParam;
    public final ChatMsgContext msgContext;
    public final ChatMsgContext listContext;
    public final DingtalkBaseActivity activity;
    public final AbsChatViewHolder.ChatBubbleType bubbleType;
    public final QuoteHelper quoteHelper = new QuoteHelper();
    public ChatMsgPageType pageType = ChatMsgPageType.Default;
    public Conversation conversation;
    /** The message of the bound row; null until the first bind. */
    public Message message;
    /** The view model of the bound row; null until the first bind. */
    public BaseMsgViewModel chatItem;
    public OnItemListener itemListener;
    /** Where the message stands in a run of messages from the same sender; null when runs are off. */
    public MessageSequence messageSequence;
    /** Whether the row reacts to taps; off while the list is in multi-select mode. */
    public boolean enabledFlag = true;
    /** Whether a long text is shown folded with a footer to unfold it. */
    public boolean isLongMessageFoldable;
    public int boundPosition = RecyclerView.NO_POSITION;

    public ImageView avatarView;
    public TextView nameView;
    /** The time shown above the row, when the row shows one. */
    public TextView timeView;
    /** The bubble: the view the content layout was inflated as. */
    public View bubbleView;
    /** The text of the bubble, when the content has one. */
    public TextView chattingContentView;
    /** The row's container around the bubble, when the layout has one. */
    public LinearLayout containerLayout;
    /** The container the content layout is inflated into. */
    public ViewGroup contentViewContainer;
    public View bubbleContainer;
    public View contentGroup;

    private TextView foldFooter;

    public AbsChatRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(itemView);
        this.initParam = initParam;
        this.holderParam = initParam;
        this.msgContext = initParam.getChatContext();
        this.listContext = msgContext;
        this.activity = msgContext == null ? null : msgContext.activity;
        this.bubbleType = initParam.getChatBubbleType();
        this.conversation = msgContext == null ? null : msgContext.getConversation();
    }

    /** The content layout of the row; 0 when the row layout holds the content itself. */
    public int getLayoutRes() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    /**
     * Inflates the content layout into the row's content container (or into the row itself, when
     * the row has no container) and looks up the row's views.
     */
    public void inflateContentView(int layoutRes) {
        if (layoutRes != 0) {
            View stub = itemView.findViewById(R.id.chatting_content_view_stub);
            if (stub instanceof ViewStub) {
                ViewStub contentStub = (ViewStub) stub;
                contentStub.setLayoutResource(layoutRes);
                bubbleView = contentStub.inflate();
            } else {
                View container = itemView.findViewById(R.id.chatting_content_layout);
                ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container
                        : itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
                if (parent != null) {
                    bubbleView = LayoutInflater.from(itemView.getContext()).inflate(layoutRes, parent, false);
                    parent.addView(bubbleView);
                }
            }
        }
        initView(itemView);
        onBindView(itemView);
    }

    /** Looks up the row's views once, after the content has been inflated. */
    public void initView(View view) {
        bindItemViews(view);
        initItemView(view);
        initViews(view);
    }

    /** Looks up the holder's own views, after the frame's. */
    public void initItemView(View view) {
    }

    public void initViews(View view) {
    }

    /** The container the content was inflated into. */
    public ViewGroup getContentContainer() {
        return contentViewContainer;
    }

    /** Finds the frame's views: avatar, name, container, bubble and its text. */
    public void bindItemViews(View view) {
        avatarView = view.findViewById(R.id.chattting_avatar);
        nameView = view.findViewById(R.id.chatting_user_tv);
        timeView = view.findViewById(R.id.chatting_time_tv);
        View container = view.findViewById(R.id.chatting_content_layout);
        if (container instanceof ViewGroup) {
            contentViewContainer = (ViewGroup) container;
        }
        if (container instanceof LinearLayout) {
            containerLayout = (LinearLayout) container;
        }
        if (bubbleView == null) {
            View bubble = view.findViewById(R.id.chatting_content);
            bubbleView = bubble != null ? bubble : contentViewContainer;
        }
        bubbleContainer = view.findViewById(R.id.chat_bubble_container);
        contentGroup = bubbleView;
        View text = view.findViewById(R.id.chatting_content_tv);
        if (text instanceof TextView) {
            chattingContentView = (TextView) text;
        }
        quoteHelper.attach(view);
        if (bubbleView != null) {
            bubbleView.setOnLongClickListener(v -> performItemLongClick());
        }
    }

    /** Runs once after the views are looked up. */
    public void onBindView(View convertView) {
    }

    /** Binds the view model of the row at the position. */
    public final void bind(BaseMsgViewModel viewModel, int position) {
        boundPosition = position;
        chatItem = viewModel;
        message = viewModel == null ? null : viewModel.getMessage();
        if (viewModel != null && viewModel.getPageType() != null) {
            pageType = viewModel.getPageType();
        }
        if (message != null && message.conversation() != null) {
            conversation = message.conversation();
        }
        if (viewModel != null) {
            bindItem(viewModel);
            bindFooterState();
        }
        onBindComplete();
    }

    /** Shows the view model; the base shows the sender and the bubble. */
    public void bindItem(BaseMsgViewModel viewModel) {
        bindSender();
        bindBubbleBackground();
        bindQuoteHelper();
        updateContentDescriptionOnly();
    }

    /** Draws the bubble's footer (reactions, read state) for the bound message; the base has none. */
    public void bindFooterState() {
    }

    /** Runs after every bind. */
    public void onBindComplete() {
    }

    private void bindSender() {
        boolean self = isSelfMessage();
        if (nameView != null) {
            boolean showName = !self && conversation != null && conversation.isGroupChat();
            nameView.setVisibility(showName ? View.VISIBLE : View.GONE);
            if (showName) {
                nameView.setText(getSenderName());
            }
        }
        if (avatarView != null) {
            avatarView.setVisibility(initParam.isShowAvatar() ? View.VISIBLE : View.GONE);
        }
    }

    /** True for a message the current user sent. */
    public boolean isSelfMessage() {
        return message != null ? MessageUtils.isSentByMe(message) : initParam.isOutgoing();
    }

    /** True when the row is drawn on the right side (the user's own messages). */
    public boolean isAvatarOnRight() {
        return isSelfMessage();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public OnItemListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMessageSequence(MessageSequence messageSequence) {
        this.messageSequence = messageSequence;
    }

    /** The row's root view. */
    public View getItemRootView() {
        return itemView;
    }

    /** Flashes the row to point it out, e.g. after jumping to its message. */
    public void blink() {
        final View view = itemView;
        view.animate().cancel();
        view.setAlpha(1f);
        view.animate().alpha(0.3f).setDuration(250L)
                .withEndAction(() -> view.animate().alpha(1f).setDuration(250L)
                        .withEndAction(() -> view.animate().alpha(0.3f).setDuration(250L)
                                .withEndAction(() -> view.animate().alpha(1f).setDuration(250L))));
    }

    public String getSenderName() {
        if (message == null) {
            return "";
        }
        String name = NameUtils.getSenderName(msgContext, activity, message);
        return name == null ? "" : name;
    }

    /** The text the row shows, for copying and accessibility. */
    public String getMessageText() {
        if (chattingContentView != null && chattingContentView.getText() != null) {
            return chattingContentView.getText().toString();
        }
        return "";
    }

    public String buildContentDescription() {
        String sender = getSenderName();
        String text = getMessageText();
        return TextUtils.isEmpty(sender) ? text : sender + " " + text;
    }

    /** Sets the row's accessibility text from what it shows now. */
    public void updateContentDescriptionOnly() {
        View target = bubbleView != null ? bubbleView : itemView;
        target.setContentDescription(buildContentDescription());
    }

    public String getStringRes(int resId) {
        return itemView.getContext().getString(resId);
    }

    public int getDimensionPixelSize2(int resId) {
        return itemView.getResources().getDimensionPixelSize(resId);
    }

    public int getColor2(int resId) {
        return itemView.getContext().getColor(resId);
    }

    public int getScreenWidth() {
        return itemView.getResources().getDisplayMetrics().widthPixels;
    }

    /** The widest a bubble may be. */
    public int getMaxWidth() {
        Resources res = itemView.getResources();
        int max = res.getDimensionPixelSize(R.dimen.chat_item_max_width);
        return Math.min(max, getScreenWidth());
    }

    public void applyBubbleBackground(View view, Drawable drawable) {
        if (view != null) {
            ViewCompat.setBackground(view, drawable);
        }
    }

    public void setBubbleBackground(View view, Drawable drawable) {
        applyBubbleBackground(view, drawable);
    }

    /** Whether the conversation is a special one (file helper, system notices) with plain rows. */
    public boolean isSpecialConversation() {
        return conversation != null && ConversationUtils.isSpecialConversation(conversation);
    }

    /** Whether the user may act on the message (open, forward); not in a secret chat. */
    public boolean canOperate() {
        return msgContext == null || msgContext.config == null || !msgContext.config.isSecretChat();
    }

    /** Whether the row marks its message read when it is shown or played. */
    public boolean isMarkReadEnabled() {
        return message != null && !isSelfMessage();
    }

    /** Marks the message read, once, when it was not. */
    public void markMessageRead(Message target) {
        if (target != null && !target.iHaveRead()) {
            target.read();
        }
    }

    public void setMarkRead(Message target) {
        markMessageRead(target);
    }

    public void markAsRead(Message target) {
        markMessageRead(target);
    }

    /** Draws the bubble's background; the base leaves the layout's own. */
    public void bindBubbleBackground() {
    }

    /** Draws the background of a bubble that quotes another message. */
    public void bindReplyBackground() {
        bindBubbleBackground();
    }

    /** Shows or hides the quote area for the bound message. */
    public void bindQuoteHelper() {
        quoteHelper.bind(message);
    }

    public void refreshBubbleStyle() {
        bindBubbleBackground();
    }

    public void updateBubbleBackground() {
        bindBubbleBackground();
    }

    /** Whether the bubble shows a footer (reactions, read state) below its content. */
    public boolean isBubbleFooterEnabled() {
        return false;
    }

    /** Whether the row shows the message time above it; rows may refuse it. */
    public boolean shouldShowMsgTime(boolean showMsgTime) {
        return showMsgTime;
    }

    /** Whether the row shows the extras around its bubble (read state, reactions). */
    public boolean shouldShowBubbleExtra() {
        return true;
    }

    /** Whether the text of the row may be selected. */
    public boolean isSelectionEnabled() {
        return msgContext == null || !msgContext.selectionDisabled;
    }

    public boolean canShowTranslateMenu() {
        return false;
    }

    /** Shows or hides what only shows in multi-select mode. */
    public void updateSelectVisibility() {
    }

    /** Moves the row sideways while the user swipes it to reply. */
    public void updateTranslationOffset(float offset) {
        itemView.setTranslationX(offset);
    }

    /**
     * Adds the footer that unfolds a folded long text at the bottom of the container; a tap on it
     * runs the action.
     */
    public void bindLongMessageFoldFooter(ViewGroup container, boolean expandable, Runnable onClick) {
        if (container == null) {
            return;
        }
        unbindLongMessageFoldFooter(container);
        if (!expandable) {
            return;
        }
        TextView footer = foldFooter;
        if (footer == null) {
            footer = new TextView(container.getContext());
            footer.setText(R.string.dt_im_long_message_unfold);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            foldFooter = footer;
        }
        footer.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
        container.addView(footer);
    }

    public void unbindLongMessageFoldFooter(ViewGroup container) {
        if (container != null && foldFooter != null && foldFooter.getParent() == container) {
            container.removeView(foldFooter);
        }
    }

    private boolean performItemLongClick() {
        return enabledFlag && itemView.performLongClick();
    }

    @Override
    public void onClick(View v) {
    }

    /** Clears what a bind set, before the row shows another message. */
    public void resetBinding() {
        itemView.setTranslationX(0f);
    }

    /** The row left the screen and may be reused for another message. */
    public void onRecycled() {
        onRecycle();
        resetBinding();
        boundPosition = RecyclerView.NO_POSITION;
    }

    /** Lets go of what the holder started for the message it showed (downloads, timers). */
    public void onRecycle() {
    }

    /** The list is released; the row lets go of what it holds. */
    public void release() {
        chatItem = null;
        message = null;
    }
}
