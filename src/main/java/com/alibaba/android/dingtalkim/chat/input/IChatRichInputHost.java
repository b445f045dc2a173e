package com.alibaba.android.dingtalkim.chat.input;

import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener;
import com.alibaba.android.dingtalkim.audio.controller.ChatVoiceController;
import com.alibaba.android.dingtalkim.models.InputSwitchManager;
import com.alibaba.wukong.im.Conversation;

import java.util.List;
import java.util.Map;

import unnamed.ChatMsgContext;
import unnamed.EmotionItem2;
import unnamed.MediaInfo;

/**
 * The chat page as seen by {@link ChatRichInputHelper}: the conversation and page state the input
 * reads, the @ mentions collected so far, and the actions (send, scroll, pick) the input asks the
 * page to perform.
 */
public interface IChatRichInputHost {

    DingtalkBaseActivity getDingtalkActivity();

    DingtalkBaseActivity getActivity();

    ChatMsgContext getChatMsgContext();

    Conversation getConversation();

    LifecycleOwner getLifecycleOwner();

    ChatVoiceController getChatVoiceController();

    /** The view the voice transcription result is shown in, or null when the page has none. */
    View getChatVoiceTranscribeView();

    InputSwitchManager getInputSwitchManager();

    /** The quick-pick gallery popup shown above the input, or null when none is showing. */
    PopupWindow getPopupGalleryManager();

    List<EmotionItem2> getEmotionTabModels();

    boolean enableEmotionSearch();

    boolean enableEmotionStore();

    /** App entry views shown in the input's add-app area. */
    List<View> getAddAppViews();

    /** Seed for the context-menu ids of re-edited messages. */
    long getMenuSeed();

    /** Emotion size in dp used when rebuilding re-edited text. */
    float getEmotionDpSize();

    Map<Long, String> getAtUidMap();

    Map<Long, String> getAtOutsideUidMap();

    Map<Long, String> getAtRoleMap();

    void appendAtInfo(Map<Long, String> atUidMap, Map<Long, String> atOutsideUidMap);

    void appendAtInfo(Map<Long, String> atUidMap, Map<Long, String> atOutsideUidMap, Map<Long, String> atRoleIdMap);

    /** True when the page handles the @ navigation itself. */
    boolean interceptNav2At(Conversation conversation);

    boolean canShowAIReplyGuide();

    boolean isInputOperationDisable();

    boolean isInputTranslateEnable();

    Map<String, String> getTranslateExtension(String targetLanguage);

    long getTranslateMessageId();

    /** True once the peer of a direct send is known, so text can be sent without the input. */
    boolean isDirectSendPeerValid();

    /** Checks text about to be sent directly; null means allowed. */
    DirectSendCheck preDirectSendCheck(String content);

    int getListPaddingBottom();

    void setListPaddingBottom(int paddingBottom);

    void setTimeZoneVisible(boolean visible);

    void setInputPilotBackground(View view);

    void scrollToBottom();

    void chatAppsViewChanged();

    void onEmotionClick(View view);

    /** Sends what the input holds. */
    void send();

    /** Sends plain text at once; false when nothing was sent. */
    boolean sendDirectText(String text);

    void sendPictures(List<String> paths, boolean original);

    void sendVideo(MediaInfo video);

    void stopEditMsg();

    void nav2PickPicture(int requestCode);

    /** Handles a text context-menu click; true when handled. */
    boolean onClick(OnTextContextMenuClickListener.Menu menu);

    boolean userCustomTextContextOnClickListener();

    /** Result of {@link #preDirectSendCheck}: whether the text may go, and the tip shown when not. */
    final class DirectSendCheck {
        public final boolean allowed;
        public final String title;
        public final String message;

        public DirectSendCheck(boolean allowed, String title, String message) {
            this.allowed = allowed;
            this.title = title;
            this.message = message;
        }
    }
}
