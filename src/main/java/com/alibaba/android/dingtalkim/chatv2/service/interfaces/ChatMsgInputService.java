/*
 * Declares the chat input service, which other code can fetch through
 * IChatMsgServiceManager.getService because it extends IChatMsgService. It covers at-mention maps,
 * drafts, the rich input panel, quoting, replying, message editing, voice input and typing events.
 * Nested listener interfaces for quick praise, keyboard status and sending let other code react to
 * input changes, but only the send listener has a setter here.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkim.base.chat.input.IChatMsgInputCallback;
import com.alibaba.android.dingtalkim.base.chat.input.IChatMsgInputDelegate;
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper;
import com.alibaba.android.dingtalkim.chatv2.core.IChatMsgInputView;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo;
import com.alibaba.android.dingtalkim.models.InputSwitchManager;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.Map;

import unnamed.TranslationResult;

public interface ChatMsgInputService extends IChatMsgService {

    /**
     * Notified without any data, so the implementer must read the current state itself to decide
     * quick praise visibility.
     */
    public interface OnQuickPraiseStatusChangeListener {
        void updateQuickPraiseVisibility();
    }

    /**
     * Receives the keyboard change only as a bare int action code; no constants for it are
     * declared in this interface.
     */
    public interface OnKeyboardStatusChangeListener {
        void onKeyboardStatusChange(int action);
    }

    /**
     * Registered through setOnSendListener, and carries no message data.
     */
    public interface OnSendListener {
        void onSend();
    }

    /**
     * The two-map overload has no role ids. The three-map overload also takes a role map, which
     * has the same Long-to-String shape that getAtRoleMap returns.
     */
    void appendAtInfo(Map<Long, String> uids, Map<Long, String> outsideUids);

    void appendAtInfo(Map<Long, String> uids, Map<Long, String> outsideUids, Map<Long, String> roleIds);

    void clearAtInfo();

    void clearDraftIfHas();

    void clearInputText();

    void closeInputPanel(long delay, String action);

    String convertDraftContent(String result);

    boolean dispatchTouchEvent(MotionEvent ev);

    boolean editMsg(MessageBuilderParam builderParam, Map<String, String> processResult);

    void enterSelectMode();

    Map<Long, String> getAtOutsideUidMap();

    Map<Long, String> getAtRoleMap();

    long getAtSeed();

    Map<Long, String> getAtUidMap();

    IChatMsgInputDelegate getInputDelegate();

    /**
     * Nullable, unlike getRichInputPanel, which carries no annotation, so callers must null-check
     * this panel before using it.
     */
    @Nullable
    RichInputPanel getInputPanel();

    InputSwitchManager getInputSwitchManager();

    CharSequence getInputTextHint();

    long getMenuSeed();

    /**
     * May return null, so callers must handle the case where there is no pre-send text.
     */
    @Nullable
    String getPreSendText();

    long getQuoteMsgId();

    long getReplyMessageId();

    MarkdownReplyInfo getReplyMsgContext();

    ChatRichInputHelper getRichInputHelper();

    RichInputPanel getRichInputPanel();

    long getTimingTimestamp();

    void handleAtUser(Intent args);

    void handleDingMarkdownBroadcast(Context context, Intent intent);

    String handleDocLinkInput(String messageText);

    void handleMarkdownBroadcast(Context context, Intent intent);

    void handleOnMessageSend();

    boolean hasEditMsgContext();

    void initView(IChatMsgInputView view, View inputView);

    boolean isChatInputEnabled();

    boolean isConversationBanned();

    boolean isInputPanelShowing();

    boolean isMsgEditing(long msgId);

    boolean isMute();

    boolean isMuteEnable();

    boolean isQuoting();

    boolean isResponsing();

    boolean isTimingEnable();

    boolean isVoiceInMoveState();

    boolean onBackPressed();

    void onBuildMsgParam(MessageBuilderParam builderParam);

    void onConfigurationChanged(Configuration newConfig);

    void onTypingEvent(Conversation conversation, Conversation.TypingCommand command, Conversation.TypingType typingType);

    void openInputPanel(int keyboardType);

    void performSendClick();

    void reeditMsg(Message msg);

    void refreshChatAppsView();

    void refreshEmotionList();

    void refreshInputStatus();

    /**
     * Shares its name with ChatMsgListService.refreshQuoteCardSummary, but its long parameter is
     * named op here rather than messageId.
     */
    void refreshQuoteCardSummary(long op);

    void resetLastTypingTime();

    boolean sendIfRichText();

    void setActive(boolean flag);

    void setInputCallback(IChatMsgInputCallback inputCallback);

    void setInputText(CharSequence text);

    void setOnSendListener(OnSendListener sendListener);

    void setVoiceMixInput(CharSequence text, int duration);

    /**
     * Accepts null according to its annotation, so implementations must handle a missing center.
     */
    void setVoiceOneBoxCenter(@Nullable OneBoxCenter center);

    void showAppBoard();

    /**
     * The delay is in milliseconds according to the parameter name, and it comes with a separate
     * leave-status flag.
     */
    void showDraft(long delayMillis, boolean uncheckedLeaveStatus);

    void showPreText(String preText);

    void showVoiceToText();

    /**
     * Two overloads. The second adds another boolean before the last one, so a call with two
     * booleans resolves to this one.
     */
    void startEditMsg(Message msg, boolean b);

    void startEditMsg(Message msg, boolean s, boolean b);

    void switchToBottomMenuView(boolean showAppBoardIfKeyboardHidden);

    void switchToLastView(boolean showAppBoardIfKeyboardHidden);

    /**
     * Takes the raw text together with the same Long-to-String at-uid and at-role maps that
     * getAtUidMap and getAtRoleMap return.
     */
    CharSequence transToDisplaySpan(String messageText, Map<Long, String> atUidMap, Map<Long, String> atRoleMap);

    void updateInputPanelQuickParentVisible(boolean mOpenEmotion);

    void updateInputPanelVisibility(boolean visible);

    /**
     * The uri must be non-null. The outcome is returned directly as a TranslationResult rather
     * than through a callback.
     */
    TranslationResult uploadTranslationWithResult(@NonNull String uri);
}
