package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.domain.DDDomain;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState;
import com.alibaba.android.dingtalkim.imtools.MessageCountDownManager;
import com.alibaba.android.dingtalkim.chat.msgtail.MsgTailManager;
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldHost;
import com.alibaba.android.dingtalkim.thread.message.MessageThreadChatArchitecture;
import com.alibaba.android.dingtalkim.thread.message.MessageThreadReplySection;
import com.alibaba.android.dingtalkim.thread.view.ConvThreadReplyMsgAdapter;

import unnamed.AiEmotionFooterProxy;
import unnamed.BaseMsgViewModel;
import unnamed.BubbleInfo;
import unnamed.ConvThreadHelper;
import unnamed.ConversationUtil;
import unnamed.FeatureSwitch2;
import unnamed.ImGrayConfig;
import unnamed.InitParam;
import unnamed.MessageThreadFilter;
import unnamed.R;
import unnamed.ThreadFeatures;
import unnamed.UserMsgViewModel;

/**
 * Base of the chat list rows that show a message sent by a person (text, pictures, voice, cards
 * ...), as opposed to system rows: such a row has a content view (the bubble) and a long press on
 * it opens the message's menu.
 */
public abstract class AbsUserMsgRVViewHolder extends AbsChatRVViewHolder implements LongMessageFoldHost {

    /** The least room (dp) below a bubble's content, clear of its rounded bottom corners. */
    public static final int BUBBLE_BOTTOM_PADDING_DP = 4;

    /** The view holding the message's content (its bubble); null until the row's views are bound. */
    public View messageContentView;

    /**
     * The scene of the list the row is shown in (ChatAdapterHelper.LIST_SCENE_*): 0 for a plain
     * chat, LIST_SCENE_GROUP_ORDER where a group's messages are listed in send order.
     */
    public int listScene;

    /** The row is in a group and topic groups are on; set on every bind. */
    public boolean isTopicGroup;

    /** The replies section of a message thread, and the list of a thread's latest replies; made for the first root shown. */
    private MessageThreadReplySection messageThreadSection;
    private RecyclerView threadReplyList;

    /** The view model whose sender profile the row waits for, and the listener it gave it. */
    private UserMsgViewModel profileModel;
    private Function1<UserProfileObject, Unit> profileListener;

    public AbsUserMsgRVViewHolder(InitParam initParam, View itemView) {
        super(initParam, itemView);
    }

    /** A person's message is shown by {@link #bindViewModel(UserMsgViewModel)}. */
    @Override
    public void bindItem(BaseMsgViewModel viewModel) {
        super.bindItem(viewModel);
        isTopicGroup = conversation != null && conversation.isGroupChat() && ImGrayConfig.isTopicGroup();
        if (viewModel instanceof UserMsgViewModel) {
            bindViewModel((UserMsgViewModel) viewModel);
        }
    }

    /**
     * Shows the message of the view model; the base keeps the bubble as the content view and
     * lets the row fit its layout to a thread.
     */
    public void bindViewModel(UserMsgViewModel viewModel) {
        if (bubbleView != null) {
            messageContentView = bubbleView;
        }
        adjustThreadLayout(viewModel);
        bindThreadReplies(viewModel);
        bottomPaddingEnabled();
        listenForProfile(viewModel);
        onWatermarkBind();
    }

    /**
     * Under the root of a thread, outside the thread's own page: in a group with message threads
     * the message thread's replies section for the kinds it shows, else the thread's latest
     * replies; a tap on either opens the thread.
     */
    private void bindThreadReplies(UserMsgViewModel viewModel) {
        boolean root = ConversationUtil.isThreadRootMessage(message) && msgContext != null
                && !ConvThreadHelper.INSTANCE.isThreadConversation(msgContext.getConversation());
        boolean messageThread = root && ThreadFeatures.isThreadSupported(conversation)
                && MessageThreadFilter.INSTANCE.isSupportedThreadMessage(message, MessageThreadChatArchitecture.CHAT_V2);
        if (messageThread && messageThreadSection == null) {
            messageThreadSection = new MessageThreadReplySection(activity, MessageThreadChatArchitecture.CHAT_V2,
                    () -> !enabledFlag, isGone -> { }, new MessageThreadReplyLongClick(this, itemView), new MessageThreadReplyClick(this));
        }
        if (messageThread) {
            messageThreadSection.bind(itemView, messageContentView, null, message);
        } else if (messageThreadSection != null) {
            messageThreadSection.unbind();
        }
        boolean replies = root && !messageThread && message.getConvThread().getMsgCount() > 0;
        if (replies && threadReplyList == null && bubbleContainer != null && bubbleContainer.getParent() instanceof ViewGroup) {
            threadReplyList = new RecyclerView(activity);
            threadReplyList.setLayoutManager(new LinearLayoutManager(activity));
            ((ViewGroup) bubbleContainer.getParent()).addView(threadReplyList,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (threadReplyList != null) {
            threadReplyList.setVisibility(replies ? View.VISIBLE : View.GONE);
            ConvThreadReplyMsgAdapter adapter = replies ? new ConvThreadReplyMsgAdapter(conversation, activity) : null;
            if (adapter != null) {
                adapter.setViewModel(viewModel);
            }
            threadReplyList.setAdapter(adapter);
        }
    }

    /**
     * Gives the bubble room below its content (BUBBLE_BOTTOM_PADDING_DP at least), so the last
     * line clears the bubble's rounded bottom corners. Rows whose bubble needs none override it.
     */
    public void bottomPaddingEnabled() {
        View bubble = bubbleView;
        if (bubble == null) {
            return;
        }
        float density = bubble.getResources().getDisplayMetrics().density;
        int bottom = Math.round(BUBBLE_BOTTOM_PADDING_DP * density);
        if (bubble.getPaddingBottom() < bottom) {
            bubble.setPadding(bubble.getPaddingLeft(), bubble.getPaddingTop(), bubble.getPaddingRight(), bottom);
        }
    }

    /**
     * Hands the sender's profile to onUserProfileBound once the view model has it (at once when
     * it is loaded), as long as the row still shows that view model.
     */
    private void listenForProfile(final UserMsgViewModel viewModel) {
        if (profileModel != null && profileListener != null) {
            profileModel.removeProfileListener(profileListener);
        }
        profileModel = viewModel;
        profileListener = profile -> {
            if (chatItem == viewModel && profile != null) {
                onUserProfileBound(profile);
            }
            return Unit.INSTANCE;
        };
        viewModel.addProfileListener(profileListener);
    }

    /** The sender's profile of the bound message is known; rows showing it override this. */
    public void onUserProfileBound(UserProfileObject userProfile) {
    }

    /** The tail manager of the row's messages; rows without a tail have none. */
    public MsgTailManager createMsgTailManager() {
        return null;
    }

    /** Whether the row shows a tail under its bubble. */
    public boolean isMsgTailEnabled() {
        return false;
    }

    /** Nothing to prepare before a folded long content collapses; rows that animate override this. */
    @Override
    public void prepareLongMessageFoldCollapse(View holder) {
    }

    @Override
    public void bindLongMessageFoldFooter(View holder, boolean expand, Runnable onExpand) {
        if (holder instanceof ViewGroup) {
            bindLongMessageFoldFooter((ViewGroup) holder, !expand, onExpand);
        }
    }

    /** A folded card gets the same unfold footer as a folded text. */
    @Override
    public void bindLongMessageCardFoldFooter(View holder, boolean expand, Runnable onExpand) {
        bindLongMessageFoldFooter(holder, expand, onExpand);
    }

    @Override
    public void unbindLongMessageFoldFooter(View holder) {
        if (holder instanceof ViewGroup) {
            unbindLongMessageFoldFooter((ViewGroup) holder);
        }
    }

    /** Runs after each bind so that rows can draw the message's watermark; the base draws none. */
    public void onWatermarkBind() {
    }

    /** Whether the content spans the whole row instead of sitting in a bubble. */
    public boolean isFullWidthContent() {
        return false;
    }

    /** Whether the row is laid out at full width (media rows may turn this off). */
    public boolean showFullWidth() {
        return isFullWidthContent();
    }

    /** The list the row is shown in (where a text selection over the row is drawn). */
    public ViewGroup getListContainer() {
        return initParam.getParent();
    }

    /** What the bubble of this row is drawn from: its style, place in a run, side and sender. */
    public BubbleInfo createBubbleParams() {
        BubbleInfo info = new BubbleInfo();
        info.bubbleStyle = ChatAdapterHelper.getBubbleStyle(this);
        info.position = ChatAdapterHelper.getBubblePosition(this);
        info.sequence = messageSequence;
        info.messageSequence = messageSequence;
        boolean right = isAvatarOnRight();
        info.avatarOnRight = right;
        info.isAvatarOnRight = right;
        info.isMine = isSelfMessage();
        return info;
    }

    /**
     * Undoes the fold of a long message in container: the unfold footer goes and the container
     * takes its natural height again.
     */
    public void resetFoldContainer(ViewGroup container) {
        if (container == null) {
            return;
        }
        unbindLongMessageFoldFooter(container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(params);
        }
    }

    /**
     * A press on the content (a video's cover) shows on its play button too: the button is drawn
     * pressed and dimmed while the finger is down. The touch goes on to the content's own click.
     */
    public void bindPlayButtonTouch(View content, final View playButton) {
        if (content == null || playButton == null) {
            return;
        }
        content.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    playButton.setPressed(true);
                    playButton.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    playButton.setPressed(false);
                    playButton.setAlpha(1f);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /** The width (px) the content may take; the base allows the bubble's maximum width. */
    public int getContentWidth() {
        return getMaxWidth();
    }

    /**
     * Fits the row's layout to the thread the message is shown in (root or reply); rows whose
     * content has a width of its own override it. The base layout needs no change.
     */
    public void adjustThreadLayout(UserMsgViewModel viewModel) {
    }

    /** Redraws the content's style (the bubble's background) after a theme or mode change. */
    public void refreshContentStyle() {
        bindBubbleBackground();
    }

    /**
     * The list entered or left picking messages; with forceWide the content may take the full
     * row width. The base updates the pick box.
     */
    public void updateSelectVisibility(boolean forceWide) {
        updateSelectVisibility();
    }

    /** Whether the row starts folded (only rows with a translation or a long text fold). */
    public boolean shouldShowCollapsed() {
        return false;
    }

    /** Whether the row is wider than a plain bubble (cards, markdown), with room for a footer. */
    public boolean isWideLayout() {
        return false;
    }

    /**
     * A long press on the message at the screen point (x, y), from the given view: it is handed
     * to the row's root view, whose long click opens the message menu there. Returns whether the
     * press was handled.
     */
    public boolean handleLongClick(View view, float x, float y) {
        View root = getItemRootView();
        if (root == null) {
            root = view;
        }
        if (root == null) {
            return false;
        }
        if (x > 0f || y > 0f) {
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            return root.performLongClick(x - location[0], y - location[1]);
        }
        return root.performLongClick();
    }

    /** The name of the domain the row's page runs in (the standard domain when it names none). */
    public String getUserNickExtensionOf() {
        return DDDomain.getDomain(activity);
    }
    /** The row's status tip (translation state) and its text; null until initTipsView found them. */
    public View tipsView;
    public TextView msgStatusTipView;

    /** Looks up the status tip of the row's layout (once); a layout without one leaves both null. */
    public void initTipsView() {
        if (msgStatusTipView != null) {
            return;
        }
        View tip = itemView.findViewById(R.id.chatting_translate_status_tv_v2);
        if (tip instanceof TextView) {
            msgStatusTipView = (TextView) tip;
            tipsView = tip.getParent() instanceof View ? (View) tip.getParent() : tip;
        }
    }

    /** Opens the message menu for a long press on view at (x, y); returns whether it opened. */
    public boolean showMessageMenu(View view, float x, float y) {
        return handleLongClick(view, x, y);
    }

    /**
     * Makes the image take touches without reacting to them (a media row whose message is still
     * being sent); the base sets no listener.
     */
    public void setTouchConsumer(ImageView imageView) {
    }

    /** Starts the burn countdown of a message the row just showed as read. */
    public void startCountDown(MessageCountDownManager.CountDown countDown) {
        if (countDown != null) {
            countDown.start();
        }
    }
    /** A drawable the row's content gets as its bubble instead of a generated one; null for none. */
    public android.graphics.drawable.Drawable bubbleDrawable;

    private boolean swipeLocked;
    private AiEmotionFooterProxy aiEmotionFooterProxy;

    /** Same as {@link #handleLongClick(View, float, float)}. */
    public boolean handleTouchLongClick(View view, float x, float y) {
        return handleLongClick(view, x, y);
    }

    /** Whether a tap on the bubble does anything (the bubble's own click). */
    public boolean isBubbleClickEnabled() {
        return true;
    }

    /**
     * Whether the row's content is shown in full: always outside thread pages; on a thread page,
     * once the user unfolded the long content.
     */
    public boolean isThreadExpanded() {
        return !ConvThreadHelper.INSTANCE.isThreadPage(pageType) || LongMessageFoldState.isExpandedState(message);
    }

    /** Whether a tap on a bubble shows the message's time in it (the bubble time switch). */
    public boolean isBubbleTimeEnabled() {
        return FeatureSwitch2.isBubbleTimeOnTapEnabled();
    }

    /** Whether the row is a reply shown on a thread's detail page (not the thread's first message). */
    public boolean isReplyInThreadDetail() {
        return pageType == ChatMsgPageType.ConvThreadDetails && chatItem != null && !chatItem.isThreadRoot();
    }

    /** A tap on the row's content outside its text: the content's own click runs, when the bubble takes taps. */
    public boolean handleContentClick() {
        if (!isBubbleClickEnabled()) {
            return false;
        }
        View content = messageContentView != null ? messageContentView : bubbleView;
        return content != null && content.performClick();
    }

    /** Keeps the list from taking the current gesture as a swipe (while a tap is being handled). */
    public void lockSwipe() {
        swipeLocked = true;
        if (itemView.getParent() != null) {
            itemView.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public void resetSwipe() {
        swipeLocked = false;
        if (itemView.getParent() != null) {
            itemView.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    public boolean isSwipeLocked() {
        return swipeLocked;
    }

    /** Whether the row shows emotion replies under its bubble (then it has no assistant footer). */
    public boolean hasEmojiFooter() {
        return false;
    }

    /** The footer of suggested emotion replies of a wide row, made on first use. */
    public AiEmotionFooterProxy getAiEmotionFooterProxy() {
        if (aiEmotionFooterProxy == null) {
            aiEmotionFooterProxy = new AiEmotionFooterProxy();
        }
        return aiEmotionFooterProxy;
    }
}
