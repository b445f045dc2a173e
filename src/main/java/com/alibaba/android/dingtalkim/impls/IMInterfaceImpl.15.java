package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.GroupMembersViewObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.AliFileMsgDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.GroupAppSendMsgAsUserRequestObject;
import com.alibaba.android.dingtalkim.base.model.GroupAppSendMsgAsUserResponseObject;
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject;
import com.alibaba.android.dingtalkim.base.model.OneBoxParam;
import com.alibaba.android.dingtalkim.chat.member.customize.CustomizeAtDataSource;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.CustomEmotionMgr;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.fragment.SelectEmotionDialogFragment;
import com.alibaba.android.dingtalkim.models.VideoPlayManager;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import unnamed.Logger;
import unnamed.OneBoxSender;
import unnamed.ForwardChecker;
import unnamed.GroupMember;
import unnamed.MessageMapBuilder;
import unnamed.FileMessageSender;
import unnamed.ChatNavigator2;
import unnamed.MessageChecker;
import unnamed.EfficientModeChecker;
import unnamed.SpecialMessageChecker;
import unnamed.MessageUtils;
import unnamed.VideoLinkBuilder;
import unnamed.MessageActionHelper;
import unnamed.ReadMarker;
import unnamed.GroupMemberLoader;
import unnamed.MemberConverter;
import unnamed.StringValidator;
import unnamed.ImServiceLocator;
import unnamed.UrlSchemeHandler;
import unnamed.UnreadCounter;
import unnamed.GroupAppMessageSender;
import unnamed.ConversationHelper;
import unnamed.NameCallback;

/**
 * Registered as the "module_im_impl" plugin. Each IMInterface method hands its arguments to an IM
 * helper, so the behavior lives in those helpers.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {


    @Override
    public void requestStringData(Context context, String value, ApiEventListener<String> listener) {
        // A null context falls back to the application context from Doraemon, so the builder
        // always receives a context.
        Context ctx = context;
        if (context == null) {
            ctx = Doraemon.getContext();
        }
        VideoLinkBuilder.build(ctx, value, listener);
    }

    @Override
    public void clearUnreadCount(long orgId) {
        // Ids of zero or below are ignored and no unread count is cleared.
        if (orgId > 0) {
            UnreadCounter.clearUnread(orgId);
        }
    }

    @Override
    public void markRead(long conversationId) {
        ReadMarker.instance.markRead(conversationId);
    }

    @Override
    public void sendGroupMsgAsUser(Activity activity, GroupAppSendMsgAsUserRequestObject requestObject, ApiEventListener<GroupAppSendMsgAsUserResponseObject> listener) {
        GroupAppMessageSender.send(activity, requestObject, listener);
    }

    @Override
    public boolean checkMessageValid(Message message) {
        return SpecialMessageChecker.check(message);
    }

    @Override
    public boolean isFeatureEnabled() {
        return EfficientModeChecker.isEnabled();
    }

    @Override
    public void openFileHelper(Context context, String conversationId) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.app.example/page/fileshelper", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // The conversation id is captured when the method is called and added as the
                // "conversation_id" extra whenever the navigator rewrites the intent.
                intent.putExtra("conversation_id", conversationId);
                return intent;
            }
        });
    }

    @Override
    public void openChat(@NonNull Context context, @NonNull Conversation conversation) {
        ChatNavigator2.openChat(context, conversation);
    }

    @Override
    public void forwardMessage(DingtalkBaseActivity activity, MessageForwardObject messageForwardObject) {
        // Same as forwarding with a callback, but with no callback to notify.
        forwardMessageWithCallback(activity, messageForwardObject, null);
    }

    @Override
    public void getGroupMembers(Activity activity, String cid, int start, int size, ApiEventListener<List<MemberRoleModel>> listener) {
        // With no listener the members could not be delivered, so no load is started at all.
        if (listener == null) {
            return;
        }
        // The activity's hashCode, as a string, is passed as the first argument to the loader, so
        // the activity must not be null. Two calls from the same activity pass the same value.
        GroupMemberLoader.instance.loadMembers(String.valueOf(activity.hashCode()), cid, start, size, new NameCallback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> data) {
                // Builds a new list in the loader's order, converting one member at a time. An
                // empty result gives an empty list, but a null result would throw here.
                List<MemberRoleModel> members = new ArrayList<MemberRoleModel>();
                for (GroupMember groupMember : data) {
                    members.add(MemberConverter.convert(groupMember));
                }
                listener.onDataReceived(members);
            }

            @Override
            public void onException(String code, String reason) {
                // Failures pass the loader's code and reason to the caller unchanged.
                listener.onException(code, reason);
            }
        });
    }

    @Override
    public long getConversationLongId(Conversation conversation) {
        return ConversationUtils.getConversationLongId(conversation);
    }

    @Override
    public void queryGroupMembersView(long cid, List<Long> maxIdList, Long offsetTime, ApiEventListener<List<GroupMembersViewObject>> listener) {
        ImServiceLocator.getInstance().getGroupService().groupMembersView(cid, maxIdList, offsetTime, listener);
    }

    @Override
    public boolean checkConversationFlag(Conversation conversation) {
        return ConversationUtils.checkConversationFlag(conversation);
    }

    @Override
    public boolean isDefaultEnabled() {
        // This implementation always reports true.
        return true;
    }

    @Override
    public void handleActivityState(Activity activity, Bundle savedInstanceState) {
        MessageChecker.handle(activity, savedInstanceState);
    }

    @Override
    public void forwardFileMessage(DingtalkBaseActivity activity, long cid, AliFileMsgDo aliFileMsgDo, String fileExt) {
        // A new sender is created for each call, so no sender state carries over between forwards.
        new FileMessageSender().forwardFile(activity, cid, aliFileMsgDo, fileExt);
    }

    @Override
    public void showMessageAction(Context activity,Message message, String loginUserNick) {
        MessageActionHelper.showAction(activity, message, loginUserNick);
    }

    @Override
    public List<Map<String, Object>> buildMessageMaps(List<Message> messages, Map<Long, String> e) {
        return MessageMapBuilder.buildMaps(messages, e);
    }

    @Override
    public long createConversation3(long pid, Map<String, String> d) {
        return ConversationUtils.createConversation(pid, d);
    }

    @Override
    public void handleUrlScheme(String schemeUrlStr) {
        UrlSchemeHandler.instance().handle(schemeUrlStr);
    }

    @Override
    public boolean canForwardMessage(final Conversation conversation, final Message message) {
        // A null conversation or message returns false without asking the forward checker.
        if (conversation != null && message != null) {
            return ForwardChecker.canForward(conversation, message);
        }
        return false;
    }

    @Override
    public boolean isDefaultMode() {
        // This implementation always reports true.
        return true;
    }

    @Override
    public void navToGroupQrCode(final Activity activity, final String cid) {
        // The lookup is asynchronous, so the QR page opens only after the conversation for cid has
        // loaded. Nothing is opened if the lookup fails.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onProgress(Conversation data, int progress) {
                // progress is not used
            }

            @Override
            public void onSuccess(Conversation data) {
                ConversationSettingUtils.open(activity, data, cid);
            }

            @Override
            public void onException(String code, String reason) {
                // A failed lookup is only logged. The caller gets no callback and no page opens.
                Logger.logError("IMInterfaceImpl", "nav2GroupQrCode exp, code: ", code, ", reason: ", reason);
            }
        }, cid);
    }

    @Override
    public void sendFileMessage(DingtalkBaseActivity activity, String cid, AliFileMsgDo aliFileMsgDo, String fileExt) {
        // A new sender is created for each call. Unlike forwardFileMessage, the conversation id
        // here is a string.
        new FileMessageSender().sendFile(activity, cid, aliFileMsgDo, fileExt);
    }

    @Override
    public void playVideo(Activity activity, int index, boolean mute) {
        VideoPlayManager.getInstance().play(activity, index, mute);
    }

    @Override
    public void loadAtCandidates(String cid, ApiEventListener<Void> listener) {
        CustomizeAtDataSource.INSTANCE.closePanel(cid, listener);
    }

    @Override
    public List<Map<String, Object>> buildMessageMapList(List<Message> messages, Map<Long, String> e) {
        // Same messages and map as buildMessageMaps, but goes through buildMapList with null as
        // the third argument.
        return MessageMapBuilder.buildMapList(messages, e, null);
    }

    @Override
    public long getConversationSize(Conversation conversation) {
        return ConversationUtils.getConversationSize(conversation);
    }

    @Override
    public void fetchMessage(String cid, long ver, ApiEventListener<Message> listener) {
        MessageUtils.fetchMessage(cid, ver, listener);
    }

    @Override
    public boolean checkConversationType(Conversation conversation) {
        return ConversationUtils.checkConversationType(conversation);
    }

    @Override
    public boolean isGroupStrictSync(long orgId) {
        // Read per organization from the contact module's boolean config under
        // "csconfig_group_strict_sync".
        return ContactInterface.getInstance().getBoolConfig("csconfig_group_strict_sync", orgId);
    }

    @Override
    public void openConversationPage(Activity activity, String cid) {
        ChatNavigator2.openConversationPage(activity, cid);
    }

    @Override
    public void navToMineGroups(Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/mine_group_conversation.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing
                // instance of the target, instead of stacking a second copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }
        });
    }

    @Override
    public void playVideoInFragment(Fragment fragment, int index, boolean mute) {
        VideoPlayManager.getInstance().playInFragment(fragment, index, mute);
    }

    @Override
    public void sendOneBoxParam(OneBoxParam oneBoxParam, Callback<Void> callback) {
        OneBoxSender.send(oneBoxParam, callback);
    }

    @Override
    public Map<String, Object> buildConversationMap(Conversation conversation, Map<Long, String> e) {
        return MessageMapBuilder.buildConversation(conversation, e);
    }

    @Override
    public long getConversationOffset(Conversation conversation, boolean fetchDbOffset) {
        return ConversationUtils.getConversationOffset(conversation, fetchDbOffset);
    }

    @Override
    public SpannableString convertEmotionText(Context context, CharSequence content, float size) {
        // Both boolean options of the emotion parser are passed as false.
        return EmotionUtils.parseEmotionText(context, content, size, false, false);
    }

    @Override
    public boolean isMessageRead(Message message) {
        return MessageUtils.isMessageRead(message);
    }

    @Override
    public boolean isConversationHidden(Conversation conversation) {
        return ConversationHelper.isHidden(conversation);
    }

    @Override
    public void openMessageList(Activity activity) {
        StringValidator.openList(activity);
    }

    @Override
    public void closeMessageList(Activity activity) {
        StringValidator.closeList(activity);
    }

    @Override
    public void playVideoAtPosition(Activity activity, int history, int position) {
        VideoPlayManager.getInstance().playAtPosition(activity, history, position);
    }

    @Override
    public void saveCustomEmotion(String picId, String picUrl, ApiEventListener<Void> listener) {
        CustomEmotionMgr.getInstance().saveEmotion(picId, picUrl, listener);
    }

    @Override
    public void selectEmotion(FragmentActivity fragmentActivity, Callback<EmotionGridView.EmotionItem> callback) {
        SelectEmotionDialogFragment.show(fragmentActivity, callback);
    }
}
