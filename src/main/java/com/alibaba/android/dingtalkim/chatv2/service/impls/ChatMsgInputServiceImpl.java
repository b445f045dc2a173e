/*
 * Runs the chat page's bottom input and acts as host for both the rich input helper and the voice
 * manager. initView finds or adds the RichInputPanel inside the view the bottom part hands over,
 * then builds one ChatRichInputHelper on it; most other methods check the panel or the helper for
 * null and do nothing before that. The mention maps collect picked people until clearAtInfo, and
 * the seeds made for each instance tie picker answers and menus to this input. A send goes to the
 * bottom part's send listener or, without one, to the send service. onDestroy releases voice and
 * then drops the helper, panel, view and listener.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkim.audio.controller.ChatVoiceController;
import com.alibaba.android.dingtalkim.base.chat.input.IChatMsgInputCallback;
import com.alibaba.android.dingtalkim.base.chat.input.IChatMsgInputDelegate;
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper;
import com.alibaba.android.dingtalkim.chat.input.EmotionHandlerImpl;
import com.alibaba.android.dingtalkim.chat.input.IChatRichInputHost;
import com.alibaba.android.dingtalkim.chat.input.ToolbarButtonClickListener;
import com.alibaba.android.dingtalkim.chatv2.core.IChatMsgInputView;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgEmotionService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgOneBoxService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgSendService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo;
import com.alibaba.android.dingtalkim.models.InputSwitchManager;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;
import com.alibaba.android.dingtalkim.voice.IChatMsgVoiceHost;
import com.alibaba.android.dingtalkim.voice.VoiceDestroyLifecycleState;
import com.alibaba.android.dingtalkim.voice.VoiceManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AbstractChatService;
import unnamed.ChatMsgContext;
import unnamed.ControllerLinkInfo;
import unnamed.DensityUtils;
import unnamed.DraftManager;
import unnamed.EmotionItem2;
import unnamed.MediaInfo;
import unnamed.R;
import unnamed.RichText;
import unnamed.TranslationResult;

/**
 * The chat page's input: the rich input panel of the page's bottom part and the helper that runs
 * it (ChatRichInputHelper, made when the bottom part hands over its view), the @ mentions typed so
 * far, the draft, and what a send means (the send listener the bottom part sets, which hands the
 * text to the send service). It is the helper's host: the page as the input sees it.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.EAGER)
public class ChatMsgInputServiceImpl extends AbstractChatService implements ChatMsgInputService, IChatRichInputHost, IChatMsgVoiceHost {
    /**
     * Mentioned members by uid, in the order they were added; the LinkedHashMap keeps that order,
     * and a repeated uid replaces the name in place.
     */
    private final LinkedHashMap<Long, String> atUidMap = new LinkedHashMap<>();
    /**
     * Same shape as atUidMap, for the outside uids that appendAtInfo receives.
     */
    private final LinkedHashMap<Long, String> atOutsideUidMap = new LinkedHashMap<>();
    private final LinkedHashMap<Long, String> atRoleMap = new LinkedHashMap<>();
    private final InputSwitchManager inputSwitchManager = new InputSwitchManager();
    /** Tags that tell this input's member picker answers and context menus from other pages'. */
    private static final AtomicLong SEEDS = new AtomicLong(System.currentTimeMillis());
    /**
     * Each instance takes two fresh values from the shared counter, which starts at the current
     * time. For example, a counter at T gives atSeed T+1 and menuSeed T+2, and the next input gets
     * T+3 and T+4, so no two inputs in the process share a seed.
     */
    private final long atSeed = SEEDS.incrementAndGet();
    private final long menuSeed = SEEDS.incrementAndGet();

    private RichInputPanel inputPanel;
    private ChatRichInputHelper richInputHelper;
    private IChatMsgInputView inputView;
    private OnSendListener sendListener;
    private IChatMsgInputCallback inputCallback;
    private OneBoxCenter voiceOneBoxCenter;
    private ChatVoiceController voiceController;
    private VoiceManager voiceManager;
    private String preSendText;
    /**
     * setActive(false) clears this, and isInputOperationDisable then reports the input as
     * disabled.
     */
    private boolean active = true;
    /**
     * The time of the last typing event in milliseconds; resetLastTypingTime sets it back to 0.
     */
    private long lastTypingTime;

    @Override
    public String getLogTag() {
        return "ChatMsgInputServiceImpl";
    }

    // ---- the input's view

    /** Finds the rich input panel in the bottom part's view and makes the helper that runs it. */
    @Override
    public void initView(IChatMsgInputView view, View inputView) {
        this.inputView = view;
        // A second call after the helper exists only updates inputView, so the panel and helper
        // are made just once; a null view leaves them unmade.
        if (inputView == null || richInputHelper != null) {
            return;
        }
        // The layout may already hold the panel. If it does not and the view is a ViewGroup, a new
        // full-width panel is appended with the same id, so later lookups by id find it.
        View found = inputView.findViewById(R.id.chat_msg_rich_input_panel);
        if (found instanceof RichInputPanel) {
            inputPanel = (RichInputPanel) found;
        } else if (inputView instanceof ViewGroup && baseActivity != null) {
            inputPanel = new RichInputPanel(baseActivity);
            inputPanel.setId(R.id.chat_msg_rich_input_panel);
            ((ViewGroup) inputView).addView(inputPanel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // With no panel found or made, or no activity, no helper is built, and the text, draft and
        // mention methods stay no-ops.
        if (inputPanel == null || baseActivity == null) {
            log("no input panel");
            return;
        }
        // The panel is hidden from the start when the config hides or disables input.
        inputPanel.setVisibility(isChatInputEnabled() ? View.VISIBLE : View.GONE);
        richInputHelper = new ChatRichInputHelper(this, inputPanel);
        // The tool row's key clicks (the picture key opens the picker) go through the helper.
        inputPanel.getToolbar().setOnRichEditButtonClickListener(new ToolbarButtonClickListener(richInputHelper));
        // Picked emotions are drawn in the text by the app's emotion handler.
        ControllerLinkInfo linkInfo = inputPanel.getController().getToolbar();
        // An emotion handler that is already set is kept.
        if (linkInfo != null && linkInfo.getEmotionHandler() == null) {
            linkInfo.setEmotionHandler(new EmotionHandlerImpl());
        }
        if (view != null) {
            view.setupAppsAddButton();
        }
        // This runs last, so the helper exists when the tabs are pushed to the panel.
        refreshEmotionList();
    }

    @Nullable
    @Override
    public RichInputPanel getInputPanel() {
        return inputPanel;
    }

    @Override
    public RichInputPanel getRichInputPanel() {
        return inputPanel;
    }

    @Override
    public ChatRichInputHelper getRichInputHelper() {
        return richInputHelper;
    }

    @Override
    public boolean isChatInputEnabled() {
        // Context, config and both config flags must all pass; a missing context counts as
        // disabled.
        return context != null && context.config != null && !context.config.isHideInputPanel()
                && !context.config.isInputDisabled();
    }

    @Override
    public boolean isInputPanelShowing() {
        return inputPanel != null && inputPanel.isRichPanelShowing();
    }

    @Override
    public void openInputPanel(int keyboardType) {
        if (inputPanel != null) {
            // The panel opens at once, with a zero delay.
            inputPanel.openInputPanel(0L);
        }
    }

    @Override
    public void closeInputPanel(long delay, String action) {
        if (inputPanel != null) {
            log("closeInputPanel " + action);
            inputPanel.closeInputPanel(delay);
        }
    }

    @Override
    public void updateInputPanelVisibility(boolean visible) {
        if (inputPanel != null) {
            // A request to show still hides the panel when the config disables input, so no caller
            // can show a disabled input.
            inputPanel.setVisibility(visible && isChatInputEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateInputPanelQuickParentVisible(boolean mOpenEmotion) {
        if (richInputHelper != null) {
            // Quick praise shows exactly when the emotion board is closed: true in gives false
            // out.
            richInputHelper.setQuickPraiseVisible(!mOpenEmotion);
        }
    }

    @Override
    public void switchToBottomMenuView(boolean showAppBoardIfKeyboardHidden) {
        if (inputPanel != null) {
            inputPanel.forceCloseInputPanel(true);
        }
    }

    @Override
    public void switchToLastView(boolean showAppBoardIfKeyboardHidden) {
        if (inputPanel != null) {
            inputPanel.restoreInputPanel();
        }
    }

    /** Selecting messages puts the input away. */
    @Override
    public void enterSelectMode() {
        if (inputPanel != null) {
            inputPanel.forceCloseInputPanel(true);
        }
    }

    @Override
    public void refreshInputStatus() {
        updateInputPanelVisibility(true);
        if (richInputHelper != null) {
            richInputHelper.refreshStateViews();
        }
    }

    /** While the voice button is held, the rest of the press (moves, the release) goes to the voice controller. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down is left out because the press starts on the voice button itself; only the
        // events after it are redirected here, and false lets the page handle the rest.
        if (voiceController != null && voiceController.isPressed() && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return voiceController.onTouch(inputPanel, ev);
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return richInputHelper != null && richInputHelper.handleBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (inputPanel != null) {
            inputPanel.refreshLayout(true);
        }
    }

    @Override
    public void setActive(boolean flag) {
        active = flag;
    }

    // ---- text

    @Override
    public void setInputText(CharSequence text) {
        if (inputPanel != null) {
            inputPanel.setText(text);
        }
    }

    @Override
    public void clearInputText() {
        // The helper is used when it exists; the panel is cleared directly only before the helper
        // has been made.
        if (richInputHelper != null) {
            richInputHelper.clearInputText();
        } else if (inputPanel != null) {
            inputPanel.clearInputText();
        }
    }

    @Override
    public CharSequence getInputTextHint() {
        return inputPanel == null ? null : inputPanel.getTextHint();
    }

    @Override
    public void showPreText(String preText) {
        // The text is stored even when it is empty, so a null or empty preText resets
        // getPreSendText without changing the input.
        preSendText = preText;
        if (!TextUtils.isEmpty(preText)) {
            setInputText(preText);
        }
    }

    @Nullable
    @Override
    public String getPreSendText() {
        return preSendText;
    }

    @Override
    public void setVoiceMixInput(CharSequence text, int duration) {
        if (richInputHelper != null) {
            richInputHelper.appendInputText(text);
        }
    }

    @Override
    public void showVoiceToText() {
        if (inputPanel != null) {
            inputPanel.showVoiceToTextPanel();
        }
    }

    @Override
    public String handleDocLinkInput(String messageText) {
        return messageText;
    }

    @Override
    public String convertDraftContent(String result) {
        return result;
    }

    @Override
    public CharSequence transToDisplaySpan(String messageText, Map<Long, String> atUidMap, Map<Long, String> atRoleMap) {
        // Without a helper, the plain text comes back with no mention spans.
        return richInputHelper == null ? messageText : richInputHelper.buildAtSpannable(messageText, atUidMap, atRoleMap);
    }

    /** Text with pictures or other marked-up parts goes as rich text; true when it went that way. */
    @Override
    public boolean sendIfRichText() {
        if (inputPanel == null || richInputHelper == null) {
            return false;
        }
        RichText richText = inputPanel.getRichText();
        // Plain text returns false without sending, and so does rich content whose send fails.
        return richText != null && richText.hasRichContent() && richInputHelper.sendRichContent();
    }

    @Override
    public void performSendClick() {
        send();
    }

    @Override
    public void setOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void handleOnMessageSend() {
        // The pre-send text is cleared once a message goes out, so a later getPreSendText returns
        // null.
        preSendText = null;
        if (inputCallback != null) {
            log("message sent");
        }
    }

    @Override
    public void setInputCallback(IChatMsgInputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    @Override
    public IChatMsgInputDelegate getInputDelegate() {
        return null;
    }

    // ---- drafts

    @Override
    public void clearDraftIfHas() {
        Conversation shown = getConversation();
        if (shown != null && DraftManager.getInstance().hasDraft(shown)) {
            DraftManager.getInstance().removeDraft(shown);
        }
    }

    /** Puts the conversation's draft (if any) in the input after the delay. */
    @Override
    public void showDraft(long delayMillis, boolean uncheckedLeaveStatus) {
        if (inputPanel == null || richInputHelper == null) {
            return;
        }
        // Posted on the panel, so it runs on the UI thread after the delay; by then the page may
        // have closed, which is why the helper and isDestroyed are checked inside.
        inputPanel.postDelayed(() -> {
            if (richInputHelper != null && !isDestroyed()) {
                String draft = richInputHelper.getRichEditDraft().loadDraft();
                // An empty draft leaves the input as it is.
                if (!TextUtils.isEmpty(draft)) {
                    richInputHelper.applyDraftText(draft);
                }
            }
        }, delayMillis);
    }

    // ---- mentions

    @Override
    public Map<Long, String> getAtUidMap() {
        return atUidMap;
    }

    @Override
    public Map<Long, String> getAtOutsideUidMap() {
        return atOutsideUidMap;
    }

    @Override
    public Map<Long, String> getAtRoleMap() {
        return atRoleMap;
    }

    @Override
    public long getAtSeed() {
        return atSeed;
    }

    @Override
    public long getMenuSeed() {
        return menuSeed;
    }

    @Override
    public void appendAtInfo(Map<Long, String> uids, Map<Long, String> outsideUids) {
        appendAtInfo(uids, outsideUids, null);
    }

    @Override
    public void appendAtInfo(Map<Long, String> uids, Map<Long, String> outsideUids, Map<Long, String> roleIds) {
        if (uids != null) {
            // putAll adds to what is already there, so mentions build up across calls until
            // clearAtInfo, and a repeated uid keeps its place but takes the newer name.
            atUidMap.putAll(uids);
        }
        if (outsideUids != null) {
            atOutsideUidMap.putAll(outsideUids);
        }
        if (roleIds != null) {
            atRoleMap.putAll(roleIds);
        }
    }

    @Override
    public void clearAtInfo() {
        atUidMap.clear();
        atOutsideUidMap.clear();
        atRoleMap.clear();
    }

    /** The member picker answered (the seed tells it was this input's): the picked people are mentioned. */
    @Override
    public void handleAtUser(Intent args) {
        // An answer without the seed extra reads as 0, which never matches because seeds start
        // from the clock; answers that carry another input's seed are ignored.
        if (args == null || args.getLongExtra("intent_key_at_seed", 0L) != atSeed) {
            return;
        }
        Object picked = args.getSerializableExtra("at_uid_map");
        if (picked instanceof Map) {
            Map<Long, String> names = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) picked).entrySet()) {
                // Entries whose key is not a Long or whose value is not a String are skipped, so a
                // loosely typed extra cannot put other types into the map.
                if (entry.getKey() instanceof Long && entry.getValue() instanceof String) {
                    names.put((Long) entry.getKey(), (String) entry.getValue());
                }
            }
            richInputHelper.applyMentions(names);
        }
    }

    @Override
    public boolean interceptNav2At(Conversation conversation) {
        return false;
    }

    // ---- replies, quotes and edits

    @Override
    public boolean isResponsing() {
        // A reply is in progress while the helper holds replyInfo, and quoting uses the same test.
        return richInputHelper != null && richInputHelper.replyInfo != null;
    }

    @Override
    public boolean isQuoting() {
        return isResponsing();
    }

    @Override
    public MarkdownReplyInfo getReplyMsgContext() {
        return richInputHelper == null ? null : richInputHelper.replyInfo;
    }

    @Override
    public long getQuoteMsgId() {
        // Quote and reply read the same message id.
        return getReplyMessageId();
    }

    @Override
    public long getReplyMessageId() {
        MarkdownReplyInfo info = getReplyMsgContext();
        Message message = info == null ? null : info.getMessage();
        // 0 means there is no reply, or its message is missing.
        return message == null ? 0L : message.messageId();
    }

    @Override
    public void refreshQuoteCardSummary(long op) {
        if (richInputHelper != null && richInputHelper.replyInfo != null) {
            richInputHelper.updateMarkdownReply(op);
        }
    }

    @Override
    public boolean hasEditMsgContext() {
        return richInputHelper != null && richInputHelper.isEditingMessage();
    }

    @Override
    public boolean isMsgEditing(long msgId) {
        // A msgId of 0 or less never matches, so a message without an id never counts as being
        // edited.
        return richInputHelper != null && msgId > 0 && richInputHelper.getEditMessageId() == msgId;
    }

    @Override
    public void startEditMsg(Message msg, boolean b) {
        startEditMsg(msg, b, false);
    }

    @Override
    public void startEditMsg(Message msg, boolean s, boolean b) {
        if (richInputHelper != null && msg != null) {
            // The edit target is set before the message's content is loaded into the input.
            richInputHelper.setEditMessage(msg);
            richInputHelper.reEditMessage(msg);
        }
    }

    @Override
    public void reeditMsg(Message msg) {
        if (richInputHelper != null && msg != null) {
            // Unlike startEditMsg, this loads the content without setting the message as the edit
            // target.
            richInputHelper.reEditMessage(msg);
        }
    }

    /** An edit of a sent message goes to the server, which records it; without one it fails. */
    @Override
    public boolean editMsg(MessageBuilderParam builderParam, Map<String, String> processResult) {
        log("message edit needs the server");
        return false;
    }

    @Override
    public void onBuildMsgParam(MessageBuilderParam builderParam) {
        if (richInputHelper != null && builderParam != null) {
            richInputHelper.dispatchMessageBuilderParam(builderParam);
        }
    }

    // ---- typing, mute, timing, translation

    /** The other side typing shows in the page's title until they stop (CANCEL). */
    @Override
    public void onTypingEvent(Conversation conversation, Conversation.TypingCommand command, Conversation.TypingType typingType) {
        // The time is recorded before the checks, so it moves even when the title cannot change.
        lastTypingTime = System.currentTimeMillis();
        ChatMsgOneBoxService oneBoxService = context == null ? null : context.getService(ChatMsgOneBoxService.class);
        if (oneBoxService == null || hostContext == null) {
            return;
        }
        // Any command other than TYPING restores the title.
        if (command == Conversation.TypingCommand.TYPING) {
            oneBoxService.setTypingTitle(hostContext.getString(R.string.dt_im_chat_typing));
        } else {
            oneBoxService.restoreTitle();
        }
    }

    @Override
    public void resetLastTypingTime() {
        lastTypingTime = 0L;
    }

    @Override
    public boolean isConversationBanned() {
        Conversation shown = getConversation();
        // Banned and mute both follow the conversation's input-disabled flag; with no conversation
        // shown, the chat counts as not banned.
        return shown != null && shown.isInputDisabled();
    }

    @Override
    public boolean isMute() {
        return isConversationBanned();
    }

    @Override
    public boolean isMuteEnable() {
        return false;
    }

    @Override
    public boolean isTimingEnable() {
        // A timing timestamp above 0 means a scheduled send is set; with no helper the timestamp
        // reads as 0.
        return richInputHelper != null && richInputHelper.getTimingTimestamp() > 0L;
    }

    @Override
    public long getTimingTimestamp() {
        return richInputHelper == null ? 0L : richInputHelper.getTimingTimestamp();
    }

    @Override
    public boolean isVoiceInMoveState() {
        return false;
    }

    /** The input offers the text as typed: no translation of it is made here. */
    @Override
    public TranslationResult uploadTranslationWithResult(@NonNull String uri) {
        return new TranslationResult(uri, null);
    }

    @Override
    public InputSwitchManager getInputSwitchManager() {
        return inputSwitchManager;
    }

    @Override
    public void setVoiceOneBoxCenter(@Nullable OneBoxCenter center) {
        voiceOneBoxCenter = center;
    }

    // ---- boards

    @Override
    public void showAppBoard() {
        if (richInputHelper != null) {
            // The app board opens as if the plus key had been tapped.
            richInputHelper.onPlusButtonClick();
        }
    }

    @Override
    public void refreshChatAppsView() {
        if (richInputHelper != null) {
            // getAddAppViews returns an empty list, so the helper's app list is refreshed with no
            // extra views.
            richInputHelper.refreshAppList(getAddAppViews());
        }
    }

    /** The emotion board's tabs go to the panel. */
    @Override
    public void refreshEmotionList() {
        if (richInputHelper != null) {
            richInputHelper.refreshEmotionTabs();
        }
    }

    @Override
    public void handleMarkdownBroadcast(Context context, Intent intent) {
        log("markdown broadcast " + (intent == null ? null : intent.getAction()));
    }

    @Override
    public void handleDingMarkdownBroadcast(Context context, Intent intent) {
        log("ding markdown broadcast " + (intent == null ? null : intent.getAction()));
    }

    @Override
    public void onDestroy() {
        if (voiceManager != null) {
            voiceManager.releaseVoice(true);
        }
        // The fields are cleared before super.onDestroy, so the null checks above turn any later
        // call into a no-op.
        richInputHelper = null;
        inputPanel = null;
        inputView = null;
        sendListener = null;
        super.onDestroy();
    }

    // ---- IChatRichInputHost: the page as the input helper sees it

    @Override
    public DingtalkBaseActivity getDingtalkActivity() {
        return baseActivity;
    }

    @Override
    public DingtalkBaseActivity getActivity() {
        return baseActivity;
    }

    @Override
    public ChatMsgContext getChatMsgContext() {
        return context;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return context.lifecycleOwner;
    }

    /**
     * The input's press-to-talk: a press on the voice button starts the page's voice manager (its
     * transcribe panel shows what is heard, to send or edit), the rest of the press goes to it.
     */
    @Override
    public ChatVoiceController getChatVoiceController() {
        // The manager and controller are made on the first request, and only once the helper
        // exists; before initView this returns null. Later calls reuse the same pair.
        if (voiceController == null && richInputHelper != null) {
            voiceManager = new VoiceManager(this, new VoiceDestroyLifecycleState());
            voiceController = new ChatVoiceController(voiceManager, (view, event) -> {
                // The down starts voice input and claims the press, so the moves and the up that
                // follow are routed here by dispatchTouchEvent.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    voiceManager.startVoiceInput();
                    return true;
                }
                // Moves and the up go first to the manager's own touch handling, and its answer is
                // returned.
                boolean handled = voiceManager.handleTouch(event);
                // Outside direct send the panel takes no release: the release ends the recording
                // and the transcript comes up for review.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !voiceManager.directSend && voiceManager.audioMagician.isRecording()) {
                    voiceManager.onTranscribeClickEnd();
                }
                return handled;
            });
        }
        return voiceController;
    }

    /** The voice-mix footer of the input, shown while voice typing listens. */
    @Override
    public View getChatVoiceTranscribeView() {
        // Returns null before initView, while no panel exists.
        return inputPanel == null ? null : inputPanel.findViewById(R.id.voice_mix_footer_view);
    }

    @Override
    public PopupWindow getPopupGalleryManager() {
        return null;
    }

    /** The emotion board's tabs, as the page's emotion service made them. */
    @Override
    public List<EmotionItem2> getEmotionTabModels() {
        ChatMsgEmotionService emotionService = context.getService(ChatMsgEmotionService.class);
        // With no emotion service registered, the board gets an empty list.
        return emotionService == null ? Collections.<EmotionItem2>emptyList() : emotionService.getEmotionTabs();
    }

    @Override
    public boolean enableEmotionSearch() {
        return false;
    }

    @Override
    public boolean enableEmotionStore() {
        return false;
    }

    @Override
    public List<View> getAddAppViews() {
        // A new empty list is returned on each call, so the app board gets no extra views.
        return new ArrayList<>();
    }

    @Override
    public float getEmotionDpSize() {
        return 20f;
    }

    @Override
    public boolean canShowAIReplyGuide() {
        return false;
    }

    @Override
    public boolean isInputOperationDisable() {
        // Input is disabled when setActive(false) was called or the config disables it; either one
        // is enough.
        return !active || !isChatInputEnabled();
    }

    @Override
    public boolean isInputTranslateEnable() {
        return false;
    }

    @Override
    public Map<String, String> getTranslateExtension(String targetLanguage) {
        return Collections.emptyMap();
    }

    @Override
    public long getTranslateMessageId() {
        return 0L;
    }

    @Override
    public boolean isDirectSendPeerValid() {
        // Direct send is allowed whenever a conversation is shown.
        return getConversation() != null;
    }

    @Override
    public DirectSendCheck preDirectSendCheck(String content) {
        return null;
    }

    @Override
    public int getListPaddingBottom() {
        View list = listView();
        // Returns 0 when the page has no content view or no list inside it.
        return list == null ? 0 : list.getPaddingBottom();
    }

    @Override
    public void setListPaddingBottom(int paddingBottom) {
        View list = listView();
        if (list != null) {
            // Only the bottom padding changes; the other three sides are read back and kept.
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), paddingBottom);
        }
    }

    private View listView() {
        View root = context.getContentView();
        // The list is looked up by id in the page's content view on each call rather than kept in
        // a field.
        return root == null ? null : root.findViewById(R.id.chat_msg_list_view);
    }

    @Override
    public void setTimeZoneVisible(boolean visible) {
    }

    @Override
    public void setInputPilotBackground(View view) {
    }

    @Override
    public void scrollToBottom() {
        ChatMsgListService listService = context.getService(ChatMsgListService.class);
        if (listService != null) {
            listService.listViewForceToBottom(false, "input");
        }
    }

    @Override
    public void chatAppsViewChanged() {
        scrollToBottom();
    }

    /** A tap on the input's emotion key: the emotion board opens or closes. */
    @Override
    public void onEmotionClick(View view) {
        ChatMsgEmotionService emotionService = context.getService(ChatMsgEmotionService.class);
        if (emotionService != null) {
            emotionService.toggleEmotionBoard();
        }
    }

    /** Sends what the input holds: the bottom part's send listener hands it to the send service. */
    @Override
    public void send() {
        // A listener set by the bottom part takes the send, and the return stops the send service
        // from sending too; the service is asked directly only when no listener is set.
        if (sendListener != null) {
            sendListener.onSend();
            return;
        }
        ChatMsgSendService sendService = context.getService(ChatMsgSendService.class);
        if (sendService != null) {
            sendService.sendInputContent();
        }
    }

    @Override
    public boolean sendDirectText(String text) {
        ChatMsgSendService sendService = context.getService(ChatMsgSendService.class);
        // Returns false when no send service is registered.
        return sendService != null && sendService.sendDirectText(text);
    }

    @Override
    public void sendPictures(List<String> paths, boolean original) {
        ChatMsgSendService sendService = context.getService(ChatMsgSendService.class);
        if (sendService != null) {
            // The paths are copied into a new list before the send service receives them.
            sendService.sendPicture(new ArrayList<>(paths), original);
        }
    }

    @Override
    public void sendVideo(MediaInfo video) {
        ChatMsgSendService sendService = context.getService(ChatMsgSendService.class);
        if (sendService != null) {
            sendService.sendVideo(video);
        }
    }

    @Override
    public void stopEditMsg() {
        if (richInputHelper != null) {
            richInputHelper.setEditMessage(null);
        }
    }

    @Override
    public void nav2PickPicture(int requestCode) {
        // The page opens the chat's picker; what is picked there is sent into the chat.
        ChatMsgPageService pageService = context.getService(ChatMsgPageService.class);
        if (pageService != null) {
            pageService.gotoPickPicture(requestCode);
        }
    }

    @Override
    public boolean onClick(OnTextContextMenuClickListener.Menu menu) {
        // A context-menu click is handled only when the helper exists and copies the rich text;
        // otherwise this returns false.
        return richInputHelper != null && richInputHelper.copyRichText(menu);
    }

    @Override
    public boolean userCustomTextContextOnClickListener() {
        return false;
    }

    // ---- IChatMsgVoiceHost: the page as the voice manager sees it

    @Override
    public Context getContext() {
        return baseActivity;
    }

    @Override
    public ChatMessageSender getMessageSender() {
        ChatMsgSendService sendService = context.getService(ChatMsgSendService.class);
        // Returns null when no send service is registered.
        return sendService == null ? null : sendService.getMessageSender();
    }

    @Override
    public View getInputPanelView() {
        return inputPanel;
    }

    @Override
    public boolean isKeyboardShowing() {
        return inputPanel != null && inputPanel.isKeyboardShowing();
    }

    @Override
    public void onVoiceViewChange(boolean showing) {
    }

    @Override
    public void onVoiceTranscribeEditStart() {
    }

    @Override
    public void showDirectSendLoading() {
        ChatMsgListService listService = context.getService(ChatMsgListService.class);
        // The loading state of a direct send shows in the message list.
        if (listService != null) {
            listService.showDirectSendLoading();
        }
    }

    @Override
    public void hideDirectSendLoading() {
        ChatMsgListService listService = context.getService(ChatMsgListService.class);
        if (listService != null) {
            listService.hideDirectSendLoading();
        }
    }

    @Override
    public void restoreToolbarAfterDirectSend() {
        // After a direct send, the panel's visibility and the helper's state views are refreshed
        // as for any other status change.
        refreshInputStatus();
    }
}
