/*
 * Declares the message list service, which covers loading pages and history, anchoring to a
 * message, scrolling to the bottom, list padding, adapter refresh and multi-select. Most
 * operations take a ChatMsgPageType, so one service addresses several message lists, and some also
 * have an overload without the type. Scroll and change requests often carry a caller or tag
 * string.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequenceAvatarManager;
import com.alibaba.android.dingtalkim.base.chat.multiselect.IChatMsgMultiSelectCallback;
import com.alibaba.android.dingtalkim.base.chat.multiselect.IChatMsgMultiSelectDelegate;
import com.alibaba.android.dingtalkim.chat.AnchorHelper;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.wukong.im.Message;

import java.util.List;
import java.util.Map;

import unnamed.BaseMsgViewModel;
import unnamed.LoadRequest;
import unnamed.PageData;

public interface ChatMsgListService extends IChatMsgService {
    void addLocalMessages(List<Message> messageList, String tag);

    void addPageData(PageData data);

    void anchorToLatestCategoryMsg(ChatMsgPageType type);

    void clearMsgList(ChatMsgPageType type);

    void forceScrollToBottom(String caller);

    /**
     * Returns nothing: the anchor status is delivered to the non-null AnchorListener, and msg and
     * tag must also be non-null.
     */
    void getAnchorStatus(@NonNull Message msg, @NonNull String tag, @NonNull AnchorHelper.AnchorListener listener, ChatMsgPageType type);

    int getCurrentMsgCount(ChatMsgPageType type);

    ViewGroup getListRootView();

    int getListScrollState(ChatMsgPageType type);

    View getListView(ChatMsgPageType type);

    /**
     * Paired overloads, one without a page type and one with it. setListViewPaddingBottom mirrors
     * this pair.
     */
    int getListViewPaddingBottom();

    int getListViewPaddingBottom(ChatMsgPageType type);

    /**
     * Both the select manager and the avatar manager below are nullable, so check each before use.
     */
    @Nullable
    MessagesSelectManager getMessageSelectManager();

    @Nullable
    MessageSequenceAvatarManager getMessageSequenceAvatarManager();

    IChatMsgMultiSelectDelegate getMultiSelectDelegate();

    /**
     * Both list getters may return null, not only an empty list. getVisibleMsgList requires a
     * non-null page type, while this getter leaves its argument unannotated.
     */
    @Nullable
    List<BaseMsgViewModel> getViewModelList(ChatMsgPageType type);

    @Nullable
    List<BaseMsgViewModel> getVisibleMsgList(@NonNull ChatMsgPageType pageType);

    void gotoAnchor(@NonNull Message msg, ChatMsgPageType pageType);

    void hideDirectSendLoading();

    void initLoadMessage(LoadRequest build);

    void initMessageSequenceManager(View rootView);

    void keepListBottomOnInputViewportChanged(String tag);

    /**
     * The overload below omits the page type; both take the same near-bottom smoothing flag and
     * caller string.
     */
    void listViewForceToBottom(ChatMsgPageType chatMsgPageType, boolean smoothIfNearBottom, String caller);

    void listViewForceToBottom(boolean smoothIfNearBottom, String caller);

    void listViewForceToBottomOnInputViewportChanged(String tag);

    void loadByLastMsg(Message msg);

    void loadHistoryMsg(Message msg, ChatMsgPageType type);

    void loadMsg(long msgId, ChatMsgPageType chatMsgPageType, FirstScreenMode mode);

    /**
     * Besides the page type, this call takes a direction flag, a repeat count, a string context
     * map and a force flag.
     */
    void loadToAnchorImpl(long msgId, boolean isUp, int times, Map<String, String> anchorContext, boolean forceAnchor, ChatMsgPageType pageType);

    void loadToCategoryMsgAnchor(long anchor, int pageCount, ChatMsgPageType msgType);

    void notifyMessageAdapter(ChatMsgPageType type);

    void notifyVisibleItemsChanged(String caller);

    void onGetView(int position, Message message, View convertView);

    void onListScrollIdle(ChatMsgPageType type);

    void onNewMessageAddToModel(List<Message> msgList);

    /**
     * Both this method and prepareForLongMessageCollapse require a non-null page type and the view
     * that is changing.
     */
    void prepareForCellSizeChange(@NonNull ChatMsgPageType pageType, @NonNull View changedView);

    void prepareForLongMessageCollapse(@NonNull ChatMsgPageType pageType, @NonNull View changedView);

    void refreshMessageAdapter(ChatMsgPageType type);

    /**
     * Shares its name with ChatMsgInputService.refreshQuoteCardSummary, but here the long argument
     * is named as a message id.
     */
    void refreshQuoteCardSummary(long messageId);

    void removeLocalMessages(List<Message> messageList, String tag);

    void removePageData(ChatMsgPageType type);

    void requestMessageAdapterRefreshOnIdle(ChatMsgPageType type);

    void setListViewPaddingBottom(int paddingBottom);

    void setListViewPaddingBottom(ChatMsgPageType pageType, int paddingBottom);

    void setMultiSelectCallback(IChatMsgMultiSelectCallback callback);

    void showDirectSendLoading();

    void updateMessage(List<Message> updatedMsgList);
}
