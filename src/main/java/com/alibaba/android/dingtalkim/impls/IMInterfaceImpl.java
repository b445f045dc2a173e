package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.enums.ChooseContactTarget;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.ChooseOrgReqObject;
import com.alibaba.android.dingtalkim.base.model.ChooseOrgResultObject;
import com.alibaba.android.dingtalkim.base.model.CreatePersonalConversationFromSingleChatParam;
import com.alibaba.android.dingtalkim.base.model.CreatePersonalConversationParam;
import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.base.msgsearch.IMsgModel;
import com.alibaba.android.dingtalkim.base.service.BizGrayService;
import com.alibaba.android.dingtalkim.base.service.BizInputService;
import com.alibaba.android.dingtalkim.base.service.BizMessageService;
import com.alibaba.android.dingtalkim.base.service.BizNotificationService;
import com.alibaba.android.dingtalkim.base.service.GroupService;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.CreateConversationLogic;
import com.alibaba.android.dingtalkim.imtools.CreateConversationLogicParams;
import com.alibaba.android.dingtalkim.imtools.CreatePersonalConversationLogic;
import com.alibaba.android.dingtalkim.topic.object.MenuPopupPosition;
import com.alibaba.android.dingtalkim.views.menu.MenuOnClickListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationDisplayProxy;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;
import unnamed.GroupServiceImpl;
import unnamed.Logger;
import unnamed.BooleanUtils;
import unnamed.AppLogger;
import unnamed.ChooseOrgWithEcologicalHelper;
import unnamed.AiSummaryConversationFilter;
import unnamed.PreloadViewProvider;
import unnamed.ConfigDefaults;
import unnamed.ChatDetailModelFactory;
import unnamed.BizGrayServiceImpl;
import unnamed.LayoutIds;
import unnamed.ImAbilityProvider;
import unnamed.ChatNavigator2;
import unnamed.MenuItemPayload;
import unnamed.StringIds;
import unnamed.ConversationNameProvider;
import unnamed.BizInputServiceImpl;
import unnamed.AppContextHolder;
import unnamed.BizMessageServiceImpl;
import unnamed.IntentFactory;
import unnamed.BizNotificationServiceImpl;
import unnamed.PreloadViewItem;
import unnamed.AggregationHelper;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.MessageMenuPopup;
import unnamed.DeviceFeature;
import unnamed.SubmenuMessageMenuPopup;

/**
 * Implementation of IMInterface registered under the plugin key "module_im_impl". Every method
 * starts the same way: when InstrumentAPI.support accepts the method's id for $surgeonFlag, all
 * arguments go to surgeon$dispatch, plus this for instance methods, and its result is returned
 * instead of running the body.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    private static transient ISurgeon $surgeonFlag;

    public final GroupService groupService = new GroupServiceImpl();
    public final BizMessageService messageService = new BizMessageServiceImpl();
    public final BizNotificationService notificationService = new BizNotificationServiceImpl();
    public final BizInputService inputService = new BizInputServiceImpl();
    public final BizGrayService grayService = new BizGrayServiceImpl();
    public final boolean enabled = FeatureSwitches.isAiSmartEmojiEnabled();
    public final ConversationDisplayProxy displayProxy = new ConversationDisplayProxy() {
        // Each anonymous class has its own flag, so a handler registered for the outer class does
        // not reach these callbacks.
        private static transient ISurgeon $surgeonFlag;

        @Override
        public Message getLastestMsg(Conversation conversation, Message message) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-128133008")) {
                return (Message) iSurgeon.surgeon$dispatch("-128133008", new Object[]{this, conversation, message});
            } else if (conversation == null) {
                return null;
            } else {
                return AggregationHelper.getInstance().getLatestMessage(conversation, message);
            }
        }

        @Override
        public int getUnreadCount(Conversation conversation, int count) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-2007876327")) {
                return ((Integer) iSurgeon.surgeon$dispatch("-2007876327", new Object[]{this, conversation, Integer.valueOf(count)})).intValue();
            } else if (conversation == null) {
                return 0;
            } else {
                return AggregationHelper.getInstance().getUnreadCount(conversation, count);
            }
        }
    };

    /**
     * Returns a name only when the conversation has a custom display name, otherwise null, so
     * callers must read null as "no override".
     */
    public static String getDisplayName(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-21166144")) {
            return (String) iSurgeon.surgeon$dispatch("-21166144", new Object[]{conversation});
        } else if (ConversationUtils.hasCustomDisplayName(conversation)) {
            return ConversationUtils.getCustomDisplayName(conversation);
        } else {
            return null;
        }
    }

    /**
     * Looks in this order: the IMsgModel's cached detail model, then a ChatDetailModel stored as
     * its tag, then a fetch of the message. With a null model or listener nothing happens and the
     * listener is never called.
     */
    public static void loadChatDetailModel(IMsgModel iMsgModel, final ISupplyListener<ChatDetailModel> iSupplyListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "729209222")) {
            iSurgeon.surgeon$dispatch("729209222", new Object[]{iMsgModel, iSupplyListener});
        } else if (iMsgModel != null && iSupplyListener != null) {
            if (iMsgModel.getCachedDetailModel() != null) {
                iSupplyListener.onGetResult(iMsgModel.getCachedDetailModel());
                return;
            }
            Object tag = iMsgModel.getTag();
            if (tag instanceof ChatDetailModel) {
                iSupplyListener.onGetResult((ChatDetailModel) tag);
            } else {
                iMsgModel.getMessage(new ApiEventListener<Message>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onDataReceived(Message message) {
                        ISurgeon iSurgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon2, "1624347878")) {
                            iSurgeon2.surgeon$dispatch("1624347878", new Object[]{this, message});
                            return;
                        }
                        // When create returns null the listener gets null and no tag is stored, so
                        // a later call for the same IMsgModel fetches again.
                        ChatDetailModel model = ChatDetailModelFactory.create(message, null);
                        if (model == null) {
                            iSupplyListener.onGetResult(null);
                            return;
                        }
                        // Fall back to the search content when the model's own content can't be shown
                        if (TextUtils.isEmpty(model.content) || (!IMInterfaceImpl.isCertainContentType(message) && !FeatureSwitches2.isSearchUpgradeMsgRecallEnabled())) {
                            String searchContent = iMsgModel.getSearchContent();
                            if (!TextUtils.isEmpty(searchContent)) {
                                model.content = searchContent;
                            }
                        }
                        // Storing the model as the tag lets the next call for this IMsgModel
                        // answer from the tag without a fetch.
                        iMsgModel.setTag(model);
                        iSupplyListener.onGetResult(model);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        ISurgeon iSurgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon2, "2008692056")) {
                            iSurgeon2.surgeon$dispatch("2008692056", new Object[]{this, code, reason});
                            return;
                        }
                        AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("getMessage error: cid = ,errorCode = ", code, "errorReason = ", reason));
                    }

                    @Override
                    public void onProgress(Object obj, int progress) {
                        ISurgeon iSurgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon2, "1822173565")) {
                            iSurgeon2.surgeon$dispatch("1822173565", new Object[]{this, obj, Integer.valueOf(progress)});
                        }
                    }
                });
            }
        }
    }

    /**
     * True only for message content types 300 and 301. A null message or null content gives false.
     */
    public static boolean isCertainContentType(Message message) {
        boolean z = true;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "840798563")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("840798563", new Object[]{message})).booleanValue();
        } else if (message == null) {
            return false;
        } else {
            MessageContent messageContent = message.messageContent();
            if (messageContent == null) {
                return false;
            }
            int type = messageContent.type();
            if (!(type == 301 || type == 300)) {
                z = false;
            }
            return z;
        }
    }

    @Override
    public void chooseOrgWithEcological(Activity activity, ChooseOrgReqObject chooseOrgReqObject, ApiEventListener<ChooseOrgResultObject> apiEventListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1764014736")) {
            iSurgeon.surgeon$dispatch("1764014736", new Object[]{this, activity, chooseOrgReqObject, apiEventListener});
        } else if (activity == null) {
            Logger.e("IMInterfaceImpl", "[chooseOrgWithEcological]activity is empty");
        } else {
            Logger.e("IMInterfaceImpl", StringUtils.concatObject("[chooseOrgWithEcological]activity: ", activity));
            new ChooseOrgWithEcologicalHelper(activity, chooseOrgReqObject, apiEventListener).start();
        }
    }

    @Override
    public void handleEmotion(@NonNull String conversationId, @Nullable String replyMessageId, @Nullable String emotionData, @Nullable String textEmotion, String emotionType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-491595667")) {
            iSurgeon.surgeon$dispatch("-491595667", new Object[]{this, conversationId, replyMessageId, emotionData, textEmotion, emotionType});
            return;
        }
        // A value that does not parse becomes 0. Type 1 sends a new dynamic emotion and drops
        // replyMessageId. Type 2 sends or replies with a dynamic emotion using replyMessageId.
        // Type 3 replies with a text emotion. Any other value does nothing.
        int type = BooleanUtils.parseInt(emotionType, 0);
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    replyTextEmotion(replyMessageId, textEmotion);
                }
            } else {
                sendOrReplyDynamicEmotion(conversationId, replyMessageId, emotionData);
            }
        } else {
            sendOrReplyDynamicEmotion(conversationId, null, emotionData);
        }
    }

    @Override
    public void confirmAndClear(Context context, String conversationId, Callback<Void> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1180197712")) {
            iSurgeon.surgeon$dispatch("1180197712", new Object[]{this, context, conversationId, callback});
        } else if (ConfigDefaults.checkArguments(callback, false, context, conversationId)) {
            CallbackUtils.runOnUiThread(new ClearConfirmDialogRunnable(this, context, conversationId, callback));
        }
    }

    @Override
    public String getConversationIcon(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1951016832")) {
            return (String) iSurgeon.surgeon$dispatch("-1951016832", new Object[]{this, conversation});
        }
        String icon = null;
        if (conversation != null) {
            // Enterprise groups take the logo media id of the conversation's org. The icon stays
            // null when the extension, org detail or logo id is missing.
            if (conversation.groupIconType() == Conversation.GroupIconType.ENTERPRISE.typeValue()) {
                OrgEmployeeExtensionObject extension = ContactInterface.getInstance().getOrgEmployeeExtension(ConversationUtils.getOrgId(conversation));
                if (extension != null) {
                    OrgInfoObject orgDetail = extension.orgDetail;
                    if (orgDetail != null && orgDetail.logoMediaId != null) {
                        icon = orgDetail.logoMediaId;
                    }
                }
            } else {
                // Other groups use the custom group icon media id and fall back to groupIcon when
                // it is empty.
                icon = ConversationUtils.getGroupIconMediaId(conversation);
                if (TextUtils.isEmpty(icon)) {
                    icon = conversation.groupIcon();
                }
            }
        }
        String displayName = getDisplayName(conversation);
        return !TextUtils.isEmpty(displayName) ? displayName : icon;
    }

    @Override
    public List<PreloadViewItem> getPreloadViews(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "78419354")) {
            return (List) iSurgeon.surgeon$dispatch("78419354", new Object[]{this, context});
        } else if (MainModuleInterface.getInstance().isSessionListPreloadEnabled()) {
            return PreloadViewProvider.getInstance().createViews(context);
        } else {
            FrameLayout frameLayout = null;
            // If a view cannot be created the error is swallowed and that view is left out, so the
            // list holds 0, 1 or 2 items and is never null.
            try {
                frameLayout = new FrameLayout(context);
            } catch (Throwable unused) {
            }
            LinearLayout linearLayout = null;
            ArrayList arrayList = new ArrayList();
            if (frameLayout != null) {
                PreloadViewItem item = new PreloadViewItem();
                item.type = 1;
                item.view = frameLayout;
                item.id = getDefaultConversationLimit();
                arrayList.add(item);
            }
            try {
                LinearLayout headerLayout = new LinearLayout(context);
                // 1 is LinearLayout.VERTICAL.
                headerLayout.setOrientation(1);
                linearLayout = headerLayout;
            } catch (Throwable unused2) {
            }
            if (linearLayout != null) {
                PreloadViewItem item2 = new PreloadViewItem();
                item2.type = 1;
                item2.view = linearLayout;
                item2.id = LayoutIds.layout_session_search_header;
                arrayList.add(item2);
            }
            return arrayList;
        }
    }

    @Override
    public void startCreateGroup(Activity activity, String navigatorFrom, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1682729245")) {
            iSurgeon.surgeon$dispatch("-1682729245", new Object[]{this, activity, navigatorFrom, bundle});
        } else if (activity != null) {
            // The default is set before putAll, so the caller's bundle can override
            // show_header_existed_group. Keys written after putAll replace the caller's values,
            // except count_limit, count_limit_str and choose_confirm_title, which keep a caller
            // value if one is present.
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("show_header_existed_group", true);
            if (bundle != null) {
                bundle2.putAll(bundle);
            }
            // The string "1" opens group creation without a chooser, and none of the keys below
            // are added.
            if ("1".equals(bundle2.getString("intent_key_no_select"))) {
                ChatNavigator2.openCreateGroupWithoutSelect(activity, bundle2);
                return;
            }
            bundle2.putInt("choose_mode", 3);
            if (FeatureSwitches2.isCreateGroupChooseLimitTipsFixEnabled()) {
                // A caller's count_limit wins over the default member limit. The tip uses the same
                // number as its format argument, so a limit of 500 shows 500.
                int limit = bundle2.getInt("count_limit", ConversationUtils.getMemberLimit(null));
                bundle2.putInt("count_limit", limit);
                if (!bundle2.containsKey("count_limit_str")) {
                    bundle2.putString("count_limit_str", activity.getString(StringIds.create_conversation_choose_limit, new Object[]{Integer.valueOf(limit)}));
                }
            }
            bundle2.putInt("count_limit_tips", StringIds.create_conversation_choose_limit);
            // CreateConversationLogicParams reads bundle2 at this point, so keys added after this
            // line are not seen by it.
            bundle2.putSerializable("choose_people_from_contact_logic", new CreateConversationLogic(CreateConversationLogicParams.fromBundle(bundle2)));
            bundle2.putBoolean("hide_org_external", false);
            bundle2.putBoolean("show_local_contact", ConversationUtils.isLocalContactEnabled());
            bundle2.putString("im_navigator_from", navigatorFrom);
            bundle2.putSerializable("TARGET", ChooseContactTarget.CREATE_GROUP);
            // Keys written after this call replace any of the same name that it sets.
            ConversationUtils.addChooseGroupParams(bundle2);
            if (FeatureSwitches2.isNewCreateGroupAndCoolAppEnabled()) {
                bundle2.putBoolean("intent_key_im_group_conversation_show_member", true);
                bundle2.putBoolean("intent_key_im_group_conversation_show_search", true);
                bundle2.putBoolean("member_show_header_divider", false);
                bundle2.putBoolean("member_show_group_role", false);
                bundle2.putString("title", activity.getString(StringIds.dt_select_contact_title));
            } else {
                bundle2.putString("title", activity.getString(StringIds.create_normal_conversation));
            }
            if (DeviceFeature.isCustomizeGroupViewEnabled()) {
                bundle2.putString("choose_customize_bottom_view_type", "customize_group_view");
                bundle2.putBoolean("key_need_change_dept", false);
                bundle2.putBoolean("filter_myself", false);
                ArrayList arrayList = new ArrayList();
                // The current user is preselected when a profile is available. Without one, an
                // empty list is still passed.
                UserProfileExtensionObject profile = UserEngineInterface.getInstance().getCurrentUserProfile();
                if (profile != null) {
                    arrayList.add(UserIdentityObject.getUserIdentityObject(profile));
                }
                bundle2.putParcelableArrayList("key_request_select_user_list", arrayList);
                bundle2.putBoolean("count_request_user_in_list", true);
                if (!bundle2.containsKey("choose_confirm_title")) {
                    bundle2.putString("choose_confirm_title", activity.getString(StringIds.dt_contact_group_create_chat_title));
                }
            }
            // The recommend chooser is used only when the device feature is on and the caller set
            // useRecommend to true.
            if (DeviceFeature.isRecommendChooserEnabled() ? bundle2.getBoolean("useRecommend", false) : false) {
                ChatNavigator2.openRecommendChooser(activity, bundle2, false);
            } else {
                ContactInterface.getInstance().startContactChooser(activity, bundle2);
            }
        }
    }

    @Override
    public void showMessageMenu(Context context, MenuPopupPosition menuPopupPosition, @Nullable MessageMenuExtraParams messageMenuExtraParams, final Callback<String> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1607519401")) {
            iSurgeon.surgeon$dispatch("-1607519401", new Object[]{this, context, menuPopupPosition, messageMenuExtraParams, callback});
        } else if (context != null && menuPopupPosition != null && callback != null) {
            MenuOnClickListener menuOnClickListener = new MenuOnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(MenuObject menuObject) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "286431376")) {
                        iSurgeon2.surgeon$dispatch("286431376", new Object[]{this, menuObject});
                        return;
                    }
                    // Only items whose data is a MenuItemPayload report back. A click on any other
                    // item gives no callback.
                    Object obj = menuObject.data;
                    if (obj instanceof MenuItemPayload) {
                        callback.onSuccess(((MenuItemPayload) obj).getValue());
                    }
                }
            };
            if (FeatureSwitches2.isSubmenuEnabled()) {
                new SubmenuMessageMenuPopup(context, null, messageMenuExtraParams, menuOnClickListener).show(menuPopupPosition);
            } else {
                new MessageMenuPopup(context, null, messageMenuExtraParams, menuOnClickListener).show(menuPopupPosition);
            }
        }
    }

    @Override
    public void clearInputViewContent(String conversationId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-746662095")) {
            iSurgeon.surgeon$dispatch("-746662095", new Object[]{this, conversationId});
        } else if (!TextUtils.isEmpty(conversationId)) {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onProgress(Conversation conversation, int progress) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "-818430019")) {
                        iSurgeon2.surgeon$dispatch("-818430019", new Object[]{this, conversation, Integer.valueOf(progress)});
                    }
                }

                @Override
                public void onSuccess(Conversation conversation) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "-1949766884")) {
                        iSurgeon2.surgeon$dispatch("-1949766884", new Object[]{this, conversation});
                    } else if (conversation != null) {
                        ConversationNameProvider.getInstance().clearInput(conversation);
                        // Input views are notified only after the conversation's input has been
                        // cleared.
                        IntentFactory.notifyInputChanged(AppContextHolder.getInstance().getContext());
                    } else {
                        Logger.e("IMInterfaceImpl", StringUtils.concat("IMInterfaceImpl", "clearInputViewContent getConversation Conversation is null"));
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1553009040")) {
                        iSurgeon2.surgeon$dispatch("1553009040", new Object[]{this, code, reason});
                        return;
                    }
                    Logger.e("IMInterfaceImpl", StringUtils.concat("IMInterfaceImpl", "clearInputViewContent getConversation code = ", code, ", reason = ", reason));
                }
            }, conversationId);
        }
    }

    @Override
    public void startCreatePersonalConversation(Activity activity, CreatePersonalConversationParam createPersonalConversationParam) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-80662864")) {
            iSurgeon.surgeon$dispatch("-80662864", new Object[]{this, activity, createPersonalConversationParam});
        } else if (activity != null) {
            ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
            builder.setChooseLogic(new CreatePersonalConversationLogic(createPersonalConversationParam));
            String statisticFrom = createPersonalConversationParam.statisticFrom;
            if (statisticFrom != null) {
                builder.setStatisticFrom(statisticFrom);
            }
            String identifyFlag = createPersonalConversationParam.identifyFlag;
            if (identifyFlag != null) {
                builder.setIdentifyFlag(identifyFlag);
            }
            if (createPersonalConversationParam instanceof CreatePersonalConversationFromSingleChatParam) {
                Conversation conversation = ((CreatePersonalConversationFromSingleChatParam) createPersonalConversationParam).originConversation;
                if (conversation != null) {
                    builder.setConversationId(conversation.conversationId());
                }
            }
            // The chooser setup is fixed: friends only, multi-select, self filtered out, no recent
            // list, and confirmation required.
            builder.setMultiSelect(true);
            builder.setShowOrgContacts(false);
            builder.setShowExternalContacts(false);
            builder.setShowLocalContacts(false);
            builder.setShowGroups(false);
            builder.setShowFriends(true);
            builder.setFilterMyself(true);
            builder.setShowRecent(false);
            builder.setNeedConfirm(true);
            builder.setTitle(activity.getString(StringIds.dt_select_contact_title));
            builder.setChooseMode(0);
            // The default is 500. Starting from a single chat with an origin conversation uses
            // that conversation's member limit instead.
            int limit = 500;
            if ((createPersonalConversationParam instanceof CreatePersonalConversationFromSingleChatParam) && ((CreatePersonalConversationFromSingleChatParam) createPersonalConversationParam).originConversation != null) {
                limit = ConversationUtils.getMemberLimit(((CreatePersonalConversationFromSingleChatParam) createPersonalConversationParam).originConversation);
            }
            builder.setCountLimit(limit);
            // With the switch on, the limit is formatted into the tip. With it off, the template
            // string is used without an argument.
            if (FeatureSwitches2.isCreateGroupChooseLimitTipsFixEnabled()) {
                builder.setCountLimitStr(activity.getString(StringIds.create_conversation_choose_limit, new Object[]{Integer.valueOf(limit)}));
            } else {
                builder.setCountLimitStr(activity.getString(StringIds.create_conversation_choose_limit));
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("TARGET", ChooseContactTarget.CREATE_GROUP_PERSONAL);
            ConversationUtils.addChooseGroupParams(bundle);
            bundle.putBoolean("intent_key_show_create_scene_group_tab", false);
            bundle.putBoolean("intent_key_im_group_conversation_show_member", true);
            bundle.putBoolean("member_show_group_role", false);
            bundle.putBoolean("intent_key_im_group_conversation_show_search", true);
            bundle.putBoolean("member_show_header_divider", false);
            bundle.putBoolean("intent_key_only_show_personal_group", true);
            builder.setExtras(bundle);
            ContactInterface.getInstance().startContactChooserWithRequest(activity, builder.build());
        }
    }

    @Override
    public boolean isPicBrowserAISummaryEnabled(String conversationId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1233720173")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1233720173", new Object[]{this, conversationId})).booleanValue();
        } else if (!ImAbilityProvider.getInstance().getAbility().isPicBrowserAISummaryEnable(conversationId)) {
            return false;
        } else {
            if (TextUtils.isEmpty(conversationId)) {
                return false;
            }
            Conversation conversationFromMemory = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(conversationId);
            if (conversationFromMemory == null) {
                return false;
            }
            return !AiSummaryConversationFilter.INSTANCE.isFiltered(conversationFromMemory, null);
        }
    }
}
