package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.GroupRobotInfo;
import com.alibaba.android.dingtalkim.base.msgsearch.ChatDetailViewType;
import com.alibaba.android.dingtalkim.base.service.GroupService;
import com.alibaba.android.dingtalkim.fragments.GroupConversationFragment;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.android.dingtalkim.notification.IMNotificationManager;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import unnamed.GroupServiceImpl;
import unnamed.Logger;
import unnamed.ConversationComparator;
import unnamed.ChatTrackUtils;
import unnamed.ControlTracker;
import unnamed.GroupRobotLoader;
import unnamed.ConversationLimitConfig;
import unnamed.ChatDetailViewTypeResolver;
import unnamed.ChatNavigator2;
import unnamed.EfficientModeChecker;
import unnamed.MessageUtils;
import unnamed.CryptionManager;
import unnamed.ChatIntentChecker;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatConversationUtils;
import unnamed.ConversationQuery;
import unnamed.ExtensionFormatter;
import unnamed.ConversationSummary;
import unnamed.FeatureSwitches2;
import unnamed.ImCache;
import unnamed.ConversationHelper;

/**
 * Registered as a plugin under "module_im_impl". Almost every method hands its work to a helper
 * class. Every method first asks the hotfix hook whether a patch covers it under that method's own
 * ID string. If one does, the patch runs and the rest of the body is skipped.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    // Hotfix hook: when a patch supports a method, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * One instance per IMInterfaceImpl; getGroupService returns this same object on every call
     * unless patched.
     */
    public final GroupService groupService = new GroupServiceImpl();


    @Override
    public void resetImCache() {
        if (InstrumentAPI.support($surgeonFlag, "-267882029")) {
            $surgeonFlag.surgeon$dispatch("-267882029", new Object[]{this});
            return;
        }
        ImCache.getInstance().reset();
    }

    @Override
    public void fetchAndProcessMessage(String conversationId, long messageId, final boolean flag, final ApiEventListener<Boolean> apiEventListener) {
        // Arguments go to the patch in an Object array, so primitives are boxed here. A patched
        // method that returns a primitive must return a non-null box of the matching type, or the
        // unboxing cast throws.
        if (InstrumentAPI.support($surgeonFlag, "1162783584")) {
            $surgeonFlag.surgeon$dispatch("1162783584", new Object[]{this, conversationId, Long.valueOf(messageId), Boolean.valueOf(flag), apiEventListener});
            return;
        }
        // The listener is told only after processMessage has finished, so a caller that sees TRUE
        // can rely on that processing having run. A null listener is allowed; the message is still
        // processed.
        MessageUtils.fetchMessage(conversationId, messageId, new ApiEventListener<Message>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(Message message) {
                if (InstrumentAPI.support($surgeonFlag, "-278012730")) {
                    $surgeonFlag.surgeon$dispatch("-278012730", new Object[]{this, message});
                    return;
                }
                ChatConversationUtils.processMessage(message, flag, true);
                ApiEventListener listener = apiEventListener;
                if (listener != null) {
                    listener.onDataReceived(Boolean.TRUE);
                }
            }

            // Progress is never forwarded to the caller's listener. With no patch this callback
            // does nothing.
            @Override
            public void onProgress(Object data, int progress) {
                if (InstrumentAPI.support($surgeonFlag, "-1853607587")) {
                    $surgeonFlag.surgeon$dispatch("-1853607587", new Object[]{this, data, Integer.valueOf(progress)});
                }
            }

            // Errors pass through unchanged, and processMessage is not called on this path.
            @Override
            public void onException(String errorCode, String errorMessage) {
                if (InstrumentAPI.support($surgeonFlag, "-798751432")) {
                    $surgeonFlag.surgeon$dispatch("-798751432", new Object[]{this, errorCode, errorMessage});
                    return;
                }
                ApiEventListener listener = apiEventListener;
                if (listener != null) {
                    listener.onException(errorCode, errorMessage);
                }
            }
        });
    }

    public ChatDetailViewType getDetailViewType(Message message, int i) {
        if (InstrumentAPI.support($surgeonFlag, "178800118")) {
            return (ChatDetailViewType) $surgeonFlag.surgeon$dispatch("178800118", new Object[]{this, message, Integer.valueOf(i)});
        }
        // The third argument is always null from this entry point.
        return ChatDetailViewTypeResolver.resolve(message, i, null);
    }

    @Override
    public Fragment createGroupConversationFragment() {
        if (InstrumentAPI.support($surgeonFlag, "361806334")) {
            return (Fragment) $surgeonFlag.surgeon$dispatch("361806334", new Object[]{this});
        }
        return new GroupConversationFragment();
    }

    @Override
    public void getConversationCount(final ApiEventListener<Integer> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "-1048082364")) {
            $surgeonFlag.surgeon$dispatch("-1048082364", new Object[]{this, apiEventListener});
        } else {
            // The listener gets one count, computed from the list handed to onSuccess. Partial
            // lists seen in onProgress are ignored. A null listener is tolerated on both outcomes.
            IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(List<Conversation> list) {
                    if (InstrumentAPI.support($surgeonFlag, "1092776349")) {
                        $surgeonFlag.surgeon$dispatch("1092776349", new Object[]{this, list});
                        return;
                    }
                    int count = ConversationHelper.countConversations(list);
                    ApiEventListener listener = apiEventListener;
                    if (listener != null) {
                        listener.onDataReceived(Integer.valueOf(count));
                    }
                }

                // No return after dispatch because nothing follows; with no patch this is a no-op.
                @Override
                public void onProgress(List<Conversation> list, int progress) {
                    if (InstrumentAPI.support($surgeonFlag, "-1663664988")) {
                        $surgeonFlag.surgeon$dispatch("-1663664988", new Object[]{this, list, Integer.valueOf(progress)});
                    }
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "-366633100")) {
                        $surgeonFlag.surgeon$dispatch("-366633100", new Object[]{this, errorCode, errorMessage});
                        return;
                    }
                    ApiEventListener listener = apiEventListener;
                    if (listener != null) {
                        listener.onException(errorCode, errorMessage);
                    }
                }
            }, 0, 3);
        }
    }

    @Override
    public boolean isSessionCategoryV3Enabled() {
        if (InstrumentAPI.support($surgeonFlag, "-1680905661")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1680905661", new Object[]{this})).booleanValue();
        }
        return ChatFeatureSwitches.isSessionCategoryV3Enabled();
    }

    @Override
    public void openConversation(Context context, String conversationId, String name, String conversationType) {
        if (InstrumentAPI.support($surgeonFlag, "-1744046835")) {
            $surgeonFlag.surgeon$dispatch("-1744046835", new Object[]{this, context, conversationId, name, conversationType});
        } else {
            // Always opens without the flag; callers that need it set must call
            // openConversationWithFlag directly.
            openConversationWithFlag(context, conversationId, name, conversationType, false);
        }
    }

    @Override
    public Comparator<Conversation> getConversationComparator() {
        if (InstrumentAPI.support($surgeonFlag, "-296650848")) {
            return (Comparator) $surgeonFlag.surgeon$dispatch("-296650848", new Object[]{this});
        }
        // A new comparator is returned on every call.
        return new ConversationComparator();
    }

    @Override
    public void getConversationSummary(final ApiEventListener<ConversationSummary> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "1967554976")) {
            $surgeonFlag.surgeon$dispatch("1967554976", new Object[]{this, apiEventListener});
        } else {
            // Same listing as getConversationCount, but the whole list is reduced to a summary
            // object instead of a count.
            IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(List<Conversation> list) {
                    if (InstrumentAPI.support($surgeonFlag, "1443576286")) {
                        $surgeonFlag.surgeon$dispatch("1443576286", new Object[]{this, list});
                        return;
                    }
                    ApiEventListener listener = apiEventListener;
                    if (listener != null) {
                        listener.onDataReceived(ConversationHelper.summarizeConversations(list));
                    }
                }

                @Override
                public void onProgress(List<Conversation> list, int progress) {
                    if (InstrumentAPI.support($surgeonFlag, "447625381")) {
                        $surgeonFlag.surgeon$dispatch("447625381", new Object[]{this, list, Integer.valueOf(progress)});
                    }
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "2002800885")) {
                        $surgeonFlag.surgeon$dispatch("2002800885", new Object[]{this, errorCode, errorMessage});
                        return;
                    }
                    ApiEventListener listener = apiEventListener;
                    if (listener != null) {
                        listener.onException(errorCode, errorMessage);
                    }
                }
            }, 0, 3);
        }
    }

    /**
     * Always true unless a patch overrides it.
     */
    @Override
    @Deprecated
    public boolean isLegacyModeEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "138615241")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("138615241", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    public boolean isMessageAllowed(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "1158683265")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1158683265", new Object[]{this, message})).booleanValue();
        }
        // A message is refused only when it is restricted and not exempt. Exemption always wins,
        // and an unrestricted message is allowed without checking exemption.
        if (MessageUtils.isRestricted(message) && !MessageUtils.isExempt(message)) {
            return false;
        }
        return true;
    }

    @Override
    public void openChatAtMessage(Context context, String conversationId, long messageId, String extra) {
        if (InstrumentAPI.support($surgeonFlag, "-1374563947")) {
            $surgeonFlag.surgeon$dispatch("-1374563947", new Object[]{this, context, conversationId, Long.valueOf(messageId), extra});
        } else {
            ChatNavigator2.openChatAtMessage(context, conversationId, messageId, extra);
        }
    }

    @Override
    public void setSessionEfficientModeOpen(final boolean open, final Callback<Void> callback) {
        if (InstrumentAPI.support($surgeonFlag, "-1204714311")) {
            $surgeonFlag.surgeon$dispatch("-1204714311", new Object[]{this, Boolean.valueOf(open), callback});
        } else {
            EfficientModeChecker.setSessionEfficientModeOpen(open, new Callback<Void>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onProgress(Void progressData, int progress) {
                    if (InstrumentAPI.support($surgeonFlag, "77276659")) {
                        $surgeonFlag.surgeon$dispatch("77276659", new Object[]{this, progressData, Integer.valueOf(progress)});
                    }
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "1570682553")) {
                        $surgeonFlag.surgeon$dispatch("1570682553", new Object[]{this, errorCode, errorMessage});
                        return;
                    }
                    // Logged before forwarding, so the error is recorded even if the caller's
                    // callback throws.
                    Logger.error("IMInterfaceImpl", "setSessionEfficientModeOpen with callback error code:%s, reason:%s", errorCode, errorMessage);
                    CallbackUtils.onException(callback, errorCode, errorMessage);
                }

                @Override
                public void onSuccess(Void result) {
                    if (InstrumentAPI.support($surgeonFlag, "402944984")) {
                        $surgeonFlag.surgeon$dispatch("402944984", new Object[]{this, result});
                        return;
                    }
                    Logger.info("IMInterfaceImpl", "setSessionEfficientModeOpen with callback success open=", open);
                    // The result type is Void, so null is the only value to forward.
                    CallbackUtils.onSuccess(callback, null);
                }
            });
        }
    }

    @Override
    public boolean isSupportedMessage(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "1167101663")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1167101663", new Object[]{this, message})).booleanValue();
        }
        return MessageUtils.isSupported(message);
    }

    @Override
    public boolean isPrimarySwitchEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-560098068")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-560098068", new Object[]{this})).booleanValue();
        }
        return FeatureSwitches2.isPrimarySwitchEnabled();
    }

    @Override
    public int getConversationCategory(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "-482571914")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-482571914", new Object[]{this, conversation})).intValue();
        }
        return ConversationUtils.getCategory(conversation);
    }

    @Override
    public void loadGroupRobotInfo(String chatId, Activity activity, ApiEventListener<GroupRobotInfo> apiEventListener) {
        if (InstrumentAPI.support($surgeonFlag, "-54275867")) {
            $surgeonFlag.surgeon$dispatch("-54275867", new Object[]{this, chatId, activity, apiEventListener});
        } else {
            GroupRobotLoader.load(chatId, activity, apiEventListener);
        }
    }

    @Override
    public boolean isValidMessage(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-110002324")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-110002324", new Object[]{this, message})).booleanValue();
        }
        return MessageUtils.isValid(message);
    }

    @Override
    public void chooseEnterpriseGroupConversation(Activity activity, final long orgId, final boolean onlyShowMyGroup, final boolean allowCreateGroup) {
        if (InstrumentAPI.support($surgeonFlag, "-571254561")) {
            $surgeonFlag.surgeon$dispatch("-571254561", new Object[]{this, activity, Long.valueOf(orgId), Boolean.valueOf(onlyShowMyGroup), Boolean.valueOf(allowCreateGroup)});
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/choose_enterprise_group_conversation.html", new IntentRewriter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (InstrumentAPI.support($surgeonFlag, "1259180014")) {
                    return (Intent) $surgeonFlag.surgeon$dispatch("1259180014", new Object[]{this, intent});
                }
                // Extra keys are plain strings and must match what the receiving page reads:
                // "org_id", "intent_key_only_show_my_group", "intent_key_allow_create_group".
                intent.putExtra("org_id", orgId);
                intent.putExtra("intent_key_only_show_my_group", onlyShowMyGroup);
                intent.putExtra("intent_key_allow_create_group", allowCreateGroup);
                return intent;
            }
        });
    }

    /**
     * Not an override and final, so subclasses cannot change it; only a patch can.
     */
    public final int getDefaultConversationLimit() {
        if (InstrumentAPI.support($surgeonFlag, "798336777")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("798336777", new Object[]{this})).intValue();
        }
        return ConversationLimitConfig.getDefaultLimit();
    }

    @Override
    public void cancelNotification(String cid) {
        if (InstrumentAPI.support($surgeonFlag, "-1424502194")) {
            $surgeonFlag.surgeon$dispatch("-1424502194", new Object[]{this, cid});
        } else {
            IMNotificationManager.getInstance().cancelNotification(cid);
        }
    }

    @Override
    public boolean isDefaultEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "-59290933")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-59290933", new Object[]{this})).booleanValue();
        }
        // Always true unless a patch overrides it.
        return true;
    }

    @Override
    public int getCategoryByExtension(int conversationType, Map<String, String> ext) {
        if (InstrumentAPI.support($surgeonFlag, "-1330347316")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-1330347316", new Object[]{this, Integer.valueOf(conversationType), ext})).intValue();
        }
        return ConversationUtils.getCategoryByExtension(conversationType, ext);
    }

    @Override
    public GroupService getGroupService() {
        if (InstrumentAPI.support($surgeonFlag, "-946742811")) {
            return (GroupService) $surgeonFlag.surgeon$dispatch("-946742811", new Object[]{this});
        }
        // Returns the field, not a new service, so state in it is shared by all callers of this
        // instance.
        return this.groupService;
    }

    @Override
    public Map<String, String> getTrackParams(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1013817755")) {
            return (Map) $surgeonFlag.surgeon$dispatch("1013817755", new Object[]{this, conversation});
        }
        return ChatTrackUtils.getTrackParams(conversation);
    }

    @Override
    public boolean isEduGroup(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "1003810948")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1003810948", new Object[]{this, conversation})).booleanValue();
        }
        return EduGroupUtils.isEduGroup(conversation);
    }

    @Override
    public boolean hasRecord(long conversationId) {
        if (InstrumentAPI.support($surgeonFlag, "-1756460951")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1756460951", new Object[]{this, Long.valueOf(conversationId)})).booleanValue();
        }
        // Only a record value above zero counts as present. Zero or any negative value gives
        // false.
        if (CryptionManager.getInstance().getRecord(conversationId) <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public void openGroupConversation(Activity activity, final Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "-1077151889")) {
            $surgeonFlag.surgeon$dispatch("-1077151889", new Object[]{this, activity, bundle});
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/group_conversation.html", new IntentRewriter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (InstrumentAPI.support($surgeonFlag, "-1132380136")) {
                    return (Intent) $surgeonFlag.surgeon$dispatch("-1132380136", new Object[]{this, intent});
                }
                // A null bundle is allowed; the page then opens with no extra data.
                Bundle extras = bundle;
                if (extras != null) {
                    intent.putExtras(extras);
                }
                return intent;
            }
        });
    }

    @Override
    public void openChatWithAtUsers(@NonNull Context context, @NonNull String cid, ArrayList<Long> atUids) {
        if (InstrumentAPI.support($surgeonFlag, "-1273889460")) {
            $surgeonFlag.surgeon$dispatch("-1273889460", new Object[]{this, context, cid, atUids});
        } else {
            ChatNavigator2.openChatWithAtUsers(context, cid, atUids);
        }
    }

    @Override
    public void cancelAllNotifications() {
        if (InstrumentAPI.support($surgeonFlag, "-55757216")) {
            $surgeonFlag.surgeon$dispatch("-55757216", new Object[]{this});
            return;
        }
        IMNotificationManager.getInstance().cancelAllNotifications();
    }

    @Override
    public boolean isSecondarySwitchEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "1246129450")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1246129450", new Object[]{this})).booleanValue();
        }
        return FeatureSwitches2.isSecondarySwitchEnabled();
    }

    @Override
    public int getConversationBizType(Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "-1826868610")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-1826868610", new Object[]{this, conversation})).intValue();
        }
        return ConversationUtils.getBizType(conversation);
    }

    @Override
    public String formatExtension(Map<String, String> ext) {
        if (InstrumentAPI.support($surgeonFlag, "349308258")) {
            return (String) $surgeonFlag.surgeon$dispatch("349308258", new Object[]{this, ext});
        }
        return ExtensionFormatter.getInstance().format(ext);
    }

    @Override
    public long parseConversationId(String cid) {
        if (InstrumentAPI.support($surgeonFlag, "-1116530141")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("-1116530141", new Object[]{this, cid})).longValue();
        }
        return ConversationUtils.parseConversationId(cid);
    }

    @Override
    public boolean isChatIntent(Bundle params) {
        if (InstrumentAPI.support($surgeonFlag, "-1231883051")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1231883051", new Object[]{this, params})).booleanValue();
        }
        return ChatIntentChecker.isChatIntent(params);
    }

    @Override
    public void confirmGroupChat(Activity activity, final List<UserIdentityObject> list, final Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "-141124064")) {
            $surgeonFlag.surgeon$dispatch("-141124064", new Object[]{this, activity, list, bundle});
        } else {
            // Navigation goes through ControlTracker here rather than the NAVIGATOR artifact used
            // by the other page openers in this class.
            ControlTracker.from(activity).to("https://qr.dingtalk.com/group_chat_confirm.html", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Intent onIntentRewrite(Intent intent) {
                    if (InstrumentAPI.support($surgeonFlag, "1245760504")) {
                        return (Intent) $surgeonFlag.surgeon$dispatch("1245760504", new Object[]{this, intent});
                    }
                    // The bundle is merged first and the member list is written afterwards. If the
                    // bundle also holds "intent_key_mem_list", the list passed here replaces it.
                    intent.putExtras(bundle);
                    // The cast requires the list to be an ArrayList at run time; any other List
                    // type throws ClassCastException here.
                    intent.putParcelableArrayListExtra("intent_key_mem_list", (ArrayList) list);
                    return intent;
                }
            });
        }
    }

    @Override
    public void openChat(@NonNull Context context, @NonNull Conversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "-148553380")) {
            $surgeonFlag.surgeon$dispatch("-148553380", new Object[]{this, context, conversation});
        } else {
            // Unlike openConversation, this takes the Conversation object itself rather than its
            // ID, name and type.
            ChatNavigator2.openChat(context, conversation);
        }
    }

    @Override
    public void listConversationsByIds(ApiEventListener<List<Conversation>> apiEventListener, List<String> list) {
        if (InstrumentAPI.support($surgeonFlag, "-1907854691")) {
            $surgeonFlag.surgeon$dispatch("-1907854691", new Object[]{this, apiEventListener, list});
        } else {
            // Note the argument order: the listener comes first and the ID list second, unlike
            // most methods in this class that take the listener last.
            ConversationQuery.listByIds(apiEventListener, list);
        }
    }
}
