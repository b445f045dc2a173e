/*
 * Gives other modules one way into chat features: getInstance looks up the plug-in that
 * PluginManager holds for this class, and callers then use its methods directly. Beyond the empty
 * answers, a few bodies here report an error with the code "-1" to a callback they are given. Some
 * work without chat at all: they read config switches, send app-local broadcasts, open the album,
 * parse single chat ids and store the mail conversation id. Several methods only forward to
 * another member, so overriding the target also changes them.
 */
package com.alibaba.android.dingtalkim.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.IChooseChangeListenerView;
import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.GroupMembersViewObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.models.dos.space.AliFileMsgDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.OnListScrollListener;
import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;
import com.alibaba.android.dingtalkim.base.CreateBurnChatContext;
import com.alibaba.android.dingtalkim.base.DataFetchProgressCallback;
import com.alibaba.android.dingtalkim.base.NativeRobotMessageSender;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.base.ai.audio.IOpenAIAudio;
import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject;
import com.alibaba.android.dingtalkim.base.chat.IChatMsgPage;
import com.alibaba.android.dingtalkim.base.chat.IChatUsageStatistics;
import com.alibaba.android.dingtalkim.base.chat.IVoiceTranslator;
import com.alibaba.android.dingtalkim.base.conversationfilter.ConversationFilterType;
import com.alibaba.android.dingtalkim.base.conversationfilter.ConversationGroupType;
import com.alibaba.android.dingtalkim.base.fragments.DingKitMoreFragment;
import com.alibaba.android.dingtalkim.base.fragments.ISessionListPage;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.groupcheck.CreateCheckListener;
import com.alibaba.android.dingtalkim.base.markdown.IMdBizProvider;
import com.alibaba.android.dingtalkim.base.model.AddGroupBizObject;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.android.dingtalkim.base.model.ChatSceneContextMediaApp;
import com.alibaba.android.dingtalkim.base.model.ChooseOrgReqObject;
import com.alibaba.android.dingtalkim.base.model.ChooseOrgResultObject;
import com.alibaba.android.dingtalkim.base.model.ConversationMembersInfo;
import com.alibaba.android.dingtalkim.base.model.CreateConvParam;
import com.alibaba.android.dingtalkim.base.model.CreatePersonalConversationParam;
import com.alibaba.android.dingtalkim.base.model.CreateRobotChatParam;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.android.dingtalkim.base.model.DecodeCidAndMsgIdObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.Dt3rdPartyAuthObject;
import com.alibaba.android.dingtalkim.base.model.DtMessageModel;
import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import com.alibaba.android.dingtalkim.base.model.GetGroupTagParam;
import com.alibaba.android.dingtalkim.base.model.GroupAppAuthRequestObject;
import com.alibaba.android.dingtalkim.base.model.GroupAppAuthResponseObject;
import com.alibaba.android.dingtalkim.base.model.GroupAppSendMsgAsUserRequestObject;
import com.alibaba.android.dingtalkim.base.model.GroupAppSendMsgAsUserResponseObject;
import com.alibaba.android.dingtalkim.base.model.GroupBillDo;
import com.alibaba.android.dingtalkim.base.model.GroupRobotInfo;
import com.alibaba.android.dingtalkim.base.model.GroupTag;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadParam;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadResult;
import com.alibaba.android.dingtalkim.base.model.MessageClickObject;
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject;
import com.alibaba.android.dingtalkim.base.model.MessageMarkModel;
import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.base.model.MsgToDingParam;
import com.alibaba.android.dingtalkim.base.model.OneBoxParam;
import com.alibaba.android.dingtalkim.base.model.OpenVideoParams;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.dingtalkim.base.model.ReplyMessageObject;
import com.alibaba.android.dingtalkim.base.model.SceneGroupOpenCreateObject;
import com.alibaba.android.dingtalkim.base.model.SendMessageParam;
import com.alibaba.android.dingtalkim.base.model.SendPictureParams;
import com.alibaba.android.dingtalkim.base.msgsearch.IMsgModel;
import com.alibaba.android.dingtalkim.base.msgsearch.IMsgViewHolder;
import com.alibaba.android.dingtalkim.base.onebox.IBoxCenter;
import com.alibaba.android.dingtalkim.base.parameter.TaopaiUIParameter;
import com.alibaba.android.dingtalkim.base.parameter.VideoRecordParameter;
import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.android.dingtalkim.base.service.BizInputService;
import com.alibaba.android.dingtalkim.base.service.BizMessageService;
import com.alibaba.android.dingtalkim.base.service.BizNotificationService;
import com.alibaba.android.dingtalkim.base.service.GroupService;
import com.alibaba.android.dingtalkim.base.util.NavConversationParam;
import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscriber;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;
import com.alibaba.android.dingtalkim.base.watermark.IWaterMarkPresenter;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionList;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyList;
import com.alibaba.android.dingtalkim.topic.model.TopicUserProfileModel;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionQueryObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionRecallObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicQueryObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicReplyQueryObject;
import com.alibaba.android.dingtalkim.topic.object.MenuPopupPosition;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationDisplayProxy;
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.EncryptHelper;
import com.alibaba.wukong.im.LuckyTimePlanMsgListener;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApprovalGroupCreateObject;
import unnamed.BadgeInfo;
import unnamed.BasePlugin;
import unnamed.ChatPageHost;
import unnamed.ConversationDraft;
import unnamed.ConversationMessagePair;
import unnamed.ConversationModel;
import unnamed.ConversationNavParams;
import unnamed.ConversationSummary;
import unnamed.EntranceConfig;
import unnamed.FlashMinutesTrackInfo;
import unnamed.LabEntryArgs;
import unnamed.LastMessageSummary;
import unnamed.MarkdownReplyData;
import unnamed.MemberFragmentParam;
import unnamed.MessageActionParam;
import unnamed.MessageChecker;
import unnamed.MessageDescriptor;
import unnamed.MessageHistoryResult;
import unnamed.MessageShareParam;
import unnamed.PluginManager;
import unnamed.PreloadViewItem;
import unnamed.ReplyTextParam;
import unnamed.ToolbarInteractParam;
import unnamed.UserSettings;
import unnamed.VideoInfo;
import unnamed.VideoRecordResult;
import unnamed.WindowStateResult;

/**
 * The IM module's interface: what other modules (contacts, mail, search, workspace, the home
 * page ...) ask of chat and conversations. The module's implementation, IMInterfaceImpl, is
 * registered as a plug-in and is what getInstance() hands out; the bodies here are the answers
 * of a module that is not installed: nothing happens, queries answer false, 0 or null.
 */
@RegisterPlugin("module_im")
public class IMInterface extends BasePlugin {

    /** Decides which conversations a session list shows. */
    public interface ConversationFilter {
        /** True when the conversation is shown. */
        boolean accept(Conversation conversation);
    }

    /**
     * A message another module asks IM to send: messageType is the IM content type (1 text,
     * 2 picture, 3 link, 4 audio, 103 video, 104 location, 202 common video, 1201 robot markdown,
     * 1300 text with mentions, third-party types ...) and messageData the matching payload object.
     */
    public static class SendMessageObject {
        public int messageType;
        public Object messageData;
        /** Link or display text sent along with third-party messages. */
        public String url;
    }

    /** An already uploaded picture. */
    public static class PicMessageObject {
        public String url;
        public String authMediaId;
        public String filename;
        public long fileSize;
        public int orientation;
    }

    /** An already uploaded voice message and its waveform samples. */
    public static class AudioMessageObject {
        public String url;
        public String authMediaId;
        public long duration;
        public List<Integer> samples;
    }

    public static class LinkMessageObject {
        public String url;
        public String title;
        public String text;
        public String picUrl;
    }

    /** A video sent by its uploaded media id. */
    public static class CommonVideoMessageObject {
        public String videoUrl;
        public String authMediaId;
        public long size;
        public long duration;
        public int width;
        public int height;
        public String thumbUrl;
        public String picAuthMediaId;
    }

    public static class VideoMessageObject {
        public String videoUrl;
        public String videoAuthUrl;
        public long size;
        public long duration;
        public int width;
        public int height;
        public long bitrate;
        public String thumbUrl;
        public String thumbAuthUrl;
    }

    public static class GeoMessageObject {
        public String thumbUrl;
        public double latitude;
        public double longitude;
        public String locationName;
    }

    /** A robot markdown message with buttons. */
    public static class RobotMarkdownExObject {
        public HashMap<Long, String> atUidMap;
        public String text;
        public String title;
        public String btnOrientation;
        public List<MessageContent.RobotMarkdownExContent.BtnDes> btnDesList;
        public String hideAvatar;
        public String singleTitle;
        public String singleBtnUrl;
        public Map<String, String> extension;
        public Map<String, AuthMediaParam> authMediaParamMap;
    }

    /**
     * Builds the plug-in with BasePlugin's default setup.
     */
    public IMInterface() {
    }

    /**
     * Passes the manual flag straight to BasePlugin, which decides what it means.
     */
    public IMInterface(boolean manual) {
        super(manual);
    }

    /**
     * Callers get the instance PluginManager holds under this class, not a new IMInterface.
     */
    public static IMInterface getInstance() {
        return PluginManager.getInstance().getPlugin(IMInterface.class);
    }

    /** IM settings that other modules read. */
    public static class ImConfig {
        /** Links are sent as local link cards without asking the server for a preview first. */
        public boolean linkedLocalSendEnabled;
    }

    /** Opens the IM lab page (features being tried out). */
    public interface LabNavigator {
        /**
         * The navigator this class returns puts orgId and args into the intent extras of the lab
         * page.
         */
        void open(Context context, long orgId, LabEntryArgs args);
    }

    /** Hands an IM event to the pages that listen for it, as an app-local broadcast. */
    public static class EventDispatcher {
        /** Extra of the broadcast that carries the event's data as JSON text. */
        public static final String EXTRA_DATA = "im_event_data";

        /** Broadcasts the event with the event name as the action. */
        public void dispatch(String event, JSONObject data) {
            // Without an application context there is nothing to broadcast through, so the event
            // is dropped and nothing reports it.
            Context context = Doraemon.getContext();
            if (context == null || TextUtils.isEmpty(event)) {
                return;
            }
            // The event name becomes the intent action, so receivers register for it by name;
            // dispatch("x", null) sends action x with the data "{}".
            Intent intent = new Intent(event);
            // Limiting the intent to this app's package keeps the broadcast from reaching
            // receivers in other apps.
            intent.setPackage(context.getPackageName());
            // Receivers always find the extra as JSON text, because null data becomes an empty
            // object.
            intent.putExtra(EXTRA_DATA, data == null ? "{}" : data.toString());
            context.sendBroadcast(intent);
        }
    }

    /**
     * The page that the navigator from getNavigator opens.
     */
    private static final String LAB_PAGE_URL = "https://qr.app.example/im/lab.html";
    /**
     * Private SharedPreferences file that setMailConversationId writes to.
     */
    private static final String PREFS = "im_interface";
    private static final String KEY_MAIL_CONVERSATION_ID = "mail_conversation_id";
    /**
     * The error code that the error-reporting bodies in this class pass to their callbacks.
     */
    private static final String ERR_UNAVAILABLE = "-1";

    /**
     * One dispatcher per plug-in instance; getEventDispatcher returns this same object every time.
     */
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    public ImConfig getImConfig() {
        // A new config object on each call, so the switch is read again every time.
        ImConfig config = new ImConfig();
        // An unset switch reads as false, so local link sending stays off unless it is configured.
        config.linkedLocalSendEnabled = GaeaConfigInterface.getInstance().getBooleanConfig("im", "linked_local_send", false);
        return config;
    }

    public LabNavigator getNavigator() {
        // Each call makes a new lambda that keeps no state between opens.
        return (context, orgId, args) -> {
            // A null context opens nothing and raises nothing.
            if (context == null) {
                return;
            }
            // The Navigator comes from Doraemon's artifact registry and is then bound to the given
            // context.
            Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
            navigator.from(context).to(LAB_PAGE_URL, intent -> {
                intent.putExtra("org_id", orgId);
                // args goes in as its string form, so a null args becomes the text "null".
                intent.putExtra("lab_entry", String.valueOf(args));
                return intent;
            });
        };
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /** The DingKit bar above the session list is shown. */
    public boolean isDingKitBarEnabled() {
        // Reads the "im" group switch on each call; false when it is unset.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "dingkit_bar_enabled", false);
    }

    /** The second version of the DingKit bar (stuck to the top of the list) is shown. */
    public boolean isDingKitBarV2Enabled() {
        // Read apart from the first bar switch, so both can be on at once; this class does not
        // combine them.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "dingkit_bar_v2_enabled", false);
    }

    /** Emotions generated by AI are switched off. */
    public boolean isEmoGenerationDisabled() {
        // Unset reads as false, so generation stays switched on unless the key is set to true.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "emo_generation_disabled", false);
    }

    /** The efficiency tools layout settings use the new page. */
    public boolean useNewEfficiencyToolsSettings() {
        // Unset reads as false, so the old settings page is used unless the switch is set.
        return GaeaConfigInterface.getInstance().getBooleanConfig("im", "efficiency_tools_new_settings", false);
    }

    /** Whether the emotion with this code can be shown; without the IM module no emotion is known. */
    public boolean isEmotionEnabled(String emotionCode) {
        // Answers false for any code, null included.
        return false;
    }

    /**
     * Saves the video of the message to the phone's gallery. Videos are kept only as far as the
     * chat has them; one that is not on the device reports an error.
     */
    public void saveVideo(Activity activity, Message message, boolean showToast, Callback<String> callback) {
        // With a null callback the call does nothing at all; the message and showToast are not
        // read.
        if (callback != null) {
            callback.onException(ERR_UNAVAILABLE, "video not on this device");
        }
    }

    /**
     * Inserts the meeting-minutes mentions into the input of the open chat page of the
     * conversation; reports an error when no chat page of it is open.
     */
    public void insertAt(String cid, List<FlashMinutesTrackInfo> items, String at, ApiEventListener<Void> listener) {
        // The reason text carries the cid as given, so a null cid gives "no chat page of null is
        // open"; items and at are not read.
        if (listener != null) {
            listener.onException(ERR_UNAVAILABLE, "no chat page of " + cid + " is open");
        }
    }

    /** Closes the mention panel of the open chat page of the conversation. */
    public void closeAtPanel(String cid, ApiEventListener<Void> listener) {
        // Same error shape as insertAt; a null listener makes the call do nothing.
        if (listener != null) {
            listener.onException(ERR_UNAVAILABLE, "no chat page of " + cid + " is open");
        }
    }

    /** Fetches a page of the conversation's combined (folded) messages before the time. */
    public void fetchCombinedMessages(String cid, long timeStamp, int offset, int count,
            Callback<MessageHistoryResult> callback) {
        // timeStamp, offset and count are not read; a given callback fails at once on every call.
        if (callback != null) {
            callback.onException(ERR_UNAVAILABLE, "combined messages of " + cid + " are not on this device");
        }
    }

    /** The other user of a single chat id ("uid:uid"), 0 for other ids. */
    public long getPeerUidByCid(String cid) {
        // A null or empty cid answers 0 without asking the user engine.
        if (TextUtils.isEmpty(cid)) {
            return 0L;
        }
        // A single chat id has exactly two parts, so "100:200:300" or "group" gives 0.
        // String.split drops trailing empty parts, so "100:" has one part and also gives 0.
        String[] parts = cid.split(":");
        if (parts.length != 2) {
            return 0L;
        }
        // Both parts must parse as longs; "a:200" throws NumberFormatException and answers 0.
        try {
            long first = Long.parseLong(parts[0]);
            long second = Long.parseLong(parts[1]);
            // The current user is read only after both parts parse, so a malformed id never
            // reaches the user engine.
            long self = UserEngineInterface.getInstance().getCurrentUid();
            // Whichever part is not the current user is the peer: with self 100, both "100:200"
            // and "200:100" give 200. If neither part is self, the first comes back ("300:400"
            // gives 300), and a chat with oneself, "100:100", gives 100.
            return first == self ? second : first;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Encryption keys are loaded when a conversation first needs them; nothing is loaded ahead. */
    public void preloadEncryptKey() {
    }

    /**
     * Sends a text message to the conversation, with the people in atUids mentioned when withAt is
     * set; without the IM module nothing is sent.
     */
    public void sendTextMessage(Conversation conversation, String text, Map<Long, String> atUids, boolean withAt) {
    }

    /**
     * Schedules the rich text to be sent to the conversation at param.sendTime; the listener gets
     * the schedule id. Without the IM module nothing is scheduled and the listener hears so.
     */
    public void sendScheduleRichText(Conversation conversation, SendRichTextParam param, ApiEventListener<String> listener) {
        // Unlike sendTextMessage, which does nothing and says nothing, this reports the failure;
        // conversation and param are not read.
        if (listener != null) {
            listener.onException(ERR_UNAVAILABLE, "messages cannot be scheduled without the IM module");
        }
    }

    /** Keeps the id of the conversation that mail notices are posted to. */
    public void setMailConversationId(String conversationId) {
        // Without an application context the id is not stored and no error is raised.
        Context context = Doraemon.getContext();
        if (context == null) {
            return;
        }
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply updates the in-memory value at once and writes to disk later; a null
        // conversationId removes the key instead of storing a value.
        prefs.edit().putString(KEY_MAIL_CONVERSATION_ID, conversationId).apply();
    }

    /** Opens the phone's album for the fragment to pick a picture; setTitle titles the picker with the page title. */
    public void startAlbumForFragment(Fragment fragment, int requestCode, boolean setTitle) {
        // The result must come back to an attached fragment, so a fragment with no activity opens
        // nothing.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // ACTION_PICK on the external image store lets the user pick one picture; its uri comes
        // back as the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (setTitle) {
            // The chooser is titled with the activity's title and wraps the pick intent, so the
            // result still arrives under the same requestCode.
            intent = Intent.createChooser(intent, fragment.getActivity().getTitle());
        }
        // Starting from the fragment sends the result to the fragment's onActivityResult with
        // requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Opens nothing; none of the avatar or enterprise arguments are read.
     */
    public void navToAvatarSetting(Activity activity, String avatarS, boolean showEnterpriseIcon, String enterpriseName, String enterpriseIconS) {
    }

    /**
     * No login work runs here; app is not read.
     */
    public void loginSuccess(Application app) {
    }

    /**
     * The listener is never called here, so a caller waiting for the cid gets no answer.
     */
    public void getCidByChatId(Activity activity, long chatId, String corpId, ApiEventListener apiEventListener) {
    }

    /**
     * Like getCidByChatId with a string chat id: the listener hears nothing.
     */
    public void getCidByCorpIdAndChatId(Activity activity, String corpId, String chatId, ApiEventListener<String> apiEventListener) {
    }

    /**
     * false for every weexId, null included.
     */
    public boolean isDingKitApp(String weexId) {
        return false;
    }

    /**
     * No action is sent and the listener is never called, neither on success nor on error.
     */
    public void sendConversationAction(int type, String conversationId, String corpId, Map<String, String> firstAtUids, Map<String, String> atPhoneNumberInfo, ApiEventListener<Boolean> apiEventListener) {
    }

    /**
     * Nothing is edited; the callback gets neither a result nor an error.
     */
    public void editSendMessage(String conversationId, long messageId, String content, Callback<Void> callback) {
    }

    /**
     * The callback is never answered, so a caller cannot learn here whether the message can be
     * edited.
     */
    public void isMessageEditable(String conversationId, long messageId, Callback<Boolean> callback) {
    }

    /**
     * Opens no page; the messages and the title are not read.
     */
    public void navToChatListDetailFromTopicMsg(Activity activity, String conversationId, Message message, List<Message> messages, String title) {
    }

    /**
     * null, so callers get no statistics object from this class.
     */
    public IChatUsageStatistics getChatUsageStatistics() {
        return null;
    }

    /**
     * The listener is not kept, so it never hears a scroll.
     */
    public void setSessionListScrollListener(Fragment fragment, OnListScrollListener onListScrollListener) {
    }

    /**
     * Opens no page for cid; the messages are not read.
     */
    public void navToChatListDetailFromDingAttachment(Activity activity, String cid, List<Message> messages, String title) {
    }

    /**
     * Opens no page for cid or msgId.
     */
    public void navToChatListDetailPage(Activity activity, String cid, long msgId) {
    }

    /**
     * Plays nothing; the video path and bundle are not read.
     */
    public void playVideo(Activity activity, String videoId, long videoSize, String videoPath, Bundle bundle) {
    }

    /**
     * No start-up work runs here.
     */
    public void onApplicationCreate() {
    }

    /**
     * text is not read and no page changes.
     */
    public void handleOrgAuthResult(Activity activity, String text) {
    }

    /**
     * false for any conversation id and server id.
     */
    public boolean checkMemoryMessage(String conversationId, long serverId) {
        return false;
    }

    /**
     * cb is never called and no message is built from the contacts.
     */
    public void buildMessageAsync(String oid, long startTs, long endTs, List<UserProfileObject> contacts, int purposeType, Callback<Message> cb) {
    }

    /**
     * null rather than a pair, so callers get neither part of a translation.
     */
    public Pair<String, String> translateMessage(Activity activity, Message message, String conversaionId) {
        return null;
    }

    /**
     * false, so the entry is reported unavailable.
     */
    public boolean isEntryAvailable() {
        return false;
    }

    /**
     * Both arguments may be null; neither is read and the listener is not called.
     */
    public void getCidByOpenConversationId(@Nullable String openConversationId, @Nullable ApiEventListener<String> listener) {
    }

    /**
     * Synchronous form of buildMessageAsync; answers null for any contacts.
     */
    public Message buildMessage(List<UserProfileObject> contactObjs, int purposeType) {
        return null;
    }

    /**
     * Nothing to clear on logout here.
     */
    public void onUserLogout() {
    }

    /**
     * Opens no picker; initBundle is not read.
     */
    public void openMemberPicker(Activity activity, String conversationId, Bundle initBundle) {
    }

    /**
     * result is never called, so a caller cannot tell success from failure.
     */
    public void openConversation(Context context, String conversationId, Callback<Void> result) {
    }

    /**
     * null for any bundle, so no recorded video can be read through this class.
     */
    public VideoRecordResult parseVideoRecordResult(Bundle data) {
        return null;
    }

    /**
     * The callback is never answered and the bundle is not read.
     */
    public void getConversationMembersInfo(String conversationId, Bundle bundle, Callback<ConversationMembersInfo> callback) {
    }

    /**
     * Sends nothing; the files at both paths are not touched.
     */
    public void sendVideoMessage(Context context, String videoFilePath, String videoCoverPath, String conversationId, boolean needSpaceFile, Bundle bizData) {
    }

    /**
     * Like openMemberPicker with a title and button text: opens nothing.
     */
    public void openMemberPickerWithTitle(Activity activity, String conversationId, String title, String buttonText, Bundle bundle) {
    }

    /**
     * false with no config read, unlike the config-backed switches earlier in this class.
     */
    public boolean enableDingKitMoreConfig() {
        return false;
    }

    /**
     * null; no encrypted content is built from the message, space or cryption object.
     */
    public MessageContent buildEncryptMessageContent(Message outputMessage, SpaceDo spacedo, CryptionDo cryptionDo) {
        return null;
    }

    /**
     * Does nothing; enable is ignored.
     */
    @Deprecated
    public void setEfficientModeEnabled(boolean enable) {
    }

    /**
     * The listener is not called, so no check result arrives.
     */
    public void createConversationWithCheck(Activity activity, List<UserIdentityObject> uidList, CreateCheckListener callback) {
    }

    /**
     * null instead of a map; the request is neither encrypted nor returned.
     */
    public Map<String, String> encryptParams(String deviceId, Map<String, String> request) {
        return null;
    }

    /**
     * null; no session fragment is created whatever the params.
     */
    public SessionFragment createSessionFragment(Bundle params) {
        return null;
    }

    /**
     * Answers null, which the annotation allows.
     */
    @Nullable
    public VoiceTranscriberInterface getVoiceTranscriber() {
        return null;
    }

    /**
     * false for every context and message.
     */
    public boolean isVoiceTranslating(Context context, Message message) {
        return false;
    }

    /**
     * The callback never hears back; path and scaleFactor are not read.
     */
    public void compressVideo(String path, Callback<String> callback, double scaleFactor) {
    }

    /**
     * The callback is never called for the conversation.
     */
    public void checkEduGroup(String conversationId, Callback<Boolean> callback) {
    }

    /**
     * Bundle overload of openConversation; opens nothing and reads no extras.
     */
    public void openConversation(Context context, String conversationId, Bundle extras) {
    }

    /**
     * Plays no preview.
     */
    public void playVideoPreview(Context context, String path, String title, String coverURI, String originTitle) {
    }

    /**
     * Like playVideoPreview with a cover space id and extras: nothing plays.
     */
    public void playVideoPreviewWithExtras(Context context, String path, String title, String coverURI, String coverSpaceId, Bundle extras) {
    }

    /**
     * The view keeps whatever text it had.
     */
    public void showDraft(EmojiconTextView view, Conversation conversation) {
    }

    /**
     * isShareMode is not read; nothing is shared or opened.
     */
    public void shareOrOpenConversations(Activity activity, List<String> conversationIdList, boolean isShareMode, Bundle params) {
    }

    /**
     * The callback is never answered.
     */
    public void isConvForceOpenWithNoSlide(String conversationId, Callback<Boolean> callback) {
    }

    /**
     * clearDraft is not acted on: no draft is read or cleared and the callback hears nothing.
     */
    public void getConversationDraft(String conversationId, boolean clearDraft, ApiEventListener<ConversationDraft> callback) {
    }

    /**
     * No task is run.
     */
    public void runImTask() {
    }

    /**
     * The listener is not called and no mark is ended.
     */
    public void endMarkMessage(MessageMarkModel msg, ApiEventListener<Void> listener) {
    }

    /**
     * The listener is not registered, so it receives no session load events.
     */
    public void setSessionLoadListener(Activity activity, DingtalkBaseFragment dingtalkBaseFragment, EventCenterAPI.EventListener listener) {
    }

    /**
     * No menu is shown; extraParams may be null since it is not read.
     */
    public void showMessageMenu(Context context, Message message, @Nullable MessageMenuExtraParams extraParams, MenuPopupPosition menuPopupPosition) {
    }

    /**
     * null rather than an empty list.
     */
    public List<String> getAiFeatureNames() {
        return null;
    }

    /**
     * Starts nothing; the four-argument createBurnChat is the form that returns a context.
     */
    public void createBurnChat(Activity act, Bundle bundle) {
    }

    /**
     * Opens no conversation for the customer.
     */
    public void openCrmConversation(Activity act, String customerId) {
    }

    /**
     * null; no id or link comes back.
     */
    public String openVideoByIds(Activity act, String userId, String corpId) {
        return null;
    }

    /**
     * No window state is kept here, so there is nothing to reset.
     */
    public void resetChatWindowState(String conversationId) {
    }

    /**
     * null, so callers get no group type for any conversation.
     */
    public ConversationGroupType getConversationGroupType(Conversation conversation) {
        return null;
    }

    /**
     * Opens nothing; from is not read.
     */
    public void openSessionPageDefault(Activity act, String from) {
    }

    /**
     * Always false here; no config is read.
     */
    public boolean isEnergyGateOpen() {
        return false;
    }

    /**
     * false for any message.
     */
    public boolean checkReplyMessage(Message message) {
        return false;
    }

    /**
     * Opens no chat for the user or chatId.
     */
    public void launchSingleChat(Activity act, String userId, long chatId) {
    }

    /**
     * The rewriter is never applied and no navigation happens.
     */
    public void navigateToUrl(Context context, String url, Bundle extras, IntentRewriter rewriter) {
    }

    /**
     * The view is left unchanged.
     */
    public void bindPersonStatus(View v, String corpId, String uid, String statusStr, boolean withName) {
    }

    /**
     * The callback never receives bytes or an error.
     */
    public void fetchBytes(String source, ApiEventListener<byte[]> callback) {
    }

    /**
     * false for every conversation.
     */
    public boolean isRestrictedConversation(Conversation conversation) {
        return false;
    }

    /**
     * false, with no setting read.
     */
    public boolean isPersonalReadStatusShown() {
        return false;
    }

    /**
     * Opens nothing; flags are not applied.
     */
    public void openThirdPartyAuth(Context ctx, Bundle config, int flags) {
    }

    /**
     * Like navigateToUrl without extras: nothing happens.
     */
    public void navigateToUrlNoExtras(Context context, String url, IntentRewriter rewriter) {
    }

    /**
     * The callback hears nothing about the message's state.
     */
    public void queryMessageState(Message message, ApiEventListener<Boolean> callback) {
    }

    /**
     * No emotion page opens for packageId.
     */
    public void openEmotionPage(Activity activity, long packageId) {
    }

    /**
     * false, so no conversation counts as topped here.
     */
    public boolean isConversationTopped(Conversation conversation) {
        return false;
    }

    /**
     * false whatever flag and save are; nothing is saved.
     */
    public boolean updateConversationFlag(Conversation conversation, boolean flag, boolean save) {
        return false;
    }

    /**
     * The avatar view keeps whatever it showed before.
     */
    public void bindConversationAvatar(Conversation conversation, AvatarImageView avatarImageView) {
    }

    /**
     * null for every conversation.
     */
    public String getConversationName(Conversation conversation) {
        return null;
    }

    /**
     * Opens no chat page; messageId is not read.
     */
    public void openChatPage(Context context, String conversationId, long messageId) {
    }

    /**
     * Opens nothing; the rewriter is not applied.
     */
    public void openWebPage(Context context, String url, IntentRewriter intentRewriter) {
    }

    /**
     * false for every call.
     */
    public boolean isImAvailable() {
        return false;
    }

    /**
     * Nothing to refresh.
     */
    public void refreshSessionState() {
    }

    /**
     * false for every fragment.
     */
    public boolean canHandleSessionFragment(SessionFragment sessionFragment) {
        return false;
    }

    /**
     * No panel to dismiss.
     */
    public void dismissSessionPanel(Activity activity) {
    }

    /**
     * false for any message.
     */
    public boolean isDownloadableMessage(Message message) {
        return false;
    }

    /**
     * Opens nothing; flags are not applied.
     */
    public void openShareQrPage(Context context, Bundle bundle, int flags) {
    }

    /**
     * false for every call.
     */
    public boolean isSessionFeatureEnabled() {
        return false;
    }

    /**
     * The setting is not stored and the callback is never called.
     */
    public void updateConversationSetting(String conversationId, String value, String settingKey, Callback<Void> callback) {
    }

    /**
     * false for every call.
     */
    public boolean isCloudSyncEnabled() {
        return false;
    }

    /**
     * false even for a non-null conversation.
     */
    public boolean isConversationValid(Conversation conversation) {
        return false;
    }

    /**
     * false, so no message can be revoked through this class.
     */
    public boolean canRevokeMessage(Message message) {
        return false;
    }

    /**
     * null rather than an empty list.
     */
    public List<LuckyTimeRedPacketsPlanDo> getLuckyTimeRedPackets(Conversation conversation) {
        return null;
    }

    /**
     * Opens nothing for the subdomain.
     */
    public void openConversationByDomain(Context context, SubDomain subDomain) {
    }

    /**
     * Opens nothing; navigatorFrom is not read.
     */
    public void openJoinGroupRequest(Activity activity, String navigatorFrom) {
    }

    /**
     * The callback is never answered for cid.
     */
    public void fetchConversation(long cid, Callback<Conversation> callback) {
    }

    /**
     * Starts no service.
     */
    public void startSessionService() {
    }

    /**
     * null whatever the list and withSelf.
     */
    public String generateGroupName(List<UserProfileObject> list, boolean withSelf) {
        return null;
    }

    /**
     * false for all text, so no string counts as an emotion code.
     */
    public boolean isEmotionCode(String text) {
        return false;
    }

    /**
     * The listener is not called and nothing is authorized.
     */
    public void authorizeGroupApp(GroupAppAuthRequestObject groupAppAuthRequestObject, ApiEventListener<GroupAppAuthResponseObject> apiEventListener) {
    }

    /**
     * Nothing to release.
     */
    public void releaseImResources() {
    }

    /**
     * null; no listener object is made.
     */
    public LuckyTimePlanMsgListener createLuckyTimePlanListener() {
        return null;
    }

    /**
     * type and map are not read and the view is unchanged.
     */
    public void showAvatar(int type, Map<String, String> map, AvatarImageView avatarImageView) {
    }

    /**
     * The listener hears nothing.
     */
    public void fetchConversationMembers(String conversationId, ApiEventListener<List<Member>> apiEventListener) {
    }

    /**
     * false, so no panel is reported as showing.
     */
    public boolean isDingkitPanelShowing() {
        return false;
    }

    /**
     * videoInfo is marked non-null but not read; the callback hears nothing.
     */
    public void resolveVideoPath(Context context, @NonNull VideoInfo videoInfo, Callback<String> callback) {
    }

    /**
     * false for every call.
     */
    public boolean isAccountBound() {
        return false;
    }

    /**
     * The listener hears nothing; value is not read.
     */
    public void requestStringData(Context context, String value, ApiEventListener<String> listener) {
    }

    /**
     * No count changes for orgId.
     */
    public void clearUnreadCount(long orgId) {
    }

    /**
     * Nothing is marked read.
     */
    public void markRead(long conversationId) {
    }

    /**
     * Nothing is sent and the listener is never called.
     */
    public void sendGroupMsgAsUser(Activity activity, GroupAppSendMsgAsUserRequestObject requestObject, ApiEventListener<GroupAppSendMsgAsUserResponseObject> listener) {
    }

    /**
     * false for every message.
     */
    public boolean checkMessageValid(Message message) {
        return false;
    }

    /**
     * false; isFeatureEnabled2 is also false here.
     */
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openFileHelper(Context context, String conversationId) {
    }

    /**
     * Both arguments are marked non-null but neither is read.
     */
    public void openChat(@NonNull Context context, @NonNull Conversation conversation) {
    }

    /**
     * Forwards nothing.
     */
    public void forwardMessage(DingtalkBaseActivity activity, MessageForwardObject messageForwardObject) {
    }

    /**
     * start and size are not read; the listener hears nothing.
     */
    public void getGroupMembers(Activity activity, String cid, int start, int size, ApiEventListener<List<MemberRoleModel>> listener) {
    }

    public long getConversationLongId(Conversation conversation) {
        // 0 for every conversation.
        return 0L;
    }

    /**
     * The listener hears nothing; the ids and time are not read.
     */
    public void queryGroupMembersView(long cid, List<Long> maxIdList, Long offsetTime, ApiEventListener<List<GroupMembersViewObject>> listener) {
    }

    public boolean checkConversationFlag(Conversation conversation) {
        // false for every conversation.
        return false;
    }

    public boolean isDefaultEnabled() {
        // false for every call.
        return false;
    }

    /**
     * savedInstanceState is not read.
     */
    public void handleActivityState(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Forwards nothing; fileExt is not read.
     */
    public void forwardFileMessage(DingtalkBaseActivity activity, long cid, AliFileMsgDo aliFileMsgDo, String fileExt) {
    }

    /**
     * Shows nothing.
     */
    public void showMessageAction(Context activity, Message message, String loginUserNick) {
    }

    public List<Map<String, Object>> buildMessageMaps(List<Message> messages, Map<Long, String> e) {
        // null rather than a list of maps.
        return null;
    }

    public long createConversation3(long pid, Map<String, String> extension) {
        // 0 for any pid and extension; no conversation is created.
        return 0L;
    }

    /**
     * The scheme string is not parsed.
     */
    public void handleUrlScheme(String schemeUrlStr) {
    }

    public boolean canForwardMessage(Conversation conversation, Message message) {
        // false, so no message can be forwarded through this class.
        return false;
    }

    public boolean isDefaultMode() {
        // false for every call.
        return false;
    }

    /**
     * Opens nothing for cid.
     */
    public void navToGroupQrCode(Activity activity, String cid) {
    }

    /**
     * Sends nothing; fileExt is not read.
     */
    public void sendFileMessage(DingtalkBaseActivity activity, String cid, AliFileMsgDo aliFileMsgDo, String fileExt) {
    }

    /**
     * Index-and-mute overload of playVideo; plays nothing.
     */
    public void playVideo(Activity activity, int index, boolean mute) {
    }

    /**
     * The listener is never called.
     */
    public void loadAtCandidates(String cid, ApiEventListener<Void> listener) {
    }

    public List<Map<String, Object>> buildMessageMapList(List<Message> messages, Map<Long, String> e) {
        // Gives the same answer as buildMessageMaps: null.
        return null;
    }

    public long getConversationSize(Conversation conversation) {
        // 0 for every conversation.
        return 0L;
    }

    /**
     * The listener hears nothing for cid and ver.
     */
    public void fetchMessage(String cid, long ver, ApiEventListener<Message> listener) {
    }

    public boolean checkConversationType(Conversation conversation) {
        // false for every conversation.
        return false;
    }

    public boolean isGroupStrictSync(long orgId) {
        // false for any orgId.
        return false;
    }

    /**
     * Opens nothing for cid.
     */
    public void openConversationPage(Activity activity, String cid) {
    }

    /**
     * Opens nothing.
     */
    public void navToMineGroups(Activity activity) {
    }

    /**
     * Fragment form of playVideo; plays nothing.
     */
    public void playVideoInFragment(Fragment fragment, int index, boolean mute) {
    }

    /**
     * The callback is never called.
     */
    public void sendOneBoxParam(OneBoxParam oneBoxParam, Callback<Void> callback) {
    }

    public Map<String, Object> buildConversationMap(Conversation conversation, Map<Long, String> e) {
        // null rather than a map.
        return null;
    }

    public long getConversationOffset(Conversation conversation, boolean fetchDbOffset) {
        // 0 whether or not fetchDbOffset is set.
        return 0L;
    }

    public SpannableString convertEmotionText(Context context, CharSequence content, float size) {
        // null rather than the content, so callers get no text to show from this method.
        return null;
    }

    public boolean isMessageRead(Message message) {
        // false, so every message reads as unread here.
        return false;
    }

    public boolean isConversationHidden(Conversation conversation) {
        // false for every conversation.
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openMessageList(Activity activity) {
    }

    /**
     * Closes nothing.
     */
    public void closeMessageList(Activity activity) {
    }

    /**
     * Plays nothing at any position.
     */
    public void playVideoAtPosition(Activity activity, int history, int position) {
    }

    /**
     * Nothing is saved and the listener is not called.
     */
    public void saveCustomEmotion(String picId, String picUrl, ApiEventListener<Void> listener) {
    }

    /**
     * Shows no picker; the callback hears nothing.
     */
    public void selectEmotion(FragmentActivity fragmentActivity, Callback<EmotionGridView.EmotionItem> callback) {
    }

    /**
     * The callback is never answered.
     */
    public void requestGroupInfo(String conversationId, Callback<String> callback) {
    }

    /**
     * The listener never hears an owner id.
     */
    public void getConversationOwner(String groupId, ApiEventListener<Long> listener) {
    }

    public SpannableString getEmotionSpannable(Context context, CharSequence text, float ratio, boolean hasColor) {
        // null; getEmotionSpannableWithOption gives the same answer here.
        return null;
    }

    public boolean isEnabledByDefault() {
        // false for every call.
        return false;
    }

    public boolean isAvailable() {
        // false for every call.
        return false;
    }

    /**
     * Opens nothing.
     */
    public void navToChatPage(Activity activity) {
    }

    /**
     * Starts nothing.
     */
    public void startFromActivity(Activity activity) {
    }

    /**
     * Forwards nothing; foot_title is not read.
     */
    public void forwardWithAppendInfo(Activity activity, String cid, String title, String message, String foot_title) {
    }

    /**
     * No state is stored for msgId.
     */
    public void updateVideoPlayState(Activity activity, int msgId, int playingStatus, int oldStatus, int videoTotalTime) {
    }

    public boolean compileTranslationConfig() {
        // false; nothing is compiled.
        return false;
    }

    /**
     * The listener hears nothing; aiServerId is not read.
     */
    public void requestAiTranslation(Context context, String text, long aiServerId, ApiEventListener<com.alibaba.android.dingtalkim.base.model.AiTranslation> listener) {
    }

    public String getConversationQrUrl() {
        // null for every call.
        return null;
    }

    public List<Message> queryMessages(long messageId) {
        // null rather than an empty list, for any messageId.
        return null;
    }

    public SpannableString getEmotionSpannableWithOption(Context context, CharSequence text, float ratio, boolean hasColor, boolean canLinkable) {
        // null; renderEmotion below returns this same result.
        return null;
    }

    /** The text with its emotion codes drawn at sizeDp; the same as getEmotionSpannableWithOption. */
    public SpannableString renderEmotion(Context context, CharSequence text, float sizeDp, boolean hasColor, boolean canLinkable) {
        // sizeDp goes in as the ratio argument unchanged (18f stays 18f), so overriding
        // getEmotionSpannableWithOption alone also changes what this returns.
        return getEmotionSpannableWithOption(context, text, sizeDp, hasColor, canLinkable);
    }

    public boolean isAudioMessage(Message message) {
        // false for every message.
        return false;
    }

    public boolean checkMessageType(Object message) {
        // false for any object, null included.
        return false;
    }

    /**
     * Opens nothing; qrcodeKey is not read.
     */
    public void openJoinGroupByQrCode(Activity activity, String qrcodeKey) {
    }

    /**
     * withTimeStamp is not read and nothing opens.
     */
    public void navToPublicConversationAndUpdateTag(Activity activity, String conversationId, long cid, String recommondId, boolean withTimeStamp) {
    }

    /**
     * No ding is sent and the listener is not called.
     */
    public void sendDingFromMessage(Activity activity, MsgToDingParam msgToDingParam, ApiEventListener<Void> listener) {
    }

    /**
     * Nothing is reported.
     */
    public void reportVideoPlayState(Activity activity, int lastLaunchMediaVideoViewHasHashCode, int playingStatus, int msgId, int videoHeight, int videoWidth, int videoTotalTime) {
    }

    public MessageDescriptor getMessageDescriptor(Message message) {
        // null for every message.
        return null;
    }

    public String buildUserNames(List<UserProfileObject> profiles, boolean withExtra) {
        // null whatever withExtra is.
        return null;
    }

    @NonNull
    public BizMessageService getBizMessageService() {
        return null;
    }

    public boolean checkMessageSubType(Object message) {
        // false for any object.
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openJoinGroupWithExtras(Context context, Bundle bundle) {
    }

    /**
     * Opens nothing; the url is not read.
     */
    public void openUrlWithExtras(Activity activity, String groupJoinFreeUrl, Bundle data) {
    }

    /**
     * Opens nothing at cmid.
     */
    public void openConversationAtMessage(Activity activity, String cid, long cmid) {
    }

    public Map<String, String> buildImageOptions(Message message, String originUrl, Map<String, String> exStatus) {
        // null rather than a map of options.
        return null;
    }

    public long getConversationValue(Conversation conversation) {
        // 0 for every conversation.
        return 0L;
    }

    public long getTopicUserId(Message message) {
        // 0 for every message.
        return 0L;
    }

    public boolean hasMessageFlag(Message message) {
        // false for every message.
        return false;
    }

    public boolean isSupported() {
        // false for every call.
        return false;
    }

    /**
     * Opens nothing for cid.
     */
    public void openJoinGroupByCid(Context context, String cid) {
    }

    /**
     * Bundle overload of launchConversation; opens nothing.
     */
    public void launchConversation(Context context, Bundle data) {
    }

    /**
     * The intent is left unchanged.
     */
    public void fillIntentWithConversation(Intent intent, Conversation conversation) {
    }

    /**
     * Long-form playVideo; none of its arguments is read.
     */
    public void playVideo(Activity activity, int lastLaunchMediaVideoViewHasHashCode, int playingStatus, int msgId, int videoTotalTime, boolean covertHide, boolean cutHide, String stashUrl) {
    }

    public DtMessageModel toDtMessageModel(Message message, String conversationId) {
        // null for every message.
        return null;
    }

    public BadgeInfo getBadgeInfo() {
        // null badge info.
        return null;
    }

    public List<MicroAPPObject> getConversationMicroApps(Conversation conversation) {
        // null rather than an empty list.
        return null;
    }

    public boolean isCryptionEnabled() {
        // false for every call.
        return false;
    }

    public boolean isCheckedConversation(Conversation conversation) {
        // false for every conversation.
        return false;
    }

    public boolean isDefaultFeatureEnabled() {
        // false for every call.
        return false;
    }

    /**
     * Opens nothing for groupId.
     */
    public void openJoinGroupConfirm(Context context, String groupId) {
    }

    public boolean isPrimarySwitchOn() {
        // false; isSecondarySwitchOn is false too.
        return false;
    }

    /**
     * Activity-and-id overload of openConversation; opens nothing.
     */
    public void openConversation(Activity activity, String groupId) {
    }

    /**
     * The callback never receives badges; callId is not read.
     */
    public void fetchBadges(String callId, Callback<List<BadgeBaseObject>> callback) {
    }

    public String getCurrentConversationId() {
        // null, so no conversation is reported as current.
        return null;
    }

    public boolean isBaseFeatureEnabled() {
        // false for every call.
        return false;
    }

    public boolean matchesConversation(Conversation conversation) {
        // false for every conversation.
        return false;
    }

    public boolean containsContact(String groupId) {
        // false for every groupId.
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openMessage(Context context, Message message) {
    }

    /**
     * Nothing is sent.
     */
    public void sendMsgClickInteraction(String cid, long messageId) {
    }

    public boolean isSecondarySwitchOn() {
        // false for every call.
        return false;
    }

    public TopicUserProfileModel toTopicUserProfile(UserProfileObject profile) {
        // null for any profile.
        return null;
    }

    public DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY nameSchemeCategory) {
        // null scheme for every conversation and category.
        return null;
    }

    public boolean isTargetConversation(DingtalkConversation conversation) {
        // false for every conversation.
        return false;
    }

    public boolean isGroupConversationFragment(Fragment fragment) {
        // false for every fragment.
        return false;
    }

    public boolean isVideoPlaying() {
        // false, so no video is reported as playing.
        return false;
    }

    /**
     * Opens nothing; force, openOptions and withAnim are not read.
     */
    public void openSubDomain(Activity activity, SubDomain subDomain, long conversationId, boolean force, Bundle openOptions, boolean withAnim) {
    }

    public String buildAtContent(String inputContent, Map<Long, String> atPids, Map<Long, String> atNames, char atChar) {
        // null rather than the input content, so no text comes back.
        return null;
    }

    /**
     * Shows nothing.
     */
    public void browsePhoto(Context context, PhotoObject photoData) {
    }

    /**
     * The callback is never answered.
     */
    public void listGroupNickIdentities(String groupId, List<Long> openIds, Callback<List<UserIdentityObject>> callback) {
    }

    /**
     * needLocal is not read and the callback hears nothing.
     */
    public void queryAtItems(String cid, String queryKey, boolean needLocal, ApiEventListener<MarkdownReplyData> callback) {
    }

    public NativeRobotMessageSender createNativeRobotMessageSender() {
        // null sender.
        return null;
    }

    /**
     * The untyped listener is never called.
     */
    public void includeSubDept(long deptId, long corpId, boolean includeSub, ApiEventListener callback) {
    }

    public boolean matchesExtension(Map<String, String> map) {
        // false for every map.
        return false;
    }

    public boolean isQualifiedMessage(Message message) {
        // false for every message.
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openForward(Context context, Bundle bundle, String action, String type) {
    }

    /**
     * Opens nothing.
     */
    public void openGroupMemberProfile(Activity activity, Conversation group, UserProfileObject memberInfo, Bundle extras) {
    }

    /**
     * The listener never gets a group id.
     */
    public void createAllEmpGroup(long orgId, ApiEventListener<String> callback) {
    }

    public String getEmotionDir() {
        // null directory path.
        return null;
    }

    public String getMessageContentText(MessageContent content) {
        // null text for any content.
        return null;
    }

    /**
     * Loads nothing.
     */
    public void loadAiAutoTranslateLanguageConfig() {
    }

    /**
     * Like openForward plus flags: opens nothing.
     */
    public void openForwardWithFlags(Context context, Bundle extras, String action, String type, int flags) {
    }

    public boolean isGroupRobotEnabled() {
        // false for every call.
        return false;
    }

    /**
     * The flag is not stored and the listener is not called.
     */
    public void updateRemind(boolean bool, ApiEventListener<Void> callback) {
    }

    /**
     * The listener is never answered.
     */
    public void getBotByBotUid(long botUid, ApiEventListener<BotModelObject> callback) {
    }

    public Drawable getPluginBubbleBg(boolean own) {
        // null drawable for one's own bubbles and others' alike.
        return null;
    }

    @NonNull
    public BizNotificationService getBizNotificationService() {
        return null;
    }

    /**
     * Nothing to refresh.
     */
    public void refreshConversationNames() {
    }

    public boolean isCommonFeatureEnabled() {
        // false for every call.
        return false;
    }

    public long getOrgId(String corpId) {
        // 0 for any corpId.
        return 0L;
    }

    /**
     * visible is not stored.
     */
    public void setUnreadBadgeVisible(boolean visible) {
    }

    public String getDisplayName(long orgId, String corpId) {
        // null for every id pair.
        return null;
    }

    public String getSecondaryName(long id, String value) {
        // null for every id and value.
        return null;
    }

    public boolean isValidConversation(Conversation conv) {
        // false for every conversation.
        return false;
    }

    public boolean isGroupConversation(Conversation conv) {
        // false for every conversation.
        return false;
    }

    /**
     * params is marked non-null but not read.
     */
    public void handleMessageAction(Activity activity, Message message, @NonNull MessageActionParam params) {
    }

    /**
     * The listener hears nothing.
     */
    public void queryConversationById(ApiEventListener<Conversation> listener, long id, SubDomain domain) {
    }

    public boolean shouldNotify(Message message, UserProfileObject user) {
        // false, so no message leads to a notice here.
        return false;
    }

    /**
     * The listener hears nothing; limit and domains are not read.
     */
    public void queryConversationsByDomains(ApiEventListener<List<Conversation>> listener, int limit, SubDomain... domains) {
    }

    /**
     * The listener hears nothing; count is not read.
     */
    public void fetchConversations(int count, ApiEventListener<List<Conversation>> listener) {
    }

    /**
     * The listener hears nothing.
     */
    public void fetchConversationIds(Context context, ApiEventListener<List<Long>> listener, int count) {
    }

    /**
     * The callback is never called.
     */
    public void createConversationFromTemplate(Activity activity, UserProfileObject userProfile, Bundle args, Callback<Void> callback) {
    }

    /**
     * The uri is not read and no member is added.
     */
    public void addChatGroupMember(Activity activity, String conversationId, Uri uri) {
    }

    public String getMarkdownReplyText(Message message) {
        // null for every message.
        return null;
    }

    public String getMessageText(Message message) {
        // null text for any message.
        return null;
    }

    /**
     * Bundle form of openChat; opens nothing.
     */
    public void openChat(Activity activity, Bundle args) {
    }

    /**
     * The callback never receives a conversation.
     */
    public void listConversations(Callback<Conversation> callback) {
    }

    /**
     * Like the one-argument form, limited to subDomain; the callback hears nothing.
     */
    public void listConversations(Callback<Conversation> callback, SubDomain subDomain) {
    }

    @NonNull
    public MessageChecker getMessageChecker() {
        return null;
    }

    /**
     * No sync runs.
     */
    public void syncChats() {
    }

    /**
     * Nothing is refreshed.
     */
    public void refreshEmotions() {
    }

    public int getBurnUnreadCount() {
        // 0 for every call.
        return 0;
    }

    public EncryptHelper createEncryptHelper() {
        // null helper.
        return null;
    }

    /**
     * Nothing is sent; the listener never gets a message.
     */
    public void sendRichText(Conversation conversation, SendRichTextParam sendRichTextParam, ApiEventListener<Message> listener) {
    }

    /**
     * The callback is never called, though it is marked non-null.
     */
    public void getConversations(int limit, @NonNull Callback<List<DingtalkConversation>> callback) {
    }

    public CreateBurnChatContext createBurnChat(Activity activity, long inviterCid, String source, CreateBurnChatContext.Listener listener) {
        // null rather than a CreateBurnChatContext, and the listener is never told of success or
        // failure.
        return null;
    }

    /**
     * The listener is never answered.
     */
    public void getBotTemplateById(long templateId, ApiEventListener<BotTemplateModelObject> listener) {
    }

    /**
     * The listener never gets a conversation id.
     */
    public void createOtoByDingTalkId(String dingtalkId, ApiEventListener<String> apiEventListener) {
    }

    /**
     * No state to clear.
     */
    public void clearClawState() {
    }

    /**
     * The listener never gets a count.
     */
    public void countUnreadConversations(ApiEventListener<Integer> listener) {
    }

    public IOpenAIAudio getOpenAIAudio() {
        // null for every call.
        return null;
    }

    /**
     * The container is left as it is; every argument may be null since none is read.
     */
    public void updateGroupTags(@Nullable Context context, @Nullable LinearLayout llTagsContainer, @Nullable DingtalkConversation dingtalkConversation) {
    }

    /**
     * Like updateGroupTags for a Conversation: nothing changes.
     */
    public void updateConversationTags(@Nullable Context context, @Nullable LinearLayout llTagsContainer, @Nullable Conversation conversation) {
    }

    /**
     * The listener is never answered.
     */
    public void createConversationByCallRecord(List<Long> memberIds, ApiEventListener<String> apiEventListener) {
    }

    /**
     * No member is added and the listener is not called.
     */
    public void addGroupMember(String conversationId, long memberId, ApiEventListener<Void> listener) {
    }

    /**
     * fromIM is not read and the listener is not called.
     */
    public void createDeptGroup(long orgId, long deptId, boolean fromIM, ApiEventListener<String> listener) {
    }

    /**
     * The listener never gets a group id.
     */
    public void createSceneGroup(SceneGroupOpenCreateObject createObject, ApiEventListener<String> listener) {
    }

    /**
     * The callback never receives text, so buildStatusText, which forwards here, gives nothing
     * either.
     */
    public void fillPersonStatus(Context context, PersonStatusShowParamObject param, Callback<SpannableStringBuilder> callback) {
    }

    public boolean isCustomEnabled() {
        // false for every call.
        return false;
    }

    public boolean isSearchEnabled() {
        // false for every call.
        return false;
    }

    public boolean isIntentRecognitionEnabled() {
        // false, and setIntentRecognitionEnabled stores nothing, so this stays false in this
        // class.
        return false;
    }

    /**
     * Nothing to release.
     */
    public void releaseCryptoResources() {
    }

    /**
     * Nothing to release.
     */
    public void releaseResources() {
    }

    /**
     * Nothing is sent for dentryId.
     */
    public void sendRichTextMessage(Context context, String title, String dentryId, Map<Long, String> mediaIds) {
    }

    /**
     * Opens nothing.
     */
    public void openRobotsMarket(Activity activity, Bundle extras) {
    }

    /**
     * displayMode is not stored.
     */
    public void setDisplayMode(int displayMode) {
    }

    /**
     * null for any args and filterType.
     */
    public String buildQueryString(List<Map> args, int filterType) {
        return null;
    }

    /**
     * false whatever idleTime is.
     */
    public boolean checkMessageTimeout(Message message, long idleTime) {
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openBotTemplate(Activity activity, BotTemplateModelObject botTemplateModelObject, Bundle extras) {
    }

    /**
     * The listener is never answered; command and body are not sent.
     */
    public void sendRequest(int requestType, String command, String bodyJson, ApiEventListener<Boolean> listener) {
    }

    /**
     * null for any map.
     */
    public String encodeMapToString(Map map) {
        return null;
    }

    /**
     * null settings.
     */
    public UserSettings getUserSettings() {
        return null;
    }

    /**
     * false; isFeatureEnabled is false too.
     */
    public boolean isFeatureEnabled2() {
        return false;
    }

    /**
     * Nothing is handled.
     */
    public void handleEvent(Activity activity, long result, String fromSource, String bizId) {
    }

    /**
     * Opens nothing; options are not read.
     */
    public void openChatWindow(Activity activity, String cid, Bundle options) {
    }

    /**
     * result is never called.
     */
    public void auditJoinGroup(Activity activity, AuditJoinGroupStatusModel statusModel, Message message, ApiEventListener<Void> result) {
    }

    /**
     * null; getFloatWindowsOf also answers null.
     */
    public List<FloatWindowObject> getFloatWindows(Conversation conv) {
        return null;
    }

    /**
     * null for any value.
     */
    public String formatDisplayText(Activity activity, float value) {
        return null;
    }

    /**
     * false for every conversation.
     */
    public boolean isConversationValid2(Conversation conv) {
        return false;
    }

    /**
     * Forwards nothing; queryBizId is not read.
     */
    public void forwardMessages(Activity activity, List<Message> messages, long cid, String queryBizId) {
    }

    /**
     * Overload of openConversation with a start time; opens nothing.
     */
    public void openConversation(Activity activity, String cid, long startTime, String queryBizId) {
    }

    /**
     * enabled is not stored.
     */
    public void markConversation(Conversation conversation, boolean enabled) {
    }

    /**
     * The callback never gets names.
     */
    public void fetchMemberNames(Context context, Conversation conversation, List<UserIdentityObject> userIdentities, Callback<Pair<String, Map<Long, String>>> callback) {
    }

    /**
     * Like sendRequest without a type: the listener is never answered.
     */
    public void sendRequestDefault(String command, String bodyJson, ApiEventListener<Boolean> listener) {
    }

    /**
     * The callback is never answered.
     */
    public void fetchUserProfiles(int count, Callback<List<UserProfileObject>> callback) {
    }

    /**
     * null space.
     */
    public SpaceDo getMessageSpace(Message message) {
        return null;
    }

    /**
     * false for every call.
     */
    public boolean isAccountReady() {
        return false;
    }

    /**
     * false for every message.
     */
    public boolean isRecallable(Message message) {
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openBirthdaySetting(Activity activity, String corpId) {
    }

    /**
     * No task is cancelled for bizId.
     */
    public void cancelPendingTask(String bizId) {
    }

    /**
     * null rather than a ConversationFilter, whatever the filter types.
     */
    public IMInterface.ConversationFilter createConversationFilter(List<ConversationFilterType> filterTypeList) {
        return null;
    }

    /**
     * null for every conversation.
     */
    public List<GroupBillDo> getGroupBills(Conversation conv) {
        return null;
    }

    /**
     * result is never answered.
     */
    public void queryGroupTopic(GroupTopicQueryObject queryObject, ApiEventListener<GroupConvTopicModel> result) {
    }

    /**
     * false, so no guide is shown.
     */
    public boolean canShowGuide() {
        return false;
    }

    /**
     * The listener is never answered.
     */
    public void loadMessageById(String conversationId, long messageId, ApiEventListener<Boolean> listener) {
    }

    /**
     * Opens nothing.
     */
    public void openGroupSettings(Activity activity) {
    }

    /**
     * preSafeResult is not read.
     */
    public void checkSafeBeforeSend(Activity activity, String cid, List<Long> changedUserIds, PreSafeCheckResult preSafeResult) {
    }

    /**
     * enable is not stored, so isIntentRecognitionEnabled keeps answering false.
     */
    public void setIntentRecognitionEnabled(boolean enable) {
    }

    /**
     * Nothing is sent and result is not called.
     */
    public void sendTopicEmotion(GroupTopicEmotionReplyObject replyObject, ApiEventListener<Void> result) {
    }

    /**
     * null text.
     */
    public String getGroupBillText(Conversation conversation) {
        return null;
    }

    /**
     * result is never answered.
     */
    public void queryTopicEmotions(GroupTopicEmotionQueryObject queryObject, ApiEventListener<GroupConvTopicEmotionList> result) {
    }

    /**
     * false for every call.
     */
    public boolean isRestricted() {
        return false;
    }

    /**
     * false for every message.
     */
    public boolean isSystemMessage(Message message) {
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openChannelDetail(Activity activity, long orgId) {
    }

    /**
     * Opens nothing.
     */
    public void openPage(Context context, Bundle options) {
    }

    /**
     * The list is not read.
     */
    public void refreshConversations(List<Conversation> conversations) {
    }

    /**
     * enable is not stored, so isMessageDragEnabled stays false.
     */
    public void setMessageDragEnabled(boolean enable) {
    }

    /**
     * Nothing runs on logout; onUserLogout does nothing either.
     */
    public void onLogout() {
    }

    /**
     * false for every call.
     */
    public boolean isOffline() {
        return false;
    }

    /**
     * null for any pair of ids.
     */
    public String getConversationId(long firstId, long secondId) {
        return null;
    }

    /**
     * The listener is never answered.
     */
    public void queryGroupByDept(long convId, long deptId, ApiEventListener<String> listener) {
    }

    /**
     * result is never answered.
     */
    public void queryTopicReplies(GroupTopicReplyQueryObject queryObject, ApiEventListener<GroupConvTopicReplyList> result) {
    }

    /**
     * false for every message.
     */
    public boolean isMessageVisible(Message message) {
        return false;
    }

    /**
     * The uri is not read.
     */
    public void handleUri(Activity activity, Uri uri) {
    }

    /**
     * Nothing is resent.
     */
    public void resendFailedMessage(Message message) {
    }

    /**
     * Overload with the position before the extra params; shows nothing, like the other
     * showMessageMenu forms.
     */
    public void showMessageMenu(Context context, Message message, MenuPopupPosition menuPopupPosition, @Nullable MessageMenuExtraParams messageMenuExtraParams) {
    }

    /**
     * The callback is never called.
     */
    public void syncConversation(String conversationId, ApiEventListener<Void> callback) {
    }

    /**
     * null whatever reverse is.
     */
    public String buildConversationRange(long firstKey, long secondKey, boolean reverse) {
        return null;
    }

    /**
     * Opens nothing.
     */
    public void openGroupDescEdit(Activity activity, Conversation conversation, String title) {
    }

    /**
     * Opens nothing.
     */
    public void navToConversationSetting(Activity activity, ConversationNavParams navParams) {
    }

    /**
     * Opens nothing.
     */
    public void openImHome(Activity activity, String from) {
    }

    /**
     * Opens nothing.
     */
    public void navToConversation(Activity activity, String conversationId) {
    }

    /**
     * requestPlay is not read and the callback is never answered.
     */
    public void openVideoMessage(Context context, Message message, boolean requestPlay, Callback<String> callback) {
    }

    /**
     * The callback is never answered.
     */
    public void checkConversationMatch(String conversationId, long messageId, Callback<Boolean> callback) {
    }

    /**
     * Nothing to reset; clearImCaches does nothing either.
     */
    public void resetImCache() {
    }

    /**
     * flag is not read and the listener is never answered.
     */
    public void fetchAndProcessMessage(String conversationId, long messageId, boolean flag, ApiEventListener<Boolean> apiEventListener) {
    }

    /**
     * null fragment.
     */
    public Fragment createGroupConversationFragment() {
        return null;
    }

    /**
     * The listener never gets a count.
     */
    public void getConversationCount(ApiEventListener<Integer> apiEventListener) {
    }

    /**
     * false for every call.
     */
    public boolean isSessionCategoryV3Enabled() {
        return false;
    }

    /**
     * Name-and-type overload of openConversation; opens nothing.
     */
    public void openConversation(Context context, String conversationId, String name, String conversationType) {
    }

    /**
     * null rather than a Comparator.
     */
    public Comparator<Conversation> getConversationComparator() {
        return null;
    }

    /**
     * The listener is never answered; the String overload further down returns null instead.
     */
    public void getConversationSummary(ApiEventListener<ConversationSummary> apiEventListener) {
    }

    /**
     * false for every call.
     */
    @Deprecated
    public boolean isLegacyModeEnabled() {
        return false;
    }

    /**
     * false for every message.
     */
    public boolean isMessageAllowed(Message message) {
        return false;
    }

    /**
     * extra is not read and nothing opens.
     */
    public void openChatAtMessage(Context context, String conversationId, long messageId, String extra) {
    }

    /**
     * open is not stored and the callback is not called.
     */
    public void setSessionEfficientModeOpen(boolean open, Callback<Void> callback) {
    }

    /**
     * false for every message.
     */
    public boolean isSupportedMessage(Message message) {
        return false;
    }

    /**
     * false; isPrimarySwitchOn is false too.
     */
    public boolean isPrimarySwitchEnabled() {
        return false;
    }

    /**
     * 0 for every conversation.
     */
    public int getConversationCategory(Conversation conversation) {
        return 0;
    }

    /**
     * The listener never gets robot info.
     */
    public void loadGroupRobotInfo(String chatId, Activity activity, ApiEventListener<GroupRobotInfo> apiEventListener) {
    }

    /**
     * false for every message.
     */
    public boolean isValidMessage(Message message) {
        return false;
    }

    /**
     * Opens no chooser; both booleans are ignored.
     */
    public void chooseEnterpriseGroupConversation(Activity activity, long orgId, boolean onlyShowMyGroup, boolean allowCreateGroup) {
    }

    /**
     * No notice to cancel.
     */
    public void cancelNotification(String cid) {
    }

    /**
     * 0 whatever the type and extension.
     */
    public int getCategoryByExtension(int conversationType, Map<String, String> ext) {
        return 0;
    }

    /**
     * null service.
     */
    public GroupService getGroupService() {
        return null;
    }

    /**
     * null rather than a map.
     */
    public Map<String, String> getTrackParams(Conversation conversation) {
        return null;
    }

    /**
     * false for every conversation.
     */
    public boolean isEduGroup(Conversation conversation) {
        return false;
    }

    /**
     * false for any id.
     */
    public boolean hasRecord(long conversationId) {
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openGroupConversation(Activity activity, Bundle bundle) {
    }

    /**
     * atUids is not read.
     */
    public void openChatWithAtUsers(@NonNull Context context, @NonNull String cid, ArrayList<Long> atUids) {
    }

    /**
     * No notices to cancel.
     */
    public void cancelAllNotifications() {
    }

    /**
     * false for every call.
     */
    public boolean isSecondarySwitchEnabled() {
        return false;
    }

    /**
     * 0 for every conversation.
     */
    public int getConversationBizType(Conversation conversation) {
        return 0;
    }

    /**
     * null for any extension map.
     */
    public String formatExtension(Map<String, String> ext) {
        return null;
    }

    /**
     * 0 for every cid; unlike getPeerUidByCid, nothing is parsed.
     */
    public long parseConversationId(String cid) {
        return 0L;
    }

    /**
     * false for every bundle.
     */
    public boolean isChatIntent(Bundle params) {
        return false;
    }

    /**
     * Opens nothing.
     */
    public void confirmGroupChat(Activity activity, List<UserIdentityObject> list, Bundle bundle) {
    }

    /**
     * The listener is never answered.
     */
    public void listConversationsByIds(ApiEventListener<List<Conversation>> apiEventListener, List<String> list) {
    }

    /**
     * backIndexPage is not read.
     */
    public void shareWithDefaultsFlagged(Activity activity, boolean backIndexPage) {
    }

    /**
     * 0 for every pair of arguments.
     */
    public int getConversationTemplateType(Conversation conversation, BotTemplateModelObject botTemplateModelObject) {
        return 0;
    }

    /**
     * null proxy.
     */
    public ConversationDisplayProxy getDisplayProxy() {
        return null;
    }

    /**
     * The callback never gets tags.
     */
    public void loadGroupTags(Context context, GetGroupTagParam param, Callback<Map<String, List<GroupTag>>> callback) {
    }

    /**
     * The untyped callback is never called.
     */
    public void excludeSubDept(long conversationId, long deptId, ApiEventListener callback) {
    }

    /**
     * false for every fragment.
     */
    public boolean isMemberFragment(Fragment fragment) {
        return false;
    }

    /**
     * false for every call.
     */
    public boolean isImDingkitAvailable() {
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openGroupChatConfirm(Activity ctx, List<UserIdentityObject> mems, long orgId, Bundle subScene) {
    }

    /**
     * enableAlpha is not read.
     */
    public void openConversationDetailDefault(Activity ctx, Conversation conversation, boolean enableAlpha) {
    }

    /**
     * The callback is never answered.
     */
    public void queryConversations(ApiEventListener<List<ConversationModel>> callback, List<Long> siblings, SubDomain subdomain) {
    }

    /**
     * The list is not read.
     */
    public void syncConversations(List<Conversation> conversations) {
    }

    /**
     * null translator.
     */
    public IVoiceTranslator createVoiceTranslator(Context context) {
        return null;
    }

    /**
     * false for every conversation.
     */
    public boolean isConversationAllowed(Conversation conversation) {
        return false;
    }

    /**
     * false for every call.
     */
    public boolean isVoiceFeatureEnabled() {
        return false;
    }

    /**
     * Opens nothing.
     */
    public void showUserProfile(Activity activity, UserProfileObject userProfileObject) {
    }

    /**
     * isQuit and pageSource are not read.
     */
    public void openConversationDetail(Activity ctx, Conversation conversation, boolean isQuit, String pageSource) {
    }

    /**
     * The callback is never called.
     */
    public void recallTopicEmotion(GroupTopicEmotionRecallObject recallObject, ApiEventListener<Void> callback) {
    }

    /**
     * Opens nothing.
     */
    public void openChatById(String openConversationId) {
    }

    /**
     * false for any cryption object.
     */
    public boolean isCryptionSupported(CryptionDo cryptionDo) {
        return false;
    }

    /**
     * null for any engine number.
     */
    public IVoiceTranscriber createVoiceTranscriber(int engine) {
        return null;
    }

    /**
     * false for every call.
     */
    public boolean isOaBadgeEnabled() {
        return false;
    }

    /**
     * Opens nothing.
     */
    public void openChatByCid(Activity activity, String cid) {
    }

    /**
     * alpha is not read.
     */
    public void openChatAction(Activity ctx, String conversation, Bundle extras, boolean alpha) {
    }

    /**
     * mayPreload is not read.
     */
    public void openChatWithFlag(Activity activity, String conversationId, boolean mayPreload) {
    }

    /**
     * Shares nothing.
     */
    public void shareInCurrentActivity(Activity activity, String targetId, Bundle subScene) {
    }

    /**
     * Nothing is notified.
     */
    public void notifyMessage(Message message, boolean withReply) {
    }

    /**
     * null link.
     */
    public String buildVideoLink(Activity activity, OpenVideoParams openVideoParams) {
        return null;
    }

    @NonNull
    public BizInputService getInputService() {
        return null;
    }

    /**
     * null presenter for any conversation and view.
     */
    public IWaterMarkPresenter createWaterMarkPresenter(Conversation conversation, View view) {
        return null;
    }

    /**
     * false for every orgId.
     */
    public boolean isGlobalDingAllowed(long orgId) {
        return false;
    }

    /**
     * null for every id and subdomain.
     */
    public Conversation getConversationBySubDomain(long conversationId, SubDomain subDomain) {
        return null;
    }

    /**
     * false, even for non-empty text.
     */
    public boolean isStringValid(String content) {
        return false;
    }

    /**
     * false for every call.
     */
    public boolean isOneInputInFeed() {
        return false;
    }

    /**
     * callApiSever is not read and nothing opens.
     */
    public void launchConversation(Context context, NavConversationParam conversationParam, Bundle extra, boolean callApiSever) {
    }

    /**
     * Nothing is flushed.
     */
    public void flushMessageBatch(long messageId) {
    }

    /**
     * The view is left unchanged; the five-argument overload below ends here too, so it changes
     * nothing either.
     */
    public void showPersonStatus(View view, PersonStatusShowParamObject paramsObject) {
    }

    /**
     * Shows a person's status from its parts (emoji key, icon code, text); with withText false
     * the view shows only the icon, the caller writing the text itself.
     */
    public void showPersonStatus(View view, String emojiKey, String icon, String status, boolean withText) {
        // The three parts go into a new param object on each call.
        PersonStatusShowParamObject param = new PersonStatusShowParamObject();
        param.mEmojiKey = emojiKey;
        param.mIcon = icon;
        // withText false drops the text: (key, icon, "busy", false) passes a null status, leaving
        // only the icon.
        param.mStatus = withText ? status : null;
        // Ends in the two-argument form, so overriding that one covers this path and the aliases
        // below.
        showPersonStatus(view, param);
    }

    /** Shows a status by its emoji key and icon; the same as the five-argument showPersonStatus. */
    public void showStatusEmoji(View view, String emojiKey, String icon, String status, boolean withText) {
        // Only an alias: every argument passes through unchanged.
        showPersonStatus(view, emojiKey, icon, status, withText);
    }

    /** Shows the status icon (and the text the param carries) in view. */
    public void showStatusIcon(View view, PersonStatusShowParamObject param) {
        // Alias of the two-argument showPersonStatus.
        showPersonStatus(view, param);
    }

    /** Builds the status text for param and hands it to callback; the same as fillPersonStatus. */
    public void buildStatusText(Context context, PersonStatusShowParamObject param, Callback<SpannableStringBuilder> callback) {
        // Alias of fillPersonStatus; the callback gets whatever that method gives, which here is
        // nothing.
        fillPersonStatus(context, param, callback);
    }

    /**
     * null provider; all four arguments are marked non-null but none is read.
     */
    @Nullable
    public IMdBizProvider createMdBizProvider(@NonNull Activity activity, @NonNull Message message, @NonNull ListView listView, @NonNull List<IMsgModel> models) {
        return null;
    }

    /**
     * msgId is a string here, not a number; nothing opens.
     */
    public void goMsgPosition(Activity activity, String conversationId, String msgId) {
    }

    /**
     * Context-only overload of openConversation; opens nothing.
     */
    public void openConversation(Context context) {
    }

    /**
     * Counterpart of endMarkMessage; the listener is not called.
     */
    public void startMarkMessage(MessageMarkModel messageMarkModel, ApiEventListener<Void> apiEventListener) {
    }

    /**
     * null fragment.
     */
    public Fragment createMemberFragment(MemberFragmentParam param) {
        return null;
    }

    /**
     * The callback is never answered.
     */
    public void getChatSceneMediaApp(String conversationId, Callback<ChatSceneContextMediaApp> callback) {
    }

    /**
     * The callback is never called.
     */
    public void forwardMsg(Activity activity, MessageForwardObject messageForwardObject, Callback<Void> callback) {
    }

    /**
     * null fragment; iChooseControl is not read.
     */
    public Fragment createChooseMemberFragment(Bundle bundle, IChooseControl iChooseControl) {
        return null;
    }

    /**
     * Opens no capture screen; startMediaCapture below ends here too.
     */
    public void startVideoRecord(Activity activity, int requestCode, boolean photoAndVideo, VideoRecordParameter videoRecordParameter) {
    }

    /**
     * Opens the capture screen for a result under requestCode; with photoAndVideo the user may
     * take a photo as well as a video. The same screen as startVideoRecord.
     */
    public void startMediaCapture(Activity activity, int requestCode, boolean photoAndVideo, VideoRecordParameter parameter) {
        // The arguments pass through unchanged, so requestCode is the one the caller's
        // onActivityResult sees.
        startVideoRecord(activity, requestCode, photoAndVideo, parameter);
    }

    /**
     * false, so the message is reported as not handled.
     */
    public boolean handleMessageInForegroundChat(long messageId, String conversationId, String action, List<String> list) {
        return false;
    }

    /**
     * The callback is never called.
     */
    public void enterConversation(Context context, String conversationId, Callback<Void> callback) {
    }

    /**
     * Taopai-parameter form of startVideoRecord; opens nothing.
     */
    public void startVideoRecordWithTaopaiUI(Activity activity, int requestCode, boolean photoAndVideo, VideoRecordParameter videoRecordParameter, TaopaiUIParameter taopaiUIParameter) {
    }

    /**
     * The callback never gets a summary.
     */
    public void getLastMessageSummary(ConversationMessagePair conversationMessagePair, Callback<LastMessageSummary> callback) {
    }

    /**
     * Opens nothing.
     */
    public void openRecipientSelectResult(Activity activity, Bundle bundle) {
    }

    /**
     * false for any uri, so the uri is reported as not handled.
     */
    public boolean handleDtmdUrl(Context context, Uri uri) {
        return false;
    }

    /**
     * messageObject is not read whatever its messageType, and the listener is never called.
     */
    public void sendMessage(Conversation conversation, IMInterface.SendMessageObject messageObject, ApiEventListener listener) {
    }

    /**
     * No conversation is made for userId and nothing is sent.
     */
    public void createConversationAndSend(long userId, IMInterface.SendMessageObject messageObject, ApiEventListener listener) {
    }

    /**
     * The listener is never answered.
     */
    public void getMessagesByIds(List<Long> msgIds, ApiEventListener<List<Message>> listener) {
    }

    /**
     * Local-only form of getMessagesByIds; the listener is never answered.
     */
    public void getLocalMessagesByIds(String cid, List<Long> msgIds, ApiEventListener<List<Message>> listener) {
    }

    /**
     * null text.
     */
    public String getTranslatedText(Context context, Message message) {
        return null;
    }

    /**
     * false, so the uri is reported as not handled.
     */
    public boolean handleNavToConversation(Activity activity, Uri uri) {
        return false;
    }

    /**
     * Three-argument startVideoRecord without photoAndVideo; opens nothing.
     */
    public void startVideoRecord(Activity activity, int requestCode, VideoRecordParameter videoRecordParameter) {
    }

    @NonNull
    public String buildPinMessagesJson(List<Message> messages, String pinType) {
        return null;
    }

    /**
     * false, so no panel is reported dismissed.
     */
    public boolean dismissEditPanelIfShowing() {
        return false;
    }

    /**
     * null view.
     */
    public IChooseChangeListenerView createChooseChangeListenerView(Activity activity, ViewGroup viewGroup) {
        return null;
    }

    /**
     * Opens nothing.
     */
    public void navToShoppingConversationOAList(Context context, Bundle bundle) {
    }

    /**
     * SendMessageParam form of sending; the callback is never called.
     */
    public void sendMessage(SendMessageParam params, Callback<Void> callback) {
    }

    /**
     * null link for every message.
     */
    public String getLinkUrl(Message message) {
        return null;
    }

    /**
     * Opens nothing; none of its flags is read.
     */
    @Deprecated
    public void navToSingleConversationPage(Activity activity, long uid, boolean isAddIgnoreRepeatIntent, Bundle args, boolean isLimitRate) {
    }

    /**
     * null here; compare the listener form of getConversationSummary above.
     */
    public String getConversationSummary(String cid) {
        return null;
    }

    /**
     * The callback never gets a ring.
     */
    public void loadGroupRing(Context context, String cid, ApiEventListener<String> callback) {
    }

    /**
     * Opens nothing.
     */
    public void openMessage(Context context, String cid, long messageId) {
    }

    /**
     * The callback may be null and is not called either way.
     */
    public void sendNamecard(@NonNull String cid, @NonNull NamecardDo namecard, @Nullable Callback<Void> callback) {
    }

    /**
     * Nothing is synced.
     */
    public void syncAiAgentVisible(String cid, String source) {
    }

    /**
     * null title; the Conversation overload further down also answers null.
     */
    public String getConversationTitle(String cid) {
        return null;
    }

    /**
     * false for any token.
     */
    public boolean isApprovalCheckPassed(Object tboxToken) {
        return false;
    }

    /**
     * params and callback are marked non-null but neither is read.
     */
    public void sendPicture(Activity activity, @NonNull SendPictureParams params, @NonNull Callback<Void> callback) {
    }

    /**
     * The callback is never answered.
     */
    public void createApprovalGroup(ApprovalGroupCreateObject approvalGroupCreateObject, ApiEventListener<String> callback) {
    }

    /**
     * Opens nothing.
     */
    public void nav2MsgForwardPage(Context context, String actiontagId, Bundle toKeyValues) {
    }

    /**
     * Target of both sendPicture(String ...) aliases below; sends nothing here.
     */
    public void sendPictureByPath(@NonNull String cid, @NonNull String filePath, @Nullable Map<String, String> dtExParams, @NonNull Callback<Void> callback) {
    }

    /** Sends the picture file at filePath to the conversation cid; the same as sendPictureByPath. */
    public void sendPicture(@NonNull String cid, @NonNull String filePath, @Nullable Map<String, String> dtExParams, @NonNull Callback<Void> callback) {
        // Only an alias: all four arguments pass through.
        sendPictureByPath(cid, filePath, dtExParams, callback);
    }

    /** Sends the picture file at filePath to the conversation cid, with no extra parameters. */
    public void sendPicture(@NonNull String cid, @NonNull String filePath, @NonNull Callback<Void> callback) {
        // dtExParams becomes null, so sendPictureByPath gets no extra parameters.
        sendPictureByPath(cid, filePath, null, callback);
    }

    /**
     * null for every message.
     */
    public String getDingCardMessageText(Message message) {
        return null;
    }

    /**
     * Nothing opens for sessionId.
     */
    public void joinOrOpenLocationShare(String cid, String sessionId) {
    }

    /**
     * flags are not applied.
     */
    public void openForwardPage(Context context, String messageId, Bundle extras, int flags) {
    }

    /**
     * Nothing is sent.
     */
    public void sendDdAuthResult(Context context, Dt3rdPartyAuthObject dt3rdPartyAuthObject) {
    }

    /**
     * The listener is never called.
     */
    public void sendReplyText(ReplyTextParam replyTextParam, ApiEventListener apiEventListener) {
    }

    /**
     * The callback is never called.
     */
    public void updateGroupIcon(Context context, String cid, CustomIconObject customIconObject, Callback<Void> callback) {
    }

    /**
     * null center.
     */
    public IBoxCenter createOneBoxCenter(Context context, OneBoxView oneBoxView, Conversation conversation) {
        return null;
    }

    /**
     * null fragment.
     */
    public DingKitMoreFragment createMoreFragment(Bundle bundle) {
        return null;
    }

    /**
     * Both arguments may be null and neither is read.
     */
    public void queryStringByKey(@Nullable String key, @Nullable ApiEventListener<String> apiEventListener) {
    }

    /**
     * No caches to clear.
     */
    public void clearImCaches() {
    }

    /**
     * shareParam is marked non-null but not read.
     */
    public void shareMessage(Activity activity, Message message, @NonNull MessageShareParam shareParam) {
    }

    /**
     * Nothing is handled.
     */
    public void handleIncomingMessage(Message message) {
    }

    /**
     * The listener never gets a message.
     */
    public void sendReplyMessage(ReplyMessageObject replyMessageObject, ApiEventListener<Message> apiEventListener) {
    }

    /**
     * Opens nothing.
     */
    public void showGroupNumberSetting(Activity activity, Conversation conversation) {
    }

    /**
     * The listener never gets a conversation.
     */
    public void createConversation2(Activity activity, CreateConvParam createConvParam, ApiEventListener<Conversation> apiEventListener) {
    }

    /**
     * null entry.
     */
    public EntranceConfig getSecretChatEntry() {
        return null;
    }

    /**
     * false for every message.
     */
    public boolean isBurnMessage(Message message) {
        return false;
    }

    /**
     * The callback may be null; it is not called either way.
     */
    public void joinConversationByCode(Context context, String code, @Nullable Callback<Void> callback) {
    }

    /**
     * Nothing runs on going to the background.
     */
    public void onAppBackground() {
    }

    /**
     * Nothing is set up.
     */
    public void initIMBiz() {
    }

    /**
     * Nothing runs; loginSuccess(Application) does nothing either.
     */
    public void onLoginSuccess() {
    }

    /**
     * null for every conversation.
     */
    public String getLinkedIdString(Conversation conversation) {
        return null;
    }

    /**
     * resumed is not read.
     */
    public void onHomeResumed(boolean resumed) {
    }

    /**
     * Nothing runs on coming to the foreground.
     */
    public void onAppForeground() {
    }

    /**
     * The ids are not read.
     */
    public void updateMessageReadStatus(String cid, List<Long> list) {
    }

    /**
     * requestCode is not used and the callback is not called.
     */
    public void joinPublicGroup(Activity activity, String cid, int requestCode, Callback<Void> callback) {
    }

    /**
     * null fragment; the progress callback is never told anything.
     */
    public Fragment createBusinessListFragment(long orgId, List<Long> list, DataFetchProgressCallback dataFetchProgressCallback) {
        return null;
    }

    /**
     * Opens nothing.
     */
    public void openBotProfile(Activity activity, BotModelObject botModelObject) {
    }

    /**
     * The listener never gets an id.
     */
    public void createRobotChat(CreateRobotChatParam createRobotChatParam, ApiEventListener<String> apiEventListener) {
    }

    /**
     * Conversation form of sendReplyText; the listener is never called.
     */
    public void sendReplyText(Conversation conversation, long sourceMessageId, String text, HashMap<Long, String> atOpenIds, ApiEventListener apiEventListener) {
    }

    /**
     * null page.
     */
    public ISessionListPage createPersonalSessionListPage(Bundle bundle) {
        return null;
    }

    /**
     * Opens nothing.
     */
    public void openAddRobotComplete(Activity activity, long botId) {
    }

    /**
     * sendDirectly is not read and the listener is never called.
     */
    public void replyToMessage(Conversation conversation, long msgId, String appendText, HashMap<Long, String> atOpenIds, ApiEventListener apiEventListener, boolean sendDirectly) {
    }

    /**
     * Nothing is updated.
     */
    public void updateMessageViewStatus(String conversationId, long messageId) {
    }

    /**
     * Nothing happens on the click.
     */
    public void onMessageClick(Activity context, MessageClickObject clickObject) {
    }

    /**
     * Builds nothing; mMessageBuildListener is never called.
     */
    public void sendRichTextMessage(Conversation conversation, SendRichTextParam param, ApiEventListener<String> mMessageBuildListener) {
    }

    /**
     * The listener is never called.
     */
    public void addGroupMember2(String conversationId, AddGroupBizObject bizObject, ApiEventListener<Void> listener) {
    }

    /**
     * The callback never gets a url.
     */
    public void getSpaceFileUrl(Message message, Callback<String> callback) {
    }

    /**
     * index is not read and the callback is never called.
     */
    public void getConversations(Context context, int index, @NonNull Callback<List<DingtalkConversation>> callback) {
    }

    /**
     * Sends nothing.
     */
    public void sendTemplateMessage2(Activity activity, String cid, String templateId) {
    }

    /**
     * isVisible is not stored.
     */
    public void setReadStatusVisible(boolean isVisible, Callback<Void> callback) {
    }

    /**
     * 0 for any list.
     */
    public long insertMessages(List<Message> messages) {
        return 0L;
    }

    /**
     * The callback is never answered; the encoded ids are not decoded.
     */
    public void decodeCidAndMsgId(String cidEnc, String msgIdEnc, String dingtalkId, Callback<DecodeCidAndMsgIdObject> callback) {
    }

    /**
     * The callback never gets a url.
     */
    public void getMessageImageUrl(Message message, Callback<String> callback) {
    }

    /**
     * isHiddenList is not read and the callback is never called.
     */
    public void getConversationsByFlag(Context context, boolean isHiddenList, @NonNull Callback<List<DingtalkConversation>> callback) {
    }

    /**
     * Nothing happens.
     */
    public void interactToolbar(ToolbarInteractParam param) {
    }

    /**
     * exist is not stored.
     */
    public void markRichTextDraftExist(Context context, String cid, boolean exist) {
    }

    /**
     * null rather than the input map; nothing is decrypted.
     */
    public Map<String, String> decryptMap(String encryptKey, Map<String, String> map) {
        return null;
    }

    /**
     * null title.
     */
    public String getConversationTitle(Conversation conversation) {
        return null;
    }

    /**
     * The callback is never answered.
     */
    public void queryWindowState(String creatorId, long windowId, long endTime, int count, Callback<WindowStateResult> callback) {
    }

    /**
     * Opens nothing.
     */
    public void modifyChatGroupName(Activity activity, String defaultName) {
    }

    /**
     * discard is not read.
     */
    public void updateBadgeState(String cid, boolean discard) {
    }

    /**
     * Nothing is downloaded and the callback is never called.
     */
    public void downloadMediaList(Context context, String filePath, List<MediaDownloadParam> params, Callback<List<MediaDownloadResult>> callback) {
    }

    /**
     * The callback never gets a page.
     */
    public void openChatPage(ChatPageHost host, Callback<IChatMsgPage> callback) {
    }

    /**
     * Nothing is set up.
     */
    public void init(Application application) {
    }

    /**
     * No views are prepared.
     */
    public void prepareHeaderViews(Context context, AsyncViewPreLoader preLoader) {
    }

    /**
     * The callback never gets a time.
     */
    public void queryLastTime(String conversationId, Callback<Long> callback) {
    }

    /**
     * null holder for any type.
     */
    public IMsgViewHolder createMsgViewHolder(Activity activity, int type) {
        return null;
    }

    /**
     * false, and setMessageDragEnabled does not change it.
     */
    public boolean isMessageDragEnabled() {
        return false;
    }

    /**
     * dingId is not read and nothing opens.
     */
    public void openChatListDetail(Activity activity, Message message, List<Message> messageList, long dingId, String title) {
    }

    /**
     * cardJson is not read and nothing is shown.
     */
    public void previewMessage(Activity activity, Conversation conversation, Message previewMsg, List<Message> previewMsgList, String cardJson) {
    }

    /**
     * The filter is not kept, so accept is never called on it.
     */
    public void setConversationFilter(Fragment fragment, ConversationFilter filter) {
    }

    /**
     * No services are set up.
     */
    public void setupServices() {
    }

    /**
     * null; the Conversation form getFloatWindows answers null too.
     */
    public List<FloatWindowObject> getFloatWindowsOf(DingtalkConversation conversation) {
        return null;
    }

    /**
     * The listener is never answered.
     */
    public void chooseOrgWithEcological(Activity activity, ChooseOrgReqObject chooseOrgReqObject, ApiEventListener<ChooseOrgResultObject> apiEventListener) {
    }

    /**
     * Only conversationId is marked non-null; nothing is read or sent.
     */
    public void handleEmotion(@NonNull String conversationId, @Nullable String replyMessageId, @Nullable String emotionData, @Nullable String textEmotion, String emotionType) {
    }

    /**
     * Clears nothing and the callback is not called.
     */
    public void confirmAndClear(Context context, String conversationId, Callback<Void> callback) {
    }

    /**
     * null icon.
     */
    public String getConversationIcon(Conversation conversation) {
        return null;
    }

    /**
     * null rather than a list of views.
     */
    public List<PreloadViewItem> getPreloadViews(Context context) {
        return null;
    }

    /**
     * Opens nothing.
     */
    public void startCreateGroup(Activity activity, String navigatorFrom, Bundle bundle) {
    }

    /**
     * Callback form of showMessageMenu; the callback is never called.
     */
    public void showMessageMenu(Context context, MenuPopupPosition menuPopupPosition, @Nullable MessageMenuExtraParams messageMenuExtraParams, Callback<String> callback) {
    }

    /**
     * The input is left as it is.
     */
    public void clearInputViewContent(String conversationId) {
    }

    /**
     * Opens nothing.
     */
    public void startCreatePersonalConversation(Activity activity, CreatePersonalConversationParam createPersonalConversationParam) {
    }

    /**
     * false for every conversation id.
     */
    public boolean isPicBrowserAISummaryEnabled(String conversationId) {
        return false;
    }
}
