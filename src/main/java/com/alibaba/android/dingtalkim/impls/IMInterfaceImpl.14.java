package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.GroupAppAuthRequestObject;
import com.alibaba.android.dingtalkim.base.model.GroupAppAuthResponseObject;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingkitEditPanel;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.android.dingtalkim.video.VideoPlayerV3Utils;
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
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.GroupIconObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.LuckyTimePlanMsgListener;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.SubDomain;
import java.util.List;
import java.util.Map;
import unnamed.BurnChatManager;
import unnamed.ChatPageLauncher;
import unnamed.ControlTracker;
import unnamed.ConversationLauncher;
import unnamed.ConversationSettingRequest;
import unnamed.CryptionManager;
import unnamed.FeatureSwitches2;
import unnamed.ImCacheManager;
import unnamed.ImServiceLocator;
import unnamed.LuckyTimePlanListenerImpl;
import unnamed.LuckyTimeRedPacketManager;
import unnamed.Logger;
import unnamed.MessageUtils;
import unnamed.SessionPanelHelper;
import unnamed.SessionService;
import unnamed.SpaceMessageHelper2;
import unnamed.VideoInfo;

/**
 * Registered as the "module_im_impl" plugin. Almost every method forwards to an IM helper, manager
 * or service. Unless a guard is shown here, null or bad input is handled however that target
 * handles it.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    /**
     * When InstrumentAPI.support accepts this field for a method's id string, the call goes to
     * surgeon$dispatch with this and the arguments, and the rest of the body is skipped. Any
     * result comes back as Object and is cast or unboxed to the return type. Every method, and
     * each anonymous class below, repeats this check with its own field and its own id.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Navigates to the emotion page and passes the package id through the rewriter below.
     */
    @Override
    public void openEmotionPage(Activity activity, long l) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2099576992")) {
            iSurgeon.surgeon$dispatch("2099576992", new Object[]{this, activity, l});
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.messenger.example/page/emotion", new IntentRewriter() {
            private static transient ISurgeon $surgeonFlag;

            @Override // com.alibaba.doraemon.navigator.IntentRewriter
            public Intent onIntentRewrite(Intent intent) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "251561816")) {
                    return (Intent) iSurgeon2.surgeon$dispatch("251561816", new Object[]{this, intent});
                }
                // l is captured from the enclosing call, so each rewrite of this intent carries
                // the same package id.
                intent.putExtra("intent_key_emotion_package_id", l);
                return intent;
            }
        });
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isConversationTopped(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1600730760")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1600730760", new Object[]{this, conversation})).booleanValue();
        }
        // Routed through updateConversationFlag with true and false, and its result is returned as
        // is. Changing how that method reads its two flags changes this query too.
        return updateConversationFlag(conversation, true, false);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean updateConversationFlag(Conversation conversation, boolean z, boolean z2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-702507272")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-702507272", new Object[]{this, conversation, Boolean.valueOf(z), Boolean.valueOf(z2)})).booleanValue();
        }
        // The CryptionManager singleton performs the update, and its boolean result is passed
        // through unchanged.
        return CryptionManager.getInstance().updateConversationFlag(conversation, z, z2);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void bindConversationAvatar(Conversation conversation, AvatarImageView avatarImageView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1138375790")) {
            iSurgeon.surgeon$dispatch("-1138375790", new Object[]{this, conversation, avatarImageView});
            return;
        }
        ConversationUtils.bindAvatar(conversation, avatarImageView);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public String getConversationName(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1249790981")) {
            return (String) iSurgeon.surgeon$dispatch("1249790981", new Object[]{this, conversation});
        }
        return ConversationUtils.getConversationName(conversation);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void openChatPage(Context context, String str, long j) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "55855130")) {
            iSurgeon.surgeon$dispatch("55855130", new Object[]{this, context, str, Long.valueOf(j)});
            return;
        }
        ChatPageLauncher.open(context, str, j);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void openWebPage(Context context, String str, IntentRewriter intentRewriter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1490354517")) {
            iSurgeon.surgeon$dispatch("1490354517", new Object[]{this, context, str, intentRewriter});
            return;
        }
        ConversationLauncher.openUrl(context, str, intentRewriter);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isImAvailable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1407009205")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1407009205", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void refreshSessionState() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1361356776")) {
            iSurgeon.surgeon$dispatch("-1361356776", new Object[]{this});
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean canHandleSessionFragment(SessionFragment sessionFragment) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "254407480")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("254407480", new Object[]{this, sessionFragment})).booleanValue();
        }
        return true;
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void dismissSessionPanel(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2129104407")) {
            iSurgeon.surgeon$dispatch("-2129104407", new Object[]{this, activity});
            return;
        }
        SessionPanelHelper.dismiss(activity);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isDownloadableMessage(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1977839446")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1977839446", new Object[]{this, message})).booleanValue();
        }
        return SpaceMessageHelper2.isDownloadable(message);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void openShareQrPage(Context context, Bundle bundle, int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "224348519")) {
            iSurgeon.surgeon$dispatch("224348519", new Object[]{this, context, bundle, Integer.valueOf(i)});
        } else if (context != null) {
            ControlTracker.from(context).to("https://qr.messenger.example/im/3rd_party_share.html", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.alibaba.doraemon.navigator.IntentRewriter
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "-1625006310")) {
                        return (Intent) iSurgeon2.surgeon$dispatch("-1625006310", new Object[]{this, intent});
                    }
                    // Flags are added only when positive, so 0 or a negative value leaves the
                    // intent's flags as they are. addFlags ORs into any flags already set.
                    int i2 = i;
                    if (i2 > 0) {
                        intent.addFlags(i2);
                    }
                    // A null bundle adds no extras. A non-null one is merged with putExtras, which
                    // replaces extras that share a key.
                    Bundle bundle2 = bundle;
                    if (bundle2 != null) {
                        intent.putExtras(bundle2);
                    }
                    return intent;
                }
            });
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isSessionFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1341235268")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1341235268", new Object[]{this})).booleanValue();
        }
        return FeatureSwitches2.isBurnChatForWhiteEnabled();
    }

    @Override
    public void updateConversationSetting(String str, String str2, String str3, Callback<Void> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2024142582")) {
            iSurgeon.surgeon$dispatch("-2024142582", new Object[]{this, str, str2, str3, callback});
            return;
        }
        // The request takes the third argument first, then the first and the second. Keep this
        // mapping if either signature changes.
        ConversationSettingRequest.update(str3, str, str2, callback);
    }

    /**
     * Two asynchronous steps: look up the conversation with id str, then replace its group icon
     * with customIconObject. On success callback receives null. On failure of either step the
     * error is logged first, then passed on with the same code and reason.
     */
    public final void updateGroupIcon(@NonNull final String str, @NonNull final CustomIconObject customIconObject, final Callback<Void> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1744239044")) {
            iSurgeon.surgeon$dispatch("1744239044", new Object[]{this, str, customIconObject, callback});
        } else {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                private static transient ISurgeon $surgeonFlag;

                // Progress updates are not forwarded to the caller's callback.
                @Override // com.alibaba.wukong.Callback
                public void onProgress(Conversation conversation, int i) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "55913853")) {
                        iSurgeon2.surgeon$dispatch("55913853", new Object[]{this, conversation, Integer.valueOf(i)});
                    }
                }

                @Override // com.alibaba.wukong.Callback
                public void onSuccess(Conversation conversation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1340524764")) {
                        iSurgeon2.surgeon$dispatch("1340524764", new Object[]{this, conversation});
                    } else if (conversation != null) {
                        // Only the exact string "1" turns the enterprise-icon mode on. The literal
                        // is the receiver of equals, so a missing extension (null) or any other
                        // value gives false without throwing.
                        boolean equals = "1".equals(conversation.extension("use_enterprise_icon"));
                        // The conversation's current icon from ConversationUtils is passed along
                        // with the new one.
                        ConversationSettingUtils.updateGroupIcon(conversation, ConversationUtils.getGroupIcon(conversation), customIconObject, equals, new Callback<GroupIconObject>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override // com.alibaba.wukong.Callback
                            public void onProgress(GroupIconObject groupIconObject, int i) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "-395853978")) {
                                    iSurgeon3.surgeon$dispatch("-395853978", new Object[]{this, groupIconObject, Integer.valueOf(i)});
                                }
                            }

                            @Override // com.alibaba.wukong.Callback
                            public void onSuccess(GroupIconObject groupIconObject) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "-1578216275")) {
                                    iSurgeon3.surgeon$dispatch("-1578216275", new Object[]{this, groupIconObject});
                                } else {
                                    // The caller's callback is typed Void, so success carries null
                                    // instead of the GroupIconObject.
                                    CallbackUtils.onSuccess(callback, null);
                                }
                            }

                            @Override // com.alibaba.wukong.Callback
                            public void onException(String str, String str2) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "1912739293")) {
                                    iSurgeon3.surgeon$dispatch("1912739293", new Object[]{this, str, str2});
                                    return;
                                }
                                Logger.logError("IMInterfaceImpl", "updateGroupIcon exception code=", str, ",reason=", str2);
                                CallbackUtils.onException(callback, str, str2);
                            }
                        });
                    }
                }

                @Override // com.alibaba.wukong.Callback
                public void onException(String str2, String str3) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "-1867614384")) {
                        iSurgeon2.surgeon$dispatch("-1867614384", new Object[]{this, str2, str3});
                        return;
                    }
                    // The "get conv" wording separates a failed conversation lookup from a failed
                    // icon update, which the inner callback logs without it.
                    Logger.logError("IMInterfaceImpl", "updateGroupIcon get conv exception code=", str2, ",reason=", str3);
                    CallbackUtils.onException(callback, str2, str3);
                }
            }, str);
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isCloudSyncEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1532031185")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1532031185", new Object[]{this})).booleanValue();
        }
        return FeatureSwitches2.isDefaultEnabled();
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isConversationValid(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1957685618")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1957685618", new Object[]{this, conversation})).booleanValue();
        }
        return ConversationUtils.isValidConversation(conversation);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean canRevokeMessage(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1584475292")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1584475292", new Object[]{this, message})).booleanValue();
        }
        return MessageUtils.canRevokeMessage(message);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public List<LuckyTimeRedPacketsPlanDo> getLuckyTimeRedPackets(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2020381422")) {
            return (List) iSurgeon.surgeon$dispatch("-2020381422", new Object[]{this, conversation});
        } else if (conversation == null) {
            return null;
        } else {
            return LuckyTimeRedPacketManager.getInstance().getPlans(conversation.conversationId());
        }
    }

    /**
     * The conversation for subDomain is resolved asynchronously. The captured context is used only
     * after the lookup returns, so it may be used after this method has returned.
     */
    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void openConversationByDomain(Context context, SubDomain subDomain) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1322724477")) {
            iSurgeon.surgeon$dispatch("-1322724477", new Object[]{this, context, subDomain});
            return;
        }
        ConversationUtils.getConversationByDomain(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override // com.alibaba.wukong.Callback
            public void onProgress(Conversation conversation, int i) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "-1670884341")) {
                    iSurgeon2.surgeon$dispatch("-1670884341", new Object[]{this, conversation, Integer.valueOf(i)});
                }
            }

            // Navigation uses the found conversation's id. A null conversation leads to no
            // navigation.
            @Override // com.alibaba.wukong.Callback
            public void onSuccess(Conversation conversation) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "-1794229526")) {
                    iSurgeon2.surgeon$dispatch("-1794229526", new Object[]{this, conversation});
                } else if (conversation != null) {
                    IMInterfaceImpl.this.navToFilesHelper(context, conversation.conversationId());
                }
            }

            @Override // com.alibaba.wukong.Callback
            public void onException(String str, String str2) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "700554718")) {
                    iSurgeon2.surgeon$dispatch("700554718", new Object[]{this, str, str2});
                }
            }
        }, subDomain);
    }

    /**
     * Opens the join-group request page. A null activity makes the call do nothing.
     */
    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void openJoinGroupRequest(Activity activity, String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "502734198")) {
            iSurgeon.surgeon$dispatch("502734198", new Object[]{this, activity, str});
        } else if (activity != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.messenger.example/page/joingrouprequest", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.alibaba.doraemon.navigator.IntentRewriter
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "58926769")) {
                        return (Intent) iSurgeon2.surgeon$dispatch("58926769", new Object[]{this, intent});
                    }
                    // The conversation id is read when the rewriter runs, not when
                    // openJoinGroupRequest is called.
                    intent.putExtra("conversation_id", ConversationUtils.getCurrentConversationId());
                    // TextUtils.isEmpty treats null and "" alike, so neither one adds the source
                    // extra.
                    if (!TextUtils.isEmpty(str)) {
                        intent.putExtra("im_navigator_from", str);
                    }
                    return intent;
                }
            });
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void fetchConversation(long j, Callback<Conversation> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1448745518")) {
            iSurgeon.surgeon$dispatch("-1448745518", new Object[]{this, Long.valueOf(j), callback});
            return;
        }
        BurnChatManager.INSTANCE.fetchConversation(j, callback);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void startSessionService() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-904046411")) {
            iSurgeon.surgeon$dispatch("-904046411", new Object[]{this});
            return;
        }
        SessionService.getInstance().start();
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public String generateGroupName(List<UserProfileObject> list, boolean z) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1443565770")) {
            return (String) iSurgeon.surgeon$dispatch("-1443565770", new Object[]{this, list, Boolean.valueOf(z)});
        }
        return ConversationTools.getInstance().generateGroupName(list, z);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isEmotionCode(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1734581893")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1734581893", new Object[]{this, str})).booleanValue();
        }
        return EmotionUtils.isEmotionCode(str);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void authorizeGroupApp(GroupAppAuthRequestObject groupAppAuthRequestObject, ApiEventListener<GroupAppAuthResponseObject> apiEventListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1609461297")) {
            iSurgeon.surgeon$dispatch("1609461297", new Object[]{this, groupAppAuthRequestObject, apiEventListener});
            return;
        }
        ImServiceLocator.getInstance().getGroupAppAuthService().auth(groupAppAuthRequestObject, apiEventListener);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void releaseImResources() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1228214887")) {
            iSurgeon.surgeon$dispatch("1228214887", new Object[]{this});
            return;
        }
        // Clears ImCacheManager. Later calls that rely on cached IM data have to load it again.
        ImCacheManager.clear();
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public LuckyTimePlanMsgListener createLuckyTimePlanListener() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1417743493")) {
            return (LuckyTimePlanMsgListener) iSurgeon.surgeon$dispatch("1417743493", new Object[]{this});
        }
        // Each call builds a new listener instance. Nothing here keeps or reuses it.
        return new LuckyTimePlanListenerImpl();
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void showAvatar(int i, Map<String, String> map, AvatarImageView avatarImageView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "165008480")) {
            iSurgeon.surgeon$dispatch("165008480", new Object[]{this, Integer.valueOf(i), map, avatarImageView});
            return;
        }
        ConversationUtils.showAvatar(i, map, avatarImageView);
    }

    /**
     * Two asynchronous steps: look up conversation str, then load its members. apiEventListener
     * may be null, and every path checks it before reporting.
     */
    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void fetchConversationMembers(String str, final ApiEventListener<List<Member>> apiEventListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-269544005")) {
            iSurgeon.surgeon$dispatch("-269544005", new Object[]{this, str, apiEventListener});
        } else {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.alibaba.wukong.Callback
                public void onException(String str2, String str3) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "-631147304")) {
                        iSurgeon2.surgeon$dispatch("-631147304", new Object[]{this, str2, str3});
                        return;
                    }
                    ApiEventListener apiEventListener2 = apiEventListener;
                    if (apiEventListener2 != null) {
                        apiEventListener2.onException(str2, str3);
                    }
                }

                @Override // com.alibaba.wukong.Callback
                public void onProgress(Conversation conversation, int i) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1292380933")) {
                        iSurgeon2.surgeon$dispatch("1292380933", new Object[]{this, conversation, Integer.valueOf(i)});
                    }
                }

                @Override // com.alibaba.wukong.Callback
                public void onSuccess(Conversation conversation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "-3438492")) {
                        iSurgeon2.surgeon$dispatch("-3438492", new Object[]{this, conversation});
                    } else if (conversation != null) {
                        // The member list reaches the listener from this inner callback, not from
                        // the lookup above. Errors here use the same null-checked path as a failed
                        // lookup.
                        conversation.getMembers(new Callback<List<Member>>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override // com.alibaba.wukong.Callback
                            public void onException(String str2, String str3) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "451662181")) {
                                    iSurgeon3.surgeon$dispatch("451662181", new Object[]{this, str2, str3});
                                    return;
                                }
                                ApiEventListener apiEventListener2 = apiEventListener;
                                if (apiEventListener2 != null) {
                                    apiEventListener2.onException(str2, str3);
                                }
                            }

                            @Override // com.alibaba.wukong.Callback
                            public void onProgress(List<Member> list, int i) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "-901099243")) {
                                    iSurgeon3.surgeon$dispatch("-901099243", new Object[]{this, list, Integer.valueOf(i)});
                                }
                            }

                            @Override // com.alibaba.wukong.Callback
                            public void onSuccess(List<Member> list) {
                                ISurgeon iSurgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon3, "1370664526")) {
                                    iSurgeon3.surgeon$dispatch("1370664526", new Object[]{this, list});
                                    return;
                                }
                                ApiEventListener apiEventListener2 = apiEventListener;
                                if (apiEventListener2 != null) {
                                    apiEventListener2.onDataReceived(list);
                                }
                            }
                        });
                    } else {
                        // A lookup that succeeds with no conversation is reported as an exception
                        // with code "-1". Without this the listener would hear nothing.
                        ApiEventListener apiEventListener2 = apiEventListener;
                        if (apiEventListener2 != null) {
                            apiEventListener2.onException("-1", "conversation is null.");
                        }
                    }
                }
            }, str, true);
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isDingkitPanelShowing() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "157024273")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("157024273", new Object[]{this})).booleanValue();
        }
        // The answer comes from DingkitEditPanel's static state, not from any per-activity state.
        if (DingkitEditPanel.isShowing()) {
            return true;
        }
        return false;
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void resolveVideoPath(Context context, @NonNull VideoInfo videoInfo, Callback<String> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "679752306")) {
            iSurgeon.surgeon$dispatch("679752306", new Object[]{this, context, videoInfo, callback});
            return;
        }
        VideoPlayerV3Utils.resolveVideoPath(context, videoInfo, callback);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isAccountBound() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2129185075")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2129185075", new Object[]{this})).booleanValue();
        }
        return FeatureSwitches2.isBurnChatV2Enabled();
    }
}
