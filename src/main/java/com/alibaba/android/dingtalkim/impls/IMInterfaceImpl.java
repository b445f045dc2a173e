package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.IChooseChangeListenerView;
import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalk.userbase.enums.ChooseContactTarget;
import com.alibaba.android.dingtalk.userbase.model.GroupMembersViewObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.models.DeviceStatusModel;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.models.dos.space.AliFileMsgDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.video.IVideoEncoder;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.IDynamicDefaultCallback;
import com.alibaba.android.dingtalkbase.widgets.OnListScrollListener;
import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;
import com.alibaba.android.dingtalkim.activities.ApplyJoinGroupActivity;
import com.alibaba.android.dingtalkim.activities.AvatarSettingActivity;
import com.alibaba.android.dingtalkim.activities.BurnChatSessionListActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.activities.GroupDescEditActivity;
import com.alibaba.android.dingtalkim.activities.creategroup.ChooseChangeListenerView;
import com.alibaba.android.dingtalkim.activities.creategroup.GlobalChooseChangeListenerView;
import com.alibaba.android.dingtalkim.base.CreateBurnChatContext;
import com.alibaba.android.dingtalkim.base.DataFetchProgressCallback;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.NativeRobotMessageSender;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.base.ai.audio.IOpenAIAudio;
import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject;
import com.alibaba.android.dingtalkim.base.chat.IChatMsgPage;
import com.alibaba.android.dingtalkim.base.chat.IChatUsageStatistics;
import com.alibaba.android.dingtalkim.base.chat.IVoiceTranslator;
import com.alibaba.android.dingtalkim.base.chat.event.MessageActionEvent;
import com.alibaba.android.dingtalkim.base.conversation.ConversationSettingFunc;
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
import com.alibaba.android.dingtalkim.base.model.CreatePersonalConversationFromSingleChatParam;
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
import com.alibaba.android.dingtalkim.base.msgsearch.ChatDetailViewType;
import com.alibaba.android.dingtalkim.base.msgsearch.IMsgModel;
import com.alibaba.android.dingtalkim.base.msgsearch.IMsgViewHolder;
import com.alibaba.android.dingtalkim.base.onebox.IBoxCenter;
import com.alibaba.android.dingtalkim.base.parameter.TaopaiUIParameter;
import com.alibaba.android.dingtalkim.base.parameter.VideoRecordParameter;
import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.android.dingtalkim.base.service.BizGrayService;
import com.alibaba.android.dingtalkim.base.service.BizInputService;
import com.alibaba.android.dingtalkim.base.service.BizMessageService;
import com.alibaba.android.dingtalkim.base.service.BizNotificationService;
import com.alibaba.android.dingtalkim.base.service.GroupService;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.dingtalkim.base.util.NavConversationParam;
import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscriber;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;
import com.alibaba.android.dingtalkim.base.watermark.IWaterMarkPresenter;
import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.android.dingtalkim.chat.chatinput.CustomMessageManager;
import com.alibaba.android.dingtalkim.chat.combine.model.GroupRenderType;
import com.alibaba.android.dingtalkim.chat.combine.model.GroupTemplateType;
import com.alibaba.android.dingtalkim.chat.combine.model.MergeObject;
import com.alibaba.android.dingtalkim.chat.combine.model.RuleType;
import com.alibaba.android.dingtalkim.chat.draft.DraftModel;
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillManager;
import com.alibaba.android.dingtalkim.chat.member.customize.CustomizeAtDataSource;
import com.alibaba.android.dingtalkim.chat.member.fragment.MemberFragment;
import com.alibaba.android.dingtalkim.chat.svcgrp.api.MsgDecodeService;
import com.alibaba.android.dingtalkim.chat.svcgrp.object.DecodeMsgInfoObject;
import com.alibaba.android.dingtalkim.chat.template.configs.MediaExtension;
import com.alibaba.android.dingtalkim.chat.toolbar.db.ToolbarDatabase;
import com.alibaba.android.dingtalkim.chat.translate.MessageTranslator;
import com.alibaba.android.dingtalkim.chat.unread.UnreadStateManager;
import com.alibaba.android.dingtalkim.chat.watermark.WaterMarkPresenter;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.core.IChatMsgPageConfigInterceptor;
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage;
import com.alibaba.android.dingtalkim.chatv2.utils.LastMessageParam;
import com.alibaba.android.dingtalkim.darktheme.DarkThemeManager;
import com.alibaba.android.dingtalkim.db.ImDatabase;
import com.alibaba.android.dingtalkim.encrypt.encryptbox.EncryptBoxManager;
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.fragments.GroupConversationFragment;
import com.alibaba.android.dingtalkim.grouptag.GroupTagUnifyService;
import com.alibaba.android.dingtalkim.grouptag.provider.GroupTagProviderManager;
import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.AiAutoTranslateLanguageConfigManager;
import com.alibaba.android.dingtalkim.i18n.mutualtranslate.versionchange.MutualTranslateExtensionChangeManager;
import com.alibaba.android.dingtalkim.impls.helper.IMShare2ConversationsHelper;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationCreateHelper;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.CreateConversationLogic;
import com.alibaba.android.dingtalkim.imtools.CreateConversationLogicParams;
import com.alibaba.android.dingtalkim.imtools.CreateLocalConversationHelperV2;
import com.alibaba.android.dingtalkim.imtools.CreatePersonalConversationLogic;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.android.dingtalkim.imtools.ForwardHelper;
import com.alibaba.android.dingtalkim.imtools.MessageCountDownManager;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.imtools.wkplugin.RichTextMediaReplacePlugin;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdParams;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.android.dingtalkim.mgr.emotion.AISmartEmojiDataCenter;
import com.alibaba.android.dingtalkim.mgr.emotion.CustomEmotionMgr;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionPackageMgr;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.ImEmotionManager;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.mgr.emotion.fragment.SelectEmotionDialogFragment;
import com.alibaba.android.dingtalkim.models.DynamicEmotionObject;
import com.alibaba.android.dingtalkim.models.GroupRingObject;
import com.alibaba.android.dingtalkim.models.VideoPlayManager;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.android.dingtalkim.models.idl.AddGroupBizModel;
import com.alibaba.android.dingtalkim.models.idl.AddGroupMemberBySearchReqModel;
import com.alibaba.android.dingtalkim.models.idl.ApprovalGroupCreateModel;
import com.alibaba.android.dingtalkim.models.idl.service.ConversationSettingIService;
import com.alibaba.android.dingtalkim.models.idl.service.IMIService;
import com.alibaba.android.dingtalkim.models.idl.service.ImageMarkIService;
import com.alibaba.android.dingtalkim.notification.IMNotificationManager;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;
import com.alibaba.android.dingtalkim.onebox.business.BusinessListFragment;
import com.alibaba.android.dingtalkim.plugin.impl.education.util.EduClassInfoManager;
import com.alibaba.android.dingtalkim.session.DingReceiverMarkHelper;
import com.alibaba.android.dingtalkim.session.PersonalSessionListPage;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV4;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV7;
import com.alibaba.android.dingtalkim.session.SessionResManager;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingkitEditPanel;
import com.alibaba.android.dingtalkim.session.dingkitbar.model.DingKitItemObject;
import com.alibaba.android.dingtalkim.session.dingkitbar.more.DingKitMoreFragmentImpl;
import com.alibaba.android.dingtalkim.session.dingkitbar.setting.EfficiencyToolsTotalSwitchProvider;
import com.alibaba.android.dingtalkim.session.v7.CategoryFriendManager;
import com.alibaba.android.dingtalkim.session.v7.CategoryOrgManager;
import com.alibaba.android.dingtalkim.setting.AddMemberFromEnum;
import com.alibaba.android.dingtalkim.setting.AddMemberHelper;
import com.alibaba.android.dingtalkim.statistic.ChatUsageStatisticsManager;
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
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.android.dingtalkim.video.VideoPlayerV3Utils;
import com.alibaba.android.dingtalkim.video.VideoPreviewPlayUtil;
import com.alibaba.android.dingtalkim.video.handler.VideoPlayInfo;
import com.alibaba.android.dingtalkim.views.menu.MenuOnClickListener;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.opus.OpusTool;
import com.alibaba.doraemon.encrypt.CryptoException;
import com.alibaba.doraemon.encrypt.DoraemonCrypto;
import com.alibaba.doraemon.encrypt.EncryptionOptions;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationCard;
import com.alibaba.wukong.im.ConversationDisplayProxy;
import com.alibaba.wukong.im.ConversationSafeService;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.EncryptHelper;
import com.alibaba.wukong.im.GroupIconObject;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IConvTitleModifyCallback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.LuckyTimePlanMsgListener;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageConvertCallback;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.categoryv2.IConvSpecialMessageHandler;
import com.alibaba.wukong.im.categoryv2.msg.ConvSpecialMsgType;
import com.alibaba.wukong.im.conversation.SubDomain;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.message.MessageViewEnum;
import com.dingtalk.wkclawDevice.CompensationCalculator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import unnamed.AddMemberNavigator;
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
import unnamed.R;
import unnamed.ImAbilityProvider;
import unnamed.ChatNavigator2;
import unnamed.MenuItemPayload;
import unnamed.ConversationNameProvider;
import unnamed.BizInputServiceImpl;
import unnamed.AppContextHolder;
import unnamed.BizMessageServiceImpl;
import unnamed.IntentFactory;
import unnamed.BizNotificationServiceImpl;
import unnamed.PreloadViewItem;
import unnamed.AggregationHelper;
import unnamed.ApiCallback2;
import unnamed.ApiCallbackUtils;
import unnamed.ApiListenerProxies;
import unnamed.ApiListenerUtils;
import unnamed.ApprovalCheckService;
import unnamed.ApprovalGroupCreateObject;
import unnamed.ArchivedCategoryFilter;
import unnamed.AtAllPermissions;
import unnamed.AudioUrlBuilder;
import unnamed.AuditJoinGroupManager;
import unnamed.AutoTranslateUtil;
import unnamed.BadgeInfo;
import unnamed.BadgeManager;
import unnamed.BotCategoryFilter;
import unnamed.BotManager;
import unnamed.BurnChatCreator;
import unnamed.BurnChatManager;
import unnamed.BurnChatSettings;
import unnamed.BytesFetchTask;
import unnamed.CardTextLinkRecognizer;
import unnamed.CategoryModeProviderImpl;
import unnamed.ChannelCategoryFilter;
import unnamed.ChannelDataCenter;
import unnamed.ChatActionHelper;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatConfig;
import unnamed.ChatContext;
import unnamed.ChatConversationUtils;
import unnamed.ChatDetailMsgViewHolderFactory;
import unnamed.ChatDetailViewTypeResolver;
import unnamed.ChatExtDatabase;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatIntentChecker;
import unnamed.ChatListMessageModel;
import unnamed.ChatMdBizProvider;
import unnamed.ChatMessageHelper;
import unnamed.ChatModuleInitializer;
import unnamed.ChatNavigator;
import unnamed.ChatOpener;
import unnamed.ChatPageHost;
import unnamed.ChatPageLauncher;
import unnamed.ChatPageLoader;
import unnamed.ChatSyncManager;
import unnamed.ChatTrackUtils;
import unnamed.ChatWindowState;
import unnamed.ClawStateManager;
import unnamed.CollectionUtils4;
import unnamed.CollectionUtils5;
import unnamed.ConfigReader;
import unnamed.ConfigReader2;
import unnamed.ConfigStore;
import unnamed.ContactManager;
import unnamed.ControlTracker;
import unnamed.ConversationChecker;
import unnamed.ConversationComparator;
import unnamed.ConversationDraft;
import unnamed.ConversationFilterFactory;
import unnamed.ConversationHelper;
import unnamed.ConversationIntentHelper;
import unnamed.ConversationLauncher;
import unnamed.ConversationLimitConfig;
import unnamed.ConversationListFetcher;
import unnamed.ConversationMediaLoader;
import unnamed.ConversationMembersRequest;
import unnamed.ConversationMessagePair;
import unnamed.ConversationModel;
import unnamed.ConversationNavParams;
import unnamed.ConversationNavigator;
import unnamed.ConversationOpener;
import unnamed.ConversationQuery;
import unnamed.ConversationReadState;
import unnamed.ConversationSafeChecker;
import unnamed.ConversationSettingRequest;
import unnamed.ConversationSummary;
import unnamed.ConversationSyncer;
import unnamed.ConversationTemplateHelper;
import unnamed.ConversationTimeManager;
import unnamed.CreateConversationProxy;
import unnamed.CryptionManager;
import unnamed.CryptoManager;
import unnamed.DatabaseRegistry;
import unnamed.DefaultCategoryFilter;
import unnamed.DefaultVideoEncoder;
import unnamed.DensityUtils;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.FeatureSwitch;
import unnamed.AbTestFlags;
import unnamed.MessageMenuPopup;
import unnamed.DeviceFeature;
import unnamed.DingKitManager;
import unnamed.DisplayNameHelper;
import unnamed.DtMessageConverter;
import unnamed.DynamicDefaultManager;
import unnamed.EfficientModeChecker;
import unnamed.EmotionIdentifier;
import unnamed.EmotionItem2;
import unnamed.EmotionReplyChecker;
import unnamed.EmotionSwitches;
import unnamed.EncryptHelperImpl;
import unnamed.EncryptImagePreviewLauncher;
import unnamed.EnergyGate;
import unnamed.EntranceConfig;
import unnamed.ExtensionFormatter;
import unnamed.FeatureToggleService;
import unnamed.FileMessageSender;
import unnamed.FloatWindowHelper;
import unnamed.FloatWindowParser;
import unnamed.ForwardChecker;
import unnamed.FriendCategoryFilter;
import unnamed.GroupAppMessageSender;
import unnamed.GroupDatabase;
import unnamed.GroupInfoHelper;
import unnamed.GroupManager;
import unnamed.GroupMember;
import unnamed.GroupMemberLoader;
import unnamed.GroupNameEditDialog;
import unnamed.GroupRingPlayer;
import unnamed.GroupRingService;
import unnamed.GroupRobotLoader;
import unnamed.GroupSettingsNavigator;
import unnamed.GroupTagLoader;
import unnamed.ImBizInitializer;
import unnamed.ImBootstrap;
import unnamed.ImCache;
import unnamed.ImCacheManager;
import unnamed.ImCacheWarmer;
import unnamed.ImCardManager;
import unnamed.ImConfigManager;
import unnamed.ImConfigPreloader;
import unnamed.ImDataPreloader;
import unnamed.ImEntryManager;
import unnamed.ImFeatureSwitches;
import unnamed.ImInitManager;
import unnamed.ImLocalDataCleaner;
import unnamed.ImMessageManager;
import unnamed.ImMessageObserver;
import unnamed.ImModuleLoader;
import unnamed.ImPluginManager;
import unnamed.ImResourceManager;
import unnamed.ImSearchDataProvider;
import unnamed.ImSearchHandler;
import unnamed.ImSearchInterceptor;
import unnamed.ImSearchResultConverter;
import unnamed.ImSearchResultFilter;
import unnamed.ImServiceLocator;
import unnamed.ImSessionCache;
import unnamed.ImSettingsManager;
import unnamed.ImStartupMonitor;
import unnamed.ImStartupRegistry;
import unnamed.ImStateWatcher;
import unnamed.ImTaskRunner;
import unnamed.ImUserDataManager;
import unnamed.ImageOptionsFactory;
import unnamed.ImagePreviewLauncher;
import unnamed.JsonUtils;
import unnamed.LastMessageHelper;
import unnamed.LastMessageSummary;
import unnamed.LegacyMessageMenu;
import unnamed.LoadCallback;
import unnamed.LocationShareManager;
import unnamed.LuckyTimePlanListenerImpl;
import unnamed.LuckyTimeRedPacketManager;
import unnamed.MainHandler3;
import unnamed.MapStringEncoder;
import unnamed.MarkdownReplyData;
import unnamed.MediaDownloader;
import unnamed.MediaResolver;
import unnamed.MemberCallbackHelper;
import unnamed.MemberConverter;
import unnamed.MemberDatabase;
import unnamed.MemberFragmentParam;
import unnamed.MemberRoleQueryService;
import unnamed.MessageActionHelper;
import unnamed.MessageActionMapper;
import unnamed.MessageActionParam;
import unnamed.MessageBatchProcessor;
import unnamed.MessageChecker;
import unnamed.MessageChecks;
import unnamed.MessageDescriptor;
import unnamed.MessageEditor;
import unnamed.MessageFlagChecker;
import unnamed.MessageHandler;
import unnamed.MessageLinkUtils;
import unnamed.MessageMapBuilder;
import unnamed.MessageMapper;
import unnamed.MessageMenu;
import unnamed.MessageMenuHelper;
import unnamed.MessageOpener;
import unnamed.MessageShareParam;
import unnamed.MessageTagger;
import unnamed.MessageTextHelper;
import unnamed.MessageTimeKey;
import unnamed.MessageTimeoutChecker;
import unnamed.MessageTypeChecker;
import unnamed.MessageUtils;
import unnamed.MessageVisibilityChecker;
import unnamed.NameCallback;
import unnamed.NameUtils;
import unnamed.OneBoxSender;
import unnamed.OneBoxViewAdapter;
import unnamed.OpenAIAudioManager;
import unnamed.OrgCategoryFilter;
import unnamed.OrgInfoManager;
import unnamed.PersonStatusViewHelper;
import unnamed.PhotoBrowserLauncher;
import unnamed.PreSafeCheckHelper;
import unnamed.ReadMarker;
import unnamed.RecordState;
import unnamed.RemindManager;
import unnamed.ReplyMessageChecker;
import unnamed.ReplyTextParam;
import unnamed.ResourceUtils;
import unnamed.RichTextCardLauncher;
import unnamed.RichTextSender;
import unnamed.RobotMessageSender;
import unnamed.ServiceLocator;
import unnamed.ServiceLocator2;
import unnamed.RequestCallbackAdapter;
import unnamed.SessionLoadListenerAdapter;
import unnamed.SessionPanelHelper;
import unnamed.SessionService;
import unnamed.SessionWarmupManager;
import unnamed.SettingFuncObject;
import unnamed.SettingFuncRegistry;
import unnamed.SingleChatLauncher;
import unnamed.SpaceMessageHelper;
import unnamed.SpaceMessageHelper2;
import unnamed.SpannableTextUtil;
import unnamed.SpecialMessageChecker;
import unnamed.StringMaps;
import unnamed.StringQueryService;
import unnamed.StringValidator;
import unnamed.SubConversationFilter;
import unnamed.SubConversationUtils;
import unnamed.SubmenuMessageMenuPopup;
import unnamed.SystemFeatureUtil;
import unnamed.TextLinkRecognizerRegistry;
import unnamed.TextSource;
import unnamed.ToolbarInteractHandler;
import unnamed.ToolbarInteractParam;
import unnamed.TopicUserProfileConverter;
import unnamed.TranslateResult;
import unnamed.TranslationConfig;
import unnamed.UnreadCounter;
import unnamed.UriHandler;
import unnamed.UrlSchemeHandler;
import unnamed.UserSettings;
import unnamed.UserSettingsManager;
import unnamed.ValueCallback;
import unnamed.VideoClickHandler;
import unnamed.VideoConvSearchFilter;
import unnamed.VideoEncodeCallback;
import unnamed.VideoEncodeControllerProvider;
import unnamed.VideoEncodeControllers;
import unnamed.VideoEncoderCache;
import unnamed.VideoEncoderFactory;
import unnamed.VideoEncoderTask;
import unnamed.VideoInfo;
import unnamed.VideoLinkBuilder;
import unnamed.VideoPreviewLauncher;
import unnamed.VideoRecordResult;
import unnamed.VoiceTranscriberFactory;
import unnamed.VoidCallbackConverter;
import unnamed.WindowStateHelper;
import unnamed.WindowStateResult;
import unnamed.WukongChecks;
import unnamed.WukongTabManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of IMInterface registered under the plugin key "module_im_impl". Every method
 * starts the same way: when InstrumentAPI.support accepts the method's id for $surgeonFlag, all
 * arguments go to surgeon$dispatch, plus this for instance methods, and its result is returned
 * instead of running the body.
 */
@RegisterPlugin("module_im_impl")
public class IMInterfaceImpl extends IMInterface {
    /**
     * Every method here starts by checking this hook. If it reports support for the method's id,
     * the call goes to it with this and the arguments, and the normal body is skipped. Methods
     * that return a value return the hook's result cast to their own type. Each anonymous listener
     * below declares its own field of the same name, which hides this one inside that listener.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Created once per instance and exposed directly. Callers share this GroupServiceImpl rather
     * than getting a new one per call.
     */
    public final GroupService groupService = new GroupServiceImpl();
    /**
     * Built once per instance. getBizMessageService returns this same object on every unpatched
     * call.
     */
    public final BizMessageService messageService = new BizMessageServiceImpl();
    public final BizNotificationService notificationService = new BizNotificationServiceImpl();
    /**
     * One input service per instance, created with it. getInputService hands out this same object,
     * so it is never null.
     */
    public final BizInputService inputService = new BizInputServiceImpl();
    public final BizGrayService grayService = new BizGrayServiceImpl();
    /**
     * Read once, when this object is built. A later change to the switch does not affect whether
     * initIMBiz sets up the AI smart emoji data center.
     */
    public final boolean enabled = AbTestFlags.isAiSmartEmojiEnabled();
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
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "1624347878")) {
                            innerSurgeon.surgeon$dispatch("1624347878", new Object[]{this, message});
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
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "2008692056")) {
                            innerSurgeon.surgeon$dispatch("2008692056", new Object[]{this, code, reason});
                            return;
                        }
                        AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("getMessage error: cid = ,errorCode = ", code, "errorReason = ", reason));
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "1822173565")) {
                            innerSurgeon.surgeon$dispatch("1822173565", new Object[]{this, data, Integer.valueOf(progress)});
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
        boolean isCertain = true;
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
                isCertain = false;
            }
            return isCertain;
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
                icon = ConversationUtils.getGroupIcon(conversation);
                if (TextUtils.isEmpty(icon)) {
                    icon = conversation.groupIcon();
                }
            }
        }
        return icon;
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
            } catch (Throwable unused) {
            }
            if (linearLayout != null) {
                PreloadViewItem headerItem = new PreloadViewItem();
                headerItem.type = 1;
                headerItem.view = linearLayout;
                headerItem.id = R.layout.layout_session_search_header;
                arrayList.add(headerItem);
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
            Bundle chooserArgs = new Bundle();
            chooserArgs.putBoolean("show_header_existed_group", true);
            if (bundle != null) {
                chooserArgs.putAll(bundle);
            }
            // The string "1" opens group creation without a chooser, and none of the keys below
            // are added.
            if ("1".equals(chooserArgs.getString("intent_key_no_select"))) {
                ChatNavigator2.openCreateGroupWithoutSelect(activity, chooserArgs);
                return;
            }
            chooserArgs.putInt("choose_mode", 3);
            if (FeatureSwitch.isCreateGroupChooseLimitTipsFixEnabled()) {
                // A caller's count_limit wins over the default member limit. The tip uses the same
                // number as its format argument, so a limit of 500 shows 500.
                int limit = chooserArgs.getInt("count_limit", ConversationUtils.getMemberLimit(null));
                chooserArgs.putInt("count_limit", limit);
                if (!chooserArgs.containsKey("count_limit_str")) {
                    chooserArgs.putString("count_limit_str", activity.getString(R.string.create_conversation_choose_limit, new Object[]{Integer.valueOf(limit)}));
                }
            }
            chooserArgs.putInt("count_limit_tips", R.string.create_conversation_choose_limit);
            // CreateConversationLogicParams reads chooserArgs at this point, so keys added after this
            // line are not seen by it.
            chooserArgs.putSerializable("choose_people_from_contact_logic", new CreateConversationLogic(CreateConversationLogicParams.fromBundle(chooserArgs)));
            chooserArgs.putBoolean("hide_org_external", false);
            chooserArgs.putBoolean("show_local_contact", ConversationUtils.isLocalContactEnabled());
            chooserArgs.putString("im_navigator_from", navigatorFrom);
            chooserArgs.putSerializable("TARGET", ChooseContactTarget.CREATE_GROUP);
            // Keys written after this call replace any of the same name that it sets.
            ConversationUtils.addChooseGroupParams(chooserArgs);
            if (FeatureSwitch2.isNewCreateGroupAndCoolAppEnabled()) {
                chooserArgs.putBoolean("intent_key_im_group_conversation_show_member", true);
                chooserArgs.putBoolean("intent_key_im_group_conversation_show_search", true);
                chooserArgs.putBoolean("member_show_header_divider", false);
                chooserArgs.putBoolean("member_show_group_role", false);
                chooserArgs.putString("title", activity.getString(R.string.dt_select_contact_title));
            } else {
                chooserArgs.putString("title", activity.getString(R.string.create_normal_conversation));
            }
            if (DeviceFeature.isCustomizeGroupViewEnabled()) {
                chooserArgs.putString("choose_customize_bottom_view_type", "customize_group_view");
                chooserArgs.putBoolean("key_need_change_dept", false);
                chooserArgs.putBoolean("filter_myself", false);
                ArrayList arrayList = new ArrayList();
                // The current user is preselected when a profile is available. Without one, an
                // empty list is still passed.
                UserProfileExtensionObject profile = UserEngineInterface.getInstance().getCurrentUserProfile();
                if (profile != null) {
                    arrayList.add(UserIdentityObject.getUserIdentityObject(profile));
                }
                chooserArgs.putParcelableArrayList("key_request_select_user_list", arrayList);
                chooserArgs.putBoolean("count_request_user_in_list", true);
                if (!chooserArgs.containsKey("choose_confirm_title")) {
                    chooserArgs.putString("choose_confirm_title", activity.getString(R.string.dt_contact_group_create_chat_title));
                }
            }
            // The recommend chooser is used only when the device feature is on and the caller set
            // useRecommend to true.
            if (DeviceFeature.isRecommendChooserEnabled() ? chooserArgs.getBoolean("useRecommend", false) : false) {
                ChatNavigator2.openRecommendChooser(activity, chooserArgs, false);
            } else {
                ContactInterface.getInstance().startContactChooser(activity, chooserArgs);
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
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "286431376")) {
                        innerSurgeon.surgeon$dispatch("286431376", new Object[]{this, menuObject});
                        return;
                    }
                    // Only items whose data is a MenuItemPayload report back. A click on any other
                    // item gives no callback.
                    Object extra = menuObject.extra;
                    if (extra instanceof MenuItemPayload) {
                        callback.onSuccess(((MenuItemPayload) extra).getValue());
                    }
                }
            };
            if (FeatureSwitch2.isSubmenuEnabled()) {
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
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-818430019")) {
                        innerSurgeon.surgeon$dispatch("-818430019", new Object[]{this, conversation, Integer.valueOf(progress)});
                    }
                }

                @Override
                public void onSuccess(Conversation conversation) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1949766884")) {
                        innerSurgeon.surgeon$dispatch("-1949766884", new Object[]{this, conversation});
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
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1553009040")) {
                        innerSurgeon.surgeon$dispatch("1553009040", new Object[]{this, code, reason});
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
            builder.setTitle(activity.getString(R.string.dt_select_contact_title));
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
            if (FeatureSwitch.isCreateGroupChooseLimitTipsFixEnabled()) {
                builder.setCountLimitStr(activity.getString(R.string.create_conversation_choose_limit, new Object[]{Integer.valueOf(limit)}));
            } else {
                builder.setCountLimitStr(activity.getString(R.string.create_conversation_choose_limit));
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

    @Override
    public void resendFailedMessage(Message message) {
        if (message == null) {
            return;
        }
        if (message.messageContent() != null) {
            // Only content type 400 is resent; every other type is silently left as it is.
            if (message.messageContent().type() == 400) {
                // A message with no conversation is tagged "1" first and is still handed to the
                // sender with a null conversation.
                if (message.conversation() == null) {
                    MessageTagger.tag(message, "1");
                }
                ChatMessageSender chatMessageSender = new ChatMessageSender(message.conversation());
                chatMessageSender.resendMessage(message, false);
            }
        }
    }

    @Override
    public void showMessageMenu(Context context,
                                          Message message,
                                          MenuPopupPosition menuPopupPosition,
                                          @Nullable MessageMenuExtraParams messageMenuExtraParams) {
        if (context == null || message == null || menuPopupPosition == null) {
            return;
        }

        // The feature switch picks the menu implementation; both take the same arguments and the
        // same popup position.
        if (FeatureSwitch2.isSubmenuEnabled()) {
            new MessageMenu(context, message, messageMenuExtraParams).show(menuPopupPosition);
        } else {
            new LegacyMessageMenu(context, message, messageMenuExtraParams).show(menuPopupPosition);
        }
    }

    /**
     * Replies to an existing message with a text emotion given as JSON. Empty arguments or JSON
     * that yields no object stop here with a log entry and no callback.
     */
    public final void replyTextEmotion(@Nullable final String messageId, @Nullable final String jsonTextEmotion) {

        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(jsonTextEmotion)) {
            Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, messageId: ", messageId,
                    "jsonTextEmotion: ", jsonTextEmotion);
            return;
        }

        final TextEmotionObject textEmotion = TextEmotionObject.fromJson(jsonTextEmotion);
        if (textEmotion == null) {
            Logger.e("IMInterfaceImpl", "replyTextEmotion failed, text emotion is null");
            return;
        }

        List<Long> messageIds = new ArrayList<>();
        // The id is looked up as a long; only the first message returned is replied to.
        messageIds.add(BooleanUtils.parseLong(messageId));
        IMEngine.getIMService(MessageService.class).listMessageByIds(messageIds, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {

                if (ListUtils.isEmpty(messages)) {
                    Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, can't get replied message, msgId: ",
                            messageId);
                    return;
                }

                Message message = messages.get(0);
                if (message == null) {
                    Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, replied message is null, msgId: ",
                            messageId);
                    return;
                }

                // 无 emotionId 时先添加文本表情，再回复
                if (TextUtils.isEmpty(textEmotion.emotionId)) {
                    // The reply sends the emotion object returned by the add call, not the parsed
                    // one, so it carries the id assigned on adding.
                    TextEmotionManager.getInstance().addTextEmotion(textEmotion.text, textEmotion.backgroundId,
                            textEmotion.benefitType, false, new TextEmotionManager.AddTextEmotionListener() {
                                @Override
                                public void onDataReceived(TextEmotionObject data) {
                                    TopicUserProfileConverter.sendTextEmotion(message, data, false, null, null);
                                }

                                @Override
                                public void onException(String code, String reason) {
                                    Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, add text emotion exception, code: ",
                                            code, ", reason: ", reason);
                                }
                            });
                } else {
                    TopicUserProfileConverter.sendTextEmotion(message, textEmotion, false, null, null);
                }
            }

            @Override
            public void onProgress(List<Message> messages, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                Logger.warn("IMInterfaceImpl", "replyTextEmotion failed, list messages exception, msgId: ",
                        messageId, "code: ", code, ", reason: ", reason);
            }
        });
    }

    @Override
    public void syncConversation(String conversationId, ApiEventListener<Void> callback) {
        // When IM is not available nothing is synced and the callback is never called.
        if (isImAvailable()) {
            MemberCallbackHelper.INSTANCE.syncConversation(conversationId, callback);
        }
    }

    @Override
    public String buildConversationRange(long firstKey, long secondKey, boolean reverse) {
        if (reverse) {
            // With reverse the larger key comes first, otherwise the smaller one does, so the
            // argument order never changes the result. Keys 5 and 9 give "9:5" with reverse and
            // "5:9" without; equal keys give "5:5" either way.
            return secondKey > firstKey ? secondKey + ":" + firstKey : firstKey + ":" + secondKey;
        }

        return secondKey < firstKey ? secondKey + ":" + firstKey : firstKey + ":" + secondKey;
    }

    @Override
    public void openGroupDescEdit(Activity activity, Conversation conversation, String title) {
        if (activity == null) {
            return;
        }

        if (conversation == null) {
            return;
        }

        Intent intent = new Intent(activity, GroupDescEditActivity.class);
        intent.putExtra("intent_key_group_desc_edit_action", new GroupDescEditAndBroadcast(conversation, title));
        String groupDesc = ConversationUtils.getGroupDescription(conversation);
        // The current description is passed only when non-empty, so the editor gets no extra for
        // an empty one.
        if (!TextUtils.isEmpty(groupDesc)) {
            intent.putExtra("intent_key_group_desc", groupDesc);
        }
        activity.startActivity(intent);
    }

    @Override
    public void navToConversationSetting(final Activity activity, final ConversationNavParams navParams) {
        if (activity == null || navParams == null
                || TextUtils.isEmpty(navParams.getNavKey())
                || TextUtils.isEmpty(navParams.getConversationId()) ) {
            AppLogger.log("im", null, "navToConversationSetting: params invalid");
            return;
        }
        // Read once before the asynchronous lookup; the activity and params are captured and used
        // only after the conversation arrives.
        final String srcNavKey = navParams.getNavKey();
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(final Conversation conversation) {
                if (conversation == null) {
                    AppLogger.log("im", null, "navToConversationSetting: conversation is null");
                    return;
                }
                // One start time is passed to both the registry and execute, so both use the same
                // moment for this navigation.
                long startTraceTime = SystemClock.elapsedRealtime();
                final SettingFuncRegistry settingFuncSelector = new SettingFuncRegistry(activity, conversation, startTraceTime);

                // An unrecognised nav key does nothing and logs nothing. "chat_file" and
                // "chat_pic" open their pages directly, while the other keys go through the
                // registered setting functions.
                switch (srcNavKey){
                    case "chat_file":
                        ConversationSettingUtils.openChatFiles(activity, conversation, navParams);
                        break;
                    case "chat_pic":
                        ConversationSettingUtils.openChatPictures(activity, conversation, ConversationReadState.of(conversation.conversationId()));
                        break;
                    case "chat_file_v2":{
                        SettingFuncObject spaceSfo = settingFuncSelector.getSettingFunc(ConversationSettingFunc.func_file);
                        if (spaceSfo != null) {
                            spaceSfo.execute(activity, conversation, startTraceTime);
                        } else {
                            AppLogger.log("im", null, "navToConversationSetting: space settingFuncObject==null");
                        }
                    }
                    break;
                    case "chat_only_pic":{
                        SettingFuncObject spaceSfo = settingFuncSelector.getSettingFunc(ConversationSettingFunc.func_pic);
                        if (spaceSfo != null) {
                            spaceSfo.execute(activity, conversation, startTraceTime);
                        } else {
                            AppLogger.log("im", null, "navToConversationSetting: func_pic settingFuncObject==null");
                        }
                    }
                    break;
                    case "chat_link":{
                        SettingFuncObject spaceSfo = settingFuncSelector.getSettingFunc(ConversationSettingFunc.func_link);
                        if (spaceSfo != null) {
                            spaceSfo.execute(activity, conversation, startTraceTime);
                        } else {
                            AppLogger.log("im", null, "navToConversationSetting: func_link settingFuncObject==null");
                        }
                    }
                    break;
                    case "chat_search":{
                        SettingFuncObject spaceSfo = settingFuncSelector.getSettingFunc(ConversationSettingFunc.func_search);
                        if (spaceSfo != null) {
                            spaceSfo.execute(activity, conversation, startTraceTime);
                        } else {
                            AppLogger.log("im", null, "navToConversationSetting: search settingFuncObject==null");
                        }
                    }
                    break;
                }
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("im", null, StringUtils.join("navToConversationSetting:getConversation fail:", code, " reason,", reason));
            }
        }, navParams.getConversationId());
    }

    /**
     * Wires the encoder and the callback to each other, then attaches the shared controller. The
     * encoder is registered under taskId only after all links are set.
     */
    public final void startVideoEncoding(String compressVideoPath, VideoEncodeCallback<String> videoEncodeCallback, long taskId) {
        IVideoEncoder videoEncoder = new VideoEncoderTask(compressVideoPath, null, videoEncodeCallback, true);
        videoEncoder.setListener(videoEncodeCallback);
        // The callback keeps a reference to its encoder, the reverse of the listener link above.
        videoEncodeCallback.setVideoEncoder(videoEncoder);
        videoEncoder.setVideoEncodeController(VideoEncodeControllers.getInstance());
        VideoEncodeControllers.getInstance().addEncoder(taskId, videoEncoder);
    }

    /**
     * Opens the home screen on the page of pageKey (the conversation list) with the bundle's
     * extras. ignoreRepeat marks the intent so that a home already on that page is not stacked.
     */
    private void navigateToConversation(Activity activity, String pageKey, Bundle bundle, boolean ignoreRepeat) {
        if (activity == null) {
            return;
        }
        Bundle params = bundle == null ? new Bundle() : new Bundle(bundle);
        params.putString("im_navigator_page_key", pageKey);
        params.putBoolean("im_ignore_repeat_intent", ignoreRepeat);
        MainModuleInterface.getInstance().navigateToChat(activity, params);
    }

    @Override
    public void openImHome(Activity activity, String from) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The origin is added only when non-empty; the bundle is passed even when it holds
        // nothing.
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("im_navigator_from", from);
        }
        navigateToConversation(activity, ConversationUtils.getConversationPageKey(), bundle, true);
    }

    @Override
    public void navToConversation(final Activity activity, final String conversationId) {
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(activity)
                .to(ConversationUtils.getConversationRoute(conversationId), new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("conversation_id", conversationId);
                        return intent;
                    }
                });
    }

    @Override
    public void openVideoMessage(Context context, Message message, boolean requestPlay, final Callback<String> callback) {
        // Only common video content can be played. A null message or any other content reports
        // "101002"/"PARAMETER_ERR" to the callback when one is given.
        if (message != null && message.messageContent() instanceof MessageContent.CommonVideoContent)  {
            VideoPlayerV3Utils.playCommonVideo(context, message, (MessageContent.CommonVideoContent) message.messageContent(),
                    requestPlay, callback);
        } else if (callback != null) {
            callback.onException("101002", "PARAMETER_ERR");
        }
    }

    /**
     * With an empty messageId a new dynamic emotion is sent to the conversation. Otherwise the
     * emotion replies to that message once both the conversation and the message are loaded.
     */
    public final void sendOrReplyDynamicEmotion(@NonNull final String conversationId, @Nullable final String messageId,
                                           @Nullable final String jsonDynamicEmotion) {

        final DynamicEmotionObject dynamicEmotion = DynamicEmotionObject.fromJson(jsonDynamicEmotion);
        // Unparseable or missing JSON stops before any lookup, so no IM service is called.
        if (dynamicEmotion == null) {
            Logger.e("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, dynamicEmotion is null");
            return;
        }

        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    Logger.e("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, conversation is null");
                    return;
                }

                // This sender is created once per conversation and reused by the nested reply
                // lookup below.
                ChatMessageSender chatMessageSender = new ChatMessageSender(conversation);
                if (TextUtils.isEmpty(messageId)) {
                    chatMessageSender.sendDynamicEmotion(dynamicEmotion.dynamicEmotionId, dynamicEmotion.mediaId,
                            dynamicEmotion.authMediaId, dynamicEmotion.thumbUrl, dynamicEmotion.width,
                            dynamicEmotion.height, null, null
                    );
                    return;
                }

                // 回复动态表情
                List<Long> messageIds = new ArrayList<>();
                messageIds.add(BooleanUtils.parseLong(messageId));
                IMEngine.getIMService(MessageService.class).listMessageByIds(messageIds, new Callback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {

                        if (ListUtils.isEmpty(messages)) {
                            Logger.warn("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, can't get replied message, msgId: ",
                                    messageId);
                            return;
                        }

                        // Only the first message returned is used as the reply target.
                        Message message = messages.get(0);
                        if (message == null) {
                            Logger.warn("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, replied message is null, msgId: ",
                                    messageId);
                            return;
                        }

                        chatMessageSender.sendDynamicEmotion(dynamicEmotion.dynamicEmotionId, dynamicEmotion.mediaId,
                                dynamicEmotion.authMediaId, dynamicEmotion.thumbUrl, dynamicEmotion.width,
                                dynamicEmotion.height, message, null);
                    }

                    @Override
                    public void onProgress(List<Message> messages, int progress) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger.warn("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, list messages exception, msgId: ",
                                messageId, "code: ", code, ", reason: ", reason);
                    }
                });
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                Logger.warn("IMInterfaceImpl", "sendOrReplyDynamicEmotion failed, get conversation exception, conversationId: ",
                        conversationId, "code: ", code, ", reason: ", reason);
            }
        }, conversationId);
    }

    @Override
    public void checkConversationMatch(String conversationId, long messageId, Callback<Boolean> callback) {
        // Ids of zero or below and empty conversation ids are rejected at once with a null error
        // code.
        if (TextUtils.isEmpty(conversationId) || messageId <= 0) {
            CallbackUtils.onException(callback, null, "param is illegal.");
            return;
        }

        Callback<Conversation> conversationCallback = new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // Whatever the lookup returns is passed on to the match check; errors from the
                // lookup reach the caller unchanged.
                CallbackUtils.onSuccess(callback, ConversationUtils.isConversationMatch(conversation, messageId));
            }

            @Override
            public void onProgress(Conversation data, int progress) {

            }

            @Override
            public void onException(String errCode, String reason) {
                CallbackUtils.onException(callback, errCode, reason);
            }
        };
        IMEngine.getIMService(ConversationService.class).getConversation(conversationCallback, conversationId);
    }

    @Override
    @Nullable
    public IMdBizProvider createMdBizProvider(@NonNull Activity activity, @NonNull Message message, @NonNull ListView listView, @NonNull List<IMsgModel> models) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1797198300")) {
            return (IMdBizProvider) iSurgeon.surgeon$dispatch("1797198300", new Object[]{this, activity, message, listView, models});
        }
        // Returns null for a null or empty model list, so callers must accept a null provider.
        if (CollectionUtils5.isEmpty(models)) {
            return null;
        }
        // Null models and models without a cached detail model are skipped, so the list passed on
        // can be shorter than the input, or empty, while a provider is still created.
        List<ChatDetailModel> chatDetailModels = CollectionUtils5.newArrayList(models.size());
        for (IMsgModel model : models) {
            if (model == null) {
                continue;
            }
            ChatDetailModel detailModel = model.getCachedDetailModel();
            if (detailModel == null) {
                continue;
            }
            chatDetailModels.add(detailModel);
        }
        return new ChatMdBizProvider(activity, message, listView, chatDetailModels);
    }

    @Override
    public void goMsgPosition(Activity activity, String conversationId, String msgId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2080720194")) {
            iSurgeon.surgeon$dispatch("2080720194", new Object[]{this, activity, conversationId, msgId});
        } else if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(msgId)) {
            AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("conversationId = null or msgId = null"));
        } else {
            // The message id string is parsed to a long before the lookup.
            fetchMessage(conversationId, BooleanUtils.parseLong(msgId), new ApiEventListener<Message>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onProgress(Object data, int progress) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2046992923")) {
                        iSurgeon.surgeon$dispatch("2046992923", new Object[]{this, data, Integer.valueOf(progress)});
                    }
                }

                @Override
                public void onDataReceived(Message message) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1260327300")) {
                        iSurgeon.surgeon$dispatch("1260327300", new Object[]{this, message});
                    } else if (message != null) {
                        // The found message travels to the open chat screen through a local
                        // broadcast, which reaches only receivers in this process registered for
                        // this action.
                        Intent intent = new Intent("intent_action_go_to_message_position");
                        intent.putExtra("intent_key_message", message);
                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                    } else {
                        // A successful lookup that yields no message means the message has expired
                        // or been deleted.
                        DensityUtils.showToast(R.string.dt_im_msg_expired_deleted);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "77267574")) {
                        iSurgeon.surgeon$dispatch("77267574", new Object[]{this, code, reason});
                        return;
                    }
                    DensityUtils.showErrorToast(code, reason);
                    AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("goMsgPosition getMessageById onException s = ", code, ", s1 = ", reason));
                }
            });
        }
    }

    @Override
    public void openConversation(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-197158428")) {
            iSurgeon.surgeon$dispatch("-197158428", new Object[]{this, context});
            return;
        }
        if (context instanceof Activity) {
            SubDomain subDomain = DDDomain.getSubDomain((Activity) context);
            if (!(subDomain == null)) {
                openConversationByDomain(context, subDomain);
                return;
            }
        }
        openConversationByDomain(context, SubDomain.STANDARD);
    }

    @Override
    public void startMarkMessage(MessageMarkModel messageMarkModel, ApiEventListener<Void> apiEventListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1417088262")) {
            iSurgeon.surgeon$dispatch("1417088262", new Object[]{this, messageMarkModel, apiEventListener});
            return;
        }
        ImageMarkIService serviceLocator = ServiceLocator2.getService(ImageMarkIService.class);
        // Each event is forwarded to apiEventListener only when it is not null, so the caller may
        // pass null and get no notification; a success maps to onDataReceived.
        Callback<Void> callbackWrapper = new Callback<Void>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Void aVoid, int progress) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-1056747895")) {
                    iSurgeon.surgeon$dispatch("-1056747895", new Object[]{this, aVoid, Integer.valueOf(progress)});
                    return;
                }
                ApiEventListener listener = apiEventListener;
                if (listener != null) {
                    listener.onProgress(aVoid, progress);
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1483327982")) {
                    iSurgeon.surgeon$dispatch("1483327982", new Object[]{this, aVoid});
                    return;
                }
                ApiEventListener listener = apiEventListener;
                if (listener != null) {
                    listener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "503494735")) {
                    iSurgeon.surgeon$dispatch("503494735", new Object[]{this, code, reason});
                    return;
                }
                ApiEventListener listener = apiEventListener;
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        };
        // The converter hands the Void result through unchanged.
        serviceLocator.startMarkMessage(messageMarkModel, new VoidCallbackConverter<Void, Void>(callbackWrapper) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void aVoid) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "890790120")) {
                    return (Void) iSurgeon.surgeon$dispatch("890790120", new Object[]{this, aVoid});
                }
                return aVoid;
            }
        });
    }

    @Override
    public Fragment createMemberFragment(MemberFragmentParam param) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1967862205")) {
            return (Fragment) iSurgeon.surgeon$dispatch("-1967862205", new Object[]{this, param});
        }
        MemberFragment fragment = new MemberFragment();
        // A null param yields a bare MemberFragment with no arguments, choose control or options.
        if (param != null) {
            fragment.setArguments(param.arguments);
            fragment.setChooseControl(param.chooseControl);
            fragment.setOptions(param.options);
            View view = param.customView;
            // The custom view is set only when present, leaving the fragment's own default
            // otherwise.
            if (view != null) {
                fragment.setCustomView(view);
            }
        }
        return fragment;
    }

    /** Media apps of a chat scene are a remote switch of the IM group; off unless stored on. */
    private boolean isMediaAppAvailable() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "im_chat_scene_media_app_enable_android", false);
    }

    @Override
    public void getChatSceneMediaApp(String conversationId, Callback<ChatSceneContextMediaApp> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-474425469")) {
            iSurgeon.surgeon$dispatch("-474425469", new Object[]{this, conversationId, callback});
        } else if (callback == null) {
        } else {
            // Fails fast with code 101002 when media apps are unavailable, before any conversation
            // lookup; a null callback ends the call with nothing done.
            if (!isMediaAppAvailable()) {
                callback.onException("101002", "PARAMETER_ERR");
                return;
            }
            ConversationMediaLoader conversationMediaLoader = ConversationMediaLoader.instance;
            // Only the in-memory conversation is read, so the value handed to the loader may be
            // null for a conversation not yet loaded.
            Conversation conversationFromMemory = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(conversationId);
            conversationMediaLoader.loadMediaExtension(conversationFromMemory, new Callback<MediaExtension>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onProgress(MediaExtension mediaExtension, int progress) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "682779847")) {
                        iSurgeon.surgeon$dispatch("682779847", new Object[]{this, mediaExtension, Integer.valueOf(progress)});
                    }
                }

                @Override
                public void onSuccess(MediaExtension mediaExtension) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-652032930")) {
                        iSurgeon.surgeon$dispatch("-652032930", new Object[]{this, mediaExtension});
                    } else if (mediaExtension != null && !ListUtils.isEmpty(mediaExtension.getAppList())) {
                        callback.onSuccess(mediaExtension.getAppList().get(0));
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-534237228")) {
                        iSurgeon.surgeon$dispatch("-534237228", new Object[]{this, code, reason});
                        return;
                    }
                    callback.onException(code, reason);
                }
            });
        }
    }

    @Override
    public void forwardMsg(Activity activity, MessageForwardObject messageForwardObject, final Callback<Void> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-467103463")) {
            iSurgeon.surgeon$dispatch("-467103463", new Object[]{this, activity, messageForwardObject, callback});
            return;
        }
        // The parameters are logged before validation, with null-safe reads, so rejected calls are
        // logged too.
        Logger.info("IMInterfaceImpl", "forwardMsg, activity:", activity, ", fromCid:", messageForwardObject != null ? messageForwardObject.getFromCid() : null, ", toCid:", messageForwardObject != null ? messageForwardObject.getToCid() : null, ", mid:", messageForwardObject != null ? Long.valueOf(messageForwardObject.getMid()) : null);
        // isParamValid is checked only after the null checks, since it is called on the object
        // itself.
        if (activity == null || messageForwardObject == null || !messageForwardObject.isParamValid()) {
            Logger.error("IMInterfaceImpl", "forwardMsg: params invalid");
            // Invalid input is reported as error code "-1" through the callback rather than
            // thrown.
            CallbackUtils.onException(callback, "-1", "forwardMsg: params invalid");
            return;
        }
        // The forward continues in ForwardConversationCallback once the target conversation for
        // toCid has been loaded.
        IMEngine.getIMService(ConversationService.class).getConversation(new ForwardConversationCallback(this, activity, callback, messageForwardObject), messageForwardObject.getToCid());
    }

    @Override
    public Fragment createChooseMemberFragment(Bundle bundle, IChooseControl iChooseControl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-485825742")) {
            return (Fragment) iSurgeon.surgeon$dispatch("-485825742", new Object[]{this, bundle, iChooseControl});
        }
        MemberFragment fragment = new MemberFragment();
        fragment.setChooseControl(iChooseControl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void startVideoRecord(Activity activity, int requestCode, boolean photoAndVideo, VideoRecordParameter videoRecordParameter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-377752538")) {
            iSurgeon.surgeon$dispatch("-377752538", new Object[]{this, activity, Integer.valueOf(requestCode), Boolean.valueOf(photoAndVideo), videoRecordParameter});
        } else if (activity != null && videoRecordParameter != null) {
            VideoPlayManager manager = VideoPlayManager.getInstance();
            manager.startVideoRecord(activity, requestCode, videoRecordParameter.getMaxTime(), videoRecordParameter.getCameraPosition(), videoRecordParameter.getMinTime(), videoRecordParameter.getTemplateId(), photoAndVideo);
        }
    }

    @Override
    public boolean handleMessageInForegroundChat(long messageId, String conversationId, String action, List<String> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-225864966")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-225864966", new Object[]{this, Long.valueOf(messageId), conversationId, action, list})).booleanValue();
        }
        // Only the in-memory copy is looked up, so a message not yet loaded is treated as not
        // handled rather than fetched.
        Message messageFromMemory = IMEngine.getIMService(MessageService.class).getMessageFromMemory(conversationId, messageId);
        if (messageFromMemory == null) {
            return false;
        }
        Activity topActivity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        // Only the classic chat screen, or the V2 chat screen when its switch is on, can take the
        // message; a V2 screen with the switch off counts as not handled.
        if ((topActivity instanceof ChatMsgActivity) || (ChatFeatureSwitches.isChatV2Enabled() && (topActivity instanceof ChatMsgActivityV2))) {
            ChatMessageHelper.handleMessage(topActivity, messageFromMemory, action, list);
            return true;
        }
        return false;
    }

    @Override
    public void enterConversation(Context context, String conversationId, Callback<Void> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "836862844")) {
            iSurgeon.surgeon$dispatch("836862844", new Object[]{this, context, conversationId, callback});
        } else if (!ConfigDefaults.checkParams(callback, false, context, conversationId)) {
        } else {
            // Reached only when ConfigDefaults.checkParams accepts the callback, context and
            // conversation id.
            ChatNavigator2.openConversation(context, conversationId, callback);
        }
    }

    @Override
    public void startVideoRecordWithTaopaiUI(Activity activity, int requestCode, boolean photoAndVideo, VideoRecordParameter videoRecordParameter, TaopaiUIParameter taopaiUIParameter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1281437824")) {
            iSurgeon.surgeon$dispatch("-1281437824", new Object[]{this, activity, Integer.valueOf(requestCode), Boolean.valueOf(photoAndVideo), videoRecordParameter, taopaiUIParameter});
        } else if (activity != null && videoRecordParameter != null) {
            VideoPlayManager manager = VideoPlayManager.getInstance();
            manager.startVideoRecordWithTaopaiUI(activity, requestCode, videoRecordParameter.getMaxTime(), videoRecordParameter.getCameraPosition(), videoRecordParameter.getMinTime(), videoRecordParameter.getTemplateId(), photoAndVideo, taopaiUIParameter);
        }
    }

    @Override
    public void getLastMessageSummary(ConversationMessagePair conversationMessagePair, final Callback<LastMessageSummary> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "722425822")) {
            iSurgeon.surgeon$dispatch("722425822", new Object[]{this, conversationMessagePair, callback});
            return;
        }
        final Activity activity;
        // Any null among the pair, the callback, the conversation or the message returns without
        // calling the callback.
        if (conversationMessagePair == null || callback == null) {
            return;
        }
        final Conversation conversation = conversationMessagePair.getConversation();
        Message message = conversationMessagePair.getMessage();
        if (conversation == null || message == null) {
            return;
        }
        // The switch decides whether the summary is built against the activity carried in the pair
        // or the current top activity.
        if (ChatFeatureSwitches.isParamActivityEnabled()) {
            activity = conversationMessagePair.getActivity();
        } else {
            activity = ConfigDefaults.getTopActivity();
        }
        LastMessageParam param = new LastMessageParam(activity);
        // The summary is built in expanded form and ignores any draft, so the last real message is
        // described.
        param.setExpanded(true);
        param.setUseDraft(Boolean.FALSE);
        final LastMessageHelper helper = new LastMessageHelper(param);
        helper.resolveSenderName(conversation, message, new Callback<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(String data, int progress) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1638806824")) {
                    iSurgeon.surgeon$dispatch("1638806824", new Object[]{this, data, Integer.valueOf(progress)});
                }
            }

            @Override
            public void onSuccess(String senderName) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1162358131")) {
                    iSurgeon.surgeon$dispatch("1162358131", new Object[]{this, senderName});
                    return;
                }
                // The summary text is built only after the sender name has been resolved; the
                // result pairs that name with the plain-text form of the summary.
                SpannableString content = helper.buildSummary(conversation, message);
                callback.onSuccess(new LastMessageSummary(senderName, content.toString()));
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "-985704207")) {
                    iSurgeon.surgeon$dispatch("-985704207", new Object[]{this, code, reason});
                    return;
                }
                // A failure to resolve the sender name is passed straight through, and no summary
                // is built.
                callback.onException(code, reason);
            }
        });
    }

    @Override
    public void openRecipientSelectResult(Activity activity, final Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1824389006")) {
            iSurgeon.surgeon$dispatch("-1824389006", new Object[]{this, activity, bundle});
        } else if (activity == null) {
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.messenger.example/conversation/message_recipient_select_result.html", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-2095266634")) {
                        return (Intent) iSurgeon.surgeon$dispatch("-2095266634", new Object[]{this, intent});
                    }
                    // The caller's bundle is merged into the navigation intent as extras; a null
                    // bundle leaves the intent untouched, and a null activity skips navigation
                    // entirely.
                    Bundle extras = bundle;
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    return intent;
                }
            });
        }
    }

    @Override
    public boolean handleDtmdUrl(final Context context, final Uri uri) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "459067489")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("459067489", new Object[]{this, context, uri})).booleanValue();
        } else if (uri == null) {
            return false;
        } else {
            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            // Both scheme and authority are compared case-insensitively, so "DTMD" matches too;
            // any other URI is logged and rejected with false.
            if ("dtmd".equalsIgnoreCase(scheme) && "dingtalkclient".equalsIgnoreCase(authority)) {
                String cid = uri.getQueryParameter("cid");
                if (TextUtils.isEmpty(cid)) {
                    // With no cid in the query, the conversation of the chat currently in the
                    // foreground is used; if that is empty too, nothing is dispatched.
                    cid = ChatNavigator2.getConversationId(ChatFeatureSwitches.getForegroundChatContext());
                }
                if (TextUtils.isEmpty(cid)) {
                    Logger.info("IMInterfaceImpl", "handleDtmdUrl, cid is null, uri:", uri);
                } else {
                    IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onProgress(Conversation conversation, int progress) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1983122298")) {
                                iSurgeon.surgeon$dispatch("1983122298", new Object[]{this, conversation, Integer.valueOf(progress)});
                            }
                        }

                        @Override
                        public void onSuccess(Conversation conversation) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "-1544617447")) {
                                iSurgeon.surgeon$dispatch("-1544617447", new Object[]{this, conversation});
                            } else if (conversation == null) {
                                AppLogger.log("im", null, StringUtils.concat("handleDtmdUrl-->Conversation is null"));
                            } else {
                                // A missing mid query parameter falls back to -1 as the message
                                // id; the full URI string is passed along unchanged for the
                                // dispatcher to parse.
                                MdUrlDispatcher.dispatch(new MdParams.Builder(context).conversation(conversation).messageId(BooleanUtils.parseLong(uri.getQueryParameter("mid"), -1L)).url(uri.toString()).listener(new MdUrlDispatcher.DispatchResultListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onDispatchResultGet(int resultCode, boolean isSuccess) {
                                        ISurgeon iSurgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(iSurgeon, "-1685465881")) {
                                            iSurgeon.surgeon$dispatch("-1685465881", new Object[]{this, Integer.valueOf(resultCode), Boolean.valueOf(isSuccess)});
                                        } else if (!isSuccess) {
                                            AppLogger.log("im", null, StringUtils.concat("handleDtmdUrl-->dispatchMdUrl fail"));
                                        }
                                    }
                                }).build());
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "59594061")) {
                                iSurgeon.surgeon$dispatch("59594061", new Object[]{this, code, reason});
                                return;
                            }
                            AppLogger.log("im", null, StringUtils.concat("handleDtmdUrl-->getConversation exception, code:  ", code, ", msg:", reason));
                        }
                    }, cid);
                }
                // Returning true means only that the URI matched and was claimed, not that it was
                // dispatched: a missing cid, a null conversation or a lookup error still end here
                // with true, and those cases are only logged.
                return true;
            }
            Logger.error("IMInterfaceImpl", "invalid dtmd url. url=" + uri.toString());
            return false;
        }
    }

    @Override
    public void sendMessage(Conversation conversation, IMInterface.SendMessageObject messageObject, ApiEventListener listener){
        // Same guard as every method here: when the surgeon supports this id, the call is
        // dispatched and nothing below runs.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-51234236")) {
            surgeon.surgeon$dispatch("-51234236", new Object[]{this, conversation, messageObject, listener});
            return;
        }
        if (messageObject == null || conversation == null) {
            return;
        }
        ChatMessageSender chatMessageSender = new ChatMessageSender(conversation);
        // Adapts sender callbacks to the ApiEventListener. listener may be null, so each callback
        // checks it before forwarding.
        ChatMessageSender.ChatSenderListener chatSenderListener = new ChatMessageSender.ChatSenderListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Message message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2079330475")) {
                    surgeon.surgeon$dispatch("2079330475", new Object[]{this, message});
                    return;
                }
                if (listener != null) {
                    listener.onDataReceived(message);
                }
            }

            @Override
            public void onFailed(Message message, String msg, String errorStr) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-66109501")) {
                    surgeon.surgeon$dispatch("-66109501", new Object[]{this, message, msg, errorStr});
                    return;
                }
                if (listener != null) {
                    listener.onException(msg, errorStr);
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1095000068")) {
                    surgeon.surgeon$dispatch("1095000068", new Object[]{this, message, progress});
                    return;
                }
                if (listener != null) {
                    listener.onProgress(message, progress);                }
            }
        };
        chatMessageSender.setChatSenderListener(chatSenderListener);
        // The payload in messageData must match the class expected for the type. On a mismatch the
        // case falls through to break, nothing is sent and the listener hears nothing.
        int type = messageObject.messageType;
        Object content = messageObject.messageData;
        switch (type){
            case 1:
                if (content instanceof String) {
                    // String.valueOf only adds a conversion here; content is already known to be a
                    // String.
                    chatMessageSender.sendText(String.valueOf(content), null);
                }
                break;
            // Also text, but sent through sendTextWithAt instead of the plain text path.
            case 1300:
                if (content instanceof String) {
                    chatMessageSender.sendTextWithAt(String.valueOf(content), null);
                }
                break;
            case 2:
                if (content instanceof IMInterface.PicMessageObject) {
                    final IMInterface.PicMessageObject imgObj = (IMInterface.PicMessageObject) content;
                    // The image is built from an already uploaded url/authMediaId and then sent
                    // with resendMessage. This case never uploads a local file.
                    Message msg = IMEngine.getIMService(MessageBuilder.class)
                            .buildImageMessage(imgObj.url, imgObj.authMediaId,
                                    imgObj.filename, imgObj.fileSize, 0, imgObj.orientation, null);
                    chatMessageSender.resendMessage(msg, false);
                }
                break;
            case 4:
                if (content instanceof IMInterface.AudioMessageObject) {
                    IMInterface.AudioMessageObject audioMessageObject = (IMInterface.AudioMessageObject) content;
                    Message message = IMEngine.getIMService(MessageBuilder.class)
                            .buildAudioMessage(audioMessageObject.url, audioMessageObject.authMediaId, audioMessageObject.duration, audioMessageObject.samples);
                    chatMessageSender.resendMessage(message, false);
                }
                break;
            case 3:
                if (content instanceof IMInterface.LinkMessageObject) {
                    IMInterface.LinkMessageObject linkMessageObject = (IMInterface.LinkMessageObject) content;
                    Message message = IMEngine.getIMService(MessageBuilder.class).buildLinkedMessage(linkMessageObject.url, linkMessageObject.title, linkMessageObject.text, linkMessageObject.picUrl);
                    // The reaction_card flag is set only when the conversation is a target one and
                    // the url is a reaction-card url. It goes in the local extension, before the
                    // message is sent.
                    if (ChatConversationUtils.isTargetConversation(conversation) && ChatConversationUtils.isReactionCardUrl(linkMessageObject.url)) {
                        message.updateLocalExtension("reaction_card", "1");
                    }
                    chatMessageSender.resendMessage(message, false);
                }
                break;
            case 202:
                // Type 202 sends by media id with the CommonVideoMessageObject fields. Type 103
                // uses VideoMessageObject and a different sender call; the two payload classes are
                // not interchangeable.
                if (content instanceof IMInterface.CommonVideoMessageObject) {
                    IMInterface.CommonVideoMessageObject videoMessageObject = (IMInterface.CommonVideoMessageObject) content;
                    final String videoPath = videoMessageObject.videoUrl;
                    chatMessageSender.sendVideoByMediaId(videoPath, videoMessageObject.authMediaId, videoMessageObject.size, videoMessageObject.duration,
                            videoMessageObject.width, videoMessageObject.height, videoMessageObject.thumbUrl, videoMessageObject.picAuthMediaId, false);
                }
                break;
            case 103:
                if (content instanceof IMInterface.VideoMessageObject) {
                    IMInterface.VideoMessageObject videoMessageObject = (IMInterface.VideoMessageObject) content;
                    chatMessageSender.sendVideoMessage(videoMessageObject.videoUrl, videoMessageObject.videoAuthUrl, videoMessageObject.size, videoMessageObject.duration,
                            videoMessageObject.width, videoMessageObject.height, videoMessageObject.bitrate, videoMessageObject.thumbUrl, videoMessageObject.thumbAuthUrl);
                }
                break;
            case 104:
                if (content instanceof IMInterface.GeoMessageObject) {
                    IMInterface.GeoMessageObject geoMessageObject = (IMInterface.GeoMessageObject) content;
                    chatMessageSender.sendGeoMessage(geoMessageObject.thumbUrl, geoMessageObject.latitude, geoMessageObject.longitude, geoMessageObject.locationName);
                }
                break;
            case 1201:
                if (content instanceof IMInterface.RobotMarkdownExObject) {
                    IMInterface.RobotMarkdownExObject markdownObject = (IMInterface.RobotMarkdownExObject)content;
                    chatMessageSender.sendRobotMarkdownMessage(markdownObject.atUidMap, markdownObject.text, markdownObject.title, markdownObject.btnOrientation, markdownObject.btnDesList, markdownObject.hideAvatar, markdownObject.singleTitle,
                            markdownObject.singleBtnUrl, markdownObject.extension, markdownObject.authMediaParamMap);
                }
                break;
            // These types skip the instanceof check. messageData and messageObject.url go to
            // sendThirdPartyMessage together with the numeric type.
            case 300:
            case 301:
            case 400:
            case 500:
            case 501:
            case 504:
            case 600:
            case 700:
            case 906:
            case 1203:
                // these types pass the raw message data through unchanged
                chatMessageSender.sendThirdPartyMessage(messageObject.messageData, type, messageObject.url);
                break;
            // Unknown types are dropped silently, and the listener is not called.
            default:
                break;
        }
    }

    @Override
    public void createConversationAndSend(long userId, final IMInterface.SendMessageObject messageObject, final ApiEventListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2048832468")) {
            surgeon.surgeon$dispatch("2048832468", new Object[]{this, userId, messageObject, listener});
            return;
        }
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Conversation conversation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "825118173")) {
                    surgeon.surgeon$dispatch("825118173", new Object[]{this, conversation});
                    return;
                }
                // A null conversation on success means nothing is sent and the listener is not
                // told.
                if (conversation != null) {
                    IMInterfaceImpl.this.sendMessage(conversation, messageObject, listener);
                }
            }

            // Creation failure is not forwarded to the listener.
            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1042858001")) {
                    surgeon.surgeon$dispatch("1042858001", new Object[]{this, code, reason});
                }
            }

            @Override
            public void onProgress(Conversation t, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1328581058")) {
                    surgeon.surgeon$dispatch("-1328581058", new Object[]{this, t, progress});
                }
            }
        }, "", "", null, 1, userId);
    }

    @Override
    public void getMessagesByIds(List<Long> msgIds, ApiEventListener<List<Message>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-343013487")) {
            surgeon.surgeon$dispatch("-343013487", new Object[]{this, msgIds, listener});
            return;
        }
        if (!CollectionUtils5.isEmpty(msgIds) && listener != null) {
            IMEngine.getIMService(MessageService.class).listMessageByIds(msgIds, new Callback<List<Message>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onException(String errorCode, String errorReason) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "83158745")) {
                        surgeon.surgeon$dispatch("83158745", new Object[]{this, errorCode, errorReason});
                        return;
                    }
                    AppLogger.logError("im", "IMInterfaceImpl", StringUtils.concat("getMessage error: cid = ,errorCode = ", errorCode, "errorReason = ", errorReason));
                    // listener is non-null here because the guard at the call site made sure of
                    // it.
                    listener.onException(errorCode, errorReason);
                }

                @Override
                public void onProgress(List<Message> messages, int progress) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1461037193")) {
                        surgeon.surgeon$dispatch("1461037193", new Object[]{this, messages, progress});
                        return;
                    }
                    listener.onProgress(messages, progress);
                }

                @Override
                public void onSuccess(List<Message> messages) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "211112642")) {
                        surgeon.surgeon$dispatch("211112642", new Object[]{this, messages});
                        return;
                    }
                    listener.onDataReceived(messages);
                }
            });
        }
    }

    @Override
    public void getLocalMessagesByIds(String cid, final List<Long> msgIds, ApiEventListener<List<Message>> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "474394851")) {
            surgeon.surgeon$dispatch("474394851", new Object[]{this, cid, msgIds, listener});
            return;
        }
        if (listener == null) {
            return;
        }
        // Both cid and msgIds must be non-empty. Otherwise the listener gets onException("400",
        // "invalid params") synchronously.
        if (!TextUtils.isEmpty(cid) && !CollectionUtils5.isEmpty(msgIds)) {
            IMEngine.getIMService(MessageService.class).getLocalMessages(cid, msgIds, new Callback<List<Message>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(List<Message> data) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "561912579")) {
                        surgeon.surgeon$dispatch("561912579", new Object[]{this, data});
                        return;
                    }
                    // nothing cached locally: fall back to fetching by id
                    if(CollectionUtils4.isEmpty(data)){
                        // msgIds is non-empty here, already checked above, so getMessagesByIds
                        // will issue the request rather than silently return.
                        IMInterfaceImpl.this.getMessagesByIds(msgIds, new ApiEventListener<List<Message>>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onDataReceived(List<Message> data) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "-2064187474")) {
                                    surgeon.surgeon$dispatch("-2064187474", new Object[]{this, data});
                                    return;
                                }
                                listener.onDataReceived(data);
                            }

                            // Progress from the fallback fetch is not forwarded to the caller's
                            // listener.
                            @Override
                            public void onProgress(Object data, int progress) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1197147724")) {
                                    surgeon.surgeon$dispatch("1197147724", new Object[]{this, data, progress});
                                }
                            }

                            @Override
                            public void onException(String errorCode, String errorMessage) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "398400615")) {
                                    surgeon.surgeon$dispatch("398400615", new Object[]{this, errorCode, errorMessage});
                                    return;
                                }
                                listener.onException(errorCode, errorMessage);
                            }
                        });
                        // Without this return, listener would also receive the empty local result,
                        // giving two callbacks for one request.
                        return;
                    }
                    listener.onDataReceived(data);
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1842374566")) {
                        surgeon.surgeon$dispatch("-1842374566", new Object[]{this, code, reason});
                        return;
                    }
                    Logger.errorJoin("IMInterfaceImpl", "getMessageByIdsV2 error, ", "code=", code, ", reason=", reason);
                    listener.onException(code, reason);
                }

                // Progress from the local read is not forwarded either.
                @Override
                public void onProgress(List<Message> data, int progress) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-722639734")) {
                        surgeon.surgeon$dispatch("-722639734", new Object[]{this, data, progress});
                    }
                }
            });
        } else {
            Logger.error("IMInterfaceImpl", "getMessageByIdsV2 cid or msgIds is empty !");
            listener.onException("400", "invalid params");
        }
    }

    @Override
    public String getTranslatedText(Context context, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1858662138")) {
            return (String) surgeon.surgeon$dispatch("-1858662138", new Object[]{this, context, message});
        }
        if (!(context instanceof ChatMsgBaseActivity)) {
            return "";
        }

        VoiceTranslateManager.TranslateResult result =
                ((ChatMsgBaseActivity) context).getVoiceTranslateManager().getTranslateResult(message);
        if (result == null) {
            return "";
        }
        return result.text;
    }

    @Override
    public boolean handleNavToConversation(Activity activity, Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1917515293")) {
            return (Boolean) surgeon.surgeon$dispatch("-1917515293", new Object[]{this, activity, uri});
        }
        Logger.infoJoin("IMInterfaceImpl", "handleNavToConversationPage activity:", activity, ",uri:", uri);
        try {
            return ConversationNavigator.navigate(activity, uri);
        } catch (Throwable e) {
            Logger.errorJoin("IMInterfaceImpl", "handleNavToConversationPage exception ", e.getMessage());
            return false;
        }
    }

    @Override
    public void startVideoRecord(Activity activity, int requestCode, VideoRecordParameter videoRecordParameter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "620972537")) {
            surgeon.surgeon$dispatch("620972537", new Object[]{this, activity, requestCode, videoRecordParameter});
            return;
        }
        if(activity != null && videoRecordParameter != null) {
            VideoPlayManager.getInstance().startRecord(activity, requestCode, videoRecordParameter.getMaxTime(), videoRecordParameter.getCameraPosition(),
                    videoRecordParameter.getMinTime(), videoRecordParameter.getMode(), videoRecordParameter.getQuality(), videoRecordParameter.getTemplateId());
        }
    }

    /** One entry per message (conversation, message id, sender), each tagged with the pin type. */
    private JSONArray buildPinMessagesArray(List<Message> messages, String pinType) {
        JSONArray array = new JSONArray();
        if (messages == null) {
            return array;
        }
        for (Message message : messages) {
            if (message == null) {
                continue;
            }
            try {
                JSONObject item = new JSONObject();
                item.put("cid", message.conversationId());
                item.put("msgId", message.messageId());
                item.put("senderId", message.senderId());
                item.put("pinType", pinType);
                array.put(item);
            } catch (JSONException e) {
                Logger.e("IMInterfaceImpl", "buildPinMessagesArray ", e.getMessage());
            }
        }
        return array;
    }

    @NonNull
    @Override
    public String buildPinMessagesJson(List<Message> messages, String pinType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1117939811")) {
            return (String) surgeon.surgeon$dispatch("-1117939811", new Object[]{this, messages, pinType});
        }
        JSONObject json = new JSONObject();
        JSONArray jsonArray = buildPinMessagesArray(messages, pinType);
        try {
            json.put("pin_msgs", jsonArray);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public boolean dismissEditPanelIfShowing() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "404237838")) {
            return (Boolean) surgeon.surgeon$dispatch("404237838", new Object[]{this});
        }
        if (DingkitEditPanel.isShowing()) {
            DingkitEditPanel.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public IChooseChangeListenerView createChooseChangeListenerView(Activity activity, ViewGroup viewGroup) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "138306699")) {
            return (IChooseChangeListenerView) surgeon.surgeon$dispatch("138306699",
                    new Object[]{this, activity, viewGroup});
        }
        if(activity != null && viewGroup != null) {
            // GlobalChooseChangeListenerView needs two conditions: the create-group rename switch
            // and the external-member-hint ability must both be on. In every other case the plain
            // ChooseChangeListenerView is used.
            return FeatureSwitch.isCreateGroupModifyNameEnabled() && ImAbilityProvider.getInstance().getAbility().isCreateGroupExternalMemberHintEnable() ? new GlobalChooseChangeListenerView(activity, viewGroup) : new ChooseChangeListenerView(activity, viewGroup);
        } else {
            return null;
        }
    }

    @Override
    public void navToShoppingConversationOAList(Context context, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "64418449")) {
            surgeon.surgeon$dispatch("64418449", new Object[]{this, context, bundle});
            return;
        }
        Logger.log("IMInterfaceImpl", "navToShoppingConversationOAList not exist");
        DensityUtils.showToast(R.string.dt_common_notsupport);
    }

	@Override
	public void sendMessage(SendMessageParam params, Callback<Void> callback){
		Logger.logObjects("IMInterfaceImpl", "sendMessage:", params);
		// Checks run in order, and each failure reports code "400" with its own reason and stops
		// before any IM call.
		if (params == null) {
			CallbackUtils.onException(callback, "400", "param is null");
			return;
		}
		if (TextUtils.isEmpty(params.cid)) {
			CallbackUtils.onException(callback, "400", "cid is null");
			return;
		}
		if (TextUtils.isEmpty(params.messageModel)) {
			CallbackUtils.onException(callback, "400", "messageModel is null");
			return;
		}

		// The send result reaches the caller only through the listener set below. It must be
		// attached before resendMessage is called, or success and failure would go unreported.
		IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
			@Override
			public void onSuccess(Conversation data) {
				if (data == null) {
					Logger.log("IMInterfaceImpl", "sendMessage conversation = null" );
					CallbackUtils.onException(callback, "400", "conversation is null");
					return;
				}

				final ChatMessageSender messageSender = new ChatMessageSender(data);
				messageSender.setChatSenderListener(new ChatMessageSender.ChatSenderListener() {
					@Override
					public void onFailed(Message message, String code, String reason) {
						Logger.logStrings("IMInterfaceImpl","sendMessage fail, code:", code, ", reason:", reason);
						CallbackUtils.onException(callback, code, reason);
					}

					@Override
					public void onSuccess(Message message) {
						// A null message is logged as mid 0. The caller is still told of success.
						Logger.logObjects("IMInterfaceImpl","sendMessage success, mid:", message != null ? message.messageId() : 0);
						CallbackUtils.onSuccess(callback, null);
					}

					@Override
					public void onProgress(Message message, int progress) {

					}
				});
				// The local id comes from the caller's JSON model, so the sent message keeps the
				// id the caller assigned. getLocalId parses messageModel again on each call and
				// returns null when parsing fails or info is absent.
				Message msg = IMEngine.getIMService(MessageService.class).convertTo(data, params.messageModel, new MessageConvertCallback() {
					@Override
					public String getLocalId() {
						DtMessageModel model = JsonUtils.parseObject(params.messageModel, DtMessageModel.class);
						if (model != null && model.info != null) {
							return model.info.localId;
						}
						return null;
					}
				});
				if (msg == null) {
					Logger.log("IMInterfaceImpl", "sendMessage convert message = null" );
					CallbackUtils.onException(callback, "400", "message null");
					return;
				}

				// The message comes from an existing model rather than new content, so the resend
				// path is used.
				messageSender.resendMessage(msg, false);
			}

			@Override
			public void onException(String code, String reason) {
				Logger.logStrings("IMInterfaceImpl", "sendMessage getConversation exception, code:", code, ", reason:", reason);
				CallbackUtils.onException(callback, code, reason);
			}

			@Override
			public void onProgress(Conversation data, int progress) {

			}
		}, params.cid, true, Conversation.ConversationSourceType.MOCK_IF_SERVER_NOT_EXIST);
	}

	@Override
	public String getLinkUrl(Message message) {
		if (message == null) {
			return null;
		}

		MessageContent body = message.messageContent();
		if (body instanceof MessageContent.LinkedContent) {
			return MessageLinkUtils.getLinkUrl((MessageContent.LinkedContent) body);
		} else {
			return null;
		}
	}

    private String lastSingleChatCid;
    private long lastSingleChatTime;

    /**
     * Opens the single chat of the current user with uid in the sub domain. With limitRate a
     * second request for the same chat within a second is dropped.
     */
    private void navigateToConversation(Activity activity, SubDomain subDomain, long uid, boolean isAddIgnoreRepeatIntent, Bundle args, boolean isLimitRate) {
        if (activity == null || uid <= 0) {
            return;
        }
        String cid = ConversationUtils.getSingleConversationId(UserEngineInterface.getInstance().getCurrentUid(), uid);
        long now = SystemClock.elapsedRealtime();
        if (isLimitRate && cid.equals(lastSingleChatCid) && now - lastSingleChatTime < 1000L) {
            Logger.info("IMInterfaceImpl", "navigateToConversation dropped, cid=", cid);
            return;
        }
        lastSingleChatCid = cid;
        lastSingleChatTime = now;
        Bundle params = args == null ? new Bundle() : new Bundle(args);
        params.putString("conversation_id", cid);
        params.putString(DDDomain.EXTRA_DOMAIN, (subDomain == null ? SubDomain.STANDARD : subDomain).getName());
        params.putBoolean("im_ignore_repeat_intent", isAddIgnoreRepeatIntent);
        ChatNavigator2.navigateToChat(activity, params);
    }

	@Override
	@Deprecated
	public void navToSingleConversationPage(Activity activity, long uid, boolean isAddIgnoreRepeatIntent, Bundle args, boolean isLimitRate) {
		SubDomain subDomain = DDDomain.getSubDomain(activity);
		Logger.logStrings("IMInterfaceImpl", "navToSingleConversationPage subDomain from activity ", String.valueOf(subDomain));
		// Activities without a sub-domain fall back to the standard one.
		subDomain = subDomain == null ? SubDomain.STANDARD : subDomain;
		navigateToConversation(activity, subDomain, uid, isAddIgnoreRepeatIntent, args, isLimitRate);
	}

	@Override
	public String getConversationSummary(String cid) {
		if (TextUtils.isEmpty(cid)) {
			return null;
		}

		// Only the in-memory conversation is consulted, and no fetch is made. A miss passes null
		// on to the summary helper.
		Conversation conversation = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(cid);
		return ConversationUtils.getConversationSummary(conversation);
	}

	@Override
	public void loadGroupRing(final Context context, final String cid, final ApiEventListener<String> callback) {
		// With no callback there is nobody to report to, so the ring is not loaded at all.
		if (callback == null) {
			return;
		}

		// When the switch is off, the caller gets a plain null result, not an error. This check
		// runs before the parameter check, so bad parameters also yield null then.
		if (!FeatureSwitch2.isGroupCustomApnSoundEnabled()) {
			callback.onDataReceived(null);
			return;
		}

		// Errors from this method use code "404", not the "400" used by the send methods.
		if (TextUtils.isEmpty(cid) || context == null) {
			callback.onException("404", "param error");
			return;
		}

		GroupRingService.getInstance().getGroupRing(cid, new ApiEventListener<GroupRingObject>() {
			@Override
			public void onProgress(Object data, int progress) {
			}

			@Override
			public void onDataReceived(GroupRingObject data) {
				if (data != null) {
					GroupRingPlayer.getInstance().loadRing(context, data.mediaId, callback);
				} else {
					callback.onException("404", "group ring is null");
				}
			}

			@Override
			public void onException(String code, String reason) {
				callback.onException(code, reason);
			}
		});
	}

	@Override
	public void openMessage(Context context, String cid, long messageId) {
		MessageOpener.open(context, IMEngine.getIMService(MessageService.class).getMessageFromMemory(cid, messageId));
	}

	@Override
	public void sendNamecard(@NonNull String cid, @NonNull NamecardDo namecard, @Nullable final Callback<Void> callback) {
		// The callback is nullable, so every report path below checks it first.
		if (TextUtils.isEmpty(cid) || namecard == null) {
			if (callback != null) {
				callback.onException("400", "invalid parameter");
			}
			return;
		}

		Callback<Conversation> cb = new Callback<Conversation>() {
			@Override
			public void onSuccess(Conversation data) {
				if (data == null) {
					if (callback != null) {
						callback.onException("400", "get conversation is null. cid=" + cid);
					}
					return;
				}
				ChatMessageSender sender = new ChatMessageSender(data);
				sender.setChatSenderListener(new ChatMessageSender.ChatSenderListener() {
					@Override
					public void onFailed(Message message, String code, String reason) {
						if (callback != null) {
							callback.onException(code, reason);
						}
					}

					@Override
					public void onSuccess(Message message) {
						if (callback != null) {
							callback.onSuccess(null);
						}
					}

					@Override
					public void onProgress(Message message, int progress) {

					}
				});
				sender.sendUrl(namecard);
			}

			@Override
			public void onException(String code, String reason) {
				if (callback != null) {
					callback.onException(code, reason);
				}
			}

			@Override
			public void onProgress(Conversation data, int progress) {
			}
		};

		IMEngine.getIMService(ConversationService.class).getConversation(cb, cid);
	}

	@Override
	public void syncAiAgentVisible(String cid, final String source) {
		// All work is skipped unless isOffline() returns true.
		if (!isOffline()) {
			return;
		}

		Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] entry, source=", source, ", cid=", cid);

		if (TextUtils.isEmpty(cid)) {
			Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] skip, source=", source, ", reason=empty_cid");
			return;
		}

		// The engine must be initialised before any IM service is requested, so this check comes
		// first.
		if (!IMEngine.isInitialized()) {
			Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] skip, source=", source, ", cid=", cid,
					", reason=im_not_initialized");
			return;
		}

		ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
		if (conversationService == null) {
			Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] skip, source=", source, ", cid=", cid,
					", reason=conversation_service_null");
			return;
		}

		conversationService.getConversation(new Callback<Conversation>() {
			@Override
			public void onSuccess(Conversation conversation) {
				ConversationUtils.fixAiAgentVisible(conversation, source);
			}

			// A failed lookup is only logged. Nothing is retried or reported back.
			@Override
			public void onException(String code, String reason) {
				Logger.logStrings("IMInterfaceImpl", "[AI_AGENT_VISIBLE_FIX] getConversation fail, source=", source, ", cid=", cid,
						", code=", code, ", reason=", reason);
			}

			@Override
			public void onProgress(Conversation data, int progress) {
			}
		}, cid);
	}

	@Override
	public String getConversationTitle(String cid) {
		if (TextUtils.isEmpty(cid)) {
			return null;
		}

		Conversation conversation = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(cid);
		// Unlike the summary, a missing conversation returns null before the title helper is
		// called.
		if (conversation == null) {
			return null;
		}

		return ConversationUtils.getConversationTitle(conversation);
	}

	@Override
	public boolean isFeatureEnabled() {
		// A missing toggle service counts as disabled.
		FeatureToggleService featureToggleService = ServiceLocator.getInstance().getService(FeatureToggleService.class);
		if (featureToggleService == null) {
			return false;
		}
		return featureToggleService.isEnabled();
	}

	@Override
	public boolean isApprovalCheckPassed(Object tboxToken) {
		// A missing check service counts as not passed.
		ApprovalCheckService approvalCheckService = ServiceLocator.getInstance().getService(ApprovalCheckService.class);
		if (approvalCheckService == null) {
			return false;
		}
		return approvalCheckService.isPassed(tboxToken);
	}

	@Override
	public void sendPicture(Activity activity, @NonNull SendPictureParams params, @NonNull Callback<Void> callback) {
		final String cid = params.cid;
		final String filePath = params.filePath;
		final Map<String, String> dtExParams = params.extension;
		// The callback is checked even though it is marked non-null. The activity may be null,
		// since sendPictureByPath passes null.
		if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(filePath) || callback == null) {
			if (callback != null) {
				callback.onException("400", "invalid parameter");
			}
			return;
		}

		Callback<Conversation> cb = new PictureSendCallback(IMInterfaceImpl.this, callback, cid, params, activity, filePath, dtExParams);

		IMEngine.getIMService(ConversationService.class).getConversation(cb, cid);
	}

	@Override
	public void createApprovalGroup(ApprovalGroupCreateObject approvalGroupCreateObject, ApiEventListener<String> callback) {
		if (approvalGroupCreateObject == null) {
			if (callback != null) {
				callback.onException("400", "approvalGroupCreateObject is null");
			}
			return;
		}

		// Only org id, title, uids and process instance id are copied. The callback is passed
		// through as given, so it may be null here.
		ApprovalGroupCreateModel approvalGroupCreateModel = new ApprovalGroupCreateModel();
		approvalGroupCreateModel.orgId = approvalGroupCreateObject.orgId;
		approvalGroupCreateModel.title = approvalGroupCreateObject.title;
		approvalGroupCreateModel.uids = approvalGroupCreateObject.uids;
		approvalGroupCreateModel.processInstanceId = approvalGroupCreateObject.processInstanceId;
		ImServiceLocator.getInstance().getGroupService().createApprovalGroup(approvalGroupCreateModel, callback);
	}

	@Override
	public void nav2MsgForwardPage(Context context, String actiontagId, Bundle toKeyValues) {
		Logger.log("IMInterfaceImpl", "nav2MsgForwardPage");
		((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.chatapp.example/im/forward.html", new IntentRewriter() {
			@Override
			public Intent onIntentRewrite(Intent intent) {
				if (!TextUtils.isEmpty(actiontagId)) {
					// The message id and forward mode 2 are set only when an action tag id is
					// given.
					intent.putExtra("message_id", String.valueOf(actiontagId));
					intent.putExtra("intent_key_im_forward_mode", 2);
				}

				if (toKeyValues != null) {
					// Caller extras are applied afterwards, so they override message_id and the
					// forward mode if the same keys are present.
					intent.putExtras(toKeyValues);
				}

				// setFlags replaces any existing flags. NEW_TASK is needed because the context may
				// not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				return intent;
			}
		});
	}

	@Override
	public void sendPictureByPath(@NonNull String cid, @NonNull String filePath, @Nullable Map<String, String> dtExParams,
								  @NonNull final Callback<Void> callback) {
		// The three flags are all false here, and only cid, path and extension are taken from the
		// caller.
		sendPicture(null, new SendPictureParams(false, false, false, cid, filePath, dtExParams), callback);
	}

	/**
	 * get ding card message text
	 */
	@Override
	public String getDingCardMessageText(Message message) {
		if (message != null && message.messageContent() instanceof MessageContent.DingCardContent) {
			return MessageUtils.getDingCardText(message, (MessageContent.DingCardContent)message.messageContent());
		}
		// Non-card or null messages give an empty string, never null.
		return "";
	}

	/**
	 * 加入或打开位置共享
	 */
	@Override
	public void joinOrOpenLocationShare(String cid, String sessionId) {
		// Invalid parameters are only logged, and the caller gets no signal.
		if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(sessionId)) {
			Logger.logStrings("IMInterfaceImpl", "joinOrOpenLocationShare params invalid, cid:", cid, ", sessionId:", sessionId);
		} else {
			LocationShareManager.getInstance().joinOrOpen(cid, sessionId);
		}
	}

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void openForwardPage(final Context context, final String messageId, final Bundle extras, final int flags) {
    ISurgeon iSurgeon = IMInterfaceImpl.$surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-950308713")) {
      iSurgeon.surgeon$dispatch("-950308713", new Object[]{this, context, messageId, extras, Integer.valueOf(flags)});
      return;
    }
    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr." +
        "chatapp.example/im/forward.html", new IntentRewriter() {
      private static transient ISurgeon $surgeonFlag;

      @Override // com.alibaba.doraemon.navigator.IntentRewriter
      public Intent onIntentRewrite(Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "551552943")) {
          return (Intent) iSurgeon.surgeon$dispatch("551552943", new Object[]{this, intent});
        }
        if (!TextUtils.isEmpty(messageId)) {
          intent.putExtra("message_id", String.valueOf(messageId));
          // Forward mode 2 is set only together with a message id. With an empty id the page gets
          // neither extra.
          intent.putExtra("intent_key_im_forward_mode", 2);
        }
        // Extras are added after the two keys above, so a caller's "message_id" or forward-mode
        // entry replaces them.
        if (extras != null) {
          intent.putExtras(extras);
        }
        // setFlags replaces every flag already on the intent. A value of 0 or below leaves the
        // navigator's flags as they were.
        if (flags > 0) {
          intent.setFlags(flags);
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an Activity
        if (ChatFeatureSwitches.isNav2MsgForwardPageOptEnabled() && !(context instanceof Activity)) {
          intent.addFlags(268435456);
        }
        return intent;
      }
    });
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void sendDdAuthResult(Context context, Dt3rdPartyAuthObject dt3rdPartyAuthObject) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-1785305842")) {
      iSurgeon.surgeon$dispatch("-1785305842", new Object[]{this, context, dt3rdPartyAuthObject});
    } else if (!(context == null || dt3rdPartyAuthObject == null)) {
      Intent intent = new Intent("com.alibaba.android.dingtalk.im.action_dd_auth_result");
      intent.putExtra("com.alibaba.android.dingtalk.im.action_dd_auth_data", dt3rdPartyAuthObject);
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void sendReplyText(ReplyTextParam replyTextParam, ApiEventListener apiEventListener) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-912498279")) {
      iSurgeon.surgeon$dispatch("-912498279", new Object[]{this, replyTextParam, apiEventListener});
      return;
    }
    // A null param returns without calling the listener.
    if (replyTextParam == null) {
      return;
    }
    // A sourceMessageId of 0 passes; only negative ids are rejected. With a null listener the
    // rejection is only logged.
    if (replyTextParam.conversation == null || replyTextParam.sourceMessageId < 0 || TextUtils.isEmpty(replyTextParam.text)) {
      AppLogger.log("im", "IMInterfaceImpl", "sendReplyText conversation is null or sourceMessageId or text is empty");
      if (apiEventListener != null) {
        apiEventListener.onException("101002", "conversation is null or sourceMessageId or text is empty");
        return;
      }
      return;
    }
    final Conversation conversation = replyTextParam.conversation;
    final long sourceMessageId = replyTextParam.sourceMessageId;
    final String text = replyTextParam.text;
    final HashMap<Long, String> atOpenIds = replyTextParam.atOpenIds;
    // The source message is loaded first, because the reply is built from the Message object and
    // not from its id.
    fetchMessage(replyTextParam.conversation.conversationId(), replyTextParam.sourceMessageId, new ApiEventListener<Message>() {
      private static transient ISurgeon $surgeonFlag;

      @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
      public void onDataReceived(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2098115620")) {
          iSurgeon.surgeon$dispatch("-2098115620", new Object[]{this, message});
          return;
        }
        ChatMessageSender chatMessageSender = new ChatMessageSender(conversation);
        chatMessageSender.setReplyBeforeListener(new ChatMessageSender.ChatSenderReplyBeforeListener() {
          private static transient ISurgeon $surgeonFlag;

          @Override
          public void onBeforeSend(Message sourceMessage, Message replyMessage) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "376517645")) {
              iSurgeon.surgeon$dispatch("376517645", new Object[]{this, sourceMessage, replyMessage});
            } else if (MessageUtils.isTextMessage(sourceMessage)) {
              // Render the reply as a quoted text merged with its source message
              MergeObject mergeObject = new MergeObject(GroupRenderType.VERTICAL_WATERFALL.typeValue(),
                  String.valueOf(sourceMessageId),
                  RuleType.INNER_PAGE.typeValue(),
                  GroupTemplateType.QUOTE_TEXT.typeValue());
              replyMessage.updateLocalExtension("merge", JsonUtils.toJson(mergeObject));
            }
          }
        });
        chatMessageSender.setChatSenderListener(new ChatMessageSender.ChatSenderListener() {
          private static transient ISurgeon $surgeonFlag;

          @Override
          public void onFailed(Message message, String code, String reason) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1428491408")) {
              iSurgeon.surgeon$dispatch("1428491408", new Object[]{this, message, code, reason});
              return;
            }
            AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("sendReplyText getMessageById ChatMessageSender onFailed code = ",
                code, ",reason = ", reason));
            ApiEventListener listener = apiEventListener;
            if (listener != null) {
              listener.onException(code, reason);
            }
          }

          @Override
          public void onSuccess(Message message) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1539263230")) {
              iSurgeon.surgeon$dispatch("1539263230", new Object[]{this, message});
              return;
            }
            ApiEventListener listener = apiEventListener;
            if (listener != null) {
              listener.onDataReceived(message);
            }
          }

          @Override
          public void onProgress(Message message, int progress) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1781420439")) {
              iSurgeon.surgeon$dispatch("1781420439", new Object[]{this, message, Integer.valueOf(progress)});
            }
          }
        });
        MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
        messageBuilderParam.text = text;
        messageBuilderParam.atOpenIds = atOpenIds;
        // Success and failure both reach the caller only through the sender listener set above.
        // Progress is never forwarded.
        chatMessageSender.sendReplyText(message, messageBuilderParam);
      }

      @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
      public void onException(String code, String reason) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1865939250")) {
          iSurgeon.surgeon$dispatch("-1865939250", new Object[]{this, code, reason});
          return;
        }
        AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("sendReplyText getMessageById onException code = ",
            code, ",reason = ", reason));
        ApiEventListener listener = apiEventListener;
        if (listener != null) {
          listener.onException(code, reason);
        }
      }

      @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
      public void onProgress(Object data, int progress) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-729510797")) {
          iSurgeon.surgeon$dispatch("-729510797", new Object[]{this, data, Integer.valueOf(progress)});
        }
      }
    });
  }

  /** Asks the conversation setting service to set the group's custom icon. */
  private void requestUpdateGroupIcon(String cid, CustomIconObject iconObject, Callback<Void> callback) {
    ServiceLocator2.get(ConversationSettingIService.class).updateGroupIcon(cid, iconObject.mediaId, iconObject.backgroundColor,
        false, new RequestCallbackAdapter<String, Void>(callback) {
          @Override
          public Void convert(String icon) {
            return null;
          }
        });
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void updateGroupIcon(Context context, String cid, CustomIconObject customIconObject, Callback<Void> callback) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "617995320")) {
      iSurgeon.surgeon$dispatch("617995320", new Object[]{this, context, cid, customIconObject, callback});
    } else if (customIconObject == null) {
      Logger.e("IMInterfaceImpl", "updateGroupIcon iconObject null");
      com.alibaba.wukong.CallbackUtils.onException(callback, "400", "param is null");
    } else if (!TextUtils.isEmpty(cid)) {
      requestUpdateGroupIcon(cid, customIconObject, new Callback<Void>() {
        private static transient ISurgeon $surgeonFlag;

        @Override // com.alibaba.wukong.Callback
        public void onProgress(Void data, int progress) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "945953801")) {
            iSurgeon.surgeon$dispatch("945953801", new Object[]{this, data, Integer.valueOf(progress)});
          }
        }

        @Override // com.alibaba.wukong.Callback
        public void onSuccess(Void result) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "-333580434")) {
            iSurgeon.surgeon$dispatch("-333580434", new Object[]{this, result});
            return;
          }
          // The caller is told first. The refresh broadcast then goes out through the application
          // context, so it does not depend on the caller's context still being alive.
          Callback resultCallback = callback;
          if (resultCallback != null) {
            resultCallback.onSuccess(result);
          }
          Application application = AppContextHolder.getInstance().getApplication();
          Intent intent = new Intent();
          intent.setAction("intent_action_im_refresh_group_icon");
          intent.putExtra("cid", cid);
          intent.putExtra("intent_key_custom_group_icon", customIconObject);
          LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        }

        @Override // com.alibaba.wukong.Callback
        public void onException(String code, String reason) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "57918927")) {
            iSurgeon.surgeon$dispatch("57918927", new Object[]{this, code, reason});
            return;
          }
          Callback resultCallback = callback;
          if (resultCallback != null) {
            resultCallback.onException(code, reason);
          }
        }
      });
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public IBoxCenter createOneBoxCenter(Context context, OneBoxView oneBoxView, Conversation conversation){
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1418884288")) {
      return (IBoxCenter) iSurgeon.surgeon$dispatch("1418884288", new Object[]{this, context, oneBoxView, conversation});
    } else if (conversation == null || !(context instanceof Activity) || oneBoxView == null) {
      return null;
    } else {
      OneBoxCenter oneBoxCenter = new OneBoxCenter((Activity) context, new OneBoxViewAdapter(oneBoxView));
      // Enable, views and data are set up before the mode, for every conversation. The mode,
      // expansion and height cap below apply only to conversations that support one-box.
      oneBoxCenter.setEnabled(true);
      oneBoxCenter.initViews();
      oneBoxCenter.initData();
      if (ConversationChecker.isOneBoxSupported(conversation)) {
        oneBoxCenter.setMode(1);
        if (oneBoxCenter.isSupported(conversation)) {
          oneBoxCenter.setExpanded(true);
        }
        // Starts from the longer screen side so the limit does not change with orientation.
        int max = Math.max(DensityUtils.getScreenWidth(AppContextHolder.getInstance().getApplication()),
            DensityUtils.getScreenHeight(AppContextHolder.getInstance().getApplication()));
        ViewParent parent = oneBoxView.getParent();
        // The parent is cast to ViewGroup, so any other ViewParent throws here. Its bottom
        // replaces the screen size only when it reaches at least three quarters of it, using
        // integer division.
        if (parent != null) {
          max = ((ViewGroup) parent).getBottom() >= (max * 3) / 4 ? ((ViewGroup) parent).getBottom() : max;
        }
        // Height is the smaller of 280 dp and half the reference size. On a 1080x2340 screen at
        // density 3, a parent bottom of 2000 (>= 1755) gives min(840, 1000) = 840 px. A parent
        // bottom of 1500 keeps 2340 and gives min(840, 1170) = 840 px.
        oneBoxCenter.setMaxHeight(Math.min(DensityUtils.dp2px(AppContextHolder.getInstance().getApplication(), 280.0f), max / 2));
      }
      return oneBoxCenter;
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public DingKitMoreFragment createMoreFragment(Bundle bundle) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1028609421")) {
      return (DingKitMoreFragment) iSurgeon.surgeon$dispatch("1028609421", new Object[]{this, bundle});
    }
    DingKitMoreFragmentImpl dingKitMoreFragmentImpl = new DingKitMoreFragmentImpl();
    dingKitMoreFragmentImpl.setArguments(bundle);
    return dingKitMoreFragmentImpl;
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void queryStringByKey(@Nullable String key, @Nullable ApiEventListener<String> apiEventListener) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-910809935")) {
      iSurgeon.surgeon$dispatch("-910809935", new Object[]{this, key, apiEventListener});
    } else if (apiEventListener != null) {
      if (TextUtils.isEmpty(key)) {
        ApiCallbackUtils.fail(apiEventListener, "101002", "PARAMETER_ERR");
      } else {
        StringQueryService.query(key, apiEventListener);
      }
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void clearImCaches() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1719453511")) {
      iSurgeon.surgeon$dispatch("1719453511", new Object[]{this});
      return;
    }
    CryptionManager.getInstance().clearCache();
    ReplyMessageChecker.clear();
    EncryptBoxManager.INSTANCE.clear();
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void shareMessage(final Activity activity, final Message message, @NonNull final MessageShareParam shareParam) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-738389224")) {
      iSurgeon.surgeon$dispatch("-738389224", new Object[]{this, activity, message, shareParam});
    } else {
      // shareParam is dereferenced without a check, matching its @NonNull contract.
      ChatMessageHelper.shareMessage(activity, message, shareParam.shareTarget, shareParam.shareSource,
          SpaceMessageHelper2.getExtraInfo(message));
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void handleIncomingMessage(Message message) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-1179953381")) {
      iSurgeon.surgeon$dispatch("-1179953381", new Object[]{this, message});
    } else if (FeatureSwitches2.isDelegatedGateOpen() && MessageUtils.isAutoReadMessage(message)) {
      MessageHandler.handle(message);
      // Messages sent by the current user are handled but not marked read and get no countdown.
      if (AppContextHolder.getInstance().getAccountInfo().getCurrentUid() != message.senderId()) {
        // read() is skipped when the message is already read, so a message seen twice is not
        // marked twice.
        if (!message.iHaveRead()) {
          message.read();
        }
        if (ChatMessageSender.isCountDownMessage(message)) {
          MessageCountDownManager.startCountDown(message);
        }
      }
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void sendReplyMessage(final ReplyMessageObject replyMessageObject, final ApiEventListener<Message> apiEventListener) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1850978802")) {
      iSurgeon.surgeon$dispatch("1850978802", new Object[]{this, replyMessageObject, apiEventListener});
      return;
    }
    // Rejects a null object, an empty cid or a negative msgId; 0 is accepted. The listener may be
    // null, in which case this is only logged.
    if (replyMessageObject == null || TextUtils.isEmpty(replyMessageObject.cid) || replyMessageObject.msgId < 0) {
      AppLogger.log("im", "IMInterfaceImpl", "sendReplyText conversation is null or sourceMessageId or text is empty");
      if (apiEventListener != null) {
        apiEventListener.onException("101002", "conversation is null or sourceMessageId or text is empty");
        return;
      }
      return;
    }
    // Direct mode resolves the conversation from the cid and sends at once. Any other mode stores
    // the reply as pending and reports success immediately.
    if (replyMessageObject.sendDirectly) {
      ConversationService iMService = IMEngine.getIMService(ConversationService.class);
      iMService.getConversation(new Callback<Conversation>() {
        private static transient ISurgeon $surgeonFlag;

        @Override // com.alibaba.wukong.Callback
        public void onProgress(Conversation conversation, int progress) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "-1850270811")) {
            iSurgeon.surgeon$dispatch("-1850270811", new Object[]{this, conversation, Integer.valueOf(progress)});
          }
        }

        @Override // com.alibaba.wukong.Callback
        public void onSuccess(Conversation conversation) {
          HashMap hashMap;
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "918429956")) {
            iSurgeon.surgeon$dispatch("918429956", new Object[]{this, conversation});
            return;
          }
          // A copy of the map is taken, so edits to the caller's atOpenIds after this point do not
          // change the recipients.
          if (replyMessageObject.atOpenIds == null) {
            hashMap = null;
          } else {
            hashMap = new HashMap(replyMessageObject.atOpenIds);
          }
          IMInterfaceImpl.this.sendReplyTextDirectly(conversation, replyMessageObject.msgId, replyMessageObject.appendText, hashMap, apiEventListener);
        }

        @Override // com.alibaba.wukong.Callback
        public void onException(String code, String reason) {
          ISurgeon iSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(iSurgeon, "521168248")) {
            iSurgeon.surgeon$dispatch("521168248", new Object[]{this, code, reason});
          } else if (apiEventListener != null) {
            apiEventListener.onException(code, reason);
          }
        }
      }, replyMessageObject.cid);
      return;
    }
    // The listener receives null here and not a Message, because nothing has been sent yet.
    CustomMessageManager.getInstance().setReplyMessage(replyMessageObject);
    if (apiEventListener != null) {
      apiEventListener.onDataReceived(null);
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void showGroupNumberSetting(Activity activity, Conversation conversation){
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-761879882")) {
      iSurgeon.surgeon$dispatch("-761879882", new Object[]{this, activity, conversation});
      return;
    }
    // Nothing happens for an activity that is no longer alive, so neither the dialog nor the toast
    // is shown on it.
    if (DensityUtils.isActivityAlive(activity)) {
      // The role is worked out for the current user and decides both the permission check and the
      // setting page.
      Member.RoleType roleType = AtAllPermissions.getRoleType(conversation, UserEngineInterface.getInstance().getCurrentUid());
      if (AtAllPermissions.canEnableGroupNumber(conversation, roleType)) {
        AtAllPermissions.showGroupNumberSetting(activity, conversation, roleType);
      } else {
        DtToastTool.show(activity.getString(R.string.dt_group_number_enable_no_permission), 1);
      }
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void createConversation2(Activity activity, CreateConvParam createConvParam, ApiEventListener<Conversation> apiEventListener) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1231121831")) {
      iSurgeon.surgeon$dispatch("1231121831", new Object[]{this, activity, createConvParam, apiEventListener});
    } else if (activity != null && createConvParam != null && apiEventListener != null) {
      new CreateLocalConversationHelperV2(activity, apiEventListener).create(createConvParam);
    }
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public EntranceConfig getSecretChatEntry() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "1012829279")) {
      return (EntranceConfig) iSurgeon.surgeon$dispatch("1012829279", new Object[]{this});
    }
    // Only the icon depends on the UI switch. The keys and the link are fixed.
    return new EntranceConfig("enable_burn_chat_entrance_setting_android", "dt_im_enable_secret_entry_icon_bold_style",
        "chatapp://chatclient/im/burn_chat_entrance_setting.html",
        AbTestFlags.isUiV8BubbleEnabled() ? R.string.ding_icons_SecretChat_L_outlined : R.string.ding_icons_SecretChat_outlined);
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public boolean isBurnMessage(Message message) {
    ISurgeon iSurgeon = $surgeonFlag;
    // Both the feature switch and the message check must pass. With the switch off, the result is
    // always false.
    return InstrumentAPI.support(iSurgeon, "-166224837") ? ((Boolean) iSurgeon.surgeon$dispatch("-166224837", new Object[]{this, message})).booleanValue() : FeatureSwitches2.isDefaultSndFeatureEnabled() && EmotionReplyChecker.check(message);
  }

    /**
     * Replies with the text to the message msgId of the conversation, mentioning atOpenIds: the
     * source message is looked up first (see ReplyTextListener).
     */
    private void sendReplyTextDirectly(Conversation conversation, long msgId, String text, HashMap atOpenIds, ApiEventListener listener) {
        if (conversation == null || msgId <= 0 || TextUtils.isEmpty(text)) {
            ApiCallbackUtils.fail(listener, "101002", "PARAMETER_ERR");
            return;
        }
        fetchMessage(conversation.conversationId(), msgId, new ReplyTextListener(conversation, text, atOpenIds, listener));
    }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void joinConversationByCode(Context context, String code, @Nullable Callback<Void> callback) {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-633124704")) {
      iSurgeon.surgeon$dispatch("-633124704", new Object[]{this, context, code, callback});
      return;
    }
    // When checkParams returns false, nothing is joined.
    if (!ConfigDefaults.checkParams(callback, false, context, code)) {
      return;
    }
    ChatNavigator2.joinByCode(context, code, callback);
  }

  @Override // com.alibaba.android.dingtalkim.base.IMInterface
  public void onAppBackground() {
    ISurgeon iSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(iSurgeon, "-66735689")) {
      iSurgeon.surgeon$dispatch("-66735689", new Object[]{this});
      return;
    }
    // The parent's background handling runs before the local "background" broadcast is sent.
    super.onAppBackground();
    LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication()).sendBroadcast(new Intent("com.alibaba.android.rimet.background"));
  }

    public final BizMessageService bizMessageService = new BizMessageServiceImpl();

    /**
     * Reply in two steps: this listener first receives the source message looked up by id, then
     * sends the reply text against it. The caller's listener may be null, and every outcome checks
     * it before forwarding.
     */
    public class ReplyTextListener implements ApiEventListener<Message> {
        private static transient ISurgeon $surgeonFlag;
        public final HashMap atOpenIds;
        public final Conversation conversation;
        public final ApiEventListener listener;
        public final String text;

        /**
         * Passes the outcome of sending the reply on to the caller's listener, logging failures
         * first. Progress is not forwarded.
         */
        public class ReplySendListener implements ChatMessageSender.ChatSenderListener {
            private static transient ISurgeon $surgeonFlag;

            public ReplySendListener() {
            }

            @Override
            public void onFailed(Message message, String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1986742792")) {
                    surgeon.surgeon$dispatch("-1986742792", new Object[]{this, message, code, reason});
                    return;
                }
                AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("sendReplyText getMessageById ChatMessageSender onFailed code = ", code, ",reason = ", reason));
                ApiEventListener apiEventListener = ReplyTextListener.this.listener;
                if (apiEventListener != null) {
                    apiEventListener.onException(code, reason);
                }
            }

            @Override
            public void onSuccess(Message message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-26559850")) {
                    surgeon.surgeon$dispatch("-26559850", new Object[]{this, message});
                    return;
                }
                ApiEventListener apiEventListener = ReplyTextListener.this.listener;
                if (apiEventListener != null) {
                    apiEventListener.onDataReceived(message);
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "263994159")) {
                    surgeon.surgeon$dispatch("263994159", new Object[]{this, message, Integer.valueOf(progress)});
                }
            }
        }

        public ReplyTextListener(Conversation conversation, String text, HashMap atOpenIds, ApiEventListener listener) {
            this.conversation = conversation;
            this.text = text;
            this.atOpenIds = atOpenIds;
            this.listener = listener;
        }

        /**
         * Uses the conversation, text and @ map captured at construction. The reply therefore goes
         * to the conversation passed to sendReplyText, not to one taken from the fetched message.
         */
        @Override
        public void onDataReceived(Message message) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1901449403")) {
                surgeon.surgeon$dispatch("-1901449403", new Object[]{this, message});
                return;
            }
            // A new sender is made for each reply, and its listener reports back through the outer
            // listener.
            ChatMessageSender chatMessageSender = new ChatMessageSender(this.conversation);
            chatMessageSender.setChatSenderListener(new ReplySendListener());
            MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
            messageBuilderParam.text = this.text;
            messageBuilderParam.atOpenIds = this.atOpenIds;
            chatMessageSender.sendReplyText(message, messageBuilderParam);
        }

        /**
         * The source message lookup failed, so nothing is sent and the error goes to the caller.
         */
        @Override
        public void onException(String code, String reason) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1848265737")) {
                surgeon.surgeon$dispatch("-1848265737", new Object[]{this, code, reason});
                return;
            }
            AppLogger.log("im", "IMInterfaceImpl", StringUtils.concat("sendReplyText getMessageById onException code = ", code, ",reason = ", reason));
            ApiEventListener apiEventListener = this.listener;
            if (apiEventListener != null) {
                apiEventListener.onException(code, reason);
            }
        }

        @Override
        public void onProgress(Object data, int progress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-522493476")) {
                surgeon.surgeon$dispatch("-522493476", new Object[]{this, data, Integer.valueOf(progress)});
            }
        }
    }

    /**
     * Marks each fetched message as read. Null entries are skipped and an empty list does nothing.
     * Failures are only logged; no caller is notified.
     */
    public class ReadStatusListener implements ApiEventListener<List<Message>> {
        private static transient ISurgeon $surgeonFlag;

        public ReadStatusListener() {
        }

        @Override
        public void onDataReceived(List<Message> list) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "201657216")) {
                surgeon.surgeon$dispatch("201657216", new Object[]{this, list});
                return;
            }
            for (Message message : list) {
                if (message != null) {
                    message.read();
                }
            }
        }

        @Override
        public void onException(String code, String reason) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1389620949")) {
                surgeon.surgeon$dispatch("1389620949", new Object[]{this, code, reason});
                return;
            }
            Logger.error("IMInterfaceImpl", "updateMessageReadStatus onException, code: ", code, ", reason: ", reason);
        }

        @Override
        public void onProgress(Object data, int progress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1085065158")) {
                surgeon.surgeon$dispatch("-1085065158", new Object[]{this, data, Integer.valueOf(progress)});
            }
        }
    }

    /**
     * Verifies the card for a public cid and then joins the group. Direct joins report to the
     * callback. On the ONLY_MASTER path the outcome arrives as an activity result under
     * requestCode, and the callback is never called.
     */
    public class PublicCidVerifyCallback implements Callback<ConversationCard> {
        private static transient ISurgeon $surgeonFlag;
        public final Activity activity;
        public final Callback callback;
        public final int requestCode;

        /**
         * Continuation for the safety pre-check. On continue it sends the V2 join request carrying
         * the safe token and umid token. onStop does nothing, so when the check stops the caller's
         * callback is never invoked.
         */
        public class JoinSafeCheckResult implements PreSafeCheckResult {
            private static transient ISurgeon $surgeonFlag;
            public final LoadCallback loadCallback;
            public final ConversationCard card;
            public final Conversation conversation;

            public JoinSafeCheckResult(LoadCallback loadCallback, ConversationCard conversationCard, Conversation conversation) {
                this.loadCallback = loadCallback;
                this.card = conversationCard;
                this.conversation = conversation;
            }

            @Override
            public void onContinue() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1696025894")) {
                    surgeon.surgeon$dispatch("1696025894", new Object[]{this});
                    return;
                }
                AddGroupMemberBySearchReqModel addGroupMemberBySearchReqModel = new AddGroupMemberBySearchReqModel();
                addGroupMemberBySearchReqModel.cid = this.conversation.conversationId();
                // The card owner's id is sent as uid. The same value is passed as inviter_id on
                // the ONLY_MASTER path.
                addGroupMemberBySearchReqModel.uid = this.card.getOwnerId();
                addGroupMemberBySearchReqModel.token = IMEngine.getIMService(ConversationSafeService.class).getSafeToken();
                addGroupMemberBySearchReqModel.umidToken = IMEngine.getIMService(ConversationSafeService.class).getUmidToken();
                ServiceLocator2.get(IMIService.class).addGroupMemberBySearchV2(addGroupMemberBySearchReqModel, this.loadCallback);
            }

            @Override
            public void onStop() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-137851925")) {
                    surgeon.surgeon$dispatch("-137851925", new Object[]{this});
                }
            }
        }

        /**
         * Join success is reported as onSuccess(null), since the load result type is Void.
         */
        public class JoinGroupLoadCallback extends LoadCallback<Void> {
            private static transient ISurgeon $surgeonFlag;

            public JoinGroupLoadCallback() {
            }

            @Override
            public void onException(String code, String reason, Throwable th) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1207567860")) {
                    surgeon.surgeon$dispatch("1207567860", new Object[]{this, code, reason, th});
                    return;
                }
                Callback callback = PublicCidVerifyCallback.this.callback;
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onLoadSuccess(Void result) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1096320570")) {
                    surgeon.surgeon$dispatch("-1096320570", new Object[]{this, result});
                    return;
                }
                Callback callback = PublicCidVerifyCallback.this.callback;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        }

        public PublicCidVerifyCallback(Activity activity, int requestCode, Callback callback) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.callback = callback;
        }

        @Override
        public void onException(String code, String reason) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-199028972")) {
                surgeon.surgeon$dispatch("-199028972", new Object[]{this, code, reason});
                return;
            }
            Callback callback = this.callback;
            if (callback != null) {
                callback.onException(code, reason);
            }
        }

        @Override
        public void onProgress(ConversationCard conversationCard, int progress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1745168753")) {
                surgeon.surgeon$dispatch("1745168753", new Object[]{this, conversationCard, Integer.valueOf(progress)});
            }
        }

        @Override
        public void onSuccess(ConversationCard conversationCard) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1552341104")) {
                surgeon.surgeon$dispatch("1552341104", new Object[]{this, conversationCard});
            } else if (conversationCard == null) {
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onException("", "invalid conversationCard");
                }
            } else {
                Conversation conversation = conversationCard.getConversation();
                if (conversation == null) {
                    Callback callback = this.callback;
                    if (callback != null) {
                        callback.onException("", "invalid conversation");
                    }
                } else if (conversation.joinValidationType() != Conversation.JoinValidationType.ONLY_MASTER) {
                    JoinGroupLoadCallback loadCallback = new JoinGroupLoadCallback();
                    // With the pre-check on, the join request is sent only from
                    // JoinSafeCheckResult.onContinue, through the V2 call with tokens. With it
                    // off, the request goes through addGroupMemberBySearch without tokens.
                    if (FeatureSwitch2.isConvSafePreCheckEnabled()) {
                        ConversationSafeChecker.preCheck(this.activity, conversation.conversationId(), conversationCard.getOwnerId(), new JoinSafeCheckResult(loadCallback, conversationCard, conversation));
                        return;
                    }
                    ServiceLocator2.get(IMIService.class).addGroupMemberBySearch(conversation.conversationId(), conversationCard.getOwnerId(), loadCallback);
                } else {
                    // only the group master may admit members: open the join request page
                    Intent intent = new Intent(this.activity, ApplyJoinGroupActivity.class);
                    intent.putExtra("conversation", conversation);
                    intent.putExtra("inviter_id", conversationCard.getOwnerId());
                    intent.putExtra("origin", 2);
                    // The result comes back through the activity's onActivityResult under
                    // requestCode, not through the callback.
                    this.activity.startActivityForResult(intent, this.requestCode);
                }
            }
        }
    }

    /** The IM engine's handlers, category filters and providers (see setupServices). */
    private void initIMComponents() {
        setupServices();
    }

    /**
     * Order of startup: the message manager is initialized and components are set up before
     * emotion, config, observer and the other managers. Search extensions are registered after
     * ImBizInitializer. The state watcher and data preloader start last, after everything above is
     * in place.
     */
    @Override
    public void initIMBiz() {
        ISurgeon surgeon = $surgeonFlag;
        // Starts true and is cleared only when the video conversation filter switch is off, so
        // VideoConvSearchFilter is registered exactly when that switch is on.
        boolean filterVideoConv = true;
        if (InstrumentAPI.support(surgeon, "20472767")) {
            surgeon.surgeon$dispatch("20472767", new Object[]{this});
            return;
        }
        Logger.info("IMInterfaceImpl", "initIMBiz");
        ImMessageManager.getInstance().initialize();
        initIMComponents();
        ImEmotionManager.getInstance().initDefaultEmotion();
        if (FeatureSwitches.isInvalidEmotionCodeOptEnabled()) {
            ImEmotionManager.getInstance().refreshDefaultEmotionAsync();
        }
        TextEmotionManager.getInstance().init();
        if (this.enabled) {
            AISmartEmojiDataCenter.INSTANCE.init();
        }
        ImConfigManager.getInstance().init();
        ImMessageObserver.getInstance().register();
        MutualTranslateExtensionChangeManager.INSTANCE.registerMessageListener();
        ImSettingsManager.INSTANCE.init();
        DarkThemeManager.getInstance().init();
        EduClassInfoManager.init();
        ImPluginManager.INSTANCE.init();
        ImCardManager.INSTANCE.init();
        MemberRoleQueryService.init();
        DeviceStatusModel.getInstance().init();
        EfficientModeChecker.init();
        EmotionPackageMgr.getInstance().init();
        ImBizInitializer.init();
        // The first argument is the extension slot. Slots 2 and 3 each receive two extensions
        // here. ImSearchResultFilter is registered under both slot 1 and slot 3, each time as a
        // separate instance.
        SearchInterface.getInstance().registerSearchExtension(3, new ImSearchHandler());
        SearchInterface.getInstance().registerSearchExtension(2, new ImSearchResultConverter());
        SearchInterface.getInstance().registerSearchExtension(1, new ImSearchInterceptor());
        SearchInterface.getInstance().registerSearchExtension(2, new ImSearchDataProvider());
        SearchInterface.getInstance().registerSearchExtension(1, new ImSearchResultFilter());
        SearchInterface.getInstance().registerSearchExtension(3, new ImSearchResultFilter());
        if (!ChatFeatureSwitches.isFilterVideoConvEnabled()) {
            filterVideoConv = false;
        }
        if (filterVideoConv) {
            SearchInterface.getInstance().registerSearchExtension(1, new VideoConvSearchFilter());
        }
        ImStateWatcher.getInstance().start();
        ImDataPreloader.Companion.getInstance().start();
    }

    @Override
    public void onLoginSuccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "266922931")) {
            surgeon.surgeon$dispatch("266922931", new Object[]{this});
            return;
        }
        Logger.info("IMInterfaceImpl", "onLoginSuccess");
        ImMessageManager.getInstance().onLogout();
    }

    @Override
    public String getLinkedIdString(Conversation conversation) {
        long linkedId;
        ISurgeon surgeon = $surgeonFlag;
        String idString = null;
        if (InstrumentAPI.support(surgeon, "623643163")) {
            return (String) surgeon.surgeon$dispatch("623643163", new Object[]{this, conversation});
        } else if (conversation == null || (linkedId = ConversationUtils.getLinkedId(conversation)) <= 0) {
            return null;
        } else {
            idString = String.valueOf(linkedId);
            return idString;
        }
    }

    @Override
    public void onHomeResumed(boolean resumed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1084495168")) {
            surgeon.surgeon$dispatch("1084495168", new Object[]{this, Boolean.valueOf(resumed)});
            return;
        }
        // Base handling runs first. The state is then rebroadcast through LocalBroadcastManager,
        // so only receivers in this app process see it. They read it from the boolean extra
        // intent_key_im_home_resumed.
        super.onHomeResumed(resumed);
        Application application = AppContextHolder.getInstance().getApplication();
        Intent intent = new Intent("com.alibaba.android.rimet.home.resumed");
        intent.putExtra("intent_key_im_home_resumed", resumed);
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    @Override
    public void onAppForeground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "561424770")) {
            surgeon.surgeon$dispatch("561424770", new Object[]{this});
            return;
        }
        // Base handling runs before the local foreground broadcast, which carries no extras.
        super.onAppForeground();
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication()).sendBroadcast(new Intent("com.alibaba.android.rimet.foreground"));
    }

    @Override
    public void updateMessageReadStatus(String cid, List<Long> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1101132499")) {
            surgeon.surgeon$dispatch("1101132499", new Object[]{this, cid, list});
        } else if (TextUtils.isEmpty(cid)) {
            Logger.info("IMInterfaceImpl", "cid is empty");
        } else if (list == null || list.isEmpty()) {
            Logger.info("IMInterfaceImpl", "mids is empty");
        } else {
            getLocalMessagesByIds(cid, list, new ReadStatusListener());
        }
    }

    @Override
    public void joinPublicGroup(Activity activity, String cid, int requestCode, Callback<Void> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1971892546")) {
            surgeon.surgeon$dispatch("-1971892546", new Object[]{this, activity, cid, Integer.valueOf(requestCode), callback});
        } else if (activity == null || TextUtils.isEmpty(cid)) {
            if (callback != null) {
                callback.onException("", "params invalid");
            }
        } else {
            IMEngine.getIMService(ConversationService.class).verifyPublicCid(ControlTracker.wrap(new PublicCidVerifyCallback(activity, requestCode, callback), Callback.class, activity), cid);
        }
    }

    /**
     * For a null or empty list the uid_list key is left out of the arguments rather than stored as
     * an empty array. Otherwise each Long is converted in order, e.g. [7, 9] becomes long[]{7, 9}.
     */
    @Override
    public Fragment createBusinessListFragment(long orgId, List<Long> list, DataFetchProgressCallback dataFetchProgressCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2079840366")) {
            return (Fragment) surgeon.surgeon$dispatch("2079840366", new Object[]{this, Long.valueOf(orgId), list, dataFetchProgressCallback});
        }
        BusinessListFragment businessListFragment = new BusinessListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("org_id", orgId);
        if (list != null && !list.isEmpty()) {
            long[] uids = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                uids[i] = BooleanUtils.toLong(list.get(i));
            }
            bundle.putLongArray("uid_list", uids);
        }
        businessListFragment.setArguments(bundle);
        businessListFragment.setDataFetchProgressCallback(dataFetchProgressCallback);
        return businessListFragment;
    }

    /** Opens the profile page of the user (a bot's too), outside any conversation. */
    private void openUserProfile(Activity activity, UserProfileObject userProfileObject) {
        if (activity == null || userProfileObject == null) {
            return;
        }
        ChatNavigator2.openUserProfile(null, activity, userProfileObject);
    }

    /**
     * The profile opens only when the activity, bot and template are present and globalBotUid is
     * positive; otherwise nothing happens. A null bot name leaves nick unset; any other name is
     * trimmed.
     */
    @Override
    public void openBotProfile(Activity activity, BotModelObject botModelObject) {
        BotTemplateModelObject botTemplateModelObject;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1240716068")) {
            surgeon.surgeon$dispatch("-1240716068", new Object[]{this, activity, botModelObject});
        } else if (activity != null && botModelObject != null && (botTemplateModelObject = botModelObject.botTemplateModelObject) != null && botTemplateModelObject.globalBotUid > 0) {
            UserProfileObject userProfileObject = new UserProfileObject();
            userProfileObject.uid = botTemplateModelObject.globalBotUid;
            userProfileObject.userType = 5;
            if (botModelObject.name != null) {
                userProfileObject.nick = botModelObject.name.trim();
            }
            userProfileObject.avatarMediaId = botModelObject.icon;
            openUserProfile(activity, userProfileObject);
        }
    }

    @Override
    public void createRobotChat(CreateRobotChatParam createRobotChatParam, ApiEventListener<String> apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1858086284")) {
            surgeon.surgeon$dispatch("-1858086284", new Object[]{this, createRobotChatParam, apiEventListener});
        } else if (createRobotChatParam == null) {
            if (apiEventListener != null) {
                apiEventListener.onException("101002", "PARAMETER_ERR param is null");
            }
        } else {
            BotManager.getInstance().createRobotChat(createRobotChatParam.robotCode, createRobotChatParam.corpId, apiEventListener);
        }
    }

    @Override
    public void sendReplyText(Conversation conversation, long sourceMessageId, String text, HashMap<Long, String> atOpenIds, ApiEventListener apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-721590648")) {
            surgeon.surgeon$dispatch("-721590648", new Object[]{this, conversation, Long.valueOf(sourceMessageId), text, atOpenIds, apiEventListener});
        } else if (conversation == null || sourceMessageId < 0 || TextUtils.isEmpty(text)) {
            AppLogger.log("im", "IMInterfaceImpl", "sendReplyText conversation is null or sourceMessageId or text is empty");
            if (apiEventListener != null) {
                apiEventListener.onException("101002", "conversation is null or sourceMessageId or text is empty");
            }
        } else {
            // The source message is fetched first because the sender replies against a Message
            // object, not an id.
            fetchMessage(conversation.conversationId(), sourceMessageId, new ReplyTextListener(conversation, text, atOpenIds, apiEventListener));
        }
    }

    @Override
    public ISessionListPage createPersonalSessionListPage(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "106228076")) {
            return (ISessionListPage) surgeon.surgeon$dispatch("106228076", new Object[]{this, bundle});
        }
        PersonalSessionListPage personalSessionListPage = new PersonalSessionListPage();
        personalSessionListPage.setArguments(bundle);
        return personalSessionListPage;
    }

    /**
     * Navigates only for a non-null activity and a positive botId. botId is added to the rewritten
     * intent as the long extra "botId".
     */
    @Override
    public void openAddRobotComplete(Activity activity, long botId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1423787963")) {
            surgeon.surgeon$dispatch("-1423787963", new Object[]{this, activity, Long.valueOf(botId)});
        } else if (activity != null && botId > 0) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/conversation/add_robot_complete.html", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1378693223")) {
                        return (Intent) innerSurgeon.surgeon$dispatch("-1378693223", new Object[]{this, intent});
                    }
                    intent.putExtra("botId", botId);
                    return intent;
                }
            });
        }
    }

    @Override
    public void replyToMessage(Conversation conversation, long msgId, String appendText, HashMap<Long, String> atOpenIds, ApiEventListener apiEventListener, boolean sendDirectly) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-894427828")) {
            surgeon.surgeon$dispatch("-894427828", new Object[]{this, conversation, Long.valueOf(msgId), appendText, atOpenIds, apiEventListener, Boolean.valueOf(sendDirectly)});
            return;
        }
        ReplyMessageObject replyMessageObject = new ReplyMessageObject();
        replyMessageObject.cid = conversation.conversationId();
        replyMessageObject.msgId = msgId;
        replyMessageObject.appendText = appendText;
        replyMessageObject.atOpenIds = atOpenIds;
        replyMessageObject.sendDirectly = sendDirectly;
        sendReplyMessage(replyMessageObject, apiEventListener);
    }

    /**
     * Updates the read/view status of a message.
     * 
     * @param conversationId the conversation ID
     * @param messageId the message ID
     */
    @Override
    public void updateMessageViewStatus(String conversationId, long messageId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-347927119")) {
            surgeon.surgeon$dispatch("-347927119", new Object[]{this, conversationId, messageId});
            return;
        }
        // Zero and negative ids are rejected along with an empty cid. Nothing is fetched in those
        // cases.
        if (TextUtils.isEmpty(conversationId) || messageId <= 0) {
            Logger.error("IMInterfaceImpl", "cid or mid is empty");
            return;
        }
        
        fetchMessage(conversationId, messageId, new ApiEventListener<Message>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(Message message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-2136955036")) {
                    surgeon.surgeon$dispatch("-2136955036", new Object[]{this, message});
                    return;
                }
                // The message is marked as viewed in the IM business under the receive-message
                // scene. A null message is ignored.
                if (message != null) {
                    message.viewMessage(MessageViewEnum.VIEW_BIZ.IM, MessageViewEnum.VIEW_SCENE.RECEIVE_MSG, 0);
                }
            }
            
            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-535912362")) {
                    surgeon.surgeon$dispatch("-535912362", new Object[]{this, code, reason});
                    return;
                }
                // Failures are only logged, because this method has no callback to report to.
                Logger.warn("IMInterfaceImpl", "updateMessageViewStatus onException, code: ", code, ", reason: ", reason);
            }
            
            // Progress updates do nothing beyond the hook check. The same holds for the other
            // progress methods in this class.
            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "640415739")) {
                    surgeon.surgeon$dispatch("640415739", new Object[]{this, data, progress});
                }
            }
        });
    }

    /**
     * Handles message click events for video messages.
     * 
     * @param context the activity the click happened in
     * @param clickObject the message click object containing conversation and message info
     */
    @Override
    public void onMessageClick(Activity context, MessageClickObject clickObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-901020599")) {
            surgeon.surgeon$dispatch("-901020599", new Object[]{this, context, clickObject});
            return;
        }
        if (clickObject == null) {
            AppLogger.log("im", null, "『IMInterface』onMessageClick：params invalid");
            return;
        }
        
        Message message = clickObject.getMessage();
        // A message without content is treated the same as a missing message.
        if (message == null || clickObject.getMessage().messageContent() == null) {
            AppLogger.log("im", null, "『IMInterface』onMessageClick：params invalid");
            return;
        }
        
        // Only the video handler is consulted. When it returns false, the click is logged and
        // nothing else handles it.
        boolean handled = VideoClickHandler.handleClick(context, clickObject.getCid(), message, null);
        if (handled) {
            AppLogger.log("im", null, "『IMInterface』onMessageClick：video click");
        } else {
            AppLogger.log("im", null, "『IMInterface』onMessageClick：no response");
        }
    }

    @Override
    public void sendRichTextMessage(Conversation conversation, SendRichTextParam param, ApiEventListener<String> mMessageBuildListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "951879575")) {
            surgeon.surgeon$dispatch("951879575", new Object[]{this, conversation, param, mMessageBuildListener});
            return;
        }
        // The failure is reported as "404" only when a listener exists. With no listener, the call
        // returns without logging.
        if (param == null) {
            if (mMessageBuildListener != null) {
                AppLogger.log("im","IMInterfaceImpl","sendRichTextMessage param is null");
                mMessageBuildListener.onException("404","sendRichTextMessage param is null");
            }
            return;
        }

        ChatMessageSender sender = new ChatMessageSender(conversation);
        sender.sendScheduledRichText(param, mMessageBuildListener);
    }

    /**
     * Adds group members using business object model.
     * 
     * @param conversationId the group conversation ID
     * @param bizObject the add group business object containing type, dest, inviterUid, etc.
     * @param listener callback for the operation result
     */
    @Override
    public void addGroupMember2(String conversationId, final AddGroupBizObject bizObject, final ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1349672120")) {
            surgeon.surgeon$dispatch("-1349672120", new Object[]{this, conversationId, bizObject, listener});
            return;
        }
        if (bizObject == null) {
            if (listener != null) {
                // A null business object fails with "400" before any request is made. With no
                // listener, the call returns silently.
                listener.onException("400", "addGroupBizObject is null");
            }
            return;
        }
        
        // Only type, dest and inviterUid are copied into the request model. conversationId is
        // passed on unchecked.
        final AddGroupBizModel bizModel = new AddGroupBizModel();
        bizModel.type = bizObject.type;
        bizModel.dest = bizObject.dest;
        bizModel.inviterUid = bizObject.inviterUid;
        
        GroupManager.getInstance().addGroupMemberByBizId(conversationId, bizModel, listener);
    }

    /**
     * Gets the space file URL for a message.
     * 
     * @param message the message to get URL for
     * @param callback callback to return the file URL result
     */
    @Override
    public void getSpaceFileUrl(Message message, Callback<String> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "245488739")) {
            surgeon.surgeon$dispatch("245488739", new Object[]{this, message, callback});
            return;
        }
        // Without a callback there is nowhere to deliver a result, so nothing is looked up.
        if (callback == null) {
            return;
        }

        // Special and reply messages are answered with a success holding null, not an exception.
        // Callers must treat null as "no URL".
        if (SpecialMessageChecker.getInstance().isSpecial(message) || ReplyMessageChecker.getInstance().isReply(message)) {
            callback.onSuccess(null);
            return;
        }

        SpaceDo spaceDo = SpaceMessageHelper2.getSpaceDo(message);
        // A message without space file data also gets a null success, not an error.
        if (spaceDo == null) {
            callback.onSuccess(null);
            return;
        }

        // Data and failures are forwarded to the callback. Progress is not forwarded.
        SpaceInterface.getInstance().getFileUrl(spaceDo, new ApiEventListener<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(String data) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-655319527")) {
                    surgeon.surgeon$dispatch("-655319527", new Object[]{this, data});
                    return;
                }
                callback.onSuccess(data);
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1835196757")) {
                    surgeon.surgeon$dispatch("1835196757", new Object[]{this, code, reason});
                    return;
                }
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1536046406")) {
                    surgeon.surgeon$dispatch("-1536046406", new Object[]{this, data, progress});
                }
            }
        });
    }

    @Override
    public void getConversations(Context context, int index, @NonNull Callback<List<DingtalkConversation>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1106783935")) {
            surgeon.surgeon$dispatch("-1106783935", new Object[]{this, context, index, callback});
            return;
        }
        // A null context, or any context that is not a DingtalkBaseActivity, falls back to the
        // STANDARD sub-domain, because instanceof is false for null.
        SubDomain domain = SubDomain.STANDARD;
        if (context instanceof DingtalkBaseActivity){
            domain = DDDomain.getSubDomain((DingtalkBaseActivity)context);
        }
        ConversationListFetcher.getInstance().fetchConversations(index, domain, null, callback);
    }

    /**
     * Sends a template message.
     * 
     * @param activity the current activity
     * @param cid the conversation ID
     * @param templateId the template ID
     */
    @Override
    public void sendTemplateMessage2(Activity activity, String cid, String templateId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-531996257")) {
            surgeon.surgeon$dispatch("-531996257", new Object[]{this, activity, cid, templateId});
            return;
        }
        // Both ids must be non-empty. Otherwise the call is only logged and dropped, and the
        // caller gets no callback.
        if (TextUtils.isEmpty(cid)) {
            AppLogger.log("im", "IMInterfaceImpl", "[sendTemplateMessage] cid empty");
            return;
        }
        
        if (TextUtils.isEmpty(templateId)) {
            AppLogger.log("im", "IMInterfaceImpl", "[sendTemplateMessage] templateId empty");
            return;
        }
        
        // The outcome is only logged. This method reports nothing back to its caller.
        ImServiceLocator.getInstance().getMessageService().sendTemplateMessage(cid, templateId, ApiListenerProxies.wrap(new ApiEventListener<Boolean>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(Boolean data) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1965301085")) {
                    surgeon.surgeon$dispatch("1965301085", new Object[]{this, data});
                    return;
                }
                // A null Boolean counts as failure, the same as false.
                if (data == null || !data) {
                    Logger.error("IMInterfaceImpl", StringUtils.concat("sendTemplateMessage failed"));
                }
            }
            
            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1854156908")) {
                    surgeon.surgeon$dispatch("-1854156908", new Object[]{this, code, reason});
                    return;
                }
                Logger.error("IMInterfaceImpl", StringUtils.concat("sendTemplateMessage exception, code: ", code, ", reason: ", reason));
            }
            
            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-2023155015")) {
                    surgeon.surgeon$dispatch("-2023155015", new Object[]{this, data, progress});
                }
            }
        }, ApiEventListener.class, activity));
    }

    /**
     * Sets the visibility of read status in personal chats.
     * 
     * @param isVisible whether the read status should be visible
     */
    @Override
    public void setReadStatusVisible(boolean isVisible, final Callback<Void> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2118852311")) {
            surgeon.surgeon$dispatch("2118852311", new Object[]{this, isVisible, callback});
            return;
        }
        GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
        String groupNameMain = com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue();
        // The setting is stored as this key in the GENERAL module config group. isVisible is
        // written as its value.
        String keyStr = "personal_oto_message_read_status_show";
        configInterface.updateConfig(groupNameMain, keyStr, isVisible, new ConfigUpdateResultListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1594452366")) {
                    surgeon.surgeon$dispatch("1594452366", new Object[]{this});
                    return;
                }
                // The callback is optional. When it is null, the update still runs and its result
                // is discarded.
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(@Nullable String code, @Nullable String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1555749807")) {
                    surgeon.surgeon$dispatch("1555749807", new Object[]{this, code, reason});
                    return;
                }
                if (callback != null) {
                    // The two failure strings are passed through as the code and the reason,
                    // unchanged and possibly null.
                    callback.onException(code, reason);
                }
            }
        });
    }

    @Override
    public long insertMessages(final List<Message> messages) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1336342045")) {
            return (Long) surgeon.surgeon$dispatch("-1336342045", new Object[]{this, messages});
        }
        if (messages == null || messages.isEmpty()) {
            // -1 is returned for a null or empty list without calling the processor.
            return -1;
        }
        
        return MessageBatchProcessor.getInstance().insert(messages);
    }

    @Override
    public void decodeCidAndMsgId(String cidEnc, String msgIdEnc, String dingtalkId, final Callback<DecodeCidAndMsgIdObject> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-516885886")) {
            surgeon.surgeon$dispatch("-516885886", new Object[]{this, cidEnc, msgIdEnc, dingtalkId, callback});
            return;
        }
        // Without a callback the request is dropped before decoding, since no result could be
        // delivered.
        if (callback == null) {
            AppLogger.log("im", "IMInterfaceImpl", "[decodeCidAndMsgId] callback is null");
            return;
        }
        
        // An empty cidEnc fails with 400, whatever the other two arguments are.
        if (TextUtils.isEmpty(cidEnc)) {
            AppLogger.log("im", "IMInterfaceImpl", "[decodeCidAndMsgId] cid is empty");
            callback.onException("400", "cidEnc is empty");
            return;
        }
        
        // msgIdEnc and dingtalkId must be both present or both absent. For example, msgIdEnc "a"
        // with an empty dingtalkId fails with 400. Both empty passes, so cidEnc alone is a valid
        // request.
        if ((!TextUtils.isEmpty(msgIdEnc) && TextUtils.isEmpty(dingtalkId)) || (TextUtils.isEmpty(msgIdEnc) && !TextUtils.isEmpty(dingtalkId))) {
            AppLogger.log("im","IMInterfaceImpl", "[decodeCidAndMsgId] msgIdEnc or dingtalkId is empty");
            callback.onException("400", "msgIdEnc or dingtalkId is empty");
            return;
        }
        
        ApiEventListener<DecodeMsgInfoObject> listener = new ApiEventListener<DecodeMsgInfoObject>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(DecodeMsgInfoObject decodeMsgInfoObject) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2143443184")) {
                    surgeon.surgeon$dispatch("2143443184", new Object[]{this, decodeMsgInfoObject});
                    return;
                }
                // A null result is reported as a 404 failure, so callers never get a success with
                // a null object.
                if (decodeMsgInfoObject == null) {
                    Logger.info("IMInterfaceImpl", StringUtils.concat("[decodeCidAndMsgId]decCidAndMsgId fail"));
                    callback.onException("404", "decodeMsgInfoObject is null");
                    return;
                }
                
                String cid = decodeMsgInfoObject.cid;
                // msgId is not checked, so a zero or negative id still reaches the caller. Only an
                // empty cid is treated as a failed decode.
                long msgId = decodeMsgInfoObject.msgId;
                
                if (TextUtils.isEmpty(cid)) {
                    callback.onException("404", "cid is empty");
                    // The failure is reported before it is logged. The log includes the decoded
                    // msgId to help trace partial results.
                    Logger.info("IMInterfaceImpl", StringUtils.concat("[decodeCidAndMsgId]decCidAndMsgId fail, msgId=", String.valueOf(msgId), " cid=", cid));
                    return;
                }
                
                DecodeCidAndMsgIdObject cidAndMsgIdObject = new DecodeCidAndMsgIdObject();
                cidAndMsgIdObject.cid = cid;
                cidAndMsgIdObject.msgId = msgId;
                // uid is copied unchecked and may be empty.
                cidAndMsgIdObject.uid = decodeMsgInfoObject.uid;
                callback.onSuccess(cidAndMsgIdObject);
            }
            
            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1410256234")) {
                    surgeon.surgeon$dispatch("-1410256234", new Object[]{this, code, reason});
                    return;
                }
                // The service's code and reason are passed to the callback unchanged.
                Logger.info("IMInterfaceImpl", StringUtils.concat("[decodeCidAndMsgId]decCidAndMsgId fail. errCode=", code, "errMsg=", reason));
                callback.onException(code, reason);
            }
            
            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1427806779")) {
                    surgeon.surgeon$dispatch("1427806779", new Object[]{this, data, progress});
                }
            }
        };
        
        MsgDecodeService.getInstance().decMsgInfo(cidEnc, msgIdEnc, dingtalkId, listener);
    }

    /**
     * Gets the image URL for a message (space image or local file cache).
     * 
     * @param message the message to get image URL for
     * @param callback callback to return the image key result
     */
    @Override
    public void getMessageImageUrl(Message message, Callback<String> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1920707737")) {
            surgeon.surgeon$dispatch("1920707737", new Object[]{this, message, callback});
            return;
        }
        if (callback == null) {
            return;
        }

        // The order matters. A message that is both special and a reply yields null here and never
        // reaches the reply branch.
        if (SpecialMessageChecker.getInstance().isSpecial(message)) {
            callback.onSuccess(null);
            return;
        }

        if (ReplyMessageChecker.getInstance().isReply(message)) {
            // Unlike getSpaceFileUrl, which answers null for replies, a reply message here has its
            // URL fetched.
            SpaceMessageHelper2.fetchFileUrl(message, callback);
            return;
        }

        // A non-empty image key is returned as is, with no space lookup and no image load.
        String imageKey = SpaceMessageHelper2.getImageKey(message);
        
        if (TextUtils.isEmpty(imageKey)) {
            final SpaceDo spaceDo = SpaceMessageHelper2.getSpaceDo(message);
            if (spaceDo == null) {
                callback.onSuccess(null);
                return;
            }
            
            String fileUrl = SpaceMessageHelper2.buildFileUrl(spaceDo.spaceId, spaceDo.fileId, spaceDo.fileType);
            final ImageMagician magician = (ImageMagician)Doraemon.getArtifact("IMAGE");

            // Serve directly from the image cache when the cached preview is enabled
            if (FeatureSwitch2.isForwardDialogPreviewEnabled() && !TextUtils.isEmpty(fileUrl) &&
                    magician.hasImageCache(fileUrl)) {
                com.alibaba.wukong.CallbackUtils.onSuccess(callback, fileUrl);
                return;
            }

            // Reached on a cache miss, when the switch is off, or when fileUrl is empty. The
            // magician and the URL are still handed to the callback wrapper in all of these cases.
            SpaceMessageHelper2.loadImage(spaceDo, new ImageKeyCallback(this, fileUrl, callback, magician));
        } else {
            callback.onSuccess(imageKey);
        }
    }

    @Override
    public void getConversationsByFlag(Context context, boolean isHiddenList, @NonNull Callback<List<DingtalkConversation>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1647087141")) {
            surgeon.surgeon$dispatch("-1647087141", new Object[]{this, context, isHiddenList, callback});
            return;
        }
        // Uses the same sub-domain fallback as getConversations: STANDARD unless the context is a
        // DingtalkBaseActivity.
        SubDomain domain = SubDomain.STANDARD;
        if (context instanceof DingtalkBaseActivity){
            domain = DDDomain.getSubDomain((DingtalkBaseActivity)context);
        }
        ConversationListFetcher.getInstance().fetchConversationsByFlag(isHiddenList, domain, null, callback);
    }

    @Override
    public void interactToolbar(ToolbarInteractParam param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1058960572")) {
            surgeon.surgeon$dispatch("1058960572", new Object[]{this, param});
            return;
        }
        if (param == null) {
            return;
        }
        
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric msgId. That
            // exception, like any thrown by interact, is only logged. The caller gets no signal
            // either way.
            ToolbarInteractHandler.interact(param.cid, Long.parseLong(param.msgId));
        } catch (Exception e) {
            Logger.warn("IMInterfaceImpl", "interactToolbarPlugin exception:", e.getMessage());
        }
    }

    @Override
    public void markRichTextDraftExist(Context context, String cid, final boolean exist) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1299861823")) {
            surgeon.surgeon$dispatch("1299861823", new Object[]{this, context, cid, exist});
            return;
        }
        if (TextUtils.isEmpty(cid)){
            return;
        }
        // The callback comes first and the cid second. The conversation is fetched asynchronously,
        // and the draft flag is applied only once it arrives.
        IMEngine.getIMService(ConversationService.class)
                .getConversation(new Callback<Conversation>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(Conversation conversation) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-816576291")) {
                            surgeon.surgeon$dispatch("-816576291", new Object[]{this, conversation});
                            return;
                        }
                        ConversationUtils.markRichTextDraft(conversation,exist);

                    }

                    @Override
                    public void onException(String code, String reason) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-372524271")) {
                            surgeon.surgeon$dispatch("-372524271", new Object[]{this, code, reason});
                            return;
                        }
                        // If the fetch fails, the draft flag is left unchanged. The failure is
                        // only logged.
                        Logger.error("IMInterfaceImpl", StringUtils.concat("markRichTextDraftExsit getConversation exception code = " , code , ", error = " ,reason));
                    }

                    @Override
                    public void onProgress(Conversation data, int progress) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1551003966")) {
                            surgeon.surgeon$dispatch("1551003966", new Object[]{this, data, progress});
                        }
                    }
                },cid);
    }

    /**
     * Decrypts all non-null values in a map using the provided encryption key.
     * 
     * @param encryptKey the encryption key
     * @param map the map containing encrypted values
     * @return the map with decrypted values, or null if the map or key is null
     */
    @Override
    public Map<String, String> decryptMap(String encryptKey, Map<String, String> map){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-287603873")) {
            return (Map) surgeon.surgeon$dispatch("-287603873", new Object[]{this, encryptKey, map});
        }
        // The same map instance is changed in place and returned; no copy is made. Putting a key
        // that is already present only replaces its value, so for common maps such as HashMap the
        // loop keeps iterating safely. Null values are skipped and stay null.
        if (map!=null && encryptKey!=null) {
            for(Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue()!=null) {
                    String value = entry.getValue();
                    try {
                        CryptoManager instance = CryptoManager.getInstance();
                        String valueDecrypt = instance.decrypt(encryptKey, value);
                        map.put(key, valueDecrypt);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AppLogger.log("crypto", "interface decrypt", e.getMessage());
                    }
                }
            }
            return map;
        }
        else {
            // Null is returned only when the map or the key is null. An empty map comes back as
            // the same empty map.
            return null;
        }
    }

    /**
     * Whether the emotion code is in the emotion set the chat draws: the server's default emotions
     * and the built-in AI ones that their switches turned on. renderEmotion draws exactly these.
     */
    @Override
    public boolean isEmotionEnabled(String emotionCode) {
        return DefaultEmotionHelper.getInstance().containsEmotionKey(emotionCode);
    }

    /**
     * Loads the device's data key into memory off the main thread, so the first decryption of
     * stored data does not wait on the Keystore. A device that has stored nothing encrypted has no
     * key yet; preloading never creates one, and that case is only logged.
     */
    @Override
    public void preloadEncryptKey() {
        final Context context = Doraemon.getContext();
        if (context == null || !DoraemonCrypto.isSupported()) {
            return;
        }
        DensityUtils.getExecutor("EncryptKeyPreload").start("preloadEncryptKey", new Runnable() {
            @Override
            public void run() {
                try {
                    DoraemonCrypto.getInstance(context).preload(EncryptionOptions.DEFAULT);
                    AppLogger.log("crypto", "IMInterfaceImpl", "encrypt key preloaded");
                } catch (CryptoException e) {
                    AppLogger.log("crypto", "IMInterfaceImpl", "encrypt key not preloaded: " + e.getError());
                }
            }
        });
    }

    /**
     * Sends the text to the conversation through the chat's sender, which refuses an empty text;
     * the people in atUids are mentioned only when withAt is set.
     */
    @Override
    public void sendTextMessage(Conversation conversation, String text, Map<Long, String> atUids, boolean withAt) {
        if (conversation == null) {
            return;
        }
        new ChatMessageSender(conversation).sendText(text, withAt ? atUids : null);
    }

    /**
     * Retrieves the title for a conversation based on its type (enterprise org group, depart group, or enterprise dept group).
     * 
     * @param conversation the conversation object
     * @return the conversation title string, or null if not applicable
     */
    @Override
    public String getConversationTitle(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-206889805")) {
            return (String) surgeon.surgeon$dispatch("-206889805", new Object[]{this, conversation});
        }
        String title = null;
        // The first matching type wins. A conversation matching several checks gets the org group
        // title. Null is returned when none match.
        if (ConversationUtils.isEnterpriseOrgGroup(conversation)) {
            title = AppContextHolder.getInstance().getContext().getString(R.string.and_create_org_group_title);
        }
        else if (ConversationUtils.isDepartGroup(conversation)) {
            title = AppContextHolder.getInstance().getContext().getString(R.string.dt_contact_eneterprise_list_depart_group);
        }
        else if (ConversationUtils.isEnterpriseDeptGroup(conversation)) {
            title = AppContextHolder.getInstance().getContext().getString(R.string.conversation_enterprise_dept_tips);
        }
        return title;
    }

    @Override
    public void queryWindowState(String creatorId, long windowId, long endTime, int count, Callback<WindowStateResult> callback) {
        // Without a callback there is nowhere to report to, so the query is skipped entirely.
        if (callback == null) {
            return;
        }
        // windowId and count must be positive and creatorId non-empty; endTime is not checked. Bad
        // input is reported as code "400" rather than thrown.
        if (TextUtils.isEmpty(creatorId) || windowId <= 0 || count <= 0) {
            callback.onException("400", "params is incorrect");
            return;
        }

        WindowStateHelper helper = WindowStateHelper.getInstance();
        WindowStateResult result = new WindowStateResult();
        result.items = helper.queryItems(creatorId, windowId, endTime, count);
        result.total = helper.getTotal();
        result.hasMore = helper.hasMore();

        callback.onSuccess(result);
    }

    @Override
    public void modifyChatGroupName(final Activity activity, final String defaultName) {
        // The dialog is attached to the current foreground activity, not the one passed in. If
        // there is none, no dialog is shown and nothing is reported.
        final Activity topActivity = ((LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivityCompat();
        if (topActivity == null) {
            return;
        }

        Logger.e("IMInterfaceImpl", StringUtils.append("[modifyChatGroupName]curActivity: ", topActivity));

        GroupNameEditDialog.show(topActivity, defaultName, new GroupNameEditDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Conversation conversation) {
                long conversationId = ConversationUtils.getConversationLongId(conversation);
                ConversationSettingUtils.modifyTitle(topActivity, conversation, conversationId, new ConversationSettingUtils.ICommonCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        AppLogger.log("im", null, "[modifyChatGroupName] onSuccess");
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // Only failure is shown to the user; success is merely logged.
                        DensityUtils.showToast(topActivity.getString(R.string.update_title_error));
                        AppLogger.log("im", null, StringUtils.concat("[modifyChatGroupName] failed, code: " , code , ", msg: " , reason));
                    }

                    @Override
                    public void onPreChange() {}
                });
            }
        });
    }

    @Override
    public void updateBadgeState(String cid, boolean discard) {
        // Badge tracking is off unless the switch is on. It is also skipped for an empty cid or a
        // conversation not already in memory.
        if(!FeatureSwitches2.isBadgeSyncEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        Conversation conversation = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(cid);
        if (conversation == null) {
            return;
        }

        // A true discard marks entering the conversation and false marks leaving it. Special
        // conversations are counted without their cid, and excluded ones are not tracked at all.
        if (discard) {
            if (ConversationUtils.isSpecialConversation(conversation)) {
                CompensationCalculator.getInstance().onSpecialConversationEnter();
            } else if(!ChatConversationUtils.isExcluded(conversation, null)) {
                CompensationCalculator.getInstance().onConversationEnter(cid);
                int messageCount = conversation.unreadMessageCount();
                Message lastMsg = conversation.latestMessage();
                // A conversation with no latest message reports time 0 to the calculator.
                long lastMsgTime = lastMsg != null ? lastMsg.createdAt() : 0;
                CompensationCalculator.getInstance().updateUnread(cid, lastMsgTime, messageCount);
                CompensationCalculator.getInstance().bindGroupId(cid, String.valueOf(ConversationUtils.getConversationLongId(conversation)));
            }
        } else {
            if(!ChatConversationUtils.isExcluded(conversation, null)) {
                CompensationCalculator.getInstance().onConversationExit(cid);
                CompensationCalculator.getInstance().clearUnread(cid);
                // The recalculation runs after this conversation's unread entry is cleared, so the
                // new total no longer includes it.
                CompensationCalculator.getInstance().recalculate();
            }
        }
    }

    @Override
    public void downloadMediaList(Context context, String filePath, List<MediaDownloadParam> params, Callback<List<MediaDownloadResult>> callback) {
        Activity activity = DensityUtils.findActivity(context);
        // A missing or finished activity ends the call without invoking the callback.
        if(!DensityUtils.isAlive(activity)) {
            return;
        }
        MediaDownloader downloadProcessor = new MediaDownloader(activity);
        downloadProcessor.download(filePath, params, callback);
    }

    @Override
    public void openChatPage(ChatPageHost host, final Callback<IChatMsgPage> callback) {
        // Either argument being null makes this a no-op with no callback.
        if (host == null ||  callback == null) {
            return;
        }

        final DingtalkBaseActivity activity = host.getActivity();
        new ChatPageLoader(activity).loadPage(host, new IChatMsgPageConfigInterceptor() {
            @Override
            public void onIntercept(Conversation conversation, ChatConfig.Builder config) {
                RecordState state = host.getPageConfig();
                if (state != null) {
                    config.setHideTitleBar(state.isHideTitleBar());
                    config.setHideInputPanel(state.isHideInputPanel());
                    config.setEnableAt(state.isEnableAt());
                    config.setEnableEmotion(state.isEnableEmotion());
                    config.setEnableMore(state.isEnableMore());
                    config.setEnableLongClick(state.isEnableLongClick());
                    config.setEnableReply(state.isEnableReply());
                    config.setShowUnreadTip(state.isShowUnreadTip());
                    // Only values greater than zero override the builder; zero or a negative value
                    // keeps whatever the builder already holds. The same rule applies to the other
                    // numeric fields below.
                    if(state.getBackgroundColor() > 0) {
                        config.setBackgroundColor(state.getBackgroundColor());
                    }
                    if (state.getTitleColor() > 0) {
                        config.setTitleColor(state.getTitleColor());
                    }
                    if (state.getInputHintRes() > 0) {
                        config.setInputHintRes(state.getInputHintRes());
                    }
                    if (state.getPaddingTop() > 0) {
                        config.setPaddingTop(state.getPaddingTop());
                    }
                    if (state.getPaddingBottom() > 0) {
                        config.setPaddingBottom(state.getPaddingBottom());
                    }
                    if (state.getMaxInputLength() > 0) {
                        config.setMaxInputLength(state.getMaxInputLength());
                    }
                    if (state.getAnchorMessageId() > 0) {
                        config.setAnchorMessageId(state.getAnchorMessageId());
                    }
                    // Extras are copied even when null, unlike the numeric fields above.
                    config.setExtras(state.getExtras());
                }
            }
        }, new Callback<ChatMsgPage>() {
            @Override
            public void onSuccess(ChatMsgPage page) {
                callback.onSuccess(page);
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the caller's callback is never invoked; the error is only logged, so
                // callers must not wait on an exception callback.
                Logger.e("IMInterfaceImpl", "create page failed code=" + code + " msg=" + reason);
            }

            @Override
            public void onProgress(ChatMsgPage data, int progress) {
            }
        });
    }

    @Override
    public void init(Application application) {
        // Card links must be recognised before any chat text is rendered, so registration happens
        // at init.
        TextLinkRecognizerRegistry.register(CardTextLinkRecognizer.INSTANCE);

        DatabaseRegistry.getInstance().register(ChatExtDatabase.NAME, ChatExtDatabase.class);
        DatabaseRegistry.getInstance().register(GroupDatabase.NAME, GroupDatabase.class);
        DatabaseRegistry.getInstance().register(ImDatabase.NAME, ImDatabase.class);
        // These two databases are registered under literal names instead of a NAME constant.
        DatabaseRegistry.getInstance().register("MemberDatabase", MemberDatabase.class);
        DatabaseRegistry.getInstance().register("ToolbarSourceImpl", ToolbarDatabase.class);
    }

    @Override
    public void prepareHeaderViews(Context context, AsyncViewPreLoader preLoader) {
        // Lite mode preloads nothing.
        if (MainModuleInterface.getInstance().isLiteMode()) {
            return;
        }

        ListView dk = null;
        // If building the view fails, the error is swallowed and that slot is simply not
        // preloaded.
        try {
            dk = new ListView(context);
        } catch (Throwable t) {
        }
        if (dk != null) {
            preLoader.addPreloadedView(R.layout.im_layout_head_ding_kit_container, dk);
        }

        FrameLayout framelayout;
        try {
            framelayout = new FrameLayout(context);
        } catch (Throwable t) {
            framelayout = null;
        }
        if (framelayout != null) {
            preLoader.addPreloadedView(R.layout.im_layout_head_ding_kit_v2, framelayout);
        }

        if (FeatureSwitches2.isNewDingKitItemEnabled()) {
            // Five item views are inflated ahead, using the layout that matches the current item
            // switch.
            preLoader.preInflate(R.layout.im_layout_header_ding_kit_item_new, 5);
        } else {
            preLoader.preInflate(R.layout.im_layout_header_ding_kit_item, 5);
        }
    }

    @Override
    public void queryLastTime(String conversationId, Callback<Long> callback) {
        // Invalid input returns without calling the callback.
        if (TextUtils.isEmpty(conversationId) || callback == null) {
            return;
        }
        ConversationTimeManager.getInstance().queryLastTime(conversationId, callback);
    }

    /** The chat-record view type of the message, or of the content type when there is none. */
    private ChatDetailViewType getChatDetailViewType(Message message, int type) {
        return ChatDetailViewTypeResolver.resolve(message, type, ChatDetailViewType.Unknown);
    }

    @Override
    public IMsgViewHolder createMsgViewHolder(Activity activity, int type) {
        // Returns null for a missing or finished activity, so callers must handle null.
        if (!DensityUtils.isAlive(activity)) {
            return null;
        }

        if (FeatureSwitches2.isNewMsgViewHolderEnabled()) {
            // No message is passed, so the view type comes only from the int type.
            return ChatDetailMsgViewHolderFactory.create(activity, getChatDetailViewType(null, type));
        } else {
            return ChatDetailMsgViewHolderFactory.create(activity, getDetailViewType(null, type));
        }
    }

    @Override
    public boolean isMessageDragEnabled() {
        // Both the stored preference, which defaults to the system feature value, and the remote
        // switch must be on.
        return ConfigStore.getBoolean("pref_key_message_drag_enabled", SystemFeatureUtil.isDragEnabledByDefault()) && FeatureSwitches2.isMessageDragSwitchOn();
    }

    @Override
    public void openChatListDetail(final Activity activity, final Message message, List<Message> messageList, final long dingId, final String title) {
        // A null activity or an empty list means no navigation happens.
        if (activity == null || messageList == null || messageList.isEmpty()) {
            return;
        }

        // The messages are parked in MessageBatchProcessor and only the returned key travels in
        // the intent. The target page must read them back with "intent_key_time_stamp".
        final long timeStamp = MessageBatchProcessor.getInstance().putMessages(messageList);

        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(activity).to("https://qr.example/conversation/chat_list_detail.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (message != null) {
                    ChatListMessageModel wrapper = new ChatListMessageModel(message, message);
                    // This key is added only when a message is given, so the target page may find
                    // it absent.
                    intent.putExtra("intent_key_chat_list_message_model_time_stamp", MessageBatchProcessor.getInstance().putMessageModel(wrapper));
                }
                intent.putExtra("intent_key_ding_id", dingId);
                intent.putExtra("title", title);
                intent.putExtra("intent_key_time_stamp", timeStamp);
                return intent;
            }
        });
    }

    @Override
    public void previewMessage(Activity activity, Conversation conversation, Message previewMsg, List<Message> previewMsgList, String cardJson) {
        // A null message, or one with no content, shows nothing. Any failure during preview is
        // swallowed.
        if (previewMsg == null) {
            return;
        }

        try {
            MessageContent content = previewMsg.messageContent();
            if (content == null) {
                return;
            }

            // Only rich-text card, image, encrypted image and video types open a preview; any
            // other type does nothing.
            ChatDetailViewType type = getDetailViewType(previewMsg, content.type());
            if (type == ChatDetailViewType.RichTextCard) {
                // A rich-text card cannot be previewed without its JSON.
                if (TextUtils.isEmpty(cardJson)) {
                    return;
                }
                String url = MediaResolver.resolveCardUrl(cardJson);
                RichTextCardLauncher.launch(activity, url, url, previewMsg, conversation);
            } else if (type == ChatDetailViewType.Image) {
                // The gallery is limited to the image messages of the list.
                List<Message> imgMsg = filterImageMessages(previewMsgList);
                ImagePreviewLauncher.launch(activity, conversation, previewMsg, imgMsg);
            } else if (type == ChatDetailViewType.EncryptImage) {
                List<Message> imgMsg = filterImageMessages(previewMsgList);
                EncryptImagePreviewLauncher.launch(activity, conversation, previewMsg, imgMsg);
            } else if (type == ChatDetailViewType.VIDEO) {
                VideoPreviewLauncher.launch(activity, conversation, previewMsg, previewMsg);
            }
        } catch (Throwable t) {}
    }

    @Override
    public void setConversationFilter(Fragment fragment, ConversationFilter filter) {
        // Only a SessionFragment accepts the filter; any other fragment ignores it silently.
        if(fragment instanceof SessionFragment) {
            ((SessionFragment)fragment).setConversationFilter(filter);
        }
    }

    /**
     * The device token the conversation safety checks send along: made once, then kept in the
     * local settings. The argument (the asking scene) does not change it.
     */
    private String getYodValue(String scene) {
        String token = ConfigStore.get("im_safe_device_token");
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            ConfigStore.put("im_safe_device_token", token);
        }
        return token;
    }

    @Override
    public void setupServices() {
        ChatModuleInitializer.getInstance().init();

        // 会话服务
        IMEngine.setConvSpecialMessageHandler(new IConvSpecialMessageHandler() {
            @Override
            public boolean isConvSpecialMsg(@NonNull ConvSpecialMsgType type, @NonNull Message msg) {
                // An AT message counts as special if it mentions me, everyone, or a group role.
                if (type == ConvSpecialMsgType.AT) {
                    return MessageUtils.isAtMe(msg) || MessageUtils.isAtAll(msg) || MessageUtils.isAtGroupRole(msg);
                } else if (type == ConvSpecialMsgType.SPECIAL_TYPE) {
                    return MessageUtils.isSpecialTypeMessage(msg);
                } else if (type == ConvSpecialMsgType.RED_PACKET) {
                    return MessageUtils.isRedPacket(msg);
                }
                // Any other special type is never matched.
                return false;
            }
        });
        // The IM client's plug-in that puts the uploaded media of a rich-text message into its text.
        IMEngine.registerPlugin(new RichTextMediaReplacePlugin());
        CategoryOrgManager.getInstance().init();
        IMEngine.getIMService(ConversationService.class).setConvTitleModifyCallback(new IConvTitleModifyCallback() {
            @Override
            public boolean onAllowAliasTitle(Conversation conversation) {
                return ConversationUtils.isAliasTitleAllowed(conversation);
            }
        });
        IMEngine.getIMService(ConversationService.class).setCreateConversationProxyCallback(new CreateConversationProxy());
        // The token provider delegates each request to getYodValue.
        IMEngine.getIMService(ConversationSafeService.class).setUmidTokenProvider(arg -> getYodValue(arg));

        // Category filters are registered one after another on the same CategoryServiceV2, after
        // the default filter.
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new DefaultCategoryFilter());
        // The friend manager is set up before the friend filter is added.
        CategoryFriendManager.INSTANCE.init();
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new FriendCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new OrgCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new BotCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new ChannelCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).addCategoryFilter(new ArchivedCategoryFilter());
        IMEngine.getIMService(CategoryServiceV2.class).setCategoryModeProvider(new CategoryModeProviderImpl());

        final SubConversationFilter filter = new SubConversationFilter() {
            // Read once when the filter is built, so a later change to the switch takes effect
            // only when setupServices runs again.
            public boolean filterAigcSubConv = ChatFeatureSwitches.isSubConversationFilterEnabled();
            @Override
            public boolean shouldFilter(Conversation subConv) {
                return filterAigcSubConv && ConversationUtils.isHiddenSubConversation(subConv);
            }
        };
        SubConversationUtils.setSubConversationFilter(filter);
        // Started last, after every handler, callback and filter above is installed.
        ImBootstrap.INSTANCE.start();
    }

    @Override
    public List<FloatWindowObject> getFloatWindowsOf(DingtalkConversation conversation) {
        // A null conversation yields null, not an empty list.
        if (conversation == null) {
            return null;
        }
        // A live conversation is preferred. Without it, the float windows are parsed from the
        // stored extension.
        Conversation c = conversation.mConversation;
        if (c != null) {
            return getFloatWindows(c);
        }
        return FloatWindowParser.parse(conversation.mExtension);
    }

    /**
     * With a null activity nothing happens. The screen is opened with startActivity, not for a
     * result, so the flag set below is the only request made about how the result gets back.
     */
    @Override
    public void navToAvatarSetting(Activity activity, String avatarS, boolean showEnterpriseIcon, String enterpriseName, String enterpriseIconS) {
        if (activity != null) {
            Intent intent = new Intent(activity, AvatarSettingActivity.class);
            intent.putExtra("use_enterprise_icon", showEnterpriseIcon);
            intent.putExtra("enterprise_name", enterpriseName);
            intent.putExtra("enterprise_icon", enterpriseIconS);
            intent.putExtra("avatar", avatarS);
            intent.putExtra("send_result_by_broadcast", true);
            activity.startActivity(intent);
        }
    }

    /**
     * The tab manager step runs only if at least one of the two switches is on. The emotion step
     * always runs.
     */
    @Override
    public void loginSuccess(Application app) {
        Logger.e("IMInterfaceImpl", "loginSuccess");

        EmotionPackageMgr.getInstance().init();
        if (FeatureSwitches2.isWukongTabInitOnLoginEnabled() || FeatureSwitches2.isWukongTabSyncOnLoginEnabled()) {
            WukongTabManager.getInstance().loadTabs();
        }
    }

    /**
     * The listener is not checked here. It is wrapped through the event butler with the activity
     * before being handed on. The corp-id variant below instead requires both activity and
     * listener and passes the listener as is.
     */
    @Override
    public void getCidByChatId(final Activity activity, long chatId, String corpId, final ApiEventListener apiEventListener) {
        ImServiceLocator.getInstance().getConversationRpc().getCidByChatId(
                chatId,
                corpId,
                ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(apiEventListener, ApiEventListener.class, activity));
    }

    @Override
    public void getCidByCorpIdAndChatId(final Activity activity, String corpId, String chatId, final ApiEventListener<String> apiEventListener) {
        if (activity == null || apiEventListener == null) {
            Logger.e("IMInterfaceImpl", "getCidByCorpIdAndChatId() error, activity is null or listener is null.");
            return;
        }
        ImServiceLocator.getInstance().getConversationRpc().getCidByCorpIdAndChatId(corpId, chatId, apiEventListener);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null weexId matches an item whose appId is
     * null.
     */
    @Override
    public boolean isDingKitApp(String weexId) {
        List<DingKitItemObject> dingKitItemObjectList =
                DingKitManager.getInstance().getItems();

        if (CollectionUtils5.isEmpty(dingKitItemObjectList)) {
            return false;
        }
        for (DingKitItemObject dingKitItemObject: dingKitItemObjectList) {
            if(TextUtils.equals(dingKitItemObject.appId,weexId)){
                return true;
            }
        }
        return false;
    }

    /**
     * apiEventListener must not be null: an empty conversation id is answered with FALSE through
     * it, not with an exception.
     */
    @Override
    public void sendConversationAction(int type, String conversationId, String corpId, Map<String, String> firstAtUids, Map<String, String> atPhoneNumberInfo, ApiEventListener<Boolean> apiEventListener) {
        if (TextUtils.isEmpty(conversationId)) {
            apiEventListener.onDataReceived(Boolean.FALSE);
            return;
        }
        ContactManager.getInstance().sendConversationAction(type, conversationId, corpId, firstAtUids, atPhoneNumberInfo, apiEventListener);
    }

    /** Whether the message may still be edited (its own text, not recalled, in time). */
    static boolean checkMessage(IMInterfaceImpl impl, Message message) {
        return message != null && MessageUtils.isEditable(message);
    }

    /**
     * Checks run in a fixed order, each with its own code: no callback only logs, then a bad
     * message id gives "1", then an empty conversation id gives "0". After the fetch, a missing
     * message gives "2" and a non-editable one gives "6". Fetch errors are passed on with their
     * own code and text.
     */
    @Override
    public void editSendMessage(String conversationId, long messageId, String content, final Callback<Void> callback) {
        if (callback == null) {
            Logger.e("IMInterfaceImpl", "editSendMessage no callback");
            return;
        }
        if (messageId <= 0) {
            callback.onException("1", "invalid mid");
            return;
        }
        if (TextUtils.isEmpty(conversationId)) {
            callback.onException("0", "invalid cid");
            return;
        }
        fetchMessage(conversationId, messageId, new ApiEventListener<Message>() {
            @Override
            public void onDataReceived(Message message) {
                if (message == null) {
                    callback.onException("2", "msg not found");
                    return;
                }
                if (!IMInterfaceImpl.checkMessage(IMInterfaceImpl.this, message)) {
                    callback.onException("6", "msg not editable");
                    return;
                }
                MessageEditor.editMessage(message, content, callback);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                callback.onException(errorCode, errorMsg);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * Unlike editSendMessage, the ids are not checked here. Whatever fetchMessage returns, null
     * included, goes straight to checkMessage, and its result is reported as success.
     */
    @Override
    public void isMessageEditable(String conversationId, long messageId, final Callback<Boolean> callback) {
        if (callback == null) {
            Logger.e("IMInterfaceImpl", "isMessageEditable no callback");
            return;
        }
        fetchMessage(conversationId, messageId, new ApiEventListener<Message>() {
            @Override
            public void onDataReceived(Message message) {
                callback.onSuccess(IMInterfaceImpl.checkMessage(IMInterfaceImpl.this, message));
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                callback.onException(errorCode, errorMsg);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    @Override
    public void navToChatListDetailFromTopicMsg(final Activity activity, final String conversationId, final Message message, final List<Message> messages, final String title) {
        if (activity == null || message == null || messages == null || messages.isEmpty()) {
            AppLogger.f("im", "IMInterfaceImpl", "[navToChatListDetailFromTopicMsg]some params are null");
            return;
        }
        Callback<Conversation> callback = ApiListenerProxies.wrap(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    AppLogger.f("im", "IMInterfaceImpl", "[navToChatListDetailFromTopicMsg]conversation is null");
                    return;
                }
                // Computed from the whole list once the conversation is loaded, before navigating.
                // The attachment variant uses the same extra.
                final long timeStamp = MessageBatchProcessor.getInstance().putMessages(messages);
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/conversation/chat_list_detail.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // The same message is used for both parts of the key.
                        MessageTimeKey messageTimeKey = new MessageTimeKey(message, message);
                        long messageTime = MessageBatchProcessor.getInstance().putTimeKey(messageTimeKey);
                        List<String> messageChain = new ArrayList<String>();
                        messageChain.add(String.valueOf(message.messageId()));
                        intent.putExtra("title", title);
                        intent.putExtra("intent_key_chat_list_message_model_time_stamp", messageTime);
                        intent.putExtra("intent_key_time_stamp", timeStamp);
                        ConversationIntentHelper.putConversation(intent, conversation);
                        // The cast picks the putExtra(String, Serializable) overload, because List
                        // alone is not Serializable. The chain always holds just this one message
                        // id.
                        intent.putExtra("intent_key_message_chain", (ArrayList) messageChain);
                        return intent;
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.f("im", "IMInterfaceImpl", StringUtils.concat("[navToChatListDetailFromTopicMsg]getConversation failed, code:", code, ", reason:", reason));
            }

            @Override
            public void onProgress(Conversation object, int progress) {

            }
        }, Callback.class, activity);
        ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
        conversationService.getConversation(callback, conversationId);
    }

    /**
     * Returns null when the switch is off, so callers must handle a null result.
     */
    @Override
    public IChatUsageStatistics getChatUsageStatistics() {
        if (FeatureSwitches2.isChatUsageStatisticsEnabled()) {
            return ChatUsageStatisticsManager.getInstance();
        }
        return null;
    }

    /**
     * Fragments of any other type are ignored without notice.
     */
    @Override
    public void setSessionListScrollListener(Fragment fragment, OnListScrollListener onListScrollListener) {
        if (fragment instanceof SessionFragmentImplV4) {
            ((SessionFragmentImplV4) fragment).setOnListScrollListener(onListScrollListener);
        }
    }

    /**
     * Bad input returns without logging. Unlike the topic variant, it adds no message chain or
     * per-message time extras.
     */
    @Override
    public void navToChatListDetailFromDingAttachment(Activity activity, final String cid, final List<Message> messages, final String title) {
        if (activity == null || TextUtils.isEmpty(cid) || messages == null || messages.isEmpty()) {
            return;
        }
        Callback<Conversation> callback = ApiListenerProxies.wrap(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    AppLogger.f("im", "IMInterfaceImpl", "[nav2ChatListDetailFromDingAttachment]conversation is null");
                    return;
                }
                final long timeStamp = MessageBatchProcessor.getInstance().putMessages(messages);
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                        .to("https://qr.app.example/conversation/chat_list_detail.html", new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("title", title);
                                intent.putExtra("intent_key_time_stamp", timeStamp);
                                ConversationIntentHelper.putConversation(intent, conversation);
                                return intent;
                            }
                        });
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.f("im", "IMInterfaceImpl", StringUtils.concat("[nav2ChatListDetailFromDingAttachment]getConversation failed, code:", code, ", reason:", reason));
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, Callback.class, activity);
        ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
        conversationService.getConversation(callback, cid);
    }

    /**
     * A null activity, empty cid or non-positive msgId returns without logging. A missing message
     * only logs, and nothing opens.
     */
    @Override
    public void navToChatListDetailPage(final Activity activity, final String cid, final long msgId) {
        if (activity == null || TextUtils.isEmpty(cid) || msgId <= 0) {
            return;
        }
        fetchMessage(cid, msgId, new ApiEventListener<Message>() {
            @Override
            public void onDataReceived(Message message) {
                if (message == null) {
                    Logger.e("IMInterfaceImpl", "navToChatListDetailPage getMessageById==null");
                    return;
                }
                ChatNavigator2.openChatAtMessage(activity, message);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.g("IMInterfaceImpl", "sendMsgClickInteraction getMessageById fail " +
                        "code=", code, ",reason=", reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * Only the activity and videoId are checked. Size and path are passed on unchecked.
     */
    @Override
    public void playVideo(Activity activity, String videoId, long videoSize, String videoPath, Bundle bundle) {
        if (activity == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        VideoPlayInfo.Builder videoPlayInfo = new VideoPlayInfo.Builder();
        videoPlayInfo.setVideoId(videoId);
        videoPlayInfo.setVideoSize(videoSize);
        videoPlayInfo.setVideoPath(videoPath);
        videoPlayInfo.setSource(1);
        VideoLinkBuilder.play(activity, videoPlayInfo.build(), null);
    }

    public final void clearConversation(@NonNull final Activity activity,
                                   @NonNull final Conversation conversation, final Callback<Void> userCallback) {
        // Stops here when the pre-clear check does not pass
        if (!ConfigDefaults.checkParams(userCallback, false, activity, conversation)) {
            return;
        }
        // The dialog is not cancelable, so it stays up until clear() reports back. It is shown
        // only when DensityUtils.isActivityAlive(activity) passes, which is why both callbacks test isShowing()
        // before dismissing.
        final DDProgressDialog progressDialog = new DDProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.conversation_clearing));
        progressDialog.setCancelable(false);
        if (DensityUtils.isActivityAlive(activity)) {
            progressDialog.show();
        }
        // Both outcomes dismiss the dialog first and then notify userCallback, which may be null
        // and is then skipped.
        conversation.clear(new Callback<Void>() {
            @Override
            public void onSuccess(Void element) {
                // Runs before the dialog is dismissed and before userCallback is told of success.
                DingReceiverMarkHelper.onConversationConsumed(conversation);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (userCallback != null) {
                    userCallback.onSuccess(element);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (userCallback != null) {
                    userCallback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }

    /** The IM databases and link recognizers, which must be known before any IM page opens. */
    private void initModules() {
        init(AppContextHolder.getInstance().getApplication());
    }

    @Override
    public void onApplicationCreate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-458273359")) {
            surgeon.surgeon$dispatch("-458273359", new Object[]{this});
            return;
        }
        // The base class setup runs before any IM-specific step below.
        super.onApplicationCreate();

        // init
        Logger.log("IMInterfaceImpl", "onApplicationCreate");
        // The message manager is initialized before modules, loaders and listeners are set up,
        // which keeps that order for anything they start.
        ImMessageManager.getInstance().initialize();
        initModules();
        ImInitManager.getInstance().init();
        ImModuleLoader.getInstance().load();
        MutualTranslateExtensionChangeManager.INSTANCE.registerMessageListener();
        ImStartupRegistry.instance.register();
        DarkThemeManager.getInstance().init();
        AiAutoTranslateLanguageConfigManager.INSTANCE.loadConfigIfNeeded();
        EduClassInfoManager.init();
        ImConfigPreloader.instance.preload();
        ImStartupMonitor.instance.start();
        ImCacheWarmer.instance.warmUp();
        EfficiencyToolsTotalSwitchProvider.INSTANCE.warmUp();
    }

    /** Hands the channel organisation's authorization result on, for a live page only. */
    private void authorizeChannelOrg(Activity activity, int result, String corpId) {
        Logger.info("IMInterfaceImpl", "authorizeChannelOrg result=", result, ", corpId=", corpId);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        onChannelAuthResult(activity, result, corpId);
    }

    @Override
    public void handleOrgAuthResult(Activity activity, String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-802015162")) {
            surgeon.surgeon$dispatch("-802015162", new Object[]{this, activity, text});
            return;
        }
        // A null payload is ignored without calling authorizeChannelOrg.
        if (text == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(text);
            String corpId = jsonObject.optString("corpId");
            // A missing "result" becomes -1, and a missing "corpId" becomes an empty string from
            // optString. Both still reach authorizeChannelOrg.
            int result = jsonObject.optInt("result", -1);
            authorizeChannelOrg(activity, result, corpId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkMemoryMessage(String conversationId, long serverId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1392945924")) {
            return (boolean) surgeon.surgeon$dispatch("-1392945924", new Object[]{this, conversationId, serverId});
        }
        // Checks only the copy held in memory; a message not loaded there reaches MessageChecks as
        // whatever getMessageFromMemory returns.
        return MessageChecks.check(IMEngine.getIMService(MessageService.class)
                .getMessageFromMemory(conversationId, serverId),
                null);
    }

    /**
     * Returns a new list that is never null. It keeps input order and holds only messages whose
     * view type is Image or EncryptImage. Null messages and messages without content are skipped.
     */
    public final List<Message> filterImageMessages(List<Message> messages) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "258254061")) {
            return (List<Message>) surgeon.surgeon$dispatch("258254061", new Object[]{this, messages});
        }
        if (ListUtils.isEmpty(messages)) {
            return new ArrayList<>();
        }
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message != null) {
                MessageContent content = message.messageContent();
                if (content != null) {
                    ChatDetailViewType viewType = getDetailViewType(message, content.type());
                    if (viewType == ChatDetailViewType.Image || viewType == ChatDetailViewType.EncryptImage) {
                        result.add(message);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void buildMessageAsync(String oid, long startTs, long endTs, List<UserProfileObject> contacts, int purposeType, Callback<Message> cb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "249610925")) {
            surgeon.surgeon$dispatch("249610925", new Object[]{this, oid, startTs, endTs, contacts, purposeType, cb});
            return;
        }

        // Codes 0 to 9 map to build purposes. Any other value returns without building anything
        // and without calling cb. The mapping is not the same as buildMessage: 9 exists only here,
        // and 10 to 12 exist only there.
        switch (purposeType) {
            case 0:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.addMembers, cb);
                break;
            case 1:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.removeMembers, cb);
                break;
            case 2:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.createEnterprise, cb);
                break;
            case 3:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.create, cb);
                break;
            case 4:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.quit, cb);
                break;
            case 5:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.titleChange, cb);
                break;
            case 6:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.transmitConversation, cb);
                break;
            case 7:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.addGroupAvatar, cb);
                break;
            case 8:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.removeGroupAvatar, cb);
                break;
            case 9:
                ConversationTools.getInstance().buildMessageAsync(oid, startTs, endTs, contacts, ConversationTools.BuildPurpose.changeGroupAvatar, cb);
                break;
        }
    }

    @Override
    public Pair<String, String> translateMessage(Activity activity, Message message, String conversaionId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "920322112")) {
            return (Pair<String, String>) surgeon.surgeon$dispatch("920322112", new Object[]{this, activity, message, conversaionId});
        }

        // A null TranslateResult means no translation is available and the caller gets null.
        // Otherwise its two parts are copied into an Android Pair.
        TranslateResult trans = MessageTranslator.translate(null, activity, message, conversaionId);
        if (trans != null) {
            return new Pair<>(trans.first, trans.second);
        }
        return null;
    }

    @Override
    public boolean isEntryAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-267651541")) {
            return (boolean) surgeon.surgeon$dispatch("-267651541", new Object[]{this});
        }
        // Realm users are gated by their own switch. In both cases an entry must also be present.
        if (UserRealmInterface.getInstance().isRealmUser()) {
            return FeatureSwitches2.isRealmEntryEnabled() && ImEntryManager.getInstance()
                    .getEntry() != null;
        }
        return FeatureSwitches2.isEntryEnabled() && ImEntryManager.getInstance()
                .getEntry() != null;
    }

    @Override
    public void getCidByOpenConversationId(@Nullable String openConversationId, @Nullable ApiEventListener<String> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-902321635")) {
            surgeon.surgeon$dispatch("-902321635", new Object[]{this, openConversationId, listener});
            return;
        }
        // Without a listener no result can be delivered, so no request is made.
        if (listener == null) {
            return;
        }
        // An empty or null id is reported to the listener as "101002"/"PARAMETER_ERR" without any
        // RPC.
        if (TextUtils.isEmpty(openConversationId)) {
            ApiListenerUtils.notifyException(listener, "101002", "PARAMETER_ERR");
            return;
        }
        ImServiceLocator.getInstance().getConversationRpc().getCidByOpenConversationId(openConversationId, listener);
    }

    @Override
    public Message buildMessage(List<UserProfileObject> contactObjs, int purposeType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "545014034")) {
            return (Message) surgeon.surgeon$dispatch("545014034", new Object[]{this, contactObjs, purposeType});
        }

        Message message = null;
        // Codes 0 to 8 and 10 to 12 map to build purposes. 9 and any other value return null. The
        // code set differs from buildMessageAsync.
        switch (purposeType) {
            case 0:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.addMembers);
                break;
            case 1:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.removeMembers);
                break;
            case 2:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.createEnterprise);
                break;
            case 3:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.create);
                break;
            case 4:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.quit);
                break;
            case 5:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.titleChange);
                break;
            case 6:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.transmitConversation);
                break;
            case 7:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.addGroupAvatar);
                break;
            case 8:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.removeGroupAvatar);
                break;
            case 10:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.createV2);
                break;
            case 11:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.createInternal);
                break;
            case 12:
                message = ConversationTools.getInstance().buildMessage(contactObjs, ConversationTools.BuildPurpose.quitV2);
                break;
        }

        return message;
    }

    /** Clears the conversation's messages once the user confirmed (see ClearConfirmListener). */
    static void clearMessages(IMInterfaceImpl impl, Activity activity, String cid, Callback<Void> callback) {
        impl.clearConversation(activity, cid, callback);
    }

    /** Removes the messages of the conversation and tells the open pages to reload it. */
    static void clearConversationInternal(IMInterfaceImpl impl, Activity activity, final Conversation conversation, final Callback<Void> callback) {
        conversation.clear(new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                Intent intent = new Intent("intent_action_im_conversation_cleared");
                intent.putExtra("conversation_id", conversation.conversationId());
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication()).sendBroadcast(intent);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }

    public final void clearConversation(final Activity activity, final String cid, final Callback<Void> finalCb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1574996455")) {
            surgeon.surgeon$dispatch("1574996455", new Object[]{this, activity, cid, finalCb});
            return;
        }
        // Returns at once when checkParams rejects the activity, cid or callback.
        if (!ConfigDefaults.checkParams(finalCb, false, activity, cid)) {
            return;
        }
        IMEngine.getIMService(ConversationService.class)
                .getConversation(new Callback<Conversation>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onProgress(Conversation object, int progress) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1425718784")) {
                            surgeon.surgeon$dispatch("-1425718784", new Object[]{this, object, progress});
                        }
                    }

                    @Override
                    public void onSuccess(Conversation data) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "445129247")) {
                            surgeon.surgeon$dispatch("445129247", new Object[]{this, data});
                            return;
                        }
                        if (data != null) {
                            IMInterfaceImpl.clearConversationInternal(IMInterfaceImpl.this, activity, data, finalCb);
                        } else {
                            Logger.log("IMInterfaceImpl", "can't clear conversation due to conversation is null, cid=" + cid);
                            if (finalCb != null) {
                                finalCb.onException("400", "conversation not exist");
                            }
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "945720275")) {
                            surgeon.surgeon$dispatch("945720275", new Object[]{this, code, reason});
                            return;
                        }
                        // Lookup failures are passed on to finalCb with the original code and
                        // reason.
                        Logger.warnAll("IMInterfaceImpl", "can't clear conversation exception, code=", code, ", reason=", reason, ", cid=", cid);
                        if (finalCb != null) {
                            finalCb.onException(code, reason);
                        }
                    }
                }, cid);
    }

    @Override
    public void onUserLogout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-734456072")) {
            surgeon.surgeon$dispatch("-734456072", new Object[]{this});
            return;
        }
        // The message manager is torn down before the caches it may hold are cleared. User data is
        // reset last.
        ImMessageManager.getInstance().destroy2();
        ImCacheManager.getInstance().clearCache();
        ImSessionCache.clear();
        // Cleaning local data depends on a switch, while the in-memory caches are cleared on every
        // logout.
        if (FeatureSwitches2.isLogoutCleanEnabled()) {
            ImLocalDataCleaner.clean();
        }
        ImUserDataManager.getInstance().reset();
    }

    @Override
    public void openMemberPicker(Activity activity, String conversationId, Bundle initBundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-448301532")) {
            surgeon.surgeon$dispatch("-448301532", new Object[]{this, activity, conversationId, initBundle});
            return;
        }
        Bundle bundle = new Bundle();
        // The id is put first, so a "conversation_id" inside initBundle overrides the argument.
        bundle.putString("conversation_id", conversationId);
        if (initBundle != null) {
            bundle.putAll(initBundle);
        }
        ChatNavigator2.openMemberPicker(activity, bundle);
    }

    @Override
    public void openConversation(Context context, String conversationId, Callback<Void> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1378834084")) {
            surgeon.surgeon$dispatch("1378834084", new Object[]{this, context, conversationId, result});
            return;
        }
        // Navigation happens only when checkParams accepts the context, id and callback.
        if (!ConfigDefaults.checkParams(result, false, context, conversationId)) {
            return;
        }
        ChatNavigator2.openConversation(context, conversationId, result);
    }

    @Override
    public VideoRecordResult parseVideoRecordResult(Bundle data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2129923565")) {
            return (VideoRecordResult) surgeon.surgeon$dispatch("2129923565", new Object[]{this, data});
        }
        // A null Bundle gives an empty result, never null.
        VideoRecordResult result = new VideoRecordResult();
        if (data == null) {
            return result;
        }
        // The new and old recorder return different key names.
        if (FeatureSwitches2.isNewVideoRecordEnabled()) {
            result.videoPath = data.getString("videoURL");
            result.coverPath = data.getString("coverImage");
            result.width = data.getInt("width", 0);
            result.height = data.getInt("height", 0);
            // The new "duration" value is multiplied by 1000 to match the unit of the old
            // "videoDuration" key, which is used as-is. For example, 12 becomes 12000.
            result.duration = data.getInt("duration", 0) * 1000;
        } else {
            result.videoPath = data.getString("tempVideoPath");
            result.coverPath = data.getString("tempCoverPath");
            // Bundle.getInt returns 0 for a missing key, the same default that the new branch
            // states explicitly.
            result.width = data.getInt("videoWidth");
            result.height = data.getInt("videoHeight");
            result.duration = data.getInt("videoDuration");
        }
        return result;
    }

    public final IVideoEncoder createVideoEncoder(String videoPath, Message message, ApiEventListener<String> apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1564295531")) {
            return (IVideoEncoder) surgeon.surgeon$dispatch("1564295531", new Object[]{this, videoPath, message, apiEventListener});
        }

        // The factory may give no encoder. DefaultVideoEncoder is then used, so the caller always
        // gets an encoder.
        IVideoEncoder videoEncoder = VideoEncoderFactory.create(videoPath, apiEventListener, "im");
        if (videoEncoder == null) {
            videoEncoder = new DefaultVideoEncoder(videoPath, message, apiEventListener);
        }

        // Both encoder paths get the same encode controller before being returned.
        videoEncoder.setVideoEncodeController(VideoEncodeControllerProvider.get());
        return videoEncoder;
    }

    @Override
    public void getConversationMembersInfo(String conversationId, Bundle bundle, Callback<ConversationMembersInfo> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1533030110")) {
            surgeon.surgeon$dispatch("-1533030110", new Object[]{this, conversationId, bundle, callback});
            return;
        }
        new ConversationMembersRequest(conversationId, callback, bundle).execute();
    }

    @Override
    public void sendVideoMessage(Context context, String videoFilePath, String videoCoverPath, String conversationId, boolean needSpaceFile, Bundle bizData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "612034061")) {
            surgeon.surgeon$dispatch("612034061", new Object[]{this, context, videoFilePath, videoCoverPath, conversationId, needSpaceFile, bizData});
            return;
        }
        // An invalid context or an empty video path drops the send without any feedback. The cover
        // path may be empty and is passed on as given.
        if (context != null && DensityUtils.isValidContext(context)) {
            if (TextUtils.isEmpty(videoFilePath)) {
                return;
            }
            VideoLinkBuilder.sendVideo(context, videoFilePath, videoCoverPath, conversationId, needSpaceFile, bizData);
        }
    }

    @Override
    public void openMemberPickerWithTitle(Activity activity, String conversationId, String title, String buttonText, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1652000624")) {
            surgeon.surgeon$dispatch("-1652000624", new Object[]{this, activity, conversationId, title, buttonText, bundle});
            return;
        }
        // A caller-supplied bundle is changed in place, and its own title and button keys are
        // overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("key_pick_member_btn_txt", buttonText);
        bundle.putString("key_pick_member_title", title);
        // The bundle is merged after "conversation_id" is set, so a conversation id inside it wins
        // over conversationId.
        openMemberPicker(activity, conversationId, bundle);
    }

    @Override
    public boolean enableDingKitMoreConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1289097302")) {
            return (boolean) surgeon.surgeon$dispatch("1289097302", new Object[]{this});
        }

        // Every path requires this switch, for realm and normal users alike.
        boolean enableNuWaHomeMiniSite = FeatureSwitches.isNuWaHomeMiniSiteEnabled();
        // The realm rules apply only to realm users whose realm is not disabled. Everyone else
        // takes the normal path below.
        boolean checkRealm = UserRealmInterface.getInstance().isRealmUser()
                && !ContactInterface.getInstance().isRealmDisabled(false);
        if (checkRealm) {
            // The config defaults to true, so the realm check passes unless it is turned off.
            boolean enable = GaeaConfigInterface.getInstance()
                    .getBooleanConfig("general", "enable_im_realm_dingkit_mini_site_config_android_v2", true, true);
            Logger.logAll("IMInterfaceImpl", "enableDingKitMoreConfig, check for realm user enable: ", enable,
                    ", enableNuWaHomeMiniSite: ", enableNuWaHomeMiniSite);
            if (FeatureSwitches2.isRealmMiniAppCheckEnabled()) {
                ConfigReader configReader = ConfigReader.instance;
                boolean showMiniRecent = configReader
                        .getBoolean("im_is_show_recent_mini_app", false);
                boolean showMoreMiniRecent = configReader
                        .getBoolean("im_realm_has_valid_top_group_entries", false);
                // When this check is on, at least one of the two recent flags must also be set.
                // For example, config true with showMiniRecent false and showMoreMiniRecent true
                // keeps enable true.
                enable = enable && (showMiniRecent || showMoreMiniRecent);
                Logger.logAll("IMInterfaceImpl", "enableDingKitMoreConfig, check for realm user enable: ", enable,
                        ", enableNuWaHomeMiniSite: ", enableNuWaHomeMiniSite,
                        ", showMiniRecent: ", showMiniRecent,
                        ", showMoreMiniRecent: ", showMoreMiniRecent);
            }
            return enable && enableNuWaHomeMiniSite;
        }
        Logger.logAll("IMInterfaceImpl", "enableDingKitMoreConfig, check for normal user, enableNuWaHomeMiniSite: ", enableNuWaHomeMiniSite);
        return enableNuWaHomeMiniSite;
    }

    @Override
    public MessageContent buildEncryptMessageContent(Message outputMessage, SpaceDo spacedo, CryptionDo cryptionDo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1405812178")) {
            return (MessageContent) surgeon.surgeon$dispatch("1405812178", new Object[]{this, outputMessage, spacedo, cryptionDo});
        }
        // Any null argument gives null instead of content.
        if (outputMessage != null && spacedo != null && cryptionDo != null) {
            Map<String, String> map = new HashMap<>();
            // Only status 0 adds the encryption fields and the file size. Any other status sends
            // just the four space file fields.
            if (cryptionDo.status == 0) {
                map.put("isEncrypt", "1");
                map.put("oid", Long.toString(cryptionDo.orgId));
                map.put("appId", cryptionDo.appId);
                map.put("priority", cryptionDo.priority);
                map.put("f_size", Long.toString(spacedo.fileSize));
            }
            map.put("s_id", spacedo.spaceId);
            map.put("f_id", spacedo.fileId);
            map.put("f_type", spacedo.fileType);
            map.put("f_name", spacedo.fileName);
            return IMEngine.getIMService(MessageBuilder.class).buildEncryptMessageContent(outputMessage, map);
        }
        return null;
    }

    @Override
    @Deprecated
    public void setEfficientModeEnabled(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "185275344")) {
            surgeon.surgeon$dispatch("185275344", new Object[]{this, enable});
            return;
        }
        // The new value is stored before the change is announced, so anything notified reads the
        // updated state.
        EfficientModeChecker.setEnabled(enable);
        EfficientModeChecker.notifyEnabledChanged(enable);
    }

    @Override
    public void createConversationWithCheck(Activity activity, List<UserIdentityObject> uidList, final CreateCheckListener callback) {
        // An empty list, or any null argument, returns silently without notifying the callback, so
        // callers get no signal for rejected input.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-490277305")) {            $surgeonFlag.surgeon$dispatch("-490277305",new Object[]{this,activity,uidList,callback});            return;        }if(activity == null || uidList == null || uidList.isEmpty() || callback == null){
            return;
        }

        // A new helper is built per call; the listener must be set before create() so the check
        // result has somewhere to go.
        ConversationCreateHelper conversationCreateHelper = new ConversationCreateHelper(activity);
        conversationCreateHelper.setCreateCheckListener(callback);
        conversationCreateHelper.create(uidList);
    }

    @Override
    public Map<String, String> encryptParams(String deviceId, Map<String, String> request) {
        // Either argument being null returns null rather than the map, so callers must handle a
        // null result.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"525891127")) {            return (Map<String, String> )$surgeonFlag.surgeon$dispatch("525891127",new Object[]{this,deviceId,request});        }if (request == null || deviceId == null) {
            return null;
        }

        //对每一项进行加密
        Iterator<Map.Entry<String, String>> iterator = request.entrySet().iterator();
        // Values are replaced in the same map that is returned, so the caller's map is changed in
        // place. Null values are skipped and stay null.
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            if (entry.getValue() != null) {
                String value = entry.getValue();
                try {
                    request.put(key, CryptoManager.getInstance().encrypt(deviceId, value));
                } catch (Throwable e) {
                    e.printStackTrace();
                    AppLogger.reportError("crypto", "interface encrypt", e.getMessage());
                }
            }
        }

        return request;
    }

    @Override
    public SessionFragment createSessionFragment(Bundle args) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1663925396")) {
            return (SessionFragment) iSurgeon.surgeon$dispatch("1663925396", new Object[]{this, args});
        }
        SessionFragment sessionFragment;
        // A home session needs all three: the feature switch, a non-null args bundle, and
        // "is_home_session" set to true. A missing key counts as false.
        boolean isHomeSession = FeatureSwitches2.isHomeSessionSupported() && args != null && args.getBoolean("is_home_session", false);
        if (isHomeSession) {
            sessionFragment = EfficientModeChecker.newHomeSessionFragment(false);
        } else {
            sessionFragment = EfficientModeChecker.newSessionFragment();
        }
        // args is attached even when it is null.
        sessionFragment.setArguments(args);
        return sessionFragment;
    }

    @Nullable
    @Override
    public VoiceTranscriberInterface getVoiceTranscriber() {
        // Returns null when Opus is unsupported, so callers must null-check before using the
        // transcriber.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"1698322446")) {            return (VoiceTranscriberInterface)$surgeonFlag.surgeon$dispatch("1698322446",new Object[]{this});        }if (!OpusTool.isOpusSupported()) {
            return null;
        }
        return VoiceTranscriberFactory.createDefault();
    }

    @Override
    public boolean isVoiceTranslating(Context context, Message message) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-2001864142")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-2001864142", new Object[]{this, context, message});
        }
        // Translation state lives on the chat activity, so any other context answers false.
        if (!(context instanceof ChatMsgBaseActivity)) {
            return false;
        }
        VoiceTranslateManager.TranslateInfo translateInfo = ((ChatMsgBaseActivity) context).getVoiceTranslateManager().getTranslateInfo(message);
        // Only status 2 counts; a message with no translate info also answers false.
        return translateInfo != null && translateInfo.status == 2;
    }

    /**
     * Registers default-emotion support; every callback method below forwards to
     * DefaultEmotionHelper.
     */
    public final void registerDynamicDefaultEmotion() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1010255082")) {
            $surgeonFlag.surgeon$dispatch("1010255082", new Object[]{this});
            return;
        }
        // The helper is initialized before the callback that forwards to it is registered.
        DefaultEmotionHelper.getInstance().init();
        // 默认表情的动态资源由 DefaultEmotionHelper 提供
        DynamicDefaultManager.getInstance().setCallback(new IDynamicDefaultCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public EmotionItem2 getDefaultWwTabModel() {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "715011344")) {
                    return (EmotionItem2) $surgeonFlag.surgeon$dispatch("715011344", new Object[]{this});
                }
                return EmotionUtils.getDefaultWwTabModel();
            }

            @Override
            public String getEmotionDefaultSkinNameByName(String name) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-809162899")) {
                    return (String) $surgeonFlag.surgeon$dispatch("-809162899", new Object[]{this, name});
                }
                return DefaultEmotionHelper.getInstance().resolveEmotionName(name);
            }

            @Override
            public List<EmotionIdentifier> getEmotionIdentifierList() {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "87786680")) {
                    return (List<EmotionIdentifier>) $surgeonFlag.surgeon$dispatch("87786680", new Object[]{this});
                }
                return DefaultEmotionHelper.getInstance().toIdentifierList(DefaultEmotionHelper.getInstance().getEmotionNameList());
            }

            @Override
            public EmotionGridView.EmotionUIModel getEmotionUIModelByName(String name) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "459640573")) {
                    return (EmotionGridView.EmotionUIModel) $surgeonFlag.surgeon$dispatch("459640573", new Object[]{this, name});
                }
                return DefaultEmotionHelper.getInstance().matchUIModel(name);
            }

            @Override
            public SpannableString handleEmotions(Context context, CharSequence text, float size, boolean useDynamic,
                    boolean useSkin) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1647206345")) {
                    return (SpannableString) $surgeonFlag.surgeon$dispatch("1647206345",
                            new Object[]{this, context, text, size, useDynamic, useSkin});
                }
                return DefaultEmotionHelper.getInstance().handleEmotions(context, text, size, useDynamic, useSkin);
            }

            @Override
            public boolean isDynamicDefaultReady() {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1012541572")) {
                    return (Boolean) $surgeonFlag.surgeon$dispatch("-1012541572", new Object[]{this});
                }
                return DefaultEmotionHelper.getInstance().isServerEmojiReady();
            }

            @Override
            public void updateEmotionSkin(String name, String skinName) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "81894100")) {
                    $surgeonFlag.surgeon$dispatch("81894100", new Object[]{this, name, skinName});
                    return;
                }
                DefaultEmotionHelper.getInstance().updateEmotionSkin(name, skinName);
            }
        });
    }

    /**
     * Encodes the video again at half the frame size, reporting to the same listener; the new
     * encoder replaces the failed one under the same cache key, which starts it.
     */
    static void retryEncodeWithDowngrade(IMInterfaceImpl impl, String path, VideoEncodeCallback<String> listener, int cacheKey) {
        Logger.info("IMInterfaceImpl", "retryEncodeWithDowngrade ", path);
        IVideoEncoder encoder = impl.createVideoEncoder(path, null, listener);
        listener.setVideoEncoder(encoder);
        encoder.setScaleFactor(0.5d);
        VideoEncoderCache.getInstance().put(cacheKey, encoder);
    }

    @Override
    public void compressVideo(final String path, final Callback<String> callback, final double scaleFactor) {
        // An empty path returns without calling the callback at all.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"172100376")) {            $surgeonFlag.surgeon$dispatch("172100376",new Object[]{this,path,callback,scaleFactor});            return;        }if (TextUtils.isEmpty(path)) {
            return;
        }
        // The cache key is the path's hash, so a second call for the same path reuses the cached
        // encoder instead of creating one.
        final int cacheKey = path.hashCode();
        IVideoEncoder videoEncoder = VideoEncoderCache.getInstance().getEncoder(cacheKey);
        VideoEncodeCallback<String> tmpCallback = new VideoEncodeCallback<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Object data, int progress) {
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"96692668")) {                    $surgeonFlag.surgeon$dispatch("96692668",new Object[]{this,data,progress});                    return;                }if (callback != null) {
                    callback.onProgress((String) data, progress);
                }
            }

            @Override
            public void onException(String code, String reason) {
                // The cache entry is dropped first, so the retry or a later call does not pick up
                // the failed encoder.
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-360741929")) {                    $surgeonFlag.surgeon$dispatch("-360741929",new Object[]{this,code,reason});                    return;                }VideoEncoderCache.getInstance().remove(cacheKey);
                // If the encoder can downgrade, the retry reuses this same listener and key, and
                // the caller hears only the final outcome; otherwise the error goes straight to
                // the caller.
                if (getVideoEncoder() != null && getVideoEncoder().canDownGrade()) {
                    IMInterfaceImpl.retryEncodeWithDowngrade(IMInterfaceImpl.this, path, this, cacheKey);
                } else {
                    if (callback != null) {
                        callback.onException(code, reason);
                    }
                }
            }

            @Override
            public void onDataReceived(String result) {
                // The caller is told of success before the cache entry is removed.
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-230193193")) {                    $surgeonFlag.surgeon$dispatch("-230193193",new Object[]{this,result});                    return;                }if (callback != null) {
                    callback.onSuccess(result);
                }
                VideoEncoderCache.getInstance().remove(cacheKey);
            }
        };

        // A reused encoder only gets its listener replaced; the listener also needs the encoder
        // reference, which onException reads to decide on a retry.
        if (videoEncoder == null) {
            videoEncoder = createVideoEncoder(path, null, tmpCallback);
        } else {
            videoEncoder.setListener(tmpCallback);
        }
        tmpCallback.setVideoEncoder(videoEncoder);
        videoEncoder.setScaleFactor(scaleFactor);
        // The encoder is cached under the path hash until it either succeeds or fails.
        VideoEncoderCache.getInstance().put(cacheKey, videoEncoder);
    }

    @Override
    public void checkEduGroup(String conversationId, final Callback<Boolean> callback) {
        // An empty id answers false without a conversation lookup.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-1022535597")) {            $surgeonFlag.surgeon$dispatch("-1022535597",new Object[]{this,conversationId,callback});            return;        }if(TextUtils.isEmpty(conversationId)){
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        //判断是否是教育群
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String code, String reason) {
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"509385906")) {                    $surgeonFlag.surgeon$dispatch("509385906",new Object[]{this,code,reason});                    return;                }if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-1862053153")) {$surgeonFlag.surgeon$dispatch("-1862053153",new Object[]{this,conversation,progress});return;}                //do nothing
            }

            @Override
            public void onSuccess(Conversation conversation) {
                if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"-2075992386")) {                    $surgeonFlag.surgeon$dispatch("-2075992386",new Object[]{this,conversation});                    return;                }if (callback != null) {
                    callback.onSuccess(EduGroupUtils.isEduGroup(conversation));
                }
            }
        }, conversationId);

    }

    @Override
    public void openConversation(Context context, String conversationId, Bundle extras) {
        // extras are copied after conversation_id, so an extras entry with the key
        // "conversation_id" overrides the given id.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"903449878")) {            $surgeonFlag.surgeon$dispatch("903449878",new Object[]{this,context,conversationId,extras});            return;        }final Bundle params = new Bundle();
        params.putString("conversation_id", conversationId);
        if (extras != null) {
            params.putAll(extras);
        }
        ChatNavigator2.navigateToChat(context, params);
    }

    @Override
    public void playVideoPreview(Context context, String path, String title, String coverURI, String originTitle) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-864387404")) {            $surgeonFlag.surgeon$dispatch("-864387404", new Object[]{this, context, path, title, coverURI, originTitle});            return;        }
        // A null or invalid context returns silently, as does an empty path below.
        if (context == null || !DensityUtils.isContextValid(context)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        VideoPreviewPlayUtil.play(context, path, title, coverURI, originTitle);
    }

    @Override
    public void playVideoPreviewWithExtras(Context context, String path, String title, String coverURI, String coverSpaceId, Bundle extras) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "45539744")) {            $surgeonFlag.surgeon$dispatch("45539744", new Object[]{this, context, path, title, coverURI, coverSpaceId, extras});            return;        }
        // Same guards as playVideoPreview: invalid context or empty path does nothing.
        if (context == null || !DensityUtils.isContextValid(context)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        VideoPreviewPlayUtil.playWithExtras(context, path, title, coverURI, coverSpaceId, extras);

    }

    @Override
    public void showDraft(EmojiconTextView view, Conversation conversation) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "257241265")) {            $surgeonFlag.surgeon$dispatch("257241265", new Object[]{this, view, conversation});            return;        }
        if (view == null) {
            return;
        }
        // Each early return leaves the view's text untouched rather than clearing it.
        if (!ChatConversationUtils.shouldShowDraft(conversation)) {
            return;
        }
        DraftModel draftModel = ConversationNameProvider.getInstance().getDraft(conversation);
        if (draftModel == null || TextUtils.isEmpty(draftModel.getDraftText())) {
            return;
        }
        SpannableStringBuilder drafts = new SpannableStringBuilder();

        ForegroundColorSpan span = SessionResManager.getInstance().getDraftTipSpan(AppContextHolder.getInstance().getContext());
        String draft = ResourceUtils.getString(R.string.lst_msg_tip_draft);
        drafts.append(draft);
        // The tip colour covers only the tip label, 0 to its length; with
        // SPAN_EXCLUSIVE_EXCLUSIVE, text appended after it does not take on that colour.
        drafts.setSpan(span, 0, draft.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString text = SessionResManager.getInstance().buildDraftText(null, null, draftModel.getDraftText(), view.getTextSize(), view.getEmojiconSize(), draftModel.getAtUidMap(), draftModel.getAtRoleIdMap());
        // The draft body is appended only when non-empty, so at worst the view shows the tip label
        // alone.
        if (!TextUtils.isEmpty(text)) {
            drafts.append(text);
        }
        // The extra styling is applied to the whole text, tip label included, and only while this
        // switch is on.
        if (FeatureSwitch.isThirtyTwoFlagEnabled()) {
            NameUtils.applyStyle(drafts);
        }
        SpannableTextUtil.applyTo(view, drafts);
    }

    /** Opens the conversation list page (the IM home), noting where the request came from. */
    private void openSessionPage(Activity activity, String from, Bundle params) {
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("im_navigator_from", from);
        }
        navigateToConversation(activity, ConversationUtils.getConversationPageKey(), bundle, true);
    }

    @Override
    public void shareOrOpenConversations(Activity activity, List<String> conversationIdList, boolean isShareMode, Bundle params) {
        // params is required in both modes, and only an AppCompatActivity is accepted.
        if($surgeonFlag != null && InstrumentAPI.support($surgeonFlag,"873857572")) {            $surgeonFlag.surgeon$dispatch("873857572",new Object[]{this,activity,conversationIdList,Boolean.valueOf(isShareMode),params});            return;        }if (!(activity instanceof AppCompatActivity) || params == null) {
            return;
        }
        // Share mode needs at least one conversation id; open mode accepts a null or empty list.
        if (isShareMode && (conversationIdList == null || conversationIdList.isEmpty())) {
            return;
        }
        if (isShareMode) {
            IMShare2ConversationsHelper.share(
                    (AppCompatActivity) activity,
                    conversationIdList,
                    params
            );
        } else {
            // 打开会话页
            if (conversationIdList != null && !conversationIdList.isEmpty()) {
                // Ids are passed only when present; otherwise the session page opens with params
                // as given.
                params.putStringArray("conversation_ids", conversationIdList.toArray(new String[0]));
            }
            openSessionPage(activity, null, params);
        }
    }

    @Override
    public void isConvForceOpenWithNoSlide(final String conversationId, final Callback<Boolean> callback) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1552223386")) {            $surgeonFlag.surgeon$dispatch("-1552223386", new Object[]{this, conversationId, callback});            return;        }
        //开启不可滑动,仅对机器人强制开启
        if (TextUtils.isEmpty(conversationId) || !FeatureSwitch2.isWukongNotSlideEnabled()) {
            // Every negative path, including lookup errors below, reports success with false; the
            // callback never sees onException.
            CallbackUtils.onSuccess(callback, false);
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Conversation conversation, int progress) {if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-987709281")) {$surgeonFlag.surgeon$dispatch("-987709281", new Object[]{this, conversation, progress});}            }

            @Override
            public void onSuccess(final Conversation conversation) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1214299262")) {                    $surgeonFlag.surgeon$dispatch("1214299262", new Object[]{this, conversation});                    return;                }
                // Only tag 12 conversations with a positive peer id go on to the profile lookup.
                if (conversation == null || conversation.tag() != 12L || conversation.getPeerId() <= 0) {
                    CallbackUtils.onSuccess(callback, false);
                    return;
                }
                ContactInterface.getInstance().getUserProfile(conversation.getPeerId(), new ApiEventListener<UserProfileObject>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onException(String code, String reason) {
                        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-281712513")) {                            $surgeonFlag.surgeon$dispatch("-281712513", new Object[]{this, code, reason});                            return;                        }
                        // A profile fetch failure is treated as not a robot.
                        CallbackUtils.onSuccess(callback, false);
                    }

                    @Override
                    public void onProgress(Object progressData, int progress) {if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-616781724")) {$surgeonFlag.surgeon$dispatch("-616781724", new Object[]{this, progressData, progress});}                    }

                    @Override
                    public void onDataReceived(UserProfileObject userProfileObject) {
                        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-38522924")) {                            $surgeonFlag.surgeon$dispatch("-38522924", new Object[]{this, userProfileObject});                            return;                        }
                        // The robot check needs both the conversation and the peer's profile,
                        // which is why it waits for this callback.
                        boolean isRobot = RobotSkillManager.Companion.isWukongRobot(conversation, userProfileObject);
                        Logger.logParts("IMInterfaceImpl", "isConvForceOpenWithNoSlide, isWukongRobot: ", isRobot, ",cid: ", conversationId);
                        CallbackUtils.onSuccess(callback, isRobot);
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1383729778")) {                    $surgeonFlag.surgeon$dispatch("1383729778", new Object[]{this, code, reason});                    return;                }
                // A failed conversation lookup answers false, like every other negative case.
                CallbackUtils.onSuccess(callback, false);
            }
        }, conversationId);
    }

    /**
     * Always returns a JSONArray, never null; null or empty input, empty serialization and parse
     * failure all give an empty array.
     */
    public JSONArray getPinMsgList(List<Message> imMessages, String conversationId) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-412601958")) {
            return (JSONArray) $surgeonFlag.surgeon$dispatch("-412601958", new Object[]{this, imMessages, conversationId});
        }
        if (imMessages == null || imMessages.isEmpty()) {
            return new JSONArray();
        }
        List<DtMessageModel> messageModelList = new ArrayList<>(imMessages.size());
        for (Message message : imMessages) {
            // Messages that fail to convert are dropped, so the result can be shorter than the
            // input.
            final DtMessageModel dtMessageModel = IMInterface.getInstance().toDtMessageModel(message, conversationId);
            if (null != dtMessageModel) {
                messageModelList.add(dtMessageModel);
            }

        }
        String messagesString = JsonUtils.toJson(messageModelList);
        if (TextUtils.isEmpty(messagesString)) {
            Logger.log("IMInterfaceImpl", StringUtils.concat("getPinMsgList messagesString is empty"));
            return new JSONArray();
        }
        try {
            return new JSONArray(messagesString);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @Override
    public void getConversationDraft(String conversationId, final boolean clearDraft, final ApiEventListener<ConversationDraft> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        // Same hook pattern as the other methods. The Object[] order (this, id, flag, callback)
        // must match the parameter order for a dispatched replacement to read them correctly.
        if (InstrumentAPI.support(iSurgeon, "-14841174")) {
            iSurgeon.surgeon$dispatch("-14841174", new Object[]{this, conversationId, clearDraft, callback});
            return;
        }
        // With no callback there is nowhere to report a result, so the call only logs and stops.
        if (callback == null) {
            Logger.e("IMInterfaceImpl", "getConversationDraft callback == null");
            return;
        }
        // A null or empty id is rejected with "404" before the conversation service is ever
        // called.
        if (TextUtils.isEmpty(conversationId)) {
            callback.onException("404", "conversationId is empty");
            return;
        }
        // The lookup is asynchronous, so the callback fires later on whatever thread the service
        // uses. Each path below calls it exactly once: data, or one exception.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Conversation conversation, int progress) {
                // Progress is ignored unless hooked; the caller only ever sees the final result.
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1107103292")) {
                    innerSurgeon.surgeon$dispatch("1107103292", new Object[]{this, conversation, progress});
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-816424945")) {
                    innerSurgeon.surgeon$dispatch("-816424945", new Object[]{this, code, reason});
                } else {
                    // Service errors are passed through with their original code and reason.
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onSuccess(Conversation conversation) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1212009819")) {
                    innerSurgeon.surgeon$dispatch("1212009819", new Object[]{this, conversation});
                } else if (conversation != null) {
                    DraftModel draftModel = ConversationNameProvider.getInstance().getDraft(conversation);
                    if (draftModel != null) {
                        ConversationDraft output = new ConversationDraft();
                        output.draftText = draftModel.getDraftText();
                        output.atUidMap = draftModel.getAtUidMap();
                        // The text and the at-map are copied into the output before clearing, so
                        // the caller still receives the draft that was just removed.
                        // sendDraftChanged then announces the change.
                        if (clearDraft) {
                            ConversationNameProvider.getInstance().clearDraft(conversation);
                            IntentFactory.sendDraftChanged(AppContextHolder.getInstance().getContext());
                        }
                        // Return here so the "draftModel is empty" error below is not also sent.
                        callback.onDataReceived(output);
                        return;
                    }
                    // A conversation that exists but has no draft is reported with the same "404"
                    // code as a missing id or conversation.
                    callback.onException("404", "draftModel is empty");
                } else {
                    callback.onException("404", "Conversation is null");
                }
            }
        }, conversationId);
    }

    /** The IM housekeeping task is a remote switch of the IM group; off unless stored on. */
    private boolean isImTaskEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "im_task_enable_android", false);
    }

    @Override
    public void runImTask() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "217200822")) {
            iSurgeon.surgeon$dispatch("217200822", new Object[]{this});
        } else if (isImTaskEnabled()) {
            ImTaskRunner.INSTANCE.run(null);
        }
    }

    @Override
    public void endMarkMessage(MessageMarkModel msg, ApiEventListener<Void> listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2049621485")) {
            iSurgeon.surgeon$dispatch("2049621485", new Object[]{this, msg, listener});
            return;
        }
        // Adapts the wukong Callback to the ApiEventListener. The listener may be null, in which
        // case success, errors and progress are all dropped without notice.
        Callback<Void> bridgeListener = new Callback<Void>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Void aVoid) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-2110039440")) {
                    innerSurgeon.surgeon$dispatch("-2110039440", new Object[]{this, aVoid});
                    return;
                }
                ApiEventListener apiEventListener = listener;
                if (apiEventListener != null) {
                    apiEventListener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "947395409")) {
                    innerSurgeon.surgeon$dispatch("947395409", new Object[]{this, code, reason});
                    return;
                }
                ApiEventListener apiEventListener = listener;
                if (apiEventListener != null) {
                    apiEventListener.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Void aVoid, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1129134453")) {
                    innerSurgeon.surgeon$dispatch("-1129134453", new Object[]{this, aVoid, progress});
                    return;
                }
                ApiEventListener apiEventListener = listener;
                if (apiEventListener != null) {
                    apiEventListener.onProgress(aVoid, progress);
                }
            }
        };
        // The converter hands the Void result through unchanged, so success reaches the bridge as
        // onSuccess(null).
        ServiceLocator2.get(ImageMarkIService.class).endMarkMessage(msg, new VoidCallbackConverter<Void, Void>(bridgeListener) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Void convertDo(Void data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                return InstrumentAPI.support(innerSurgeon, "-1475904474") ? (Void) innerSurgeon.surgeon$dispatch("-1475904474", new Object[]{this, data}) : data;
            }
        });
    }

    @Override
    public void setSessionLoadListener(Activity activity, DingtalkBaseFragment dingtalkBaseFragment, EventCenterAPI.EventListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "882650613")) {
            iSurgeon.surgeon$dispatch("882650613", new Object[]{this, activity, dingtalkBaseFragment, listener});
            return;
        }
        // Only V4 and V7 session fragments accept a load listener; any other fragment type is
        // ignored silently. The two checks are independent, and each builds its own adapter.
        if (dingtalkBaseFragment instanceof SessionFragmentImplV4) {
            ((SessionFragmentImplV4) dingtalkBaseFragment).setLoadEventListener(new SessionLoadListenerAdapter(activity, listener));
        }
        if (dingtalkBaseFragment instanceof SessionFragmentImplV7) {
            ((SessionFragmentImplV7) dingtalkBaseFragment).setLoadEventListener(new SessionLoadListenerAdapter(activity, listener));
        }
    }

    @Override
    public void showMessageMenu(Context context, Message message, @Nullable MessageMenuExtraParams extraParams, MenuPopupPosition menuPopupPosition) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "669410977")) {
            iSurgeon.surgeon$dispatch("669410977", new Object[]{this, context, message, extraParams, menuPopupPosition});
            return;
        }
        // A non-Activity context falls back to the top foreground activity. If the chosen activity
        // is not active, no menu is shown and nothing is reported.
        Activity activity = context instanceof Activity ? (Activity) context : ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        if (DensityUtils.isActivityActive(activity)) {
            List<Integer> blockMenuItems = new ArrayList<>();
            if (extraParams != null) {
                // JS action numbers are mapped to menu event types, and their type values are
                // collected. Numbers with no mapping are dropped, so an empty or fully unmapped
                // list gives an empty whiteActionTypes.
                List<Integer> actions = extraParams.jsWhiteActions;
                if (actions != null) {
                    for (Integer action : actions) {
                        MessageActionEvent.MessageActionEventType eventType = MessageActionMapper.toEventType(BooleanUtils.toInt(action));
                        if (eventType != null) {
                            blockMenuItems.add(Integer.valueOf(eventType.typeValue()));
                        }
                    }
                }
            }
            ChatContext extContext = new ChatContext();
            extContext.menuPopupPosition = menuPopupPosition;
            extContext.whiteActionTypes = blockMenuItems;
            // Without extraParams, both the custom emotions and the energy-emotion setting are
            // left null.
            extContext.customEmotions = extraParams != null ? extraParams.customEmotions : null;
            extContext.showEnergyEmotion = extraParams != null ? extraParams.showEnergyEmotion : null;
            MessageMenuHelper.getInstance().show(activity, message, extContext);
        }
    }

    @Override
    public List<String> getAiFeatureNames() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-367882686")) {
            return (List) iSurgeon.surgeon$dispatch("-367882686", new Object[]{this});
        }
        // The order is fixed: intelligent input first, then speed reading. The list is empty when
        // neither feature applies.
        List<String> actionList = new ArrayList<>();
        // Intelligent input is listed only when AI is not restricted and its own switch is on.
        if (!FeatureSwitches.isAiRestricted() && FeatureSwitches2.isIntelligentInputEnabled()) {
            actionList.add(ResourceUtils.getString(R.string.dt_ai_intelligent_input_panel));
        }
        // Any one of these enables speed reading. The trial path counts only when the user is not
        // excluded from the trial.
        if (FeatureSwitches2.isAutoSpeedReadingEnabled() || FeatureSwitches2.isAutoSpeedReadingGrayEnabled()
                || (FeatureSwitches2.isSpeedReadingTrialEnabled() && !FeatureSwitches2.isSpeedReadingTrialExcluded())
                || FeatureSwitches2.isSpeedReadingForced()) {
            actionList.add(ResourceUtils.getString(R.string.dt_ai_auto_speed_reading));
        }
        return actionList;
    }

    @Override
    public void createBurnChat(Activity act, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-887575276")) {
            iSurgeon.surgeon$dispatch("-887575276", new Object[]{this, act, bundle});
        } else if (act != null) {
            // A null bundle is replaced. A caller's bundle is modified in place, and the keys
            // below overwrite any the caller set.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("choose_mode", 1);
            bundle.putString("title", act.getString(R.string.create_burn_chat_conversation));
            bundle.putBoolean("hide_org_external", false);
            bundle.putBoolean("show_local_contact", false);
            // With this switch on, the current user is also placed in "unchecked_users", alongside
            // the "filter_myself" flag.
            if (ChatFeatureSwitches.isFilterMyselfEnabled()) {
                bundle.putBoolean("filter_myself", true);
                ArrayList<UserIdentityObject> uncheckedUsers = new ArrayList<>();
                uncheckedUsers.add(UserIdentityObject.getUserIdentityObject(UserEngineInterface.getInstance().getCurrentUserProfile()));
                bundle.putParcelableArrayList("unchecked_users", uncheckedUsers);
            }
            // This logic object tagged "boss_create" drives what happens after people are chosen
            // in the contact picker.
            bundle.putSerializable("choose_people_from_contact_logic", new BurnChatSessionListActivity.ChoosePeopleFromContactLogic("boss_create"));
            ContactInterface.getInstance().startChoosePeople(act, bundle);
        }
    }

    @Override
    public void openCrmConversation(final Activity act, String customerId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "785095385")) {
            iSurgeon.surgeon$dispatch("785095385", new Object[]{this, act, customerId});
            return;
        }
        // The customer id travels as a long; it is converted here before the CRM lookup.
        long remoteCid = BooleanUtils.toLong(customerId);
        // The listener is wrapped by the event butler together with act before it is handed to the
        // CRM service.
        ImServiceLocator.getInstance().getCrmService().getCrmCidByCustomerId(remoteCid, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "228770203")) {
                    innerSurgeon.surgeon$dispatch("228770203", new Object[]{this, data, progress});
                }
            }

            @Override
            public void onDataReceived(String crmConversationCid) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "301608856")) {
                    innerSurgeon.surgeon$dispatch("301608856", new Object[]{this, crmConversationCid});
                } else if (!TextUtils.isEmpty(crmConversationCid)) {
                    IMInterfaceImpl.this.openConversation(act, crmConversationCid, false);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1732395510")) {
                    innerSurgeon.surgeon$dispatch("1732395510", new Object[]{this, code, reason});
                } else {
                    // RPC failures are shown to the user rather than returned, since this method
                    // has no callback of its own.
                    DensityUtils.showRpcError(code, reason);
                }
            }
        }, ApiEventListener.class, act));
    }

    /** Opens the video call page of the params; returns its link, or null when none was built. */
    private String openVideo(Activity activity, OpenVideoParams openVideoParams) {
        if (activity == null || openVideoParams == null) {
            return null;
        }
        String link = VideoLinkBuilder.build(activity, openVideoParams, null);
        if (!TextUtils.isEmpty(link)) {
            MainModuleInterface.getInstance().openUrl(activity, Uri.parse(link), null);
        }
        return link;
    }

    /** Opens the chat; ignoreRepeat keeps an open copy of it from stacking. */
    private void openConversation(Activity activity, String conversationId, boolean ignoreRepeat) {
        openConversationWithFlag(activity, conversationId, null, null, ignoreRepeat);
    }

    @Override
    public String openVideoByIds(Activity act, String userId, String corpId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2097454464")) {
            return (String) iSurgeon.surgeon$dispatch("-2097454464", new Object[]{this, act, userId, corpId});
        }
        // The constructor takes corpId before userId, the reverse of this method's parameter
        // order. The third argument is false.
        OpenVideoParams openVideoParams = new OpenVideoParams(corpId, userId, false);
        return openVideo(act, openVideoParams);
    }

    /** The authorized channel organisation's page. */
    private void openChannelOrg(Activity activity, long orgId) {
        openChannelDetail(activity, orgId);
    }

    public void onChannelAuthResult(Activity activity, int resultCode, String corpId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-706559215")) {
            iSurgeon.surgeon$dispatch("-706559215", new Object[]{this, activity, resultCode, corpId});
            return;
        }
        // Only result code 0 continues. An unknown corpId also does nothing.
        if (resultCode == 0) {
            ChannelOrgModel channelOrgModel = ChannelDataCenter.getInstance().fetchChannelDataByCorpId(corpId);
            if (channelOrgModel != null) {
                // The cached channel model is marked authed before the org page is opened, so
                // later reads of it see the new state.
                channelOrgModel.isAuthed = true;
                openChannelOrg(activity, channelOrgModel.orgId);
            }
        }
    }

    private void clearConversationById(Activity activity, String conversationId, Callback<Void> callback) {
        clearConversation(activity, conversationId, callback);
    }

    // Static bridges to members declared elsewhere in this class.
    public static boolean callIsMessageAllowed(IMInterfaceImpl impl, Message message) {
        return impl.isMessageAllowed(message);
    }

    public static void callStartVideoEncoding(IMInterfaceImpl impl, String source, ValueCallback callback, long beginTS) {
        impl.startVideoEncoding(source, callback, beginTS);
    }

    public static void callClearConversationById(IMInterfaceImpl impl, Activity activity, String conversationId, Callback callback) {
        impl.clearConversationById(activity, conversationId, callback);
    }

    public static void callClearConversation(IMInterfaceImpl impl, Activity activity, Conversation conversation, Callback callback) {
        impl.clearConversation(activity, conversation, callback);
    }

    /**
     * The argument is ignored; the text always comes from TextSource.
     */
    public static String provideText(Void unused) {
        return TextSource.INSTANCE.getText();
    }

    @Override
    public void resetChatWindowState(String conversationId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "204312842")) {
            iSurgeon.surgeon$dispatch("204312842", new Object[]{this, conversationId});
        } else {
            ChatWindowState.getInstance().reset(conversationId);
        }
    }

    @Override
    public ConversationGroupType getConversationGroupType(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "526070213")) {
            return (ConversationGroupType) iSurgeon.surgeon$dispatch("526070213", new Object[]{this, conversation});
        }
        return ConversationUtils.resolveGroupType(conversation);
    }

    @Override
    public void openSessionPageDefault(Activity act, String from) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "144007761")) {
            iSurgeon.surgeon$dispatch("144007761", new Object[]{this, act, from});
        } else {
            // from is not used. The session page opens with both extra arguments null.
            openSessionPage(act, null, null);
        }
    }

    @Override
    public boolean isEnergyGateOpen() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-796448292")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-796448292", new Object[]{this});
        }
        return EnergyGate.isOpen();
    }

    @Override
    public boolean checkReplyMessage(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "504032704")) {
            return (Boolean) iSurgeon.surgeon$dispatch("504032704", new Object[]{this, message});
        }
        return ReplyMessageChecker.getInstance().check(message);
    }

    @Override
    public void launchSingleChat(Activity act, String userId, long chatId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "553549907")) {
            iSurgeon.surgeon$dispatch("553549907", new Object[]{this, act, userId, chatId});
        } else {
            // The last argument is always null on this path.
            SingleChatLauncher.launch(act, userId, chatId, null);
        }
    }

    @Override
    public void navigateToUrl(Context context, String url, Bundle extras, IntentRewriter rewriter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2006916278")) {
            iSurgeon.surgeon$dispatch("-2006916278", new Object[]{this, context, url, extras, rewriter});
        } else {
            new ChatActionHelper().navigate(context, url, extras, rewriter);
        }
    }

    @Override
    public void bindPersonStatus(View v, String corpId, String uid, String statusStr, boolean withName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1772875488")) {
            iSurgeon.surgeon$dispatch("1772875488", new Object[]{this, v, corpId, uid, statusStr, withName});
        } else {
            PersonStatusViewHelper.bind(v, corpId, uid, statusStr, withName);
        }
    }

    /**
     * Opens the profile of the person (uid) of the organisation with their status; withName shows
     * their name with it.
     */
    private void showPersonStatus(Context context, String corpId, String uid, String status, boolean withName, Bundle extras) {
        if (!(context instanceof Activity) || TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid)) {
            return;
        }
        UserProfileObject profile = new UserProfileObject();
        profile.uid = Long.parseLong(uid);
        Bundle params = extras == null ? new Bundle() : new Bundle(extras);
        params.putString("corp_id", corpId);
        params.putString("person_status", status);
        params.putBoolean("with_name", withName);
        ChatNavigator2.openMemberProfile((Activity) context, null, profile, params);
    }

    public void showPersonStatusNoExtras(Context ctx, String corpCid, String uid, String statusStr, boolean withName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1769168743")) {
            iSurgeon.surgeon$dispatch("1769168743", new Object[]{this, ctx, corpCid, uid, statusStr, withName});
        } else {
            // Same as showPersonStatus with null extras.
            showPersonStatus(ctx, corpCid, uid, statusStr, withName, null);
        }
    }

    @Override
    public void fetchBytes(final String source, final ApiEventListener<byte[]> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1860737090")) {
            iSurgeon.surgeon$dispatch("1860737090", new Object[]{this, source, callback});
        } else {
            // The task is posted to the main handler and starts later, so this method returns
            // before any fetch begins. Results reach callback only through BytesFetchTask.
            MainHandler3.getHandler().post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1083632665")) {
                        innerSurgeon.surgeon$dispatch("-1083632665", new Object[]{this});
                    } else {
                        new BytesFetchTask(source, callback).start();
                    }
                }
            });
        }
    }

    @Override
    public boolean isRestrictedConversation(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "26423075")) {
            return (Boolean) iSurgeon.surgeon$dispatch("26423075", new Object[]{this, conversation});
        }
        return ConversationUtils.isRestrictedConversation(conversation);
    }

    @Override
    public boolean isPersonalReadStatusShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-947729758")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-947729758", new Object[]{this});
        }
        // Defaults to false when the GENERAL module has no value for this key.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "personal_oto_message_read_status_show", false);
    }

    @Override
    public void openThirdPartyAuth(final Context ctx, final Bundle config, final int flags) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1033295340")) {
            iSurgeon.surgeon$dispatch("-1033295340", new Object[]{this, ctx, config, flags});
        } else if (ctx == null) {
        } else {
            ControlTracker.from(ctx).to("https://qr.messenger.example/im/3rd_party_auth.html", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "999447417")) {
                        return (Intent) innerSurgeon.surgeon$dispatch("999447417", new Object[]{this, intent});
                    }
                    // Flags are added only when positive; zero or a negative value leaves the
                    // intent's flags as they are.
                    if (flags > 0) {
                        intent.addFlags(flags);
                    }
                    // The config extras are merged into the intent, and the same intent object is
                    // returned whether or not config is null.
                    Bundle startBundle = config;
                    if (startBundle != null) {
                        intent.putExtras(startBundle);
                        return intent;
                    }
                    return intent;
                }
            });
        }
    }

    @Override
    public void navigateToUrlNoExtras(Context context, String url, IntentRewriter rewriter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-146687594")) {
            iSurgeon.surgeon$dispatch("-146687594", new Object[]{this, context, url, rewriter});
        } else {
            // Same as navigateToUrl with null extras.
            navigateToUrl(context, url, null, rewriter);
        }
    }

    @Override
    public void queryMessageState(Message message, ApiEventListener<Boolean> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1112715612")) {
            iSurgeon.surgeon$dispatch("1112715612", new Object[]{this, message, callback});
        } else {
            TopicUserProfileConverter.queryState(message, callback);
        }
    }

    /**
     * Navigates to the emotion page and passes the package id through the rewriter below.
     */
    @Override
    public void openEmotionPage(Activity activity, long packageId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2099576992")) {
            iSurgeon.surgeon$dispatch("2099576992", new Object[]{this, activity, packageId});
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.messenger.example/page/emotion", new IntentRewriter() {
            private static transient ISurgeon $surgeonFlag;

            @Override // com.alibaba.doraemon.navigator.IntentRewriter
            public Intent onIntentRewrite(Intent intent) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "251561816")) {
                    return (Intent) innerSurgeon.surgeon$dispatch("251561816", new Object[]{this, intent});
                }
                // packageId is captured from the enclosing call, so each rewrite of this intent carries
                // the same package id.
                intent.putExtra("intent_key_emotion_package_id", packageId);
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
    public boolean updateConversationFlag(Conversation conversation, boolean flag, boolean save) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-702507272")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-702507272", new Object[]{this, conversation, Boolean.valueOf(flag), Boolean.valueOf(save)})).booleanValue();
        }
        // The CryptionManager singleton performs the update, and its boolean result is passed
        // through unchanged.
        return CryptionManager.getInstance().updateConversationFlag(conversation, flag, save);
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

    @Override
    public String getConversationName(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1871898760")) {
            return (String) surgeon.surgeon$dispatch("1871898760", new Object[]{this, conversation});
        }
        return ConversationNameProvider.getInstance().getName(conversation);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void openChatPage(Context context, String conversationId, long messageId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "55855130")) {
            iSurgeon.surgeon$dispatch("55855130", new Object[]{this, context, conversationId, Long.valueOf(messageId)});
            return;
        }
        ChatPageLauncher.open(context, conversationId, messageId);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void openWebPage(Context context, String url, IntentRewriter intentRewriter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1490354517")) {
            iSurgeon.surgeon$dispatch("1490354517", new Object[]{this, context, url, intentRewriter});
            return;
        }
        ConversationLauncher.openUrl(context, url, intentRewriter);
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
    public void openShareQrPage(Context context, Bundle bundle, int flags) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "224348519")) {
            iSurgeon.surgeon$dispatch("224348519", new Object[]{this, context, bundle, Integer.valueOf(flags)});
        } else if (context != null) {
            ControlTracker.from(context).to("https://qr.messenger.example/im/3rd_party_share.html", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.alibaba.doraemon.navigator.IntentRewriter
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1625006310")) {
                        return (Intent) innerSurgeon.surgeon$dispatch("-1625006310", new Object[]{this, intent});
                    }
                    // Flags are added only when positive, so 0 or a negative value leaves the
                    // intent's flags as they are. addFlags ORs into any flags already set.
                    if (flags > 0) {
                        intent.addFlags(flags);
                    }
                    // A null bundle adds no extras. A non-null one is merged with putExtras, which
                    // replaces extras that share a key.
                    if (bundle != null) {
                        intent.putExtras(bundle);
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
        return FeatureSwitch2.isBurnChatForWhiteEnabled();
    }

    @Override
    public void updateConversationSetting(String conversationId, String value, String settingKey, Callback<Void> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2024142582")) {
            iSurgeon.surgeon$dispatch("-2024142582", new Object[]{this, conversationId, value, settingKey, callback});
            return;
        }
        // The request takes the third argument first, then the first and the second. Keep this
        // mapping if either signature changes.
        ConversationSettingRequest.update(settingKey, conversationId, value, callback);
    }

    /**
     * Two asynchronous steps: look up the conversation with id cid, then replace its group icon
     * with customIconObject. On success callback receives null. On failure of either step the
     * error is logged first, then passed on with the same code and reason.
     */
    public final void updateGroupIcon(@NonNull final String cid, @NonNull final CustomIconObject customIconObject, final Callback<Void> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1744239044")) {
            iSurgeon.surgeon$dispatch("1744239044", new Object[]{this, cid, customIconObject, callback});
        } else {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                private static transient ISurgeon $surgeonFlag;

                // Progress updates are not forwarded to the caller's callback.
                @Override // com.alibaba.wukong.Callback
                public void onProgress(Conversation conversation, int progress) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "55913853")) {
                        innerSurgeon.surgeon$dispatch("55913853", new Object[]{this, conversation, Integer.valueOf(progress)});
                    }
                }

                @Override // com.alibaba.wukong.Callback
                public void onSuccess(Conversation conversation) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1340524764")) {
                        innerSurgeon.surgeon$dispatch("1340524764", new Object[]{this, conversation});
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
                            public void onProgress(GroupIconObject groupIconObject, int progress) {
                                ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "-395853978")) {
                                    innerSurgeon.surgeon$dispatch("-395853978", new Object[]{this, groupIconObject, Integer.valueOf(progress)});
                                }
                            }

                            @Override // com.alibaba.wukong.Callback
                            public void onSuccess(GroupIconObject groupIconObject) {
                                ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "-1578216275")) {
                                    innerSurgeon.surgeon$dispatch("-1578216275", new Object[]{this, groupIconObject});
                                } else {
                                    // The caller's callback is typed Void, so success carries null
                                    // instead of the GroupIconObject.
                                    CallbackUtils.onSuccess(callback, null);
                                }
                            }

                            @Override // com.alibaba.wukong.Callback
                            public void onException(String code, String reason) {
                                ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "1912739293")) {
                                    innerSurgeon.surgeon$dispatch("1912739293", new Object[]{this, code, reason});
                                    return;
                                }
                                Logger.logError("IMInterfaceImpl", "updateGroupIcon exception code=", code, ",reason=", reason);
                                CallbackUtils.onException(callback, code, reason);
                            }
                        });
                    }
                }

                @Override // com.alibaba.wukong.Callback
                public void onException(String code, String reason) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1867614384")) {
                        innerSurgeon.surgeon$dispatch("-1867614384", new Object[]{this, code, reason});
                        return;
                    }
                    // The "get conv" wording separates a failed conversation lookup from a failed
                    // icon update, which the inner callback logs without it.
                    Logger.logError("IMInterfaceImpl", "updateGroupIcon get conv exception code=", code, ",reason=", reason);
                    CallbackUtils.onException(callback, code, reason);
                }
            }, cid);
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isCloudSyncEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1532031185")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1532031185", new Object[]{this})).booleanValue();
        }
        return FeatureSwitch2.isDefaultEnabled();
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
            public void onProgress(Conversation conversation, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1670884341")) {
                    innerSurgeon.surgeon$dispatch("-1670884341", new Object[]{this, conversation, Integer.valueOf(progress)});
                }
            }

            // Navigation uses the found conversation's id. A null conversation leads to no
            // navigation.
            @Override // com.alibaba.wukong.Callback
            public void onSuccess(Conversation conversation) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1794229526")) {
                    innerSurgeon.surgeon$dispatch("-1794229526", new Object[]{this, conversation});
                } else if (conversation != null) {
                    IMInterfaceImpl.this.navToFilesHelper(context, conversation.conversationId());
                }
            }

            @Override // com.alibaba.wukong.Callback
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "700554718")) {
                    innerSurgeon.surgeon$dispatch("700554718", new Object[]{this, code, reason});
                }
            }
        }, subDomain);
    }

    /**
     * Opens the join-group request page. A null activity makes the call do nothing.
     */
    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void openJoinGroupRequest(Activity activity, String navigatorFrom) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "502734198")) {
            iSurgeon.surgeon$dispatch("502734198", new Object[]{this, activity, navigatorFrom});
        } else if (activity != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.messenger.example/page/joingrouprequest", new IntentRewriter() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.alibaba.doraemon.navigator.IntentRewriter
                public Intent onIntentRewrite(Intent intent) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "58926769")) {
                        return (Intent) innerSurgeon.surgeon$dispatch("58926769", new Object[]{this, intent});
                    }
                    // The conversation id is read when the rewriter runs, not when
                    // openJoinGroupRequest is called.
                    intent.putExtra("conversation_id", ConversationUtils.getCurrentConversationId());
                    // TextUtils.isEmpty treats null and "" alike, so neither one adds the source
                    // extra.
                    if (!TextUtils.isEmpty(navigatorFrom)) {
                        intent.putExtra("im_navigator_from", navigatorFrom);
                    }
                    return intent;
                }
            });
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void fetchConversation(long cid, Callback<Conversation> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1448745518")) {
            iSurgeon.surgeon$dispatch("-1448745518", new Object[]{this, Long.valueOf(cid), callback});
            return;
        }
        BurnChatManager.INSTANCE.fetchConversation(cid, callback);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void startSessionService() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-904046411")) {
            iSurgeon.surgeon$dispatch("-904046411", new Object[]{this});
            return;
        }
        SessionService.instance().start();
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public String generateGroupName(List<UserProfileObject> list, boolean withSelf) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1443565770")) {
            return (String) iSurgeon.surgeon$dispatch("-1443565770", new Object[]{this, list, Boolean.valueOf(withSelf)});
        }
        return ConversationTools.getInstance().generateGroupName(list, withSelf);
    }

    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public boolean isEmotionCode(String text) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1734581893")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1734581893", new Object[]{this, text})).booleanValue();
        }
        return EmotionUtils.isEmotionCode(text);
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
    public void showAvatar(int type, Map<String, String> map, AvatarImageView avatarImageView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "165008480")) {
            iSurgeon.surgeon$dispatch("165008480", new Object[]{this, Integer.valueOf(type), map, avatarImageView});
            return;
        }
        ConversationUtils.showAvatar(type, map, avatarImageView);
    }

    /**
     * Two asynchronous steps: look up conversation conversationId, then load its members. apiEventListener
     * may be null, and every path checks it before reporting.
     */
    @Override // com.alibaba.android.dingtalkim.base.IMInterface
    public void fetchConversationMembers(String conversationId, final ApiEventListener<List<Member>> apiEventListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-269544005")) {
            iSurgeon.surgeon$dispatch("-269544005", new Object[]{this, conversationId, apiEventListener});
        } else {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.alibaba.wukong.Callback
                public void onException(String code, String reason) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-631147304")) {
                        innerSurgeon.surgeon$dispatch("-631147304", new Object[]{this, code, reason});
                        return;
                    }
                    ApiEventListener listener = apiEventListener;
                    if (listener != null) {
                        listener.onException(code, reason);
                    }
                }

                @Override // com.alibaba.wukong.Callback
                public void onProgress(Conversation conversation, int progress) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1292380933")) {
                        innerSurgeon.surgeon$dispatch("1292380933", new Object[]{this, conversation, Integer.valueOf(progress)});
                    }
                }

                @Override // com.alibaba.wukong.Callback
                public void onSuccess(Conversation conversation) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-3438492")) {
                        innerSurgeon.surgeon$dispatch("-3438492", new Object[]{this, conversation});
                    } else if (conversation != null) {
                        // The member list reaches the listener from this inner callback, not from
                        // the lookup above. Errors here use the same null-checked path as a failed
                        // lookup.
                        conversation.getMembers(new Callback<List<Member>>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override // com.alibaba.wukong.Callback
                            public void onException(String code, String reason) {
                                ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "451662181")) {
                                    innerSurgeon.surgeon$dispatch("451662181", new Object[]{this, code, reason});
                                    return;
                                }
                                ApiEventListener listener = apiEventListener;
                                if (listener != null) {
                                    listener.onException(code, reason);
                                }
                            }

                            @Override // com.alibaba.wukong.Callback
                            public void onProgress(List<Member> list, int progress) {
                                ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "-901099243")) {
                                    innerSurgeon.surgeon$dispatch("-901099243", new Object[]{this, list, Integer.valueOf(progress)});
                                }
                            }

                            @Override // com.alibaba.wukong.Callback
                            public void onSuccess(List<Member> list) {
                                ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "1370664526")) {
                                    innerSurgeon.surgeon$dispatch("1370664526", new Object[]{this, list});
                                    return;
                                }
                                ApiEventListener listener = apiEventListener;
                                if (listener != null) {
                                    listener.onDataReceived(list);
                                }
                            }
                        });
                    } else {
                        // A lookup that succeeds with no conversation is reported as an exception
                        // with code "-1". Without this the listener would hear nothing.
                        ApiEventListener listener = apiEventListener;
                        if (listener != null) {
                            listener.onException("-1", "conversation is null.");
                        }
                    }
                }
            }, conversationId, true);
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
        return FeatureSwitch2.isBurnChatV2Enabled();
    }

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

    private void navToFilesHelper(Context context, String conversationId) {
        openFileHelper(context, conversationId);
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
        if (InstrumentAPI.support($surgeonFlag, "-148553380")) {
            $surgeonFlag.surgeon$dispatch("-148553380", new Object[]{this, context, conversation});
        } else {
            // Unlike openConversation, this takes the Conversation object itself rather than its
            // ID, name and type.
            ChatNavigator2.openChat(context, conversation);
        }
    }

    /**
     * Forwards a file of the cloud space to a conversation. The space service holds the file, and
     * without it the forward fails; the callback (may be null) hears why.
     */
    public void forwardSpaceFile(Activity activity, String spaceId, String fileId, String cid, Callback<Void> callback) {
        if (TextUtils.isEmpty(spaceId) || TextUtils.isEmpty(fileId) || TextUtils.isEmpty(cid)) {
            CallbackUtils.onException(callback, "-1", "forwardSpaceFile: invalid params");
            return;
        }
        Logger.e("IMInterfaceImpl", "forwardSpaceFile: space service unavailable");
        CallbackUtils.onException(callback, "-1", "forwardSpaceFile: space service unavailable");
    }

    /** Forwards the message as forwardMsg does; the callback (may be null) hears the outcome. */
    private void forwardMessageWithCallback(DingtalkBaseActivity activity, MessageForwardObject messageForwardObject, Callback<Void> callback) {
        forwardMsg(activity, messageForwardObject, callback);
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
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "683515316")) {
            return ((Boolean) surgeon.surgeon$dispatch("683515316", new Object[]{this, conversation})).booleanValue();
        }

        return ConversationUtils.checkConversationFlag(conversation);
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
    public long createConversation3(long pid, Map<String, String> extension) {
        return ConversationUtils.createConversation(pid, extension);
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
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1654235707")) {
            return (Boolean) surgeon.surgeon$dispatch("-1654235707", new Object[]{this, conversation});
        }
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

    @Override
    public void requestGroupInfo(String conversationId, Callback<String> callback) {
        ISurgeon surgeon = $surgeonFlag;
        // While a patch for this key is active, the handler fully replaces the method, so edits to
        // the code below have no effect. The key is passed with this and every argument, in
        // declaration order.
        if (InstrumentAPI.support(surgeon, "-325685405")) {
            // Primitive arguments are boxed into the Object[] before dispatch, whether explicitly
            // through valueOf or by autoboxing.
            surgeon.surgeon$dispatch("-325685405", new Object[]{this, conversationId, callback});
            return;
        }

        GroupInfoHelper.request(conversationId, callback);
    }

    @Override
    public void getConversationOwner(String groupId, final ApiEventListener<Long> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-407455948")) {
            surgeon.surgeon$dispatch("-407455948", new Object[]{this, groupId, listener});
            return;
        }

        ConversationUtils.fetchConversationOwner(groupId, new ConversationUtils.ConversationOwnerCallback() {
            // Each anonymous class has its own static hook, separate from the outer class's, so
            // each callback can be patched on its own.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(long uid) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-263823370")) {
                    innerSurgeon.surgeon$dispatch("-263823370", new Object[]{this, uid});
                    return;
                }

                // listener is optional. With a null listener the owner lookup still runs, but its
                // result goes nowhere.
                if (listener != null) {
                    listener.onDataReceived(uid);
                }
            }

            @Override
            public void onFailed() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1410932068")) {
                    innerSurgeon.surgeon$dispatch("-1410932068", new Object[]{this});
                    return;
                }

                if (listener != null) {
                    // The owner callback's failure carries no code or reason, so both are passed
                    // on as null.
                    listener.onException(null, null);
                }
            }
        });
    }

    @Override
    public SpannableString getEmotionSpannable(Context context, CharSequence text, float ratio, boolean hasColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-188553340")) {
            // The handler must return a SpannableString or null. Any other type throws
            // ClassCastException here.
            return (SpannableString) surgeon.surgeon$dispatch("-188553340", new Object[]{this, context, text, Float.valueOf(ratio), Boolean.valueOf(hasColor)});
        }

        // Same behaviour as getEmotionSpannableWithOption with canLinkable set to false.
        return EmotionUtils.toEmotionSpannable(context, text, ratio, hasColor, false);
    }

    @Override
    public boolean isEnabledByDefault() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "750360238")) {
            // A patched handler must return a non-null Boolean, because unboxing null throws
            // NullPointerException. The same rule applies to every boolean-returning method in
            // this class.
            return ((Boolean) surgeon.surgeon$dispatch("750360238", new Object[]{this})).booleanValue();
        }

        // Returns true unless patched. isAvailable and isSupported follow the same pattern.
        return true;
    }

    @Override
    public boolean isAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1777258388")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1777258388", new Object[]{this})).booleanValue();
        }

        return true;
    }

    @Override
    public void navToChatPage(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-629147876")) {
            surgeon.surgeon$dispatch("-629147876", new Object[]{this, activity});
            return;
        }

        ChatNavigator2.navToChatPage(activity);
    }

    @Override
    public void startFromActivity(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "541565421")) {
            surgeon.surgeon$dispatch("541565421", new Object[]{this, activity});
            return;
        }

        StringValidator.start(activity);
    }

    @Override
    public void forwardWithAppendInfo(Activity activity, String cid, String title, String message, String foot_title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1218861232")) {
            surgeon.surgeon$dispatch("1218861232", new Object[]{this, activity, cid, title, message, foot_title});
            return;
        }

        ForwardHelper.forward(activity, cid, title, message, new ForwardAppendInfo(foot_title));
    }

    @Override
    public void updateVideoPlayState(Activity activity, int msgId, int playingStatus, int oldStatus, int videoTotalTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-682998024")) {
            surgeon.surgeon$dispatch("-682998024", new Object[]{this, activity, msgId, playingStatus, oldStatus, videoTotalTime});
            return;
        }

        VideoPlayManager.getInstance().updatePlayState(activity, msgId, playingStatus, oldStatus, videoTotalTime);
    }

    @Override
    public boolean compileTranslationConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "275191458")) {
            return ((Boolean) surgeon.surgeon$dispatch("275191458", new Object[]{this})).booleanValue();
        }

        return TranslationConfig.getInstance().compile();
    }

    @Override
    public void requestAiTranslation(Context context, String text, long aiServerId, final ApiEventListener<com.alibaba.android.dingtalkim.base.model.AiTranslation> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-426662742")) {
            surgeon.surgeon$dispatch("-426662742", new Object[]{this, context, text, Long.valueOf(aiServerId), listener});
            return;
        }

        // With no listener there is nowhere to deliver the result, so no translation request is
        // started. This early return is what lets the callbacks below call listener without a null
        // check.
        if (listener == null) {
            return;
        }

        AutoTranslateUtil.translate(text, aiServerId, new Callback<com.alibaba.android.dingtalkim.base.model.AiTranslation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(com.alibaba.android.dingtalkim.base.model.AiTranslation data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                // Progress is never passed to the listener. Only the final result or the error
                // reaches it.
                if (InstrumentAPI.support(innerSurgeon, "629616532")) {
                    innerSurgeon.surgeon$dispatch("629616532", new Object[]{this, data, progress});
                }
            }

            @Override
            public void onSuccess(com.alibaba.android.dingtalkim.base.model.AiTranslation data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "704488783")) {
                    innerSurgeon.surgeon$dispatch("704488783", new Object[]{this, data});
                    return;
                }

                // listener cannot be null here, because of the early return before the request.
                listener.onDataReceived(data);
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "515277077")) {
                    innerSurgeon.surgeon$dispatch("515277077", new Object[]{this, code, reason});
                    return;
                }

                listener.onException(code, reason);
            }
        });
    }

    @Override
    public String getConversationQrUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "771520536")) {
            return (String) surgeon.surgeon$dispatch("771520536", new Object[]{this});
        }

        return "https://qr.dingtalk.com/page/conversation";
    }

    @Override
    public List<Message> queryMessages(final long messageId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "515989100")) {
            // The generic cast is not checked at runtime. A handler returning a list of the wrong
            // element type fails later, where the elements are used.
            return (List<Message>) surgeon.surgeon$dispatch("515989100", new Object[]{this, Long.valueOf(messageId)});
        }

        // An id of zero or below returns null rather than an empty list, so callers must check for
        // null.
        if (messageId <= 0) {
            return null;
        }

        return MessageBatchProcessor.getInstance().queryMessages(messageId);
    }

    @Override
    public SpannableString getEmotionSpannableWithOption(Context context, CharSequence text, float ratio, boolean hasColor, boolean canLinkable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1832822056")) {
            return (SpannableString) surgeon.surgeon$dispatch("-1832822056", new Object[]{this, context, text, Float.valueOf(ratio), Boolean.valueOf(hasColor), Boolean.valueOf(canLinkable)});
        }

        return EmotionUtils.toEmotionSpannable(context, text, ratio, hasColor, canLinkable);
    }

    @Override
    public boolean isAudioMessage(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2093807637")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2093807637", new Object[]{this, message})).booleanValue();
        }

        return AudioUrlBuilder.isAudio(message);
    }

    @Override
    public boolean checkMessageType(Object message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "304602284")) {
            return ((Boolean) surgeon.surgeon$dispatch("304602284", new Object[]{this, message})).booleanValue();
        }

        return MessageTypeChecker.check(message);
    }

    @Override
    public void openJoinGroupByQrCode(Activity activity, String qrcodeKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2137899109")) {
            surgeon.surgeon$dispatch("2137899109", new Object[]{this, activity, qrcodeKey});
            return;
        }

        // The artifact is cast and then used without a null check. If no NAVIGATOR artifact is
        // registered, the next line throws NullPointerException.
        Navigator navigator = (Navigator)Doraemon.getArtifact("NAVIGATOR");
        // The three join-group methods open the same page. They differ only in what the rewriter
        // adds to the intent: a QR key here, a caller-supplied bundle, or a cid.
        navigator.from(activity).to("https://qr.dingtalk.com/im/join_group_confirm.html", new IntentRewriter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Intent onIntentRewrite(Intent intent) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1602640460")) {
                    return (Intent) innerSurgeon.surgeon$dispatch("-1602640460", new Object[]{this, intent});
                }

                // Runs when the navigator builds the intent. The key is added as given, even when
                // null.
                intent.putExtra("qrcode_key", qrcodeKey);
                return intent;
            }
        });
    }

    private void navToConversation(Activity activity, Conversation conversation, boolean withTimeStamp, String recommondId) {
        if (conversation != null) {
            openPublicConversation(activity, conversation.conversationId(), withTimeStamp, recommondId);
        }
    }

    private void navToConversationById(Activity activity, String conversationId, boolean withTimeStamp) {
        openPublicConversation(activity, conversationId, withTimeStamp, null);
    }

    /**
     * Opens the public conversation's chat; withTimeStamp adds the time it was opened, and the
     * recommendation id (when given) tells the page where the visit came from.
     */
    private void openPublicConversation(Activity activity, String conversationId, boolean withTimeStamp, String recommondId) {
        if (activity == null || TextUtils.isEmpty(conversationId)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("conversation_id", conversationId);
        if (withTimeStamp) {
            params.putLong("start_time", System.currentTimeMillis());
        }
        if (!TextUtils.isEmpty(recommondId)) {
            params.putString("recommond_id", recommondId);
        }
        ChatNavigator2.navigateToChat(activity, params);
    }

    @Override
    public void navToPublicConversationAndUpdateTag(final Activity activity, final String conversationId, long cid, final String recommondId, final boolean withTimeStamp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-477154564")) {
            surgeon.surgeon$dispatch("-477154564", new Object[]{this, activity, conversationId, Long.valueOf(cid), recommondId, Boolean.valueOf(withTimeStamp)});
            return;
        }

        // The lookup uses both the conversationId and cid. The failure path below falls back to
        // conversationId alone.
        ConversationUtils.fetchPublicConversation(conversationId, cid, new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgress(Conversation data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1682666683")) {
                    innerSurgeon.surgeon$dispatch("-1682666683", new Object[]{this, data, Integer.valueOf(progress)});
                }
            }

            @Override
            public void onSuccess(Conversation data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-493684572")) {
                    innerSurgeon.surgeon$dispatch("-493684572", new Object[]{this, data});
                    return;
                }

                // Opens the fetched conversation and carries withTimeStamp and recommondId along.
                navToConversation(activity, data, withTimeStamp, recommondId);
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "688772376")) {
                    innerSurgeon.surgeon$dispatch("688772376", new Object[]{this, code, reason});
                    return;
                }

                // On failure the error is logged, and the chat is still opened by conversationId
                // alone. cid and recommondId are not used on this path.
                AppLogger.log("im", null, StringUtils.concat("navToPublicConversationAndUpdateTag onException s:", code, ", s1:", reason));

                navToConversationById(activity, conversationId, withTimeStamp);
            }
        });
    }

    @Override
    public void sendDingFromMessage(Activity activity, MsgToDingParam msgToDingParam, final ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1356346207")) {
            surgeon.surgeon$dispatch("1356346207", new Object[]{this, activity, msgToDingParam, listener});
            return;
        }

        ChatNavigator.sendDingFromMessage(activity, msgToDingParam, new ApiCallback2<Void>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Void aVoid) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "753744921")) {
                    innerSurgeon.surgeon$dispatch("753744921", new Object[]{this, aVoid});
                    return;
                }

                // Both outcomes are logged before the listener is called, so the log line is
                // written even when listener is null.
                Logger.log("IMInterfaceImpl", "sendDingFromMessage success");

                if (listener != null) {
                    listener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-354850758")) {
                    innerSurgeon.surgeon$dispatch("-354850758", new Object[]{this, code, reason});
                    return;
                }

                Logger.logConcat("IMInterfaceImpl", "sendDingFromMessage failed, code:", code, ", reason:", reason);

                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        });
    }

    @Override
    public void reportVideoPlayState(Activity activity, int lastLaunchMediaVideoViewHasHashCode, int playingStatus, int msgId, int videoHeight, int videoWidth, int videoTotalTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "769837400")) {
            // int arguments are autoboxed into the Object[]. The handler receives them as Integer.
            surgeon.surgeon$dispatch("769837400", new Object[]{this, activity, lastLaunchMediaVideoViewHasHashCode, playingStatus, msgId, videoHeight, videoWidth, videoTotalTime});
            return;
        }

        VideoPlayManager.getInstance().reportPlayState(activity, lastLaunchMediaVideoViewHasHashCode, videoHeight, msgId, videoWidth, playingStatus, videoTotalTime);
    }

    @Override
    public MessageDescriptor getMessageDescriptor(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-383316933")) {
            return (MessageDescriptor) surgeon.surgeon$dispatch("-383316933", new Object[]{this, message});
        }

        return MessageMapper.map(message);
    }

    @Override
    public String buildUserNames(List<UserProfileObject> profiles, boolean withExtra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1097035863")) {
            return (String) surgeon.surgeon$dispatch("1097035863", new Object[]{this, profiles, Boolean.valueOf(withExtra)});
        }

        return ConversationTools.getInstance().buildUserNames(profiles, withExtra);
    }

    @Override
    @NonNull
    public BizMessageService getBizMessageService() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1719789154")) {
            // A patched handler returning null would break the @NonNull contract. The unpatched
            // path cannot return null, because the field is final and set at construction.
            return (BizMessageService) surgeon.surgeon$dispatch("1719789154", new Object[]{this});
        }

        return this.messageService;
    }

    @Override
    public boolean checkMessageSubType(Object message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "563977388")) {
            return ((Boolean) surgeon.surgeon$dispatch("563977388", new Object[]{this, message})).booleanValue();
        }

        return MessageTypeChecker.checkSub(message);
    }

    @Override
    public void openJoinGroupWithExtras(Context context, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "470808405")) {
            surgeon.surgeon$dispatch("470808405", new Object[]{this, context, bundle});
            return;
        }

        Navigator navigator = (Navigator)Doraemon.getArtifact("NAVIGATOR");
        // Same navigator lookup as openJoinGroupByQrCode, with the same dependency on the
        // NAVIGATOR artifact being present.
        navigator.from(context).
                to("https://qr.dingtalk.com/im/join_group_confirm.html",
                        new IntentRewriter() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "1021813267")) {
                                    return (Intent) innerSurgeon.surgeon$dispatch("1021813267", new Object[]{this, intent});
                                }

                                // A null bundle leaves the intent as the navigator built it,
                                // instead of failing.
                                if (bundle != null) {
                                    intent.putExtras(bundle);
                                }

                                return intent;
                            }
                        }
                );

    }

    @Override
    public void openUrlWithExtras(Activity activity, String groupJoinFreeUrl, Bundle data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1651179206")) {
            surgeon.surgeon$dispatch("-1651179206", new Object[]{this, activity, groupJoinFreeUrl, data});
            return;
        }

        ChatNavigator2.openUrl(activity, groupJoinFreeUrl, data);
    }

    @Override
    public void openConversationAtMessage(Activity activity, String cid, long cmid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-416435647")) {
            surgeon.surgeon$dispatch("-416435647", new Object[]{this, activity, cid, Long.valueOf(cmid)});
            return;
        }

        ChatNavigator.openConversationAtMessage(activity, cid, cmid, true, true);
    }

    @Override
    public Map<String, String> buildImageOptions(Message message, String originUrl, Map<String, String> exStatus) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-17771673")) {
            // Unchecked cast. Key and value types in the returned map are not verified here.
            return (Map<String, String>) surgeon.surgeon$dispatch("-17771673", new Object[]{this, message, originUrl, exStatus});
        }

        return ImageOptionsFactory.build(message, originUrl, exStatus);
    }

    @Override
    public long getConversationValue(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "386004406")) {
            // A patched handler must return a non-null Long, or unboxing throws
            // NullPointerException. The same applies to getTopicUserId.
            return ((Long) surgeon.surgeon$dispatch("386004406", new Object[]{this, conversation})).longValue();
        }

        return ConversationUtils.getConversationValue(conversation);
    }

    @Override
    public long getTopicUserId(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "716400193")) {
            return ((Long) surgeon.surgeon$dispatch("716400193", new Object[]{this, message})).longValue();
        }

        return TopicUserProfileConverter.getTopicUserId(message);
    }

    @Override
    public boolean hasMessageFlag(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1397558189")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1397558189", new Object[]{this, message})).booleanValue();
        }

        return MessageFlagChecker.hasFlag(message);
    }

    @Override
    public boolean isSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1344607516")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1344607516", new Object[]{this})).booleanValue();
        }

        return true;
    }

    @Override
    public void openJoinGroupByCid(Context context, String cid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "80645848")) {
            surgeon.surgeon$dispatch("80645848", new Object[]{this, context, cid});
            return;
        }

        Navigator navigator = (Navigator)Doraemon.getArtifact("NAVIGATOR");
        // Same navigator lookup as the other join-group methods. A missing artifact throws
        // NullPointerException here.
        navigator.from(context).
                to("https://qr.dingtalk.com/im/join_group_confirm.html",
                        new IntentRewriter() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "1975753425")) {
                                    return (Intent) innerSurgeon.surgeon$dispatch("1975753425", new Object[]{this, intent});
                                }

                                // The cid is added as given, even when null. The target page is
                                // the same one openJoinGroupByQrCode opens.
                                intent.putExtra("cid", cid);
                                return intent;
                            }
                        }
                );
    }

    @Override
    public void launchConversation(Context context, Bundle data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "491127203")) {
            surgeon.surgeon$dispatch("491127203", new Object[]{this, context, data});
            return;
        }

        ConversationLauncher.launch(context, data, false);
    }

    @Override
    public void fillIntentWithConversation(Intent intent, Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "282896684")) {
            surgeon.surgeon$dispatch("282896684", new Object[]{this, intent, conversation});
            return;
        }

        SpaceMessageHelper.fillIntent(intent, conversation);
    }

    @Override
    public void playVideo(Activity activity, int lastLaunchMediaVideoViewHasHashCode, int playingStatus, int msgId, int videoTotalTime, boolean covertHide, boolean cutHide, String stashUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1533174032")) {
            // covertHide and cutHide are autoboxed to Boolean and the ints to Integer, in
            // declaration order.
            surgeon.surgeon$dispatch("-1533174032", new Object[]{this, activity, lastLaunchMediaVideoViewHasHashCode, playingStatus, msgId, videoTotalTime, covertHide, cutHide, stashUrl});
            return;
        }

        VideoPlayManager.getInstance().playVideo(activity, lastLaunchMediaVideoViewHasHashCode, playingStatus, msgId, videoTotalTime, covertHide, cutHide, stashUrl);
    }

    @Override
    public DtMessageModel toDtMessageModel(Message message, String conversationId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1425581489")) {
            return (DtMessageModel) surgeon.surgeon$dispatch("1425581489", new Object[]{this, message, conversationId});
        }

        return DtMessageConverter.convert(message, conversationId);
    }

    @Override
    public BadgeInfo getBadgeInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1017292859")) {
            return (BadgeInfo) surgeon.surgeon$dispatch("1017292859", new Object[]{this});
        }

        // Every unpatched call returns the same shared BadgeManager.BADGE_INFO object rather than
        // building a new one.
        return BadgeManager.BADGE_INFO;
    }

    @Override
    public List<MicroAPPObject> getConversationMicroApps(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "121108166")) {
            return (List<MicroAPPObject>) surgeon.surgeon$dispatch("121108166", new Object[]{this, conversation});
        }

        return unnamed.ConversationAppUtils.getMicroApps(conversation);
    }

    @Override
    public boolean isCryptionEnabled() {
        return CryptionManager.getInstance().isEnabled();
    }

    @Override
    public boolean isCheckedConversation(Conversation conversation) {
        return ConversationChecker.isChecked(conversation);
    }

    @Override
    public boolean isDefaultFeatureEnabled() {
        // Constant; this implementation always reports the feature as enabled.
        return true;
    }

    @Override
    public void openJoinGroupConfirm(final Context context, final String groupId) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                .from(context)
                .to("https://qr.dingtalk.com/im/join_group_confirm.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // The join-confirm page gets the group id only through this extra key.
                        // Renaming the key breaks that page.
                        intent.putExtra("intent_conversation_group_id", groupId);
                        return intent;
                    }
                });
    }

    @Override
    public boolean isPrimarySwitchOn() {
        return FeatureSwitches2.isPrimaryOn();
    }

    @Override
    public void openConversation(Activity activity, String groupId) {
        ConversationUtils.openConversation(activity, groupId);
    }

    @Override
    public void fetchBadges(final String callId, final Callback<List<BadgeBaseObject>> callback) {
        BadgeManager.INSTANCE.fetchBadges(callId, callback);
    }

    @Override
    public String getCurrentConversationId() {
        return ChatWindowState.getInstance().getCurrentId();
    }

    @Override
    public boolean isBaseFeatureEnabled() {
        // Constant; always enabled here.
        return true;
    }

    @Override
    public boolean matchesConversation(Conversation conversation) {
        return ConversationHelper.matches(conversation);
    }

    @Override
    public boolean containsContact(String groupId) {
        return ContactManager.getInstance().contains(groupId);
    }

    @Override
    public void openMessage(Context context, Message message) {
        MessageOpener.open(context, message);
    }

    @Override
    public void sendMsgClickInteraction(String cid, long messageId) {
        // The message is looked up first, and the click interaction is handled only once it
        // arrives. Failures are just logged, and the caller is told nothing either way.
        fetchMessage(cid, messageId, new ApiEventListener<Message>() {
            @Override
            public void onDataReceived(Message m) {
                MessageHandler.handleClickInteraction(m);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.error("IMInterfaceImpl", "sendMsgClickInteraction getMessageById fail code=", code, ",reason=", reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    @Override
    public boolean isSecondarySwitchOn() {
        return FeatureSwitches2.isSecondaryOn();
    }

    @Override
    public TopicUserProfileModel toTopicUserProfile(UserProfileObject profile) {
        return TopicUserProfileConverter.convert(profile);
    }

    @Override
    public DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY nameSchemeCategory) {
        return ConversationUtils.getNameScheme(conversation, nameSchemeCategory);
    }

    @Override
    public boolean isTargetConversation(DingtalkConversation conversation) {
        return ConversationUtils.isTargetConversation(conversation);
    }

    @Override
    public boolean isGroupConversationFragment(Fragment fragment) {
        // A null fragment gives false.
        return fragment instanceof GroupConversationFragment;
    }

    @Override
    public boolean isVideoPlaying() {
        return VideoPlayManager.getInstance().isPlaying();
    }

    @Override
    public void openSubDomain(Activity activity, SubDomain subDomain, long conversationId, boolean force, Bundle openOptions, boolean withAnim) {
        // A new ChatActionHelper is created for every open.
        new ChatActionHelper().open(activity, subDomain, conversationId, force, openOptions, withAnim);
    }

    @Override
    public String buildAtContent(String inputContent, Map<Long, String> atPids, Map<Long, String> atNames, char atChar) {
        // atChar is not forwarded, so the output does not depend on it.
        return ChatConversationUtils.buildAtContent(inputContent, atPids, atNames);
    }

    @Override
    public void browsePhoto(Context context, PhotoObject photoData) {
        PhotoBrowserLauncher.launch(context, photoData);
    }

    /**
     * Results arrive asynchronously on the callback, not as a return value.
     */
    @Override
    public void listGroupNickIdentities(String groupId, List<Long> openIds, final Callback<List<UserIdentityObject>> callback) {
        // Converts the group nicks to identity objects. The callback may be null. A failure passes
        // the original code and reason through unchanged.
        IMEngine.getIMService(GroupNickService.class).listGroupNicks(groupId, openIds, new Callback<List<GroupNickObject>>() {

            @Override
            public void onSuccess(List<GroupNickObject> groupNickObjects) {
                List<UserIdentityObject> identityObjects = new ArrayList<UserIdentityObject>();
                if (!ListUtils.isEmpty(groupNickObjects)) {
                    for (GroupNickObject object : groupNickObjects) {
                        // Null entries are dropped, so the result can be shorter than openIds.
                        if (object == null) {
                            continue;
                        }
                        UserIdentityObject objectTemp = new UserIdentityObject();
                        objectTemp.uid = object.getOpenId();
                        objectTemp.nick = object.getGroupNick();
                        objectTemp.nickPinyin = object.getGroupNickPinyin();
                        objectTemp.mediaId = object.getGroupIcon();
                        // The group nick fills both nick and displayName, so both read the same
                        // value.
                        objectTemp.displayName = object.getGroupNick();
                        // Fall back to a default avatar when the group nick has no icon
                        if (TextUtils.isEmpty(objectTemp.mediaId)) {
                            objectTemp.mediaId = "@lQDPM56aTbrWE11gYLAHVbJM9x3DAAYzUJvRW3sA";
                        }
                        identityObjects.add(objectTemp);
                    }
                }

                // Success is reported even when no nicks came back, and the list is then empty
                // rather than null.
                if (callback != null) {
                    callback.onSuccess(identityObjects);
                }
            }

            @Override
            public void onProgress(List<GroupNickObject> data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    @Override
    public void queryAtItems(String cid, String queryKey, boolean needLocal, ApiEventListener<MarkdownReplyData> callback) {
        CustomizeAtDataSource.INSTANCE.queryAtItems(cid, queryKey, needLocal, callback);
    }

    @Override
    public NativeRobotMessageSender createNativeRobotMessageSender() {
        // Each call returns a new sender, so senders share no state through this method.
        return new RobotMessageSender();
    }

    @Override
    public void includeSubDept(long deptId, long corpId, boolean includeSub, ApiEventListener callback) {
        ImServiceLocator.getInstance().getDeptService().includeSubDept(deptId, corpId, includeSub, callback);
    }

    @Override
    public boolean matchesExtension(Map<String, String> map) {
        return ConversationUtils.matchesExtension(map);
    }

    @Override
    public boolean isQualifiedMessage(Message message) {
        return MessageUtils.isQualifiedMessage(message);
    }

    @Override
    public void openForward(Context context, Bundle bundle, String action, String type) {
        // Always adds FLAG_ACTIVITY_NEW_TASK. Callers that need other flags, or none, use
        // openForwardWithFlags.
        openForwardWithFlags(context, bundle, action, type, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void openGroupMemberProfile(Activity activity, Conversation group, UserProfileObject memberInfo, Bundle extras) {
        ChatNavigator2.openMemberProfile(activity, group, memberInfo, extras);
    }

    @Override
    public void createAllEmpGroup(long orgId, ApiEventListener<String> callback) {
        GroupManager.getService().createAllEmpGroup(orgId, callback);
    }

    @Override
    public String getEmotionDir() {
        return DefaultEmotionHelper.getInstance().getResourceDir();
    }

    @Override
    public String getMessageContentText(MessageContent content) {
        return MessageUtils.getContentText(content);
    }

    @Override
    public void loadAiAutoTranslateLanguageConfig() {
        AiAutoTranslateLanguageConfigManager.INSTANCE.loadConfigIfNeeded();
    }

    @Override
    public void openForwardWithFlags(final Context context, final Bundle extras, final String action, final String type, final int flags) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                .from(context)
                .to("https://qr.dingtalk.com/im/forward.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // Null extras are skipped rather than passed to putExtras.
                        if (extras != null) { intent.putExtras(extras); }
                        // Action and type are always set, even when null, so they overwrite
                        // whatever the navigator put there. setType also clears any data URI
                        // already on the intent.
                        intent.setAction(action);
                        intent.setType(type);
                        // Only positive values are added. A flags value of 0 or below leaves the
                        // intent's flags as the navigator set them.
                        if (flags > 0) { intent.addFlags(flags); }
                        return intent;
                    }
                });
    }

    @Override
    public boolean isGroupRobotEnabled() {
        // Defaults to enabled when the config holds no value.
        return ConfigReader2.getBoolean(R.string.is_group_robot_enabled, true);
    }

    @Override
    public void updateRemind(boolean bool, ApiEventListener<Void> callback) {
        RemindManager.getService().updateRemind(bool, callback);
    }

    @Override
    public void getBotByBotUid(long botUid, ApiEventListener<BotModelObject> callback) {
        BotManager.getService().getBotByBotUid(botUid, callback);
    }

    @Override
    public Drawable getPluginBubbleBg(boolean own) {
        return ChatBubbleDrawables.getPluginBubbleBg(own);
    }

    @Override
    @NonNull
    public BizNotificationService getBizNotificationService() {
        // Every call returns the same instance.
        return notificationService;
    }

    @Override
    public void refreshConversationNames() {
        ConversationNameProvider.getInstance().refresh();
    }

    @Override
    public boolean isCommonFeatureEnabled() {
        // Constant; always enabled here.
        return true;
    }

    @Override
    public long getOrgId(String corpId) {
        return OrgInfoManager.getInstance().getOrgIdByCorpId(corpId);
    }

    @Override
    public void setUnreadBadgeVisible(boolean visible) {
        UnreadStateManager.getInstance().setVisible(visible);
    }

    @Override
    public String getDisplayName(long orgId, String corpId) {
        return DisplayNameHelper.getDisplayName(orgId, corpId);
    }

    @Override
    public String getSecondaryName(long id, String value) {
        return DisplayNameHelper.getSecondaryName(id, value);
    }

    @Override
    public boolean isValidConversation(Conversation conv) {
        return ConversationUtils.isValidConversation(conv);
    }

    @Override
    public boolean isGroupConversation(Conversation conv) {
        return ConversationUtils.isGroupConversation(conv);
    }

    @Override
    public void handleMessageAction(Activity activity, Message message, @NonNull MessageActionParam params) {
        // Only params.action reaches MessageActionHelper, so params must not be null. Its other
        // fields are not used here.
        MessageActionHelper.handle(activity, message, params.action);
    }

    @Override
    public void queryConversationById(ApiEventListener<Conversation> listener, long id, SubDomain domain) {
        ConversationQuery.queryById(listener, id, domain, true);
    }

    @Override
    public boolean shouldNotify(Message message, UserProfileObject user) {
        return IMNotificationManager.getInstance().shouldNotify(message, user);
    }

    @Override
    public void queryConversationsByDomains(ApiEventListener<List<Conversation>> listener, int limit, SubDomain... domains) {
        ConversationQuery.queryByDomains(listener, limit, domains);
    }

    @Override
    public void fetchConversations(int count, ApiEventListener<List<Conversation>> listener) {
        ConversationQuery.fetchConversations(count, listener);
    }

    @Override
    public void fetchConversationIds(Context context, ApiEventListener<List<Long>> listener, int count) {
        ConversationQuery.fetchConversationIds(context, listener, count);
    }

    @Override
    public void createConversationFromTemplate(Activity activity, UserProfileObject userProfile, Bundle args, Callback<Void> callback) {
        ConversationTemplateHelper.createFromTemplate(activity, userProfile, args, callback);
    }

    @Override
    public void addChatGroupMember(final Activity activity, final String conversationId, final Uri uri) {
        // The member is added only after AddMemberNavigator resolves conversationId to a
        // Conversation in the callback.
        AddMemberNavigator.open(activity, conversationId, new AddMemberNavigator.ConversationCallback() {
            @Override
            public void onConversation(Conversation conversation) {
                // A null conversation is logged and the add-member flow stops; AddMemberHelper is
                // never called with null.
                if (conversation == null) {
                    Logger.e("IMInterfaceImpl", "conversation is null when addChatGroupMember");
                    return;
                }
                // Passes the original uri through, tagged with the UnifyJump source.
                AddMemberHelper.INSTANCE.addMember(activity, conversation, AddMemberFromEnum.UnifyJump.valueOf(), uri);
            }
        });
    }

    @Override
    public String getMarkdownReplyText(Message message) {
        return MarkdownReplyUtils.getReplyText(message);
    }

    @Override
    public String getMessageText(Message message) {
        return MessageTextHelper.getText(message);
    }

    @Override
    public void openChat(Activity activity, Bundle args) {
        ChatNavigator2.navigate(activity, args);
    }

    @Override
    public void listConversations(Callback<Conversation> callback) {
        // Without an explicit SubDomain, only STANDARD conversations are loaded.
        ConversationUtils.loadConversation(callback, SubDomain.STANDARD);
    }

    @Override
    public void listConversations(Callback<Conversation> callback, SubDomain subDomain) {
        ConversationUtils.loadConversation(callback, subDomain);
    }

    @Override
    @NonNull
    public MessageChecker getMessageChecker() {
        // Every caller receives the same SpecialMessageChecker singleton.
        return SpecialMessageChecker.getInstance();
    }

    @Override
    public void syncChats() {
        ChatSyncManager.getInstance().sync();
    }

    @Override
    public void refreshEmotions() {
        ImEmotionManager.getInstance().refreshEmotions(false);
    }

    @Override
    public int getBurnUnreadCount() {
        return ImMessageManager.getInstance().getBurnUnreadCount();
    }

    @Override
    public EncryptHelper createEncryptHelper() {
        // A new EncryptHelperImpl is created on every call, so callers do not share one instance.
        return new EncryptHelperImpl();
    }

    @Override
    public void sendRichText(Conversation conversation, SendRichTextParam sendRichTextParam, ApiEventListener<Message> listener) {
        RichTextSender.sendRichText(conversation, sendRichTextParam, listener);
    }

    @Override
    public void getConversations(int limit, @NonNull Callback<List<DingtalkConversation>> callback) {
        // Forwards to the three-argument overload with null as its first argument. The callback
        // must be non-null.
        getConversations(null, limit, callback);
    }

    @Override
    public CreateBurnChatContext createBurnChat(Activity activity, long inviterCid, String source, CreateBurnChatContext.Listener listener) {
        return BurnChatCreator.getInstance().createBurnChat(activity, inviterCid, source, listener);
    }

    @Override
    public void getBotTemplateById(long templateId, ApiEventListener<BotTemplateModelObject> listener) {
        BotManager.getInstance().getBotTemplateById(templateId, listener);
    }

    @Override
    public void createOtoByDingTalkId(String dingtalkId, ApiEventListener<String> apiEventListener) {
        BotManager.getInstance().createOTOByDingTalkId(dingtalkId, apiEventListener);
    }

    @Override
    public void clearClawState() {
        ClawStateManager.INSTANCE.clear();
    }

    @Override
    public void countUnreadConversations(final ApiEventListener<Integer> listener) {
        // Counts the unread conversations returned by a single listConversations call. An empty
        // list reports 0. A null listener gets nothing, but the query still runs.
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int count = 0;
                // A conversation is counted only when ConversationUtils.isUnread returns true for
                // it.
                for (Conversation conversation : conversations) {
                    if (ConversationUtils.isUnread(conversation)) {
                        count++;
                    }
                }

                // The count is delivered once, from onSuccess. Progress updates are ignored, so
                // partial lists never reach the listener.
                if (listener != null) {
                    listener.onDataReceived(count);
                }

            }

            @Override
            public void onException(String errorCode, String reason) {
                // Errors pass through unchanged to the listener, and are dropped when the listener
                // is null.
                if (listener != null) {
                    listener.onException(errorCode, reason);
                }
            }

            // Left empty on purpose so that only the final list is counted.
            @Override
            public void onProgress(List<Conversation> data, int progress) {

            }
        }, 0, 3);
    }

    @Override
    public IOpenAIAudio getOpenAIAudio() {
        return OpenAIAudioManager.getAudio();
    }

    @Override
    public void updateGroupTags(@Nullable Context context, @Nullable LinearLayout llTagsContainer, @Nullable DingtalkConversation dingtalkConversation) {
        GroupTagUnifyService.getInstance().updateGroupTagsSimple(context, llTagsContainer, dingtalkConversation);
    }

    @Override
    public void updateConversationTags(@Nullable Context context, @Nullable LinearLayout llTagsContainer, @Nullable Conversation conversation) {
        GroupTagUnifyService.getInstance().updateConversationTagsSimple(context, llTagsContainer, conversation);
    }

    @Override
    public void createConversationByCallRecord(List<Long> memberIds, ApiEventListener<String> apiEventListener) {
        GroupManager.getInstance().createConvByCallRecord(memberIds, apiEventListener);
    }

    @Override
    public void addGroupMember(String conversationId, long memberId, ApiEventListener<Void> listener) {
        GroupManager.getInstance().addGroupMember(conversationId, memberId, listener);
    }

    @Override
    public void createDeptGroup(long orgId, long deptId, boolean fromIM, ApiEventListener<String> listener) {
        ImServiceLocator.getInstance().getDeptGroupApi().createDeptGroup(orgId, deptId, fromIM, listener);
    }

    @Override
    public void createSceneGroup(SceneGroupOpenCreateObject createObject, ApiEventListener<String> listener) {
        ImServiceLocator.getInstance().getSceneGroupApi().createSceneGroup(createObject, listener);
    }

    @Override
    public void fillPersonStatus(Context context, PersonStatusShowParamObject param, Callback<SpannableStringBuilder> callback) {
        PersonStatusViewHelper.fillPersonStatus(context, param, callback);
    }

    @Override
    public boolean isCustomEnabled() {
        return true;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public boolean isIntentRecognitionEnabled() {
        // When the preference was never written, intent recognition counts as enabled.
        return ConfigStore.getBoolean("pref_key_intent_recognition_switch", true);
    }

    @Override
    public void releaseCryptoResources() {
        CryptoManager.getInstance().release();
    }

    @Override
    public void releaseResources() {
        ImResourceManager.getInstance().release();
    }

    @Override
    public void sendRichTextMessage(final Context context, final String title, final String dentryId, final Map<Long, String> mediaIds) {
        // Only context, dentryId, mediaIds and title are forwarded. The remaining arguments are
        // always null on this path.
        RichTextSender.sendRichTextMessage(context, null, dentryId, null, mediaIds, title, null);
    }

    @Override
    public void openRobotsMarket(Activity activity, final Bundle extras) {
        // A null activity makes this a silent no-op, because navigation needs an activity to start
        // from.
        if (activity == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/conversation/robots_market.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // Caller extras are merged into the rewritten intent only when present. Otherwise
                // the intent is returned untouched.
                if (extras != null) {
                    intent.putExtras(extras);
                }
                return intent;
            }
        });
    }

    @Override
    public void setDisplayMode(int displayMode) {
        // The static hook is read once into a local so the support check and the dispatch use the
        // same instance. When the check passes, the patch fully replaces the body below, and the
        // return keeps both from running. Every method in this class follows this pattern.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1266127697")) {
            surgeon.surgeon$dispatch("-1266127697", new Object[]{this, displayMode});
            return;
        }
        ContactManager.getInstance().setDisplayMode(displayMode);
    }

    @Override
    public String buildQueryString(List<Map> args, int filterType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1453220640")) {
            return (String) surgeon.surgeon$dispatch("1453220640", new Object[]{this, args, filterType});
        }
        return MapStringEncoder.encodeList(args, filterType);
    }

    @Override
    public boolean checkMessageTimeout(Message message, long idleTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1053158517")) {
            // The dispatch result is unboxed to boolean, so a patch for this id must return a
            // non-null Boolean or the unboxing throws NullPointerException. The same holds for
            // every boolean method in this class.
            return (Boolean) surgeon.surgeon$dispatch("1053158517", new Object[]{this, message, idleTime});
        }
        return MessageTimeoutChecker.isTimedOut(message, idleTime);
    }

    @Override
    public void openBotTemplate(Activity activity, BotTemplateModelObject botTemplateModelObject, Bundle extras) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "774132281")) {
            surgeon.surgeon$dispatch("774132281", new Object[]{this, activity, botTemplateModelObject, extras});
            return;
        }
        ConversationTemplateHelper.openBotTemplate(activity, botTemplateModelObject, extras);
    }

    /**
     * Sends the command with its JSON body, headers and parameters to the IM server. No server is
     * reachable here, so the listener hears the error of a device without a network.
     */
    private void sendRequestWithParams(int requestType, String command, String bodyJson, Map<String, String> headers,
                                       Map<String, String> params, ApiEventListener<Boolean> listener) {
        if (TextUtils.isEmpty(command)) {
            ApiCallbackUtils.fail(listener, "101002", "PARAMETER_ERR");
            return;
        }
        Logger.info("IMInterfaceImpl", "sendRequestWithParams type=", requestType, ", command=", command);
        ApiCallbackUtils.fail(listener, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
    }

    @Override
    public void sendRequest(int requestType, String command, String bodyJson, ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-357817180")) {
            surgeon.surgeon$dispatch("-357817180", new Object[]{this, requestType, command, bodyJson, listener});
            return;
        }
        // Both map arguments come from separate StringMaps.create() calls, so callers of this
        // overload cannot supply extra parameters.
        sendRequestWithParams(requestType, command, bodyJson, StringMaps.create(), StringMaps.create(), listener);
    }

    @Override
    public String encodeMapToString(Map map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1328878610")) {
            return (String) surgeon.surgeon$dispatch("-1328878610", new Object[]{this, map});
        }
        return MapStringEncoder.encodeMap(map);
    }

    @Override
    public UserSettings getUserSettings() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "559939210")) {
            return (UserSettings) surgeon.surgeon$dispatch("559939210", new Object[]{this});
        }
        return UserSettingsManager.getInstance();
    }

    @Override
    public boolean isFeatureEnabled2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1066659777")) {
            return (Boolean) surgeon.surgeon$dispatch("1066659777", new Object[]{this});
        }
        return FeatureSwitch2.isSystemFeatureSupported();
    }

    @Override
    public void handleEvent(Activity activity, long result, String fromSource, String bizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-378239206")) {
            surgeon.surgeon$dispatch("-378239206", new Object[]{this, activity, result, fromSource, bizId});
        }
    }

    @Override
    public void openChatWindow(Activity activity, String cid, Bundle options) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2126337577")) {
            surgeon.surgeon$dispatch("2126337577", new Object[]{this, activity, cid, options});
            return;
        }
        WukongChecks.openChatWindow(activity, cid, options);
    }

    @Override
    public void auditJoinGroup(Activity activity, AuditJoinGroupStatusModel statusModel, Message message, ApiEventListener<Void> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1328749811")) {
            surgeon.surgeon$dispatch("-1328749811", new Object[]{this, activity, statusModel, message, result});
            return;
        }
        AuditJoinGroupManager.getInstance().audit(activity, statusModel, message, result);
    }

    @Override
    public List<FloatWindowObject> getFloatWindows(Conversation conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "469175611")) {
            // The cast is unchecked: a patch's list is returned as-is, without checking that its
            // elements are FloatWindowObject.
            return (List) surgeon.surgeon$dispatch("469175611", new Object[]{this, conv});
        }
        return FloatWindowHelper.getFloatWindows(conv);
    }

    @Override
    public String formatDisplayText(Activity activity, float value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1127137450")) {
            return (String) surgeon.surgeon$dispatch("-1127137450", new Object[]{this, activity, value});
        }
        return ConversationHelper.formatDisplayText(activity, value);
    }

    @Override
    public boolean isConversationValid2(Conversation conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23478894")) {
            return (Boolean) surgeon.surgeon$dispatch("23478894", new Object[]{this, conv});
        }
        return ConversationUtils.isValidConversation(conv);
    }

    /** Opens the forward page for the messages (by id) of the conversation, with the extras. */
    private void forwardMessagesInternal(Activity activity, Bundle extras, List<Message> messages, final long cid, final String queryBizId) {
        if (activity == null || messages == null || messages.isEmpty()) {
            return;
        }
        final long[] messageIds = new long[messages.size()];
        for (int i = 0; i < messageIds.length; i++) {
            Message message = messages.get(i);
            messageIds[i] = message == null ? 0L : message.messageId();
        }
        final Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.chatapp.example/im/forward.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtras(bundle);
                intent.putExtra("intent_key_forward_message_ids", messageIds);
                intent.putExtra("cid", cid);
                intent.putExtra("query_biz_id", queryBizId);
                return intent;
            }
        });
    }

    @Override
    public void forwardMessages(Activity activity, List<Message> messages, long cid, String queryBizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "790541277")) {
            surgeon.surgeon$dispatch("790541277", new Object[]{this, activity, messages, cid, queryBizId});
            return;
        }
        // Delegates with null in the second argument position, since this public overload has no
        // way to pass that argument.
        forwardMessagesInternal(activity, null, messages, cid, queryBizId);
    }

    /** Opens the chat at startTime (when positive), with the search's biz id and the extras. */
    private void openConversationWithBundle(Activity activity, String cid, long startTime, String queryBizId, Bundle extras) {
        Bundle params = extras == null ? new Bundle() : new Bundle(extras);
        params.putString("conversation_id", cid);
        if (startTime > 0) {
            params.putLong("start_time", startTime);
        }
        if (!TextUtils.isEmpty(queryBizId)) {
            params.putString("query_biz_id", queryBizId);
        }
        ChatNavigator2.navigateToChat(activity, params);
    }

    @Override
    public void openConversation(Activity activity, String cid, long startTime, String queryBizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1165023163")) {
            surgeon.surgeon$dispatch("1165023163", new Object[]{this, activity, cid, startTime, queryBizId});
            return;
        }
        // Delegates with a null Bundle, so the conversation is opened with no extra options.
        openConversationWithBundle(activity, cid, startTime, queryBizId, null);
    }

    @Override
    public void markConversation(Conversation conversation, boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "272658088")) {
            surgeon.surgeon$dispatch("272658088", new Object[]{this, conversation, enabled});
            return;
        }
        ConversationUtils.markConversation(conversation, enabled);
    }

    @Override
    public void fetchMemberNames(Context context, Conversation conversation, List<UserIdentityObject> userIdentities,
            Callback<Pair<String, Map<Long, String>>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "744831243")) {
            surgeon.surgeon$dispatch("744831243", new Object[]{this, context, conversation, userIdentities, callback});
            return;
        }
        MemberNameFetcher.fetchMemberNames(context, conversation, userIdentities, callback);
    }

    @Override
    public void sendRequestDefault(String command, String bodyJson, ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1012276433")) {
            surgeon.surgeon$dispatch("1012276433", new Object[]{this, command, bodyJson, listener});
            return;
        }
        // Routes through the public sendRequest with request type 0 instead of calling
        // sendRequestWithParams directly, so a patch registered for sendRequest also intercepts
        // this path.
        sendRequest(0, command, bodyJson, listener);
    }

    @Override
    public void fetchUserProfiles(int count, Callback<List<UserProfileObject>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1383984526")) {
            surgeon.surgeon$dispatch("-1383984526", new Object[]{this, count, callback});
            return;
        }
        SessionWarmupManager.getInstance().fetchUserProfiles(count, callback);
    }

    @Override
    public SpaceDo getMessageSpace(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1694031459")) {
            return (SpaceDo) surgeon.surgeon$dispatch("1694031459", new Object[]{this, message});
        }
        return SpaceMessageHelper2.getSpace(message);
    }

    @Override
    public boolean isAccountReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-364085917")) {
            return (Boolean) surgeon.surgeon$dispatch("-364085917", new Object[]{this});
        }
        // Readiness is taken from BurnChatSettings.BurnChatGate, and canShowGuide and isRestricted
        // both build on this value.
        return BurnChatSettings.BurnChatGate.isReady();
    }

    @Override
    public boolean isRecallable(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-996704478")) {
            return (Boolean) surgeon.surgeon$dispatch("-996704478", new Object[]{this, message});
        }
        return TopicUserProfileConverter.isRecallable(message);
    }

    @Override
    public void openBirthdaySetting(Activity activity, String corpId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1507037735")) {
            surgeon.surgeon$dispatch("-1507037735", new Object[]{this, activity, corpId});
            return;
        }
        // A null activity is ignored silently: nothing is navigated and no error is reported.
        if (activity == null) return;
        ControlTracker.getNavigator(activity).from(activity).to("https://qr.app.example/page/birth_setting");
    }

    @Override
    public void cancelPendingTask(String bizId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1047003484")) {
            surgeon.surgeon$dispatch("1047003484", new Object[]{this, bizId});
            return;
        }
        ChatWindowState.getInstance().cancelPendingTask(bizId);
    }

    @Override
    public IMInterface.ConversationFilter createConversationFilter(List<ConversationFilterType> filterTypeList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1745934680")) {
            return (IMInterface.ConversationFilter) surgeon.surgeon$dispatch("1745934680", new Object[]{this, filterTypeList});
        }
        return ConversationFilterFactory.getInstance().create(filterTypeList);
    }

    @Override
    public List<GroupBillDo> getGroupBills(Conversation conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1853977120")) {
            return (List) surgeon.surgeon$dispatch("-1853977120", new Object[]{this, conv});
        }
        // A null conversation yields null, not an empty list, so callers must null-check the
        // result.
        if (conv == null) return null;
        return ConversationChecker.parseGroupBills(conv.localExtras());
    }

    @Override
    public void queryGroupTopic(GroupTopicQueryObject queryObject, ApiEventListener<GroupConvTopicModel> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2060569623")) {
            surgeon.surgeon$dispatch("-2060569623", new Object[]{this, queryObject, result});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().getTopic(queryObject, result);
    }

    @Override
    public boolean canShowGuide() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1806851515")) {
            return (Boolean) surgeon.surgeon$dispatch("-1806851515", new Object[]{this});
        }
        // Goes through isAccountReady rather than the gate directly. A patch installed on
        // isAccountReady therefore also changes this result and, through it, isRestricted.
        return !isAccountReady() && BurnChatSettings.BurnChatGate.isGuideAvailable();
    }

    @Override
    public void loadMessageById(String conversationId, long messageId, final ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "795309027")) {
            surgeon.surgeon$dispatch("795309027", new Object[]{this, conversationId, messageId, listener});
            return;
        }
        // With no listener the load is never started, since its result would have nowhere to go.
        if (listener == null) return;
        MessageUtils.loadMessage(conversationId, messageId, new ApiEventListener<Message>() {
            // The anonymous class carries its own hook field, so its callbacks are patched by
            // their own ids, independently of the enclosing method's id.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(Message data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1411203323")) {
                    innerSurgeon.surgeon$dispatch("-1411203323", new Object[]{this, data});
                    return;
                }
                // The loaded Message is reduced to a Boolean availability flag before reaching the
                // caller's listener. The message itself is not passed on.
                listener.onDataReceived(ChatConversationUtils.isMessageAvailable(data));
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1126781879")) {
                    innerSurgeon.surgeon$dispatch("1126781879", new Object[]{this, code, reason});
                    return;
                }
                // Errors pass through unchanged, with code and reason as received.
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(Object progress, int totalProgress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "715878812")) {
                    innerSurgeon.surgeon$dispatch("715878812", new Object[]{this, progress, totalProgress});
                }
            }
        });
    }

    @Override
    public void openGroupSettings(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2097678783")) {
            surgeon.surgeon$dispatch("-2097678783", new Object[]{this, activity});
            return;
        }
        GroupSettingsNavigator.open(activity);
    }

    @Override
    public void checkSafeBeforeSend(Activity activity, String cid, List<Long> changedUserIds, PreSafeCheckResult preSafeResult) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1157297664")) {
            surgeon.surgeon$dispatch("-1157297664", new Object[]{this, activity, cid, changedUserIds, preSafeResult});
            return;
        }
        PreSafeCheckHelper.check(activity, cid, changedUserIds, preSafeResult);
    }

    @Override
    public void setIntentRecognitionEnabled(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2033192587")) {
            surgeon.surgeon$dispatch("2033192587", new Object[]{this, enable});
            return;
        }
        // Persisted under this key, so any reader of the setting must use the same key string.
        ConfigStore.putBoolean("pref_key_intent_recognition_switch", enable);
    }

    @Override
    public void sendTopicEmotion(GroupTopicEmotionReplyObject replyObject, ApiEventListener<Void> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1392536530")) {
            surgeon.surgeon$dispatch("1392536530", new Object[]{this, replyObject, result});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().sendEmotionReply(replyObject, result);
    }

    @Override
    public String getGroupBillText(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1777980846")) {
            return (String) surgeon.surgeon$dispatch("-1777980846", new Object[]{this, conversation});
        }
        return ConversationChecker.getGroupBillText(conversation);
    }

    @Override
    public void queryTopicEmotions(GroupTopicEmotionQueryObject queryObject, ApiEventListener<GroupConvTopicEmotionList> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1894446350")) {
            surgeon.surgeon$dispatch("-1894446350", new Object[]{this, queryObject, result});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().getTopicEmotions(queryObject, result);
    }

    @Override
    public boolean isRestricted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1469902777")) {
            return (Boolean) surgeon.surgeon$dispatch("-1469902777", new Object[]{this});
        }
        // Restricted only while the account is not ready and no guide is available. With
        // ready=false and a guide available, canShowGuide is true and this returns false. With
        // ready=false and no guide, it returns true. With ready=true, it returns false whatever
        // the guide says.
        return !isAccountReady() && !canShowGuide();
    }

    @Override
    public boolean isSystemMessage(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-93025532")) {
            return (Boolean) surgeon.surgeon$dispatch("-93025532", new Object[]{this, message});
        }
        return SpecialMessageChecker.isSpecialMessage(message);
    }

    /**
     * orgId is final so the rewriter below can capture it.
     */
    @Override
    public void openChannelDetail(Activity activity, final long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1707487432")) {
            surgeon.surgeon$dispatch("1707487432", new Object[]{this, activity, orgId});
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/page/channeldetail", new IntentRewriter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Intent onIntentRewrite(Intent intent) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1729440338")) {
                    return (Intent) innerSurgeon.surgeon$dispatch("1729440338", new Object[]{this, intent});
                }
                // Stored as a long extra, so the receiving page has to read "org_id" with
                // getLongExtra or it gets the default value.
                intent.putExtra("org_id", orgId);
                return intent;
            }
        });
    }

    @Override
    public void openPage(Context context, Bundle options) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1652995074")) {
            surgeon.surgeon$dispatch("-1652995074", new Object[]{this, context, options});
            return;
        }
        ChatNavigator2.openPage(context, options);
    }

    @Override
    public void refreshConversations(List<Conversation> conversations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-887695729")) {
            surgeon.surgeon$dispatch("-887695729", new Object[]{this, conversations});
            return;
        }
        ImCache.getInstance().refresh(conversations);
    }

    @Override
    public void setMessageDragEnabled(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1991128734")) {
            surgeon.surgeon$dispatch("1991128734", new Object[]{this, enable});
            return;
        }
        // Same persistence rule as the intent recognition switch, under its own key.
        ConfigStore.putBoolean("pref_key_message_drag_enabled", enable);
    }

    @Override
    public void onLogout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1779369341")) {
            surgeon.surgeon$dispatch("-1779369341", new Object[]{this});
            return;
        }
        ImMessageManager.getInstance().releaseLegacy();
    }

    @Override
    public boolean isOffline() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1609492609")) {
            return (Boolean) surgeon.surgeon$dispatch("-1609492609", new Object[]{this});
        }
        return FeatureSwitch2.isAiAgentHiddenConvUpdateVisibleEnabled();
    }

    @Override
    public String getConversationId(long firstId, long secondId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1022140576")) {
            return (String) surgeon.surgeon$dispatch("1022140576", new Object[]{this, firstId, secondId});
        }
        return ConversationUtils.getSingleConversationId(firstId, secondId);
    }

    @Override
    public void queryGroupByDept(long convId, long deptId, ApiEventListener<String> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2138096996")) {
            surgeon.surgeon$dispatch("2138096996", new Object[]{this, convId, deptId, listener});
            return;
        }
        GroupManager.getInstance().getGroupByDeptId(convId, deptId, listener);
    }

    @Override
    public void queryTopicReplies(GroupTopicReplyQueryObject queryObject, ApiEventListener<GroupConvTopicReplyList> result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "159912148")) {
            surgeon.surgeon$dispatch("159912148", new Object[]{this, queryObject, result});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().getTopicReplies(queryObject, result);
    }

    @Override
    public boolean isMessageVisible(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1221556692")) {
            return (Boolean) surgeon.surgeon$dispatch("1221556692", new Object[]{this, message});
        }
        // Checked with null as the second argument to isVisible.
        return MessageVisibilityChecker.isVisible(message, null);
    }

    @Override
    public void handleUri(Activity activity, Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1849293217")) {
            surgeon.surgeon$dispatch("1849293217", new Object[]{this, activity, uri});
            return;
        }
        UriHandler.handle(activity, uri);
    }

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

    public ChatDetailViewType getDetailViewType(Message message, int contentType) {
        if (InstrumentAPI.support($surgeonFlag, "178800118")) {
            return (ChatDetailViewType) $surgeonFlag.surgeon$dispatch("178800118", new Object[]{this, message, Integer.valueOf(contentType)});
        }
        // The third argument is always null from this entry point.
        return ChatDetailViewTypeResolver.resolve(message, contentType, null);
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

    /** Opens the chat with its title and type; ignoreRepeat keeps an open copy from stacking. */
    private void openConversationWithFlag(Context context, String conversationId, String name, String conversationType, boolean ignoreRepeat) {
        Bundle params = new Bundle();
        params.putString("conversation_id", conversationId);
        params.putString("conversation_title", name);
        params.putString("conversation_type", conversationType);
        params.putBoolean("im_ignore_repeat_intent", ignoreRepeat);
        ChatNavigator2.navigateToChat(context, params);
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
    public void listConversationsByIds(ApiEventListener<List<Conversation>> apiEventListener, List<String> list) {
        if (InstrumentAPI.support($surgeonFlag, "-1907854691")) {
            $surgeonFlag.surgeon$dispatch("-1907854691", new Object[]{this, apiEventListener, list});
        } else {
            // Note the argument order: the listener comes first and the ID list second, unlike
            // most methods in this class that take the listener last.
            ConversationQuery.listByIds(apiEventListener, list);
        }
    }

    /** Opens the share (forward) page; the target's extras, when given, preselect where to. */
    private void shareWithTarget(Activity activity, final Bundle target) {
        if (activity == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.chatapp.example/im/forward.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (target != null) {
                    intent.putExtras(target);
                }
                return intent;
            }
        });
    }

    public void shareWithDefaults(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-195158969")) {
            surgeon.surgeon$dispatch("-195158969", new Object[]{this, activity});
            return;
        }
        // A null target is what makes this the default share.
        shareWithTarget(activity, null);
    }

    @Override
    public void shareWithDefaultsFlagged(Activity activity, boolean backIndexPage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-597306815")) {
            surgeon.surgeon$dispatch("-597306815", new Object[]{this, activity, backIndexPage});
            return;
        }
        // This goes through shareWithDefaults rather than shareWithTarget, so that method's own
        // dispatch check also applies.
        shareWithDefaults(activity);
    }

    @Override
    public int getConversationTemplateType(Conversation conversation, BotTemplateModelObject botTemplateModelObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-152937242")) {
            // The dispatched result is unboxed to int, so a dispatcher for this id must return a
            // non-null Integer.
            return (Integer) surgeon.surgeon$dispatch("-152937242", new Object[]{this, conversation, botTemplateModelObject});
        }
        return ConversationTemplateHelper.getTemplateType(conversation, botTemplateModelObject);
    }

    @Override
    public ConversationDisplayProxy getDisplayProxy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1082570053")) {
            return (ConversationDisplayProxy) surgeon.surgeon$dispatch("1082570053", new Object[]{this});
        }
        // displayProxy is not declared in this class, so it comes from IMInterface.
        return this.displayProxy;
    }

    @Override
    public void loadGroupTags(Context context, GetGroupTagParam param, Callback<Map<String, List<GroupTag>>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2095357852")) {
            surgeon.surgeon$dispatch("2095357852", new Object[]{this, context, param, callback});
            return;
        }
        // A new loader is created for each call, so no loader state carries over between requests.
        GroupTagProviderManager.INSTANCE.getGroupTags(context, param, new GroupTagLoader(), callback);
    }

    @Override
    public void excludeSubDept(long conversationId, long deptId, ApiEventListener callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1556617937")) {
            surgeon.surgeon$dispatch("-1556617937", new Object[]{this, conversationId, deptId, callback});
            return;
        }
        ImServiceLocator.getInstance().getDeptService().excludeSubDept(conversationId, deptId, callback);
    }

    @Override
    public boolean isMemberFragment(Fragment fragment) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "146278238")) {
            // The dispatched result is unboxed to boolean, so it must be a non-null Boolean. The
            // same holds for every boolean method here.
            return (Boolean) surgeon.surgeon$dispatch("146278238", new Object[]{this, fragment});
        }
        return fragment instanceof MemberFragment;
    }

    @Override
    public boolean isImDingkitAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1599039905")) {
            return (Boolean) surgeon.surgeon$dispatch("-1599039905", new Object[]{this});
        }
        // Both conditions must hold. The config switch is not read when the navigator is
        // unavailable.
        return ChatNavigator.isAvailable() && ImFeatureSwitches.isImDingkitConfigEnabled();
    }

    @Override
    public void openGroupChatConfirm(Activity ctx, List<UserIdentityObject> mems, long orgId, Bundle subScene) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "462878747")) {
            surgeon.surgeon$dispatch("462878747", new Object[]{this, ctx, mems, orgId, subScene});
            return;
        }
        ControlTracker.from(ctx).to("https://qr.messenger.example/group_chat_confirm.html", new IntentRewriter() {
            // This field shadows the outer class's dispatcher, so the rewriter's method checks its
            // own flag and id.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Intent onIntentRewrite(Intent intent) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-424753065")) {
                    return (Intent) innerSurgeon.surgeon$dispatch("-424753065", new Object[]{this, intent});
                }
                // The caller's extras go in first so the member list, org id and public-group flag
                // written below replace any extras with the same keys.
                if (subScene != null) {
                    intent.putExtras(subScene);
                }
                // The cast requires mems to be an ArrayList. Any other List implementation throws
                // ClassCastException here.
                intent.putParcelableArrayListExtra("intent_key_mem_list", (ArrayList) mems);
                intent.putExtra("org_id", orgId);
                intent.putExtra("intent_key_public_group", true);
                return intent;
            }
        });
    }

    @Override
    public void openConversationDetailDefault(Activity ctx, Conversation conversation, boolean enableAlpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2034565344")) {
            surgeon.surgeon$dispatch("-2034565344", new Object[]{this, ctx, conversation, enableAlpha});
            return;
        }
        // Delegates with a null pageSource.
        openConversationDetail(ctx, conversation, enableAlpha, null);
    }

    @Override
    public void queryConversations(ApiEventListener<List<ConversationModel>> callback, List<Long> siblings, SubDomain subdomain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "841633047")) {
            surgeon.surgeon$dispatch("841633047", new Object[]{this, callback, siblings, subdomain});
            return;
        }
        ConversationQuery.query(callback, siblings, subdomain);
    }

    @Override
    public void syncConversations(List<Conversation> conversations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "121150265")) {
            surgeon.surgeon$dispatch("121150265", new Object[]{this, conversations});
            return;
        }
        // A new syncer is created for each call, so no state is shared between syncs.
        new ConversationSyncer().sync(conversations);
    }

    @Override
    public IVoiceTranslator createVoiceTranslator(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2068705222")) {
            return (IVoiceTranslator) surgeon.surgeon$dispatch("-2068705222", new Object[]{this, context});
        }
        return new VoiceTranslateManager(context);
    }

    @Override
    public boolean isConversationAllowed(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1095067310")) {
            return (Boolean) surgeon.surgeon$dispatch("-1095067310", new Object[]{this, conversation});
        }
        return ConversationUtils.isConversationAllowed(conversation);
    }

    @Override
    public boolean isVoiceFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "333104992")) {
            return (Boolean) surgeon.surgeon$dispatch("333104992", new Object[]{this});
        }
        // Unless dispatched, this always reports the voice feature as on.
        return true;
    }

    @Override
    public void showUserProfile(Activity activity, UserProfileObject userProfileObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "286676781")) {
            surgeon.surgeon$dispatch("286676781", new Object[]{this, activity, userProfileObject});
            return;
        }
        // The profile is always opened with both flags false.
        new ChatActionHelper().showUserProfile(activity, userProfileObject, false, false);
    }

    @Override
    public void openConversationDetail(Activity ctx, Conversation conversation, boolean isQuit, String pageSource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-72703766")) {
            surgeon.surgeon$dispatch("-72703766", new Object[]{this, ctx, conversation, isQuit, pageSource});
            return;
        }
        new ChatActionHelper().openConversationDetail(ctx, conversation, isQuit, pageSource);
    }

    @Override
    public void recallTopicEmotion(GroupTopicEmotionRecallObject recallObject, ApiEventListener<Void> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-120271927")) {
            surgeon.surgeon$dispatch("-120271927", new Object[]{this, recallObject, callback});
            return;
        }
        ImServiceLocator.getInstance().getTopicService().recallEmotionReply(recallObject, callback);
    }

    @Override
    public void openChatById(String openConversationId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2069900248")) {
            surgeon.surgeon$dispatch("2069900248", new Object[]{this, openConversationId});
            return;
        }
        ChatOpener.openChatById(openConversationId);
    }

    @Override
    public boolean isCryptionSupported(CryptionDo cryptionDo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-318874589")) {
            return (Boolean) surgeon.surgeon$dispatch("-318874589", new Object[]{this, cryptionDo});
        }
        return CryptionManager.getInstance().isSupported(cryptionDo);
    }

    @Override
    public IVoiceTranscriber createVoiceTranscriber(int engine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-345002978")) {
            return (IVoiceTranscriber) surgeon.surgeon$dispatch("-345002978", new Object[]{this, engine});
        }
        // Unless dispatched, this always returns null for every engine value, so callers must
        // handle a missing transcriber.
        return null;
    }

    @Override
    public boolean isOaBadgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2124884360")) {
            return (Boolean) surgeon.surgeon$dispatch("-2124884360", new Object[]{this});
        }
        return ImFeatureSwitches.isOaBadgeEnabled();
    }

    @Override
    public void openChatByCid(Activity activity, String cid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1947617781")) {
            surgeon.surgeon$dispatch("1947617781", new Object[]{this, activity, cid});
            return;
        }
        // No extras are passed when opening by cid.
        ChatOpener.openChatByCid(activity, cid, null);
    }

    @Override
    public void openChatAction(Activity ctx, String conversation, Bundle extras, boolean alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-334088150")) {
            surgeon.surgeon$dispatch("-334088150", new Object[]{this, ctx, conversation, extras, alpha});
            return;
        }
        new ChatActionHelper().openChat(ctx, conversation, extras, alpha);
    }

    @Override
    public void openChatWithFlag(Activity activity, String conversationId, boolean mayPreload) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-134447254")) {
            surgeon.surgeon$dispatch("-134447254", new Object[]{this, activity, conversationId, mayPreload});
            return;
        }
        // Extras are always null on this path. mayPreload is passed through as the alpha argument.
        openChatAction(activity, conversationId, null, mayPreload);
    }

    @Override
    public void shareInCurrentActivity(final Activity activity, final String targetId, final Bundle subScene) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "491903664")) {
            surgeon.surgeon$dispatch("491903664", new Object[]{this, activity, targetId, subScene});
            return;
        }
        // The lookup is asynchronous, so the share happens in a later callback, not before this
        // method returns.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Conversation conversation) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-2032024602")) {
                    innerSurgeon.surgeon$dispatch("-2032024602", new Object[]{this, conversation});
                    return;
                }
                // A null conversation ends the share silently, with no log and no fallback.
                if (conversation != null) {
                    if (ImFeatureSwitches.isMiniAppShareCardInCurrentEnabled()) {
                        // Share arguments that can be handled from subScene and targetId alone
                        // stop here, before any conversation-based share is tried.
                        boolean handled = ConversationOpener.handleShareArgs(subScene, targetId, null);
                        if (handled) {
                            return;
                        }
                        // shareInCurrent returning false means it did not share, so the regular
                        // conversation share runs as the fallback. It never runs after a
                        // successful in-place share.
                        if (!ConversationOpener.shareInCurrent(activity, DingtalkConversation.castToDisplay(conversation), subScene)) {
                            ConversationOpener.shareToConversation(activity, DingtalkConversation.castToDisplay(conversation), subScene);
                        }
                    } else {
                        // With the switch off, the regular conversation share is the only path.
                        ConversationOpener.shareToConversation(activity, DingtalkConversation.castToDisplay(conversation), subScene);
                    }
                }
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
                // Nothing follows the dispatch, so progress is ignored either way.
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1736281607")) {
                    innerSurgeon.surgeon$dispatch("1736281607", new Object[]{this, conversation, progress});
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-187246630")) {
                    innerSurgeon.surgeon$dispatch("-187246630", new Object[]{this, code, reason});
                    return;
                }
                // Failures are only logged. The user gets no feedback and nothing is retried.
                Logger.e("IMInterfaceImpl", StringUtils.concat("shareInCurrentActivity exception s = ", code, ", s1 = ", reason));
            }
        }, targetId);
    }

    @Override
    public void notifyMessage(Message message, boolean withReply) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1820768194")) {
            surgeon.surgeon$dispatch("1820768194", new Object[]{this, message, withReply});
            return;
        }
        IMNotificationManager.getInstance().notifyMessage(message, withReply);
    }

    @Override
    public String buildVideoLink(Activity activity, OpenVideoParams openVideoParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1318186604")) {
            return (String) surgeon.surgeon$dispatch("1318186604", new Object[]{this, activity, openVideoParams});
        }
        return VideoLinkBuilder.build(activity, openVideoParams, null);
    }

    @Override
    @NonNull
    public BizInputService getInputService() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-343753048")) {
            return (BizInputService) surgeon.surgeon$dispatch("-343753048", new Object[]{this});
        }
        return inputService;
    }

    @Override
    public IWaterMarkPresenter createWaterMarkPresenter(final Conversation conversation, final View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1524649209")) {
            return (IWaterMarkPresenter) surgeon.surgeon$dispatch("-1524649209", new Object[]{this, conversation, view});
        }
        // No presenter is built for a null conversation, so callers must accept null.
        if (conversation == null) {
            return null;
        }
        // The view's context is cast to Activity, so the view must be non-null and created with an
        // Activity context. Otherwise this throws NullPointerException or ClassCastException.
        return new WaterMarkPresenter((Activity) view.getContext(), new WaterMarkPresenter.IModel() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Conversation getConversation() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "2088087")) {
                    return (Conversation) innerSurgeon.surgeon$dispatch("2088087", new Object[]{this});
                }
                // The model always returns the conversation captured at creation time and never
                // looks it up again.
                return conversation;
            }
        }, new WaterMarkPresenter.IView() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public View getWaterView() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1215503225")) {
                    return (View) innerSurgeon.surgeon$dispatch("1215503225", new Object[]{this});
                }
                // The presenter always draws on the view passed in at creation time.
                return view;
            }
        });
    }

    @Override
    public boolean isGlobalDingAllowed(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1136419403")) {
            return (Boolean) surgeon.surgeon$dispatch("-1136419403", new Object[]{this, orgId});
        }
        return ImFeatureSwitches.isGlobalDingAllowed(orgId);
    }

    /**
     * group desc edit and sync broadcast
     */
    public static class GroupDescEditAndBroadcast implements GroupDescEditActivity.GroupDescEditActionCallback {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Both fields are fixed at construction, so one callback instance serves one conversation
         * and one action.
         */
        private final Conversation mConversation;
        private final String mAction;

        public GroupDescEditAndBroadcast(Conversation conversation, String action) {
            mConversation = conversation;
            mAction = action;
        }

        @Override
        public boolean onComplete(Activity activity, String desc) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-385301708")) {
                return (Boolean) surgeon.surgeon$dispatch("-385301708", new Object[]{this, activity, desc});
            }
            // The description is written before the broadcast so receivers of the action see the
            // updated value.
            ConversationUtils.updateGroupDesc(mConversation, desc);
            // A null or empty action skips the broadcast and only updates the description.
            if (!TextUtils.isEmpty(mAction)) {
                // This is a local broadcast on the application context, so only receivers
                // registered with LocalBroadcastManager in this process get it.
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent(mAction));
            }
            // This always returns false, whether or not a broadcast was sent.
            return false;
        }

        @Override
        public void onCancel(Activity activity) {
            // Cancelling does nothing unless dispatched. The description is not updated and no
            // broadcast is sent.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "208593605")) {
                surgeon.surgeon$dispatch("208593605", new Object[]{this, activity});
            }
        }
    }

    @Override
    public Conversation getConversationBySubDomain(long conversationId, SubDomain subDomain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1009783668")) {
            return (Conversation) surgeon.surgeon$dispatch("1009783668", new Object[]{this, conversationId, subDomain});
        }
        return ConversationQuery.getConversation(conversationId, subDomain);
    }

    @Override
    public boolean isStringValid(String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-304220329")) {
            return (Boolean) surgeon.surgeon$dispatch("-304220329", new Object[]{this, content});
        }
        return StringValidator.isValid(content);
    }

    @Override
    public boolean isOneInputInFeed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1799400430")) {
            return (Boolean) surgeon.surgeon$dispatch("1799400430", new Object[]{this});
        }
        return ImFeatureSwitches.isOneInputInFeedEnabled();
    }

    @Override
    public void launchConversation(Context context, NavConversationParam conversationParam, Bundle extra, boolean callApiSever) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "529889297")) {
            surgeon.surgeon$dispatch("529889297", new Object[]{this, context, conversationParam, extra, callApiSever});
            return;
        }
        ConversationLauncher.launch(context, conversationParam, extra, callApiSever);
    }

    @Override
    public void flushMessageBatch(long messageId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-178417061")) {
            surgeon.surgeon$dispatch("-178417061", new Object[]{this, messageId});
            return;
        }
        // Zero and negative ids are dropped here and never reach the batch processor.
        if (messageId <= 0L) {
            return;
        }
        MessageBatchProcessor.getInstance().flush(messageId);
    }

    @Override
    public void showPersonStatus(View view, PersonStatusShowParamObject paramsObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "478225383")) {
            surgeon.surgeon$dispatch("478225383", new Object[]{this, view, paramsObject});
            return;
        }
        PersonStatusViewHelper.show(view, paramsObject);
    }
}
