package unnamed;
import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface$$Impl;
import com.alibaba.alimei.CCBaseInterfaceImpl;
import com.alibaba.alimei.CCBaseInterfaceImpl$$Impl;
import com.alibaba.alimei.calendar.MailCalendarInterfaceImpl;
import com.alibaba.alimei.calendar.MailCalendarInterfaceImpl$$Impl;
import com.alibaba.alimei.cmail.impl.MailInterfaceImpl;
import com.alibaba.alimei.cmail.impl.MailInterfaceImpl$$Impl;
import com.alibaba.android.calendar.impl.CalendarInterfaceImpl;
import com.alibaba.android.calendar.impl.CalendarInterfaceImpl$$Impl;
import com.alibaba.android.ding.impl.DingInterfaceImpl;
import com.alibaba.android.ding.impl.DingInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.circle.impl.CircleInterfaceImpl;
import com.alibaba.android.dingtalk.circle.impl.CircleInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.circle.profession.userhome.MomentPlugin;
import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalk.doc.WEDocInterface$$Impl;
import com.alibaba.android.dingtalk.extension.plugin.RealmPluginManager;
import com.alibaba.android.dingtalk.extension.service.DialogService;
import com.alibaba.android.dingtalk.extension.service.DialogService$$Impl;
import com.alibaba.android.dingtalk.extension.service.ImageService;
import com.alibaba.android.dingtalk.extension.service.ImageService$$Impl;
import com.alibaba.android.dingtalk.extension.service.LogService;
import com.alibaba.android.dingtalk.extension.service.LogService$$Impl;
import com.alibaba.android.dingtalk.extension.service.NativeApiService;
import com.alibaba.android.dingtalk.extension.service.NativeApiService$$Impl;
import com.alibaba.android.dingtalk.extension.service.PermissionService;
import com.alibaba.android.dingtalk.extension.service.PermissionService$$Impl;
import com.alibaba.android.dingtalk.extension.service.ThreadService;
import com.alibaba.android.dingtalk.extension.service.ThreadService$$Impl;
import com.alibaba.android.dingtalk.extension.service.ToastService;
import com.alibaba.android.dingtalk.extension.service.ToastService$$Impl;
import com.alibaba.android.dingtalk.extension.slot.ExtensionHomeLifecycleContainer;
import com.alibaba.android.dingtalk.extension.slot.ExtensionJSBridgeContainer;
import com.alibaba.android.dingtalk.extension.slot.ExtensionLifecycleContainer;
import com.alibaba.android.dingtalk.i18n.I18nInterfaceImpl;
import com.alibaba.android.dingtalk.i18n.I18nInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.i18n.base.I18nInterface;
import com.alibaba.android.dingtalk.i18n.base.I18nInterface$$Impl;
import com.alibaba.android.dingtalk.openapi.config.ConfigService;
import com.alibaba.android.dingtalk.openapi.config.ConfigService$$Impl;
import com.alibaba.android.dingtalk.openapi.lightapp.extensionpoint.EpDomainStorage;
import com.alibaba.android.dingtalk.openapi.share.service.ShareService;
import com.alibaba.android.dingtalk.openapi.share.service.ShareService$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.AccountService;
import com.alibaba.android.dingtalk.openapi.user.service.AccountService$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.OrgService;
import com.alibaba.android.dingtalk.openapi.user.service.OrgService$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.UserNavService;
import com.alibaba.android.dingtalk.openapi.user.service.UserNavService$$Impl;
import com.alibaba.android.dingtalk.openapi.web.service.WebService;
import com.alibaba.android.dingtalk.openapi.web.service.WebService$$Impl;
import com.alibaba.android.dingtalk.personal.PersonalInterfaceImpl;
import com.alibaba.android.dingtalk.personal.PersonalInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.photoui.moban.plugin.QrCodeIdentityMenuPlugin;
import com.alibaba.android.dingtalk.redpackets.RedPacketsInterfaceImpl;
import com.alibaba.android.dingtalk.redpackets.RedPacketsInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface;
import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.NameInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.config.ContactExtensionConfig;
import com.alibaba.android.dingtalk.wallet.WalletInterfaceImpl;
import com.alibaba.android.dingtalk.wallet.WalletInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.wallet.base.WalletInterface;
import com.alibaba.android.dingtalk.wallet.base.WalletInterface$$Impl;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.IMInterface$$Impl;
import com.alibaba.android.dingtalkim.base.dingkit.DingKitInterface;
import com.alibaba.android.dingtalkim.base.dingkit.DingKitInterface$$Impl;
import com.alibaba.android.dingtalkim.forward.headeritem.ForwardHeaderItem;
import com.alibaba.android.dingtalkim.forward.headeritem.ForwardHeaderItemPlugin;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl$$Impl;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingKitInterfaceImpl;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingKitInterfaceImpl$$Impl;
import com.alibaba.android.dingtalkim.session.header.LowPowerModeGuideHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.NewDingTalkTransferHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionBackgroundAudioHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionCmailHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionDeploymentRecordHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionDingKitEntranceHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionDingKitEntranceStickHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionDisableEfficientGuideHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionEfficientGuideHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionExclusiveTrailHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionGuideHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionImageBannerHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionLiveHeaderNewPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionLiveHeaderNewPlugin$$Impl;
import com.alibaba.android.dingtalkim.session.header.SessionMicroAppHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionNotificationInspectHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionNotificationSettingHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionPushTaskHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionPushTaskListHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionSearchStickHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionShortcutEntryListHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionSyncDriveGuideHeaderPlugin;
import com.alibaba.android.dingtalkim.session.longclickmenu.mobanplugin.LongClickMenuList;
import com.alibaba.android.dingtalkim.setting.v3.plugin.block.AssetTabsBlockPlugin;
import com.alibaba.android.dingtalkim.setting.v3.plugin.block.FuncGridBlockPlugin;
import com.alibaba.android.dingtalkim.setting.v3.plugin.block.HeaderBlockPlugin;
import com.alibaba.android.oa.impl.OAInterfaceImpl;
import com.alibaba.android.oa.impl.OAInterfaceImpl$$Impl;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.DrawerMinePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeAdsPlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeCirclePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeDarkModePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeOAPlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomePrivilegePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeRealmLifecyclePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeTabModeChangePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeVCardPlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeWuKongPLugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeXPNPlugin;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeContactAppImpl;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeCooperateContainerAppImpl;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeExclusiveGroupApp;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeH5RealmAppImpl;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeIMAppImpl;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeMailAppImpl;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeTradeAppImpl;
import com.alibaba.android.rimet.bundle.BundleExtensions;
import com.alibaba.android.rimet.exclusive.ExclusiveImpl;
import com.alibaba.android.rimet.exclusive.ExclusiveImpl$$Impl;
import com.alibaba.android.rimet.extension.openapi.bridge.OpenApiNativeServiceImpl;
import com.alibaba.android.rimet.extension.openapi.bridge.OpenApiNativeServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtConfigServiceImpl;
import com.alibaba.android.rimet.extension.service.DtConfigServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtImageServiceImpl;
import com.alibaba.android.rimet.extension.service.DtImageServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtLogServiceImpl;
import com.alibaba.android.rimet.extension.service.DtLogServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtPermissionServiceImpl;
import com.alibaba.android.rimet.extension.service.DtPermissionServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtShareServiceImpl;
import com.alibaba.android.rimet.extension.service.DtShareServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtThreadServiceImpl;
import com.alibaba.android.rimet.extension.service.DtThreadServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtToastServiceImpl;
import com.alibaba.android.rimet.extension.service.DtToastServiceImpl$$Impl;
import com.alibaba.android.rimet.impls.FeatureSwitchInterfaceImpl;
import com.alibaba.android.rimet.impls.FeatureSwitchInterfaceImpl$$Impl;
import com.alibaba.android.rimet.impls.MainModuleInterfaceImpl;
import com.alibaba.android.rimet.impls.MainModuleInterfaceImpl$$Impl;
import com.alibaba.android.rimet.impls.UserEngineInterfaceImpl;
import com.alibaba.android.rimet.impls.UserEngineInterfaceImpl$$Impl;
import com.alibaba.android.rimet.impls.WebViewInterfaceImpl;
import com.alibaba.android.rimet.impls.WebViewInterfaceImpl$$Impl;
import com.alibaba.android.rimet.moban.DebugConfigExtension;
import com.alibaba.android.rimet.moban.lifecycle.MobanLifecycleContainer;
import com.alibaba.android.rimet.realm.RealmImpl;
import com.alibaba.android.rimet.realm.RealmImpl$$Impl;
import com.alibaba.android.rimet.realm.UserRealmImpl;
import com.alibaba.android.rimet.realm.UserRealmImpl$$Impl;
import com.alibaba.android.rimet.tab.personnal.tabapp.PersonalIMTabApp;
import com.alibaba.android.rimet.tab.personnal.tabapp.PersonalMeTabAppV2;
import com.alibaba.android.sharpeyes.impls.SharpEyesInterfaceImpl;
import com.alibaba.android.sharpeyes.impls.SharpEyesInterfaceImpl$$Impl;
import com.alibaba.android.smallwidgetsdk.impl.SmallWidgetInterfaceImpl;
import com.alibaba.android.smallwidgetsdk.impl.SmallWidgetInterfaceImpl$$Impl;
import com.alibaba.android.teleconf.impls.TelConfInterfaceImpl;
import com.alibaba.android.teleconf.impls.TelConfInterfaceImpl$$Impl;
import com.alibaba.android.teleconf.mozi.panel.control.LogCollectingPlugin;
import com.alibaba.android.teleconf.mozi.panel.control.LogCollectingPlugin$$Impl;
import com.alibaba.android.teleplugin.home.video.AvScheduleFragment;
import com.alibaba.android.teleplugin.home.video.AvScheduleFragment$$Impl;
import com.alibaba.android.teleplugin.home.video.ConfHomeFragment;
import com.alibaba.android.teleplugin.home.video.ConfHomeFragment$$Impl;
import com.alibaba.android.teleplugin.home.video.ConfHomeMeetingListFragment;
import com.alibaba.android.teleplugin.home.video.ConfHomeMeetingListFragment$$Impl;
import com.alibaba.android.teleplugin.status.TeleCommonStatusSignalPlugin;
import com.alibaba.android.user.contact.plugin.ContactSelectPlugin;
import com.alibaba.android.user.impl.AccountInterfaceImpl;
import com.alibaba.android.user.impl.AccountInterfaceImpl$$Impl;
import com.alibaba.android.user.impl.ContactInterfaceImpl;
import com.alibaba.android.user.impl.ContactInterfaceImpl$$Impl;
import com.alibaba.android.user.impl.NameInterfaceImpl;
import com.alibaba.android.user.impl.NameInterfaceImpl$$Impl;
import com.alibaba.android.user.open.AccountServiceImpl;
import com.alibaba.android.user.open.AccountServiceImpl$$Impl;
import com.alibaba.android.user.open.OrgServiceImpl;
import com.alibaba.android.user.open.OrgServiceImpl$$Impl;
import com.alibaba.android.user.open.RelationServiceImpl;
import com.alibaba.android.user.open.RelationServiceImpl$$Impl;
import com.alibaba.android.user.open.UserNavServiceImpl;
import com.alibaba.android.user.open.UserNavServiceImpl$$Impl;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicCardPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicEmailPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicHeaderCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicHeaderV2CmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicImagesCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicItemCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicItemCmpV2Plugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicItemCmpV3Plugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicPhonePlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicTagsPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicTipsCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicTipsV2CmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.container.DynamicColumnPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicCyclePlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicExpandCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHardwareTerminalPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHardwareTerminalPluginImpl;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicItemAddFriendGuidePlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicItemMyselfWorkExpGuidePlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicJobDutyPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicJobDutyPluginImpl;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicMBTIItemPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicOrgMasterPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicOrgMasterPluginImpl;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicSwSummaryPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicWebViewCardPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicWorkCirclePlugin;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyGridListPlugin;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyGridListPlugin$$Impl;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.EmptyDivider;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.EmptyDivider$$Impl;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.v2.EmptyDividerV2;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.v2.EmptyDividerV2$$Impl;
import com.alibaba.android.user.vip365.DingVipInterfaceImpl;
import com.alibaba.android.user.vip365.DingVipInterfaceImpl$$Impl;
import com.alibaba.dingtalk.android.phoneauth.PhoneAuthInterface;
import com.alibaba.dingtalk.android.phoneauth.PhoneAuthInterface$$Impl;
import com.alibaba.dingtalk.android.phoneauthimpl.PhoneAuthInterfaceImpl;
import com.alibaba.dingtalk.android.phoneauthimpl.PhoneAuthInterfaceImpl$$Impl;
import com.alibaba.dingtalk.cmailbase.CCBaseInterface;
import com.alibaba.dingtalk.cmailbase.CCBaseInterface$$Impl;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface$$Impl;
import com.alibaba.dingtalk.cspace.activity.DefaultFileUploadMenuItem;
import com.alibaba.dingtalk.cspace.activity.SpaceBaseActivity;
import com.alibaba.dingtalk.cspace.activity.SpaceOnlineEditStatisticActivity;
import com.alibaba.dingtalk.cspace.activity.SpaceOnlineEditStatisticPluginImpl;
import com.alibaba.dingtalk.cspace.favorite.impl.FavoriteInterfaceImpl;
import com.alibaba.dingtalk.cspace.favorite.impl.FavoriteInterfaceImpl$$Impl;
import com.alibaba.dingtalk.cspace.impl.SpaceInterfaceImpl;
import com.alibaba.dingtalk.cspace.impl.SpaceInterfaceImpl$$Impl;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuHandlerFactory;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface$$Impl;
import com.alibaba.dingtalk.dingerimpl.DingerInterfaceImpl;
import com.alibaba.dingtalk.dingerimpl.DingerInterfaceImpl$$Impl;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.view.DependentVirtualView;
import com.alibaba.dingtalk.dingtalkframework.api.view.VirtualView;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.condition.ConditionCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.dingtalkframework.widget.dso.DynamicSoContainer;
import com.alibaba.dingtalk.dingtalkframework.widget.dso.DynamicSoDownloadInfo;
import com.alibaba.dingtalk.dingtalkframework.widget.dso.DynamicSoInfo;
import com.alibaba.dingtalk.dingtalkframework.widget.medusa.AppMedusaContainer;
import com.alibaba.dingtalk.dingtalkframework.widget.medusa.MedusaLanguage;
import com.alibaba.dingtalk.dingtalkframework.widget.medusa.ModuleMedusaContainer;
import com.alibaba.dingtalk.dingtalkframework.widget.view.ActionText;
import com.alibaba.dingtalk.dingtalkframework.widget.view.ActionView;
import com.alibaba.dingtalk.feedback.FeedbackInterfaceImpl;
import com.alibaba.dingtalk.feedback.FeedbackInterfaceImpl$$Impl;
import com.alibaba.dingtalk.flashminutes.FlashMinutesInterfaceImpl;
import com.alibaba.dingtalk.flashminutes.FlashMinutesInterfaceImpl$$Impl;
import com.alibaba.dingtalk.globaltag.GlobalTagImpl;
import com.alibaba.dingtalk.globaltag.GlobalTagImpl$$Impl;
import com.alibaba.dingtalk.globaltag.base.GlobalTagInterface;
import com.alibaba.dingtalk.globaltag.base.GlobalTagInterface$$Impl;
import com.alibaba.dingtalk.im.impl.IMServiceImpl;
import com.alibaba.dingtalk.im.impl.IMServiceImpl$$Impl;
import com.alibaba.dingtalk.im.openservice.service.IMService;
import com.alibaba.dingtalk.im.openservice.service.IMService$$Impl;
import com.alibaba.dingtalk.mzwa.impl.MzwaInterfaceImpl;
import com.alibaba.dingtalk.mzwa.impl.MzwaInterfaceImpl$$Impl;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.OAInterface$$Impl;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface$$Impl;
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface;
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface$$Impl;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface$$Impl;
import com.alibaba.dingtalk.share.ShareReverseInterfaceImpl;
import com.alibaba.dingtalk.share.ShareReverseInterfaceImpl$$Impl;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface$$Impl;
import com.alibaba.impl.WebViewFragmentContainerImpl;
import com.alibaba.impl.WebViewFragmentContainerImpl$$Impl;
import com.alibaba.lightapp.runtime.LightAppRuntimeReverseInterfaceImpl;
import com.alibaba.lightapp.runtime.LightAppRuntimeReverseInterfaceImpl$$Impl;
import com.dingtalk.android.mobanplugin.conversion.setting.menu.ConversationSettingMenuMyNickPlugin;
import com.dingtalk.android.mobanplugin.conversion.title.ChatTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.ChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.ClientChatTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.ClientChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.EducationChatTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.EducationChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.MeetingChatTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.MeetingChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.RecruitmentConvTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.RecruitmentConvTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.message.textstyle.WikiWordsTextStylePlugin;
import com.dingtalk.android.mobanplugin.notification.inspect.AppMsgNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.AppMsgNotificationSwitch$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.AppVoIPNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.AppVoIPNotificationSwitch$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.CurrentDeviceMsgNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.CurrentDeviceMsgNotificationSwitch$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.CurrentDeviceVoIPNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.CurrentDeviceVoIPNotificationSwitch$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.HarmonyAppNotificationRing;
import com.dingtalk.android.mobanplugin.notification.inspect.HarmonyAppNotificationRing$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.HarmonyPushRing;
import com.dingtalk.android.mobanplugin.notification.inspect.HarmonyPushRing$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.PersonStatus;
import com.dingtalk.android.mobanplugin.notification.inspect.PersonStatus$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.SilenceMode;
import com.dingtalk.android.mobanplugin.notification.inspect.SilenceMode$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.SysNotificationPermission;
import com.dingtalk.android.mobanplugin.notification.inspect.SysNotificationPermission$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.SysNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.SysNotificationSwitch$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.TestInspectItem;
import com.dingtalk.android.mobanplugin.notification.inspect.TestInspectItem$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.XpnRegisterStatus;
import com.dingtalk.android.mobanplugin.notification.inspect.XpnRegisterStatus$$Impl;
import com.dingtalk.android.mobanplugin.realm.ImConversationFilterPlugin;
import com.dingtalk.android.mobanplugin.realm.ImConversationFilterPlugin$$Impl;
import com.dingtalk.android.mobanplugin.redpacket.banner.LuckyTimeBannerPlugin;
import com.dingtalk.android.mobanplugin.session.dingkitbar.DingKitBarAttendancePlugin;
import com.dingtalk.android.mobanplugin.session.dingkitbar.DingKitBarDocPlugin;
import com.dingtalk.android.mobanplugin.session.dingkitbar.DingKitBarTodoPlugin;
import com.dingtalk.android.mobanplugin.telconf.event.TeleConfChatPageEventPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the lookup tables filled by the constructor: classNames keyed by Class, plugins keyed by
 * name, and rawConfigs keyed by config key. Each add method writes one ConfigEntry whose key is
 * passed twice, as the map key and as the entry's first argument; keep the two equal when editing.
 */
public class ConfigRegistry implements GeneratedCode {
    /**
     * Keys are Class objects, and Class compares by identity. Two classes with the same name
     * loaded by different class loaders are therefore separate keys. A HashMap rounds the
     * requested capacity of 1055 up to a 2048-slot table. With the default 0.75 load factor it
     * grows only after 1536 entries, so 1055 entries fit without a rehash.
     */
    public Map<Class<?>, String> classNames = new HashMap<>(1055);
    /**
     * Presized so that filling it does not trigger rehashing. A capacity of 1055 rounds up to a
     * table of 2048 buckets. At the default load factor of 0.75 that holds 1536 entries before the
     * first resize. The map starts empty and has no synchronization, so threads that share it must
     * coordinate writes with reads. Iteration order follows hashing, not the order of insertion,
     * so nothing should depend on the order of entries. A null key and null values are accepted,
     * because this is a plain HashMap.
     */
    public Map<String, ConfigGroup> plugins = new HashMap<>(1055);
    /**
     * HashMap rounds the requested capacity of 1691 up to the next power of two, 2048. With the
     * default load factor of 0.75 it holds 2048 * 0.75 = 1536 entries before its first resize, to
     * 4096 buckets. The field is public and mutable, so any holder of the registry can add,
     * replace or remove entries. Putting an existing key replaces the earlier RawConfig, and
     * HashMap also accepts a null key and null values. HashMap does no locking of its own, so
     * writes made on one thread and read on another need outside coordination.
     */
    public Map<String, RawConfig> rawConfigs = new HashMap<>(1691);

    /**
     * This list starts empty, and nothing in this class adds to it. getDisableGroups therefore
     * returns an empty list until some caller fills this same instance. A List allows duplicates,
     * so one group name can appear twice.
     */
    public List<String> disableGroups = new ArrayList<>();

    public ConfigRegistry() {
        // populateConfigs runs after registerBindings. If both write the same rawConfigs key, the
        // value from populateConfigs wins, because HashMap.put replaces the earlier value.
        registerBindings(classNames, plugins, rawConfigs);
        populateConfigs(rawConfigs);
    }

    public static void addConversationSettingMenu(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        // Here menuList is a single string, but addCustomSettingMenu stores a list under the same
        // key for the same plugin name. Readers of this plugin's args must accept both shapes.
        args.put("menuList", "$__uuid865");
        rawConfigs.put("__uuid325", new ConfigEntry("__uuid325", "im_conversationSetting_menu_list_v2_plugin", args));
    }

    public static void addVoipWaitingRemind(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        // An empty plugin name is used by every entry that only carries a "visible" flag, such as
        // addWelfareSociety and addContactScanAdd.
        rawConfigs.put("conf_voipWaiting_remind", new ConfigEntry("conf_voipWaiting_remind", "", args));
    }

    public static void addWelfareSociety(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        rawConfigs.put("discovery_welfareSociety", new ConfigEntry("discovery_welfareSociety", "", args));
    }

    public static void addChatEventHandlers(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        // ArrayList keeps insertion order, so the slot holds 25 references in ascending order,
        // __uuid475 through __uuid499. Reordering these lines changes the stored order.
        List<Object> handlers = new ArrayList<Object>();
        handlers.add("$__uuid475");
        handlers.add("$__uuid476");
        handlers.add("$__uuid477");
        handlers.add("$__uuid478");
        handlers.add("$__uuid479");
        handlers.add("$__uuid480");
        handlers.add("$__uuid481");
        handlers.add("$__uuid482");
        handlers.add("$__uuid483");
        handlers.add("$__uuid484");
        handlers.add("$__uuid485");
        handlers.add("$__uuid486");
        handlers.add("$__uuid487");
        handlers.add("$__uuid488");
        handlers.add("$__uuid489");
        handlers.add("$__uuid490");
        handlers.add("$__uuid491");
        handlers.add("$__uuid492");
        handlers.add("$__uuid493");
        handlers.add("$__uuid494");
        handlers.add("$__uuid495");
        handlers.add("$__uuid496");
        handlers.add("$__uuid497");
        handlers.add("$__uuid498");
        handlers.add("$__uuid499");
        args.put("chat_event_handler_slot", handlers);
        rawConfigs.put("chat_event_handler_container", new ConfigEntry("chat_event_handler_container", "chat_event_handler_container", args));
    }

    public static void addCustomSettingMenu(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(2);
        args.put("groupName", "custom_setting");
        List<Object> menuList = new ArrayList<Object>();
        menuList.add("$__uuid902");
        menuList.add("$__uuid903");
        menuList.add("$__uuid904");
        menuList.add("$__uuid905");
        menuList.add("$__uuid906");
        menuList.add("$__uuid907");
        menuList.add("$__uuid908");
        menuList.add("$__uuid909");
        menuList.add("$__uuid910");
        menuList.add("$__uuid911");
        menuList.add("$__uuid912");
        menuList.add("$__uuid913");
        menuList.add("$__uuid914");
        args.put("menuList", menuList);
        // This entry reuses the plugin name of __uuid325 and __uuid339 under its own key, so the
        // three entries coexist rather than overwrite each other.
        rawConfigs.put("__uuid367", new ConfigEntry("__uuid367", "im_conversationSetting_menu_list_v2_plugin", args));
    }

    public static void addConversationSettingMenuLite(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("menuList", "$__uuid888");
        rawConfigs.put("__uuid339", new ConfigEntry("__uuid339", "im_conversationSetting_menu_list_v2_plugin", args));
    }

    public static void addChatMenuList(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        List<Object> menuItems = new ArrayList<Object>();
        menuItems.add("$__uuid793");
        menuItems.add("$__uuid794");
        menuItems.add("$__uuid795");
        menuItems.add("$__uuid796");
        args.put("value", menuItems);
        rawConfigs.put("__uuid275", new ConfigEntry("__uuid275", "im_chat_menu_list", args));
    }

    public static void addSpaceFileFavoriteType(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("mainModuleInterface", "$module_main");
        rawConfigs.put("__uuid1053", new ConfigEntry("__uuid1053", "space_file_favoriteType", args));
    }

    public static void addTeleConfHomeSetting(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        rawConfigs.put("teleConfHome_confHomeSetting", new ConfigEntry("teleConfHome_confHomeSetting", "", args));
    }

    public static void addProfileBizNameCard(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("customNameCard", "$__uuid1178");
        rawConfigs.put("profile_biz_name_card", new ConfigEntry("profile_biz_name_card", "profile_biz_name_card", args));
    }

    public static void addTeleConfCallingCard(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", "true");
        rawConfigs.put("teleConfSetting_callingCardSetting", new ConfigEntry("teleConfSetting_callingCardSetting", "", args));
    }

    public static void addMailFpConfig(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(2);
        args.put("mail_is_allow_mail_download_fp_config_slot", "$__uuid84");
        args.put("mail_is_mail_enable_fp_config_slot", "$__uuid83");
        rawConfigs.put("mail_fp_config_container", new ConfigEntry("mail_fp_config_container", "mail_fp_config_container", args));
    }

    public static void addContactScanAdd(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        rawConfigs.put("addContact_scanAdd", new ConfigEntry("addContact_scanAdd", "", args));
    }

    public static void addOnlineVideoPreview(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        List<Object> previews = new ArrayList<Object>();
        previews.add("$__uuid307");
        previews.add("$__uuid308");
        args.put("onlineVideoPreview", previews);
        rawConfigs.put("online_video_preview_container", new ConfigEntry("online_video_preview_container", "online_video_preview_container", args));
    }

    public static void addHomeCalendarTab(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        // The capacity matches the five keys put below. A request of 5 rounds up to an 8-slot
        // table with a threshold of 6, so no resize happens.
        args = new HashMap<String, Object>(5);
        // The lists here differ in length. seatType, appId and order hold four elements each,
        // while seatTypeFixed and openType hold two. Every list is stored as built.
        List<Object> seatTypes = new ArrayList<Object>();
        seatTypes.add("more");
        seatTypes.add("more");
        seatTypes.add("tab");
        seatTypes.add("tab");
        args.put("seatType", seatTypes);
        List<Object> seatTypeFixed = new ArrayList<Object>();
        seatTypeFixed.add(false);
        seatTypeFixed.add(false);
        args.put("seatTypeFixed", seatTypeFixed);
        List<Object> appIds = new ArrayList<Object>();
        appIds.add("calendar_calendar");
        appIds.add("calendar_calendar");
        appIds.add("calendar_calendar");
        appIds.add("calendar_calendar");
        args.put("appId", appIds);
        List<Object> orders = new ArrayList<Object>();
        // Order values are Integer objects, not strings, because the int literals are autoboxed
        // into the Object list.
        orders.add(6);
        orders.add(6);
        orders.add(2);
        orders.add(2);
        args.put("order", orders);
        List<Object> openTypes = new ArrayList<Object>();
        openTypes.add("outer");
        openTypes.add("outer");
        args.put("openType", openTypes);
        rawConfigs.put("home_tabApp_calendar_calendar", new ConfigEntry("home_tabApp_calendar_calendar", "home_calendar_tabApp", args));
    }

    public static void addTekePstnConfPurchase(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        rawConfigs.put("tekePstnConf_purchase", new ConfigEntry("tekePstnConf_purchase", "", args));
    }

    public static void addHomeImTab(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(6);
        List<Object> seatTypes = new ArrayList<Object>();
        seatTypes.add("tab");
        seatTypes.add("tab");
        seatTypes.add("tab");
        seatTypes.add("tab");
        args.put("seatType", seatTypes);
        List<Object> editable = new ArrayList<Object>();
        editable.add(true);
        editable.add(true);
        editable.add(true);
        editable.add(true);
        args.put("editable", editable);
        List<Object> seatTypeFixed = new ArrayList<Object>();
        seatTypeFixed.add(true);
        seatTypeFixed.add(true);
        seatTypeFixed.add(true);
        seatTypeFixed.add(true);
        args.put("seatTypeFixed", seatTypeFixed);
        List<Object> appIds = new ArrayList<Object>();
        appIds.add("im_im");
        appIds.add("im_im");
        appIds.add("im_im");
        appIds.add("im_im");
        args.put("appId", appIds);
        List<Object> homePlusAddContacts = new ArrayList<Object>();
        // The same "$homePlus_addContacts" string is repeated once per seat, so this list stays as
        // long as the other four-element lists in this entry.
        homePlusAddContacts.add("$homePlus_addContacts");
        homePlusAddContacts.add("$homePlus_addContacts");
        homePlusAddContacts.add("$homePlus_addContacts");
        homePlusAddContacts.add("$homePlus_addContacts");
        args.put("homePlus_addContacts", homePlusAddContacts);
        List<Object> orders = new ArrayList<Object>();
        orders.add(1);
        orders.add(1);
        orders.add(1);
        orders.add(1);
        args.put("order", orders);
        rawConfigs.put("home_tabApp_im_im", new ConfigEntry("home_tabApp_im_im", "home_im_tabApp", args));
    }

    public static void addContactConfig(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(6);
        // Each value is an existing config key with a leading "$". For example,
        // "$addContact_scanAdd" matches the key written by addContactScanAdd. Renaming a key in
        // one place without the other breaks that match.
        args.put("addTitle", "$addContact_addTitle");
        args.put("scanAdd", "$addContact_scanAdd");
        args.put("searchFriend", "$addContact_searchFriend");
        args.put("mobileFriend", "$addContact_mobileFriend");
        args.put("externalContactsTag", "$addContact_externalContactsTag");
        args.put("externalContacts", "$addContact_externalContacts");
        rawConfigs.put("addContact", new ConfigEntry("addContact", "addContact", args));
    }

    public static void addAccountSafeMoreGroup(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("value", "$__uuid47");
        rawConfigs.put("__uuid27", new ConfigEntry("__uuid27", "account_safe_more_group", args));
    }

    public static void addSpaceMailFavoriteType(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("mailInterface", "$module_mail");
        rawConfigs.put("__uuid1056", new ConfigEntry("__uuid1056", "space_mail_favoriteType", args));
    }

    public static void addConversationSettingMenuPlugin(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("value", "$__uuid858");
        rawConfigs.put("__uuid318", new ConfigEntry("__uuid318", "im_conversationSetting_menu_list_plugin", args));
    }

    /**
     * Register account_safe_plugin_container
     * @param configMap account_safe_plugin_container should store in this map
     */
    public static void addAccountSafePluginContainer(Map<String, RawConfig> configMap) {
        // Every method here builds new maps and lists and makes exactly one put into configMap. No
        // two methods use the same key, so they can run in any order. A key that is already
        // present is replaced, so calling the same method twice keeps only the later entry.
        // configMap must be non-null and must support put.
        Map<String, Object> valueMap__uuid21 = new HashMap<>(1);

        // Seven slot strings in add order. ArrayList keeps that order for whoever reads
        // account_safe_plugin_group_slot.
        List<Object> objectList__uuid30 = new ArrayList<>();
        objectList__uuid30.add("$__uuid22");
        objectList__uuid30.add("$__uuid23");
        objectList__uuid30.add("$__uuid24");
        objectList__uuid30.add("$__uuid25");
        objectList__uuid30.add("$__uuid26");
        objectList__uuid30.add("$__uuid27");
        objectList__uuid30.add("$__uuid28");
        valueMap__uuid21.put("account_safe_plugin_group_slot", objectList__uuid30);

        configMap.put("account_safe_plugin_container", new ConfigEntry("account_safe_plugin_container", "account_safe_plugin_container", valueMap__uuid21));
    }

    /**
     * Register home_oldHome_page
     * @param configMap home_oldHome_page should store in this map
     */
    public static void addHomeOldHomePage(Map<String, RawConfig> configMap) {
        // The capacity matches the twelve puts below. HashMap rounds 12 up to 16 buckets with a
        // threshold of 0.75 × 16 = 12, so all twelve fit without a rehash. The capacity is only a
        // hint, and a thirteenth key still works.
        Map<String, Object> valueMap__uuid136 = new HashMap<>(12);

        // Several values, such as $discovery_workCircle, $discovery_square and
        // $homePlus_exchangeCard, are $ followed by the key of another entry in this class.
        // Renaming one of those keys leaves the matching string here unchanged, so the two no
        // longer agree. HashMap keeps no record of this put order.
        valueMap__uuid136.put("discoveryWelfareSociety", "$discovery_welfareSociety");
        valueMap__uuid136.put("work_square", "$work_square");
        valueMap__uuid136.put("discoveryWorkCircle", "$discovery_workCircle");
        valueMap__uuid136.put("me_alipay", "$me_alipay");
        valueMap__uuid136.put("discoveryRealm", "$discovery_realm");
        valueMap__uuid136.put("discoverySquare", "$discovery_square");
        valueMap__uuid136.put("discoverySmartDevice", "$discovery_smartDevice");
        valueMap__uuid136.put("discoveryStudyCenter", "$discovery_studyCenter");
        valueMap__uuid136.put("discoveryCircle", "$discovery_circle");
        valueMap__uuid136.put("homePlus_exchangeCard", "$homePlus_exchangeCard");
        valueMap__uuid136.put("homePlus_addContacts", "$homePlus_addContacts");
        valueMap__uuid136.put("discoveryScan", "$discovery_scan");

        configMap.put("home_oldHome_page", new ConfigEntry("home_oldHome_page", "home_oldHome_page", valueMap__uuid136));
    }

    /**
     * Register __uuid330
     * @param configMap __uuid330 should store in this map
     */
    public static void addConvSettingMenuListItems(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid875 = new HashMap<>(1);

        List<Object> objectList__uuid880 = new ArrayList<>();
        objectList__uuid880.add("$__uuid874");
        objectList__uuid880.add("$__uuid875");
        objectList__uuid880.add("$__uuid876");
        valueMap__uuid875.put("menuList", objectList__uuid880);

        // The map key is __uuid330, while the second argument is shared with several other entries
        // in this class. Those entries stay separate in configMap only because their keys differ.
        configMap.put("__uuid330", new ConfigEntry("__uuid330", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid875));
    }

    /**
     * Register __uuid340
     * @param configMap __uuid340 should store in this map
     */
    public static void addConvSettingMenuListRef(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid890 = new HashMap<>(1);

        // Here menuList is a single string, while other entries with the same second argument
        // store a List under menuList. Readers of this field receive either shape.
        valueMap__uuid890.put("menuList", "$__uuid889");

        configMap.put("__uuid340", new ConfigEntry("__uuid340", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid890));
    }

    /**
     * Register __uuid28
     * @param configMap __uuid28 should store in this map
     */
    public static void addAccountSafeUnregisterGroup(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid38 = new HashMap<>(1);

        // value holds a single string, not a list; addImConvSettingMenuListPlugin and
        // addImConvSettingMenuListValue use the same shape.
        valueMap__uuid38.put("value", "$__uuid48");

        configMap.put("__uuid28", new ConfigEntry("__uuid28", "account_safe_unregister_group", valueMap__uuid38));
    }

    /**
     * Register __uuid196
     * @param configMap __uuid196 should store in this map
     */
    public static void addChatSessionShortcutHeader(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid205 = new HashMap<>(1);

        // sort is a boxed Integer; addEfficientTipHeader stores 1000 under the same field name.
        valueMap__uuid205.put("sort", 999);

        configMap.put("__uuid196", new ConfigEntry("__uuid196", "chat_sessionShortcutEntryList_header", valueMap__uuid205));
    }

    /**
     * Register __uuid380
     * @param configMap __uuid380 should store in this map
     */
    public static void addConvSettingMenuListExtra(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid957 = new HashMap<>(1);

        List<Object> objectList__uuid962 = new ArrayList<>();
        objectList__uuid962.add("$__uuid954");
        objectList__uuid962.add("$__uuid955");
        objectList__uuid962.add("$__uuid956");
        valueMap__uuid957.put("menuList", objectList__uuid962);

        configMap.put("__uuid380", new ConfigEntry("__uuid380", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid957));
    }

    /**
     * Register __uuid371
     * @param configMap __uuid371 should store in this map
     */
    public static void addConvSettingMenuListOther(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid929 = new HashMap<>(1);

        List<Object> objectList__uuid934 = new ArrayList<>();
        objectList__uuid934.add("$__uuid926");
        objectList__uuid934.add("$__uuid927");
        objectList__uuid934.add("$__uuid928");
        valueMap__uuid929.put("menuList", objectList__uuid934);

        configMap.put("__uuid371", new ConfigEntry("__uuid371", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid929));
    }

    /**
     * Register chat_watermark_container
     * @param configMap chat_watermark_container should store in this map
     */
    public static void addChatWatermarkContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid268 = new HashMap<>(2);

        List<Object> objectList__uuid275 = new ArrayList<>();
        // Each slot item pairs its string with a ConditionCode instead of being a bare string, so
        // whoever reads this list gets the check along with the value. ArrayList keeps add order,
        // so parent stays first and safe_group second.
        objectList__uuid275.add(new ConditionConfigEntry("$__uuid270", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // The function name and its argument are plain literals and are not checked
                    // here. If the commander throws for a misspelled name or argument, the catch
                    // below turns that into false.
                    return commander.execute("matchChatType", new String[] { "parent" });
                } catch (Throwable cause) {
                    // Any Throwable becomes false, Errors included. A condition that cannot be
                    // evaluated therefore looks the same as one that does not match, and nothing
                    // is logged or rethrown.
                    return false;
                }
            }
        }));
        objectList__uuid275.add(new ConditionConfigEntry("$__uuid271", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[] { "safe_group" });
                } catch (Throwable cause) {
                    return false;
                }
            }
        }));
        valueMap__uuid268.put("chat_watermark_slot", objectList__uuid275);
        // This slot is a single unconditioned string, while chat_watermark_slot above is a list of
        // conditional items. Readers of this map get both shapes under sibling keys.
        valueMap__uuid268.put("common_chat_watermark_slot", "$__uuid272");

        configMap.put("chat_watermark_container", new ConfigEntry("chat_watermark_container", "chat_watermark_container", valueMap__uuid268));
    }

    /**
     * Register im_chat_notify_filter_container
     * @param configMap im_chat_notify_filter_container should store in this map
     */
    public static void addImChatNotifyFilterContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid435 = new HashMap<>(2);

        // Both filter slots are single strings, not lists, so each slot holds exactly one value.
        valueMap__uuid435.put("im_message_notify_filter_slot", "$__uuid437");
        valueMap__uuid435.put("im_conv_unread_count_notify_filter_slot", "$__uuid438");

        configMap.put("im_chat_notify_filter_container", new ConfigEntry("im_chat_notify_filter_container", "im_chat_notify_filter_container", valueMap__uuid435));
    }

    /**
     * Register discovery_workCircle
     * @param configMap discovery_workCircle should store in this map
     */
    public static void addDiscoveryWorkCircleVisible(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid263 = new HashMap<>(1);

        // visible is stored as a boxed Boolean, not the string "true".
        valueMap__uuid263.put("visible", true);

        // The second argument is an empty string, as in every entry here that sets only visible.
        // The container entries pass their own key or a plugin name instead.
        configMap.put("discovery_workCircle", new ConfigEntry("discovery_workCircle", "", valueMap__uuid263));
    }

    /**
     * Register __uuid1050
     * @param configMap __uuid1050 should store in this map
     */
    public static void addOnlineEditSendDingAction(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid1052 = new HashMap<>(1);

        valueMap__uuid1052.put("dingInterface", "$module_ding");

        // The key and the second argument differ, and dingInterface holds one $ string.
        configMap.put("__uuid1050", new ConfigEntry("__uuid1050", "space_onlineEditStatisticSendDing_actionView", valueMap__uuid1052));
    }

    /**
     * Register circle_fp_config_container
     * @param configMap circle_fp_config_container should store in this map
     */
    public static void addCircleFpConfigContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid51 = new HashMap<>(4);

        // Four slot keys map to four different strings. HashMap iteration order is unrelated to
        // this put order.
        valueMap__uuid51.put("circle_kk_public_out_of_org_fp_config_slot", "$__uuid61");
        valueMap__uuid51.put("circle_is_kankan_enable_fp_config_slot", "$__uuid59");
        valueMap__uuid51.put("circle_is_quanzi_enable_fp_config_slot", "$__uuid60");
        valueMap__uuid51.put("circle_kk_media_downloadable_fp_config_slot", "$__uuid62");

        configMap.put("circle_fp_config_container", new ConfigEntry("circle_fp_config_container", "circle_fp_config_container", valueMap__uuid51));
    }

    /**
     * Register __uuid320
     * @param configMap __uuid320 should store in this map
     */
    public static void addImConvSettingMenuListPlugin(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid858 = new HashMap<>(1);

        valueMap__uuid858.put("value", "$__uuid860");

        configMap.put("__uuid320", new ConfigEntry("__uuid320", "im_conversationSetting_menu_list_plugin", valueMap__uuid858));
    }

    /**
     * Register space_linkShareList_page
     * @param configMap space_linkShareList_page should store in this map
     */
    public static void addSpaceLinkShareListPage(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid1045 = new HashMap<>(1);

        // uploadMenus holds two strings in add order.
        List<Object> objectList__uuid1050 = new ArrayList<>();
        objectList__uuid1050.add("$__uuid1048");
        objectList__uuid1050.add("$__uuid1049");
        valueMap__uuid1045.put("uploadMenus", objectList__uuid1050);

        configMap.put("space_linkShareList_page", new ConfigEntry("space_linkShareList_page", "space_linkShareList_page", valueMap__uuid1045));
    }

    /**
     * Register __uuid409
     * @param configMap __uuid409 should store in this map
     */
    public static void addConvSettingMenuListTwo(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid1007 = new HashMap<>(1);

        List<Object> objectList__uuid1012 = new ArrayList<>();
        objectList__uuid1012.add("$__uuid1014");
        objectList__uuid1012.add("$__uuid1015");
        valueMap__uuid1007.put("menuList", objectList__uuid1012);

        configMap.put("__uuid409", new ConfigEntry("__uuid409", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid1007));
    }

    /**
     * Register discovery_square
     * @param configMap discovery_square should store in this map
     */
    public static void addDiscoverySquareVisible(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid161 = new HashMap<>(1);

        valueMap__uuid161.put("visible", true);

        configMap.put("discovery_square", new ConfigEntry("discovery_square", "", valueMap__uuid161));
    }

    /**
     * Register im_chat_container
     * @param configMap im_chat_container should store in this map
     */
    public static void addImChatContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid224 = new HashMap<>(3);

        // Twelve event strings. ArrayList keeps them in this add order, and the two keys put after
        // the list are single strings.
        List<Object> objectList__uuid239 = new ArrayList<>();
        objectList__uuid239.add("$__uuid226");
        objectList__uuid239.add("$__uuid227");
        objectList__uuid239.add("$__uuid228");
        objectList__uuid239.add("$__uuid229");
        objectList__uuid239.add("$__uuid230");
        objectList__uuid239.add("$__uuid231");
        objectList__uuid239.add("$__uuid232");
        objectList__uuid239.add("$__uuid233");
        objectList__uuid239.add("$__uuid234");
        objectList__uuid239.add("$__uuid235");
        objectList__uuid239.add("$__uuid236");
        objectList__uuid239.add("$__uuid237");
        valueMap__uuid224.put("chat_page_event", objectList__uuid239);
        // chat_redPacket is also the key of the entry added by addChatRedPacketVisible. The value
        // here is that key with a $ prefix, so renaming one means updating the other.
        valueMap__uuid224.put("chat_collectPayment", "$chat_collectPayment");
        valueMap__uuid224.put("chat_redPacket", "$chat_redPacket");

        configMap.put("im_chat_container", new ConfigEntry("im_chat_container", "im_chat_container", valueMap__uuid224));
    }

    /**
     * Register home_tabApp_tab_container_cooperate
     * @param configMap home_tabApp_tab_container_cooperate should store in this map
     */
    public static void addHomeCooperateTabContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid480 = new HashMap<>(7);

        // Every list in this entry has exactly three elements, and each list repeats one value
        // three times. All seven lists have the same length, so changing the length of one list
        // without the others leaves them unequal.
        List<Object> objectList__uuid490 = new ArrayList<>();
        objectList__uuid490.add("tab");
        objectList__uuid490.add("tab");
        objectList__uuid490.add("tab");
        valueMap__uuid480.put("seatType", objectList__uuid490);
        List<Object> objectList__uuid492 = new ArrayList<>();
        objectList__uuid492.add("$dt_home_tab_cooperation_container");
        objectList__uuid492.add("$dt_home_tab_cooperation_container");
        objectList__uuid492.add("$dt_home_tab_cooperation_container");
        valueMap__uuid480.put("iconText", objectList__uuid492);
        List<Object> objectList__uuid494 = new ArrayList<>();
        objectList__uuid494.add("icon_XDS_cooperation_line");
        objectList__uuid494.add("icon_XDS_cooperation_line");
        objectList__uuid494.add("icon_XDS_cooperation_line");
        valueMap__uuid480.put("iconFont", objectList__uuid494);
        List<Object> objectList__uuid496 = new ArrayList<>();
        objectList__uuid496.add("$home_tabApp_cooperate_cooperate");
        objectList__uuid496.add("$home_tabApp_cooperate_cooperate");
        objectList__uuid496.add("$home_tabApp_cooperate_cooperate");
        valueMap__uuid480.put("subApps", objectList__uuid496);
        List<Object> objectList__uuid498 = new ArrayList<>();
        objectList__uuid498.add("tab_container_cooperate");
        objectList__uuid498.add("tab_container_cooperate");
        objectList__uuid498.add("tab_container_cooperate");
        valueMap__uuid480.put("appId", objectList__uuid498);
        List<Object> objectList__uuid500 = new ArrayList<>();
        objectList__uuid500.add("icon_DTXX_cooperation_filled");
        objectList__uuid500.add("icon_DTXX_cooperation_filled");
        objectList__uuid500.add("icon_DTXX_cooperation_filled");
        valueMap__uuid480.put("activeIconFont", objectList__uuid500);
        List<Object> objectList__uuid502 = new ArrayList<>();
        // order holds boxed Integer values rather than strings, unlike the text lists above.
        objectList__uuid502.add(2);
        objectList__uuid502.add(2);
        objectList__uuid502.add(2);
        valueMap__uuid480.put("order", objectList__uuid502);

        // The second argument differs from the key here, whereas the container entries pass their
        // own key twice.
        configMap.put("home_tabApp_tab_container_cooperate", new ConfigEntry("home_tabApp_tab_container_cooperate", "home_cooperate_container_tabApp", valueMap__uuid480));
    }

    /**
     * Register normal_video_preview_container
     * @param configMap normal_video_preview_container should store in this map
     */
    public static void addNormalVideoPreviewContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid301 = new HashMap<>(1);

        List<Object> objectList__uuid310 = new ArrayList<>();
        // Two strings in add order. The key normalVideoPreview differs from the localVideoPreview
        // key used by addLocalVideoPreviewContainer.
        objectList__uuid310.add("$__uuid305");
        objectList__uuid310.add("$__uuid306");
        valueMap__uuid301.put("normalVideoPreview", objectList__uuid310);

        configMap.put("normal_video_preview_container", new ConfigEntry("normal_video_preview_container", "normal_video_preview_container", valueMap__uuid301));
    }

    /**
     * Register __uuid335
     * @param configMap __uuid335 should store in this map
     */
    public static void addConvSettingMenuListThree(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid883 = new HashMap<>(1);

        List<Object> objectList__uuid888 = new ArrayList<>();
        objectList__uuid888.add("$__uuid881");
        objectList__uuid888.add("$__uuid882");
        valueMap__uuid883.put("menuList", objectList__uuid888);

        configMap.put("__uuid335", new ConfigEntry("__uuid335", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid883));
    }

    /**
     * Register homePlus_exchangeCard
     * @param configMap homePlus_exchangeCard should store in this map
     */
    public static void addHomePlusExchangeCardVisible(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid86 = new HashMap<>(1);

        valueMap__uuid86.put("visible", true);

        configMap.put("homePlus_exchangeCard", new ConfigEntry("homePlus_exchangeCard", "", valueMap__uuid86));
    }

    /**
     * Register home_tabApp_track_track
     * @param configMap home_tabApp_track_track should store in this map
     */
    public static void addHomeTrackTabApp(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid456 = new HashMap<>(4);

        // Each list in this entry has four elements, against three in the cooperate tab. All four
        // lists under this entry have that length.
        List<Object> objectList__uuid463 = new ArrayList<>();
        objectList__uuid463.add("more");
        objectList__uuid463.add("more");
        objectList__uuid463.add("more");
        objectList__uuid463.add("more");
        valueMap__uuid456.put("seatType", objectList__uuid463);
        List<Object> objectList__uuid465 = new ArrayList<>();
        objectList__uuid465.add(true);
        objectList__uuid465.add(true);
        objectList__uuid465.add(true);
        objectList__uuid465.add(true);
        valueMap__uuid456.put("editable", objectList__uuid465);
        List<Object> objectList__uuid467 = new ArrayList<>();
        objectList__uuid467.add("track_track");
        objectList__uuid467.add("track_track");
        objectList__uuid467.add("track_track");
        objectList__uuid467.add("track_track");
        valueMap__uuid456.put("appId", objectList__uuid467);
        List<Object> objectList__uuid469 = new ArrayList<>();
        // order is the Integer 12 here, 2 in the cooperate tab and 13 in
        // home_tabApp_h5_global_tag.
        objectList__uuid469.add(12);
        objectList__uuid469.add(12);
        objectList__uuid469.add(12);
        objectList__uuid469.add(12);
        valueMap__uuid456.put("order", objectList__uuid469);

        configMap.put("home_tabApp_track_track", new ConfigEntry("home_tabApp_track_track", "home_track_tabApp", valueMap__uuid456));
    }

    /**
     * Register __uuid197
     * @param configMap __uuid197 should store in this map
     */
    public static void addEfficientTipHeader(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid207 = new HashMap<>(1);

        valueMap__uuid207.put("sort", 1000);

        configMap.put("__uuid197", new ConfigEntry("__uuid197", "efficient_tip_and_manager_header", valueMap__uuid207));
    }

    /**
     * Register local_video_preview_container
     * @param configMap local_video_preview_container should store in this map
     */
    public static void addLocalVideoPreviewContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid297 = new HashMap<>(1);

        List<Object> objectList__uuid299 = new ArrayList<>();
        // Two strings in add order, under localVideoPreview.
        objectList__uuid299.add("$__uuid303");
        objectList__uuid299.add("$__uuid304");
        valueMap__uuid297.put("localVideoPreview", objectList__uuid299);

        configMap.put("local_video_preview_container", new ConfigEntry("local_video_preview_container", "local_video_preview_container", valueMap__uuid297));
    }

    /**
     * Register __uuid407
     * @param configMap __uuid407 should store in this map
     */
    public static void addConvSettingMenuListOtherInfo(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid978 = new HashMap<>(2);

        // groupName has no $ prefix, unlike the menu items next to it. Strings are stored as
        // written, and this class never adds or strips the prefix.
        valueMap__uuid978.put("groupName", "other_info");
        List<Object> objectList__uuid988 = new ArrayList<>();
        objectList__uuid988.add("$__uuid1011");
        objectList__uuid988.add("$__uuid1012");
        valueMap__uuid978.put("menuList", objectList__uuid988);

        configMap.put("__uuid407", new ConfigEntry("__uuid407", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid978));
    }

    /**
     * Register __uuid368
     * @param configMap __uuid368 should store in this map
     */
    public static void addConvSettingMenuListGroupManager(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid876 = new HashMap<>(2);

        // groupName is a plain string here as well. It sits next to a menuList that mixes strings
        // and one conditional item.
        valueMap__uuid876.put("groupName", "group_manager");
        List<Object> objectList__uuid904 = new ArrayList<>();
        objectList__uuid904.add("$__uuid915");
        // The only conditional item is at index 1, between plain strings. This list therefore
        // mixes String and ConditionConfigEntry elements, and code reading menuList has to handle
        // both. Moving this add changes the item's position.
        objectList__uuid904.add(new ConditionConfigEntry("$__uuid916", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // The argument is the string "true", not a boolean; the String[] array means
                    // every argument is passed as text.
                    return commander.execute("isNormalGroupCreateOrg", new String[] { "true" });
                } catch (Throwable cause) {
                    return false;
                }
            }
        }));
        objectList__uuid904.add("$__uuid917");
        objectList__uuid904.add("$__uuid918");
        objectList__uuid904.add("$__uuid919");
        objectList__uuid904.add("$__uuid920");
        objectList__uuid904.add("$__uuid921");
        valueMap__uuid876.put("menuList", objectList__uuid904);

        configMap.put("__uuid368", new ConfigEntry("__uuid368", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid876));
    }

    /**
     * Register dt_shortcut_container
     * @param configMap dt_shortcut_container should store in this map
     */
    public static void addDtShortcutContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid157 = new HashMap<>(2);

        // Eight shortcut strings, each a $ reference, kept in add order by the ArrayList.
        List<Object> objectList__uuid167 = new ArrayList<>();
        objectList__uuid167.add("$dt_shortcut_flash_entry");
        objectList__uuid167.add("$dt_shortcut_scan_entry");
        objectList__uuid167.add("$dt_shortcut_qrcode_entry");
        objectList__uuid167.add("$dt_shortcut_payCode_entry");
        objectList__uuid167.add("$dt_shortcut_calendar_entry");
        objectList__uuid167.add("$dt_shortcut_mail_entry");
        objectList__uuid167.add("$dt_shortcut_search_entry");
        objectList__uuid167.add("$dt_shortcut_call_entry");
        valueMap__uuid157.put("shortcuts", objectList__uuid167);

        configMap.put("dt_shortcut_container", new ConfigEntry("dt_shortcut_container", "dt_shortcut_container", valueMap__uuid157));
    }

    /**
     * Register teleConfHome_functionListView
     * @param configMap teleConfHome_functionListView should store in this map
     */
    public static void addTeleConfHomeFunctionListView(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid95 = new HashMap<>(1);

        valueMap__uuid95.put("visible", true);

        configMap.put("teleConfHome_functionListView", new ConfigEntry("teleConfHome_functionListView", "", valueMap__uuid95));
    }

    /**
     * Register conf_video_classroom
     * @param configMap conf_video_classroom should store in this map
     */
    public static void addConfVideoClassroom(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid92 = new HashMap<>(1);

        valueMap__uuid92.put("visible", true);

        configMap.put("conf_video_classroom", new ConfigEntry("conf_video_classroom", "", valueMap__uuid92));
    }

    /**
     * Register chat_redPacket
     * @param configMap chat_redPacket should store in this map
     */
    public static void addChatRedPacketVisible(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid194 = new HashMap<>(1);

        valueMap__uuid194.put("visible", true);

        configMap.put("chat_redPacket", new ConfigEntry("chat_redPacket", "", valueMap__uuid194));
    }

    /**
     * Register im_chat_msg_unread_container
     * @param configMap im_chat_msg_unread_container should store in this map
     */
    public static void addImChatMsgUnreadContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid238 = new HashMap<>(1);

        List<Object> objectList__uuid245 = new ArrayList<>();
        // Both items are conditional and there are no bare strings here, education first and
        // videoConf second. Each ConditionCode returns false on any failure, the same as in the
        // other containers.
        objectList__uuid245.add(new ConditionConfigEntry("$__uuid240", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[] { "education" });
                } catch (Throwable cause) {
                    return false;
                }
            }
        }));
        objectList__uuid245.add(new ConditionConfigEntry("$__uuid241", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[] { "videoConf" });
                } catch (Throwable cause) {
                    return false;
                }
            }
        }));
        valueMap__uuid238.put("im_chat_msg_unread", objectList__uuid245);

        configMap.put("im_chat_msg_unread_container", new ConfigEntry("im_chat_msg_unread_container", "im_chat_msg_unread_container", valueMap__uuid238));
    }

    /**
     * Register __uuid408
     * @param configMap __uuid408 should store in this map
     */
    public static void addConvSettingMenuListSingle(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid1003 = new HashMap<>(1);

        // As in addConvSettingMenuListRef, menuList is one string here rather than a List.
        valueMap__uuid1003.put("menuList", "$__uuid1013");

        configMap.put("__uuid408", new ConfigEntry("__uuid408", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid1003));
    }

    /**
     * Register conv_setting_func_plugin_container
     * @param configMap conv_setting_func_plugin_container should store in this map
     */
    public static void addConvSettingFuncPluginContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid534 = new HashMap<>(1);

        List<Object> objectList__uuid539 = new ArrayList<>();
        objectList__uuid539.add("$__uuid535");
        objectList__uuid539.add("$__uuid536");
        valueMap__uuid534.put("conv_setting_func_plugin_slot", objectList__uuid539);

        configMap.put("conv_setting_func_plugin_container", new ConfigEntry("conv_setting_func_plugin_container", "conv_setting_func_plugin_container", valueMap__uuid534));
    }

    /**
     * Register __uuid322
     * @param configMap __uuid322 should store in this map
     */
    public static void addImConvSettingMenuListValue(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid864 = new HashMap<>(1);

        valueMap__uuid864.put("value", "$__uuid862");

        configMap.put("__uuid322", new ConfigEntry("__uuid322", "im_conversationSetting_menu_list_plugin", valueMap__uuid864));
    }

    /**
     * Register dt_fp_config_container
     * @param configMap dt_fp_config_container should store in this map
     */
    public static void addDtFpConfigContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid53 = new HashMap<>(2);

        // Two slot keys, each mapped to one string with no list or condition.
        valueMap__uuid53.put("dt_switch_org_enabled_fp_config_slot", "$__uuid55");
        valueMap__uuid53.put("dt_global_watermark_enabled_fp_config_slot", "$__uuid64");

        configMap.put("dt_fp_config_container", new ConfigEntry("dt_fp_config_container", "dt_fp_config_container", valueMap__uuid53));
    }

    /**
     * Register home_tabApp_h5_global_tag
     * @param configMap home_tabApp_h5_global_tag should store in this map
     */
    public static void addHomeH5TabAppTag(Map<String, RawConfig> configMap) {
        // Nine keys, each mapped to a four-element list. HashMap rounds 9 up to 16 buckets with a
        // threshold of 12, so filling it causes no rehash.
        Map<String, Object> valueMap__uuid1 = new HashMap<>(9);

        List<Object> objectList__uuid134 = new ArrayList<>();
        // The address is stored verbatim with its query string; nothing in this class parses or
        // encodes it.
        objectList__uuid134.add("https://h5.dingtalk.com/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
        objectList__uuid134.add("https://h5.dingtalk.com/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
        objectList__uuid134.add("https://h5.dingtalk.com/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
        objectList__uuid134.add("https://h5.dingtalk.com/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
        valueMap__uuid1.put("openUrl", objectList__uuid134);
        List<Object> objectList__uuid136 = new ArrayList<>();
        objectList__uuid136.add("more");
        objectList__uuid136.add("more");
        objectList__uuid136.add("more");
        objectList__uuid136.add("more");
        valueMap__uuid1.put("seatType", objectList__uuid136);
        List<Object> objectList__uuid138 = new ArrayList<>();
        objectList__uuid138.add("$dt_home_app_tag");
        objectList__uuid138.add("$dt_home_app_tag");
        objectList__uuid138.add("$dt_home_app_tag");
        objectList__uuid138.add("$dt_home_app_tag");
        valueMap__uuid1.put("iconText", objectList__uuid138);
        List<Object> objectList__uuid140 = new ArrayList<>();
        objectList__uuid140.add("icon_im_tag_line");
        objectList__uuid140.add("icon_im_tag_line");
        objectList__uuid140.add("icon_im_tag_line");
        objectList__uuid140.add("icon_im_tag_line");
        valueMap__uuid1.put("iconFont", objectList__uuid140);
        List<Object> objectList__uuid142 = new ArrayList<>();
        objectList__uuid142.add(true);
        objectList__uuid142.add(true);
        objectList__uuid142.add(true);
        objectList__uuid142.add(true);
        valueMap__uuid1.put("editable", objectList__uuid142);
        List<Object> objectList__uuid144 = new ArrayList<>();
        objectList__uuid144.add("h5_global_tag");
        objectList__uuid144.add("h5_global_tag");
        objectList__uuid144.add("h5_global_tag");
        objectList__uuid144.add("h5_global_tag");
        valueMap__uuid1.put("appId", objectList__uuid144);
        List<Object> objectList__uuid146 = new ArrayList<>();
        // activeIconFont repeats the icon name used in iconFont, but the two are separate lists,
        // so editing one leaves the other as it is.
        objectList__uuid146.add("icon_im_tag_line");
        objectList__uuid146.add("icon_im_tag_line");
        objectList__uuid146.add("icon_im_tag_line");
        objectList__uuid146.add("icon_im_tag_line");
        valueMap__uuid1.put("activeIconFont", objectList__uuid146);
        // All nine lists have four elements, so an element added to or removed from one list must
        // be matched in the other eight to keep the lengths equal.
        List<Object> objectList__uuid148 = new ArrayList<>();
        objectList__uuid148.add(13);
        objectList__uuid148.add(13);
        objectList__uuid148.add(13);
        objectList__uuid148.add(13);
        valueMap__uuid1.put("order", objectList__uuid148);
        List<Object> objectList__uuid150 = new ArrayList<>();
        objectList__uuid150.add("outer");
        objectList__uuid150.add("outer");
        objectList__uuid150.add("outer");
        objectList__uuid150.add("outer");
        valueMap__uuid1.put("openType", objectList__uuid150);

        configMap.put("home_tabApp_h5_global_tag", new ConfigEntry("home_tabApp_h5_global_tag", "home_h5_tabApp", valueMap__uuid1));
    }

    /**
     * Register addContact_externalContacts
     * @param configMap addContact_externalContacts should store in this map
     */
    public static void addAddContactExternalContacts(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid89 = new HashMap<>(1);

        valueMap__uuid89.put("visible", true);

        configMap.put("addContact_externalContacts", new ConfigEntry("addContact_externalContacts", "", valueMap__uuid89));
    }

    /**
     * Register teleConfHome_callSetting
     * @param configMap teleConfHome_callSetting should store in this map
     */
    public static void addTeleConfHomeCallSetting(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid98 = new HashMap<>(1);

        valueMap__uuid98.put("visible", true);

        configMap.put("teleConfHome_callSetting", new ConfigEntry("teleConfHome_callSetting", "", valueMap__uuid98));
    }

    /**
     * Register dingtalk_home_extensions
     * @param configMap config map
     */
    public static void registerHomeExtensions(Map<String, RawConfig> configMap) {
        // The constructor argument is only a sizing hint, and HashMap grows as needed. Adding a
        // key to any values map here needs no change to this number.
        Map<String, Object> values = new HashMap<>(2);
        List<String> more_menus = new ArrayList<>();
        // Strings starting with "$" are stored here exactly as written. This method does not look
        // them up or check that they exist.
        more_menus.add("$home_more_create_conversation");
        more_menus.add("$home_more_create_topic_group");
        more_menus.add("$home_more_add_friend");
        more_menus.add("$home_more_scan");
        more_menus.add("$home_more_watermark_camera");
        more_menus.add("$home_more_create_conference");
        more_menus.add("$home_more_ai_flash_minutes");
        more_menus.add("$home_more_projection");
        more_menus.add("$home_more_join_conference");
        more_menus.add("$home_more_create_org");
        more_menus.add("$home_more_classroom");
        more_menus.add("$home_more_paycode");
        more_menus.add("$home_more_break_mode");
        more_menus.add("$home_more_plus_panel");
        more_menus.add("$home_more_mail_compose");
        more_menus.add("$home_more_create_schedule");
        more_menus.add("$home_more_create_document");
        // The list keeps insertion order, so more_menus holds its 17 references in the order they
        // were added above.
        values.put("more_menus", more_menus);

        List<String> toolbar_msg_menus = new ArrayList<>();
        toolbar_msg_menus.add("$home_toolbar_secret_chat");
        toolbar_msg_menus.add("$home_toolbar_ai_copilot");
        toolbar_msg_menus.add("$home_toolbar_conf");
        toolbar_msg_menus.add("$home_bar_contact");
        // toolbar_msg_menus holds four references in insertion order. The fourth uses the
        // "$home_bar_" prefix rather than "$home_toolbar_", and it is stored unchanged.
        values.put("toolbar_msg_menus", toolbar_msg_menus);

        // The key appears twice, as the first ConfigEntry argument and as the map key, and both
        // must stay identical. The second argument is passed separately, and it equals the key for
        // this entry but not for every entry in this class.
        RawConfig config = new ConfigEntry("dingtalk_home_extensions", "dingtalk_home_extensions", values);
        configMap.put("dingtalk_home_extensions", config);
    }

    /**
     * Register __uuid381
     * @param configMap config map
     */
    public static void registerConversationSettingGroupInfoMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // groupName is a plain string with no "$" prefix. In this entry it sits beside a menuList
        // of five references.
        values.put("groupName", "group_info");

        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid957");
        menuList.add("$__uuid958");
        menuList.add("$__uuid959");
        menuList.add("$__uuid960");
        menuList.add("$__uuid961");
        values.put("menuList", menuList);

        // The map key "__uuid381" differs from the second argument. Several entries share that
        // second argument while each keeps its own distinct key.
        RawConfig config = new ConfigEntry("__uuid381", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid381", config);
    }

    /**
     * Register __uuid412
     * @param configMap config map
     */
    public static void registerConversationSettingSingleMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // Under the type "im_conversationSetting_menu_list_v2_plugin", menuList is a single String
        // here. Other entries of the same type store a List<String> under it, so the value's
        // runtime type differs between entries of one type.
        values.put("menuList", "$__uuid1024");
        RawConfig config = new ConfigEntry("__uuid412", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid412", config);
    }

    /**
     * Register im_chat_photo_browser_high_frequency
     * @param configMap config map
     */
    public static void registerChatPhotoBrowserHighFrequency(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        List<String> menus = new ArrayList<>();
        menus.add("$__uuid1105");
        menus.add("$__uuid1106");
        menus.add("$__uuid1107");
        menus.add("$__uuid1108");
        menus.add("$__uuid1109");
        menus.add("$__uuid1110");
        menus.add("$__uuid1111");
        menus.add("$__uuid1112");
        menus.add("$__uuid1113");
        values.put("menus", menus);

        List<String> global_app_menus = new ArrayList<>();
        global_app_menus.add("$__uuid1114");
        global_app_menus.add("$__uuid1115");
        global_app_menus.add("$__uuid1116");
        global_app_menus.add("$__uuid1117");
        values.put("global_app_menus", global_app_menus);

        RawConfig config = new ConfigEntry("im_chat_photo_browser_high_frequency", "im_chat_photo_browser_high_frequency", values);
        configMap.put("im_chat_photo_browser_high_frequency", config);
    }

    /**
     * Register __uuid372
     * @param configMap config map
     */
    public static void registerConversationSettingShortMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // This shares groupName "group_info" with "__uuid381" but holds a different four-item
        // menuList under a different key, so both entries coexist in configMap.
        values.put("groupName", "group_info");

        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid929");
        menuList.add("$__uuid930");
        menuList.add("$__uuid931");
        menuList.add("$__uuid932");
        values.put("menuList", menuList);

        RawConfig config = new ConfigEntry("__uuid372", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid372", config);
    }

    /**
     * Register __uuid337
     * @param configMap config map
     */
    public static void registerConversationSettingTwoItemMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid884");
        menuList.add("$__uuid885");
        values.put("menuList", menuList);

        RawConfig config = new ConfigEntry("__uuid337", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid337", config);
    }

    /**
     * Register im_chat_input_app_model_container
     * @param configMap config map
     */
    public static void registerChatInputAppModelContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // The list is typed to ConditionConfigEntry, so every element here carries a condition.
        // Adding an unconditional "$..." string would need the list widened to List<Object>, as
        // the owner-setting slots below do.
        List<ConditionConfigEntry> im_chat_input_app_model_slot = new ArrayList<>();
        // Registration only stores the condition object; nothing runs commander.execute until a
        // caller evaluates the entry later. Each entry gets its own anonymous ConditionCode
        // instance, so changing one condition does not affect its neighbours.
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid242", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // The condition name and its arguments travel as separate values. This one
                    // passes a single argument, "videoConf", in the String array.
                    return commander.execute("matchChatType",
                            new String[]{"videoConf"});
                } catch (Throwable e) {
                    // Any Throwable, Errors included, makes this entry count as not matching. A
                    // failing condition therefore hides only this entry and never escapes to
                    // whoever evaluates the slot list.
                    return false;
                }
            }
        }));
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid243", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",
                            new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid244", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // Conditions that take no arguments get an empty array, never null, so the
                    // commander always receives an array.
                    return commander.execute("isSingleChat",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid245", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isThreadGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid246", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        values.put("im_chat_input_app_model_slot", im_chat_input_app_model_slot);

        RawConfig config = new ConfigEntry("im_chat_input_app_model_container", "im_chat_input_app_model_container", values);
        configMap.put("im_chat_input_app_model_container", config);
    }

    /**
     * Register __uuid1085
     * @param configMap config map
     */
    public static void registerSpaceBottomMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This is a single "$" reference under mailInterface, stored as a String.
        values.put("mailInterface", "$module_mail");

        RawConfig config = new ConfigEntry("__uuid1085", "space_openWithThird_bottomMenu", values);
        configMap.put("__uuid1085", config);
    }

    /**
     * Register im_chat_photo_page_v2
     * @param configMap config map
     */
    public static void registerChatPhotoPage(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // Both values are single "$" references under two distinct keys. The map ends up with
        // exactly two entries.
        values.put("emotionLike", "$im_chat_photo_like");
        values.put("pictureSave", "$im_chat_photo_save");

        RawConfig config = new ConfigEntry("im_chat_photo_page_v2", "im_chat_photo_page_v2", values);
        configMap.put("im_chat_photo_page_v2", config);
    }

    /**
     * Register container_tele_home_record
     * @param configMap config map
     */
    public static void registerTeleHomeRecordContainer(Map<String, RawConfig> configMap) {
        // The ten keys fit without a resize. HashMap(10) rounds up to a table of 16 with a
        // threshold of 16 × 0.75 = 12.
        Map<String, Object> values = new HashMap<>(10);
        values.put("confHomeAddressBook", "$teleConfHome_confHomeAddressBook");
        values.put("slot_tele_home_join_conf_entry", "$conf_home_codeConf");
        values.put("slot_tele_home_live_entry", "$conf_home_createConf");
        values.put("slot_tele_home_book_conf_entry", "$conf_home_bookconf");
        values.put("confHomeSetting", "$teleConfHome_confHomeSetting");
        values.put("slot_tele_home_record_call_setting_layout", "$teleConfHome_callSetting");
        values.put("slot_tele_home_record_detail", "$tele_conf_record_detail_plugin");
        values.put("slot_tele_home_online_class_entry", "$conf_home_classroom");
        values.put("slot_tele_home_flash_minutes_entry", "$conf_home_flashminutes");
        values.put("slot_tele_home_projection_entry", "$conf_home_projection");

        RawConfig config = new ConfigEntry("container_tele_home_record", "container_tele_home_record", values);
        configMap.put("container_tele_home_record", config);
    }

    /**
     * Register im_conversation_owner_setting_container
     * @param configMap config map
     */
    public static void registerConversationOwnerSettingContainer(Map<String, RawConfig> configMap) {
        // This map holds three keys: the v3 slot, the v2 slot and the personal slot. A hint of 4
        // gives a threshold of 4 × 0.75 = 3, so all three fit before any growth.
        Map<String, Object> values = new HashMap<>(4);
        // Conditional entries followed by a plain reference
        List<Object> im_conversation_owner_setting_slot_v3 = new ArrayList<>();
        // All eight isNotTopicGroup entries in these two slot lists are independent objects with
        // identical logic. Each one is evaluated separately, and a failure in one does not change
        // the others.
        im_conversation_owner_setting_slot_v3.add(new ConditionConfigEntry("$__uuid527", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v3.add(new ConditionConfigEntry("$__uuid528", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v3.add(new ConditionConfigEntry("$__uuid529", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v3.add(new ConditionConfigEntry("$__uuid530", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // This is the only element of the v3 slot with no condition attached. It stays present
        // whatever isNotTopicGroup returns, and it sits last because the list keeps insertion
        // order.
        im_conversation_owner_setting_slot_v3.add("$__uuid531");
        values.put("im_conversation_owner_setting_slot_v3", im_conversation_owner_setting_slot_v3);

        // This list is List<Object> for the same reason as v3: condition entries and a plain
        // string share it. Its trailing "$__uuid526" is likewise unconditional.
        List<Object> im_conversation_owner_setting_slot_v2 = new ArrayList<>();
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid519", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid520", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid521", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid522", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid523", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid524", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid525", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add("$__uuid526");
        values.put("im_conversation_owner_setting_slot_v2", im_conversation_owner_setting_slot_v2);

        List<String> im_conversation_owner_setting_slot_personal = new ArrayList<>();
        im_conversation_owner_setting_slot_personal.add("$__uuid532");
        im_conversation_owner_setting_slot_personal.add("$__uuid533");
        im_conversation_owner_setting_slot_personal.add("$__uuid534");
        values.put("im_conversation_owner_setting_slot_personal", im_conversation_owner_setting_slot_personal);

        RawConfig config = new ConfigEntry("im_conversation_owner_setting_container", "im_conversation_owner_setting_container", values);
        configMap.put("im_conversation_owner_setting_container", config);
    }

    /**
     * Register discovery_circle
     * @param configMap config map
     */
    public static void registerDiscoveryCircle(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This entry holds a single Boolean true under "visible". discovery_scan, me_alipay,
        // teleConfHome_confRecordItemFunction and tekePstnConf_bigShow use the same shape.
        values.put("visible", true);

        RawConfig config = new ConfigEntry("discovery_circle", "", values);
        configMap.put("discovery_circle", config);
    }

    /**
     * Register __uuid401
     * @param configMap config map
     */
    public static void registerConversationSettingManagerMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // groupName "group_manager" pairs with a three-item menuList. Entries of this type differ
        // only in key, groupName and list contents.
        values.put("groupName", "group_manager");

        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid991");
        menuList.add("$__uuid992");
        menuList.add("$__uuid993");
        values.put("menuList", menuList);

        RawConfig config = new ConfigEntry("__uuid401", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid401", config);
    }

    /**
     * Register me_alipay
     * @param configMap config map
     */
    public static void registerMeAlipay(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("visible", true);

        RawConfig config = new ConfigEntry("me_alipay", "", values);
        configMap.put("me_alipay", config);
    }

    /**
     * Register tele_impl_av_schedule_list_viewholder_manager
     * @param configMap config map
     */
    public static void registerAvScheduleListViewHolderManager(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        List<String> view_holder_creator_list = new ArrayList<>();
        view_holder_creator_list.add("$__uuid1360");
        view_holder_creator_list.add("$__uuid1361");
        view_holder_creator_list.add("$__uuid1362");
        view_holder_creator_list.add("$__uuid1363");
        view_holder_creator_list.add("$__uuid1364");
        // The stored key is the literal "viewHolderCreatorList", not the local variable's name.
        // Renaming the variable changes nothing stored.
        values.put("viewHolderCreatorList", view_holder_creator_list);
        // viewHolderBinder holds one String, while viewHolderCreatorList holds a list. The two
        // keys differ in value type within the same map.
        values.put("viewHolderBinder", "$__uuid1365");

        RawConfig config = new ConfigEntry("tele_impl_av_schedule_list_viewholder_manager", "tele_impl_av_schedule_list_viewholder_manager", values);
        configMap.put("tele_impl_av_schedule_list_viewholder_manager", config);
    }

    /**
     * Register moban_lifecycle_service
     * @param configMap config map
     */
    public static void registerMobanLifecycleService(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // lifecycle keeps its two references in the order added.
        List<String> lifecycle = new ArrayList<>();
        lifecycle.add("$__uuid1351");
        lifecycle.add("$__uuid1352");
        values.put("lifecycle", lifecycle);

        RawConfig config = new ConfigEntry("moban_lifecycle_service", "moban_lifecycle_service", values);
        configMap.put("moban_lifecycle_service", config);
    }

    /**
     * Register __uuid329
     * @param configMap config map
     */
    public static void registerConversationSettingSlotMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("menuList", "$__uuid873");
        RawConfig config = new ConfigEntry("__uuid329", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid329", config);
    }

    /**
     * Register im_chat_msg_content_container
     * @param configMap config map
     */
    public static void registerChatMsgContentContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // The two slot lists stay separate keys in one map. The quote-content slot has three
        // references and the text-style slot has two.
        List<String> im_message_reply_quote_content_slot = new ArrayList<>();
        im_message_reply_quote_content_slot.add("$__uuid416");
        im_message_reply_quote_content_slot.add("$__uuid417");
        im_message_reply_quote_content_slot.add("$__uuid418");
        values.put("im_message_reply_quote_content_slot", im_message_reply_quote_content_slot);

        List<String> im_chat_msg_content_text_style_slot = new ArrayList<>();
        im_chat_msg_content_text_style_slot.add("$__uuid414");
        im_chat_msg_content_text_style_slot.add("$__uuid415");
        values.put("im_chat_msg_content_text_style_slot", im_chat_msg_content_text_style_slot);

        RawConfig config = new ConfigEntry("im_chat_msg_content_container", "im_chat_msg_content_container", values);
        configMap.put("im_chat_msg_content_container", config);
    }

    /**
     * Register im_create_group_plugin_container
     * @param configMap config map
     */
    public static void registerCreateGroupPluginContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This is a single "$" reference, not a list, under im_create_group_plugin_list.
        values.put("im_create_group_plugin_list", "$__uuid579");

        RawConfig config = new ConfigEntry("im_create_group_plugin_container", "im_create_group_plugin_container", values);
        configMap.put("im_create_group_plugin_container", config);
    }

    /**
     * Register im_chat_user_msg_container
     * @param configMap config map
     */
    public static void registerChatUserMsgContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // Here a single ConditionConfigEntry is the map value itself, not an element of a list. A
        // reader of im_chat_msg_user_tag sees one conditional entry, while im_message_tag_slot
        // below is a plain string.
        values.put("im_chat_msg_user_tag", new ConditionConfigEntry("$__uuid238", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",
                            new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        values.put("im_message_tag_slot", "$__uuid239");
        RawConfig config = new ConfigEntry("im_chat_user_msg_container", "im_chat_user_msg_container", values);
        configMap.put("im_chat_user_msg_container", config);
    }

    /**
     * Register discovery_scan
     * @param configMap config map
     */
    public static void registerDiscoveryScan(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("visible", true);

        RawConfig config = new ConfigEntry("discovery_scan", "", values);
        configMap.put("discovery_scan", config);
    }

    /**
     * Register teleConfHome_confRecordItemFunction
     * @param configMap config map
     */
    public static void registerTeleConfRecordItemFunction(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("visible", true);
        RawConfig config = new ConfigEntry("teleConfHome_confRecordItemFunction", "", values);
        configMap.put("teleConfHome_confRecordItemFunction", config);
    }

    /**
     * Register __uuid315
     * @param configMap config map
     */
    public static void registerConversationSettingValueMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This entry uses the key "value" and the type "im_conversationSetting_menu_list_plugin",
        // without "_v2". Its shape differs from the menuList-based v2 entries above.
        values.put("value", "$__uuid851");
        RawConfig config = new ConfigEntry("__uuid315", "im_conversationSetting_menu_list_plugin", values);
        configMap.put("__uuid315", config);
    }

    /**
     * Register notification_inspect_container
     * @param configMap config map
     */
    public static void registerNotificationInspectContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This slot holds 13 references, "$__uuid566" through "$__uuid578", added in ascending
        // order.
        List<String> notification_inspect_items_slot = new ArrayList<>();
        notification_inspect_items_slot.add("$__uuid566");
        notification_inspect_items_slot.add("$__uuid567");
        notification_inspect_items_slot.add("$__uuid568");
        notification_inspect_items_slot.add("$__uuid569");
        notification_inspect_items_slot.add("$__uuid570");
        notification_inspect_items_slot.add("$__uuid571");
        notification_inspect_items_slot.add("$__uuid572");
        notification_inspect_items_slot.add("$__uuid573");
        notification_inspect_items_slot.add("$__uuid574");
        notification_inspect_items_slot.add("$__uuid575");
        notification_inspect_items_slot.add("$__uuid576");
        notification_inspect_items_slot.add("$__uuid577");
        notification_inspect_items_slot.add("$__uuid578");
        values.put("notification_inspect_items_slot", notification_inspect_items_slot);

        RawConfig config = new ConfigEntry("notification_inspect_container", "notification_inspect_container", values);
        configMap.put("notification_inspect_container", config);
    }

    /**
     * Register __uuid413
     * @param configMap config map
     */
    public static void registerConversationSettingPlainMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("menuList", "$__uuid1025");

        RawConfig config = new ConfigEntry("__uuid413", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid413", config);
    }

    /**
     * Register __uuid402
     * @param configMap config map
     */
    public static void registerConversationSettingOtherInfoMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        values.put("groupName", "other_info");

        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid994");
        menuList.add("$__uuid995");
        menuList.add("$__uuid996");
        values.put("menuList", menuList);

        RawConfig config = new ConfigEntry("__uuid402", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid402", config);
    }

    /**
     * Register tekePstnConf_bigShow
     * @param configMap config map
     */
    public static void registerTekePstnConfBigShow(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("visible", true);
        RawConfig config = new ConfigEntry("tekePstnConf_bigShow", "", values);
        configMap.put("tekePstnConf_bigShow", config);
    }

    /**
     * Register __uuid341
     * @param configMap config map
     */
    public static void registerConversationSettingSecondMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("menuList", "$__uuid890");
        RawConfig config = new ConfigEntry("__uuid341", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid341", config);
    }

    /**
     * Register ding_voice_message_check_container
     * @param configMap config map
     */
    public static void registerVoiceMessageCheckContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("common_voice_message_check_slot", "$__uuid1353");
        RawConfig config = new ConfigEntry("ding_voice_message_check_container", "ding_voice_message_check_container", values);
        configMap.put("ding_voice_message_check_container", config);
    }

    /**
     * Register home_tabApp_contact_contact
     * @param configMap config map
     */
    public static void registerHomeContactTabApp(Map<String, RawConfig> configMap) {
        // This single boxed Integer is reused for every element of order, so all four positions
        // carry the value 4.
        Integer orderInt = 4;
        Map<String, Object> values = new HashMap<>(4);
        // seatType, editable, appId and order are four parallel lists, each built with exactly 4
        // elements in matching positions. Index 0 is ("tab", true, "contact_contact", 4), and
        // index 2 is ("more", true, "contact_contact", 4). Adding or removing a position means
        // changing all four lists at the same index.
        List<String> seatType = new ArrayList<>();
        seatType.add("tab");
        seatType.add("tab");
        seatType.add("more");
        seatType.add("more");
        values.put("seatType", seatType);

        List<Boolean> editable = new ArrayList<>();
        editable.add(true);
        editable.add(true);
        editable.add(true);
        editable.add(true);
        values.put("editable", editable);

        List<String> appId = new ArrayList<>();
        appId.add("contact_contact");
        appId.add("contact_contact");
        appId.add("contact_contact");
        appId.add("contact_contact");
        values.put("appId", appId);

        List<Integer> order = new ArrayList<>();
        // The Integer was autoboxed once at its declaration, and each add stores that same object
        // reference.
        order.add(orderInt);
        order.add(orderInt);
        order.add(orderInt);
        order.add(orderInt);
        values.put("order", order);

        RawConfig config = new ConfigEntry("home_tabApp_contact_contact", "home_contact_tabApp", values);
        configMap.put("home_tabApp_contact_contact", config);
    }

    /**
     * Register tele_impl_av_schedule_list_data_source
     * @param configMap config map
     */
    public static void registerAvScheduleListDataSource(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // dataSources keeps its two references in the order added, under one key.
        List<String> dataSources = new ArrayList<>();
        dataSources.add("$__uuid1358");
        dataSources.add("$__uuid1359");
        values.put("dataSources", dataSources);
        RawConfig config = new ConfigEntry("tele_impl_av_schedule_list_data_source", "tele_impl_av_schedule_list_data_source", values);
        configMap.put("tele_impl_av_schedule_list_data_source", config);
    }

    /**
     * Register __uuid410
     * @param configMap config map
     */
    public static void registerConversationSettingSevenItemMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This is a seven-item menuList under a v2-plugin type, alongside entries of that type
        // that store a single string instead.
        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid1016");
        menuList.add("$__uuid1017");
        menuList.add("$__uuid1018");
        menuList.add("$__uuid1019");
        menuList.add("$__uuid1020");
        menuList.add("$__uuid1021");
        menuList.add("$__uuid1022");
        values.put("menuList", menuList);
        RawConfig config = new ConfigEntry("__uuid410", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid410", config);
    }

    /**
     * Register about
     * @param configMap config map
     */
    public static void registerAboutEntries(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // aboutEntryList is a single "$" reference, not a list, despite the "List" in its key.
        values.put("aboutEntryList", "$__uuid1179");
        RawConfig config = new ConfigEntry("about", "about", values);
        configMap.put("about", config);
    }

    /**
     * Register __uuid321
     * @param configMap config map
     */
    public static void registerConversationSettingValueMenuB(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("value", "$__uuid861");
        RawConfig config = new ConfigEntry("__uuid321", "im_conversationSetting_menu_list_plugin", values);
        configMap.put("__uuid321", config);
    }

    /**
     * Register __uuid867
     * @param configMap config map
     */
    public static void registerSingleConversationFuncMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // Under the key "value", this entry stores a list of six references. The non-v2 menu
        // entries above store a single string under the same key name.
        List<String> value = new ArrayList<>();
        value.add("$__uuid1033");
        value.add("$__uuid1034");
        value.add("$__uuid1035");
        value.add("$__uuid1036");
        value.add("$__uuid1037");
        value.add("$__uuid1038");
        values.put("value", value);
        RawConfig config = new ConfigEntry("__uuid867", "im_single_conversationSetting_menu_func_plugin", values);
        configMap.put("__uuid867", config);
    }

    /**
     * Register __uuid245
     * @param configMap config map
     */
    public static void registerChatDefaultAddAppList(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // The list holds two references in insertion order, stored under "value".
        List<String> value = new ArrayList<>();
        value.add("$__uuid757");
        value.add("$__uuid758");
        values.put("value", value);
        RawConfig config = new ConfigEntry("__uuid245", "im_chat_default_chat_add_app_list", values);
        configMap.put("__uuid245", config);
    }

    public static void registerImSessionHomeEntrance(Map<String, RawConfig> instancePool) {
        // The HashMap sizes used throughout are only capacity hints; putting more keys than the
        // hint still works.
        Map<String, Object> props = new HashMap<>(1);
        List<Object> menus = new ArrayList<>();
        // Strings starting with "$" have the form of a pool key with "$" in front, as
        // "$home_tabApp_discovery_discovery" matches the key put by registerHomeDiscoveryTabApp.
        // ArrayList keeps insertion order, so entries stay in the order written.
        menus.add("$home_top_entry_calendar");
        menus.add("$home_top_entry_todo");
        menus.add("$home_top_entry_ding");
        menus.add("$home_top_entry_doc");
        menus.add("$home_top_entry_attendence");
        props.put("top_entry_menus", menus);
        instancePool.put("im_session_homeEntrance", new ConfigEntry("im_session_homeEntrance", "im_session_homeEntrance", props));
    }

    public static void registerConfHomeCreateConf(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("visible", true);
        // The second argument is empty here, unlike entries whose second argument repeats the key.
        instancePool.put("conf_home_createConf", new ConfigEntry("conf_home_createConf", "", props));
    }

    public static void registerDingkitMorePluginContainer(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("dingkit_more_plugin", "$dingkit_more_realm_plugin");
        instancePool.put("dingkit_more_plugin_container", new ConfigEntry("dingkit_more_plugin_container", "dingkit_more_plugin_container", props));
    }

    public static void registerConversationMenuListWithTwoItems(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid976");
        menuList.add("$__uuid977");
        props.put("menuList", menuList);
        // The key is a generated id, while the second argument is shared with several other
        // entries. Keys must stay distinct across methods, or a later put overwrites an earlier
        // entry.
        instancePool.put("__uuid386", new ConfigEntry("__uuid386", "im_conversationSetting_menu_list_v2_plugin", props));
    }

    public static void registerConversationMenuListSingleItem(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        // Here menuList holds a single string rather than a list, so entries sharing this second
        // argument use both shapes.
        props.put("menuList", "$__uuid1023");
        instancePool.put("__uuid411", new ConfigEntry("__uuid411", "im_conversationSetting_menu_list_v2_plugin", props));
    }

    public static void registerCustomSettingMenuList(Map<String, RawConfig> instancePool) {
        // Two keys go into this map, the group name and its menu list, which holds thirteen
        // references (978 to 990).
        Map<String, Object> props = new HashMap<>(2);
        props.put("groupName", "custom_setting");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid978");
        menuList.add("$__uuid979");
        menuList.add("$__uuid980");
        menuList.add("$__uuid981");
        menuList.add("$__uuid982");
        menuList.add("$__uuid983");
        menuList.add("$__uuid984");
        menuList.add("$__uuid985");
        menuList.add("$__uuid986");
        menuList.add("$__uuid987");
        menuList.add("$__uuid988");
        menuList.add("$__uuid989");
        menuList.add("$__uuid990");
        props.put("menuList", menuList);
        instancePool.put("__uuid400", new ConfigEntry("__uuid400", "im_conversationSetting_menu_list_v2_plugin", props));
    }

    public static void registerChatDefaultAddAppList2(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        List<Object> values = new ArrayList<>();
        values.add("$__uuid759");
        values.add("$__uuid760");
        values.add("$__uuid761");
        values.add("$__uuid762");
        // A named reference sits at index 4 among the generated ids, and list order keeps it
        // there.
        values.add("$im_chat_add_app_red_packet_group");
        values.add("$__uuid763");
        values.add("$__uuid764");
        values.add("$__uuid765");
        values.add("$__uuid766");
        values.add("$__uuid767");
        values.add("$__uuid768");
        values.add("$__uuid769");
        values.add("$__uuid770");
        values.add("$__uuid771");
        values.add("$__uuid772");
        values.add("$__uuid773");
        values.add("$__uuid774");
        values.add("$__uuid775");
        values.add("$__uuid776");
        values.add("$__uuid777");
        values.add("$__uuid778");
        values.add("$__uuid779");
        values.add("$__uuid780");
        values.add("$__uuid781");
        values.add("$__uuid782");
        values.add("$__uuid783");
        values.add("$__uuid784");
        values.add("$__uuid785");
        values.add("$__uuid786");
        values.add("$__uuid787");
        values.add("$__uuid788");
        values.add("$__uuid789");
        values.add("$__uuid790");
        values.add("$__uuid791");
        values.add("$__uuid792");
        props.put("value", values);
        instancePool.put("__uuid246", new ConfigEntry("__uuid246", "im_chat_default_chat_add_app_list", props));
    }

    public static void registerConversationMenuListPluginSimple(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("menuList", "$__uuid925");
        instancePool.put("__uuid370", new ConfigEntry("__uuid370", "im_conversationSetting_menu_list_v2_plugin", props));
    }

    public static void registerLightappImplEpMgr(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("webpage_lifecycle", "$__uuid9");
        instancePool.put("lightapp_impl_ep_mgr", new ConfigEntry("lightapp_impl_ep_mgr", "lightapp_impl_ep_mgr", props));
    }

    public static void registerTeleConfHomeAddressBook(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("visible", true);
        instancePool.put("teleConfHome_confHomeAddressBook", new ConfigEntry("teleConfHome_confHomeAddressBook", "", props));
    }

    public static void registerTeleAvHomeFragment(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("recordFragment", "$__uuid1357");
        instancePool.put("tele_impl_av_home_fragment", new ConfigEntry("tele_impl_av_home_fragment", "tele_impl_av_home_fragment", props));
    }

    public static void registerTeleConfSettingFeedback(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("visible", "true");
        instancePool.put("teleConfSetting_feedback", new ConfigEntry("teleConfSetting_feedback", "", props));
    }

    public static void registerSpaceFavoriteTypesService(Map<String, RawConfig> instancePool) {
        // Twelve type references follow, ids 1051 through 1062 in sequence.
        Map<String, Object> props = new HashMap<>(1);
        List<Object> types = new ArrayList<>();
        types.add("$__uuid1051");
        types.add("$__uuid1052");
        types.add("$__uuid1053");
        types.add("$__uuid1054");
        types.add("$__uuid1055");
        types.add("$__uuid1056");
        types.add("$__uuid1057");
        types.add("$__uuid1058");
        types.add("$__uuid1059");
        types.add("$__uuid1060");
        types.add("$__uuid1061");
        types.add("$__uuid1062");
        props.put("types", types);
        instancePool.put("space_favoriteTypes_service", new ConfigEntry("space_favoriteTypes_service", "space_favoriteTypes_service", props));
    }

    public static void registerOtherInfoMenuList(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(2);
        // This group lists three references, 922 to 924.
        props.put("groupName", "other_info");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid922");
        menuList.add("$__uuid923");
        menuList.add("$__uuid924");
        props.put("menuList", menuList);
        instancePool.put("__uuid369", new ConfigEntry("__uuid369", "im_conversationSetting_menu_list_v2_plugin", props));
    }

    public static void registerConversationMenuListSimpleV2(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("menuList", "$__uuid883");
        instancePool.put("__uuid336", new ConfigEntry("__uuid336", "im_conversationSetting_menu_list_v2_plugin", props));
    }

    public static void registerChatSessionHomePage(Map<String, RawConfig> instancePool) {
        // Six keys go into this map: two stick headers, three long-click menu lists and the filter
        // slot.
        Map<String, Object> props = new HashMap<>(6);
        props.put("topStickHeader", "$__uuid132");
        List<Object> menus = new ArrayList<>();
        // Each item pairs a "$" reference with a condition the commander evaluates by name. The
        // second list repeats these eight names in the same order, and the third uses four of
        // them.
        menus.add(new ConditionConfigEntry("$__uuid134", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // The empty array passes no arguments to the named condition function.
                    return commander.execute("isFuncAccountConv", new String[]{});
                } catch (Throwable e) {
                    // Any Throwable from the commander, Errors included, is swallowed here, so a
                    // failing or unknown condition evaluates to false instead of propagating out
                    // of execute.
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid135", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountSubConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid136", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isBurnChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid137", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isAggregationChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid138", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSubConversation", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid139", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isThreadGroup", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid140", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSingleChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid141", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // The item ids differ across the three lists (134 to 141, 142 to 149, 150 to 153), so each
        // list points at its own entries even where the conditions match.
        props.put("session_item_long_click_menus", menus);
        List<Object> menus2 = new ArrayList<>();
        menus2.add(new ConditionConfigEntry("$__uuid142", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid143", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountSubConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid144", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isBurnChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid145", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isAggregationChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid146", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSubConversation", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid147", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isThreadGroup", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid148", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSingleChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid149", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        props.put("global_app_session_item_long_click_menus", menus2);
        props.put("bottomStickHeader", "$__uuid133");
        List<Object> menus3 = new ArrayList<>();
        menus3.add(new ConditionConfigEntry("$__uuid150", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus3.add(new ConditionConfigEntry("$__uuid151", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountSubConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus3.add(new ConditionConfigEntry("$__uuid152", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSingleChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus3.add(new ConditionConfigEntry("$__uuid153", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // This third list carries only four items, each gated on one of the same names used
        // earlier.
        props.put("personal_edition_session_item_long_click_menus", menus3);
        props.put("session_filter_slot", "$__uuid154");
        instancePool.put("chat_sessionHome_page", new ConfigEntry("chat_sessionHome_page", "chat_sessionHome_page", props));
    }

    public static void registerHomeDiscoveryTabApp(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(4);
        // The four lists below each hold four elements and line up by position. For example,
        // positions 0 and 1 are fixed with order 3, and positions 2 and 3 are not fixed with order
        // 4. Changing the length of one list without the others breaks that pairing.
        List<Object> seatType = new ArrayList<>();
        seatType.add("tab");
        seatType.add("tab");
        seatType.add("tab");
        seatType.add("tab");
        props.put("seatType", seatType);
        List<Object> seatTypeFixed = new ArrayList<>();
        seatTypeFixed.add(true);
        seatTypeFixed.add(true);
        seatTypeFixed.add(false);
        seatTypeFixed.add(false);
        props.put("seatTypeFixed", seatTypeFixed);
        List<Object> appId = new ArrayList<>();
        appId.add("discovery_discovery");
        appId.add("discovery_discovery");
        appId.add("discovery_discovery");
        appId.add("discovery_discovery");
        props.put("appId", appId);
        List<Object> order = new ArrayList<>();
        order.add(3);
        order.add(3);
        order.add(4);
        order.add(4);
        props.put("order", order);
        // This key, with "$" in front, is the one listed among the tab references in
        // registerHomeDataV8.
        instancePool.put("home_tabApp_discovery_discovery", new ConfigEntry("home_tabApp_discovery_discovery", "home_discovery_tabApp", props));
    }

    public static void registerDiscoverySmartDevice(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("visible", true);
        instancePool.put("discovery_smartDevice", new ConfigEntry("discovery_smartDevice", "", props));
    }

    public static void registerAddContactMobileFriend(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        props.put("visible", true);
        instancePool.put("addContact_mobileFriend", new ConfigEntry("addContact_mobileFriend", "", props));
    }

    public static void registerConversationMenuListCustomSetting(Map<String, RawConfig> instancePool) {
        // The group name matches the one in registerCustomSettingMenuList, but these nine ids
        // (1001 to 1009) and the key differ, so both entries stay in the pool.
        Map<String, Object> props = new HashMap<>(2);
        props.put("groupName", "custom_setting");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid1001");
        menuList.add("$__uuid1002");
        menuList.add("$__uuid1003");
        menuList.add("$__uuid1004");
        menuList.add("$__uuid1005");
        menuList.add("$__uuid1006");
        menuList.add("$__uuid1007");
        menuList.add("$__uuid1008");
        menuList.add("$__uuid1009");
        props.put("menuList", menuList);
        instancePool.put("__uuid405", new ConfigEntry("__uuid405", "im_conversationSetting_menu_list_v2_plugin", props));
    }

    public static void registerLightappSystemInfoContainer(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        // This is a plain literal, not a "$" reference.
        props.put("app", "DingTalk");
        instancePool.put("lightapp_systemInfo_container", new ConfigEntry("lightapp_systemInfo_container", "lightapp_systemInfo_container", props));
    }

    public static void registerConversationSettingMenuListPlugin(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        // This entry uses the "value" key and the menu_list_plugin second argument without v2,
        // unlike the menuList entries.
        props.put("value", "$__uuid863");
        instancePool.put("__uuid323", new ConfigEntry("__uuid323", "im_conversationSetting_menu_list_plugin", props));
    }

    public static void registerImForwardPageHeaderContainer(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(2);
        // The main slot list holds eight references (424 to 431) and the global-app list four (432
        // to 435), with no id shared between them.
        List<Object> imForwardPageHeaderSlot = new ArrayList<>();
        imForwardPageHeaderSlot.add("$__uuid424");
        imForwardPageHeaderSlot.add("$__uuid425");
        imForwardPageHeaderSlot.add("$__uuid426");
        imForwardPageHeaderSlot.add("$__uuid427");
        imForwardPageHeaderSlot.add("$__uuid428");
        imForwardPageHeaderSlot.add("$__uuid429");
        imForwardPageHeaderSlot.add("$__uuid430");
        imForwardPageHeaderSlot.add("$__uuid431");
        props.put("im_forward_page_header_slot", imForwardPageHeaderSlot);
        List<Object> imForwardPageHeaderSlot2 = new ArrayList<>();
        imForwardPageHeaderSlot2.add("$__uuid432");
        imForwardPageHeaderSlot2.add("$__uuid433");
        imForwardPageHeaderSlot2.add("$__uuid434");
        imForwardPageHeaderSlot2.add("$__uuid435");
        props.put("im_forward_page_header_slot_global_app", imForwardPageHeaderSlot2);
        instancePool.put("im_forward_page_header_container", new ConfigEntry("im_forward_page_header_container", "im_forward_page_header_container", props));
    }

    public static void registerImChatBottomMenuContainer(Map<String, RawConfig> instancePool) {
        // bottomMenuV2 holds thirteen ids (290 to 302) and bottomMenu twelve (278 to 289), and the
        // two lists share none.
        Map<String, Object> props = new HashMap<>(2);
        List<Object> bottomMenuV2 = new ArrayList<>();
        bottomMenuV2.add("$__uuid290");
        bottomMenuV2.add("$__uuid291");
        bottomMenuV2.add("$__uuid292");
        bottomMenuV2.add("$__uuid293");
        bottomMenuV2.add("$__uuid294");
        bottomMenuV2.add("$__uuid295");
        bottomMenuV2.add("$__uuid296");
        bottomMenuV2.add("$__uuid297");
        bottomMenuV2.add("$__uuid298");
        bottomMenuV2.add("$__uuid299");
        bottomMenuV2.add("$__uuid300");
        bottomMenuV2.add("$__uuid301");
        bottomMenuV2.add("$__uuid302");
        props.put("bottomMenuV2", bottomMenuV2);
        List<Object> bottomMenu = new ArrayList<>();
        bottomMenu.add("$__uuid278");
        bottomMenu.add("$__uuid279");
        bottomMenu.add("$__uuid280");
        bottomMenu.add("$__uuid281");
        bottomMenu.add("$__uuid282");
        bottomMenu.add("$__uuid283");
        bottomMenu.add("$__uuid284");
        bottomMenu.add("$__uuid285");
        bottomMenu.add("$__uuid286");
        bottomMenu.add("$__uuid287");
        bottomMenu.add("$__uuid288");
        bottomMenu.add("$__uuid289");
        props.put("bottomMenu", bottomMenu);
        instancePool.put("im_chat_bottom_menu_container", new ConfigEntry("im_chat_bottom_menu_container", "im_chat_bottom_menu_container", props));
    }

    public static void registerHomeDataV8(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(3);
        // Forty lifecycle references follow, ids 1226 through 1265 in sequence.
        List<Object> lifecycles = new ArrayList<>();
        lifecycles.add("$__uuid1226");
        lifecycles.add("$__uuid1227");
        lifecycles.add("$__uuid1228");
        lifecycles.add("$__uuid1229");
        lifecycles.add("$__uuid1230");
        lifecycles.add("$__uuid1231");
        lifecycles.add("$__uuid1232");
        lifecycles.add("$__uuid1233");
        lifecycles.add("$__uuid1234");
        lifecycles.add("$__uuid1235");
        lifecycles.add("$__uuid1236");
        lifecycles.add("$__uuid1237");
        lifecycles.add("$__uuid1238");
        lifecycles.add("$__uuid1239");
        lifecycles.add("$__uuid1240");
        lifecycles.add("$__uuid1241");
        lifecycles.add("$__uuid1242");
        lifecycles.add("$__uuid1243");
        lifecycles.add("$__uuid1244");
        lifecycles.add("$__uuid1245");
        lifecycles.add("$__uuid1246");
        lifecycles.add("$__uuid1247");
        lifecycles.add("$__uuid1248");
        lifecycles.add("$__uuid1249");
        lifecycles.add("$__uuid1250");
        lifecycles.add("$__uuid1251");
        lifecycles.add("$__uuid1252");
        lifecycles.add("$__uuid1253");
        lifecycles.add("$__uuid1254");
        lifecycles.add("$__uuid1255");
        lifecycles.add("$__uuid1256");
        lifecycles.add("$__uuid1257");
        lifecycles.add("$__uuid1258");
        lifecycles.add("$__uuid1259");
        lifecycles.add("$__uuid1260");
        lifecycles.add("$__uuid1261");
        lifecycles.add("$__uuid1262");
        lifecycles.add("$__uuid1263");
        lifecycles.add("$__uuid1264");
        lifecycles.add("$__uuid1265");
        props.put("lifecycle", lifecycles);
        // "im_im" is the suffix of the first tab reference, "$home_tabApp_im_im".
        props.put("defaultOpenAppId", "im_im");
        // Thirteen tab references follow, and their order is kept as written.
        List<Object> tab = new ArrayList<>();
        tab.add("$home_tabApp_im_im");
        tab.add("$home_tabApp_cooperate_cooperate");
        tab.add("$home_tabApp_work_work");
        tab.add("$home_tabApp_contact_contact");
        tab.add("$home_tabApp_mine_mine");
        tab.add("$home_tabApp_calendar_calendar");
        tab.add("$home_tabApp_todo_todo");
        tab.add("$home_tabApp_mail_mail");
        tab.add("$home_tabApp_discovery_discovery");
        tab.add("$home_tabApp_project_project");
        tab.add("$home_tabApp_circle_circle");
        tab.add("$home_tabApp_track_track");
        tab.add("$home_tabApp_h5_global_tag");
        props.put("tabApps", tab);
        instancePool.put("home_data_v8", new ConfigEntry("home_data_v8", "home_data_v8", props));
    }

    public static void registerImChatEduChatAddAppList(Map<String, RawConfig> instancePool) {
        Map<String, Object> props = new HashMap<>(1);
        List<Object> values = new ArrayList<>();
        values.add("$__uuid700");
        values.add("$__uuid701");
        values.add("$__uuid702");
        values.add("$__uuid703");
        values.add("$__uuid704");
        values.add("$__uuid705");
        values.add("$__uuid706");
        values.add("$__uuid707");
        values.add("$__uuid708");
        values.add("$__uuid709");
        values.add("$__uuid710");
        values.add("$__uuid711");
        // Two named references sit at indexes 12 and 20 among the generated ids, and list order
        // keeps them in those positions.
        values.add("$im_chat_add_app_edu_class_bill_group");
        values.add("$__uuid712");
        values.add("$__uuid713");
        values.add("$__uuid714");
        values.add("$__uuid715");
        values.add("$__uuid716");
        values.add("$__uuid717");
        values.add("$__uuid718");
        values.add("$im_chat_add_app_red_packet_group");
        values.add("$__uuid719");
        values.add("$__uuid720");
        values.add("$__uuid721");
        values.add("$__uuid722");
        values.add("$__uuid723");
        values.add("$__uuid724");
        props.put("value", values);
        instancePool.put("__uuid243", new ConfigEntry("__uuid243", "im_chat_edu_chat_add_app_list", props));
    }

    /**
     * configs must be non-null and modifiable. A null map throws NullPointerException at
     * configs.put, after the parameter map has already been built. An unmodifiable map throws
     * UnsupportedOperationException there.
     */
    public static void registerSettingConfig(Map<String, RawConfig> configs) {
        // The capacity argument matches the number of keys put, here 1, so no resize happens while
        // filling.
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> allSettingList = new ArrayList<>();
        // ArrayList keeps add order, so this list always stores two strings in this order.
        allSettingList.add("$__uuid0");
        allSettingList.add("$__uuid54");
        map.put("notification_settings_items", allSettingList);
        configs.put("setting", new ConfigEntry("setting", "setting", map));
    }

    public static void registerTelePstnConfContainer(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(2);
        // Both values are single strings under separate slot keys, unlike the banner and intercept
        // containers, which store a List under one slot key.
        map.put("slot_tele_pstn_conf_purchase", "$tekePstnConf_purchase");
        map.put("slot_tele_pstn_conf_big_show", "$tekePstnConf_bigShow");
        configs.put("container_tele_pstn_conf", new ConfigEntry("container_tele_pstn_conf", "container_tele_pstn_conf", map));
    }

    public static void registerSessionLongClickMenu151(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList683 = new ArrayList<>();
        itemsList683.add("$__uuid683");
        itemsList683.add("$__uuid684");
        itemsList683.add("$__uuid685");
        itemsList683.add("$__uuid686");
        itemsList683.add("$__uuid687");
        // Under "value" this stores a List; registerChatAddApp242 stores a single String under the
        // same key name.
        map.put("value", itemsList683);
        configs.put("__uuid151", new ConfigEntry("__uuid151", "im_session_long_click_menu_list", map));
    }

    public static void registerAddContactSearchFriend(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("visible", true);
        // The visibility flags here, in registerShowDialTab and in registerConfHomeProjection,
        // pass an empty string as the second argument, unlike every other entry. Their only
        // parameter is a Boolean, not a String.
        configs.put("addContact_searchFriend", new ConfigEntry("addContact_searchFriend", "", map));
    }

    public static void registerConversationSettingMenu406(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("groupName", "group_manager");
        // "menuList" is a single String here and in registerConversationSettingMenu403.
        // registerConversationSettingMenu326 and registerConversationSettingMenu338 store a List
        // under the same key, so a reader of this key meets both types across entries of the same
        // second argument.
        map.put("menuList", "$__uuid1010");
        configs.put("__uuid406", new ConfigEntry("__uuid406", "im_conversationSetting_menu_list_v2_plugin", map));
    }

    public static void registerHomeMineTabApp(Map<String, RawConfig> configs) {
        // Five keys are put, so the capacity is 5. Each of the five lists holds exactly four
        // elements. Adding or removing an element in one list without the others leaves the lists
        // with different lengths.
        HashMap<String, Object> map = new HashMap<>(5);
        List<Object> menuList0 = new ArrayList<>();
        // Duplicate values are kept; an ArrayList does not collapse repeats.
        menuList0.add("tab");
        menuList0.add("tab");
        menuList0.add("more");
        menuList0.add("more");
        map.put("seatType", menuList0);
        List<Object> menuList1 = new ArrayList<>();
        menuList1.add(true);
        menuList1.add(true);
        menuList1.add(true);
        menuList1.add(true);
        map.put("editable", menuList1);
        List<Object> menuList2 = new ArrayList<>();
        menuList2.add(true);
        menuList2.add(true);
        menuList2.add(true);
        menuList2.add(true);
        map.put("seatTypeFixed", menuList2);
        List<Object> menuList3 = new ArrayList<>();
        menuList3.add("mine_mine");
        menuList3.add("mine_mine");
        menuList3.add("mine_mine");
        menuList3.add("mine_mine");
        map.put("appId", menuList3);
        List<Object> menuList4 = new ArrayList<>();
        // These are autoboxed Integer values, not Long or String. A reader casting the elements
        // must expect Integer.
        menuList4.add(5);
        menuList4.add(5);
        menuList4.add(5);
        menuList4.add(5);
        map.put("order", menuList4);
        configs.put("home_tabApp_mine_mine", new ConfigEntry("home_tabApp_mine_mine", "home_mine_tabApp", map));
    }

    public static void registerDefaultChatAddAppList(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList725 = new ArrayList<>();
        // The list holds 34 entries in add order: four numbered strings, two named strings, then
        // 28 more numbered strings. The position of the two named strings is fixed only by where
        // they are added.
        itemsList725.add("$__uuid725");
        itemsList725.add("$__uuid726");
        itemsList725.add("$__uuid727");
        itemsList725.add("$__uuid728");
        itemsList725.add("$im_chat_add_app_red_packet_single");
        itemsList725.add("$im_chat_add_app_alipay_transfer_single");
        itemsList725.add("$__uuid729");
        itemsList725.add("$__uuid730");
        itemsList725.add("$__uuid731");
        itemsList725.add("$__uuid732");
        itemsList725.add("$__uuid733");
        itemsList725.add("$__uuid734");
        itemsList725.add("$__uuid735");
        itemsList725.add("$__uuid736");
        itemsList725.add("$__uuid737");
        itemsList725.add("$__uuid738");
        itemsList725.add("$__uuid739");
        itemsList725.add("$__uuid740");
        itemsList725.add("$__uuid741");
        itemsList725.add("$__uuid742");
        itemsList725.add("$__uuid743");
        itemsList725.add("$__uuid744");
        itemsList725.add("$__uuid745");
        itemsList725.add("$__uuid746");
        itemsList725.add("$__uuid747");
        itemsList725.add("$__uuid748");
        itemsList725.add("$__uuid749");
        itemsList725.add("$__uuid750");
        itemsList725.add("$__uuid751");
        itemsList725.add("$__uuid752");
        itemsList725.add("$__uuid753");
        itemsList725.add("$__uuid754");
        itemsList725.add("$__uuid755");
        itemsList725.add("$__uuid756");
        // The map key "__uuid244" is unrelated to the numbers inside the list (725 to 756). The
        // method name carries no number at all.
        map.put("value", itemsList725);
        configs.put("__uuid244", new ConfigEntry("__uuid244", "im_chat_default_chat_add_app_list", map));
    }

    public static void registerConversationSettingMenu338(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        // Only the local variable name differs from registerConversationSettingMenu326; the stored
        // shape, a two-element List under "menuList", is the same.
        List<Object> hideMeMsgMenuItemList886 = new ArrayList<>();
        hideMeMsgMenuItemList886.add("$__uuid886");
        hideMeMsgMenuItemList886.add("$__uuid887");
        map.put("menuList", hideMeMsgMenuItemList886);
        configs.put("__uuid338", new ConfigEntry("__uuid338", "im_conversationSetting_menu_list_v2_plugin", map));
    }

    public static void registerSpaceBaseImageUploadMenu(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("mainModule", "$module_main");
        configs.put("__uuid1049", new ConfigEntry("__uuid1049", "space_spaceBaseImageUpload_menu", map));
    }

    public static void registerSessionLongClickMenu137(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        // Seven items, 600 to 606, where the other long-click menus hold five.
        List<Object> branchItemsList600 = new ArrayList<>();
        branchItemsList600.add("$__uuid600");
        branchItemsList600.add("$__uuid601");
        branchItemsList600.add("$__uuid602");
        branchItemsList600.add("$__uuid603");
        branchItemsList600.add("$__uuid604");
        branchItemsList600.add("$__uuid605");
        branchItemsList600.add("$__uuid606");
        map.put("value", branchItemsList600);
        configs.put("__uuid137", new ConfigEntry("__uuid137", "im_session_long_click_menu_list", map));
    }

    public static void registerChatBannerContainer(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        // A List under a single slot key; its three strings keep this order.
        List<Object> slotList = new ArrayList<>();
        slotList.add("$__uuid455");
        slotList.add("$__uuid456");
        slotList.add("$__uuid457");
        map.put("im_chat_banner_slot", slotList);
        configs.put("im_chat_banner_container", new ConfigEntry("im_chat_banner_container", "im_chat_banner_container", map));
    }

    public static void registerSessionLongClickMenu152(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList688 = new ArrayList<>();
        itemsList688.add("$__uuid688");
        itemsList688.add("$__uuid689");
        itemsList688.add("$__uuid690");
        itemsList688.add("$__uuid691");
        itemsList688.add("$__uuid692");
        map.put("value", itemsList688);
        configs.put("__uuid152", new ConfigEntry("__uuid152", "im_session_long_click_menu_list", map));
    }

    public static void registerUrlNavInterceptContainer(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> slotList = new ArrayList<>();
        slotList.add("$__uuid503");
        slotList.add("$__uuid504");
        map.put("im_url_nav_intercept_slot", slotList);
        configs.put("im_url_nav_intercept_container", new ConfigEntry("im_url_nav_intercept_container", "im_url_nav_intercept_container", map));
    }

    public static void registerConversationSettingMenu403(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("menuList", "$__uuid997");
        configs.put("__uuid403", new ConfigEntry("__uuid403", "im_conversationSetting_menu_list_v2_plugin", map));
    }

    public static void registerShowDialTab(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("visible", true);
        configs.put("showDialTab", new ConfigEntry("showDialTab", "", map));
    }

    public static void registerSpaceBaseFileUploadMenu(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("mainModule", "$module_main");
        configs.put("__uuid1048", new ConfigEntry("__uuid1048", "space_spaceBaseFileUpload_menu", map));
    }

    public static void registerSessionLongClickMenu138(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList607 = new ArrayList<>();
        itemsList607.add("$__uuid607");
        itemsList607.add("$__uuid608");
        itemsList607.add("$__uuid609");
        itemsList607.add("$__uuid610");
        itemsList607.add("$__uuid611");
        map.put("value", itemsList607);
        configs.put("__uuid138", new ConfigEntry("__uuid138", "im_session_long_click_menu_list", map));
    }

    public static void registerConversationSettingMenu326(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> menuItemList866 = new ArrayList<>();
        menuItemList866.add("$__uuid866");
        menuItemList866.add("$__uuid867");
        map.put("menuList", menuItemList866);
        configs.put("__uuid326", new ConfigEntry("__uuid326", "im_conversationSetting_menu_list_v2_plugin", map));
    }

    public static void registerSessionExtension(Map<String, RawConfig> configs) {
        // new HashMap<>(6) gets a table of 8 with threshold 6 (8 × 0.75). The six puts below
        // therefore never resize, but a seventh key would.
        HashMap<String, Object> map = new HashMap<>(6);
        List<Object> personalEditionNewHeaders = new ArrayList<>();
        personalEditionNewHeaders.add("$__uuid215");
        personalEditionNewHeaders.add("$__uuid216");
        personalEditionNewHeaders.add("$__uuid217");
        personalEditionNewHeaders.add("$__uuid218");
        personalEditionNewHeaders.add("$__uuid219");
        // HashMap does not keep put order, so the order of these six puts has no effect on
        // iteration order. Only the element order inside each list is kept.
        map.put("im_session_headers_4_personal_edition_new", personalEditionNewHeaders);
        List<Object> globalHeaders = new ArrayList<>();
        globalHeaders.add("$__uuid206");
        globalHeaders.add("$__uuid207");
        globalHeaders.add("$__uuid208");
        globalHeaders.add("$__uuid209");
        globalHeaders.add("$__uuid210");
        globalHeaders.add("$__uuid211");
        globalHeaders.add("$__uuid212");
        globalHeaders.add("$__uuid213");
        globalHeaders.add("$__uuid214");
        map.put("im_session_headers_4_global", globalHeaders);
        List<Object> secondaryHeaders = new ArrayList<>();
        secondaryHeaders.add("$__uuid220");
        secondaryHeaders.add("$__uuid221");
        secondaryHeaders.add("$__uuid222");
        map.put("im_secondary_session_headers", secondaryHeaders);
        List<Object> recruitmentHeaders = new ArrayList<>();
        recruitmentHeaders.add("$__uuid223");
        recruitmentHeaders.add("$__uuid224");
        map.put("im_recruitment_session_v7_headers", recruitmentHeaders);
        List<Object> personalEditionHeaders = new ArrayList<>();
        personalEditionHeaders.add("$__uuid201");
        personalEditionHeaders.add("$__uuid202");
        personalEditionHeaders.add("$__uuid203");
        personalEditionHeaders.add("$__uuid204");
        personalEditionHeaders.add("$__uuid205");
        map.put("im_session_headers_4_personal_edition", personalEditionHeaders);
        List<Object> sessionHeaders = new ArrayList<>();
        // 46 entries, 155 to 200, added in ascending order.
        sessionHeaders.add("$__uuid155");
        sessionHeaders.add("$__uuid156");
        sessionHeaders.add("$__uuid157");
        sessionHeaders.add("$__uuid158");
        sessionHeaders.add("$__uuid159");
        sessionHeaders.add("$__uuid160");
        sessionHeaders.add("$__uuid161");
        sessionHeaders.add("$__uuid162");
        sessionHeaders.add("$__uuid163");
        sessionHeaders.add("$__uuid164");
        sessionHeaders.add("$__uuid165");
        sessionHeaders.add("$__uuid166");
        sessionHeaders.add("$__uuid167");
        sessionHeaders.add("$__uuid168");
        sessionHeaders.add("$__uuid169");
        sessionHeaders.add("$__uuid170");
        sessionHeaders.add("$__uuid171");
        sessionHeaders.add("$__uuid172");
        sessionHeaders.add("$__uuid173");
        sessionHeaders.add("$__uuid174");
        sessionHeaders.add("$__uuid175");
        sessionHeaders.add("$__uuid176");
        sessionHeaders.add("$__uuid177");
        sessionHeaders.add("$__uuid178");
        sessionHeaders.add("$__uuid179");
        sessionHeaders.add("$__uuid180");
        sessionHeaders.add("$__uuid181");
        sessionHeaders.add("$__uuid182");
        sessionHeaders.add("$__uuid183");
        sessionHeaders.add("$__uuid184");
        sessionHeaders.add("$__uuid185");
        sessionHeaders.add("$__uuid186");
        sessionHeaders.add("$__uuid187");
        sessionHeaders.add("$__uuid188");
        sessionHeaders.add("$__uuid189");
        sessionHeaders.add("$__uuid190");
        sessionHeaders.add("$__uuid191");
        sessionHeaders.add("$__uuid192");
        sessionHeaders.add("$__uuid193");
        sessionHeaders.add("$__uuid194");
        sessionHeaders.add("$__uuid195");
        sessionHeaders.add("$__uuid196");
        sessionHeaders.add("$__uuid197");
        sessionHeaders.add("$__uuid198");
        sessionHeaders.add("$__uuid199");
        sessionHeaders.add("$__uuid200");
        map.put("im_session_headers", sessionHeaders);
        configs.put("im_session_extension", new ConfigEntry("im_session_extension", "im_session_extension", map));
    }

    public static void registerConfHomeProjection(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("visible", true);
        configs.put("conf_home_projection", new ConfigEntry("conf_home_projection", "", map));
    }

    public static void registerChatAddApp242(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        // A single String under "value", where the long-click menu entries store a List under the
        // same key.
        map.put("value", "$__uuid699");
        configs.put("__uuid242", new ConfigEntry("__uuid242", "im_chat_add_app_list", map));
    }

    public static void registerSessionLongClickMenu135(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList588 = new ArrayList<>();
        itemsList588.add("$__uuid588");
        itemsList588.add("$__uuid589");
        itemsList588.add("$__uuid590");
        itemsList588.add("$__uuid591");
        itemsList588.add("$__uuid592");
        map.put("value", itemsList588);
        configs.put("__uuid135", new ConfigEntry("__uuid135", "im_session_long_click_menu_list", map));
    }

    /**
     * 按固定顺序把所有生成的配置写入 map
     */
    public static void populateConfigs(Map<String, RawConfig> map) {
        // Steps 1 to 375 are the named calls from here to registerEduStudentClassroomHandler. The
        // numbered calls that follow continue that count.
        registerConversationMenuRef(map);
        registerCustomSettingMenu(map);
        addGroupManagerMenuListV2Pair(map);
        addConvSettingMenuListOther(map);
        registerConversationSettingShortMenu(map);
        registerConversationMenuListPluginSimple(map);
        registerConversationSettingMenuV2(map);
        registerConversationSettingMenuWithGroupName(map);
        addCustomConversationSettingMenu(map);
        addGroupManagerMenuListV2(map);
        registerConversationSettingV3FuncGridPlugin(map);
        registerConversationSettingV3AssetTabsPlugin(map);
        addCustomSettingConversationMenu(map);
        addGroupManagerMenuListV2Alt(map);
        addConvSettingMenuListExtra(map);
        registerConversationSettingGroupInfoMenu(map);
        registerConversationMenuListWithTwoItems(map);
        registerAvScheduleListDataSource(map);
        registerConversationSettingV3HeaderPlugin(map);
        addConversationSettingMenuWithGroup(map);
        registerConversationSettingMenuList(map);
        addImChatMsgUnreadContainer(map);
        registerAddContactMobileFriend(map);
        registerConversationSettingLinkPlugin2(map);
        registerImConversationSettingMiniAppPlugin(map);
        registerAndTeleShareItemSms(map);
        registerImConversationSettingSearchPlugin(map);
        registerImConversationSettingPicPlugin3(map);
        registerConversationSettingMessageTopPlugin(map);
        registerImConversationSettingMiniAppPluginAlt(map);
        registerHomeMoreCreateTopicGroup(map);
        registerImConversationSettingSportPluginV22(map);
        registerConversationSettingMessagePinnedPlugin(map);
        registerImConversationSettingMessageTopPlugin4(map);
        registerConfigUuid352(map);
        addConvSettingMenuListGroupManager(map);
        registerOtherInfoMenuList(map);
        registerTeleConfRetryTips(map);
        addGroupAppConversationMenu(map);
        addCustomSettingMenu(map);
        registerImConversationSettingSportPluginV2(map);
        registerImConversationSettingSearchPlugin3(map);
        registerConversationSettingLinkPluginV2(map);
        addGroupInfoMenuListV2(map);
        registerImConversationSettingPicPlugin362(map);
        registerImConversationSettingFilePlugin3(map);
        registerConfHomeCodeConf(map);
        registerHomeMoreAddFriend(map);
        registerConfigImService(map);
        registerCreateTodoUriHandler(map);
        registerConversationMenuListSimpleV2(map);
        registerConversationMenuRef2(map);
        addConversationSettingMenuPluginC(map);
        addConversationSettingMenuLite(map);
        registerConversationSettingTwoItemMenu(map);
        registerConversationSettingMenu338(map);
        registerConversationSettingMenuOnly(map);
        addConversationSettingMenuV2Single(map);
        addConvSettingMenuListItems(map);
        registerTekePstnConfBigShow(map);
        registerChatAddAppGroupNote(map);
        addDiscoveryRealmConfig(map);
        registerConfigModuleIm(map);
        registerHomeTabAppExclusiveGroup(map);
        registerImConversationSettingPicPlugin2(map);
        registerConversationSettingFilePlugin(map);
        addConversationSettingMenuSingle(map);
        registerImConversationSettingMenuNamePlugin(map);
        registerImConversationSettingLinkPlugin2(map);
        registerImConversationSettingLivePlugin(map);
        registerConversationSettingMenuWithIds(map);
        addConversationSettingMenuV2Pair(map);
        addConvSettingMenuListRef(map);
        registerConversationSettingSecondMenu(map);
        registerModuleTeleConf(map);
        registerVideoPreviewMenuOpenWithOtherApp3(map);
        registerConfigUuid309(map);
        registerTinyVideoPreviewMenuSavePhone(map);
        registerImChatMenuDelete(map);
        registerConversationSettingMenuPlugin(map);
        registerImChatAddAppEmailUuid773(map);
        registerConversationSettingMenuOwnerManagePlugin(map);
        registerConversationSettingMenuSearchPlugin(map);
        registerConversationSettingMenuPlugin2(map);
        registerConversationSettingMenuPinPlugin(map);
        registerConversationSettingMenuMutePlugin(map);
        registerConversationSettingMenuAnnouncePlugin(map);
        registerConversationSettingMenuComplainPlugin(map);
        registerConversationSettingMenuStickyPlugin(map);
        registerConversationSettingMenuQuitPlugin(map);
        registerConversationSettingMenuMailPlugin(map);
        registerConversationSettingMenuDisbandPlugin(map);
        registerConversationSettingMenuGlobalTagPlugin(map);
        registerConversationSettingMenuGroupPlugin(map);
        registerConversationSettingMenuClearPluginV2(map);
        registerConversationSettingMenuBgPluginV2(map);
        registerConversationSettingMenuAiTranslatorPlugin(map);
        registerConversationSettingMenuUserProfilePlugin(map);
        registerConversationSettingMenuMyNickPlugin(map);
        registerConversationSettingMenuRedPacketNotificationPlugin(map);
        registerConversationSettingMenuWithGroupNameAlt(map);
        registerConversationSettingMenuConvTypePlugin(map);
        registerConversationSettingMenuGroupIdPlugin(map);
        registerConversationSettingMenuMutePlugin2(map);
        registerConversationSettingMenuBgPlugin(map);
        registerConversationSettingMenuSearchPluginUuid881(map);
        registerConversationSettingMenuStickyPluginUuid906(map);
        registerConversationSettingMenuUserProfilePlugin2(map);
        registerConversationSettingMenuOwnerManagePlugin2(map);
        registerConversationSettingMenuMailPlugin3(map);
        registerConversationSettingPicPlugin(map);
        registerConversationSettingLinkPlugin(map);
        registerConversationSettingFilePlugin2(map);
        registerConversationSettingMenuNamePlugin(map);
        registerConversationSettingMenuPinPlugin2(map);
        registerConversationSettingMenuAggregateMsgMutePlugin(map);
        registerConversationSettingMenuRedPacketNotificationPlugin2(map);
        registerConversationSettingMenuComplainPlugin2(map);
        registerConversationSettingMenuSingleChatGroupSwitchPlugin(map);
        registerConversationSettingMenuAnnouncePlugin2(map);
        registerConversationSettingMenuClearPluginV2Uuid926(map);
        registerConversationSettingMenuStickyPlugin2(map);
        registerConversationSettingMenuClearPlugin(map);
        registerConversationSettingMenuPlugin3(map);
        registerConversationSettingMenuGroupIdPlugin2(map);
        registerConversationSettingMenuConvTypePlugin3(map);
        registerConversationSettingPicPlugin2(map);
        registerConversationSettingMenuRedPacketNotificationPlugin3(map);
        registerConversationSettingMenuSingleChatGroupSwitchPlugin2(map);
        registerConversationSettingUserProfilePlugin(map);
        registerConversationSettingMenuSearchPlugin2(map);
        registerConversationSettingMenuMutePlugin6(map);
        registerConversationSettingMenuSearchPlugin7(map);
        registerMiniTeleConfMineLiveOrder(map);
        registerConversationSettingMenuRedPacketNotificationPlugin6(map);
        registerChatMenuVideoMutePlay(map);
        registerIdentityAuthSignUrlHandler(map);
        registerHomeMoreOrg(map);
        registerConversationSettingMenuSearchPlugin6(map);
        registerHomeTabOa(map);
        registerVideoPreviewMenuSavePhone(map);
        registerUserProfileEntryBurnChat(map);
        registerConversationMenuFavoriteList(map);
        registerHomeMoreAttendance(map);
        registerRemoteErpCompanyMessageUrl(map);
        registerTeleConfEventHub(map);
        registerConversationSettingMenuSearchPlugin3(map);
        registerHomeMoreHr(map);
        registerVideoPreviewMenuPrint(map);
        registerCustomConversationSettingMenuWithGroup(map);
        registerUgcSearchSkillInputPanelShowUrl(map);
        registerConversationSettingMenuAnnouncePlugin6(map);
        registerConversationSettingMenuRepeatPlugin(map);
        registerGmsDocumentRenameUrl(map);
        registerImConversationSettingMapPluginfor3(map);
        registerImestactionStartActivity(map);
        registerConversationSettingMenuAggregateMsgMutePlugin2(map);
        registerConversationSettingMenuRepeatPlugin2(map);
        registerImConversationSettingAppBottomPlugin3(map);
        registerVideoPlayerEventHandler(map);
        registerLogService(map);
        registerAddCrmAtmHandler(map);
        registerRedPacketUrlHandler(map);
        registerRemindMeetingPrompt(map);
        registerSessionMenuVoip(map);
        registerSessionMenuVideo(map);
        registerHomeDrawerMineLifecycle(map);
        registerTeleConfRtcStats(map);
        registerChatMultiSelectDeleteHandler(map);
        registerPuffEntranceGuide(map);
        registerMeetingDetailKeynoteSetting(map);
        tryUseExternalAppUrlAttach(map);
        registerChatMsgHideUnreadContainer(map);
        registerCreateGroupPasswdUrl(map);
        registerChatPhotoBrowserEmail(map);
        registerConversationSettingMenuMutePlugin7(map);
        registerConversationSettingMenuCallConstant(map);
        registerChatMenuReplyTextHandler(map);
        registerEnterFeedUrlHandler(map);
        registerVideoPreviewMenuOpenWithOtherApp(map);
        registerConvVideoPlayerWithMultiSpeed(map);
        registerVideoPreviewSendFile(map);
        registerImConversationSettingFilePlugin(map);
        registerConversationSettingAvatarPlugin(map);
        registerConversationSettingMenuPinPlugin5(map);
        registerConversationSettingMenuAggregateMsgMutePlugin3(map);
        registerDDDataReport1063(map);
        registerConversationSettingMenuPinPlugin6(map);
        registerDDDataReport1065(map);
        registerVideoPreview1064(map);
        registerConfigDebugInfoReport(map);
        registerChatRecordPrint(map);
        registerBridgeLogUTHandler(map);
        registerSendNotifyInMeetingHandler(map);
        registerImMentionPrint(map);
        registerHttpStringPost(map);
        registerImConversationSettingLivePlugin3(map);
        registerVideoToImageConvertUrlHandler(map);
        registerNoDismissOnboardingSyncUrlHandler(map);
        registerChatWebView(map);
        registerTeleRetryInviterDialog(map);
        registerCrashSaveFeedbackHandler(map);
        registerAddAppSkip(map);
        registerGmsDocumentCreate(map);
        registerConversationSettingMenuConvTypePlugin2(map);
        registerHomeDocLifecycle(map);
        registerChatPhotoBrowserQrCode(map);
        registerChatEduFloatingButton(map);
        registerHomeAbsentLifecycle(map);
        registerChatMsgUpdateRefContentHideHandler(map);
        registerEduStudentSubmitApplyUrl(map);
        registerDataUploadLocalMonitorHandler(map);
        registerMessageContextMenuHandler(map);
        registerConversationSettingMenuLiveOrderVisiblePlugin(map);
        registerVideoPreviewMenuOpenWithOtherApp2(map);
        registerImeStartActivity(map);
        registerConvUrlHandlerPlugin(map);
        registerVideoPreviewMenuDownload2(map);
        registerVideoPreviewMenuMultiForwrd(map);
        registerChatMenuReference(map);
        registerChatNavSettingRefHandler(map);
        registerChatPhotoBrowserAiSummary(map);
        registerVideoPreviewMenuReference(map);
        registerConversationSettingBurnPlugin(map);
        registerChatMultiForwrd3(map);
        registerConversationSettingMenuMailPlugin2(map);
        registerChatAddAppCommon(map);
        registerVideoPreviewMenuSavePhone4(map);
        registerChatAddAppSmallGift(map);
        registerVideoPreviewMenuFavorite(map);
        registerVideoPreviewMenuDownload(map);
        registerVideoPreviewMenuMultiForwrd2(map);
        registerTeleConfCameraQuality(map);
        registerTeleConfAudioEventCache(map);
        registerSpacePrintBottomMenu(map);
        registerChatAddAppWwVideo(map);
        registerHomeTabAppGroup(map);
        registerAddAppAudioCall(map);
        registerFileShareHandler(map);
        registerConversationSettingGroupPlugin(map);
        addChatEventHandlers(map);
        registerConversationSettingMenuCallConstant2(map);
        registerVideoPlayerSoEventHandler(map);
        registerMineAccountSwitchHandler(map);
        registerTeleConfCallbackService(map);
        registerChatSessionCustomReservedHeader(map);
        registerImPromptSessionHandler(map);
        registerTeleConfDirectMessageHelp2(map);
        registerImConversationSettingAppBottomPlugin2(map);
        registerCalendarListenerService(map);
        registerRemoteErpWorkbenchUrl(map);
        registerImPromptSessionHandlerNotExpanded(map);
        registerImeCountryCodeSelectActivity(map);
        registerVideoPreviewMenuOpenWithOtherApp5(map);
        registerDTLegacyPushHandler(map);
        registerImConversationSettingLivePlugin2(map);
        registerAndImSimpleConfigNoPre487(map);
        registerDDDataReport1056(map);
        registerTelePstnEventHandler(map);
        registerImConversationSettingMapPlugin2(map);
        registerAildLog(map);
        registerChatRobotConfigHandler(map);
        registerImSessionMenuVideo(map);
        registerHttpRequestPost(map);
        registerImConversationSettingSportPlugin(map);
        registerOrgService(map);
        registerHomeCalendarTeamWeekFlattenLifecycle(map);
        registerConversationSettingMenuConvTypePlugin4(map);
        registerHomeResponseSystemWarningHandler(map);
        registerImConversationSettingMenusExchangePlugin(map);
        registerRepVisitLocationSignHandler(map);
        registerImConversationSettingSportPlugin2(map);
        registerVideoPreviewMenuFavorite2(map);
        registerConversationSettingMenuRedPacketNotificationPlugin4(map);
        registerConvSettingMenuGotoGroupPlugin(map);
        registerRedPacketChatBannerPlugin(map);
        registerImConversationSettingDocPlugin(map);
        registerImConversationSettingLivePlugin4(map);
        registerAndTeleGpCnInviteHandler(map);
        registerChatAddAppPayMoney(map);
        registerImConversationSettingMenuStickyPlugin(map);
        registerImConversationSettingMenuClearPluginV2(map);
        registerImConversationSettingLivePlugin5(map);
        registerConversationSettingMenuRepeatPlugin3(map);
        registerUserProfileEntryDigitalHuman(map);
        registerImConversationSettingMiniAppPlugin2(map);
        registerImConversationSettingMenuRedPacketNotificationPlugin(map);
        registerImConversationSettingMenuBackgroundSettingPlugin(map);
        registerImConversationUserProfilePlugin(map);
        registerHomeTabMsg(map);
        registerChatActivityLifecycle(map);
        registerImConversationSettingLinkPlugin(map);
        registerConversationSettingFaceplusPlugin(map);
        registerImConversationSettingAtAllPlugin478(map);
        registerMiniVrConfFavoriteHistory(map);
        registerUserProfileEntryPatSomeOne(map);
        registerImConversationSettingMenuC(map);
        registerMesEventHandler(map);
        registerVideoPreviewMenuCollect(map);
        registerVideoPreviewMenuOpenWithOtherApp4(map);
        registerImeStartAnnouncementActivity(map);
        registerImChatAddAppMapUuid763(map);
        registerConversationSettingCalendarPlugin2(map);
        registerImCallTypeSelectHandler(map);
        registerChatAddAppBlessingCard(map);
        registerPopUriHandler(map);
        registerImConversationSettingMenuPinPlugin(map);
        registerCustomServiceRegistryConfig(map);
        registerHomeHealth(map);
        registerConversationUrlHandlerItemPlugin(map);
        registerNavChatSessionAppBanner(map);
        registerCloudControlAddPassWdEntrance(map);
        registerBridgeRedPacketDetailHandler(map);
        registerOpenUserProfileHandler(map);
        registerChatPhotoBrowserPurePhoto(map);
        registerPersonalLogHandler(map);
        registerVideoPreviewMenuSavePhone3(map);
        registerAbnormalSelfieNoticeUrlHandler(map);
        registerAndTeleConfCreateEntranceDirectHandler(map);
        registerConversationSettingMenuRedPacketNotificationPlugin5(map);
        registerTeleConfShowDialogHandler(map);
        registerImAnnounceSendHandler(map);
        registerAndImBridgeWindowSetting398(map);
        registerChatInitData(map);
        registerActivityIdCacheHandler(map);
        registerQrCodeFindFriendConfig(map);
        registerAndImHandleAddAppInnerConfigEx(map);
        registerRemindOpenAlarmPrompt(map);
        registerVideoPreviewMenuFileHelper(map);
        registerAiTrainEntrance(map);
        registerSessionMenuShare(map);
        registerAioResourceQueryHandler(map);
        registerHideUseDriveGuideHandler(map);
        registerHomeAttendance(map);
        registerRedPacketOpenRedPacketPlugin(map);
        registerImConversationSettingFilePlugin2(map);
        registerChatFloatingTipsHeader(map);
        registerVideoPreviewMenuSavaPhone2(map);
        registerUserProfileEntryDdSocial(map);
        registerTeleVideoShareRequestUrlHandler(map);
        registerConversationSettingMenuSearchPlugin5(map);
        registerImConversationSettingTopPlugin(map);
        registerTeleConfLicenseCertHandler(map);
        registerHomeMineNew(map);
        registerRequestHeaderHandler(map);
        registerImMapShareHandler(map);
        registerCollectionVideo(map);
        registerCrashReportHandler(map);
        registerICautionEventHandler(map);
        registerImConversationSettingMenuOwnerManagePlugin2(map);
        registerDDIMChatImEventHandler(map);
        registerImConversationSettingLiveSchedulePlugin(map);
        registerOrgRoleUrlHandler(map);
        registerConversationSettingAddWatermarkPlugin(map);
        registerVideoPreviewMenuCollect2(map);
        registerTeleConfParseViewHandler(map);
        registerUserProfileSubscribe(map);
        registerDTSupportWebViewBridgeDdWindow(map);
        registerShareConfScene(map);
        registerConversationSettingMenuAnnouncePlugin3(map);
        registerSessionMenuCreateLive(map);
        registerConversationSettingMenuMoreClassroomPlugin(map);
        registerAlbumServiceHandler(map);
        registerHttpPostResponseHandler(map);
        registerDDAvatarDecorationHandler(map);
        registerChatFloatingNavRefHeader(map);
        registerOrgRoleEventHandler(map);
        registerOrgReqBridgePluginHandler(map);
        registerGmsDocumentlistView(map);
        registerImCreateLiveHandler(map);
        registerOrgSearchEntryConfig(map);
        registerAlbumViewPart(map);
        registerServerMsgSendImpl(map);
        registerEntCommonApplyResPkgLink(map);
        // Last named call, step 375. The next call is numbered 376, so the two groups form one
        // unbroken sequence.
        registerEduStudentClassroomHandler(map);
        // Numbered steps start at 376 because the 375 named calls above fill steps 1 to 375. A
        // step added to either group shifts this count.
        registerConfigsStep376(map);
        registerConfigsStep377(map);
        registerConfigsStep378(map);
        registerConfigsStep379(map);
        registerConfigsStep380(map);
        registerConfigsStep381(map);
        registerConfigsStep382(map);
        registerConfigsStep383(map);
        registerConfigsStep384(map);
        registerConfigsStep385(map);
        registerConfigsStep386(map);
        registerConfigsStep387(map);
        registerConfigsStep388(map);
        registerConfigsStep389(map);
        registerConfigsStep390(map);
        registerConfigsStep391(map);
        registerConfigsStep392(map);
        registerConfigsStep393(map);
        registerConfigsStep394(map);
        registerConfigsStep395(map);
        registerConfigsStep396(map);
        registerConfigsStep397(map);
        registerConfigsStep398(map);
        registerConfigsStep399(map);
        registerConfigsStep400(map);
        registerConfigsStep401(map);
        registerConfigsStep402(map);
        registerConfigsStep403(map);
        registerConfigsStep404(map);
        registerConfigsStep405(map);
        registerConfigsStep406(map);
        registerConfigsStep407(map);
        registerConfigsStep408(map);
        registerConfigsStep409(map);
        registerConfigsStep410(map);
        registerConfigsStep411(map);
        registerConfigsStep412(map);
        registerConfigsStep413(map);
        registerConfigsStep414(map);
        registerConfigsStep415(map);
        registerConfigsStep416(map);
        registerConfigsStep417(map);
        registerConfigsStep418(map);
        registerConfigsStep419(map);
        registerConfigsStep420(map);
        registerConfigsStep421(map);
        registerConfigsStep422(map);
        registerConfigsStep423(map);
        registerConfigsStep424(map);
        registerConfigsStep425(map);
        registerConfigsStep426(map);
        registerConfigsStep427(map);
        registerConfigsStep428(map);
        registerConfigsStep429(map);
        registerConfigsStep430(map);
        registerConfigsStep431(map);
        registerConfigsStep432(map);
        registerConfigsStep433(map);
        registerConfigsStep434(map);
        registerConfigsStep435(map);
        registerConfigsStep436(map);
        registerConfigsStep437(map);
        registerConfigsStep438(map);
        registerConfigsStep439(map);
        registerConfigsStep440(map);
        registerConfigsStep441(map);
        registerConfigsStep442(map);
        registerConfigsStep443(map);
        registerConfigsStep444(map);
        registerConfigsStep445(map);
        registerConfigsStep446(map);
        registerConfigsStep447(map);
        registerConfigsStep448(map);
        registerConfigsStep449(map);
        registerConfigsStep450(map);
        registerConfigsStep451(map);
        registerConfigsStep452(map);
        registerConfigsStep453(map);
        registerConfigsStep454(map);
        registerConfigsStep455(map);
        registerConfigsStep456(map);
        registerConfigsStep457(map);
        registerConfigsStep458(map);
        registerConfigsStep459(map);
        registerConfigsStep460(map);
        registerConfigsStep461(map);
        registerConfigsStep462(map);
        registerConfigsStep463(map);
        registerConfigsStep464(map);
        registerConfigsStep465(map);
        registerConfigsStep466(map);
        registerConfigsStep467(map);
        registerConfigsStep468(map);
        registerConfigsStep469(map);
        registerConfigsStep470(map);
        registerConfigsStep471(map);
        registerConfigsStep472(map);
        registerConfigsStep473(map);
        registerConfigsStep474(map);
        registerConfigsStep475(map);
        registerConfigsStep476(map);
        registerConfigsStep477(map);
        registerConfigsStep478(map);
        registerConfigsStep479(map);
        registerConfigsStep480(map);
        registerConfigsStep481(map);
        registerConfigsStep482(map);
        registerConfigsStep483(map);
        registerConfigsStep484(map);
        registerConfigsStep485(map);
        registerConfigsStep486(map);
        registerConfigsStep487(map);
        registerConfigsStep488(map);
        registerConfigsStep489(map);
        registerConfigsStep490(map);
        registerConfigsStep491(map);
        registerConfigsStep492(map);
        registerConfigsStep493(map);
        registerConfigsStep494(map);
        registerConfigsStep495(map);
        registerConfigsStep496(map);
        registerConfigsStep497(map);
        registerConfigsStep498(map);
        registerConfigsStep499(map);
        registerConfigsStep500(map);
        registerConfigsStep501(map);
        registerConfigsStep502(map);
        registerConfigsStep503(map);
        registerConfigsStep504(map);
        registerConfigsStep505(map);
        registerConfigsStep506(map);
        registerConfigsStep507(map);
        registerConfigsStep508(map);
        registerConfigsStep509(map);
        registerConfigsStep510(map);
        registerConfigsStep511(map);
        registerConfigsStep512(map);
        registerConfigsStep513(map);
        registerConfigsStep514(map);
        registerConfigsStep515(map);
        registerConfigsStep516(map);
        registerConfigsStep517(map);
        registerConfigsStep518(map);
        registerConfigsStep519(map);
        registerConfigsStep520(map);
        registerConfigsStep521(map);
        registerConfigsStep522(map);
        registerConfigsStep523(map);
        registerConfigsStep524(map);
        registerConfigsStep525(map);
        registerConfigsStep526(map);
        registerConfigsStep527(map);
        registerConfigsStep528(map);
        registerConfigsStep529(map);
        registerConfigsStep530(map);
        registerConfigsStep531(map);
        registerConfigsStep532(map);
        registerConfigsStep533(map);
        registerConfigsStep534(map);
        registerConfigsStep535(map);
        registerConfigsStep536(map);
        registerConfigsStep537(map);
        registerConfigsStep538(map);
        registerConfigsStep539(map);
        registerConfigsStep540(map);
        registerConfigsStep541(map);
        registerConfigsStep542(map);
        registerConfigsStep543(map);
        registerConfigsStep544(map);
        registerConfigsStep545(map);
        registerConfigsStep546(map);
        registerConfigsStep547(map);
        registerConfigsStep548(map);
        registerConfigsStep549(map);
        registerConfigsStep550(map);
        registerConfigsStep551(map);
        registerConfigsStep552(map);
        registerConfigsStep553(map);
        registerConfigsStep554(map);
        registerConfigsStep555(map);
        registerConfigsStep556(map);
        registerConfigsStep557(map);
        registerConfigsStep558(map);
        registerConfigsStep559(map);
        registerConfigsStep560(map);
        registerConfigsStep561(map);
        registerConfigsStep562(map);
        registerConfigsStep563(map);
        registerConfigsStep564(map);
        registerConfigsStep565(map);
        registerConfigsStep566(map);
        registerConfigsStep567(map);
        registerConfigsStep568(map);
        registerConfigsStep569(map);
        registerConfigsStep570(map);
        registerConfigsStep571(map);
        registerConfigsStep572(map);
        registerConfigsStep573(map);
        registerConfigsStep574(map);
        registerConfigsStep575(map);
        registerConfigsStep576(map);
        registerConfigsStep577(map);
        registerConfigsStep578(map);
        registerConfigsStep579(map);
        registerConfigsStep580(map);
        registerConfigsStep581(map);
        registerConfigsStep582(map);
        registerConfigsStep583(map);
        registerConfigsStep584(map);
        registerConfigsStep585(map);
        registerConfigsStep586(map);
        registerConfigsStep587(map);
        registerConfigsStep588(map);
        registerConfigsStep589(map);
        registerConfigsStep590(map);
        registerConfigsStep591(map);
        registerConfigsStep592(map);
        registerConfigsStep593(map);
        registerConfigsStep594(map);
        registerConfigsStep595(map);
        registerConfigsStep596(map);
        registerConfigsStep597(map);
        registerConfigsStep598(map);
        registerConfigsStep599(map);
        registerConfigsStep600(map);
        registerConfigsStep601(map);
        registerConfigsStep602(map);
        registerConfigsStep603(map);
        registerConfigsStep604(map);
        registerConfigsStep605(map);
        registerConfigsStep606(map);
        registerConfigsStep607(map);
        registerConfigsStep608(map);
        registerConfigsStep609(map);
        registerConfigsStep610(map);
        registerConfigsStep611(map);
        registerConfigsStep612(map);
        registerConfigsStep613(map);
        registerConfigsStep614(map);
        registerConfigsStep615(map);
        registerConfigsStep616(map);
        registerConfigsStep617(map);
        registerConfigsStep618(map);
        registerConfigsStep619(map);
        registerConfigsStep620(map);
        registerConfigsStep621(map);
        registerConfigsStep622(map);
        registerConfigsStep623(map);
        registerConfigsStep624(map);
        registerConfigsStep625(map);
        registerConfigsStep626(map);
        registerConfigsStep627(map);
        registerConfigsStep628(map);
        registerConfigsStep629(map);
        registerConfigsStep630(map);
        registerConfigsStep631(map);
        registerConfigsStep632(map);
        registerConfigsStep633(map);
        registerConfigsStep634(map);
        registerConfigsStep635(map);
        registerConfigsStep636(map);
        registerConfigsStep637(map);
        registerConfigsStep638(map);
        registerConfigsStep639(map);
        registerConfigsStep640(map);
        registerConfigsStep641(map);
        registerConfigsStep642(map);
        registerConfigsStep643(map);
        registerConfigsStep644(map);
        registerConfigsStep645(map);
        registerConfigsStep646(map);
        registerConfigsStep647(map);
        registerConfigsStep648(map);
        registerConfigsStep649(map);
        registerConfigsStep650(map);
        registerConfigsStep651(map);
        registerConfigsStep652(map);
        registerConfigsStep653(map);
        registerConfigsStep654(map);
        registerConfigsStep655(map);
        registerConfigsStep656(map);
        registerConfigsStep657(map);
        registerConfigsStep658(map);
        registerConfigsStep659(map);
        registerConfigsStep660(map);
        registerConfigsStep661(map);
        registerConfigsStep662(map);
        registerConfigsStep663(map);
        registerConfigsStep664(map);
        registerConfigsStep665(map);
        registerConfigsStep666(map);
        registerConfigsStep667(map);
        registerConfigsStep668(map);
        registerConfigsStep669(map);
        registerConfigsStep670(map);
        registerConfigsStep671(map);
        registerConfigsStep672(map);
        registerConfigsStep673(map);
        registerConfigsStep674(map);
        registerConfigsStep675(map);
        registerConfigsStep676(map);
        registerConfigsStep677(map);
        registerConfigsStep678(map);
        registerConfigsStep679(map);
        registerConfigsStep680(map);
        registerConfigsStep681(map);
        registerConfigsStep682(map);
        registerConfigsStep683(map);
        registerConfigsStep684(map);
        registerConfigsStep685(map);
        registerConfigsStep686(map);
        registerConfigsStep687(map);
        registerConfigsStep688(map);
        registerConfigsStep689(map);
        registerConfigsStep690(map);
        registerConfigsStep691(map);
        registerConfigsStep692(map);
        registerConfigsStep693(map);
        registerConfigsStep694(map);
        registerConfigsStep695(map);
        registerConfigsStep696(map);
        registerConfigsStep697(map);
        registerConfigsStep698(map);
        registerConfigsStep699(map);
        registerConfigsStep700(map);
        registerConfigsStep701(map);
        registerConfigsStep702(map);
        registerConfigsStep703(map);
        registerConfigsStep704(map);
        registerConfigsStep705(map);
        registerConfigsStep706(map);
        registerConfigsStep707(map);
        registerConfigsStep708(map);
        registerConfigsStep709(map);
        registerConfigsStep710(map);
        registerConfigsStep711(map);
        registerConfigsStep712(map);
        registerConfigsStep713(map);
        registerConfigsStep714(map);
        registerConfigsStep715(map);
        registerConfigsStep716(map);
        registerConfigsStep717(map);
        registerConfigsStep718(map);
        registerConfigsStep719(map);
        registerConfigsStep720(map);
        registerConfigsStep721(map);
        registerConfigsStep722(map);
        registerConfigsStep723(map);
        registerConfigsStep724(map);
        registerConfigsStep725(map);
        registerConfigsStep726(map);
        registerConfigsStep727(map);
        registerConfigsStep728(map);
        registerConfigsStep729(map);
        registerConfigsStep730(map);
        registerConfigsStep731(map);
        registerConfigsStep732(map);
        registerConfigsStep733(map);
        registerConfigsStep734(map);
        registerConfigsStep735(map);
        registerConfigsStep736(map);
        registerConfigsStep737(map);
        registerConfigsStep738(map);
        registerConfigsStep739(map);
        registerConfigsStep740(map);
        registerConfigsStep741(map);
        registerConfigsStep742(map);
        registerConfigsStep743(map);
        registerConfigsStep744(map);
        registerConfigsStep745(map);
        registerConfigsStep746(map);
        registerConfigsStep747(map);
        registerConfigsStep748(map);
        registerConfigsStep749(map);
        registerConfigsStep750(map);
        registerConfigsStep751(map);
        registerConfigsStep752(map);
        registerConfigsStep753(map);
        registerConfigsStep754(map);
        registerConfigsStep755(map);
        registerConfigsStep756(map);
        registerConfigsStep757(map);
        registerConfigsStep758(map);
        registerConfigsStep759(map);
        registerConfigsStep760(map);
        registerConfigsStep761(map);
        registerConfigsStep762(map);
        registerConfigsStep763(map);
        registerConfigsStep764(map);
        registerConfigsStep765(map);
        registerConfigsStep766(map);
        registerConfigsStep767(map);
        registerConfigsStep768(map);
        registerConfigsStep769(map);
        registerConfigsStep770(map);
        registerConfigsStep771(map);
        registerConfigsStep772(map);
        registerConfigsStep773(map);
        registerConfigsStep774(map);
        registerConfigsStep775(map);
        registerConfigsStep776(map);
        registerConfigsStep777(map);
        registerConfigsStep778(map);
        registerConfigsStep779(map);
        registerConfigsStep780(map);
        registerConfigsStep781(map);
        registerConfigsStep782(map);
        registerConfigsStep783(map);
        registerConfigsStep784(map);
        registerConfigsStep785(map);
        registerConfigsStep786(map);
        registerConfigsStep787(map);
        registerConfigsStep788(map);
        registerConfigsStep789(map);
        registerConfigsStep790(map);
        registerConfigsStep791(map);
        registerConfigsStep792(map);
        registerConfigsStep793(map);
        registerConfigsStep794(map);
        registerConfigsStep795(map);
        registerConfigsStep796(map);
        registerConfigsStep797(map);
        registerConfigsStep798(map);
        registerConfigsStep799(map);
        registerConfigsStep800(map);
        registerConfigsStep801(map);
        registerConfigsStep802(map);
        registerConfigsStep803(map);
        registerConfigsStep804(map);
        registerConfigsStep805(map);
        registerConfigsStep806(map);
        registerConfigsStep807(map);
        registerConfigsStep808(map);
        registerConfigsStep809(map);
        registerConfigsStep810(map);
        registerConfigsStep811(map);
        registerConfigsStep812(map);
        registerConfigsStep813(map);
        registerConfigsStep814(map);
        registerConfigsStep815(map);
        registerConfigsStep816(map);
        registerConfigsStep817(map);
        registerConfigsStep818(map);
        registerConfigsStep819(map);
        registerConfigsStep820(map);
        registerConfigsStep821(map);
        registerConfigsStep822(map);
        registerConfigsStep823(map);
        registerConfigsStep824(map);
        registerConfigsStep825(map);
        registerConfigsStep826(map);
        registerConfigsStep827(map);
        registerConfigsStep828(map);
        registerConfigsStep829(map);
        registerConfigsStep830(map);
        registerConfigsStep831(map);
        registerConfigsStep832(map);
        registerConfigsStep833(map);
        registerConfigsStep834(map);
        registerConfigsStep835(map);
        registerConfigsStep836(map);
        registerConfigsStep837(map);
        registerConfigsStep838(map);
        registerConfigsStep839(map);
        registerConfigsStep840(map);
        registerConfigsStep841(map);
        registerConfigsStep842(map);
        registerConfigsStep843(map);
        registerConfigsStep844(map);
        registerConfigsStep845(map);
        registerConfigsStep846(map);
        registerConfigsStep847(map);
        registerConfigsStep848(map);
        registerConfigsStep849(map);
        registerConfigsStep850(map);
        registerConfigsStep851(map);
        registerConfigsStep852(map);
        registerConfigsStep853(map);
        registerConfigsStep854(map);
        registerConfigsStep855(map);
        registerConfigsStep856(map);
        registerConfigsStep857(map);
        registerConfigsStep858(map);
        registerConfigsStep859(map);
        registerConfigsStep860(map);
        registerConfigsStep861(map);
        registerConfigsStep862(map);
        registerConfigsStep863(map);
        registerConfigsStep864(map);
        registerConfigsStep865(map);
        registerConfigsStep866(map);
        registerConfigsStep867(map);
        registerConfigsStep868(map);
        registerConfigsStep869(map);
        registerConfigsStep870(map);
        registerConfigsStep871(map);
        registerConfigsStep872(map);
        registerConfigsStep873(map);
        registerConfigsStep874(map);
        registerConfigsStep875(map);
        registerConfigsStep876(map);
        registerConfigsStep877(map);
        registerConfigsStep878(map);
        registerConfigsStep879(map);
        registerConfigsStep880(map);
        registerConfigsStep881(map);
        registerConfigsStep882(map);
        registerConfigsStep883(map);
        registerConfigsStep884(map);
        registerConfigsStep885(map);
        registerConfigsStep886(map);
        registerConfigsStep887(map);
        registerConfigsStep888(map);
        registerConfigsStep889(map);
        registerConfigsStep890(map);
        registerConfigsStep891(map);
        registerConfigsStep892(map);
        registerConfigsStep893(map);
        registerConfigsStep894(map);
        registerConfigsStep895(map);
        registerConfigsStep896(map);
        registerConfigsStep897(map);
        registerConfigsStep898(map);
        registerConfigsStep899(map);
        registerConfigsStep900(map);
        registerConfigsStep901(map);
        registerConfigsStep902(map);
        registerConfigsStep903(map);
        registerConfigsStep904(map);
        registerConfigsStep905(map);
        registerConfigsStep906(map);
        registerConfigsStep907(map);
        registerConfigsStep908(map);
        registerConfigsStep909(map);
        registerConfigsStep910(map);
        registerConfigsStep911(map);
        registerConfigsStep912(map);
        registerConfigsStep913(map);
        registerConfigsStep914(map);
        registerConfigsStep915(map);
        registerConfigsStep916(map);
        registerConfigsStep917(map);
        registerConfigsStep918(map);
        registerConfigsStep919(map);
        registerConfigsStep920(map);
        registerConfigsStep921(map);
        registerConfigsStep922(map);
        registerConfigsStep923(map);
        registerConfigsStep924(map);
        registerConfigsStep925(map);
        registerConfigsStep926(map);
        registerConfigsStep927(map);
        registerConfigsStep928(map);
        registerConfigsStep929(map);
        registerConfigsStep930(map);
        registerConfigsStep931(map);
        registerConfigsStep932(map);
        registerConfigsStep933(map);
        registerConfigsStep934(map);
        registerConfigsStep935(map);
        registerConfigsStep936(map);
        registerConfigsStep937(map);
        registerConfigsStep938(map);
        registerConfigsStep939(map);
        registerConfigsStep940(map);
        registerConfigsStep941(map);
        registerConfigsStep942(map);
        registerConfigsStep943(map);
        registerConfigsStep944(map);
        registerConfigsStep945(map);
        registerConfigsStep946(map);
        registerConfigsStep947(map);
        registerConfigsStep948(map);
        registerConfigsStep949(map);
        registerConfigsStep950(map);
        registerConfigsStep951(map);
        registerConfigsStep952(map);
        registerConfigsStep953(map);
        registerConfigsStep954(map);
        registerConfigsStep955(map);
        registerConfigsStep956(map);
        registerConfigsStep957(map);
        registerConfigsStep958(map);
        registerConfigsStep959(map);
        registerConfigsStep960(map);
        registerConfigsStep961(map);
        registerConfigsStep962(map);
        registerConfigsStep963(map);
        registerConfigsStep964(map);
        registerConfigsStep965(map);
        registerConfigsStep966(map);
        registerConfigsStep967(map);
        registerConfigsStep968(map);
        registerConfigsStep969(map);
        registerConfigsStep970(map);
        registerConfigsStep971(map);
        registerConfigsStep972(map);
        registerConfigsStep973(map);
        registerConfigsStep974(map);
        registerConfigsStep975(map);
        registerConfigsStep976(map);
        registerConfigsStep977(map);
        registerConfigsStep978(map);
        registerConfigsStep979(map);
        registerConfigsStep980(map);
        registerConfigsStep981(map);
        registerConfigsStep982(map);
        registerConfigsStep983(map);
        registerConfigsStep984(map);
        registerConfigsStep985(map);
        registerConfigsStep986(map);
        registerConfigsStep987(map);
        registerConfigsStep988(map);
        registerConfigsStep989(map);
        registerConfigsStep990(map);
        registerConfigsStep991(map);
        registerConfigsStep992(map);
        registerConfigsStep993(map);
        registerConfigsStep994(map);
        registerConfigsStep995(map);
        registerConfigsStep996(map);
        registerConfigsStep997(map);
        registerConfigsStep998(map);
        registerConfigsStep999(map);
        registerConfigsStep1000(map);
        registerConfigsStep1001(map);
        registerConfigsStep1002(map);
        registerConfigsStep1003(map);
        registerConfigsStep1004(map);
        registerConfigsStep1005(map);
        registerConfigsStep1006(map);
        registerConfigsStep1007(map);
        registerConfigsStep1008(map);
        registerConfigsStep1009(map);
        registerConfigsStep1010(map);
        registerConfigsStep1011(map);
        registerConfigsStep1012(map);
        registerConfigsStep1013(map);
        registerConfigsStep1014(map);
        registerConfigsStep1015(map);
        registerConfigsStep1016(map);
        registerConfigsStep1017(map);
        registerConfigsStep1018(map);
        registerConfigsStep1019(map);
        registerConfigsStep1020(map);
        registerConfigsStep1021(map);
        registerConfigsStep1022(map);
        registerConfigsStep1023(map);
        registerConfigsStep1024(map);
        registerConfigsStep1025(map);
        registerConfigsStep1026(map);
        registerConfigsStep1027(map);
        registerConfigsStep1028(map);
        registerConfigsStep1029(map);
        registerConfigsStep1030(map);
        registerConfigsStep1031(map);
        registerConfigsStep1032(map);
        registerConfigsStep1033(map);
        registerConfigsStep1034(map);
        registerConfigsStep1035(map);
        registerConfigsStep1036(map);
        registerConfigsStep1037(map);
        registerConfigsStep1038(map);
        registerConfigsStep1039(map);
        registerConfigsStep1040(map);
        registerConfigsStep1041(map);
        registerConfigsStep1042(map);
        registerConfigsStep1043(map);
        registerConfigsStep1044(map);
        registerConfigsStep1045(map);
        registerConfigsStep1046(map);
        registerConfigsStep1047(map);
        registerConfigsStep1048(map);
        registerConfigsStep1049(map);
        registerConfigsStep1050(map);
        registerConfigsStep1051(map);
        registerConfigsStep1052(map);
        registerConfigsStep1053(map);
        registerConfigsStep1054(map);
        registerConfigsStep1055(map);
        registerConfigsStep1056(map);
        registerConfigsStep1057(map);
        registerConfigsStep1058(map);
        registerConfigsStep1059(map);
        registerConfigsStep1060(map);
        registerConfigsStep1061(map);
        registerConfigsStep1062(map);
        registerConfigsStep1063(map);
        registerConfigsStep1064(map);
        registerConfigsStep1065(map);
        registerConfigsStep1066(map);
        registerConfigsStep1067(map);
        registerConfigsStep1068(map);
        registerConfigsStep1069(map);
        registerConfigsStep1070(map);
        registerConfigsStep1071(map);
        registerConfigsStep1072(map);
        registerConfigsStep1073(map);
        registerConfigsStep1074(map);
        registerConfigsStep1075(map);
        registerConfigsStep1076(map);
        registerConfigsStep1077(map);
        registerConfigsStep1078(map);
        registerConfigsStep1079(map);
        registerConfigsStep1080(map);
        registerConfigsStep1081(map);
        registerConfigsStep1082(map);
        registerConfigsStep1083(map);
        registerConfigsStep1084(map);
        registerConfigsStep1085(map);
        registerConfigsStep1086(map);
        registerConfigsStep1087(map);
        registerConfigsStep1088(map);
        registerConfigsStep1089(map);
        registerConfigsStep1090(map);
        registerConfigsStep1091(map);
        registerConfigsStep1092(map);
        registerConfigsStep1093(map);
        registerConfigsStep1094(map);
        registerConfigsStep1095(map);
        registerConfigsStep1096(map);
        registerConfigsStep1097(map);
        registerConfigsStep1098(map);
        registerConfigsStep1099(map);
        registerConfigsStep1100(map);
        registerConfigsStep1101(map);
        registerConfigsStep1102(map);
        registerConfigsStep1103(map);
        registerConfigsStep1104(map);
        registerConfigsStep1105(map);
        registerConfigsStep1106(map);
        registerConfigsStep1107(map);
        registerConfigsStep1108(map);
        registerConfigsStep1109(map);
        registerConfigsStep1110(map);
        registerConfigsStep1111(map);
        registerConfigsStep1112(map);
        registerConfigsStep1113(map);
        registerConfigsStep1114(map);
        registerConfigsStep1115(map);
        registerConfigsStep1116(map);
        registerConfigsStep1117(map);
        registerConfigsStep1118(map);
        registerConfigsStep1119(map);
        registerConfigsStep1120(map);
        registerConfigsStep1121(map);
        registerConfigsStep1122(map);
        registerConfigsStep1123(map);
        registerConfigsStep1124(map);
        registerConfigsStep1125(map);
        registerConfigsStep1126(map);
        registerConfigsStep1127(map);
        registerConfigsStep1128(map);
        registerConfigsStep1129(map);
        registerConfigsStep1130(map);
        registerConfigsStep1131(map);
        registerConfigsStep1132(map);
        registerConfigsStep1133(map);
        registerConfigsStep1134(map);
        registerConfigsStep1135(map);
        registerConfigsStep1136(map);
        registerConfigsStep1137(map);
        registerConfigsStep1138(map);
        registerConfigsStep1139(map);
        registerConfigsStep1140(map);
        registerConfigsStep1141(map);
        registerConfigsStep1142(map);
        registerConfigsStep1143(map);
        registerConfigsStep1144(map);
        registerConfigsStep1145(map);
        registerConfigsStep1146(map);
        registerConfigsStep1147(map);
        registerConfigsStep1148(map);
        registerConfigsStep1149(map);
        registerConfigsStep1150(map);
        registerConfigsStep1151(map);
        registerConfigsStep1152(map);
        registerConfigsStep1153(map);
        registerConfigsStep1154(map);
        registerConfigsStep1155(map);
        registerConfigsStep1156(map);
        registerConfigsStep1157(map);
        registerConfigsStep1158(map);
        registerConfigsStep1159(map);
        registerConfigsStep1160(map);
        registerConfigsStep1161(map);
        registerConfigsStep1162(map);
        registerConfigsStep1163(map);
        registerConfigsStep1164(map);
        registerConfigsStep1165(map);
        registerConfigsStep1166(map);
        registerConfigsStep1167(map);
        registerConfigsStep1168(map);
        registerConfigsStep1169(map);
        registerConfigsStep1170(map);
        registerConfigsStep1171(map);
        registerConfigsStep1172(map);
        registerConfigsStep1173(map);
        registerConfigsStep1174(map);
        registerConfigsStep1175(map);
        registerConfigsStep1176(map);
        registerConfigsStep1177(map);
        registerConfigsStep1178(map);
        registerConfigsStep1179(map);
        registerConfigsStep1180(map);
        registerConfigsStep1181(map);
        registerConfigsStep1182(map);
        registerConfigsStep1183(map);
        registerConfigsStep1184(map);
        registerConfigsStep1185(map);
        registerConfigsStep1186(map);
        registerConfigsStep1187(map);
        registerConfigsStep1188(map);
        registerConfigsStep1189(map);
        registerConfigsStep1190(map);
        registerConfigsStep1191(map);
        registerConfigsStep1192(map);
        registerConfigsStep1193(map);
        registerConfigsStep1194(map);
        registerConfigsStep1195(map);
        registerConfigsStep1196(map);
        registerConfigsStep1197(map);
        registerConfigsStep1198(map);
        registerConfigsStep1199(map);
        registerConfigsStep1200(map);
        registerConfigsStep1201(map);
        registerConfigsStep1202(map);
        registerConfigsStep1203(map);
        registerConfigsStep1204(map);
        registerConfigsStep1205(map);
        registerConfigsStep1206(map);
        registerConfigsStep1207(map);
        registerConfigsStep1208(map);
        registerConfigsStep1209(map);
        registerConfigsStep1210(map);
        registerConfigsStep1211(map);
        registerConfigsStep1212(map);
        registerConfigsStep1213(map);
        registerConfigsStep1214(map);
        registerConfigsStep1215(map);
        registerConfigsStep1216(map);
        registerConfigsStep1217(map);
        registerConfigsStep1218(map);
        registerConfigsStep1219(map);
        registerConfigsStep1220(map);
        registerConfigsStep1221(map);
        registerConfigsStep1222(map);
        registerConfigsStep1223(map);
        registerConfigsStep1224(map);
        registerConfigsStep1225(map);
        registerConfigsStep1226(map);
        registerConfigsStep1227(map);
        registerConfigsStep1228(map);
        registerConfigsStep1229(map);
        registerConfigsStep1230(map);
        registerConfigsStep1231(map);
        registerConfigsStep1232(map);
        registerConfigsStep1233(map);
        registerConfigsStep1234(map);
        registerConfigsStep1235(map);
        registerConfigsStep1236(map);
        registerConfigsStep1237(map);
        registerConfigsStep1238(map);
        registerConfigsStep1239(map);
        registerConfigsStep1240(map);
        registerConfigsStep1241(map);
        registerConfigsStep1242(map);
        registerConfigsStep1243(map);
        registerConfigsStep1244(map);
        registerConfigsStep1245(map);
        registerConfigsStep1246(map);
        registerConfigsStep1247(map);
        registerConfigsStep1248(map);
        registerConfigsStep1249(map);
        registerConfigsStep1250(map);
        registerConfigsStep1251(map);
        registerConfigsStep1252(map);
        registerConfigsStep1253(map);
        registerConfigsStep1254(map);
        registerConfigsStep1255(map);
        registerConfigsStep1256(map);
        registerConfigsStep1257(map);
        registerConfigsStep1258(map);
        registerConfigsStep1259(map);
        registerConfigsStep1260(map);
        registerConfigsStep1261(map);
        registerConfigsStep1262(map);
        registerConfigsStep1263(map);
        registerConfigsStep1264(map);
        registerConfigsStep1265(map);
        registerConfigsStep1266(map);
        registerConfigsStep1267(map);
        registerConfigsStep1268(map);
        registerConfigsStep1269(map);
        registerConfigsStep1270(map);
        registerConfigsStep1271(map);
        registerConfigsStep1272(map);
        registerConfigsStep1273(map);
        registerConfigsStep1274(map);
        registerConfigsStep1275(map);
        registerConfigsStep1276(map);
        registerConfigsStep1277(map);
        registerConfigsStep1278(map);
        registerConfigsStep1279(map);
        registerConfigsStep1280(map);
        registerConfigsStep1281(map);
        registerConfigsStep1282(map);
        registerConfigsStep1283(map);
        registerConfigsStep1284(map);
        registerConfigsStep1285(map);
        registerConfigsStep1286(map);
        registerConfigsStep1287(map);
        registerConfigsStep1288(map);
        registerConfigsStep1289(map);
        registerConfigsStep1290(map);
        registerConfigsStep1291(map);
        registerConfigsStep1292(map);
        registerConfigsStep1293(map);
        registerConfigsStep1294(map);
        registerConfigsStep1295(map);
        registerConfigsStep1296(map);
        registerConfigsStep1297(map);
        registerConfigsStep1298(map);
        registerConfigsStep1299(map);
        registerConfigsStep1300(map);
        registerConfigsStep1301(map);
        registerConfigsStep1302(map);
        registerConfigsStep1303(map);
        registerConfigsStep1304(map);
        registerConfigsStep1305(map);
        registerConfigsStep1306(map);
        registerConfigsStep1307(map);
        registerConfigsStep1308(map);
        registerConfigsStep1309(map);
        registerConfigsStep1310(map);
        registerConfigsStep1311(map);
        registerConfigsStep1312(map);
        registerConfigsStep1313(map);
        registerConfigsStep1314(map);
        registerConfigsStep1315(map);
        registerConfigsStep1316(map);
        registerConfigsStep1317(map);
        registerConfigsStep1318(map);
        registerConfigsStep1319(map);
        registerConfigsStep1320(map);
        registerConfigsStep1321(map);
        registerConfigsStep1322(map);
        registerConfigsStep1323(map);
        registerConfigsStep1324(map);
        registerConfigsStep1325(map);
        registerConfigsStep1326(map);
        registerConfigsStep1327(map);
        registerConfigsStep1328(map);
        registerConfigsStep1329(map);
        registerConfigsStep1330(map);
        registerConfigsStep1331(map);
        registerConfigsStep1332(map);
        registerConfigsStep1333(map);
        registerConfigsStep1334(map);
        registerConfigsStep1335(map);
        registerConfigsStep1336(map);
        registerConfigsStep1337(map);
        registerConfigsStep1338(map);
        registerConfigsStep1339(map);
        registerConfigsStep1340(map);
        registerConfigsStep1341(map);
        registerConfigsStep1342(map);
        registerConfigsStep1343(map);
        registerConfigsStep1344(map);
        registerConfigsStep1345(map);
        registerConfigsStep1346(map);
        registerConfigsStep1347(map);
        registerConfigsStep1348(map);
        registerConfigsStep1349(map);
        registerConfigsStep1350(map);
        registerConfigsStep1351(map);
        registerConfigsStep1352(map);
        registerConfigsStep1353(map);
        registerConfigsStep1354(map);
        registerConfigsStep1355(map);
        registerConfigsStep1356(map);
        registerConfigsStep1357(map);
        registerConfigsStep1358(map);
        registerConfigsStep1359(map);
        registerConfigsStep1360(map);
        registerConfigsStep1361(map);
        registerConfigsStep1362(map);
        registerConfigsStep1363(map);
        registerConfigsStep1364(map);
        registerConfigsStep1365(map);
        registerConfigsStep1366(map);
        registerConfigsStep1367(map);
        registerConfigsStep1368(map);
        registerConfigsStep1369(map);
        registerConfigsStep1370(map);
        registerConfigsStep1371(map);
        registerConfigsStep1372(map);
        registerConfigsStep1373(map);
        registerConfigsStep1374(map);
        registerConfigsStep1375(map);
        registerConfigsStep1376(map);
        registerConfigsStep1377(map);
        registerConfigsStep1378(map);
        registerConfigsStep1379(map);
        registerConfigsStep1380(map);
        registerConfigsStep1381(map);
        registerConfigsStep1382(map);
        registerConfigsStep1383(map);
        registerConfigsStep1384(map);
        registerConfigsStep1385(map);
        registerConfigsStep1386(map);
        registerConfigsStep1387(map);
        registerConfigsStep1388(map);
        registerConfigsStep1389(map);
        registerConfigsStep1390(map);
        registerConfigsStep1391(map);
        registerConfigsStep1392(map);
        registerConfigsStep1393(map);
        registerConfigsStep1394(map);
        registerConfigsStep1395(map);
        registerConfigsStep1396(map);
        registerConfigsStep1397(map);
        registerConfigsStep1398(map);
        registerConfigsStep1399(map);
        registerConfigsStep1400(map);
        registerConfigsStep1401(map);
        registerConfigsStep1402(map);
        registerConfigsStep1403(map);
        registerConfigsStep1404(map);
        registerConfigsStep1405(map);
        registerConfigsStep1406(map);
        registerConfigsStep1407(map);
        registerConfigsStep1408(map);
        registerConfigsStep1409(map);
        registerConfigsStep1410(map);
        registerConfigsStep1411(map);
        registerConfigsStep1412(map);
        registerConfigsStep1413(map);
        registerConfigsStep1414(map);
        registerConfigsStep1415(map);
        registerConfigsStep1416(map);
        registerConfigsStep1417(map);
        registerConfigsStep1418(map);
        registerConfigsStep1419(map);
        registerConfigsStep1420(map);
        registerConfigsStep1421(map);
        registerConfigsStep1422(map);
        registerConfigsStep1423(map);
        registerConfigsStep1424(map);
        registerConfigsStep1425(map);
        registerConfigsStep1426(map);
        registerConfigsStep1427(map);
        registerConfigsStep1428(map);
        registerConfigsStep1429(map);
        registerConfigsStep1430(map);
        registerConfigsStep1431(map);
        registerConfigsStep1432(map);
        registerConfigsStep1433(map);
        registerConfigsStep1434(map);
        registerConfigsStep1435(map);
        registerConfigsStep1436(map);
        registerConfigsStep1437(map);
        registerConfigsStep1438(map);
        registerConfigsStep1439(map);
        registerConfigsStep1440(map);
        registerConfigsStep1441(map);
        registerConfigsStep1442(map);
        registerConfigsStep1443(map);
        registerConfigsStep1444(map);
        registerConfigsStep1445(map);
        registerConfigsStep1446(map);
        registerConfigsStep1447(map);
        registerConfigsStep1448(map);
        registerConfigsStep1449(map);
        registerConfigsStep1450(map);
        registerConfigsStep1451(map);
        registerConfigsStep1452(map);
        registerConfigsStep1453(map);
        registerConfigsStep1454(map);
        registerConfigsStep1455(map);
        registerConfigsStep1456(map);
        registerConfigsStep1457(map);
        registerConfigsStep1458(map);
        registerConfigsStep1459(map);
        registerConfigsStep1460(map);
        registerConfigsStep1461(map);
        registerConfigsStep1462(map);
        registerConfigsStep1463(map);
        registerConfigsStep1464(map);
        registerConfigsStep1465(map);
        registerConfigsStep1466(map);
        registerConfigsStep1467(map);
        registerConfigsStep1468(map);
        registerConfigsStep1469(map);
        registerConfigsStep1470(map);
        registerConfigsStep1471(map);
        registerConfigsStep1472(map);
        registerConfigsStep1473(map);
        registerConfigsStep1474(map);
        registerConfigsStep1475(map);
        registerConfigsStep1476(map);
        registerConfigsStep1477(map);
        registerConfigsStep1478(map);
        registerConfigsStep1479(map);
        registerConfigsStep1480(map);
        registerConfigsStep1481(map);
        registerConfigsStep1482(map);
        registerConfigsStep1483(map);
        registerConfigsStep1484(map);
        registerConfigsStep1485(map);
        registerConfigsStep1486(map);
        registerConfigsStep1487(map);
        registerConfigsStep1488(map);
        registerConfigsStep1489(map);
        registerConfigsStep1490(map);
        registerConfigsStep1491(map);
        registerConfigsStep1492(map);
        registerConfigsStep1493(map);
        registerConfigsStep1494(map);
        registerConfigsStep1495(map);
        registerConfigsStep1496(map);
        registerConfigsStep1497(map);
        registerConfigsStep1498(map);
        registerConfigsStep1499(map);
        registerConfigsStep1500(map);
        registerConfigsStep1501(map);
        registerConfigsStep1502(map);
        registerConfigsStep1503(map);
        registerConfigsStep1504(map);
        registerConfigsStep1505(map);
        registerConfigsStep1506(map);
        registerConfigsStep1507(map);
        registerConfigsStep1508(map);
        registerConfigsStep1509(map);
        registerConfigsStep1510(map);
        registerConfigsStep1511(map);
        registerConfigsStep1512(map);
        registerConfigsStep1513(map);
        registerConfigsStep1514(map);
        registerConfigsStep1515(map);
        registerConfigsStep1516(map);
        registerConfigsStep1517(map);
        registerConfigsStep1518(map);
        registerConfigsStep1519(map);
        registerConfigsStep1520(map);
        registerConfigsStep1521(map);
        registerConfigsStep1522(map);
        registerConfigsStep1523(map);
        registerConfigsStep1524(map);
        registerConfigsStep1525(map);
        registerConfigsStep1526(map);
        registerConfigsStep1527(map);
        registerConfigsStep1528(map);
        registerConfigsStep1529(map);
        registerConfigsStep1530(map);
        registerConfigsStep1531(map);
        registerConfigsStep1532(map);
        registerConfigsStep1533(map);
        registerConfigsStep1534(map);
        registerConfigsStep1535(map);
        registerConfigsStep1536(map);
        registerConfigsStep1537(map);
        registerConfigsStep1538(map);
        registerConfigsStep1539(map);
        registerConfigsStep1540(map);
        registerConfigsStep1541(map);
        registerConfigsStep1542(map);
        registerConfigsStep1543(map);
        registerConfigsStep1544(map);
        registerConfigsStep1545(map);
        registerConfigsStep1546(map);
        registerConfigsStep1547(map);
        registerConfigsStep1548(map);
        registerConfigsStep1549(map);
        registerConfigsStep1550(map);
        registerConfigsStep1551(map);
        registerConfigsStep1552(map);
        registerConfigsStep1553(map);
        registerConfigsStep1554(map);
        registerConfigsStep1555(map);
        registerConfigsStep1556(map);
        registerConfigsStep1557(map);
        registerConfigsStep1558(map);
        registerConfigsStep1559(map);
        registerConfigsStep1560(map);
        registerConfigsStep1561(map);
        registerConfigsStep1562(map);
        registerConfigsStep1563(map);
        registerConfigsStep1564(map);
        registerConfigsStep1565(map);
        registerConfigsStep1566(map);
        registerConfigsStep1567(map);
        registerConfigsStep1568(map);
        registerConfigsStep1569(map);
        registerConfigsStep1570(map);
        registerConfigsStep1571(map);
        registerConfigsStep1572(map);
        registerConfigsStep1573(map);
        registerConfigsStep1574(map);
        registerConfigsStep1575(map);
        registerConfigsStep1576(map);
        registerConfigsStep1577(map);
        registerConfigsStep1578(map);
        registerConfigsStep1579(map);
        registerConfigsStep1580(map);
        registerConfigsStep1581(map);
        registerConfigsStep1582(map);
        registerConfigsStep1583(map);
        registerConfigsStep1584(map);
        registerConfigsStep1585(map);
        registerConfigsStep1586(map);
        registerConfigsStep1587(map);
        registerConfigsStep1588(map);
        registerConfigsStep1589(map);
        registerConfigsStep1590(map);
        registerConfigsStep1591(map);
        registerConfigsStep1592(map);
        registerConfigsStep1593(map);
        registerConfigsStep1594(map);
        registerConfigsStep1595(map);
        registerConfigsStep1596(map);
        registerConfigsStep1597(map);
        registerConfigsStep1598(map);
        registerConfigsStep1599(map);
        registerConfigsStep1600(map);
        registerConfigsStep1601(map);
        registerConfigsStep1602(map);
        registerConfigsStep1603(map);
        registerConfigsStep1604(map);
        registerConfigsStep1605(map);
        registerConfigsStep1606(map);
        registerConfigsStep1607(map);
        registerConfigsStep1608(map);
        registerConfigsStep1609(map);
        registerConfigsStep1610(map);
        registerConfigsStep1611(map);
        registerConfigsStep1612(map);
        registerConfigsStep1613(map);
        registerConfigsStep1614(map);
        registerConfigsStep1615(map);
        registerConfigsStep1616(map);
        registerConfigsStep1617(map);
        registerConfigsStep1618(map);
        registerConfigsStep1619(map);
        registerConfigsStep1620(map);
        registerConfigsStep1621(map);
        registerConfigsStep1622(map);
        registerConfigsStep1623(map);
        registerConfigsStep1624(map);
        registerConfigsStep1625(map);
        registerConfigsStep1626(map);
        registerConfigsStep1627(map);
        registerConfigsStep1628(map);
        registerConfigsStep1629(map);
        registerConfigsStep1630(map);
        registerConfigsStep1631(map);
        registerConfigsStep1632(map);
        registerConfigsStep1633(map);
        registerConfigsStep1634(map);
        registerConfigsStep1635(map);
        registerConfigsStep1636(map);
        registerConfigsStep1637(map);
        registerConfigsStep1638(map);
        registerConfigsStep1639(map);
        registerConfigsStep1640(map);
        registerConfigsStep1641(map);
        registerConfigsStep1642(map);
        registerConfigsStep1643(map);
        registerConfigsStep1644(map);
        registerConfigsStep1645(map);
        registerConfigsStep1646(map);
        registerConfigsStep1647(map);
        registerConfigsStep1648(map);
        registerConfigsStep1649(map);
        registerConfigsStep1650(map);
        registerConfigsStep1651(map);
        registerConfigsStep1652(map);
        registerConfigsStep1653(map);
        registerConfigsStep1654(map);
        registerConfigsStep1655(map);
        registerConfigsStep1656(map);
        registerConfigsStep1657(map);
        registerConfigsStep1658(map);
        registerConfigsStep1659(map);
        registerConfigsStep1660(map);
        registerConfigsStep1661(map);
        registerConfigsStep1662(map);
        registerConfigsStep1663(map);
        registerConfigsStep1664(map);
        registerConfigsStep1665(map);
        registerConfigsStep1666(map);
        registerConfigsStep1667(map);
        registerConfigsStep1668(map);
        registerConfigsStep1669(map);
        registerConfigsStep1670(map);
        registerConfigsStep1671(map);
        registerConfigsStep1672(map);
        registerConfigsStep1673(map);
        registerConfigsStep1674(map);
        registerConfigsStep1675(map);
        registerConfigsStep1676(map);
        registerConfigsStep1677(map);
        registerConfigsStep1678(map);
        registerConfigsStep1679(map);
        registerConfigsStep1680(map);
        registerConfigsStep1681(map);
        registerConfigsStep1682(map);
        registerConfigsStep1683(map);
        registerConfigsStep1684(map);
        registerConfigsStep1685(map);
        registerConfigsStep1686(map);
        registerConfigsStep1687(map);
        registerConfigsStep1688(map);
        registerConfigsStep1689(map);
        registerConfigsStep1690(map);
        // Step 1691 is the final call. The total of 1691 calls equals the initial capacity given
        // to rawConfigs.
        registerConfigsStep1691(map);
    }

    public static void registerTeleConfHomePage(Map<String, RawConfig> registry) {
        // The capacity equals the number of puts below. 4 gives a table of 4 with a threshold of
        // 3, so the fourth put still resizes it to 8.
        Map<String, Object> sources = new HashMap<>(4);
        sources.put("showDialTab", "$showDialTab");
        sources.put("confRecordItemFunction", "$teleConfHome_confRecordItemFunction");
        // The text after "$" equals the key that registerConfHomeVisitRecord puts, so renaming
        // either side breaks the match.
        sources.put("writeVisitRecordLayout", "$conf_home_visitRecord");
        sources.put("confHomeSetting", "$teleConfHome_confHomeSetting");
        // Map.put replaces any entry already under this key. Running a register method twice, or
        // two methods using one key, leaves only the last entry.
        registry.put("tele_confHome_page", new ConfigEntry("tele_confHome_page", "tele_confHome_page", sources));
    }

    public static void registerImChatPhotoPage(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(2);
        sources.put("emotionLike", "$im_chat_photo_like");
        sources.put("pictureSave", "$im_chat_photo_save");
        registry.put("im_chat_photo_page", new ConfigEntry("im_chat_photo_page", "im_chat_photo_page", sources));
    }

    public static void registerConversationMenuWithCondition(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        // Only this first menu item is wrapped in a condition. The two plain references after it
        // are always added, and the ArrayList keeps them in the order written.
        inputs1.add( new ConditionConfigEntry("$__uuid998", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                // Any Throwable from the commander returns false, so a check that fails with an
                // exception counts the same as a condition that is not met, and nothing reaches
                // the caller.
                try {
                    // The function is found by the name isNotTopicGroup and receives an empty
                    // array as its arguments, not null.
                    return commander.execute("isNotTopicGroup", new String[]{});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        inputs1.add("$__uuid999");
        inputs1.add("$__uuid1000");
        sources.put("menuList", inputs1);
        // Several entries share im_conversationSetting_menu_list_v2_plugin as their second
        // argument. They stay separate because each has its own key, here __uuid404.
        registry.put("__uuid404", new ConfigEntry("__uuid404", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerConversationSettingMenuV2(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid939");
        inputs1.add("$__uuid940");
        inputs1.add("$__uuid941");
        sources.put("menuList", inputs1);
        registry.put("__uuid375", new ConfigEntry("__uuid375", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerSessionLongClickMenu(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid593");
        inputs1.add("$__uuid594");
        inputs1.add("$__uuid595");
        inputs1.add("$__uuid596");
        inputs1.add("$__uuid597");
        inputs1.add("$__uuid598");
        inputs1.add("$__uuid599");
        sources.put("value", inputs1);
        // Several entries share im_session_long_click_menu_list as their second argument. Each is
        // kept under its own key, and its items keep the order added.
        registry.put("__uuid136", new ConfigEntry("__uuid136", "im_session_long_click_menu_list", sources));
    }

    public static void registerConversationMenuRef(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        // menuList is a single String here, while other entries with the same second argument give
        // a List. Code reading this slot must accept both shapes.
        sources.put("menuList", "$__uuid953");
        registry.put("__uuid379", new ConfigEntry("__uuid379", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerSessionLongClickMenu2(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid678");
        inputs1.add("$__uuid679");
        inputs1.add("$__uuid680");
        inputs1.add("$__uuid681");
        inputs1.add("$__uuid682");
        sources.put("value", inputs1);
        registry.put("__uuid150", new ConfigEntry("__uuid150", "im_session_long_click_menu_list", sources));
    }

    public static void registerDiscoveryStudyCenter(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        // Stored as a Boolean, not the String "true".
        sources.put("visible", true);
        // Entries holding only a visible flag pass an empty second argument, unlike the container
        // entries that repeat their key there.
        registry.put("discovery_studyCenter", new ConfigEntry("discovery_studyCenter", "", sources));
    }

    public static void registerSchemeHandlerContainer(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid1099");
        inputs1.add("$__uuid1100");
        inputs1.add("$__uuid1101");
        inputs1.add("$__uuid1102");
        inputs1.add("$__uuid1103");
        inputs1.add("$__uuid1104");
        // The six handlers are stored in the order added.
        sources.put("slot_scheme_handlers", inputs1);
        registry.put("dt_scheme_handler_container", new ConfigEntry("dt_scheme_handler_container", "dt_scheme_handler_container", sources));
    }

    public static void registerHomeTabAppCircle(Map<String, RawConfig> registry) {
        // The five lists below each hold four values. Keep their lengths equal when an item is
        // added or removed.
        Map<String, Object> sources = new HashMap<>(5);
        List<Object> inputs2 = new ArrayList<>();
        inputs2.add("more");
        inputs2.add("more");
        inputs2.add("more");
        inputs2.add("more");
        // seatType holds the same String four times. Each element is added separately, so the list
        // has four entries, not one.
        sources.put("seatType", inputs2);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add(true);
        inputs1.add(true);
        inputs1.add(true);
        inputs1.add(true);
        sources.put("editable", inputs1);
        List<Object> inputs0 = new ArrayList<>();
        inputs0.add("circle_circle");
        inputs0.add("circle_circle");
        inputs0.add("circle_circle");
        inputs0.add("circle_circle");
        sources.put("appId", inputs0);
        List<Object> inputs3 = new ArrayList<>();
        // Autoboxed to Integer, while the other lists in this entry hold Strings or Booleans.
        inputs3.add(11);
        inputs3.add(11);
        inputs3.add(11);
        inputs3.add(11);
        sources.put("order", inputs3);
        List<Object> inputs4 = new ArrayList<>();
        inputs4.add("outer");
        inputs4.add("outer");
        inputs4.add("outer");
        inputs4.add("outer");
        sources.put("openType", inputs4);
        registry.put("home_tabApp_circle_circle", new ConfigEntry("home_tabApp_circle_circle", "home_circle_tabApp", sources));
    }

    public static void registerConfHomeCodeConf(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("visible", true);
        registry.put("conf_home_codeConf", new ConfigEntry("conf_home_codeConf", "", sources));
    }

    public static void registerSessionLongClickMenu3(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid612");
        inputs1.add("$__uuid613");
        inputs1.add("$__uuid614");
        inputs1.add("$__uuid615");
        inputs1.add("$__uuid616");
        inputs1.add("$__uuid617");
        sources.put("value", inputs1);
        registry.put("__uuid139", new ConfigEntry("__uuid139", "im_session_long_click_menu_list", sources));
    }

    public static void registerCustomSettingMenu(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(2);
        sources.put("groupName", "custom_setting");
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid945");
        inputs1.add("$__uuid946");
        inputs1.add("$__uuid947");
        inputs1.add("$__uuid948");
        inputs1.add("$__uuid949");
        inputs1.add("$__uuid950");
        sources.put("menuList", inputs1);
        registry.put("__uuid377", new ConfigEntry("__uuid377", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerTeleMeetingHomeFragment(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("meetingListFragment", "$__uuid21");
        registry.put("tele_impl_meeting_home_fragment", new ConfigEntry("tele_impl_meeting_home_fragment", "tele_impl_meeting_home_fragment", sources));
    }

    public static void registerChatPlusPanelSetting(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("chat_plus_panel_item_availability_slot", "$__uuid458");
        registry.put("chat_plus_panel_setting_container", new ConfigEntry("chat_plus_panel_setting_container", "chat_plus_panel_setting_container", sources));
    }

    public static void registerSingleConversationMenuFunc(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid1044");
        inputs1.add("$__uuid1045");
        inputs1.add("$__uuid1046");
        inputs1.add("$__uuid1047");
        sources.put("value", inputs1);
        registry.put("__uuid892", new ConfigEntry("__uuid892", "im_single_conversationSetting_menu_func_plugin", sources));
    }

    public static void registerTeleConfStatusBar(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add( new ConditionConfigEntry("$__uuid15", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                // As in the other condition, an exception during the check yields false instead of
                // escaping.
                try {
                    // The function enableVideoConfSignalLevel is found by name and called with no
                    // arguments. Only the first status item depends on it.
                    return commander.execute("enableVideoConfSignalLevel", new String[]{});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        inputs1.add("$__uuid16");
        inputs1.add("$__uuid17");
        inputs1.add("$__uuid18");
        sources.put("statusItemList", inputs1);
        registry.put("dt_tele_conf_common_status_bar", new ConfigEntry("dt_tele_conf_common_status_bar", "dt_tele_conf_common_status_bar", sources));
    }

    public static void registerConfHomeVisitRecord(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("visible", true);
        registry.put("conf_home_visitRecord", new ConfigEntry("conf_home_visitRecord", "", sources));
    }

    public static void registerImFpConfig(Map<String, RawConfig> registry) {
        // 40 is the number of slots put below. It rounds to 64 with a threshold of 48, so all 40
        // fit without a resize. Keep the number in step when slots are added or removed.
        Map<String, Object> sources = new HashMap<>(40);
        // A slot holds either one String or a List of Strings, and both shapes appear in this map.
        sources.put("im_is_phone_sms_ding_enable_fp_config_slot", "$__uuid80");
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid51");
        inputs1.add("$__uuid127");
        sources.put("im_is_audio_record_enable_fp_config_slot", inputs1);
        sources.put("im_is_encrypted_file_forward_enable_fp_config_slot", "$__uuid69");
        sources.put("im_is_favorite_forward_enable_fp_config_slot", "$__uuid72");
        sources.put("im_msg_edit_time_limit_fp_config_slot", "$__uuid118");
        List<Object> inputs0 = new ArrayList<>();
        inputs0.add("$__uuid12");
        inputs0.add("$__uuid89");
        sources.put("im_is_message_notify_enable_fp_config_slot", inputs0);
        sources.put("im_is_multi_select_screenshot_enable_fp_config_slot", "$__uuid56");
        List<Object> inputs2 = new ArrayList<>();
        inputs2.add("$__uuid11");
        inputs2.add("$__uuid90");
        sources.put("im_is_conversation_unread_notify_enable_fp_config_slot", inputs2);
        sources.put("im_voice_assistant_url_fp_config_slot", "$__uuid79");
        List<Object> inputs3 = new ArrayList<>();
        inputs3.add("$__uuid53");
        inputs3.add("$__uuid129");
        sources.put("im_is_notification_sound_enable_fp_config_slot", inputs3);
        sources.put("im_is_group_member_count_display_enable_fp_config_slot", "$__uuid117");
        sources.put("im_is_msg_forward_enable_fp_config_slot", "$__uuid73");
        sources.put("im_is_file_link_share_enable_fp_config_slot", "$__uuid96");
        List<Object> inputs4 = new ArrayList<>();
        inputs4.add("$__uuid3");
        inputs4.add("$__uuid88");
        sources.put("im_is_slash_command_enable_fp_config_slot", inputs4);
        sources.put("im_save_message_to_knowledge_enable_fp_config_slot", "$__uuid75");
        sources.put("im_message_recall_expire_limit_fp_config_slot", "$__uuid78");
        sources.put("im_realm_has_valid_top_group_entries_fp_config_slot", "$__uuid125");
        sources.put("im_is_conv_setting_func_enable_fp_config_slot", "$__uuid85");
        sources.put("im_is_chat_paste_enable_fp_config_slot", "$__uuid65");
        sources.put("im_is_text_emotion_enable_fp_config_slot", "$__uuid63");
        sources.put("im_is_msg_card_watermark_enable_fp_config_slot", "$__uuid67");
        List<Object> inputs5 = new ArrayList<>();
        inputs5.add("$__uuid10");
        inputs5.add("$__uuid91");
        sources.put("im_is_conversation_display_enable_fp_config_slot", inputs5);
        sources.put("im_is_voice_msg_check_enable_fp_config_slot", "$__uuid92");
        sources.put("im_is_show_realm_set_msg_history_enable_fp_config_slot", "$__uuid119");
        sources.put("im_copy_image_enable_fp_config_slot", "$__uuid76");
        List<Object> inputs6 = new ArrayList<>();
        inputs6.add("$__uuid14");
        inputs6.add("$__uuid130");
        sources.put("im_recreate_chat_on_ui_mode_changed_fp_config_slot", inputs6);
        sources.put("im_is_file_forward_realm_verify_enable_fp_config_slot", "$__uuid71");
        sources.put("im_is_file_forward_enable_fp_config_slot", "$__uuid70");
        sources.put("im_create_co_group_default_for_realm_fp_config_slot", "$__uuid66");
        sources.put("im_all_org_create_doc_enable_fp_config_slot", "$__uuid68");
        List<Object> inputs7 = new ArrayList<>();
        inputs7.add("$__uuid2");
        inputs7.add("$__uuid87");
        sources.put("im_is_shortcut_item_enable_fp_config_slot", inputs7);
        List<Object> inputs8 = new ArrayList<>();
        inputs8.add("$__uuid13");
        inputs8.add("$__uuid86");
        sources.put("im_is_burn_chat_enable_fp_config_slot", inputs8);
        sources.put("im_save_image_enable_fp_config_slot", "$__uuid77");
        sources.put("im_is_group_history_record_enable_for_newcomer_fp_config_slot", "$__uuid95");
        sources.put("im_is_show_recent_mini_app_fp_config_slot", "$__uuid120");
        sources.put("im_save_message_to_space_enable_fp_config_slot", "$__uuid74");
        sources.put("im_is_work_status_guide_enable_fp_config_slot", "$__uuid81");
        sources.put("im_ai_assist_scenes_disable_fp_config_slot", "$__uuid123");
        sources.put("im_is_work_report_enable_fp_config_slot", "$__uuid82");
        List<Object> inputs9 = new ArrayList<>();
        inputs9.add("$__uuid52");
        inputs9.add("$__uuid128");
        sources.put("im_is_video_record_enable_fp_config_slot", inputs9);
        registry.put("im_fp_config_container", new ConfigEntry("im_fp_config_container", "im_fp_config_container", sources));
    }

    public static void registerTeleHomeBizCallFragment(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("recordFragment", "$__uuid20");
        registry.put("and_tele_home_biz_call_fragment", new ConfigEntry("and_tele_home_biz_call_fragment", "and_tele_home_biz_call_fragment", sources));
    }

    public static void registerUserFpConfig(Map<String, RawConfig> registry) {
        // 26 matches the slot count. It rounds to 32 with a threshold of 24, so the 25th put
        // doubles the table to 64.
        Map<String, Object> sources = new HashMap<>(26);
        sources.put("user_enable_show_user_item_entry_fp_config_slot", "$__uuid116");
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid5");
        inputs1.add("$__uuid105");
        sources.put("user_enable_to_show_discovery_in_mine_fp_config_slot", inputs1);
        sources.put("user_enable_ding_score_entry_fp_config_slot", "$__uuid99");
        sources.put("user_show_exit_org_switch_fp_config_slot", "$__uuid124");
        sources.put("user_is_home_page_enabled_fp_config_slot", "$__uuid100");
        sources.put("user_is_parental_control_mode_enable_fp_config_slot", "$__uuid58");
        sources.put("user_is_name_card_enabled_fp_config_slot", "$__uuid114");
        sources.put("user_label_banner_entrance_hide_fp_config_slot", "$__uuid108");
        sources.put("user_is_service_window_enabled_fp_config_slot", "$__uuid97");
        sources.put("user_org_struct_only_show_leaf_fp_config_slot", "$__uuid106");
        List<Object> inputs2 = new ArrayList<>();
        inputs2.add("$__uuid4");
        inputs2.add("$__uuid113");
        sources.put("user_show_feedback_entry_fp_config_slot", inputs2);
        sources.put("user_enable_to_show_certification_tag_fp_config_slot", "$__uuid111");
        sources.put("user_profile_content_url_by_org_fp_config_slot", "$__uuid110");
        sources.put("user_is_external_contact_enabled_fp_config_slot", "$__uuid102");
        sources.put("user_show_tab_more_setting_entry_fp_config_slot", "$__uuid112");
        sources.put("user_personal_space_show_status_fp_config_slot", "$__uuid103");
        sources.put("user_is_smart_device_enabled_fp_config_slot", "$__uuid101");
        sources.put("user_is_recommend_friend_enabled_fp_config_slot", "$__uuid98");
        sources.put("user_enable_switch_account_fp_config_slot", "$__uuid115");
        sources.put("user_is_ecological_org_enable_fp_config_slot", "$__uuid57");
        sources.put("user_profile_content_url_fp_config_slot", "$__uuid109");
        sources.put("user_enable_mini_profile_pop_fp_config_slot", "$__uuid122");
        sources.put("user_org_struct_entrance_hide_fp_config_slot", "$__uuid107");
        List<Object> inputs3 = new ArrayList<>();
        inputs3.add("$__uuid6");
        inputs3.add("$__uuid126");
        inputs3.add("$__uuid131");
        // This slot has three values where the other list slots in this file have two.
        sources.put("user_account_verify_is_bound_fp_config_slot", inputs3);
        sources.put("user_forbid_change_skin_switch_fp_config_slot", "$__uuid121");
        sources.put("user_show_moments_in_mine_fp_config_slot", "$__uuid104");
        registry.put("user_fp_config_container", new ConfigEntry("user_fp_config_container", "user_fp_config_container", sources));
    }

    public static void registerSpaceOnlineEditStatistic(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("optionMenus", "$__uuid1050");
        registry.put("space_onlineEditStatistic_page", new ConfigEntry("space_onlineEditStatistic_page", "space_onlineEditStatistic_page", sources));
    }

    public static void registerConversationSettingMenuPlugin(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("value", "$__uuid850");
        registry.put("__uuid314", new ConfigEntry("__uuid314", "im_conversationSetting_menu_list_plugin", sources));
    }

    public static void registerConfHomeBookConf(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("visible", true);
        registry.put("conf_home_bookconf", new ConfigEntry("conf_home_bookconf", "", sources));
    }

    public static void registerConfigExtension(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid50");
        // This list mixes generated keys with the named $debugConfigExtension, and they stay in
        // the order written.
        inputs1.add("$debugConfigExtension");
        inputs1.add("$__uuid1349");
        inputs1.add("$__uuid1350");
        sources.put("value", inputs1);
        registry.put("configExtension", new ConfigEntry("configExtension", "configExtension", sources));
    }

    public static void registerHome(Map<String, RawConfig> registry) {
        // 13 rounds to 16 with a threshold of 12, so the thirteenth put causes one resize.
        Map<String, Object> sources = new HashMap<>(13);
        sources.put("discoveryWelfareSociety", "$discovery_welfareSociety");
        sources.put("discoveryWorkCircle", "$discovery_workCircle");
        sources.put("me_alipay", "$me_alipay");
        sources.put("discoverySquare", "$discovery_square");
        sources.put("discoverySmartDevice", "$discovery_smartDevice");
        sources.put("discoveryCircle", "$discovery_circle");
        sources.put("homePlus_addContacts", "$homePlus_addContacts");
        sources.put("defaultOpenAppIdProvider", "$__uuid1184");
        sources.put("work_square", "$work_square");
        sources.put("discoveryRealm", "$discovery_realm");
        // The text after "$" equals the key put by registerDiscoveryStudyCenter, so the two names
        // must change together.
        sources.put("discoveryStudyCenter", "$discovery_studyCenter");
        sources.put("homePlus_exchangeCard", "$homePlus_exchangeCard");
        sources.put("discoveryScan", "$discovery_scan");
        registry.put("home", new ConfigEntry("home", "home", sources));
    }

    public static void registerSessionLongClickMenu4(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid693");
        inputs1.add("$__uuid694");
        inputs1.add("$__uuid695");
        inputs1.add("$__uuid696");
        inputs1.add("$__uuid697");
        inputs1.add("$__uuid698");
        sources.put("value", inputs1);
        registry.put("__uuid153", new ConfigEntry("__uuid153", "im_session_long_click_menu_list", sources));
    }

    public static void registerSingleConversationMenuFunc2(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid1039");
        inputs1.add("$__uuid1040");
        inputs1.add("$__uuid1041");
        inputs1.add("$__uuid1042");
        inputs1.add("$__uuid1043");
        sources.put("value", inputs1);
        registry.put("__uuid882", new ConfigEntry("__uuid882", "im_single_conversationSetting_menu_func_plugin", sources));
    }

    public static void registerTeleConfRetryTips(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("visible", true);
        registry.put("teleConfRetry_retryTips", new ConfigEntry("teleConfRetry_retryTips", "", sources));
    }

    public static void registerConversationMenuRef2(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("menuList", "$__uuid879");
        registry.put("__uuid333", new ConfigEntry("__uuid333", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerSessionLongClickMenu5(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid580");
        inputs1.add("$__uuid581");
        inputs1.add("$__uuid582");
        inputs1.add("$__uuid583");
        inputs1.add("$__uuid584");
        inputs1.add("$__uuid585");
        inputs1.add("$__uuid586");
        inputs1.add("$__uuid587");
        sources.put("value", inputs1);
        registry.put("__uuid134", new ConfigEntry("__uuid134", "im_session_long_click_menu_list", sources));
    }

    /**
     * Builds one entry and writes it into configMap under the key "home_tabApp_work_work". Map.put
     * replaces any value already stored under an equal key, so calling this again swaps in a fresh
     * entry. configMap must be non-null and must accept puts.
     */
    public static void registerWorkTabAppConfig(Map<String, RawConfig> configMap) {
        // The capacity argument only sizes the table. 5 rounds up to 8 buckets, and the default
        // load factor of 0.75 gives a threshold of 6, so the five keys fit without a resize.
        Map<String, Object> subConfigs = new HashMap<>(5);
        // Each of the five lists in this entry has four elements. Keep their lengths equal when
        // editing so the lists stay aligned by position.
        List<String> seatTypeList = new ArrayList<String>();
        seatTypeList.add("tab");
        seatTypeList.add("tab");
        seatTypeList.add("tab");
        seatTypeList.add("tab");
        subConfigs.put("seatType", seatTypeList);

        List<Boolean> editableList = new ArrayList<Boolean>();
        editableList.add(true);
        editableList.add(true);
        editableList.add(true);
        editableList.add(true);
        subConfigs.put("editable", editableList);

        List<Boolean> seatTypeFixedList = new ArrayList<Boolean>();
        seatTypeFixedList.add(true);
        seatTypeFixedList.add(true);
        seatTypeFixedList.add(true);
        seatTypeFixedList.add(true);
        subConfigs.put("seatTypeFixed", seatTypeFixedList);

        List<String> appIdList = new ArrayList<String>();
        appIdList.add("work_work");
        appIdList.add("work_work");
        appIdList.add("work_work");
        appIdList.add("work_work");
        subConfigs.put("appId", appIdList);

        // The values are boxed Integers, so readers of "order" get Integer rather than String.
        List<Integer> orderList = new ArrayList<Integer>();
        orderList.add(3);
        orderList.add(3);
        orderList.add(3);
        orderList.add(3);
        subConfigs.put("order", orderList);

        // The map key and the first ConfigEntry argument are the same string. Keep them in step
        // when renaming.
        configMap.put(
                "home_tabApp_work_work",
                new ConfigEntry("home_tabApp_work_work", "home_work_tabApp", subConfigs)
        );
    }

    /**
     * This entry holds two shapes of value: "im_chat_title_menu_personal_slot" maps to a single
     * String, and "im_chat_title_menu_slot" maps to a List.
     */
    public static void registerImChatTitleMenuConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(2);
        subConfigs.put("im_chat_title_menu_personal_slot", "$__uuid269");
        // ArrayList keeps insertion order, so the six slot references are read back in the order
        // they are added here.
        List<String> slotList = new ArrayList<>();
        slotList.add("$__uuid263");
        slotList.add("$__uuid264");
        slotList.add("$__uuid265");
        slotList.add("$__uuid266");
        slotList.add("$__uuid267");
        slotList.add("$__uuid268");
        subConfigs.put("im_chat_title_menu_slot", slotList);
        configMap.put(
                "im_chat_title_menu_container",
                new ConfigEntry("im_chat_title_menu_container", "im_chat_title_menu_container", subConfigs)
        );
    }

    /**
     * Uses the same four-element list layout as the work tab entry. Here "openType" takes the
     * place of "editable" and "seatTypeFixed", and the capacity of 4 matches the four keys.
     */
    public static void registerMailTabAppConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(4);
        List<String> seatTypeList = new ArrayList<>();
        seatTypeList.add("more");
        seatTypeList.add("more");
        seatTypeList.add("more");
        seatTypeList.add("more");
        subConfigs.put("seatType", seatTypeList);

        List<String> appIdList = new ArrayList<>();
        appIdList.add("mail_mail");
        appIdList.add("mail_mail");
        appIdList.add("mail_mail");
        appIdList.add("mail_mail");
        subConfigs.put("appId", appIdList);

        List<Integer> orderList = new ArrayList<>();
        orderList.add(8);
        orderList.add(8);
        orderList.add(8);
        orderList.add(8);
        subConfigs.put("order", orderList);

        List<String> openTypeList = new ArrayList<>();
        openTypeList.add("outer");
        openTypeList.add("outer");
        openTypeList.add("outer");
        openTypeList.add("outer");
        subConfigs.put("openType", openTypeList);

        configMap.put(
                "home_tabApp_mail_mail",
                new ConfigEntry("home_tabApp_mail_mail", "home_mail_tabApp", subConfigs)
        );
    }

    /**
     * Stores a plain Boolean under "visible". registerTeleConfWaitingPageConfig refers to this
     * entry's key, with a leading "$", as "$conf_voipWaiting_showDingDetail".
     */
    public static void registerVoipWaitingDetailConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("visible", true);
        configMap.put(
                "conf_voipWaiting_showDingDetail",
                new ConfigEntry("conf_voipWaiting_showDingDetail", "", subConfigs)
        );
    }

    public static void registerTeleSharePanelConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        List<String> shareItemList = new ArrayList<>();
        shareItemList.add("$and_tele_share_item_dingding_card");
        shareItemList.add("$and_tele_share_item_weixin");
        shareItemList.add("$and_tele_share_item_qq");
        shareItemList.add("$and_tele_share_item_copy");
        shareItemList.add("$and_tele_share_item_sms");
        subConfigs.put("shareItems", shareItemList);
        configMap.put(
                "and_tele_share_panel",
                new ConfigEntry("and_tele_share_panel", "and_tele_share_panel", subConfigs)
        );
    }

    /**
     * Every value in this entry is built from a value and a ConditionCode. Each ConditionCode
     * catches Throwable, so any failure in the commander call yields false and never propagates
     * out of the evaluation. This includes an Error or a RuntimeException.
     */
    public static void registerImChatConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(8);
        // Seven checks in this method call "matchChatType" with "videoConf". Only
        // show_add_app_tips and show_floating_button use other arguments.
        subConfigs.put("enable_title_click", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                // A new String[] is created on every evaluation, so the commander cannot alter an
                // array shared across calls.
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    // Falling back to false here means a failing check behaves the same as a check
                    // that does not match.
                    return false;
                }
            }
        }));
        subConfigs.put("show_quick_view", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        subConfigs.put("show_face_entry", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // show_add_app_tips holds a List of two conditional entries, not a single one. The first
        // entry matches "videoConf" and the second matches "education", in that order.
        List<ConditionConfigEntry> showAddAppTipsList = new ArrayList<>();
        showAddAppTipsList.add(new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        showAddAppTipsList.add(new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // The capacity of 8 is below what eight keys need without growth. With a threshold of 6,
        // the table grows once while filling, and lookups are unaffected.
        subConfigs.put("show_add_app_tips", showAddAppTipsList);
        subConfigs.put("show_title_unread_count", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // Unlike the other entries in this method, the first argument here is a string reference
        // rather than false. Its check calls "isShowFloatingBtn" with "im_chat" instead of
        // "matchChatType".
        subConfigs.put("show_floating_button", new ConditionConfigEntry("$__uuid225", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("isShowFloatingBtn", new String[]{"im_chat"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        subConfigs.put("show_voice_record", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        subConfigs.put("show_full_screen_edit", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        configMap.put(
                "im_chat_config",
                new ConfigEntry("im_chat_config", "im_chat_config", subConfigs)
        );
    }

    /**
     * Same shape as registerVoipWaitingDetailConfig. registerTeleConfWaitingPageConfig refers to
     * this key as "$conf_voipWaiting_leave_msg".
     */
    public static void registerVoipWaitingLeaveMsgConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("visible", true);
        configMap.put(
                "conf_voipWaiting_leave_msg",
                new ConfigEntry("conf_voipWaiting_leave_msg", "", subConfigs)
        );
    }

    public static void registerVideoPreJoinPageConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(3);
        // The check passes an empty String[] rather than null, so the commander always receives a
        // non-null argument array.
        subConfigs.put("topRightIcon", new ConditionConfigEntry("$__uuid1354", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("showTopMoreIcon", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // These two values are plain Strings with no condition. Only "topRightIcon" depends on a
        // check.
        subConfigs.put("virtualBackgroundIcon", "$__uuid1355");
        subConfigs.put("faceBeautyIcon", "$__uuid1356");
        configMap.put(
                "tele_conf_video_pre_join_page",
                new ConfigEntry("tele_conf_video_pre_join_page", "tele_conf_video_pre_join_page", subConfigs)
        );
    }

    /**
     * "one_box_request_handler_plugin" maps to a List of three references kept in insertion order,
     * while "float_window_filter_plugin_slot" maps to a single String.
     */
    public static void registerOneBoxPluginConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(2);
        List<String> oneBoxRequestHandlerPluginList = new ArrayList<>();
        oneBoxRequestHandlerPluginList.add("$__uuid509");
        oneBoxRequestHandlerPluginList.add("$__uuid510");
        oneBoxRequestHandlerPluginList.add("$__uuid511");
        subConfigs.put("one_box_request_handler_plugin", oneBoxRequestHandlerPluginList);
        subConfigs.put("float_window_filter_plugin_slot", "$__uuid508");
        configMap.put(
                "one_box_plugin_container",
                new ConfigEntry("one_box_plugin_container", "one_box_plugin_container", subConfigs)
        );
    }

    public static void registerImShareDelegateConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("im_share_delegate_slot", "$__uuid1348");
        configMap.put(
                "im_share_delegate_container",
                new ConfigEntry("im_share_delegate_container", "im_share_delegate_container", subConfigs)
        );
    }

    public static void registerOpenApiManagerConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(2);
        subConfigs.put("openapi_get_api_registers", "$__uuid7");
        subConfigs.put("openapi_get_openapi_bridges", "$__uuid49");
        configMap.put(
                "openapi_manager",
                new ConfigEntry("openapi_manager", "openapi_manager", subConfigs)
        );
    }

    /**
     * "voipOperationDingLayout" and "showDingDetail" hold, with a leading "$", the keys written by
     * registerVoipWaitingLeaveMsgConfig and registerVoipWaitingDetailConfig. Renaming either key
     * means updating the string here as well.
     */
    public static void registerTeleConfWaitingPageConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(3);
        subConfigs.put("voipOperationDingLayout", "$conf_voipWaiting_leave_msg");
        subConfigs.put("showDingDetail", "$conf_voipWaiting_showDingDetail");
        subConfigs.put("voipRemindLater", "$conf_voipWaiting_remind");
        configMap.put(
                "tele_confWaiting_page",
                new ConfigEntry("tele_confWaiting_page", "tele_confWaiting_page", subConfigs)
        );
    }

    /**
     * The three conversation-setting methods share the second ConfigEntry argument
     * "im_conversationSetting_menu_list_v2_plugin" but use distinct map keys, so all three coexist
     * in configMap. Reusing one key would make the later put replace the earlier entry.
     */
    public static void registerConversationSettingMenuWithGroupName(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(2);
        subConfigs.put("groupName", "group_info");
        // ArrayList keeps these three menu references in the order added.
        List<String> menuListMenuList = new ArrayList<>();
        menuListMenuList.add("$__uuid942");
        menuListMenuList.add("$__uuid943");
        menuListMenuList.add("$__uuid944");
        subConfigs.put("menuList", menuListMenuList);
        configMap.put(
                "__uuid376",
                new ConfigEntry("__uuid376", "im_conversationSetting_menu_list_v2_plugin", subConfigs)
        );
    }

    public static void registerImMessageUploaderConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("im_message_uploader_create_plugins", "$__uuid1180");
        configMap.put(
                "im_message_uploader_create_container",
                new ConfigEntry("im_message_uploader_create_container", "im_message_uploader_create_container", subConfigs)
        );
    }

    public static void registerSessionItemClickInterceptConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("session_item_click_nav_interceptors_slot", "$__uuid502");
        configMap.put(
                "session_item_click_intercept_container",
                new ConfigEntry("session_item_click_intercept_container", "session_item_click_intercept_container", subConfigs)
        );
    }

    /**
     * Here "menuList" is a single String. The other two conversation-setting entries store a List
     * under the same name, so readers of this key must handle both types.
     */
    public static void registerConversationSettingMenuOnly(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("menuList", "$__uuid877");
        configMap.put(
                "__uuid331",
                new ConfigEntry("__uuid331", "im_conversationSetting_menu_list_v2_plugin", subConfigs)
        );
    }

    public static void registerTeleConfHomePageConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("functionListView", "$teleConfHome_functionListView");
        configMap.put(
                "tele_confHomeFragment_page",
                new ConfigEntry("tele_confHomeFragment_page", "tele_confHomeFragment_page", subConfigs)
        );
    }

    /**
     * Uses a two-element List for "menuList" and has no "groupName", unlike
     * registerConversationSettingMenuWithGroupName.
     */
    public static void registerConversationSettingMenuWithIds(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        List<String> menuListMenuList = new ArrayList<>();
        menuListMenuList.add("$__uuid891");
        menuListMenuList.add("$__uuid892");
        subConfigs.put("menuList", menuListMenuList);
        configMap.put(
                "__uuid342",
                new ConfigEntry("__uuid342", "im_conversationSetting_menu_list_v2_plugin", subConfigs)
        );
    }

    public static void registerConfRoomContainerConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("slot_tele_conf_room_remind", "$tele_conf_room_remind_plugin");
        configMap.put(
                "container_conf_room",
                new ConfigEntry("container_conf_room", "container_conf_room", subConfigs)
        );
    }

    /**
     * The capacity of 3 matches the three keys: "lifecycle", "defaultOpenAppId" and "tabApps".
     */
    public static void registerHomeDataConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(3);
        // Holds 41 references in insertion order.
        List<String> lifecycleList = new ArrayList<>();
        lifecycleList.add("$__uuid1185");
        lifecycleList.add("$__uuid1186");
        lifecycleList.add("$__uuid1187");
        lifecycleList.add("$__uuid1188");
        lifecycleList.add("$__uuid1189");
        lifecycleList.add("$__uuid1190");
        lifecycleList.add("$__uuid1191");
        lifecycleList.add("$__uuid1192");
        lifecycleList.add("$__uuid1193");
        lifecycleList.add("$__uuid1194");
        lifecycleList.add("$__uuid1195");
        lifecycleList.add("$__uuid1196");
        lifecycleList.add("$__uuid1197");
        lifecycleList.add("$__uuid1198");
        lifecycleList.add("$__uuid1199");
        lifecycleList.add("$__uuid1200");
        lifecycleList.add("$__uuid1201");
        lifecycleList.add("$__uuid1202");
        lifecycleList.add("$__uuid1203");
        lifecycleList.add("$__uuid1204");
        lifecycleList.add("$__uuid1205");
        lifecycleList.add("$__uuid1206");
        lifecycleList.add("$__uuid1207");
        lifecycleList.add("$__uuid1208");
        lifecycleList.add("$__uuid1209");
        lifecycleList.add("$__uuid1210");
        lifecycleList.add("$__uuid1211");
        lifecycleList.add("$__uuid1212");
        lifecycleList.add("$__uuid1213");
        lifecycleList.add("$__uuid1214");
        lifecycleList.add("$__uuid1215");
        lifecycleList.add("$__uuid1216");
        lifecycleList.add("$__uuid1217");
        lifecycleList.add("$__uuid1218");
        lifecycleList.add("$__uuid1219");
        lifecycleList.add("$__uuid1220");
        lifecycleList.add("$__uuid1221");
        lifecycleList.add("$__uuid1222");
        lifecycleList.add("$__uuid1223");
        lifecycleList.add("$__uuid1224");
        lifecycleList.add("$__uuid1225");
        subConfigs.put("lifecycle", lifecycleList);
        // Stored as a String here. registerHomeGlobalDataConfig stores "defaultOpenAppId" as a
        // List, so the value type under this name depends on the entry.
        subConfigs.put("defaultOpenAppId", "im_im");
        // Holds 14 tab references in this order. "$home_tabApp_work_work" and
        // "$home_tabApp_mail_mail" match, after the "$", the keys written by
        // registerWorkTabAppConfig and registerMailTabAppConfig.
        List<String> tabAppsList = new ArrayList<>();
        tabAppsList.add("$home_tabApp_im_im");
        tabAppsList.add("$home_tabApp_tab_container_cooperate");
        tabAppsList.add("$home_tabApp_cooperate_cooperate");
        tabAppsList.add("$home_tabApp_work_work");
        tabAppsList.add("$home_tabApp_contact_contact");
        tabAppsList.add("$home_tabApp_mine_mine");
        tabAppsList.add("$home_tabApp_calendar_calendar");
        tabAppsList.add("$home_tabApp_todo_todo");
        tabAppsList.add("$home_tabApp_mail_mail");
        tabAppsList.add("$home_tabApp_discovery_discovery");
        tabAppsList.add("$home_tabApp_project_project");
        tabAppsList.add("$home_tabApp_circle_circle");
        tabAppsList.add("$home_tabApp_track_track");
        tabAppsList.add("$home_tabApp_h5_global_tag");
        subConfigs.put("tabApps", tabAppsList);
        configMap.put(
                "home_data",
                new ConfigEntry("home_data", "home_data", subConfigs)
        );
    }

    /**
     * The three reporter references are kept in insertion order by the ArrayList.
     */
    public static void registerCrashReporterConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        List<String> pluginReporterList = new ArrayList<>();
        pluginReporterList.add("$vip_crash_reporter");
        pluginReporterList.add("$realm_crash_reporter");
        pluginReporterList.add("$emas_crash_reporter");
        subConfigs.put("pluginReporter", pluginReporterList);
        configMap.put(
                "crash_reporter_container",
                new ConfigEntry("crash_reporter_container", "crash_reporter_container", subConfigs)
        );
    }

    /**
     * A capacity of 6 gives a table of 8 and a threshold of 6, so all six keys fit without a
     * resize. Four keys map to single Strings and two map to Lists.
     */
    public static void registerImChatPageContainerConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(6);
        subConfigs.put("open_chat_interceptor_slot", "$__uuid439");
        subConfigs.put("msg_item_view_click_event_interceptor_slot", "$__uuid441");
        subConfigs.put("dx_card_event_handle_interceptor_slot", "$__uuid440");
        subConfigs.put("im_chat_bubble_bg_slot", "$__uuid442");
        // Holds ten builder references in insertion order.
        List<String> imChatMessageBuilderSlotList = new ArrayList<>();
        imChatMessageBuilderSlotList.add("$__uuid445");
        imChatMessageBuilderSlotList.add("$__uuid446");
        imChatMessageBuilderSlotList.add("$__uuid447");
        imChatMessageBuilderSlotList.add("$__uuid448");
        imChatMessageBuilderSlotList.add("$__uuid449");
        imChatMessageBuilderSlotList.add("$__uuid450");
        imChatMessageBuilderSlotList.add("$__uuid451");
        imChatMessageBuilderSlotList.add("$__uuid452");
        imChatMessageBuilderSlotList.add("$__uuid453");
        imChatMessageBuilderSlotList.add("$__uuid454");
        subConfigs.put("im_chat_message_builder_slot", imChatMessageBuilderSlotList);
        List<String> pluginProviderList = new ArrayList<>();
        pluginProviderList.add("$__uuid443");
        pluginProviderList.add("$__uuid444");
        subConfigs.put("im_chat_plugin_provider_slot", pluginProviderList);
        configMap.put(
                "im_chat_page_container",
                new ConfigEntry("im_chat_page_container", "im_chat_page_container", subConfigs)
        );
    }

    public static void registerChatMenuExtensionsConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("chat_menu_action_interceptor", "$__uuid436");
        configMap.put(
                "chat_menu_extensions",
                new ConfigEntry("chat_menu_extensions", "chat_menu_extensions", subConfigs)
        );
    }

    public static void registerTeleConfRetryPageConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("retryTips", "$teleConfRetry_retryTips");
        configMap.put(
                "tele_conf_retry_page",
                new ConfigEntry("tele_conf_retry_page", "tele_conf_retry_page", subConfigs)
        );
    }

    /**
     * Has the same three keys as registerHomeDataConfig, under the map key "home_global_data", so
     * neither entry replaces the other.
     */
    public static void registerHomeGlobalDataConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(3);
        // Holds 82 references in insertion order.
        List<String> lifecycleList = new ArrayList<>();
        lifecycleList.add("$__uuid1266");
        lifecycleList.add("$__uuid1267");
        lifecycleList.add("$__uuid1268");
        lifecycleList.add("$__uuid1269");
        lifecycleList.add("$__uuid1270");
        lifecycleList.add("$__uuid1271");
        lifecycleList.add("$__uuid1272");
        lifecycleList.add("$__uuid1273");
        lifecycleList.add("$__uuid1274");
        lifecycleList.add("$__uuid1275");
        lifecycleList.add("$__uuid1276");
        lifecycleList.add("$__uuid1277");
        lifecycleList.add("$__uuid1278");
        lifecycleList.add("$__uuid1279");
        lifecycleList.add("$__uuid1280");
        lifecycleList.add("$__uuid1281");
        lifecycleList.add("$__uuid1282");
        lifecycleList.add("$__uuid1283");
        lifecycleList.add("$__uuid1284");
        lifecycleList.add("$__uuid1285");
        lifecycleList.add("$__uuid1286");
        lifecycleList.add("$__uuid1287");
        lifecycleList.add("$__uuid1288");
        lifecycleList.add("$__uuid1289");
        lifecycleList.add("$__uuid1290");
        lifecycleList.add("$__uuid1291");
        lifecycleList.add("$__uuid1292");
        lifecycleList.add("$__uuid1293");
        lifecycleList.add("$__uuid1294");
        lifecycleList.add("$__uuid1295");
        lifecycleList.add("$__uuid1296");
        lifecycleList.add("$__uuid1297");
        lifecycleList.add("$__uuid1298");
        lifecycleList.add("$__uuid1299");
        lifecycleList.add("$__uuid1300");
        lifecycleList.add("$__uuid1301");
        lifecycleList.add("$__uuid1302");
        lifecycleList.add("$__uuid1303");
        lifecycleList.add("$__uuid1304");
        lifecycleList.add("$__uuid1305");
        lifecycleList.add("$__uuid1306");
        lifecycleList.add("$__uuid1307");
        lifecycleList.add("$__uuid1308");
        lifecycleList.add("$__uuid1309");
        lifecycleList.add("$__uuid1310");
        lifecycleList.add("$__uuid1311");
        lifecycleList.add("$__uuid1312");
        lifecycleList.add("$__uuid1313");
        lifecycleList.add("$__uuid1314");
        lifecycleList.add("$__uuid1315");
        lifecycleList.add("$__uuid1316");
        lifecycleList.add("$__uuid1317");
        lifecycleList.add("$__uuid1318");
        lifecycleList.add("$__uuid1319");
        lifecycleList.add("$__uuid1320");
        lifecycleList.add("$__uuid1321");
        lifecycleList.add("$__uuid1322");
        lifecycleList.add("$__uuid1323");
        lifecycleList.add("$__uuid1324");
        lifecycleList.add("$__uuid1325");
        lifecycleList.add("$__uuid1326");
        lifecycleList.add("$__uuid1327");
        lifecycleList.add("$__uuid1328");
        lifecycleList.add("$__uuid1329");
        lifecycleList.add("$__uuid1330");
        lifecycleList.add("$__uuid1331");
        lifecycleList.add("$__uuid1332");
        lifecycleList.add("$__uuid1333");
        lifecycleList.add("$__uuid1334");
        lifecycleList.add("$__uuid1335");
        lifecycleList.add("$__uuid1336");
        lifecycleList.add("$__uuid1337");
        lifecycleList.add("$__uuid1338");
        lifecycleList.add("$__uuid1339");
        lifecycleList.add("$__uuid1340");
        lifecycleList.add("$__uuid1341");
        lifecycleList.add("$__uuid1342");
        lifecycleList.add("$__uuid1343");
        lifecycleList.add("$__uuid1344");
        lifecycleList.add("$__uuid1345");
        lifecycleList.add("$__uuid1346");
        lifecycleList.add("$__uuid1347");
        subConfigs.put("lifecycle", lifecycleList);
        // Here "defaultOpenAppId" is a two-element List, not the String used in
        // registerHomeDataConfig.
        List<String> defaultOpenAppIdList = new ArrayList<>();
        defaultOpenAppIdList.add("im_im");
        defaultOpenAppIdList.add("im_im");
        subConfigs.put("defaultOpenAppId", defaultOpenAppIdList);
        // The order here differs from home_data: calendar, meeting and discovery follow im
        // directly.
        List<String> tabAppsList = new ArrayList<>();
        tabAppsList.add("$home_tabApp_im_im");
        tabAppsList.add("$home_tabApp_calendar_calendar");
        tabAppsList.add("$home_tabApp_meeting_meeting");
        tabAppsList.add("$home_tabApp_discovery_discovery");
        tabAppsList.add("$home_tabApp_tab_container_cooperate");
        tabAppsList.add("$home_tabApp_cooperate_cooperate");
        tabAppsList.add("$home_tabApp_work_work");
        tabAppsList.add("$home_tabApp_contact_contact");
        tabAppsList.add("$home_tabApp_mine_mine");
        tabAppsList.add("$home_tabApp_todo_todo");
        tabAppsList.add("$home_tabApp_mail_mail");
        tabAppsList.add("$home_tabApp_project_project");
        tabAppsList.add("$home_tabApp_circle_circle");
        tabAppsList.add("$home_tabApp_track_track");
        tabAppsList.add("$home_tabApp_h5_global_tag");
        tabAppsList.add("$home_tabApp_im_im");
        tabAppsList.add("$home_tabApp_calendar_calendar");
        tabAppsList.add("$home_tabApp_meeting_meeting");
        tabAppsList.add("$home_tabApp_discovery_discovery");
        tabAppsList.add("$home_tabApp_tab_container_cooperate");
        tabAppsList.add("$home_tabApp_cooperate_cooperate");
        tabAppsList.add("$home_tabApp_work_work");
        tabAppsList.add("$home_tabApp_contact_contact");
        tabAppsList.add("$home_tabApp_mine_mine");
        tabAppsList.add("$home_tabApp_todo_todo");
        tabAppsList.add("$home_tabApp_mail_mail");
        tabAppsList.add("$home_tabApp_project_project");
        tabAppsList.add("$home_tabApp_circle_circle");
        tabAppsList.add("$home_tabApp_track_track");
        tabAppsList.add("$home_tabApp_h5_global_tag");
        subConfigs.put("tabApps", tabAppsList);
        configMap.put(
                "home_global_data",
                new ConfigEntry("home_global_data", "home_global_data", subConfigs)
        );
    }

    /**
     * Holds two handler references, read back in the order added.
     */
    public static void registerLightAppOverrideUrlHandlerConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        List<String> overrideUrlHandlerList = new ArrayList<>();
        overrideUrlHandlerList.add("$__uuid1182");
        overrideUrlHandlerList.add("$__uuid1183");
        subConfigs.put("overrideUrlHandler", overrideUrlHandlerList);
        configMap.put(
                "lightApp_overrideUrlHandler_service",
                new ConfigEntry("lightApp_overrideUrlHandler_service", "lightApp_overrideUrlHandler_service", subConfigs)
        );
    }

    /**
     * Holds a single String slot reference, with the container name repeated as both the key and
     * the second ConfigEntry argument.
     */
    public static void registerImNotificationTextBuilderConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("im_notification_text_builder_slot", "$__uuid500");
        configMap.put(
                "im_notification_text_builder_container",
                new ConfigEntry("im_notification_text_builder_container", "im_notification_text_builder_container", subConfigs)
        );
    }

    public static void addSessionLongClickMenuVariantA(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid665");
        ref.add("$__uuid666");
        ref.add("$__uuid667");
        ref.add("$__uuid668");
        ref.add("$__uuid669");
        ref.add("$__uuid670");
        v.put("value", ref);
        // Six methods in this class file entries under the same second argument,
        // im_session_long_click_menu_list, and each uses its own key. Only the distinct keys keep
        // these lists from overwriting one another in the map. Reusing a key would silently drop
        // the earlier list, because Map.put replaces the existing value.
        m.put("__uuid148", new ConfigEntry("__uuid148", "im_session_long_click_menu_list", v));
    }

    public static void addConversationSettingMenuV2Plugin(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        // menuList is a single string in this entry, not a list.
        v.put("menuList", "$__uuid868");
        m.put("__uuid327", new ConfigEntry("__uuid327", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addContactTagConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        // Flag-only entries like this one pass an empty second argument. Container and proxy
        // entries repeat their key there instead.
        m.put("addContact_externalContactsTag", new ConfigEntry("addContact_externalContactsTag", "", v));
    }

    public static void addTeleLogCollectHelper(Map<String, RawConfig> m) {
        // A map created with 2 has a threshold of 1 under the default load factor, so its second
        // put already triggers a resize. The count passed in only needs to be roughly right.
        Map<String, Object> v = new HashMap<>(2);
        v.put("getLgCollectingFragment", "$and_tele_log_collecting");
        v.put("getLogCollectEntrance", "$and_tele_log_collect_entrance");
        m.put("and_tele_log_collect_helper", new ConfigEntry("and_tele_log_collect_helper", "and_tele_log_collect_helper", v));
    }

    public static void addChatPhotoLikeConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add(true);
        ref.add(true);
        // This list has two elements, both true. addChatPhotoSaveConfig uses the same shape.
        v.put("visible", ref);
        m.put("im_chat_photo_like", new ConfigEntry("im_chat_photo_like", "", v));
    }

    public static void addConfCreateContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("slot_tele_conf_create_online_class_entry", "$conf_video_classroom");
        m.put("container_conf_create", new ConfigEntry("container_conf_create", "container_conf_create", v));
    }

    public static void addConversationSettingMenuPlugin2(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        // The "value" key likewise holds a single string here but a list in the long-click menu
        // entries.
        v.put("value", "$__uuid852");
        m.put("__uuid316", new ConfigEntry("__uuid316", "im_conversationSetting_menu_list_plugin", v));
    }

    public static void addSessionLongClickMenuVariantB(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid671");
        ref.add("$__uuid672");
        ref.add("$__uuid673");
        ref.add("$__uuid674");
        ref.add("$__uuid675");
        ref.add("$__uuid676");
        ref.add("$__uuid677");
        v.put("value", ref);
        m.put("__uuid149", new ConfigEntry("__uuid149", "im_session_long_click_menu_list", v));
    }

    public static void addSystemMsgContentSpanContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid512");
        ref.add("$__uuid513");
        ref.add("$__uuid514");
        ref.add("$__uuid515");
        ref.add("$__uuid516");
        ref.add("$__uuid517");
        ref.add("$__uuid518");
        v.put("system_msg_content_span_plugin_slot", ref);
        m.put("system_msg_content_span_plugin_container", new ConfigEntry("system_msg_content_span_plugin_container", "system_msg_content_span_plugin_container", v));
    }

    public static void addDiscoveryRealmConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("discovery_realm", new ConfigEntry("discovery_realm", "", v));
    }

    public static void addChatCollectPaymentConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("chat_collectPayment", new ConfigEntry("chat_collectPayment", "", v));
    }

    public static void addTeleNotificationProxy(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("getProxy", "$and_tele_notification_plugin");
        m.put("and_tele_notification_listener_proxy", new ConfigEntry("and_tele_notification_listener_proxy", "and_tele_notification_listener_proxy", v));
    }

    public static void addSessionLongClickMenuVariantC(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid656");
        ref.add("$__uuid657");
        ref.add("$__uuid658");
        ref.add("$__uuid659");
        v.put("value", ref);
        m.put("__uuid146", new ConfigEntry("__uuid146", "im_session_long_click_menu_list", v));
    }

    public static void addTeleMainInterfaceProxy(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("getProxy", "$and_tele_main_interface_impl");
        m.put("and_tele_main_interface_proxy", new ConfigEntry("and_tele_main_interface_proxy", "and_tele_main_interface_proxy", v));
    }

    public static void addFloatWindowViewHolderContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid505");
        ref.add("$__uuid506");
        ref.add("$__uuid507");
        v.put("float_window_viewholder_slot", ref);
        m.put("float_window_viewholder_container", new ConfigEntry("float_window_viewholder_container", "float_window_viewholder_container", v));
    }

    public static void addImUrlDispatchContainer(Map<String, RawConfig> m) {
        // This entry carries two slot lists: nineteen items under im_md_url_dispatch_plugin_slot
        // and five under im_url_dispatch_plugin_slot. They are stored under separate keys, so
        // changing one list leaves the other unaffected.
        Map<String, Object> v = new HashMap<>(2);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid537");
        ref.add("$__uuid538");
        ref.add("$__uuid539");
        ref.add("$__uuid540");
        ref.add("$__uuid541");
        ref.add("$__uuid542");
        ref.add("$__uuid543");
        ref.add("$__uuid544");
        ref.add("$__uuid545");
        ref.add("$__uuid546");
        ref.add("$__uuid547");
        ref.add("$__uuid548");
        ref.add("$__uuid549");
        ref.add("$__uuid550");
        ref.add("$__uuid551");
        ref.add("$__uuid552");
        ref.add("$__uuid553");
        ref.add("$__uuid554");
        ref.add("$__uuid555");
        v.put("im_md_url_dispatch_plugin_slot", ref);
        List<Object> ref1 = new ArrayList<>();
        ref1.add("$__uuid556");
        ref1.add("$__uuid557");
        ref1.add("$__uuid558");
        ref1.add("$__uuid559");
        ref1.add("$__uuid560");
        v.put("im_url_dispatch_plugin_slot", ref1);
        m.put("im_url_dispatch_plugin_container", new ConfigEntry("im_url_dispatch_plugin_container", "im_url_dispatch_plugin_container", v));
    }

    public static void addChatVoiceMessageCheckContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("common_voice_message_check_slot", "$__uuid273");
        m.put("chat_voice_message_check_container", new ConfigEntry("chat_voice_message_check_container", "chat_voice_message_check_container", v));
    }

    public static void addConversationSettingMenuWithGroup(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        v.put("groupName", "other_info");
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid973");
        ref.add("$__uuid974");
        // Under the im_conversationSetting_menu_list_v2_plugin type, menuList is a list here. In
        // other methods, for example under __uuid327 and __uuid344, it is a single string, so the
        // value's shape is not fixed for this key.
        v.put("menuList", ref);
        m.put("__uuid384", new ConfigEntry("__uuid384", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addHomeTodoTabAppConfig(Map<String, RawConfig> m) {
        // The size argument is a hint, not a limit. With the default 0.75 load factor a map
        // created with 4 gets a threshold of 3, so the fourth put below already resizes the table
        // to 8. Adding a fifth key needs no change here.
        Map<String, Object> v = new HashMap<>(4);
        // All four lists have four elements, and each list repeats a single value. An edit that
        // adds or removes a position in one list but not the others leaves the lists at unequal
        // lengths.
        List<Object> ref = new ArrayList<>();
        ref.add("more");
        ref.add("more");
        ref.add("more");
        ref.add("more");
        v.put("seatType", ref);
        List<Object> ref1 = new ArrayList<>();
        ref1.add("todo_todo");
        ref1.add("todo_todo");
        ref1.add("todo_todo");
        ref1.add("todo_todo");
        v.put("appId", ref1);
        List<Object> ref2 = new ArrayList<>();
        ref2.add(7);
        ref2.add(7);
        ref2.add(7);
        ref2.add(7);
        v.put("order", ref2);
        List<Object> ref3 = new ArrayList<>();
        ref3.add("outer");
        ref3.add("outer");
        ref3.add("outer");
        ref3.add("outer");
        v.put("openType", ref3);
        m.put("home_tabApp_todo_todo", new ConfigEntry("home_tabApp_todo_todo", "home_todo_tabApp", v));
    }

    public static void addImChatMenuContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        // The check catches Throwable and returns false. Any failure while evaluating it counts as
        // the condition not being met and never propagates out of execute.
        ref.add(new ConditionConfigEntry("$__uuid275", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // matchChatType is given a one-element array naming the chat type to compare
                    // against.
                    return commander.execute("matchChatType",new String[]{"videoConf"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid276", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // isBurnChat is called with an empty argument array rather than null, so the
                    // commander always receives an array.
                    return commander.execute("isBurnChat",new String[]{});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        // This last element is a plain string with no condition, placed after the two conditional
        // entries. The ArrayList keeps elements in the order they are added here.
        ref.add("$__uuid277");
        v.put("im_chat_menu_slot_list", ref);
        m.put("im_chat_menu_container", new ConfigEntry("im_chat_menu_container", "im_chat_menu_container", v));
    }

    public static void addTeleRunningMenuHelperProxy(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("getProxy", "$and_tele_running_menu_helper_impl");
        m.put("and_tele_running_menu_helper_proxy", new ConfigEntry("and_tele_running_menu_helper_proxy", "and_tele_running_menu_helper_proxy", v));
    }

    public static void addCustomConversationSettingMenu(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        // custom_setting is also the groupName of the entry under __uuid382. The two stay separate
        // only because their map keys differ.
        v.put("groupName", "custom_setting");
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid933");
        ref.add("$__uuid934");
        ref.add("$__uuid935");
        ref.add("$__uuid936");
        v.put("menuList", ref);
        m.put("__uuid373", new ConfigEntry("__uuid373", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addSessionLongClickMenuVariantD(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid660");
        ref.add("$__uuid661");
        ref.add("$__uuid662");
        ref.add("$__uuid663");
        ref.add("$__uuid664");
        v.put("value", ref);
        m.put("__uuid147", new ConfigEntry("__uuid147", "im_session_long_click_menu_list", v));
    }

    public static void addConversationSettingMenuPluginB(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("value", "$__uuid864");
        m.put("__uuid324", new ConfigEntry("__uuid324", "im_conversationSetting_menu_list_plugin", v));
    }

    public static void addOneKeyTurboActivity(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("one_key_cache_clean_plugins", "$__uuid1181");
        m.put("one_key_turbo_activity", new ConfigEntry("one_key_turbo_activity", "one_key_turbo_activity", v));
    }

    public static void addChatPhotoSaveConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add(true);
        ref.add(true);
        v.put("visible", ref);
        m.put("im_chat_photo_save", new ConfigEntry("im_chat_photo_save", "", v));
    }

    public static void addSafeCheckFactorContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid29");
        ref.add("$__uuid30");
        ref.add("$__uuid31");
        ref.add("$__uuid32");
        v.put("safe_check_factor_view_plugin_slot", ref);
        m.put("safe_check_factor_view_plugin_container", new ConfigEntry("safe_check_factor_view_plugin_container", "safe_check_factor_view_plugin_container", v));
    }

    public static void addCommonWatermarkContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("common_watermark_slot", "$__uuid274");
        m.put("common_watermark_container", new ConfigEntry("common_watermark_container", "common_watermark_container", v));
    }

    public static void addTeleConfUserSelector(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("chooseContactPlugin", "$__uuid1366");
        m.put("tele_conf_user_selector", new ConfigEntry("tele_conf_user_selector", "tele_conf_user_selector", v));
    }

    public static void addTinyVideoPreviewContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid309");
        ref.add("$__uuid310");
        ref.add("$__uuid311");
        ref.add("$__uuid312");
        ref.add("$__uuid313");
        v.put("tinyVideoPreview", ref);
        m.put("tiny_video_preview_container", new ConfigEntry("tiny_video_preview_container", "tiny_video_preview_container", v));
    }

    public static void addConversationSettingMenuSingle(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("menuList", "$__uuid895");
        m.put("__uuid344", new ConfigEntry("__uuid344", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addConfHomeClassroomConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("conf_home_classroom", new ConfigEntry("conf_home_classroom", "", v));
    }

    public static void addGroupAppConversationMenu(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        v.put("groupName", "group_app");
        v.put("menuList", "$__uuid901");
        m.put("__uuid366", new ConfigEntry("__uuid366", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addConversationSettingMenuPluginC(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("menuList", "$__uuid880");
        m.put("__uuid334", new ConfigEntry("__uuid334", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addWorkSquareConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("work_square", new ConfigEntry("work_square", "", v));
    }

    public static void addAddContactTitleConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("addContact_addTitle", new ConfigEntry("addContact_addTitle", "", v));
    }

    public static void addAccountSafeHeaderGroup(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("value", "$__uuid33");
        m.put("__uuid22", new ConfigEntry("__uuid22", "account_safe_header_plugin_group", v));
    }

    public static void addSessionLongClickMenuVariantE(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid618");
        ref.add("$__uuid619");
        ref.add("$__uuid620");
        ref.add("$__uuid621");
        ref.add("$__uuid622");
        ref.add("$__uuid623");
        ref.add("$__uuid624");
        ref.add("$__uuid625");
        ref.add("$__uuid626");
        ref.add("$__uuid627");
        v.put("value", ref);
        m.put("__uuid140", new ConfigEntry("__uuid140", "im_session_long_click_menu_list", v));
    }

    public static void addUserProfileConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(4);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid1167");
        ref.add("$__uuid1168");
        ref.add("$__uuid1169");
        v.put("nameCardBottomMenuListV2", ref);
        List<Object> ref1 = new ArrayList<>();
        ref1.add("$__uuid1165");
        ref1.add("$__uuid1166");
        v.put("nameCardBottomMenuList", ref1);
        List<Object> ref2 = new ArrayList<>();
        ref2.add("$__uuid1170");
        ref2.add("$__uuid1171");
        ref2.add("$__uuid1172");
        v.put("headerMenuList", ref2);
        List<Object> ref3 = new ArrayList<>();
        ref3.add("$__uuid1173");
        ref3.add("$__uuid1174");
        ref3.add("$__uuid1175");
        ref3.add("$__uuid1176");
        ref3.add("$__uuid1177");
        v.put("bottomFunctionEntryList", ref3);
        m.put("user_profile", new ConfigEntry("user_profile", "user_profile", v));
    }

    public static void addCustomSettingConversationMenu(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        v.put("groupName", "custom_setting");
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid962");
        ref.add("$__uuid963");
        ref.add("$__uuid964");
        ref.add("$__uuid965");
        ref.add("$__uuid966");
        ref.add("$__uuid967");
        ref.add("$__uuid968");
        ref.add("$__uuid969");
        ref.add("$__uuid970");
        v.put("menuList", ref);
        m.put("__uuid382", new ConfigEntry("__uuid382", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addSessionLongClickMenuVariantF(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid628");
        ref.add("$__uuid629");
        ref.add("$__uuid630");
        ref.add("$__uuid631");
        ref.add("$__uuid632");
        ref.add("$__uuid633");
        ref.add("$__uuid634");
        ref.add("$__uuid635");
        ref.add("$__uuid636");
        ref.add("$__uuid637");
        ref.add("$__uuid638");
        v.put("value", ref);
        m.put("__uuid141", new ConfigEntry("__uuid141", "im_session_long_click_menu_list", v));
    }

    public static void addConversationSettingMenuFour(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid869");
        ref.add("$__uuid870");
        ref.add("$__uuid871");
        ref.add("$__uuid872");
        v.put("menuList", ref);
        m.put("__uuid328", new ConfigEntry("__uuid328", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addMarkdownReplyInfoContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("markdown_reply_info_generator_slot", "$__uuid501");
        m.put("markdown_reply_info_generator_container", new ConfigEntry("markdown_reply_info_generator_container", "markdown_reply_info_generator_container", v));
    }

    public static void addImChatSubtitleContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        List<Object> ref = new ArrayList<>();
        // There are five conditional entries, each testing one chat type through matchChatType
        // with a single-element argument array. As in the chat menu container, an error thrown
        // inside a check yields false instead of escaping.
        ref.add(new ConditionConfigEntry("$__uuid257", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"client"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid258", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"cooperative"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid259", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"education"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid260", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"meeting"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid261", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"recruitment"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        // The trailing plain string follows all conditional entries and carries no condition of
        // its own.
        ref.add("$__uuid262");
        v.put("subTitleSlot", ref);
        m.put("im_chat_subtitle_container", new ConfigEntry("im_chat_subtitle_container", "im_chat_subtitle_container", v));
    }

    public static void addSingleConversationMenuFuncPlugin(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid1027");
        ref.add("$__uuid1028");
        ref.add("$__uuid1029");
        ref.add("$__uuid1030");
        ref.add("$__uuid1031");
        ref.add("$__uuid1032");
        v.put("value", ref);
        m.put("__uuid851", new ConfigEntry("__uuid851", "im_single_conversationSetting_menu_func_plugin", v));
    }

    /**
     * Map.put replaces any earlier value under the same key, so if this runs twice, or another
     * method uses "home_tabApp_meeting_meeting", only the last entry stays. configEntities is
     * touched only at the final statement, so a null map throws NullPointerException there and
     * nothing is inserted.
     */
    public static void addHomeMeetingTabApp(Map<String, RawConfig> configEntities) {
        // The capacity argument is only a sizing hint, not a limit. HashMap keeps 4 as the table
        // size, and at load factor 0.75 the threshold is 3, so the fourth key grows the table to
        // 8. A HashMap also gives no fixed key order when iterated; only the lists inside keep
        // their order.
        Map<String, Object> content = new HashMap<>(4);
        // All four lists in this entry hold exactly two elements, and the two are identical.
        // Editing one position in one list without the same edit in seatTypeFixed, appId and order
        // leaves the lists with different lengths or contents.
        List<Object> seatType = new ArrayList<>();
        seatType.add("tab");
        seatType.add("tab");
        content.put("seatType", seatType);
        List<Object> seatTypeFixed = new ArrayList<>();
        // The false literal is autoboxed to Boolean, so this list holds Boolean objects.
        seatTypeFixed.add(false);
        seatTypeFixed.add(false);
        content.put("seatTypeFixed", seatTypeFixed);
        List<Object> appId = new ArrayList<>();
        appId.add("meeting_meeting");
        appId.add("meeting_meeting");
        content.put("appId", appId);
        List<Object> order = new ArrayList<>();
        // The 3 literal is autoboxed to Integer, so "order" holds Integer objects. Casting an
        // element to Long or String throws ClassCastException.
        order.add(3);
        order.add(3);
        content.put("order", order);
        configEntities.put("home_tabApp_meeting_meeting", new ConfigEntry("home_tabApp_meeting_meeting", "home_meeting_tabApp", content));
    }

    /**
     * ArrayList keeps insertion order, so the three references are stored in the order written.
     * The leading "$" is just part of each String, and nothing in this class looks these strings
     * up.
     */
    public static void addAccountSafeInfoGroup(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid34");
        value.add("$__uuid35");
        value.add("$__uuid36");
        content.put("value", value);
        configEntities.put("__uuid23", new ConfigEntry("__uuid23", "account_safe_account_info_group", content));
    }

    /**
     * The type "im_conversationSetting_menu_list_plugin" is also used by the __uuid319 entry,
     * where "value" is a single String rather than a List. Code reading "value" for this type
     * meets both shapes.
     */
    public static void addConversationSettingMenuFive(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid853");
        value.add("$__uuid854");
        value.add("$__uuid855");
        value.add("$__uuid856");
        value.add("$__uuid857");
        content.put("value", value);
        configEntities.put("__uuid317", new ConfigEntry("__uuid317", "im_conversationSetting_menu_list_plugin", content));
    }

    /**
     * Four entries share the type "im_session_long_click_menu_list", under keys __uuid142 to
     * __uuid145. Their map keys differ, so all four stay in the map. This one has five items and
     * the other three have four each.
     */
    public static void addSessionLongClickMenuFive(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid647");
        value.add("$__uuid648");
        value.add("$__uuid649");
        value.add("$__uuid650");
        value.add("$__uuid651");
        content.put("value", value);
        configEntities.put("__uuid144", new ConfigEntry("__uuid144", "im_session_long_click_menu_list", content));
    }

    /**
     * "value" is a bare String here, not a one-element List.
     */
    public static void addConversationSettingMenuSingle2(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("value", "$__uuid859");
        configEntities.put("__uuid319", new ConfigEntry("__uuid319", "im_conversationSetting_menu_list_plugin", content));
    }

    /**
     * App targets and system targets are kept in two separate lists. Each list keeps the order
     * written.
     */
    public static void addTeleSharePanel(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        List<Object> appShareItems = new ArrayList<>();
        appShareItems.add("$and_lite_tele_share_item_dingding_card");
        appShareItems.add("$and_lite_tele_share_item_weixin");
        appShareItems.add("$and_lite_tele_share_item_whatsapp");
        appShareItems.add("$and_lite_tele_share_item_messenger");
        appShareItems.add("$and_lite_tele_share_item_line");
        content.put("appShareItems", appShareItems);
        List<Object> systemShareItems = new ArrayList<>();
        systemShareItems.add("$and_lite_tele_share_item_copy");
        systemShareItems.add("$and_lite_tele_share_item_sms");
        content.put("systemShareItems", systemShareItems);
        configEntities.put("and_lite_tele_share_panel", new ConfigEntry("and_lite_tele_share_panel", "and_lite_tele_share_panel", content));
    }

    public static void addChatMessageProcessorManager(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> messageProcessors = new ArrayList<>();
        messageProcessors.add("$__uuid459");
        messageProcessors.add("$__uuid460");
        messageProcessors.add("$__uuid461");
        messageProcessors.add("$__uuid462");
        messageProcessors.add("$__uuid463");
        messageProcessors.add("$__uuid464");
        messageProcessors.add("$__uuid465");
        messageProcessors.add("$__uuid466");
        messageProcessors.add("$__uuid467");
        messageProcessors.add("$__uuid468");
        messageProcessors.add("$__uuid469");
        messageProcessors.add("$__uuid470");
        messageProcessors.add("$__uuid471");
        content.put("messageProcessors", messageProcessors);
        configEntities.put("chat_messageProcessor_manager", new ConfigEntry("chat_messageProcessor_manager", "chat_messageProcessor_manager", content));
    }

    /**
     * Each of the eight lists holds four identical elements. A change to one position has to be
     * repeated at that position in the other seven to keep them the same length and content.
     */
    public static void addHomeCooperateTabApp(Map<String, RawConfig> configEntities) {
        // Eight keys go into a table sized 8 with threshold 6, so the seventh put grows it to 16.
        Map<String, Object> content = new HashMap<>(8);
        List<Object> openUrl = new ArrayList<>();
        // The %2F escapes keep the slashes inside the page parameter value instead of letting them
        // split the URL path.
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000002726222&page=pages%2Fhome%2Fhome?");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000002726222&page=pages%2Fhome%2Fhome?");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000002726222&page=pages%2Fhome%2Fhome?");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000002726222&page=pages%2Fhome%2Fhome?");
        content.put("openUrl", openUrl);
        List<Object> seatType = new ArrayList<>();
        seatType.add("subTab");
        seatType.add("subTab");
        seatType.add("subTab");
        seatType.add("subTab");
        content.put("seatType", seatType);
        List<Object> iconText = new ArrayList<>();
        iconText.add("$dt_home_tab_cooperation");
        iconText.add("$dt_home_tab_cooperation");
        iconText.add("$dt_home_tab_cooperation");
        iconText.add("$dt_home_tab_cooperation");
        content.put("iconText", iconText);
        List<Object> iconFont = new ArrayList<>();
        iconFont.add("icon_XDS_cooperation_line");
        iconFont.add("icon_XDS_cooperation_line");
        iconFont.add("icon_XDS_cooperation_line");
        iconFont.add("icon_XDS_cooperation_line");
        content.put("iconFont", iconFont);
        List<Object> appType = new ArrayList<>();
        appType.add("cooperate");
        appType.add("cooperate");
        appType.add("cooperate");
        appType.add("cooperate");
        content.put("appType", appType);
        List<Object> appId = new ArrayList<>();
        appId.add("cooperate_cooperate");
        appId.add("cooperate_cooperate");
        appId.add("cooperate_cooperate");
        appId.add("cooperate_cooperate");
        content.put("appId", appId);
        List<Object> activeIconFont = new ArrayList<>();
        // This list differs from iconFont, unlike the project entry, where both hold the same
        // value.
        activeIconFont.add("icon_DTXX_cooperation_filled");
        activeIconFont.add("icon_DTXX_cooperation_filled");
        activeIconFont.add("icon_DTXX_cooperation_filled");
        activeIconFont.add("icon_DTXX_cooperation_filled");
        content.put("activeIconFont", activeIconFont);
        List<Object> order = new ArrayList<>();
        order.add(38);
        order.add(38);
        order.add(38);
        order.add(38);
        content.put("order", order);
        configEntities.put("home_tabApp_cooperate_cooperate", new ConfigEntry("home_tabApp_cooperate_cooperate", "home_cooperate_tabApp", content));
    }

    /**
     * "menuList" is a single String here, but a List in the __uuid343 entry that shares this type.
     */
    public static void addConversationSettingMenuV2Single(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("menuList", "$__uuid878");
        configEntities.put("__uuid332", new ConfigEntry("__uuid332", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    /**
     * Same type as __uuid332, but here "menuList" is a two-element List.
     */
    public static void addConversationSettingMenuV2Pair(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid893");
        menuList.add("$__uuid894");
        content.put("menuList", menuList);
        configEntities.put("__uuid343", new ConfigEntry("__uuid343", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    public static void addSessionLongClickMenuFour(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid652");
        value.add("$__uuid653");
        value.add("$__uuid654");
        value.add("$__uuid655");
        content.put("value", value);
        configEntities.put("__uuid145", new ConfigEntry("__uuid145", "im_session_long_click_menu_list", content));
    }

    public static void addChatSystemMessageActionHandlers(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> chat_system_message_action_handlers_slot = new ArrayList<>();
        chat_system_message_action_handlers_slot.add("$__uuid472");
        chat_system_message_action_handlers_slot.add("$__uuid473");
        chat_system_message_action_handlers_slot.add("$__uuid474");
        content.put("chat_system_message_action_handlers_slot", chat_system_message_action_handlers_slot);
        configEntities.put("chat_system_message_action_handlers_container", new ConfigEntry("chat_system_message_action_handlers_container", "chat_system_message_action_handlers_container", content));
    }

    public static void addImMessageLifeCycleEvents(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        List<Object> im_message_life_cycle_event_slot = new ArrayList<>();
        im_message_life_cycle_event_slot.add("$__uuid419");
        im_message_life_cycle_event_slot.add("$__uuid420");
        content.put("im_message_life_cycle_event_slot", im_message_life_cycle_event_slot);
        List<Object> im_message_life_cycle_event_slot_v2 = new ArrayList<>();
        im_message_life_cycle_event_slot_v2.add("$__uuid421");
        im_message_life_cycle_event_slot_v2.add("$__uuid422");
        im_message_life_cycle_event_slot_v2.add("$__uuid423");
        content.put("im_message_life_cycle_event_slot_v2", im_message_life_cycle_event_slot_v2);
        configEntities.put("im_message_life_cycle_event_container", new ConfigEntry("im_message_life_cycle_event_container", "im_message_life_cycle_event_container", content));
    }

    /**
     * Each slot holds one String rather than a List, unlike the list-valued slots in the other
     * container entries.
     */
    public static void addWalletFpConfigContainer(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("wallet_is_wallet_enable_fp_config_slot", "$__uuid93");
        content.put("wallet_is_entrance_show_enable_fp_config_slot", "$__uuid94");
        configEntities.put("wallet_fp_config_container", new ConfigEntry("wallet_fp_config_container", "wallet_fp_config_container", content));
    }

    /**
     * "groupName" is a plain String with no "$" prefix. "menuList" keeps its five references in
     * the order written.
     */
    public static void addGroupInfoMenuListV2(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("groupName", "group_info");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid896");
        menuList.add("$__uuid897");
        menuList.add("$__uuid898");
        menuList.add("$__uuid899");
        menuList.add("$__uuid900");
        content.put("menuList", menuList);
        configEntities.put("__uuid365", new ConfigEntry("__uuid365", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    public static void addAccountSafeLoginTypeGroup(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid37");
        value.add("$__uuid38");
        content.put("value", value);
        configEntities.put("__uuid24", new ConfigEntry("__uuid24", "account_safe_login_type_group", content));
    }

    public static void addSessionLongClickMenuFourAlt(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid639");
        value.add("$__uuid640");
        value.add("$__uuid641");
        value.add("$__uuid642");
        content.put("value", value);
        configEntities.put("__uuid142", new ConfigEntry("__uuid142", "im_session_long_click_menu_list", content));
    }

    public static void addCreateNewGroupPluginList(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("value", "$__uuid1026");
        configEntities.put("__uuid579", new ConfigEntry("__uuid579", "im_create_new_group_plugin_list", content));
    }

    /**
     * Each of the nine lists holds four identical elements, and all nine must change together to
     * stay the same length and content.
     */
    public static void addHomeEappTabAppProject(Map<String, RawConfig> configEntities) {
        // HashMap rounds 9 up to a 16-slot table, giving a threshold of 12, so the nine keys fit
        // without the table growing.
        Map<String, Object> content = new HashMap<>(9);
        List<Object> openUrl = new ArrayList<>();
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2019082066349016&ddMode=push&page=pages%2Fproject-application-home%2Fproject-application-home");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2019082066349016&ddMode=push&page=pages%2Fproject-application-home%2Fproject-application-home");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2019082066349016&ddMode=push&page=pages%2Fproject-application-home%2Fproject-application-home");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2019082066349016&ddMode=push&page=pages%2Fproject-application-home%2Fproject-application-home");
        content.put("openUrl", openUrl);
        List<Object> seatType = new ArrayList<>();
        seatType.add("more");
        seatType.add("more");
        seatType.add("more");
        seatType.add("more");
        content.put("seatType", seatType);
        List<Object> iconText = new ArrayList<>();
        iconText.add("$dt_home_app_project");
        iconText.add("$dt_home_app_project");
        iconText.add("$dt_home_app_project");
        iconText.add("$dt_home_app_project");
        content.put("iconText", iconText);
        List<Object> iconFont = new ArrayList<>();
        iconFont.add("icon_XDS_NewProject");
        iconFont.add("icon_XDS_NewProject");
        iconFont.add("icon_XDS_NewProject");
        iconFont.add("icon_XDS_NewProject");
        content.put("iconFont", iconFont);
        List<Object> editable = new ArrayList<>();
        // The true literal is autoboxed to Boolean.
        editable.add(true);
        editable.add(true);
        editable.add(true);
        editable.add(true);
        content.put("editable", editable);
        List<Object> appId = new ArrayList<>();
        appId.add("project_project");
        appId.add("project_project");
        appId.add("project_project");
        appId.add("project_project");
        content.put("appId", appId);
        List<Object> activeIconFont = new ArrayList<>();
        // This holds the same value as iconFont.
        activeIconFont.add("icon_XDS_NewProject");
        activeIconFont.add("icon_XDS_NewProject");
        activeIconFont.add("icon_XDS_NewProject");
        activeIconFont.add("icon_XDS_NewProject");
        content.put("activeIconFont", activeIconFont);
        List<Object> order = new ArrayList<>();
        order.add(10);
        order.add(10);
        order.add(10);
        order.add(10);
        content.put("order", order);
        List<Object> openType = new ArrayList<>();
        openType.add("outer");
        openType.add("outer");
        openType.add("outer");
        openType.add("outer");
        content.put("openType", openType);
        configEntities.put("home_tabApp_project_project", new ConfigEntry("home_tabApp_project_project", "home_eapp_tabApp", content));
    }

    public static void addSessionLongClickMenuFourOther(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid643");
        value.add("$__uuid644");
        value.add("$__uuid645");
        value.add("$__uuid646");
        content.put("value", value);
        configEntities.put("__uuid143", new ConfigEntry("__uuid143", "im_session_long_click_menu_list", content));
    }

    /**
     * The 36 references are stored in the order written, from __uuid1063 to __uuid1098. Inserting
     * one in the middle shifts the index of every later one.
     */
    public static void addSpaceBottomMenusSlot(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> menus = new ArrayList<>();
        menus.add("$__uuid1063");
        menus.add("$__uuid1064");
        menus.add("$__uuid1065");
        menus.add("$__uuid1066");
        menus.add("$__uuid1067");
        menus.add("$__uuid1068");
        menus.add("$__uuid1069");
        menus.add("$__uuid1070");
        menus.add("$__uuid1071");
        menus.add("$__uuid1072");
        menus.add("$__uuid1073");
        menus.add("$__uuid1074");
        menus.add("$__uuid1075");
        menus.add("$__uuid1076");
        menus.add("$__uuid1077");
        menus.add("$__uuid1078");
        menus.add("$__uuid1079");
        menus.add("$__uuid1080");
        menus.add("$__uuid1081");
        menus.add("$__uuid1082");
        menus.add("$__uuid1083");
        menus.add("$__uuid1084");
        menus.add("$__uuid1085");
        menus.add("$__uuid1086");
        menus.add("$__uuid1087");
        menus.add("$__uuid1088");
        menus.add("$__uuid1089");
        menus.add("$__uuid1090");
        menus.add("$__uuid1091");
        menus.add("$__uuid1092");
        menus.add("$__uuid1093");
        menus.add("$__uuid1094");
        menus.add("$__uuid1095");
        menus.add("$__uuid1096");
        menus.add("$__uuid1097");
        menus.add("$__uuid1098");
        content.put("menus", menus);
        configEntities.put("space_bottomMenus_slot", new ConfigEntry("space_bottomMenus_slot", "space_bottomMenus_slot", content));
    }

    /**
     * A capacity of 3 rounds up to a 4-slot table with threshold 3, so these three keys fit
     * without growing. "menus_old" and "menus" hold 20 references each, all distinct.
     * "global_app_menus" holds 7.
     */
    public static void addImChatPhotoBrowserLowFrequency(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(3);
        List<Object> menus_old = new ArrayList<>();
        menus_old.add("$__uuid1118");
        menus_old.add("$__uuid1119");
        menus_old.add("$__uuid1120");
        menus_old.add("$__uuid1121");
        menus_old.add("$__uuid1122");
        menus_old.add("$__uuid1123");
        menus_old.add("$__uuid1124");
        menus_old.add("$__uuid1125");
        menus_old.add("$__uuid1126");
        menus_old.add("$__uuid1127");
        menus_old.add("$__uuid1128");
        menus_old.add("$__uuid1129");
        menus_old.add("$__uuid1130");
        menus_old.add("$__uuid1131");
        menus_old.add("$__uuid1132");
        menus_old.add("$__uuid1133");
        menus_old.add("$__uuid1134");
        menus_old.add("$__uuid1135");
        menus_old.add("$__uuid1136");
        menus_old.add("$__uuid1137");
        content.put("menus_old", menus_old);
        List<Object> menus = new ArrayList<>();
        menus.add("$__uuid1138");
        menus.add("$__uuid1139");
        menus.add("$__uuid1140");
        menus.add("$__uuid1141");
        menus.add("$__uuid1142");
        menus.add("$__uuid1143");
        menus.add("$__uuid1144");
        menus.add("$__uuid1145");
        menus.add("$__uuid1146");
        menus.add("$__uuid1147");
        menus.add("$__uuid1148");
        menus.add("$__uuid1149");
        menus.add("$__uuid1150");
        menus.add("$__uuid1151");
        menus.add("$__uuid1152");
        menus.add("$__uuid1153");
        menus.add("$__uuid1154");
        menus.add("$__uuid1155");
        menus.add("$__uuid1156");
        menus.add("$__uuid1157");
        content.put("menus", menus);
        List<Object> global_app_menus = new ArrayList<>();
        global_app_menus.add("$__uuid1158");
        global_app_menus.add("$__uuid1159");
        global_app_menus.add("$__uuid1160");
        global_app_menus.add("$__uuid1161");
        global_app_menus.add("$__uuid1162");
        global_app_menus.add("$__uuid1163");
        global_app_menus.add("$__uuid1164");
        content.put("global_app_menus", global_app_menus);
        configEntities.put("im_chat_photo_browser_low_frequency", new ConfigEntry("im_chat_photo_browser_low_frequency", "im_chat_photo_browser_low_frequency", content));
    }

    /**
     * Three entries carry groupName "group_manager" with this same type, under keys __uuid374,
     * __uuid378 and __uuid383. Their map keys differ, so all three coexist, and only their
     * menuList references differ.
     */
    public static void addGroupManagerMenuListV2(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("groupName", "group_manager");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid937");
        menuList.add("$__uuid938");
        content.put("menuList", menuList);
        configEntities.put("__uuid374", new ConfigEntry("__uuid374", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    /**
     * "getProxy" maps to a String value. It is stored as data, not as a method.
     */
    public static void addCommonNavigationProxy(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("getProxy", "$and_tele_common_navigation");
        configEntities.put("and_tele_common_navigation_proxy", new ConfigEntry("and_tele_common_navigation_proxy", "and_tele_common_navigation_proxy", content));
    }

    /**
     * The type argument is the empty string here, as in the conf_home_flashminutes entry. The
     * content holds only a Boolean under "visible".
     */
    public static void addHomePlusAddContacts(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("visible", true);
        configEntities.put("homePlus_addContacts", new ConfigEntry("homePlus_addContacts", "", content));
    }

    public static void addAlertStatisticProvider(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("getTeleAlertStatistic", "$and_tele_alert_statistic");
        configEntities.put("and_tele_alert_statistic_provider", new ConfigEntry("and_tele_alert_statistic_provider", "and_tele_alert_statistic_provider", content));
    }

    public static void addHomeFlashMinutes(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("visible", true);
        configEntities.put("conf_home_flashminutes", new ConfigEntry("conf_home_flashminutes", "", content));
    }

    public static void addAccountSafeAccountVerifyGroup(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid39");
        value.add("$__uuid40");
        value.add("$__uuid41");
        value.add("$__uuid42");
        value.add("$__uuid43");
        value.add("$__uuid44");
        content.put("value", value);
        configEntities.put("__uuid25", new ConfigEntry("__uuid25", "account_safe_account_verify_group", content));
    }

    public static void addVideoPreviewContainer(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> video_preview_menu_slot = new ArrayList<>();
        video_preview_menu_slot.add("$__uuid561");
        video_preview_menu_slot.add("$__uuid562");
        video_preview_menu_slot.add("$__uuid563");
        video_preview_menu_slot.add("$__uuid564");
        video_preview_menu_slot.add("$__uuid565");
        content.put("video_preview_menu_slot", video_preview_menu_slot);
        configEntities.put("video_preview_container", new ConfigEntry("video_preview_container", "video_preview_container", content));
    }

    public static void addGroupManagerMenuListV2Alt(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("groupName", "group_manager");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid971");
        menuList.add("$__uuid972");
        content.put("menuList", menuList);
        configEntities.put("__uuid383", new ConfigEntry("__uuid383", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    public static void addGroupManagerMenuListV2Pair(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("groupName", "group_manager");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid951");
        menuList.add("$__uuid952");
        content.put("menuList", menuList);
        configEntities.put("__uuid378", new ConfigEntry("__uuid378", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    public static void addImChatMenuList(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid797");
        value.add("$__uuid798");
        value.add("$__uuid799");
        value.add("$__uuid800");
        content.put("value", value);
        configEntities.put("__uuid276", new ConfigEntry("__uuid276", "im_chat_menu_list", content));
    }

    /**
     * "contributors" holds one String, not a List.
     */
    public static void addMcsBehaviorManager(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("contributors", "$__uuid19");
        configEntities.put("dt_mcs_behavior_manager", new ConfigEntry("dt_mcs_behavior_manager", "dt_mcs_behavior_manager", content));
    }

    public static void addMonitorManager(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("monitor", "$__uuid8");
        configEntities.put("monitor_manager", new ConfigEntry("monitor_manager", "monitor_manager", content));
    }

    public static void registerRealmOpenConfigMgr(Map<String, RawConfig> target) {
        // Key and name are the same string here. In many entries below they differ, and references
        // use either one.
        String __uuid = "realm_open_config_mgr";

        // Maps each group name to either a single "$" reference string or a list of them.
        HashMap<String, Object> groupMap = new HashMap<String, Object>(1);

        // A single reference string here, not a list, even though the group name is plural.
        groupMap.put("handlers", "$__uuid1");

        target.put(__uuid, new ConfigEntry(__uuid, "realm_open_config_mgr", groupMap));
    }

    public static void registerConversationSettingMenuList(Map<String, RawConfig> target) {
        // "$__uuid385" is listed in im_conversationSettingTopicGroupChatMenu_slot of the
        // container, so changing this key breaks that link.
        String __uuid = "__uuid385";

        HashMap<String, Object> groupMap = new HashMap<String, Object>(1);

        groupMap.put("menuList", "$__uuid975");

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_list_v2_plugin", groupMap));
    }

    public static void registerChatExtensions(Map<String, RawConfig> target) {
        String __uuid = "chat_extensions";

        // Capacity 2 matches the two lists put below.
        HashMap<String, Object> groupMap = new HashMap<String, Object>(2);

        // Kept in insertion order. group_note, group_bill, group_vote and enterprise_home appear
        // only in this list, and live sits at a different position than in the single-chat list.
        // An app meant for both chats must be added to both lists.
        List<String> group0 = new ArrayList<String>();
        group0.add("$im_chat_add_app_album");
        group0.add("$im_chat_add_app_camera");
        group0.add("$im_chat_add_app_video_conf");
        group0.add("$im_chat_add_app_gis");
        group0.add("$im_chat_add_app_red_packet");
        group0.add("$im_chat_add_app_ding");
        group0.add("$im_chat_add_app_live");
        group0.add("$im_chat_add_app_dingtalk_doc");
        group0.add("$im_chat_add_app_check_in");
        group0.add("$im_chat_add_app_file");
        group0.add("$im_chat_add_app_space");
        group0.add("$im_chat_add_app_calendar");
        group0.add("$im_chat_add_app_group_note");
        group0.add("$im_chat_add_app_journal");
        group0.add("$im_chat_add_app_flash");
        group0.add("$im_chat_add_app_email");
        group0.add("$__uuid252");
        group0.add("$im_chat_add_app_name_card");
        group0.add("$im_chat_add_app_dingtalk_name_card");
        group0.add("$im_chat_add_app_group_bill");
        group0.add("$im_chat_add_app_favorite");
        group0.add("$im_chat_add_app_voice_to_text");
        group0.add("$im_chat_add_app_shenpi");
        group0.add("$im_chat_add_app_task");
        group0.add("$im_chat_add_app_group_vote");
        group0.add("$im_chat_add_app_festival_red_packet");
        group0.add("$im_chat_add_app_micro_app");
        group0.add("$im_chat_add_app_video");
        group0.add("$im_chat_add_app_enterprise_home");
        group0.add("$im_chat_add_app_action_activities");
        group0.add("$__uuid253");
        group0.add("$__uuid254");
        group0.add("$__uuid255");
        group0.add("$__uuid256");
        groupMap.put("group_chat_add_apps", group0);

        // alipay_transfer and burn_chat appear only in this list. All other shared apps must be
        // kept in both lists by hand.
        List<String> group1 = new ArrayList<String>();
        group1.add("$im_chat_add_app_album");
        group1.add("$im_chat_add_app_camera");
        group1.add("$im_chat_add_app_video_conf");
        group1.add("$im_chat_add_app_gis");
        group1.add("$im_chat_add_app_red_packet");
        group1.add("$im_chat_add_app_alipay_transfer");
        group1.add("$im_chat_add_app_ding");
        group1.add("$im_chat_add_app_dingtalk_doc");
        group1.add("$im_chat_add_app_check_in");
        group1.add("$im_chat_add_app_file");
        group1.add("$im_chat_add_app_space");
        group1.add("$im_chat_add_app_calendar");
        group1.add("$im_chat_add_app_burn_chat");
        group1.add("$im_chat_add_app_journal");
        group1.add("$im_chat_add_app_flash");
        group1.add("$im_chat_add_app_email");
        group1.add("$__uuid247");
        group1.add("$im_chat_add_app_name_card");
        group1.add("$im_chat_add_app_dingtalk_name_card");
        group1.add("$im_chat_add_app_voice_to_text");
        group1.add("$im_chat_add_app_favorite");
        group1.add("$im_chat_add_app_shenpi");
        group1.add("$im_chat_add_app_task");
        group1.add("$im_chat_add_app_festival_red_packet");
        group1.add("$im_chat_add_app_micro_app");
        group1.add("$im_chat_add_app_live");
        group1.add("$im_chat_add_app_video");
        group1.add("$im_chat_add_app_action_activities");
        group1.add("$__uuid248");
        group1.add("$__uuid249");
        group1.add("$__uuid250");
        group1.add("$__uuid251");
        groupMap.put("single_chat_add_apps", group1);

        target.put(__uuid, new ConfigEntry(__uuid, "chat_extensions", groupMap));
    }

    public static void registerImChatMenuList(Map<String, RawConfig> target) {
        String __uuid = "__uuid277";

        HashMap<String, Object> groupMap = new HashMap<String, Object>(1);

        // List<Object> because it mixes plain reference strings with ConditionConfigEntry items.
        // Code reading "value" sees both types in one list.
        List<Object> group0 = new ArrayList<Object>();
        group0.add("$__uuid801");
        group0.add("$__uuid802");
        // Paired with the check on "$__uuid815" further down: same function "isNewAudioMenuOrder",
        // with "true" here and "false" there. When renaming the function or changing either
        // argument, keep the two in step.
        group0.add(new ConditionConfigEntry("$__uuid803", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander fc) {
                // Any Throwable, Errors included, makes this condition false, so a condition
                // function that throws hides "$__uuid803" instead of propagating out of execute.
                try {
                    return fc.execute("isNewAudioMenuOrder", new String[]{"true"});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        group0.add("$__uuid804");
        group0.add("$__uuid805");
        group0.add("$__uuid806");
        group0.add("$__uuid807");
        group0.add("$__uuid808");
        group0.add("$__uuid809");
        group0.add("$__uuid810");
        group0.add("$__uuid811");
        group0.add("$__uuid812");
        group0.add("$__uuid813");
        group0.add("$__uuid814");
        // Counterpart of the "true" check above. If isNewAudioMenuOrder throws, both this
        // condition and the one on "$__uuid803" evaluate to false at the same time.
        group0.add(new ConditionConfigEntry("$__uuid815", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander fc) {
                try {
                    return fc.execute("isNewAudioMenuOrder", new String[]{"false"});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        group0.add("$__uuid816");
        group0.add("$__uuid817");
        group0.add("$__uuid818");
        group0.add("$__uuid819");
        group0.add("$__uuid820");
        group0.add("$__uuid821");
        group0.add("$__uuid822");
        group0.add("$__uuid823");
        group0.add("$__uuid824");
        group0.add("$__uuid825");
        group0.add("$__uuid826");
        group0.add("$__uuid827");
        group0.add("$__uuid828");
        group0.add("$__uuid829");
        group0.add("$__uuid830");
        group0.add("$__uuid831");
        group0.add("$__uuid832");
        group0.add("$__uuid833");
        group0.add("$__uuid834");
        group0.add("$__uuid835");
        group0.add("$__uuid836");
        group0.add("$__uuid837");
        group0.add("$__uuid838");
        group0.add("$__uuid839");
        group0.add("$__uuid840");
        group0.add("$__uuid841");
        group0.add("$__uuid842");
        group0.add("$__uuid843");
        group0.add("$__uuid844");
        group0.add("$__uuid845");
        group0.add("$__uuid846");
        group0.add("$__uuid847");
        group0.add("$__uuid848");
        group0.add("$__uuid849");
        groupMap.put("value", group0);

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_menu_list", groupMap));
    }

    public static void registerConversationSettingContainer(Map<String, RawConfig> target) {
        String __uuid = "im_conversationSetting_container";

        // 19 is the exact number of puts below: 17 list slots (group0 to group16) plus the two
        // slots holding a single reference string (V3SingleFooter and V3SingleHeader). With the
        // default load factor of 0.75, 19 rounds up to a 32-bucket table with a resize threshold
        // of 24, so all 19 fit without rehashing.
        HashMap<String, Object> groupMap = new HashMap<String, Object>(19);

        List<String> group0 = new ArrayList<String>();
        group0.add("$__uuid345");
        group0.add("$__uuid346");
        group0.add("$__uuid347");
        group0.add("$__uuid348");
        group0.add("$__uuid349");
        group0.add("$__uuid350");
        group0.add("$__uuid351");
        group0.add("$__uuid352");
        group0.add("$__uuid353");
        group0.add("$__uuid354");
        groupMap.put("im_conversationSettingFunc_slot_new", group0);

        List<String> group1 = new ArrayList<String>();
        group1.add("$__uuid372");
        group1.add("$__uuid373");
        group1.add("$__uuid374");
        group1.add("$__uuid375");
        groupMap.put("im_conversationSettingGlobalAppGroupChatMenu_slot", group1);

        List<String> group2 = new ArrayList<String>();
        group2.add("$__uuid400");
        group2.add("$__uuid401");
        group2.add("$__uuid402");
        group2.add("$__uuid403");
        group2.add("$__uuid404");
        groupMap.put("im_conversationSettingV3SecondaryGroupChatMenu_slot", group2);

        List<String> group3 = new ArrayList<String>();
        group3.add("$__uuid387");
        group3.add("$__uuid388");
        group3.add("$__uuid389");
        groupMap.put("im_conversationSettingV3Block_slot", group3);

        // Object list for the same reason: the first item is conditional and the other two are
        // plain strings.
        List<Object> group4 = new ArrayList<Object>();
        // isNotTopicGroup takes no arguments, so an empty array is passed rather than null. A
        // throw counts as false, the same as a negative answer.
        group4.add(new ConditionConfigEntry("$__uuid391", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander fc) {
                try {
                    return fc.execute("isNotTopicGroup", new String[]{});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        group4.add("$__uuid392");
        group4.add("$__uuid393");
        groupMap.put("im_conversationSettingV3GroupFooter_slot", group4);

        List<String> group5 = new ArrayList<String>();
        group5.add("$__uuid405");
        group5.add("$__uuid406");
        group5.add("$__uuid407");
        group5.add("$__uuid408");
        group5.add("$__uuid409");
        groupMap.put("im_conversationSettingV3SecondaryTopicGroupChatMenu_slot", group5);

        // A single reference string rather than a list, like the V3SingleHeader slot below. Code
        // reading this map meets both String and List values.
        groupMap.put("im_conversationSettingV3SingleFooter_slot", "$__uuid394");

        List<String> group6 = new ArrayList<String>();
        group6.add("$__uuid355");
        group6.add("$__uuid356");
        group6.add("$__uuid357");
        group6.add("$__uuid358");
        group6.add("$__uuid359");
        group6.add("$__uuid360");
        groupMap.put("im_conversationSettingFunc_slot_personal", group6);

        List<String> group7 = new ArrayList<String>();
        group7.add("$__uuid341");
        group7.add("$__uuid342");
        group7.add("$__uuid343");
        group7.add("$__uuid344");
        groupMap.put("im_conversationSettingSingleChatMenuGlobalApp_slot", group7);

        List<String> group8 = new ArrayList<String>();
        group8.add("$__uuid334");
        group8.add("$__uuid335");
        group8.add("$__uuid336");
        group8.add("$__uuid337");
        group8.add("$__uuid338");
        group8.add("$__uuid339");
        group8.add("$__uuid340");
        groupMap.put("im_conversationSettingSingleChatMenuPersonal_slot", group8);

        List<String> group9 = new ArrayList<String>();
        group9.add("$__uuid365");
        group9.add("$__uuid366");
        group9.add("$__uuid367");
        group9.add("$__uuid368");
        group9.add("$__uuid369");
        group9.add("$__uuid370");
        group9.add("$__uuid371");
        groupMap.put("im_conversationSettingGroupChatMenuV2_slot", group9);

        List<String> group10 = new ArrayList<String>();
        group10.add("$__uuid376");
        group10.add("$__uuid377");
        group10.add("$__uuid378");
        group10.add("$__uuid379");
        group10.add("$__uuid380");
        groupMap.put("im_conversationSettingPersonalGroupChatMenu_slot", group10);

        // The second of the two non-list slots. Together with the 17 lists, it accounts for the 19
        // in the map capacity.
        groupMap.put("im_conversationSettingV3SingleHeader_slot", "$__uuid390");

        // The only conditional item among the eleven in this slot is "$__uuid321". Its position in
        // the middle of the list is kept by ArrayList insertion order.
        List<Object> group11 = new ArrayList<Object>();
        group11.add("$__uuid314");
        group11.add("$__uuid315");
        group11.add("$__uuid316");
        group11.add("$__uuid317");
        group11.add("$__uuid318");
        group11.add("$__uuid319");
        group11.add("$__uuid320");
        // isSingleChatGroupSwitch is called with an empty argument array, and any Throwable gives
        // false.
        group11.add(new ConditionConfigEntry("$__uuid321", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander fc) {
                try {
                    return fc.execute("isSingleChatGroupSwitch", new String[]{});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        group11.add("$__uuid322");
        group11.add("$__uuid323");
        group11.add("$__uuid324");
        groupMap.put("im_conversationSettingSingleChatMenu_slot", group11);

        List<String> group12 = new ArrayList<String>();
        group12.add("$__uuid361");
        group12.add("$__uuid362");
        group12.add("$__uuid363");
        group12.add("$__uuid364");
        groupMap.put("im_conversationSettingFunc_slot_thread_topic_group", group12);

        List<String> group13 = new ArrayList<String>();
        group13.add("$__uuid381");
        group13.add("$__uuid382");
        group13.add("$__uuid383");
        group13.add("$__uuid384");
        group13.add("$__uuid385");
        group13.add("$__uuid386");
        groupMap.put("im_conversationSettingTopicGroupChatMenu_slot", group13);

        List<String> group14 = new ArrayList<String>();
        group14.add("$__uuid395");
        group14.add("$__uuid396");
        group14.add("$__uuid397");
        group14.add("$__uuid398");
        group14.add("$__uuid399");
        groupMap.put("im_conversationSettingV3GroupInfo_slot", group14);

        List<String> group15 = new ArrayList<String>();
        group15.add("$__uuid325");
        group15.add("$__uuid326");
        group15.add("$__uuid327");
        group15.add("$__uuid328");
        group15.add("$__uuid329");
        group15.add("$__uuid330");
        group15.add("$__uuid331");
        group15.add("$__uuid332");
        group15.add("$__uuid333");
        groupMap.put("im_conversationSettingSingleChatMenuV2_slot", group15);

        List<String> group16 = new ArrayList<String>();
        group16.add("$__uuid410");
        group16.add("$__uuid411");
        group16.add("$__uuid412");
        group16.add("$__uuid413");
        groupMap.put("im_conversationSettingV3SecondarySingleChatMenu_slot", group16);

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_container", groupMap));
    }

    public static void registerAccountSafeDeviceSecurityGroup(Map<String, RawConfig> target) {
        // The key is a generated id, while the name below is readable. References to this entry
        // must use whichever of the two the resolver matches.
        String __uuid = "__uuid26";

        HashMap<String, Object> groupMap = new HashMap<String, Object>(1);

        List<String> group0 = new ArrayList<String>();
        group0.add("$__uuid45");
        group0.add("$__uuid46");
        groupMap.put("value", group0);

        target.put(__uuid, new ConfigEntry(__uuid, "account_safe_device_security_group", groupMap));
    }

    public static void registerHomeContactLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1310";

        // No groups: null is passed, not an empty map. This holds for every entry from here to the
        // end of the class.
        target.put(__uuid, new ConfigEntry(__uuid, "home_contact_lifecycle", null));
    }

    public static void registerChatSessionRecruitmentStudentHeader(Map<String, RawConfig> target) {
        String __uuid = "__uuid182";

        // Like the other header entries, this one carries no group map, only its key and name.
        target.put(__uuid, new ConfigEntry(__uuid, "chat_sessionRecruitmentStudent_header", null));
    }

    public static void registerTeleImplLiveScheduleListDataSource(Map<String, RawConfig> target) {
        String __uuid = "__uuid1359";

        target.put(__uuid, new ConfigEntry(__uuid, "tele_impl_live_schedule_list_data_source", null));
    }

    public static void registerImSessionMenuFoldConv(Map<String, RawConfig> target) {
        String __uuid = "__uuid630";

        target.put(__uuid, new ConfigEntry(__uuid, "im_session_menu_fold_conv", null));
    }

    public static void registerImageEventHandler(Map<String, RawConfig> target) {
        String __uuid = "__uuid484";

        target.put(__uuid, new ConfigEntry(__uuid, "image_event_handler", null));
    }

    public static void registerTeleLogCollectEntrance(Map<String, RawConfig> target) {
        String __uuid = "and_tele_log_collect_entrance";

        target.put(__uuid, new ConfigEntry(__uuid, "and_tele_log_collect_entrance", null));
    }

    public static void registerLogService(Map<String, RawConfig> target) {
        String __uuid = "open_logService";

        // The map key "open_logService" and the name "dtLogServiceImpl" differ, as do org_service
        // / org_service_impl and user_nav_service / user_nav_service_impl below. A "$" reference
        // must match one of them exactly.
        target.put(__uuid, new ConfigEntry(__uuid, "dtLogServiceImpl", null));
    }

    public static void registerConversationSettingAiTranslatorPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid914";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_aiTranslator_plugin", null));
    }

    public static void registerHomeDeviceInfoReportLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1221";

        target.put(__uuid, new ConfigEntry(__uuid, "home_deviceInfoReport_lifecycle", null));
    }

    public static void registerRedPacketUrlHandler(Map<String, RawConfig> target) {
        String __uuid = "__uuid548";

        target.put(__uuid, new ConfigEntry(__uuid, "red_packet_url_handler", null));
    }

    public static void registerConversationSettingMailPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid974";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_mail_plugin", null));
    }

    public static void registerConversationSettingDisbandPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid956";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_disband_plugin", null));
    }

    public static void registerChatPhotoBrowserEmail(Map<String, RawConfig> target) {
        String __uuid = "__uuid1150";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_photo_browser_email", null));
    }

    public static void registerChatPhotoBrowserAiSummary(Map<String, RawConfig> target) {
        String __uuid = "__uuid1123";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_photo_browser_ai_summary", null));
    }

    public static void registerConversationSettingBurnPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid878";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_burn_plugin", null));
    }

    public static void registerConversationSettingGroupPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid855";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_group_plugin", null));
    }

    public static void registerHomeImLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1192";

        target.put(__uuid, new ConfigEntry(__uuid, "home_im_lifecycle", null));
    }

    public static void registerChatAdminTagPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid236";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_admin_tag_plugin", null));
    }

    public static void registerSessionMenuStickOnTop(Map<String, RawConfig> target) {
        String __uuid = "__uuid693";

        target.put(__uuid, new ConfigEntry(__uuid, "im_session_menu_stick_on_top", null));
    }

    public static void registerSessionMenuDdDebug(Map<String, RawConfig> target) {
        String __uuid = "__uuid682";

        target.put(__uuid, new ConfigEntry(__uuid, "im_session_menu_dd_debug", null));
    }

    public static void registerRealmCommonWatermarkPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid274";

        target.put(__uuid, new ConfigEntry(__uuid, "realm_common_watermark_plugin", null));
    }

    /**
     * Both chat_extensions lists reference this entry as "$im_chat_add_app_camera", which is its
     * name, not its key "__uuid701".
     */
    public static void registerChatAddAppCamera(Map<String, RawConfig> target) {
        String __uuid = "__uuid701";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_add_app_camera", null));
    }

    public static void registerConversationSettingSearchPlugin(Map<String, RawConfig> target) {
        // "$__uuid345" is the first item of im_conversationSettingFunc_slot_new in the container.
        String __uuid = "__uuid345";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_search_plugin", null));
    }

    public static void registerVideoPreviewMenuSavePhone(Map<String, RawConfig> target) {
        String __uuid = "__uuid303";

        target.put(__uuid, new ConfigEntry(__uuid, "video_preview_menu_save_phone", null));
    }

    public static void registerChatAddAppSmallGift(Map<String, RawConfig> target) {
        String __uuid = "__uuid756";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_add_app_small_gift", null));
    }

    public static void registerVideoPreviewMenuFavorite(Map<String, RawConfig> target) {
        String __uuid = "__uuid311";

        target.put(__uuid, new ConfigEntry(__uuid, "video_preview_menu_favorite", null));
    }

    public static void registerChatAddAppEduNotice(Map<String, RawConfig> target) {
        String __uuid = "__uuid707";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_add_app_edu_notice", null));
    }

    public static void registerSpacePrintBottomMenu(Map<String, RawConfig> target) {
        String __uuid = "__uuid1087";

        target.put(__uuid, new ConfigEntry(__uuid, "space_print_bottomMenu", null));
    }

    public static void registerChatMenuCopy(Map<String, RawConfig> target) {
        String __uuid = "__uuid794";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_menu_copy", null));
    }

    public static void registerAddGroupMemberUriHandler(Map<String, RawConfig> target) {
        String __uuid = "__uuid556";

        target.put(__uuid, new ConfigEntry(__uuid, "add_group_member_uri_handler", null));
    }

    public static void registerHomeDocLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1313";

        target.put(__uuid, new ConfigEntry(__uuid, "home_doc_lifecycle", null));
    }

    public static void registerChatSessionSyncDriveGuideHeader(Map<String, RawConfig> target) {
        String __uuid = "__uuid183";

        target.put(__uuid, new ConfigEntry(__uuid, "chat_sessionSyncDriveGuide_header", null));
    }

    public static void registerOrgService(Map<String, RawConfig> target) {
        String __uuid = "org_service";

        target.put(__uuid, new ConfigEntry(__uuid, "org_service_impl", null));
    }

    public static void registerTeleImplConfScheduleListDataSource(Map<String, RawConfig> target) {
        String __uuid = "__uuid1358";

        // Shares the tele_impl data-source naming with the entry under "__uuid1359". The two keys
        // differ by one, and each must stay unique in target.
        target.put(__uuid, new ConfigEntry(__uuid, "tele_impl_conf_schedule_list_data_source", null));
    }

    public static void registerSessionMenuConvMute(Map<String, RawConfig> target) {
        String __uuid = "__uuid631";

        target.put(__uuid, new ConfigEntry(__uuid, "im_session_menu_conv_mute", null));
    }

    public static void registerTeleShareItemDingdingCard(Map<String, RawConfig> target) {
        String __uuid = "and_tele_share_item_dingding_card";

        target.put(__uuid, new ConfigEntry(__uuid, "and_tele_share_item_dingding_card", null));
    }

    public static void registerRedPacketChatBannerPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid456";

        target.put(__uuid, new ConfigEntry(__uuid, "red_packet_chat_banner_plugin", null));
    }

    public static void registerHomeMoreClassroom(Map<String, RawConfig> target) {
        String __uuid = "home_more_classroom";

        target.put(__uuid, new ConfigEntry(__uuid, "home_more_classroom", null));
    }

    public static void registerConversationSettingAtAllMutePlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid936";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_atAllMute_plugin", null));
    }

    public static void registerChatMenuVideoMutePlay(Map<String, RawConfig> target) {
        // "$__uuid808" sits in im_chat_menu_list between the two conditional entries, so it
        // appears regardless of the isNewAudioMenuOrder result.
        String __uuid = "__uuid808";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_menu_video_mute_play", null));
    }

    public static void registerHomeDrawerMineLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1220";

        target.put(__uuid, new ConfigEntry(__uuid, "home_drawerMine_lifecycle", null));
    }

    public static void registerReplyMsgUrlHandler(Map<String, RawConfig> target) {
        String __uuid = "__uuid549";

        target.put(__uuid, new ConfigEntry(__uuid, "reply_msg_url_handler", null));
    }

    public static void registerChatMenuDelete(Map<String, RawConfig> target) {
        // "$__uuid816" directly follows the "false"-conditioned entry in im_chat_menu_list.
        String __uuid = "__uuid816";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_menu_delete", null));
    }

    public static void registerConversationSettingComplainPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid953";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerUserNavService(Map<String, RawConfig> target) {
        String __uuid = "user_nav_service";

        target.put(__uuid, new ConfigEntry(__uuid, "user_nav_service_impl", null));
    }

    public static void registerChatPhotoBrowserVideoPlaySpeed(Map<String, RawConfig> target) {
        String __uuid = "__uuid1126";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_photo_browser_video_play_speed", null));
    }

    public static void registerConversationSettingClearPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid879";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_clear_plugin", null));
    }

    public static void registerUserProfileEntryBurnChat(Map<String, RawConfig> target) {
        String __uuid = "__uuid1176";

        target.put(__uuid, new ConfigEntry(__uuid, "user_profile_entry_burn_chat", null));
    }

    public static void registerChatImageAlbumTipsPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid237";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_image_album_tips_plugin", null));
    }

    public static void registerChatEduFloatingButton(Map<String, RawConfig> target) {
        String __uuid = "__uuid225";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_edu_floating_button", null));
    }

    public static void registerConversationSettingSingleChatGroupSwitchPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid1022";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_single_chat_group_switch_plugin", null));
    }

    public static void registerConversationSettingMyNickPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid1003";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_myNick_plugin", null));
    }

    public static void registerChatAddAppActionActivities(Map<String, RawConfig> target) {
        // The name "im_chat_add_app_action_activities" is the string both chat_extensions lists
        // reference, one position before their trailing generated-id items.
        String __uuid = "__uuid787";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_add_app_action_activities", null));
    }

    public static void registerImChatAddAppVideo(Map<String, RawConfig> groupConfigs) {
        // This name is also registered under its own string as a key by
        // registerImChatAddAppVideoKey. A lookup by "__uuid750" and a lookup by
        // "im_chat_add_app_video" succeed only if both methods have run. They store two separate
        // ConfigEntry instances, so replacing one does not change the other.
        groupConfigs.put("__uuid750", new ConfigEntry("__uuid750","im_chat_add_app_video",null));
    }

    public static void registerImChatAddAppLive(Map<String, RawConfig> groupConfigs) {
        // This is the same pairing as the video entry. registerImChatAddAppLiveKey registers this
        // name under "im_chat_add_app_live", and each key needs its own method call.
        groupConfigs.put("__uuid704", new ConfigEntry("__uuid704","im_chat_add_app_live",null));
    }

    public static void registerRealmVoiceAssistantUrl(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid79", new ConfigEntry("__uuid79","realm_voice_assistant_url",null));
    }

    public static void registerRealmFeedbackEntryConfig(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid113", new ConfigEntry("__uuid113","realm_feedback_entry_config",null));
    }

    public static void registerRealmMomentsInMineConfig(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid104", new ConfigEntry("__uuid104","realm_moments_in_mine_config",null));
    }

    public static void registerSetChatTopUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid553", new ConfigEntry("__uuid553","set_chat_top_url_handler",null));
    }

    public static void registerHomeDingLifecycle1312(Map<String, RawConfig> groupConfigs) {
        // The name "home_ding_lifecycle" is also registered under "__uuid1190". The numeric suffix
        // in the method name matches the key, which is what keeps the two method names distinct.
        // Removing one registration leaves the other key in place.
        groupConfigs.put("__uuid1312", new ConfigEntry("__uuid1312","home_ding_lifecycle",null));
    }

    public static void registerChatSessionExclusivePackageUpgradeHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid188", new ConfigEntry("__uuid188","chat_sessionExclusivePackageUpgrade_header",null));
    }

    public static void registerTeleConfChooseContactDtApp(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1366", new ConfigEntry("__uuid1366","tele_conf_choose_contact_dt_app",null));
    }

    public static void registerImSessionMenuMove636(Map<String, RawConfig> groupConfigs) {
        // "im_session_menu_move" also appears under "__uuid598". Each key holds its own entry, so
        // both methods are needed for both keys to resolve.
        groupConfigs.put("__uuid636", new ConfigEntry("__uuid636","im_session_menu_move",null));
    }

    public static void registerImChatAddAppVideoKey(Map<String, RawConfig> groupConfigs) {
        // This is the name-keyed counterpart of registerImChatAddAppVideo, which uses "__uuid750"
        // for the same name.
        groupConfigs.put("im_chat_add_app_video", new ConfigEntry("im_chat_add_app_video","im_chat_add_app_video",null));
    }

    public static void registerImConversationSettingMenuGroupIdPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid398", new ConfigEntry("__uuid398","im_conversationSetting_menu_groupId_plugin",null));
    }

    public static void registerHomeWalletLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1201", new ConfigEntry("__uuid1201","home_wallet_lifecycle",null));
    }

    public static void registerHomeRtlocateLifecycle1259(Map<String, RawConfig> groupConfigs) {
        // "home_rtlocate_lifecycle" is registered under both "__uuid1259" and "__uuid1299". The
        // method suffix is the key number.
        groupConfigs.put("__uuid1259", new ConfigEntry("__uuid1259","home_rtlocate_lifecycle",null));
    }

    public static void registerImConversationSettingMenuConvTypePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid919", new ConfigEntry("__uuid919","im_conversationSetting_menu_convType_plugin",null));
    }

    public static void registerHomeCalendarLifecycle1227(Map<String, RawConfig> groupConfigs) {
        // "home_calendar_lifecycle" is also registered under "__uuid1267".
        groupConfigs.put("__uuid1227", new ConfigEntry("__uuid1227","home_calendar_lifecycle",null));
    }

    public static void registerChatMultiSelectUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid546", new ConfigEntry("__uuid546","chat_multi_select_url_handler",null));
    }

    public static void registerHomeRtlocateLifecycle1299(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1299", new ConfigEntry("__uuid1299","home_rtlocate_lifecycle",null));
    }

    public static void registerImConversationSettingMenuClearPluginV2954(Map<String, RawConfig> groupConfigs) {
        // "im_conversationSetting_menu_clear_plugin_v2" is also registered under "__uuid939". The
        // suffix matches the key number.
        groupConfigs.put("__uuid954", new ConfigEntry("__uuid954","im_conversationSetting_menu_clear_plugin_v2",null));
    }

    public static void registerHomeMoreCreateConversation(Map<String, RawConfig> groupConfigs) {
        // The key and the name are the same string, so renaming it changes both the key and the
        // name together.
        groupConfigs.put("home_more_create_conversation", new ConfigEntry("home_more_create_conversation","home_more_create_conversation",null));
    }

    public static void registerAndTeleShareItemSms(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("and_tele_share_item_sms", new ConfigEntry("and_tele_share_item_sms","and_tele_share_item_sms",null));
    }

    public static void registerImConversationSettingMenuSingleChatGroupSwitchPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid876", new ConfigEntry("__uuid876","im_conversationSetting_menu_single_chat_group_switch_plugin",null));
    }

    public static void registerUserProfileEntryCalendar(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1171", new ConfigEntry("__uuid1171","user_profile_entry_calendar",null));
    }

    public static void registerTeleConfChatPageEventPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid234", new ConfigEntry("__uuid234","tele_conf_chat_page_event_plugin",null));
    }

    public static void registerImChatConcernGuiderPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid226", new ConfigEntry("__uuid226","im_chat_concern_guider_plugin",null));
    }

    public static void registerImChatBotomMenuSendMail(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid280", new ConfigEntry("__uuid280","im_chat_botom_menu_send_mail",null));
    }

    public static void registerImConversationSettingMenuMyExternalOrgPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1002", new ConfigEntry("__uuid1002","im_conversationSetting_menu_myExternalOrg_plugin",null));
    }

    public static void registerWatchSetting(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid54", new ConfigEntry("__uuid54","WatchSetting",null));
    }

    public static void registerImChatAddAppSpace(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid733", new ConfigEntry("__uuid733","im_chat_add_app_space",null));
    }

    public static void registerImChatAddAppEduHomeWork(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid705", new ConfigEntry("__uuid705","im_chat_add_app_edu_home_work",null));
    }

    public static void registerImChatAddAppAlbum(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid725", new ConfigEntry("__uuid725","im_chat_add_app_album",null));
    }

    public static void registerImSessionMenuMoveNewCategory597(Map<String, RawConfig> groupConfigs) {
        // "im_session_menu_move_new_category" is registered three times, under "__uuid597",
        // "__uuid634" and "__uuid603". Each method covers only its own key.
        groupConfigs.put("__uuid597", new ConfigEntry("__uuid597","im_session_menu_move_new_category",null));
    }

    public static void registerImSessionMenuStickOnTop588(Map<String, RawConfig> groupConfigs) {
        // "im_session_menu_stick_on_top" is also registered under "__uuid600".
        groupConfigs.put("__uuid588", new ConfigEntry("__uuid588","im_session_menu_stick_on_top",null));
    }

    public static void registerPutIntoInputBoxUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid554", new ConfigEntry("__uuid554","put_into_input_box_url_handler",null));
    }

    public static void registerChatSessionRealmOperationHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid189", new ConfigEntry("__uuid189","chat_sessionRealmOperation_header",null));
    }

    public static void registerImChatAddAppMicroAppKey(Map<String, RawConfig> groupConfigs) {
        // Here the key is the name itself. The same name is registered under "__uuid784" by
        // registerImChatAddAppMicroAppEntry784, and the two keys are independent.
        groupConfigs.put("im_chat_add_app_micro_app", new ConfigEntry("im_chat_add_app_micro_app","im_chat_add_app_micro_app",null));
    }

    public static void registerImSessionMenuRemove(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid637", new ConfigEntry("__uuid637","im_session_menu_remove",null));
    }

    public static void registerImSessionMenuStickOnTop600(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid600", new ConfigEntry("__uuid600","im_session_menu_stick_on_top",null));
    }

    public static void registerLuckyTimeChatBannerPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid457", new ConfigEntry("__uuid457","lucky_time_chat_banner_plugin",null));
    }

    public static void registerHomeRedPacketLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1200", new ConfigEntry("__uuid1200","home_redPacket_lifecycle",null));
    }

    public static void registerImConversationSettingMenuClearPluginV2939(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid939", new ConfigEntry("__uuid939","im_conversationSetting_menu_clear_plugin_v2",null));
    }

    public static void registerImConversationSettingMenuWorkBenchPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid917", new ConfigEntry("__uuid917","im_conversationSetting_menu_work_bench_plugin",null));
    }

    public static void registerHomeBackgroundTaskLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1226", new ConfigEntry("__uuid1226","home_backgroundTask_lifecycle",null));
    }

    public static void registerPopEmotionUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid547", new ConfigEntry("__uuid547","pop_emotion_url_handler",null));
    }

    public static void registerImConversationSettingMenuOwnerManagePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid971", new ConfigEntry("__uuid971","im_conversationSetting_menu_ownerManage_plugin",null));
    }

    public static void registerUserProfileEntryCalendarV3(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1168", new ConfigEntry("__uuid1168","user_profile_entry_calendar_v3",null));
    }

    public static void registerImChatPhotoBrowserSaveToDingDrive(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1125", new ConfigEntry("__uuid1125","im_chat_photo_browser_saveToDingDrive",null));
    }

    public static void registerImConversationSettingMenuComplainPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid877", new ConfigEntry("__uuid877","im_conversationSetting_menu_complain_plugin",null));
    }

    public static void registerUserProfileEntryMoment(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1170", new ConfigEntry("__uuid1170","user_profile_entry_moment",null));
    }

    public static void registerHomeNetworkStatusLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1195", new ConfigEntry("__uuid1195","home_networkStatus_lifecycle",null));
    }

    public static void registerLiveChatPageEventPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid235", new ConfigEntry("__uuid235","live_chat_page_event_plugin",null));
    }

    public static void registerChatSessionRecruitmentHrHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid223", new ConfigEntry("__uuid223","chat_sessionRecruitmentHr_header",null));
    }

    public static void registerImChatBottomMenuNote(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid289", new ConfigEntry("__uuid289","im_chat_bottom_menu_note",null));
    }

    public static void registerImChatAddAppAlipayTransfer(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("im_chat_add_app_alipay_transfer", new ConfigEntry("im_chat_add_app_alipay_transfer","im_chat_add_app_alipay_transfer",null));
    }

    public static void registerImChatBottomMenuMicroApps(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid300", new ConfigEntry("__uuid300","im_chat_bottom_menu_microApps",null));
    }

    public static void registerSpacePictureSaveToPhoneBottomMenu(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1086", new ConfigEntry("__uuid1086","space_pictureSaveToPhone_bottomMenu",null));
    }

    public static void registerRealmNameCardConfig(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid114", new ConfigEntry("__uuid114","realm_name_card_config",null));
    }

    public static void registerModuleI18nImpl(Map<String, RawConfig> groupConfigs) {
        // The key and the name differ: a lookup by "module_i18n" yields the entry named
        // "module_i18n_impl". Changing only the key or only the name moves the registration away
        // from whichever string other code uses.
        groupConfigs.put("module_i18n", new ConfigEntry("module_i18n","module_i18n_impl",null));
    }

    public static void registerChatSessionFinanceTravelHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid195", new ConfigEntry("__uuid195","chat_sessionFinanceTravel_header",null));
    }

    public static void registerChatSessionImageBannerHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid186", new ConfigEntry("__uuid186","chat_sessionImageBanner_header",null));
    }

    public static void registerHomeTeleLifecycle1329(Map<String, RawConfig> groupConfigs) {
        // "home_tele_lifecycle" is also registered under "__uuid1288".
        groupConfigs.put("__uuid1329", new ConfigEntry("__uuid1329","home_tele_lifecycle",null));
    }

    public static void registerTeleImplAvScheduleListViewholderBinder(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1365", new ConfigEntry("__uuid1365","tele_impl_av_schedule_list_viewholder_binder",null));
    }

    public static void registerImSessionMenuMoveNewCategory634(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid634", new ConfigEntry("__uuid634","im_session_menu_move_new_category",null));
    }

    public static void registerAndTeleShareItemCopy(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("and_tele_share_item_copy", new ConfigEntry("and_tele_share_item_copy","and_tele_share_item_copy",null));
    }

    public static void registerImChatGmicNamecardMessageBuilder(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid454", new ConfigEntry("__uuid454","im_chat_gmic_namecard_message_builder",null));
    }

    public static void registerHomeScreenLockLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1203", new ConfigEntry("__uuid1203","home_screenLock_lifecycle",null));
    }

    public static void registerImConversationSettingMenuAppPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid918", new ConfigEntry("__uuid918","im_conversationSetting_menu_app_plugin",null));
    }

    public static void registerHomeContactLifecycle2(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1229", new ConfigEntry("__uuid1229","home_contact_lifecycle",null));
    }

    public static void registerDtConfigServiceImpl(Map<String, RawConfig> groupConfigs) {
        // The key "config_service" differs from the name "dt_config_service_impl". Code that looks
        // the entry up uses the key, not the name.
        groupConfigs.put("config_service", new ConfigEntry("config_service","dt_config_service_impl",null));
    }

    public static void registerImConversationSettingMenuTopicGroupAssistantPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid972", new ConfigEntry("__uuid972","im_conversationSetting_menu_topic_group_assistant_plugin",null));
    }

    public static void registerImChatPhotoBrowserSave(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1138", new ConfigEntry("__uuid1138","im_chat_photo_browser_save",null));
    }

    public static void registerUserProfileEntryMomentV2(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1167", new ConfigEntry("__uuid1167","user_profile_entry_moment_v2",null));
    }

    public static void registerImChatPhotoBrowserClassroom(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1120", new ConfigEntry("__uuid1120","im_chat_photo_browser_classroom",null));
    }

    public static void registerUserProfileEntrySendMsg(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1173", new ConfigEntry("__uuid1173","user_profile_entry_send_msg",null));
    }

    public static void registerHomeMailLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1194", new ConfigEntry("__uuid1194","home_mail_lifecycle",null));
    }

    public static void registerEduMsgUserTagPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid238", new ConfigEntry("__uuid238","edu_msg_user_tag_plugin",null));
    }

    public static void registerChatSessionRecruitmentStudentHeader2(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid224", new ConfigEntry("__uuid224","chat_sessionRecruitmentStudent_header",null));
    }

    public static void registerHomeMoreAiFlashMinutes(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("home_more_ai_flash_minutes", new ConfigEntry("home_more_ai_flash_minutes","home_more_ai_flash_minutes",null));
    }

    public static void registerImConversationSettingFilePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1029", new ConfigEntry("__uuid1029","im_conversationSetting_file_plugin",null));
    }

    public static void registerImConversationSettingMenuStickyPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1005", new ConfigEntry("__uuid1005","im_conversationSetting_menu_sticky_plugin",null));
    }

    public static void registerImChatAddAppCalendar(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid734", new ConfigEntry("__uuid734","im_chat_add_app_calendar",null));
    }

    public static void registerImChatAddAppEduAchievement(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid708", new ConfigEntry("__uuid708","im_chat_add_app_edu_achievement",null));
    }

    public static void registerImChatAddAppSetTiming(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid722", new ConfigEntry("__uuid722","im_chat_add_app_set_timing",null));
    }

    public static void registerImSessionMenuMove598(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid598", new ConfigEntry("__uuid598","im_session_menu_move",null));
    }

    public static void registerCreateInvitationUriHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid559", new ConfigEntry("__uuid559","create_invitation_uri_handler",null));
    }

    public static void registerChatSessionTextBannerHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid187", new ConfigEntry("__uuid187","chat_sessionTextBanner_header",null));
    }

    public static void registerModuleWebviewImpl(Map<String, RawConfig> groupConfigs) {
        // The key "module_webview" differs from the name "module_webview_impl". The same rule
        // applies as for the other module entries: keep the key string stable when the name
        // changes.
        groupConfigs.put("module_webview", new ConfigEntry("module_webview","module_webview_impl",null));
    }

    public static void registerImChatAddAppShenpi(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("im_chat_add_app_shenpi", new ConfigEntry("im_chat_add_app_shenpi","im_chat_add_app_shenpi",null));
    }

    public static void registerImSessionMenuNavConversationSettings(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid635", new ConfigEntry("__uuid635","im_session_menu_nav_conversation_settings",null));
    }

    public static void registerImSessionMenuMoveNewCategory603(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid603", new ConfigEntry("__uuid603","im_session_menu_move_new_category",null));
    }

    public static void registerGroupBillChatBannerPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid455", new ConfigEntry("__uuid455","group_bill_chat_banner_plugin",null));
    }

    public static void registerImConversationSettingMenuQuitPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid940", new ConfigEntry("__uuid940","im_conversationSetting_menu_quit_plugin",null));
    }

    public static void registerHomeUpdateLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1289", new ConfigEntry("__uuid1289","home_update_lifecycle",null));
    }

    public static void registerImChatPhotoBrowserCloseImageTranslate(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1136", new ConfigEntry("__uuid1136","im_chat_photo_browser_close_image_translate",null));
    }

    public static void registerChatAssetsUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid540", new ConfigEntry("__uuid540","chat_assets_url_handler",null));
    }

    public static void registerImConversationSettingMenuDisbandPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid977", new ConfigEntry("__uuid977","im_conversationSetting_menu_disband_plugin",null));
    }

    public static void registerImConversationSettingMenuQrCodePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid959", new ConfigEntry("__uuid959","im_conversationSetting_menu_qrCode_plugin",null));
    }

    public static void registerHomeToolbarSecretChat(Map<String, RawConfig> groupConfigs) {
        // Most entries keyed by a readable string use that same string as the name, but this one
        // does not. The key is "home_toolbar_secret_chat" and the name is "home_bar_burnChat".
        // Keep both strings as they are when editing either one.
        groupConfigs.put("home_toolbar_secret_chat", new ConfigEntry("home_toolbar_secret_chat","home_bar_burnChat",null));
    }

    public static void registerImChatPhotoBrowserNavigate(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1122", new ConfigEntry("__uuid1122","im_chat_photo_browser_navigate",null));
    }

    public static void registerUserProfileEntryInviteActive(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1172", new ConfigEntry("__uuid1172","user_profile_entry_invite_active",null));
    }

    public static void registerHomeDocLifecycle2(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1191", new ConfigEntry("__uuid1191","home_doc_lifecycle",null));
    }

    public static void registerImConversationSettingPicPlugin362(Map<String, RawConfig> groupConfigs) {
        // "im_conversationSetting_pic_plugin" is also registered under "__uuid1028" by
        // registerImConversationSettingPicPlugin1028.
        groupConfigs.put("__uuid362", new ConfigEntry("__uuid362","im_conversationSetting_pic_plugin",null));
    }

    public static void registerImChatVoiceTranslateGuidePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid229", new ConfigEntry("__uuid229","im_chat_voice_translate_guide_plugin",null));
    }

    public static void registerHomeMoreCreateSchedule(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("home_more_create_schedule", new ConfigEntry("home_more_create_schedule","home_more_create_schedule",null));
    }

    public static void registerImConversationSettingPicPlugin1028(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1028", new ConfigEntry("__uuid1028","im_conversationSetting_pic_plugin",null));
    }

    public static void registerImConversationSettingMenuNoteNamePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1004", new ConfigEntry("__uuid1004","im_conversationSetting_menu_noteName_plugin",null));
    }

    public static void registerImChatAddAppMicroAppEntry784(Map<String, RawConfig> groupConfigs) {
        // This is the "__uuid784" key for "im_chat_add_app_micro_app". The name-keyed entry lives
        // in registerImChatAddAppMicroAppKey.
        groupConfigs.put("__uuid784", new ConfigEntry("__uuid784","im_chat_add_app_micro_app",null));
    }

    public static void registerAccountSafeCheckPwdFactorPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid29", new ConfigEntry("__uuid29","account_safe_check_pwd_factor_plugin",null));
    }

    public static void registerSpaceLinkFavoriteType(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1055", new ConfigEntry("__uuid1055","space_link_favoriteType",null));
    }

    public static void registerImChatAddAppEduCalendar(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid709", new ConfigEntry("__uuid709","im_chat_add_app_edu_calendar",null));
    }

    public static void registerSpaceRepathBottomMenu(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1089", new ConfigEntry("__uuid1089","space_repath_bottomMenu",null));
    }

    public static void registerImViewHistoryMsgOption(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid119", new ConfigEntry("__uuid119","im_view_history_msg_option",null));
    }

    public static void registerChatSessionLowPowerModeGuideHeader(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid193", new ConfigEntry("__uuid193","chat_sessionLowPowerModeGuide_header",null));
    }

    public static void registerImChatAddAppLiveKey(Map<String, RawConfig> groupConfigs) {
        // This is the name-keyed counterpart of registerImChatAddAppLive, which uses "__uuid704"
        // for the same name.
        groupConfigs.put("im_chat_add_app_live", new ConfigEntry("im_chat_add_app_live","im_chat_add_app_live",null));
    }

    public static void registerHomeSearchLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1326", new ConfigEntry("__uuid1326","home_search_lifecycle",null));
    }

    public static void registerTeleImplAvScheduleListViewholderLive(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1362", new ConfigEntry("__uuid1362","tele_impl_av_schedule_list_viewholder_live",null));
    }

    public static void registerImConversationSettingV3SingleHeaderPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid390", new ConfigEntry("__uuid390","im_conversationSetting_v3_singleHeader_plugin",null));
    }

    public static void registerImChatAddAppActionActivities(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("im_chat_add_app_action_activities", new ConfigEntry("im_chat_add_app_action_activities","im_chat_add_app_action_activities",null));
    }

    public static void registerChatPlusPanelItemAvailabilityPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid458", new ConfigEntry("__uuid458","chat_plus_panel_item_availability_plugin",null));
    }

    public static void registerImChatMenuCopy(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid805", new ConfigEntry("__uuid805","im_chat_menu_copy",null));
    }

    public static void registerHomeCalendarLifecycle1267(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1267", new ConfigEntry("__uuid1267","home_calendar_lifecycle",null));
    }

    public static void registerHomeTeleLifecycle1288(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1288", new ConfigEntry("__uuid1288","home_tele_lifecycle",null));
    }

    public static void registerHomeCommonLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1228", new ConfigEntry("__uuid1228","home_common_lifecycle",null));
    }

    public static void registerCreateInvitationUrlHandler(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid541", new ConfigEntry("__uuid541","create_invitation_url_handler",null));
    }

    public static void registerHomeThemeLifecycle(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1296", new ConfigEntry("__uuid1296","home_theme_lifecycle",null));
    }

    public static void registerImConversationSettingMenuNamePlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid957", new ConfigEntry("__uuid957","im_conversationSetting_menu_name_plugin",null));
    }

    public static void registerUserProfileEntryMeAndTa(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1169", new ConfigEntry("__uuid1169","user_profile_entry_me_and_ta",null));
    }

    public static void registerImChatPhotoBrowserEdit(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1121", new ConfigEntry("__uuid1121","im_chat_photo_browser_edit",null));
    }

    public static void registerHomeMoreCreateTopicGroup(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("home_more_create_topic_group", new ConfigEntry("home_more_create_topic_group","home_more_create_topic_group",null));
    }

    public static void registerModuleFeedbackImpl(Map<String, RawConfig> groupConfigs) {
        // The key "module_feedback" differs from the name "module_feedback_impl". As with the
        // other module entries, the key is the string lookups depend on.
        groupConfigs.put("module_feedback", new ConfigEntry("module_feedback","module_feedback_impl",null));
    }

    public static void registerHomeDingLifecycle1190(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1190", new ConfigEntry("__uuid1190","home_ding_lifecycle",null));
    }

    public static void registerImMsgGlobalTagPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid239", new ConfigEntry("__uuid239","im_msg_global_tag_plugin",null));
    }

    public static void registerImChatWorkingStatusPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid227", new ConfigEntry("__uuid227","im_chat_working_status_plugin",null));
    }

    public static void registerImChatBottomMenuSendToWukong(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid283", new ConfigEntry("__uuid283","im_chat_bottom_menu_send_to_wukong",null));
    }

    public static void registerImConversationSettingLinkPlugin(Map<String, RawConfig> groupConfigs) {
        groupConfigs.put("__uuid1036", new ConfigEntry("__uuid1036","im_conversationSetting_link_plugin",null));
    }

    /**
     * Here the key, the first argument and the name are all the same string, so a lookup by the
     * name finds this entry.
     */
    public static void registerHomeTopEntryServiceDesk(Map<String, RawConfig> map) {
        // Map.put replaces any value already stored under this key. Calling the method twice
        // leaves one entry, and the map size grows only on the first call.
        map.put(
                "home_top_entry_service_desk",
                new ConfigEntry(
                        "home_top_entry_service_desk",
                        "home_top_entry_service_desk",
                        null
                )
        );
    }

    /**
     * The key is the "__uuid55" string, not the name. A map lookup by "realm_switch_org_config"
     * does not find this entry; only the key does.
     */
    public static void registerRealmSwitchOrgConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid55",
                new ConfigEntry(
                        "__uuid55",
                        "realm_switch_org_config",
                        null
                )
        );
    }

    public static void registerImChatAddAppAlbum2(Map<String, RawConfig> map) {
        map.put(
                "__uuid759",
                new ConfigEntry(
                        "__uuid759",
                        "im_chat_add_app_album",
                        null
                )
        );
    }

    public static void registerRealmTextEmotionConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid63",
                new ConfigEntry(
                        "__uuid63",
                        "realm_text_emotion_config",
                        null
                )
        );
    }

    public static void registerImChatAddAppSetMute(Map<String, RawConfig> map) {
        map.put(
                "__uuid723",
                new ConfigEntry(
                        "__uuid723",
                        "im_chat_add_app_set_mute",
                        null
                )
        );
    }

    public static void registerChatSpaceFileUriHandler(Map<String, RawConfig> map) {
        map.put(
                "__uuid557",
                new ConfigEntry(
                        "__uuid557",
                        "chat_space_file_uri_handler",
                        null
                )
        );
    }

    public static void registerChatSessionAliSportsPermissionHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid194",
                new ConfigEntry(
                        "__uuid194",
                        "chat_sessionAliSportsPermission_header",
                        null
                )
        );
    }

    /**
     * "home_screenLock_lifecycle" is also stored under "__uuid1284" by
     * registerHomeScreenLockLifecycle1284. The keys differ, so the two entries sit side by side
     * and neither replaces the other. The digits in the method name match the key and tell the two
     * methods apart.
     */
    public static void registerHomeScreenLockLifecycle1325(Map<String, RawConfig> map) {
        map.put(
                "__uuid1325",
                new ConfigEntry(
                        "__uuid1325",
                        "home_screenLock_lifecycle",
                        null
                )
        );
    }

    public static void registerTeleImplAvScheduleListViewholderConf(Map<String, RawConfig> map) {
        map.put(
                "__uuid1361",
                new ConfigEntry(
                        "__uuid1361",
                        "tele_impl_av_schedule_list_viewholder_conf",
                        null
                )
        );
    }

    public static void registerImSessionMenuDdDebug(Map<String, RawConfig> map) {
        map.put(
                "__uuid638",
                new ConfigEntry(
                        "__uuid638",
                        "im_session_menu_dd_debug",
                        null
                )
        );
    }

    public static void registerImSessionMenuMove(Map<String, RawConfig> map) {
        map.put(
                "__uuid604",
                new ConfigEntry(
                        "__uuid604",
                        "im_session_menu_move",
                        null
                )
        );
    }

    public static void registerNormalRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put(
                "__uuid459",
                new ConfigEntry(
                        "__uuid459",
                        "normal_red_packets_message_processor",
                        null
                )
        );
    }

    public static void registerHomeRemoteAppStatusLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1202",
                new ConfigEntry(
                        "__uuid1202",
                        "home_remoteAppStatus_lifecycle",
                        null
                )
        );
    }

    /**
     * "im_conversationSetting_menu_disband_plugin" also appears under "__uuid1000". Both entries
     * stay in the map because their keys differ.
     */
    public static void registerImConversationSettingMenuDisbandPlugin941(Map<String, RawConfig> map) {
        map.put(
                "__uuid941",
                new ConfigEntry(
                        "__uuid941",
                        "im_conversationSetting_menu_disband_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuGlobalTagPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid922",
                new ConfigEntry(
                        "__uuid922",
                        "im_conversationSetting_menu_global_tag_plugin",
                        null
                )
        );
    }

    public static void registerHomeLiveLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1234",
                new ConfigEntry(
                        "__uuid1234",
                        "home_live_lifecycle",
                        null
                )
        );
    }

    /**
     * "im_conversationSetting_menu_showExternalOrg_plugin" is stored under three keys: "__uuid978"
     * here, "__uuid1001" and "__uuid962". Running all three methods adds three entries, one per
     * key.
     */
    public static void registerImConversationSettingMenuShowExternalOrgPlugin978(Map<String, RawConfig> map) {
        map.put(
                "__uuid978",
                new ConfigEntry(
                        "__uuid978",
                        "im_conversationSetting_menu_showExternalOrg_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuAnnouncePlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid958",
                new ConfigEntry(
                        "__uuid958",
                        "im_conversationSetting_menu_announce_plugin",
                        null
                )
        );
    }

    public static void registerImChatMenuAiReply(Map<String, RawConfig> map) {
        map.put(
                "__uuid801",
                new ConfigEntry(
                        "__uuid801",
                        "im_chat_menu_ai_reply",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuMutePlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid870",
                new ConfigEntry(
                        "__uuid870",
                        "im_conversationSetting_menu_mute_plugin",
                        null
                )
        );
    }

    /**
     * Key, first argument and name are one string, as in registerHomeTopEntryServiceDesk.
     */
    public static void registerAndLiteTeleShareItemDingdingCard(Map<String, RawConfig> map) {
        map.put(
                "and_lite_tele_share_item_dingding_card",
                new ConfigEntry(
                        "and_lite_tele_share_item_dingding_card",
                        "and_lite_tele_share_item_dingding_card",
                        null
                )
        );
    }

    public static void registerImChatMenuFilePreview(Map<String, RawConfig> map) {
        map.put(
                "__uuid838",
                new ConfigEntry(
                        "__uuid838",
                        "im_chat_menu_file_preview",
                        null
                )
        );
    }

    /**
     * Key and name are the same string, so this entry can be found by its name.
     */
    public static void registerImChatAddAppRedPacket(Map<String, RawConfig> map) {
        map.put(
                "im_chat_add_app_red_packet",
                new ConfigEntry(
                        "im_chat_add_app_red_packet",
                        "im_chat_add_app_red_packet",
                        null
                )
        );
    }

    public static void registerImChatKankanPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid228",
                new ConfigEntry(
                        "__uuid228",
                        "im_chat_kankan_plugin",
                        null
                )
        );
    }

    public static void registerImChatBottomMenuQuickOperate(Map<String, RawConfig> map) {
        map.put(
                "__uuid284",
                new ConfigEntry(
                        "__uuid284",
                        "im_chat_bottom_menu_quick_operate",
                        null
                )
        );
    }

    public static void registerImConversationSettingFilePlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1035",
                new ConfigEntry(
                        "__uuid1035",
                        "im_conversationSetting_file_plugin",
                        null
                )
        );
    }

    /**
     * This is the second of three keys for "im_conversationSetting_menu_showExternalOrg_plugin".
     * The method-name suffix 1001 matches the key.
     */
    public static void registerImConversationSettingMenuShowExternalOrgPlugin1001(Map<String, RawConfig> map) {
        map.put(
                "__uuid1001",
                new ConfigEntry(
                        "__uuid1001",
                        "im_conversationSetting_menu_showExternalOrg_plugin",
                        null
                )
        );
    }

    public static void registerTinyVideoPreviewMenuSavePhone(Map<String, RawConfig> map) {
        map.put(
                "__uuid313",
                new ConfigEntry(
                        "__uuid313",
                        "tiny_video_preview_menu_save_phone",
                        null
                )
        );
    }

    public static void registerSpaceCommonVideoFavoriteType(Map<String, RawConfig> map) {
        map.put(
                "__uuid1052",
                new ConfigEntry(
                        "__uuid1052",
                        "space_commonVideo_favoriteType",
                        null
                )
        );
    }

    public static void registerRealmIsGlobalWatermarkEnable(Map<String, RawConfig> map) {
        map.put(
                "__uuid64",
                new ConfigEntry(
                        "__uuid64",
                        "realm_is_global_watermark_enable",
                        null
                )
        );
    }

    public static void registerSpaceRenameBottomMenu(Map<String, RawConfig> map) {
        map.put(
                "__uuid1088",
                new ConfigEntry(
                        "__uuid1088",
                        "space_rename_bottomMenu",
                        null
                )
        );
    }

    public static void registerRealmGroupMemberCountDisplayEnable(Map<String, RawConfig> map) {
        map.put(
                "__uuid117",
                new ConfigEntry(
                        "__uuid117",
                        "realm_group_member_count_display_enable",
                        null
                )
        );
    }

    public static void registerCreateTodoUriHandler(Map<String, RawConfig> map) {
        map.put(
                "__uuid558",
                new ConfigEntry(
                        "__uuid558",
                        "create_todo_uri_handler",
                        null
                )
        );
    }

    public static void registerChatSessionBreakModeHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid199",
                new ConfigEntry(
                        "__uuid199",
                        "chat_sessionBreakMode_header",
                        null
                )
        );
    }

    /**
     * The key "vip_crash_reporter" is neither the name nor "__uuid"-prefixed. A lookup must use
     * "vip_crash_reporter", because "health_crash_vipReporter" is not a key.
     */
    public static void registerHealthCrashVipReporter(Map<String, RawConfig> map) {
        map.put(
                "vip_crash_reporter",
                new ConfigEntry(
                        "vip_crash_reporter",
                        "health_crash_vipReporter",
                        null
                )
        );
    }

    public static void registerHomeTbffmpegLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1328",
                new ConfigEntry(
                        "__uuid1328",
                        "home_tbffmpeg_lifecycle",
                        null
                )
        );
    }

    public static void registerTeleImplAvScheduleListViewholderFooter(Map<String, RawConfig> map) {
        map.put(
                "__uuid1364",
                new ConfigEntry(
                        "__uuid1364",
                        "tele_impl_av_schedule_list_viewholder_footer",
                        null
                )
        );
    }

    /**
     * "im_session_menu_stick_on_top" is also stored under "__uuid643". The suffix 639 in the
     * method name matches this key.
     */
    public static void registerImSessionMenuStickOnTop639(Map<String, RawConfig> map) {
        map.put(
                "__uuid639",
                new ConfigEntry(
                        "__uuid639",
                        "im_session_menu_stick_on_top",
                        null
                )
        );
    }

    /**
     * "im_session_menu_conv_mute" is also stored under "__uuid644". Both entries coexist because
     * the keys differ.
     */
    public static void registerImSessionMenuConvMute601(Map<String, RawConfig> map) {
        map.put(
                "__uuid601",
                new ConfigEntry(
                        "__uuid601",
                        "im_session_menu_conv_mute",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerTeleConfRoomRemindPlugin(Map<String, RawConfig> map) {
        map.put(
                "tele_conf_room_remind_plugin",
                new ConfigEntry(
                        "tele_conf_room_remind_plugin",
                        "tele_conf_room_remind_plugin",
                        null
                )
        );
    }

    public static void registerHomeBackgroundTaskLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1266",
                new ConfigEntry(
                        "__uuid1266",
                        "home_backgroundTask_lifecycle",
                        null
                )
        );
    }

    public static void registerHomeSearchLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1285",
                new ConfigEntry(
                        "__uuid1285",
                        "home_search_lifecycle",
                        null
                )
        );
    }

    public static void registerHomeImLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1233",
                new ConfigEntry(
                        "__uuid1233",
                        "home_im_lifecycle",
                        null
                )
        );
    }

    public static void registerImChatMenuReply(Map<String, RawConfig> map) {
        map.put(
                "__uuid810",
                new ConfigEntry(
                        "__uuid810",
                        "im_chat_menu_reply",
                        null
                )
        );
    }

    public static void registerHomeEncryptAlgLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1295",
                new ConfigEntry(
                        "__uuid1295",
                        "home_encrypt_alg_lifecycle",
                        null
                )
        );
    }

    /**
     * This is the third key, "__uuid962", for
     * "im_conversationSetting_menu_showExternalOrg_plugin". The suffix 962 in the method name
     * matches it.
     */
    public static void registerImConversationSettingMenuShowExternalOrgPlugin962(Map<String, RawConfig> map) {
        map.put(
                "__uuid962",
                new ConfigEntry(
                        "__uuid962",
                        "im_conversationSetting_menu_showExternalOrg_plugin",
                        null
                )
        );
    }

    public static void registerImChatPhotoBrowserQrScan(Map<String, RawConfig> map) {
        map.put(
                "__uuid1164",
                new ConfigEntry(
                        "__uuid1164",
                        "im_chat_photo_browser_qrScan",
                        null
                )
        );
    }

    /**
     * The key "module_ccbase" drops the "_impl" ending that the name carries. A lookup must use
     * "module_ccbase". The other module_* methods below follow the same key-to-name pattern.
     */
    public static void registerModuleCcbaseImpl(Map<String, RawConfig> map) {
        map.put(
                "module_ccbase",
                new ConfigEntry(
                        "module_ccbase",
                        "module_ccbase_impl",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuPinPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid871",
                new ConfigEntry(
                        "__uuid871",
                        "im_conversationSetting_menu_pin_plugin",
                        null
                )
        );
    }

    public static void registerImChatMenuAllSelect(Map<String, RawConfig> map) {
        map.put(
                "__uuid839",
                new ConfigEntry(
                        "__uuid839",
                        "im_chat_menu_all_select",
                        null
                )
        );
    }

    /**
     * The key "module_wallet" differs from the name "module_wallet_impl" only by the "_impl"
     * ending.
     */
    public static void registerModuleWalletImpl(Map<String, RawConfig> map) {
        map.put(
                "module_wallet",
                new ConfigEntry(
                        "module_wallet",
                        "module_wallet_impl",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerHomeTopEntryDing(Map<String, RawConfig> map) {
        map.put(
                "home_top_entry_ding",
                new ConfigEntry(
                        "home_top_entry_ding",
                        "home_top_entry_ding",
                        null
                )
        );
    }

    /**
     * This is the second key for "im_conversationSetting_menu_disband_plugin", next to
     * "__uuid941". The suffix 1000 in the method name matches the key.
     */
    public static void registerImConversationSettingMenuDisbandPlugin1000(Map<String, RawConfig> map) {
        map.put(
                "__uuid1000",
                new ConfigEntry(
                        "__uuid1000",
                        "im_conversationSetting_menu_disband_plugin",
                        null
                )
        );
    }

    public static void registerImChatBottomMenuNote2(Map<String, RawConfig> map) {
        map.put(
                "__uuid301",
                new ConfigEntry(
                        "__uuid301",
                        "im_chat_bottom_menu_note",
                        null
                )
        );
    }

    public static void registerAccountSafeCheckAlipayFactorPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid30",
                new ConfigEntry(
                        "__uuid30",
                        "account_safe_check_alipay_factor_plugin",
                        null
                )
        );
    }

    public static void registerRealmPhoneSmsDingConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid80",
                new ConfigEntry(
                        "__uuid80",
                        "realm_phone_sms_ding_config",
                        null
                )
        );
    }

    public static void registerImChatAddAppEduAwards(Map<String, RawConfig> map) {
        map.put(
                "__uuid710",
                new ConfigEntry(
                        "__uuid710",
                        "im_chat_add_app_edu_awards",
                        null
                )
        );
    }

    public static void registerImChatAddAppSetTiming2(Map<String, RawConfig> map) {
        map.put(
                "__uuid790",
                new ConfigEntry(
                        "__uuid790",
                        "im_chat_add_app_set_timing",
                        null
                )
        );
    }

    public static void registerImMsgEditTimeLimit(Map<String, RawConfig> map) {
        map.put(
                "__uuid118",
                new ConfigEntry(
                        "__uuid118",
                        "im_msg_edit_time_limit",
                        null
                )
        );
    }

    public static void registerSendMsgUrlHandler(Map<String, RawConfig> map) {
        map.put(
                "__uuid551",
                new ConfigEntry(
                        "__uuid551",
                        "send_msg_url_handler",
                        null
                )
        );
    }

    public static void registerRedpacketShortcutItemConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid2",
                new ConfigEntry(
                        "__uuid2",
                        "redpacket_shortcut_item_config",
                        null
                )
        );
    }

    public static void registerHomeSimulatorLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1327",
                new ConfigEntry(
                        "__uuid1327",
                        "home_simulator_lifecycle",
                        null
                )
        );
    }

    public static void registerTeleImplAvScheduleListViewholderEmpty(Map<String, RawConfig> map) {
        map.put(
                "__uuid1363",
                new ConfigEntry(
                        "__uuid1363",
                        "tele_impl_av_schedule_list_viewholder_empty",
                        null
                )
        );
    }

    /**
     * "im_session_menu_stick_on_top" again, under "__uuid643". It is kept separate from the
     * "__uuid639" entry.
     */
    public static void registerImSessionMenuStickOnTop643(Map<String, RawConfig> map) {
        map.put(
                "__uuid643",
                new ConfigEntry(
                        "__uuid643",
                        "im_session_menu_stick_on_top",
                        null
                )
        );
    }

    public static void registerImSessionMenuPin(Map<String, RawConfig> map) {
        map.put(
                "__uuid602",
                new ConfigEntry(
                        "__uuid602",
                        "im_session_menu_pin",
                        null
                )
        );
    }

    public static void registerImChatLuckyTimePlanMessageBuilder(Map<String, RawConfig> map) {
        map.put(
                "__uuid452",
                new ConfigEntry(
                        "__uuid452",
                        "im_chat_lucky_time_plan_message_builder",
                        null
                )
        );
    }

    /**
     * The key carries an "_entry" ending that the name "dt_shortcut_flash" lacks, so lookups use
     * "dt_shortcut_flash_entry".
     */
    public static void registerDtShortcutFlash(Map<String, RawConfig> map) {
        map.put(
                "dt_shortcut_flash_entry",
                new ConfigEntry(
                        "dt_shortcut_flash_entry",
                        "dt_shortcut_flash",
                        null
                )
        );
    }

    public static void registerImChatMenuForward(Map<String, RawConfig> map) {
        map.put(
                "__uuid809",
                new ConfigEntry(
                        "__uuid809",
                        "im_chat_menu_forward",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuBusyPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid923",
                new ConfigEntry(
                        "__uuid923",
                        "im_conversationSetting_menu_busy_plugin",
                        null
                )
        );
    }

    public static void registerHomeNetworkStatusLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1236",
                new ConfigEntry(
                        "__uuid1236",
                        "home_networkStatus_lifecycle",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerTeleConfRecordDetailPlugin(Map<String, RawConfig> map) {
        map.put(
                "tele_conf_record_detail_plugin",
                new ConfigEntry(
                        "tele_conf_record_detail_plugin",
                        "tele_conf_record_detail_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuComplainPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid975",
                new ConfigEntry(
                        "__uuid975",
                        "im_conversationSetting_menu_complain_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuMyExternalOrgPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid963",
                new ConfigEntry(
                        "__uuid963",
                        "im_conversationSetting_menu_myExternalOrg_plugin",
                        null
                )
        );
    }

    /**
     * The key "module_main" differs from the name "module_main_impl" by the "_impl" ending.
     */
    public static void registerModuleMainImpl(Map<String, RawConfig> map) {
        map.put(
                "module_main",
                new ConfigEntry(
                        "module_main",
                        "module_main_impl",
                        null
                )
        );
    }

    public static void registerImChatMenuPrint(Map<String, RawConfig> map) {
        map.put(
                "__uuid836",
                new ConfigEntry(
                        "__uuid836",
                        "im_chat_menu_print",
                        null
                )
        );
    }

    public static void registerImChatBotomMenuDingDrive(Map<String, RawConfig> map) {
        map.put(
                "__uuid281",
                new ConfigEntry(
                        "__uuid281",
                        "im_chat_botom_menu_ding_drive",
                        null
                )
        );
    }

    public static void registerImConversationSettingMessagePinnedPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid1038",
                new ConfigEntry(
                        "__uuid1038",
                        "im_conversationSetting_message_pinned_plugin",
                        null
                )
        );
    }

    public static void registerAccountSafeTwoFactorVerifySettingPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid38",
                new ConfigEntry(
                        "__uuid38",
                        "account_safe_two_factor_verify_setting_plugin",
                        null
                )
        );
    }

    public static void registerImChatAddAppVideo2(Map<String, RawConfig> map) {
        map.put(
                "__uuid785",
                new ConfigEntry(
                        "__uuid785",
                        "im_chat_add_app_video",
                        null
                )
        );
    }

    public static void registerImChatAddAppLive2(Map<String, RawConfig> map) {
        map.put(
                "__uuid764",
                new ConfigEntry(
                        "__uuid764",
                        "im_chat_add_app_live",
                        null
                )
        );
    }

    public static void registerSpaceAudioFavoriteType(Map<String, RawConfig> map) {
        map.put(
                "__uuid1051",
                new ConfigEntry(
                        "__uuid1051",
                        "space_audio_favoriteType",
                        null
                )
        );
    }

    public static void registerSpaceLikeBottomMenu(Map<String, RawConfig> map) {
        map.put(
                "__uuid1079",
                new ConfigEntry(
                        "__uuid1079",
                        "space_like_bottomMenu",
                        null
                )
        );
    }

    public static void registerSpaceLinkShareToAppBottomMenu(Map<String, RawConfig> map) {
        map.put(
                "__uuid1083",
                new ConfigEntry(
                        "__uuid1083",
                        "space_linkShareToApp_bottomMenu",
                        null
                )
        );
    }

    /**
     * Like registerDtShortcutFlash, the key adds "_entry" to the name "dt_shortcut_mail".
     */
    public static void registerDtShortcutMail(Map<String, RawConfig> map) {
        map.put(
                "dt_shortcut_mail_entry",
                new ConfigEntry(
                        "dt_shortcut_mail_entry",
                        "dt_shortcut_mail",
                        null
                )
        );
    }

    public static void registerSetChatMuteUrlHandler(Map<String, RawConfig> map) {
        map.put(
                "__uuid552",
                new ConfigEntry(
                        "__uuid552",
                        "set_chat_mute_url_handler",
                        null
                )
        );
    }

    public static void registerChatPersonalBackupHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid198",
                new ConfigEntry(
                        "__uuid198",
                        "chat_personalBackup_header",
                        null
                )
        );
    }

    public static void registerRealmEraseDataUpdate(Map<String, RawConfig> map) {
        map.put(
                "__uuid1",
                new ConfigEntry(
                        "__uuid1",
                        "realm_erase_data_update",
                        null
                )
        );
    }

    public static void registerTeleImplAvScheduleListViewholderHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid1360",
                new ConfigEntry(
                        "__uuid1360",
                        "tele_impl_av_schedule_list_viewholder_header",
                        null
                )
        );
    }

    /**
     * "im_session_menu_conv_mute" again, under "__uuid644". It is kept separate from the
     * "__uuid601" entry.
     */
    public static void registerImSessionMenuConvMute644(Map<String, RawConfig> map) {
        map.put(
                "__uuid644",
                new ConfigEntry(
                        "__uuid644",
                        "im_session_menu_conv_mute",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuClearPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid394",
                new ConfigEntry(
                        "__uuid394",
                        "im_conversationSetting_menu_clear_plugin",
                        null
                )
        );
    }

    public static void registerImChatMiniappMessageBuilder(Map<String, RawConfig> map) {
        map.put(
                "__uuid453",
                new ConfigEntry(
                        "__uuid453",
                        "im_chat_miniapp_message_builder",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerHomeMoreMailCompose(Map<String, RawConfig> map) {
        map.put(
                "home_more_mail_compose",
                new ConfigEntry(
                        "home_more_mail_compose",
                        "home_more_mail_compose",
                        null
                )
        );
    }

    public static void registerHomeContactLifecycle3(Map<String, RawConfig> map) {
        map.put(
                "__uuid1269",
                new ConfigEntry(
                        "__uuid1269",
                        "home_contact_lifecycle",
                        null
                )
        );
    }

    /**
     * "home_screenLock_lifecycle" again, under "__uuid1284". It is kept separate from the
     * "__uuid1325" entry.
     */
    public static void registerHomeScreenLockLifecycle1284(Map<String, RawConfig> map) {
        map.put(
                "__uuid1284",
                new ConfigEntry(
                        "__uuid1284",
                        "home_screenLock_lifecycle",
                        null
                )
        );
    }

    public static void registerHomeMailLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1235",
                new ConfigEntry(
                        "__uuid1235",
                        "home_mail_lifecycle",
                        null
                )
        );
    }

    public static void registerLiveFloatWindowFilterPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid508",
                new ConfigEntry(
                        "__uuid508",
                        "live_float_window_filter_plugin",
                        null
                )
        );
    }

    public static void registerHomeLaunchIconLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1298",
                new ConfigEntry(
                        "__uuid1298",
                        "home_launchIcon_lifecycle",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuGroupIdPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid960",
                new ConfigEntry(
                        "__uuid960",
                        "im_conversationSetting_menu_groupId_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuToolbarSettingPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid858",
                new ConfigEntry(
                        "__uuid858",
                        "im_conversationSetting_menu_toolbarSetting_plugin",
                        null
                )
        );
    }

    public static void registerImChatMenuSetTheme(Map<String, RawConfig> map) {
        map.put(
                "__uuid837",
                new ConfigEntry(
                        "__uuid837",
                        "im_chat_menu_set_theme",
                        null
                )
        );
    }

    public static void registerImOaNotificationAggSysTipsPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid232",
                new ConfigEntry(
                        "__uuid232",
                        "im_oa_notification_agg_sys_tips_plugin",
                        null
                )
        );
    }

    public static void registerChatSecondSessionFunctionNoticeAggHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid221",
                new ConfigEntry(
                        "__uuid221",
                        "chat_secondSessionFunctionNoticeAgg_header",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerImChatAddAppBurnChat(Map<String, RawConfig> map) {
        map.put(
                "im_chat_add_app_burn_chat",
                new ConfigEntry(
                        "im_chat_add_app_burn_chat",
                        "im_chat_add_app_burn_chat",
                        null
                )
        );
    }

    public static void registerImChatBottomMenuAiReply(Map<String, RawConfig> map) {
        map.put(
                "__uuid282",
                new ConfigEntry(
                        "__uuid282",
                        "im_chat_bottom_menu_ai_reply",
                        null
                )
        );
    }

    public static void registerImConversationSettingMessageTopPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid1037",
                new ConfigEntry(
                        "__uuid1037",
                        "im_conversationSetting_message_top_plugin",
                        null
                )
        );
    }

    public static void registerAccountSafePasskeyVerifyPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid39",
                new ConfigEntry(
                        "__uuid39",
                        "account_safe_passkey_verify_plugin",
                        null
                )
        );
    }

    public static void registerRealmScreenshotConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid56",
                new ConfigEntry(
                        "__uuid56",
                        "realm_screenshot_config",
                        null
                )
        );
    }

    public static void registerAccountSafeCheckMailFactorPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid31",
                new ConfigEntry(
                        "__uuid31",
                        "account_safe_check_mail_factor_plugin",
                        null
                )
        );
    }

    public static void registerRealmWorkStatusGuideConfig(Map<String, RawConfig> map) {
        map.put(
                "__uuid81",
                new ConfigEntry(
                        "__uuid81",
                        "realm_work_status_guide_config",
                        null
                )
        );
    }

    public static void registerRealmIsChatPasteEnable(Map<String, RawConfig> map) {
        map.put(
                "__uuid65",
                new ConfigEntry(
                        "__uuid65",
                        "realm_is_chat_paste_enable",
                        null
                )
        );
    }

    /**
     * The key "module_oa" differs from the name "module_oa_impl" by the "_impl" ending.
     */
    public static void registerModuleOaImpl(Map<String, RawConfig> map) {
        map.put(
                "module_oa",
                new ConfigEntry(
                        "module_oa",
                        "module_oa_impl",
                        null
                )
        );
    }

    public static void registerImSessionMenuFoldFuncAccount(Map<String, RawConfig> map) {
        map.put(
                "__uuid591",
                new ConfigEntry(
                        "__uuid591",
                        "im_session_menu_fold_func_account",
                        null
                )
        );
    }

    public static void registerExclusivePkgXpnPromptMenu(Map<String, RawConfig> map) {
        map.put(
                "__uuid0",
                new ConfigEntry(
                        "__uuid0",
                        "exclusive_pkg_xpn_prompt_menu",
                        null
                )
        );
    }

    public static void registerHomeAdsLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1333",
                new ConfigEntry(
                        "__uuid1333",
                        "home_ads_lifecycle",
                        null
                )
        );
    }

    public static void registerImSessionMenuRemove2(Map<String, RawConfig> map) {
        map.put(
                "__uuid641",
                new ConfigEntry(
                        "__uuid641",
                        "im_session_menu_remove",
                        null
                )
        );
    }

    /**
     * The key "dingkit_interface" differs from the name "dingkit_interface_impl" by the "_impl"
     * ending. Lookups use the shorter form.
     */
    public static void registerDingkitInterfaceImpl(Map<String, RawConfig> map) {
        map.put(
                "dingkit_interface",
                new ConfigEntry(
                        "dingkit_interface",
                        "dingkit_interface_impl",
                        null
                )
        );
    }

    public static void registerImChatOaMessageBuilder(Map<String, RawConfig> map) {
        map.put(
                "__uuid450",
                new ConfigEntry(
                        "__uuid450",
                        "im_chat_oa_message_builder",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerHomeMoreCreateDocument(Map<String, RawConfig> map) {
        map.put(
                "home_more_create_document",
                new ConfigEntry(
                        "home_more_create_document",
                        "home_more_create_document",
                        null
                )
        );
    }

    public static void registerHomeCommonLifecycle2(Map<String, RawConfig> map) {
        map.put(
                "__uuid1268",
                new ConfigEntry(
                        "__uuid1268",
                        "home_common_lifecycle",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuEncryptPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid920",
                new ConfigEntry(
                        "__uuid920",
                        "im_conversationSetting_menu_encrypt_plugin",
                        null
                )
        );
    }

    public static void registerHomeDarkModeLifecycle(Map<String, RawConfig> map) {
        map.put(
                "__uuid1230",
                new ConfigEntry(
                        "__uuid1230",
                        "home_darkMode_lifecycle",
                        null
                )
        );
    }

    public static void registerOaFloatWindowRequestHandlerPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid509",
                new ConfigEntry(
                        "__uuid509",
                        "oa_float_window_request_handler_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuQuitPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid976",
                new ConfigEntry(
                        "__uuid976",
                        "im_conversationSetting_menu_quit_plugin",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuOpenConvIdPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid961",
                new ConfigEntry(
                        "__uuid961",
                        "im_conversationSetting_menu_openConvId_plugin",
                        null
                )
        );
    }

    public static void registerImChatMenuAudioPlayMode(Map<String, RawConfig> map) {
        map.put(
                "__uuid802",
                new ConfigEntry(
                        "__uuid802",
                        "im_chat_menu_audio_play_mode",
                        null
                )
        );
    }

    /**
     * The key "module_mail" differs from the name "module_mail_impl" by the "_impl" ending.
     */
    public static void registerModuleMailImpl(Map<String, RawConfig> map) {
        map.put(
                "module_mail",
                new ConfigEntry(
                        "module_mail",
                        "module_mail_impl",
                        null
                )
        );
    }

    public static void registerImConversationSettingMenuAiTranslatorPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid859",
                new ConfigEntry(
                        "__uuid859",
                        "im_conversationSetting_menu_aiTranslator_plugin",
                        null
                )
        );
    }

    /**
     * The key "module_mzwa" differs from the name "module_mzwa_impl" by the "_impl" ending.
     */
    public static void registerModuleMzwaImpl(Map<String, RawConfig> map) {
        map.put(
                "module_mzwa",
                new ConfigEntry(
                        "module_mzwa",
                        "module_mzwa_impl",
                        null
                )
        );
    }

    public static void registerRedPacketChatPageEventPlugin(Map<String, RawConfig> map) {
        map.put(
                "__uuid233",
                new ConfigEntry(
                        "__uuid233",
                        "red_packet_chat_page_event_plugin",
                        null
                )
        );
    }

    public static void registerChatSecondSessionSubscriptionServiceAggHeader(Map<String, RawConfig> map) {
        map.put(
                "__uuid222",
                new ConfigEntry(
                        "__uuid222",
                        "chat_secondSessionSubscriptionServiceAgg_header",
                        null
                )
        );
    }

    /**
     * Key and name are identical here.
     */
    public static void registerImChatAddAppGis(Map<String, RawConfig> map) {
        map.put(
                "im_chat_add_app_gis",
                new ConfigEntry(
                        "im_chat_add_app_gis",
                        "im_chat_add_app_gis",
                        null
                )
        );
    }

    public static void registerImChatBottomMenuReport(Map<String, RawConfig> map) {
        map.put(
                "__uuid287",
                new ConfigEntry(
                        "__uuid287",
                        "im_chat_bottom_menu_report",
                        null
                )
        );
    }

    public static void registerImConversationSettingLinkPlugin2(Map<String, RawConfig> map) {
        map.put(
                "__uuid348",
                new ConfigEntry(
                        "__uuid348",
                        "im_conversationSetting_link_plugin",
                        null
                )
        );
    }

    public static void registerVideoPreviewMenuOpenWithOtherApp(Map<String, RawConfig> map) {
        map.put(
                "__uuid306",
                new ConfigEntry(
                        "__uuid306",
                        "video_preview_menu_open_with_other_app",
                        null
                )
        );
    }

    /**
     * A null configMap throws NullPointerException at the put. The map must accept writes, because
     * an unmodifiable map throws UnsupportedOperationException from put. Calling this twice swaps
     * in a fresh entry under the same key and leaves the map size unchanged.
     */
    public static void registerImChatAddAppDingDoc(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid765", "im_chat_add_app_ding_doc", null);
        configMap.put("__uuid765", entry);
    }

    /**
     * This name is also registered under __uuid812. The two keys make them separate entries, so
     * removing this method leaves that one in place.
     */
    public static void registerImChatMenuRecall(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid795", "im_chat_menu_recall", null);
        configMap.put("__uuid795", entry);
    }

    public static void registerRealmCreateCoGroupDefaultForRealm(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid66", "realm_create_co_group_default_for_realm", null);
        configMap.put("__uuid66", entry);
    }

    public static void registerSpaceLinkShareBottomMenu(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1082", "space_linkShare_bottomMenu", null);
        configMap.put("__uuid1082", entry);
    }

    public static void registerImChatAddAppSetMute2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid791", "im_chat_add_app_set_mute", null);
        configMap.put("__uuid791", entry);
    }

    public static void registerSendCustomUrlHandler(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid550", "send_custom_url_handler", null);
        configMap.put("__uuid550", entry);
    }

    public static void registerUserAccountVerifyBound(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid6", "user_account_verify_bound", null);
        configMap.put("__uuid6", entry);
    }

    /**
     * This name is also registered under __uuid1291. Each key holds its own entry, and neither
     * replaces the other.
     */
    public static void registerHomeXpnLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1332", "home_xpn_lifecycle", null);
        configMap.put("__uuid1332", entry);
    }

    /**
     * This name is also registered under __uuid595. The two entries differ only by key.
     */
    public static void registerImSessionMenuMarkUnread(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid649", "im_session_menu_mark_unread", null);
        configMap.put("__uuid649", entry);
    }

    /**
     * im_session_menu_dd_debug is registered five times, under __uuid642, __uuid592, __uuid655,
     * __uuid646 and __uuid677. Each is a separate map value, so removing or rekeying one leaves
     * the other four. A scan of the map's values by name finds all five.
     */
    public static void registerImSessionMenuDdDebug2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid642", "im_session_menu_dd_debug", null);
        configMap.put("__uuid642", entry);
    }

    /**
     * The key and the name are the same literal here, unlike the __uuid-keyed entries. Changing
     * one without the other makes them diverge.
     */
    public static void registerImChatAddAppJournal(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("im_chat_add_app_journal", "im_chat_add_app_journal", null);
        configMap.put("im_chat_add_app_journal", entry);
    }

    public static void registerImChatAlipayRedpacketMessageBuilder(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid451", "im_chat_alipay_redpacket_message_builder", null);
        configMap.put("__uuid451", entry);
    }

    /**
     * The key equals the name, so the map is looked up by this exact string.
     */
    public static void registerHomeTopEntryAttendence(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("home_top_entry_attendence", "home_top_entry_attendence", null);
        configMap.put("home_top_entry_attendence", entry);
    }

    public static void registerImConversationSettingMenuQrCodePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid944", "im_conversationSetting_menu_qrCode_plugin", null);
        configMap.put("__uuid944", entry);
    }

    public static void registerHomeDocLifecycle3(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1232", "home_doc_lifecycle", null);
        configMap.put("__uuid1232", entry);
    }

    public static void registerFeedsFloatWindowViewholderPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid506", "feeds_float_window_viewholder_plugin", null);
        configMap.put("__uuid506", entry);
    }

    public static void registerImChatMenuResend(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid817", "im_chat_menu_resend", null);
        configMap.put("__uuid817", entry);
    }

    public static void registerImConversationSettingMenuStickyPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid966", "im_conversationSetting_menu_sticky_plugin", null);
        configMap.put("__uuid966", entry);
    }

    public static void registerImChatPhotoBrowserDelete(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1163", "im_chat_photo_browser_delete", null);
        configMap.put("__uuid1163", entry);
    }

    /**
     * The key and the name are the same literal, so a rename has to change both, and the put as
     * well.
     */
    public static void registerImChatAddAppGroupVote(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("im_chat_add_app_group_vote", "im_chat_add_app_group_vote", null);
        configMap.put("im_chat_add_app_group_vote", entry);
    }

    public static void registerImChatSendMsgWeakNetworkTipPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid230", "im_chat_send_msg_weak_network_tip_plugin", null);
        configMap.put("__uuid230", entry);
    }

    public static void registerChatSecondSessionOANotificationAggHeader(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid220", "chat_secondSessionOANotificationAgg_header", null);
        configMap.put("__uuid220", entry);
    }

    public static void registerImConversationSettingMessagePinnedPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1032", "im_conversationSetting_message_pinned_plugin", null);
        configMap.put("__uuid1032", entry);
    }

    public static void registerAccountSafeMailVerifyPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid41", "account_safe_mail_verify_plugin", null);
        configMap.put("__uuid41", entry);
    }

    public static void registerRealmEcologicalOrgConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid57", "realm_ecological_org_config", null);
        configMap.put("__uuid57", entry);
    }

    public static void registerAccountSafeCheckFaceFactorPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid32", "account_safe_check_face_factor_plugin", null);
        configMap.put("__uuid32", entry);
    }

    public static void registerRealmIsWorkReportEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid82", "realm_is_work_report_enable", null);
        configMap.put("__uuid82", entry);
    }

    public static void registerRealmIsMsgCardWatermarkEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid67", "realm_is_msg_card_watermark_enable", null);
        configMap.put("__uuid67", entry);
    }

    /**
     * Same name as the __uuid642 entry. Only the distinct key keeps this put from replacing that
     * one.
     */
    public static void registerImSessionMenuDdDebugUuid592(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid592", "im_session_menu_dd_debug", null);
        configMap.put("__uuid592", entry);
    }

    /**
     * This name is also registered under __uuid1238. The entries are independent.
     */
    public static void registerHomePrivilegeLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1319", "home_privilege_lifecycle", null);
        configMap.put("__uuid1319", entry);
    }

    public static void registerUserDiscoveryEntryConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid5", "user_discovery_entry_config", null);
        configMap.put("__uuid5", entry);
    }

    /**
     * This name is also registered under __uuid1294. Both stay in the map because their keys
     * differ.
     */
    public static void registerHomeTrackLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1335", "home_track_lifecycle", null);
        configMap.put("__uuid1335", entry);
    }

    public static void registerImSessionMenuCleanBurnChatHistory(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid647", "im_session_menu_clean_burn_chat_history", null);
        configMap.put("__uuid647", entry);
    }

    public static void registerImConversationSettingV3GroupInfoAvatarPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid395", "im_conversationSetting_v3_groupInfo_avatar_plugin", null);
        configMap.put("__uuid395", entry);
    }

    public static void registerHomeOtherOrgTabLoadLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1263", "home_otherOrgTabLoad_lifecycle", null);
        configMap.put("__uuid1263", entry);
    }

    public static void registerImChatPhotoBrowserCloudPrint(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1129", "im_chat_photo_browser_cloudPrint", null);
        configMap.put("__uuid1129", entry);
    }

    public static void registerHomeDingLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1231", "home_ding_lifecycle", null);
        configMap.put("__uuid1231", entry);
    }

    public static void registerLiveFloatWindowViewholderPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid507", "live_float_window_viewholder_plugin", null);
        configMap.put("__uuid507", entry);
    }

    public static void registerHomeRealmLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1297", "home_realm_lifecycle", null);
        configMap.put("__uuid1297", entry);
    }

    /**
     * This name is also registered under __uuid885. Each key owns one entry.
     */
    public static void registerImConversationSettingMenuMutePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid967", "im_conversationSetting_menu_mute_plugin", null);
        configMap.put("__uuid967", entry);
    }

    public static void registerUserProfileEntryCalendarV2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1166", "user_profile_entry_calendar_v2", null);
        configMap.put("__uuid1166", entry);
    }

    /**
     * This name is also registered under __uuid1033. Removing either method removes only its own
     * key.
     */
    public static void registerImConversationSettingSearchPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid355", "im_conversationSetting_search_plugin", null);
        configMap.put("__uuid355", entry);
    }

    public static void registerImConversationSettingMenuBurnPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid863", "im_conversationSetting_menu_burn_plugin", null);
        configMap.put("__uuid863", entry);
    }

    public static void registerImConversationSettingSportPluginV2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid360", "im_conversationSetting_sport_plugin_v2", null);
        configMap.put("__uuid360", entry);
    }

    public static void registerImSingleChatGroupSwitchPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid231", "im_single_chat_group_switch_plugin", null);
        configMap.put("__uuid231", entry);
    }

    public static void registerImChatBottomMenuMicroApps2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid288", "im_chat_bottom_menu_microApps", null);
        configMap.put("__uuid288", entry);
    }

    /**
     * The key drops the _impl ending that the name carries. A lookup by key must use
     * module_globaltag, not the name.
     */
    public static void registerModuleGlobaltagImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("module_globaltag", "module_globaltag_impl", null);
        configMap.put("module_globaltag", entry);
    }

    public static void registerImChatAddAppNameCard(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid775", "im_chat_add_app_name_card", null);
        configMap.put("__uuid775", entry);
    }

    public static void registerOnlineVideoPreviewMenuSavePhone(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid307", "online_video_preview_menu_save_phone", null);
        configMap.put("__uuid307", entry);
    }

    public static void registerImChatAddAppGis2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid762", "im_chat_add_app_gis", null);
        configMap.put("__uuid762", entry);
    }

    public static void registerRealmIsMailEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid83", "realm_is_mail_enable", null);
        configMap.put("__uuid83", entry);
    }

    /**
     * This name is also registered under __uuid737. The two entries are separate values.
     */
    public static void registerImChatAddAppFlash(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid713", "im_chat_add_app_flash", null);
        configMap.put("__uuid713", entry);
    }

    public static void registerSpaceOnlineEditStatisticBottomMenu(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1084", "space_onlineEditStatistic_bottomMenu", null);
        configMap.put("__uuid1084", entry);
    }

    /**
     * im_session_menu_remove is registered four times, under __uuid590, __uuid654, __uuid645 and
     * __uuid676. The keys keep the four entries apart, so each method can be removed without
     * touching the rest.
     */
    public static void registerImSessionMenuRemove3(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid590", "im_session_menu_remove", null);
        configMap.put("__uuid590", entry);
    }

    public static void registerUserFeedbackEntryConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid4", "user_feedback_entry_config", null);
        configMap.put("__uuid4", entry);
    }

    public static void registerHomeCircleLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1334", "home_circle_lifecycle", null);
        configMap.put("__uuid1334", entry);
    }

    public static void registerImSessionMenuConvMute(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid648", "im_session_menu_conv_mute", null);
        configMap.put("__uuid648", entry);
    }

    /**
     * The key is module_search while the name ends in _impl. The key, not the name, is what the
     * map is indexed by.
     */
    public static void registerModuleSearchImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("module_search", "module_search_impl", null);
        configMap.put("module_search", entry);
    }

    /**
     * This name is also registered under __uuid964. The two entries coexist because their keys
     * differ.
     */
    public static void registerImConversationSettingMenuMyNickPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid945", "im_conversationSetting_menu_myNick_plugin", null);
        configMap.put("__uuid945", entry);
    }

    public static void registerHomeTbffmpegLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1287", "home_tbffmpeg_lifecycle", null);
        configMap.put("__uuid1287", entry);
    }

    public static void registerFloatWindowRequestHandlerPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid511", "float_window_request_handler_plugin", null);
        configMap.put("__uuid511", entry);
    }

    public static void registerHomeAdsLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1292", "home_ads_lifecycle", null);
        configMap.put("__uuid1292", entry);
    }

    /**
     * Same name as the __uuid945 entry. Its own key keeps both in the map.
     */
    public static void registerImConversationSettingMenuMyNickPluginUuid964(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid964", "im_conversationSetting_menu_myNick_plugin", null);
        configMap.put("__uuid964", entry);
    }

    /**
     * The key adds a _single ending that the name lacks, so this entry is found under
     * im_chat_add_app_red_packet_single. Its name alone does not find it.
     */
    public static void registerImChatAddAppRedPacket2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("im_chat_add_app_red_packet_single", "im_chat_add_app_red_packet", null);
        configMap.put("im_chat_add_app_red_packet_single", entry);
    }

    /**
     * This name is also registered under __uuid942. Each key holds one entry.
     */
    public static void registerImConversationSettingMenuNamePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid896", "im_conversationSetting_menu_name_plugin", null);
        configMap.put("__uuid896", entry);
    }

    /**
     * Same name as the __uuid967 entry, stored under a different key.
     */
    public static void registerImConversationSettingMenuMutePluginUuid885(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid885", "im_conversationSetting_menu_mute_plugin", null);
        configMap.put("__uuid885", entry);
    }

    public static void registerImConversationSettingMenuClearPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid864", "im_conversationSetting_menu_clear_plugin", null);
        configMap.put("__uuid864", entry);
    }

    /**
     * This name is also registered under __uuid800. Both entries remain after registration.
     */
    public static void registerImChatMenuMore(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid841", "im_chat_menu_more", null);
        configMap.put("__uuid841", entry);
    }

    /**
     * The key is share_service and the name is share_service_impl. Code that reads the map by key
     * needs the shorter form.
     */
    public static void registerShareServiceImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("share_service", "share_service_impl", null);
        configMap.put("share_service", entry);
    }

    /**
     * Here the key and the name share no common stem: the entry is stored under
     * open_permissionService and carries dtPermissionServiceImpl as its name. Renaming either one
     * does not change the other.
     */
    public static void registerDtPermissionServiceImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("open_permissionService", "dtPermissionServiceImpl", null);
        configMap.put("open_permissionService", entry);
    }

    public static void registerImChatBottomMenuFavorite(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid285", "im_chat_bottom_menu_favorite", null);
        configMap.put("__uuid285", entry);
    }

    public static void registerImConversationSettingMessageTopPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1031", "im_conversationSetting_message_top_plugin", null);
        configMap.put("__uuid1031", entry);
    }

    public static void registerAccountExclusiveMailVerifyPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid42", "account_exclusive_mail_verify_plugin", null);
        configMap.put("__uuid42", entry);
    }

    public static void registerRealmParentalControlModelConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid58", "realm_parental_control_model_config", null);
        configMap.put("__uuid58", entry);
    }

    public static void registerAccountSafeHeaderTipPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid33", "account_safe_header_tip_plugin", null);
        configMap.put("__uuid33", entry);
    }

    public static void registerRealmIsMailAllowDownloadEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid84", "realm_is_mail_allow_download_enable", null);
        configMap.put("__uuid84", entry);
    }

    public static void registerRealmIsFileForwardEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid70", "realm_is_file_forward_enable", null);
        configMap.put("__uuid70", entry);
    }

    public static void registerRealmCertificationTagConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid111", "realm_certification_tag_config", null);
        configMap.put("__uuid111", entry);
    }

    /**
     * The key omits the _impl ending the name has. The map is indexed by relation_service.
     */
    public static void registerRelationServiceImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("relation_service", "relation_service_impl", null);
        configMap.put("relation_service", entry);
    }

    public static void registerRedpacketSlashCommandConfig(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid3", "redpacket_slash_command_config", null);
        configMap.put("__uuid3", entry);
    }

    public static void registerHomeVCardLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1331", "home_vCard_lifecycle", null);
        configMap.put("__uuid1331", entry);
    }

    /**
     * Same name as the __uuid590 entry. The key here keeps it separate.
     */
    public static void registerImSessionMenuRemoveUuid654(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid654", "im_session_menu_remove", null);
        configMap.put("__uuid654", entry);
    }

    /**
     * Same name as the __uuid590 entry, stored under its own key.
     */
    public static void registerImSessionMenuRemoveUuid645(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid645", "im_session_menu_remove", null);
        configMap.put("__uuid645", entry);
    }

    public static void registerTelConfPhoneEventHandler(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid498", "tel_conf_phone_event_handler", null);
        configMap.put("__uuid498", entry);
    }

    public static void registerTelConfResultMessageProcessor(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid467", "tel_conf_result_message_processor", null);
        configMap.put("__uuid467", entry);
    }

    /**
     * The key and the name are the same literal. Both have to change together, along with the put.
     */
    public static void registerAndLiteTeleShareItemSms(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("and_lite_tele_share_item_sms", "and_lite_tele_share_item_sms", null);
        configMap.put("and_lite_tele_share_item_sms", entry);
    }

    public static void registerHomeDeviceInfoReportLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1262", "home_deviceInfoReport_lifecycle", null);
        configMap.put("__uuid1262", entry);
    }

    public static void registerImConversationSettingMenuCreateOrgPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid921", "im_conversationSetting_menu_create_org_plugin", null);
        configMap.put("__uuid921", entry);
    }

    /**
     * Same name as the __uuid1319 entry. Its distinct key keeps both.
     */
    public static void registerHomePrivilegeLifecycleUuid1238(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1238", "home_privilege_lifecycle", null);
        configMap.put("__uuid1238", entry);
    }

    public static void registerImConversationSettingMenuBusyPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid995", "im_conversationSetting_menu_busy_plugin", null);
        configMap.put("__uuid995", entry);
    }

    /**
     * Same name as the __uuid1332 entry, held under a separate key.
     */
    public static void registerHomeXpnLifecycleUuid1291(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1291", "home_xpn_lifecycle", null);
        configMap.put("__uuid1291", entry);
    }

    public static void registerImChatMenuDingTask(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid818", "im_chat_menu_ding_task", null);
        configMap.put("__uuid818", entry);
    }

    /**
     * Same name as the __uuid841 entry. Neither put replaces the other.
     */
    public static void registerImChatMenuMoreUuid800(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid800", "im_chat_menu_more", null);
        configMap.put("__uuid800", entry);
    }

    public static void registerHomeDarkModeLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1189", "home_darkMode_lifecycle", null);
        configMap.put("__uuid1189", entry);
    }

    public static void registerImChatMenuClassRoom(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid842", "im_chat_menu_class_room", null);
        configMap.put("__uuid842", entry);
    }

    /**
     * This name is also registered under __uuid739. The two entries differ only by key.
     */
    public static void registerImChatAddAppInputTranslate(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid247", "im_chat_add_app_input_translate", null);
        configMap.put("__uuid247", entry);
    }

    /**
     * Same name as the __uuid590 entry, stored under a fourth key.
     */
    public static void registerImSessionMenuRemoveUuid676(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid676", "im_session_menu_remove", null);
        configMap.put("__uuid676", entry);
    }

    /**
     * The key and the name are the same literal, so a rename touches three places in this method.
     */
    public static void registerAndTeleMainInterfaceImpl(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("and_tele_main_interface_impl", "and_tele_main_interface_impl", null);
        configMap.put("and_tele_main_interface_impl", entry);
    }

    public static void registerImConversationSettingPicPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1034", "im_conversationSetting_pic_plugin", null);
        configMap.put("__uuid1034", entry);
    }

    public static void registerImChatAddAppDingtalkNameCard(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid776", "im_chat_add_app_dingtalk_name_card", null);
        configMap.put("__uuid776", entry);
    }

    public static void registerImChatAddAppDing(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid763", "im_chat_add_app_ding", null);
        configMap.put("__uuid763", entry);
    }

    /**
     * Same name as the __uuid247 entry. The key keeps them apart.
     */
    public static void registerImChatAddAppInputTranslateUuid739(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid739", "im_chat_add_app_input_translate", null);
        configMap.put("__uuid739", entry);
    }

    public static void registerSpaceFileTranslateBottomMenu(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1076", "space_fileTranslate_bottomMenu", null);
        configMap.put("__uuid1076", entry);
    }

    public static void registerRealmNeedFileForwardRealmVerify(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid71", "realm_need_file_forward_realm_verify", null);
        configMap.put("__uuid71", entry);
    }

    /**
     * Same name as the __uuid649 entry, under its own key.
     */
    public static void registerImSessionMenuMarkUnreadUuid595(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid595", "im_session_menu_mark_unread", null);
        configMap.put("__uuid595", entry);
    }

    public static void registerTestInspectItem(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid566", "test_inspect_item", null);
        configMap.put("__uuid566", entry);
    }

    public static void registerHomeOaLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1318", "home_oa_lifecycle", null);
        configMap.put("__uuid1318", entry);
    }

    public static void registerRealmWebpageLifecycle(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid9", "realm_webpage_lifecycle", null);
        configMap.put("__uuid9", entry);
    }

    public static void registerHomeUpdateLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1330", "home_update_lifecycle", null);
        configMap.put("__uuid1330", entry);
    }

    /**
     * Same name as the __uuid642 entry. Only the key differs.
     */
    public static void registerImSessionMenuDdDebugUuid655(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid655", "im_session_menu_dd_debug", null);
        configMap.put("__uuid655", entry);
    }

    /**
     * Same name as the __uuid642 entry. Only the key differs.
     */
    public static void registerImSessionMenuDdDebugUuid646(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid646", "im_session_menu_dd_debug", null);
        configMap.put("__uuid646", entry);
    }

    public static void registerLiveEventHandlerPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid499", "live_event_handler_plugin", null);
        configMap.put("__uuid499", entry);
    }

    public static void registerLiveCardResultMessageProcessor(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid468", "live_card_result_message_processor", null);
        configMap.put("__uuid468", entry);
    }

    /**
     * The key and the name are the same literal. Keep them in step when renaming.
     */
    public static void registerAndLiteTeleShareItemWeixin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("and_lite_tele_share_item_weixin", "and_lite_tele_share_item_weixin", null);
        configMap.put("and_lite_tele_share_item_weixin", entry);
    }

    /**
     * Same name as the __uuid896 entry, stored under a separate key.
     */
    public static void registerImConversationSettingMenuNamePluginUuid942(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid942", "im_conversationSetting_menu_name_plugin", null);
        configMap.put("__uuid942", entry);
    }

    public static void registerHomeSimulatorLifecycle2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1286", "home_simulator_lifecycle", null);
        configMap.put("__uuid1286", entry);
    }

    /**
     * Same name as the __uuid795 entry. Its own key keeps both.
     */
    public static void registerImChatMenuRecallUuid812(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid812", "im_chat_menu_recall", null);
        configMap.put("__uuid812", entry);
    }

    public static void registerRedpacketSysMsgContentSpanPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid512", "redpacket_sys_msg_content_span_plugin", null);
        configMap.put("__uuid512", entry);
    }

    /**
     * Same name as the __uuid1335 entry. Each key holds one entry.
     */
    public static void registerHomeTrackLifecycleUuid1294(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1294", "home_track_lifecycle", null);
        configMap.put("__uuid1294", entry);
    }

    public static void registerImConversationSettingMenuNoteNamePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid965", "im_conversationSetting_menu_noteName_plugin", null);
        configMap.put("__uuid965", entry);
    }

    public static void registerUserProfileEntryMeAndTa2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1165", "user_profile_entry_me_and_ta", null);
        configMap.put("__uuid1165", entry);
    }

    public static void registerImConversationSettingMenuAnnouncePlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid897", "im_conversationSetting_menu_announce_plugin", null);
        configMap.put("__uuid897", entry);
    }

    public static void registerImConversationSettingMenuBgPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid886", "im_conversationSetting_menu_bg_plugin", null);
        configMap.put("__uuid886", entry);
    }

    public static void registerImConversationSettingMenuSingleChatGroupSwitchPlugin2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid861", "im_conversationSetting_menu_single_chat_group_switch_plugin", null);
        configMap.put("__uuid861", entry);
    }

    public static void registerImChatMenuSearch(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid840", "im_chat_menu_search", null);
        configMap.put("__uuid840", entry);
    }

    public static void registerImConversationSettingFilePlugin3(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid363", "im_conversationSetting_file_plugin", null);
        configMap.put("__uuid363", entry);
    }

    /**
     * Same name as the __uuid642 entry. This is the fifth key carrying that name.
     */
    public static void registerImSessionMenuDdDebugUuid677(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid677", "im_session_menu_dd_debug", null);
        configMap.put("__uuid677", entry);
    }

    public static void registerImChatBottomMenuDelete(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid286", "im_chat_bottom_menu_delete", null);
        configMap.put("__uuid286", entry);
    }

    /**
     * Same name as the __uuid355 entry. Removing this method leaves that entry in place.
     */
    public static void registerImConversationSettingSearchPluginUuid1033(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid1033", "im_conversationSetting_search_plugin", null);
        configMap.put("__uuid1033", entry);
    }

    public static void registerAccountSafeFaceBoxVerifyPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid43", "account_safe_face_box_verify_plugin", null);
        configMap.put("__uuid43", entry);
    }

    public static void registerVideoPreviewMenuOpenWithOtherApp2(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid304", "video_preview_menu_open_with_other_app", null);
        configMap.put("__uuid304", entry);
    }

    public static void registerAccountSafeMailSettingPlugin(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid34", "account_safe_mail_setting_plugin", null);
        configMap.put("__uuid34", entry);
    }

    /**
     * Same name as the __uuid713 entry, held under its own key.
     */
    public static void registerImChatAddAppFlashUuid737(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid737", "im_chat_add_app_flash", null);
        configMap.put("__uuid737", entry);
    }

    public static void registerRealmOnlyMainOrgCanCreateDoc(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid68", "realm_only_main_org_can_create_doc", null);
        configMap.put("__uuid68", entry);
    }

    public static void registerRealmIsFavoriteForwardEnable(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("__uuid72", "realm_is_favorite_forward_enable", null);
        configMap.put("__uuid72", entry);
    }

    /**
     * The key and the name are the same literal, so the map key, the first argument and the name
     * must all change together.
     */
    public static void registerAndLiteTeleShareItemCopy(Map<String, RawConfig> configMap) {
        ConfigEntry entry = new ConfigEntry("and_lite_tele_share_item_copy", "and_lite_tele_share_item_copy", null);
        configMap.put("and_lite_tele_share_item_copy", entry);
    }

    /**
     * Every method in this class calls put on the given map. A null map therefore throws
     * NullPointerException, and an unmodifiable map throws UnsupportedOperationException, before
     * anything is added. put replaces any value already stored under the same key, so if another
     * source registers one of these keys, whichever call runs last wins. The keys used in this
     * class are all distinct, so calling these methods in any order gives the same map.
     */
    public static void registerSysNotificationSwitch(Map<String, RawConfig> map) {
        // In every method here the first constructor argument is the same string as the map key,
        // and the third argument is null. Keep the key and the first argument equal when editing
        // either one.
        map.put("__uuid567", new ConfigEntry("__uuid567", "sys_notification_switch", null));
    }

    public static void registerHomeLiveLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1315", new ConfigEntry("__uuid1315", "home_live_lifecycle", null));
    }

    public static void registerBundleMonitorImpl(Map<String, RawConfig> map) {
        map.put("__uuid8", new ConfigEntry("__uuid8", "bundle_monitor_impl", null));
    }

    /**
     * im_session_menu_stick_on_top is registered three times, under __uuid652, __uuid608 and
     * __uuid678. Only the key decides replacement, so these are three separate map entries, and
     * removing one method leaves the other two in place.
     */
    public static void registerImSessionMenuStickOnTopUuid652(Map<String, RawConfig> map) {
        map.put("__uuid652", new ConfigEntry("__uuid652", "im_session_menu_stick_on_top", null));
    }

    public static void registerImConversationSettingMenuOpenConvIdPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid399", new ConfigEntry("__uuid399", "im_conversationSetting_menu_openConvId_plugin", null));
    }

    public static void registerSearchEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid492", new ConfigEntry("__uuid492", "search_event_handler", null));
    }

    public static void registerFestivalRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid465", new ConfigEntry("__uuid465", "festival_red_packets_message_processor", null));
    }

    /**
     * The key ends in _entry but the second string does not. A map lookup has to use the suffixed
     * key, because dt_shortcut_payCode on its own is not a key here.
     */
    public static void registerDtShortcutPayCodeEntry(Map<String, RawConfig> map) {
        map.put("dt_shortcut_payCode_entry", new ConfigEntry("dt_shortcut_payCode_entry", "dt_shortcut_payCode", null));
    }

    public static void registerHomeI18nLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1265", new ConfigEntry("__uuid1265", "home_i18n_lifecycle", null));
    }

    /**
     * home_redPacket_lifecycle is also registered under __uuid1322. The Uuid suffix is what keeps
     * the two method names apart, since two static methods with the same name and parameter list
     * would not compile.
     */
    public static void registerHomeRedPacketLifecycleUuid1281(Map<String, RawConfig> map) {
        map.put("__uuid1281", new ConfigEntry("__uuid1281", "home_redPacket_lifecycle", null));
    }

    public static void registerHomeMoreServiceDesk(Map<String, RawConfig> map) {
        map.put("home_more_service_desk", new ConfigEntry("home_more_service_desk", "home_more_service_desk", null));
    }

    /**
     * im_conversationSetting_menu_mail_plugin is also registered under __uuid924, as a separate
     * entry.
     */
    public static void registerImConversationSettingMenuMailPluginUuid996(Map<String, RawConfig> map) {
        map.put("__uuid996", new ConfigEntry("__uuid996", "im_conversationSetting_menu_mail_plugin", null));
    }

    public static void registerHomeCircleLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1293", new ConfigEntry("__uuid1293", "home_circle_lifecycle", null));
    }

    public static void registerImChatPhotoBrowserNavigate2(Map<String, RawConfig> map) {
        map.put("__uuid1160", new ConfigEntry("__uuid1160", "im_chat_photo_browser_navigate", null));
    }

    public static void registerImConversationSettingSportPluginV22(Map<String, RawConfig> map) {
        map.put("__uuid353", new ConfigEntry("__uuid353", "im_conversationSetting_sport_plugin_v2", null));
    }

    public static void registerImConversationSettingMenuComplainPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid862", new ConfigEntry("__uuid862", "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerImChatMenuFeedback(Map<String, RawConfig> map) {
        map.put("__uuid845", new ConfigEntry("__uuid845", "im_chat_menu_feedback", null));
    }

    /**
     * im_chat_add_app_fullscreen_input is also registered under __uuid789, so the map holds it
     * under two keys.
     */
    public static void registerImChatAddAppFullscreenInputUuid248(Map<String, RawConfig> map) {
        map.put("__uuid248", new ConfigEntry("__uuid248", "im_chat_add_app_fullscreen_input", null));
    }

    public static void registerImSessionMenuMoveNewCategory(Map<String, RawConfig> map) {
        map.put("__uuid674", new ConfigEntry("__uuid674", "im_session_menu_move_new_category", null));
    }

    public static void registerHomeMoreWatermarkCamera(Map<String, RawConfig> map) {
        map.put("home_more_watermark_camera", new ConfigEntry("home_more_watermark_camera", "home_more_watermark_camera", null));
    }

    /**
     * im_conversationSetting_link_plugin is also registered under __uuid1047.
     */
    public static void registerImConversationSettingLinkPluginUuid1030(Map<String, RawConfig> map) {
        map.put("__uuid1030", new ConfigEntry("__uuid1030", "im_conversationSetting_link_plugin", null));
    }

    /**
     * im_chat_add_app_email is also registered under __uuid738. The two keys are independent, and
     * overwriting one does not touch the other.
     */
    public static void registerImChatAddAppEmailUuid773(Map<String, RawConfig> map) {
        map.put("__uuid773", new ConfigEntry("__uuid773", "im_chat_add_app_email", null));
    }

    public static void registerImChatAddAppCustom(Map<String, RawConfig> map) {
        map.put("__uuid788", new ConfigEntry("__uuid788", "im_chat_add_app_custom", null));
    }

    public static void registerImChatAddAppSpace2(Map<String, RawConfig> map) {
        map.put("__uuid768", new ConfigEntry("__uuid768", "im_chat_add_app_space", null));
    }

    public static void registerImChatAddAppEmailUuid738(Map<String, RawConfig> map) {
        map.put("__uuid738", new ConfigEntry("__uuid738", "im_chat_add_app_email", null));
    }

    public static void registerImChatAddAppEduForm(Map<String, RawConfig> map) {
        map.put("__uuid714", new ConfigEntry("__uuid714", "im_chat_add_app_edu_form", null));
    }

    public static void registerSpaceLinkShareDeleteBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1081", new ConfigEntry("__uuid1081", "space_linkShareDelete_bottomMenu", null));
    }

    public static void registerRealmTabMoreSettingEntryConfig(Map<String, RawConfig> map) {
        map.put("__uuid112", new ConfigEntry("__uuid112", "realm_tab_more_setting_entry_config", null));
    }

    /**
     * video_preview_menu_save_phone is also registered under __uuid305.
     */
    public static void registerVideoPreviewMenuSavePhoneUuid564(Map<String, RawConfig> map) {
        map.put("__uuid564", new ConfigEntry("__uuid564", "video_preview_menu_save_phone", null));
    }

    public static void registerHomeImLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1314", new ConfigEntry("__uuid1314", "home_im_lifecycle", null));
    }

    /**
     * This follows the same pattern as dt_shortcut_payCode_entry: the key carries an _entry suffix
     * that the second string lacks.
     */
    public static void registerDtShortcutQrcodeEntry(Map<String, RawConfig> map) {
        map.put("dt_shortcut_qrcode_entry", new ConfigEntry("dt_shortcut_qrcode_entry", "dt_shortcut_qrcode", null));
    }

    /**
     * im_session_menu_conv_mute is registered three times, under __uuid653, __uuid640 and
     * __uuid594.
     */
    public static void registerImSessionMenuConvMuteUuid653(Map<String, RawConfig> map) {
        map.put("__uuid653", new ConfigEntry("__uuid653", "im_session_menu_conv_mute", null));
    }

    public static void registerHomeMorePlusPanel(Map<String, RawConfig> map) {
        map.put("home_more_plus_panel", new ConfigEntry("home_more_plus_panel", "home_more_plus_panel", null));
    }

    public static void registerSpaceEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid493", new ConfigEntry("__uuid493", "space_event_handler", null));
    }

    public static void registerMailMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid466", new ConfigEntry("__uuid466", "mail_message_processor", null));
    }

    /**
     * Here the key and the second string are identical. This is a different key from
     * im_chat_add_app_task, whose second string is im_chat_add_app_ding_task.
     */
    public static void registerImChatAddAppDing2(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_ding", new ConfigEntry("im_chat_add_app_ding", "im_chat_add_app_ding", null));
    }

    public static void registerImConversationSettingMenuAnnouncePlugin3(Map<String, RawConfig> map) {
        map.put("__uuid943", new ConfigEntry("__uuid943", "im_conversationSetting_menu_announce_plugin", null));
    }

    public static void registerHomePwdCheckLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1280", new ConfigEntry("__uuid1280", "home_pwdCheck_lifecycle", null));
    }

    public static void registerHomeOaLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1237", new ConfigEntry("__uuid1237", "home_oa_lifecycle", null));
    }

    public static void registerImConversationSettingMenuCreateOrgPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid993", new ConfigEntry("__uuid993", "im_conversationSetting_menu_create_org_plugin", null));
    }

    /**
     * im_conversationSetting_menu_pin_plugin is also registered under __uuid1009.
     */
    public static void registerImConversationSettingMenuPinPluginUuid970(Map<String, RawConfig> map) {
        map.put("__uuid970", new ConfigEntry("__uuid970", "im_conversationSetting_menu_pin_plugin", null));
    }

    public static void registerImChatMenuDingSchedule(Map<String, RawConfig> map) {
        map.put("__uuid819", new ConfigEntry("__uuid819", "im_chat_menu_ding_schedule", null));
    }

    public static void registerImChatPhotoBrowserVideoPlaySpeed(Map<String, RawConfig> map) {
        map.put("__uuid1162", new ConfigEntry("__uuid1162", "im_chat_photo_browser_video_play_speed", null));
    }

    /**
     * im_conversationSetting_menu_mute_plugin is also registered under __uuid1006.
     */
    public static void registerImConversationSettingMenuMutePluginUuid894(Map<String, RawConfig> map) {
        map.put("__uuid894", new ConfigEntry("__uuid894", "im_conversationSetting_menu_mute_plugin", null));
    }

    /**
     * im_conversationSetting_menu_encrypt_plugin is also registered under __uuid868.
     */
    public static void registerImConversationSettingMenuEncryptPluginUuid883(Map<String, RawConfig> map) {
        map.put("__uuid883", new ConfigEntry("__uuid883", "im_conversationSetting_menu_encrypt_plugin", null));
    }

    public static void registerImChatMenuTurnToFlashminutes(Map<String, RawConfig> map) {
        map.put("__uuid846", new ConfigEntry("__uuid846", "im_chat_menu_turn_to_flashminutes", null));
    }

    public static void registerImSessionMenuNavConversationSettings2(Map<String, RawConfig> map) {
        map.put("__uuid675", new ConfigEntry("__uuid675", "im_session_menu_nav_conversation_settings", null));
    }

    /**
     * The key has a _group suffix that the second string does not have. Look this entry up by
     * im_chat_add_app_edu_class_bill_group, not by im_chat_add_app_edu_class_bill.
     */
    public static void registerImChatAddAppEduClassBill(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_edu_class_bill_group", new ConfigEntry("im_chat_add_app_edu_class_bill_group", "im_chat_add_app_edu_class_bill", null));
    }

    public static void registerImConversationSettingMenuAtAllMutePlugin(Map<String, RawConfig> map) {
        map.put("__uuid1007", new ConfigEntry("__uuid1007", "im_conversationSetting_menu_atAllMute_plugin", null));
    }

    /**
     * The key is module_userContact, while the second string adds _impl. Renaming either one does
     * not rename the other.
     */
    public static void registerModuleUserContactImpl(Map<String, RawConfig> map) {
        map.put("module_userContact", new ConfigEntry("module_userContact", "module_userContact_impl", null));
    }

    public static void registerAccountSafeDigitalIdentityVerifyPlugin(Map<String, RawConfig> map) {
        map.put("__uuid44", new ConfigEntry("__uuid44", "account_safe_digital_identity_verify_plugin", null));
    }

    public static void registerRealmIsKankanEnable(Map<String, RawConfig> map) {
        map.put("__uuid59", new ConfigEntry("__uuid59", "realm_is_kankan_enable", null));
    }

    public static void registerImChatMenuDelete(Map<String, RawConfig> map) {
        map.put("__uuid797", new ConfigEntry("__uuid797", "im_chat_menu_delete", null));
    }

    /**
     * The key open_nativeApiService cannot be derived from the second string
     * openapi_native_service_impl: the prefix, casing and suffix all differ. Callers must use the
     * key exactly as written here.
     */
    public static void registerOpenapiNativeServiceImpl(Map<String, RawConfig> map) {
        map.put("open_nativeApiService", new ConfigEntry("open_nativeApiService", "openapi_native_service_impl", null));
    }

    public static void registerSpaceFileShareBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1075", new ConfigEntry("__uuid1075", "space_FileShare_bottomMenu", null));
    }

    public static void registerRealmIsMsgForwardEnable(Map<String, RawConfig> map) {
        map.put("__uuid73", new ConfigEntry("__uuid73", "realm_is_msg_forward_enable", null));
    }

    /**
     * im_session_menu_remove is also registered under __uuid658.
     */
    public static void registerImSessionMenuRemoveUuid596(Map<String, RawConfig> map) {
        map.put("__uuid596", new ConfigEntry("__uuid596", "im_session_menu_remove", null));
    }

    public static void registerVideoPreviewMenuToMySelf(Map<String, RawConfig> map) {
        map.put("__uuid565", new ConfigEntry("__uuid565", "video_preview_menu_to_my_self", null));
    }

    /**
     * The key is DingKitBarManager and the second string is DingKitBarManagerImpl. Both are
     * case-sensitive map and constructor strings.
     */
    public static void registerDingKitBarManagerImpl(Map<String, RawConfig> map) {
        map.put("DingKitBarManager", new ConfigEntry("DingKitBarManager", "DingKitBarManagerImpl", null));
    }

    public static void registerExclusiveNativeApiRegister(Map<String, RawConfig> map) {
        map.put("__uuid7", new ConfigEntry("__uuid7", "exclusive_nativeApi_register", null));
    }

    public static void registerImSessionMenuConvMuteUuid640(Map<String, RawConfig> map) {
        map.put("__uuid640", new ConfigEntry("__uuid640", "im_session_menu_conv_mute", null));
    }

    public static void registerOaEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid490", new ConfigEntry("__uuid490", "oa_event_handler", null));
    }

    public static void registerGroupBillMsgProcessor(Map<String, RawConfig> map) {
        map.put("__uuid469", new ConfigEntry("__uuid469", "group_bill_msg_processor", null));
    }

    /**
     * im_conversationSetting_menu_clear_plugin_v2 is also registered under __uuid391. It is a
     * different second string from im_conversationSetting_menu_clear_plugin under __uuid895.
     */
    public static void registerImConversationSettingMenuClearPluginV2Uuid926(Map<String, RawConfig> map) {
        map.put("__uuid926", new ConfigEntry("__uuid926", "im_conversationSetting_menu_clear_plugin_v2", null));
    }

    public static void registerHomeTabModeChangeLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1264", new ConfigEntry("__uuid1264", "home_tabModeChange_lifecycle", null));
    }

    public static void registerHomeProjectionLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1239", new ConfigEntry("__uuid1239", "home_projection_lifecycle", null));
    }

    public static void registerHomeVCardLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1290", new ConfigEntry("__uuid1290", "home_vCard_lifecycle", null));
    }

    /**
     * im_chat_photo_browser_tangle is also registered under __uuid1128.
     */
    public static void registerImChatPhotoBrowserTangleUuid1146(Map<String, RawConfig> map) {
        map.put("__uuid1146", new ConfigEntry("__uuid1146", "im_chat_photo_browser_tangle", null));
    }

    public static void registerImChatPhotoBrowserSaveToDingDrive2(Map<String, RawConfig> map) {
        map.put("__uuid1161", new ConfigEntry("__uuid1161", "im_chat_photo_browser_saveToDingDrive", null));
    }

    public static void registerHomeCalendarLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1186", new ConfigEntry("__uuid1186", "home_calendar_lifecycle", null));
    }

    public static void registerImChatMenuMsgToHot(Map<String, RawConfig> map) {
        map.put("__uuid843", new ConfigEntry("__uuid843", "im_chat_menu_msg_to_hot", null));
    }

    public static void registerImChatAddAppFile(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_file", new ConfigEntry("im_chat_add_app_file", "im_chat_add_app_file", null));
    }

    public static void registerImConversationSettingPicPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid346", new ConfigEntry("__uuid346", "im_conversationSetting_pic_plugin", null));
    }

    public static void registerImChatAddAppInputTranslate2(Map<String, RawConfig> map) {
        map.put("__uuid774", new ConfigEntry("__uuid774", "im_chat_add_app_input_translate", null));
    }

    /**
     * This is the second key for video_preview_menu_save_phone, alongside __uuid564.
     */
    public static void registerVideoPreviewMenuSavePhoneUuid305(Map<String, RawConfig> map) {
        map.put("__uuid305", new ConfigEntry("__uuid305", "video_preview_menu_save_phone", null));
    }

    public static void registerAccountSafePhoneSettingPlugin(Map<String, RawConfig> map) {
        map.put("__uuid35", new ConfigEntry("__uuid35", "account_safe_phone_setting_plugin", null));
    }

    public static void registerRealmIsFileLinkShareEnable(Map<String, RawConfig> map) {
        map.put("__uuid96", new ConfigEntry("__uuid96", "realm_is_file_link_share_enable", null));
    }

    public static void registerRealmEncryptedFileForwardEnable(Map<String, RawConfig> map) {
        map.put("__uuid69", new ConfigEntry("__uuid69", "realm_encrypted_file_forward_enable", null));
    }

    public static void registerHomeMoreScan(Map<String, RawConfig> map) {
        map.put("home_more_scan", new ConfigEntry("home_more_scan", "home_more_scan", null));
    }

    public static void registerImSessionMenuCleanBurnChatHistory2(Map<String, RawConfig> map) {
        map.put("__uuid593", new ConfigEntry("__uuid593", "im_session_menu_clean_burn_chat_history", null));
    }

    public static void registerSysNotificationPermission(Map<String, RawConfig> map) {
        map.put("__uuid568", new ConfigEntry("__uuid568", "sys_notification_permission", null));
    }

    public static void registerHomeNetworkStatusLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1317", new ConfigEntry("__uuid1317", "home_networkStatus_lifecycle", null));
    }

    public static void registerChatSessionRetryHeader(Map<String, RawConfig> map) {
        map.put("__uuid159", new ConfigEntry("__uuid159", "chat_sessionRetry_header", null));
    }

    /**
     * This is the second key for im_session_menu_remove, alongside __uuid596.
     */
    public static void registerImSessionMenuRemoveUuid658(Map<String, RawConfig> map) {
        map.put("__uuid658", new ConfigEntry("__uuid658", "im_session_menu_remove", null));
    }

    public static void registerImSessionMenuFoldConv2(Map<String, RawConfig> map) {
        map.put("__uuid607", new ConfigEntry("__uuid607", "im_session_menu_fold_conv", null));
    }

    public static void registerRobotEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid491", new ConfigEntry("__uuid491", "robot_event_handler", null));
    }

    public static void registerCombineRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid460", new ConfigEntry("__uuid460", "combine_red_packets_message_processor", null));
    }

    public static void registerImConversationSettingMenuQuitPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid927", new ConfigEntry("__uuid927", "im_conversationSetting_menu_quit_plugin", null));
    }

    /**
     * This is the second key for im_chat_photo_browser_tangle, alongside __uuid1146.
     */
    public static void registerImChatPhotoBrowserTangleUuid1128(Map<String, RawConfig> map) {
        map.put("__uuid1128", new ConfigEntry("__uuid1128", "im_chat_photo_browser_tangle", null));
    }

    public static void registerHomeRemoteAppStatusLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1283", new ConfigEntry("__uuid1283", "home_remoteAppStatus_lifecycle", null));
    }

    public static void registerImChatPhotoBrowserComments(Map<String, RawConfig> map) {
        map.put("__uuid1133", new ConfigEntry("__uuid1133", "im_chat_photo_browser_comments", null));
    }

    public static void registerImChatMenuDingNote(Map<String, RawConfig> map) {
        map.put("__uuid820", new ConfigEntry("__uuid820", "im_chat_menu_ding_note", null));
    }

    /**
     * This is distinct from the clear_plugin_v2 entries under __uuid926 and __uuid391. The second
     * strings differ, so all three stay in the map.
     */
    public static void registerImConversationSettingMenuClearPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid895", new ConfigEntry("__uuid895", "im_conversationSetting_menu_clear_plugin", null));
    }

    public static void registerImConversationSettingMenuStickyPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid884", new ConfigEntry("__uuid884", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerImChatMenuExtConfig(Map<String, RawConfig> map) {
        map.put("__uuid844", new ConfigEntry("__uuid844", "im_chat_menu_ext_config", null));
    }

    public static void registerImChatAddAppSetTiming3(Map<String, RawConfig> map) {
        map.put("__uuid249", new ConfigEntry("__uuid249", "im_chat_add_app_set_timing", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_mute_plugin, alongside __uuid894.
     */
    public static void registerImConversationSettingMenuMutePluginUuid1006(Map<String, RawConfig> map) {
        map.put("__uuid1006", new ConfigEntry("__uuid1006", "im_conversationSetting_menu_mute_plugin", null));
    }

    public static void registerImConversationSettingSearchPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid1039", new ConfigEntry("__uuid1039", "im_conversationSetting_search_plugin", null));
    }

    public static void registerAccountSafeCommonUsedDevicePlugin(Map<String, RawConfig> map) {
        map.put("__uuid45", new ConfigEntry("__uuid45", "account_safe_common_used_device_plugin", null));
    }

    /**
     * This is the second key for im_chat_add_app_fullscreen_input, alongside __uuid248.
     */
    public static void registerImChatAddAppFullscreenInputUuid789(Map<String, RawConfig> map) {
        map.put("__uuid789", new ConfigEntry("__uuid789", "im_chat_add_app_fullscreen_input", null));
    }

    public static void registerImChatAddAppCalendar2(Map<String, RawConfig> map) {
        map.put("__uuid769", new ConfigEntry("__uuid769", "im_chat_add_app_calendar", null));
    }

    /**
     * im_chat_add_app_voice_to_text is also registered under __uuid779.
     */
    public static void registerImChatAddAppVoiceToTextUuid742(Map<String, RawConfig> map) {
        map.put("__uuid742", new ConfigEntry("__uuid742", "im_chat_add_app_voice_to_text", null));
    }

    public static void registerImChatAddAppEduCircle(Map<String, RawConfig> map) {
        map.put("__uuid711", new ConfigEntry("__uuid711", "im_chat_add_app_edu_circle", null));
    }

    public static void registerSpaceLinkShareCopyBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1080", new ConfigEntry("__uuid1080", "space_linkShareCopy_bottomMenu", null));
    }

    public static void registerRealmProfileContentUrlByOrgConfig(Map<String, RawConfig> map) {
        map.put("__uuid110", new ConfigEntry("__uuid110", "realm_profile_content_url_by_org_config", null));
    }

    public static void registerAppMsgNotificationSwitch(Map<String, RawConfig> map) {
        map.put("__uuid569", new ConfigEntry("__uuid569", "app_msg_notification_switch", null));
    }

    public static void registerHomeMailLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1316", new ConfigEntry("__uuid1316", "home_mail_lifecycle", null));
    }

    public static void registerChatSessionNetworkErrorHeader(Map<String, RawConfig> map) {
        map.put("__uuid157", new ConfigEntry("__uuid157", "chat_sessionNetworkError_header", null));
    }

    public static void registerImChatAddAppFestivalRedPacket(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_festival_red_packet", new ConfigEntry("im_chat_add_app_festival_red_packet", "im_chat_add_app_festival_red_packet", null));
    }

    /**
     * This is the second of three keys for im_session_menu_stick_on_top, alongside __uuid652 and
     * __uuid678.
     */
    public static void registerImSessionMenuStickOnTopUuid608(Map<String, RawConfig> map) {
        map.put("__uuid608", new ConfigEntry("__uuid608", "im_session_menu_stick_on_top", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_clear_plugin_v2, alongside __uuid926.
     */
    public static void registerImConversationSettingMenuClearPluginV2Uuid391(Map<String, RawConfig> map) {
        map.put("__uuid391", new ConfigEntry("__uuid391", "im_conversationSetting_menu_clear_plugin_v2", null));
    }

    public static void registerEntB2cRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid463", new ConfigEntry("__uuid463", "ent_b2c_red_packets_message_processor", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_mail_plugin, alongside __uuid996.
     */
    public static void registerImConversationSettingMenuMailPluginUuid924(Map<String, RawConfig> map) {
        map.put("__uuid924", new ConfigEntry("__uuid924", "im_conversationSetting_menu_mail_plugin", null));
    }

    public static void registerHomeDrawerMineLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1261", new ConfigEntry("__uuid1261", "home_drawerMine_lifecycle", null));
    }

    public static void registerHomeWalletLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1282", new ConfigEntry("__uuid1282", "home_wallet_lifecycle", null));
    }

    public static void registerLiveFloatWindowRequestHandlerPlugin(Map<String, RawConfig> map) {
        map.put("__uuid510", new ConfigEntry("__uuid510", "live_float_window_request_handler_plugin", null));
    }

    public static void registerImConversationSettingMenuMyExternalOrgPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid979", new ConfigEntry("__uuid979", "im_conversationSetting_menu_myExternalOrg_plugin", null));
    }

    public static void registerImChatPhotoBrowserExtractImgText(Map<String, RawConfig> map) {
        map.put("__uuid1145", new ConfigEntry("__uuid1145", "im_chat_photo_browser_extract_img_text", null));
    }

    public static void registerImOaMessageReplyQuoteContentBuilder(Map<String, RawConfig> map) {
        map.put("__uuid416", new ConfigEntry("__uuid416", "im_oa_message_reply_quote_content_builder", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_encrypt_plugin, alongside __uuid883.
     */
    public static void registerImConversationSettingMenuEncryptPluginUuid868(Map<String, RawConfig> map) {
        map.put("__uuid868", new ConfigEntry("__uuid868", "im_conversationSetting_menu_encrypt_plugin", null));
    }

    public static void registerAndLiteTeleShareItemMessenger(Map<String, RawConfig> map) {
        map.put("and_lite_tele_share_item_messenger", new ConfigEntry("and_lite_tele_share_item_messenger", "and_lite_tele_share_item_messenger", null));
    }

    public static void registerEduChatMsgUnreadPlugin(Map<String, RawConfig> map) {
        map.put("__uuid240", new ConfigEntry("__uuid240", "edu_chat_msg_unread_plugin", null));
    }

    /**
     * This is the third key for im_session_menu_stick_on_top, alongside __uuid652 and __uuid608.
     */
    public static void registerImSessionMenuStickOnTopUuid678(Map<String, RawConfig> map) {
        map.put("__uuid678", new ConfigEntry("__uuid678", "im_session_menu_stick_on_top", null));
    }

    /**
     * The key im_chat_add_app_task drops the ding_ part that the second string keeps. Look this
     * entry up by the shorter key.
     */
    public static void registerImChatAddAppDingTask(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_task", new ConfigEntry("im_chat_add_app_task", "im_chat_add_app_ding_task", null));
    }

    /**
     * This is the second key for im_conversationSetting_menu_pin_plugin, alongside __uuid970.
     */
    public static void registerImConversationSettingMenuPinPluginUuid1009(Map<String, RawConfig> map) {
        map.put("__uuid1009", new ConfigEntry("__uuid1009", "im_conversationSetting_menu_pin_plugin", null));
    }

    /**
     * This is the second key for im_conversationSetting_link_plugin, alongside __uuid1030.
     */
    public static void registerImConversationSettingLinkPluginUuid1047(Map<String, RawConfig> map) {
        map.put("__uuid1047", new ConfigEntry("__uuid1047", "im_conversationSetting_link_plugin", null));
    }

    /**
     * This is the second key for im_chat_add_app_voice_to_text, alongside __uuid742.
     */
    public static void registerImChatAddAppVoiceToTextUuid779(Map<String, RawConfig> map) {
        map.put("__uuid779", new ConfigEntry("__uuid779", "im_chat_add_app_voice_to_text", null));
    }

    public static void registerImChatAddAppGroupVote2(Map<String, RawConfig> map) {
        map.put("__uuid782", new ConfigEntry("__uuid782", "im_chat_add_app_group_vote", null));
    }

    /**
     * The key phone_auth_service omits the _impl suffix carried by the second string.
     */
    public static void registerPhoneAuthServiceImpl(Map<String, RawConfig> map) {
        map.put("phone_auth_service", new ConfigEntry("phone_auth_service", "phone_auth_service_impl", null));
    }

    public static void registerSpaceLocalpreviewBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1069", new ConfigEntry("__uuid1069", "space_localpreview_bottomMenu", null));
    }

    public static void registerSpaceGroupPermissionModifyBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1078", new ConfigEntry("__uuid1078", "space_groupPermissionModify_bottomMenu", null));
    }

    /**
     * This is the third key for im_session_menu_conv_mute, alongside __uuid653 and __uuid640.
     */
    public static void registerImSessionMenuConvMuteUuid594(Map<String, RawConfig> map) {
        map.put("__uuid594", new ConfigEntry("__uuid594", "im_session_menu_conv_mute", null));
    }

    /**
     * This is the second key for home_redPacket_lifecycle, alongside __uuid1281.
     */
    public static void registerHomeRedPacketLifecycleUuid1322(Map<String, RawConfig> map) {
        map.put("__uuid1322", new ConfigEntry("__uuid1322", "home_redPacket_lifecycle", null));
    }

    public static void registerChatSessionClusterDisconnectHeader(Map<String, RawConfig> map) {
        map.put("__uuid158", new ConfigEntry("__uuid158", "chat_sessionClusterDisconnect_header", null));
    }

    public static void registerHomeThemeLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1337", new ConfigEntry("__uuid1337", "home_theme_lifecycle", null));
    }

    /**
     * The name "im_session_menu_dd_debug" is registered four times, under __uuid659, __uuid606,
     * __uuid611 and __uuid651. Each key gets its own entry, so dropping one of these methods
     * leaves the other three in place. The method names carry the key number because the name
     * alone would repeat.
     */
    public static void registerImSessionMenuDdDebugUuid659(Map<String, RawConfig> map) {
        map.put("__uuid659", new ConfigEntry("__uuid659", "im_session_menu_dd_debug",null));
    }

    /**
     * "im_session_menu_remove" is also registered under __uuid610 and __uuid650, each as a
     * separate entry.
     */
    public static void registerImSessionMenuRemoveUuid605(Map<String, RawConfig> map) {
        map.put("__uuid605", new ConfigEntry("__uuid605", "im_session_menu_remove",null));
    }

    public static void registerMiniAppEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid496", new ConfigEntry("__uuid496", "mini_app_event_handler",null));
    }

    public static void registerEntThemeRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid464", new ConfigEntry("__uuid464", "ent_theme_red_packets_message_processor",null));
    }

    /**
     * "im_conversationSetting_menu_complain_plugin" is also registered under __uuid1013. Both keys
     * stay in the map side by side.
     */
    public static void registerImConversationSettingMenuComplainPluginUuid925(Map<String, RawConfig> map) {
        map.put("__uuid925", new ConfigEntry("__uuid925", "im_conversationSetting_menu_complain_plugin",null));
    }

    public static void registerHomeSplashLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1260", new ConfigEntry("__uuid1260", "home_splash_lifecycle",null));
    }

    public static void registerHomeSearchLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1245", new ConfigEntry("__uuid1245", "home_search_lifecycle",null));
    }

    public static void registerImConversationSettingMenuGlobalTagPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid994", new ConfigEntry("__uuid994", "im_conversationSetting_menu_global_tag_plugin",null));
    }

    public static void registerRedPacketNotificationTextBuilder(Map<String, RawConfig> map) {
        map.put("__uuid500", new ConfigEntry("__uuid500", "red_packet_notification_text_builder",null));
    }

    public static void registerImChatPhotoBrowserSaveToDingDrive3(Map<String, RawConfig> map) {
        map.put("__uuid1148", new ConfigEntry("__uuid1148", "im_chat_photo_browser_saveToDingDrive",null));
    }

    public static void registerImRedpacketMessageReplyQuoteContentBuilder(Map<String, RawConfig> map) {
        map.put("__uuid417", new ConfigEntry("__uuid417", "im_redpacket_message_reply_quote_content_builder",null));
    }

    public static void registerImConversationSettingMenuClearPlugin4(Map<String, RawConfig> map) {
        map.put("__uuid889", new ConfigEntry("__uuid889", "im_conversationSetting_menu_clear_plugin",null));
    }

    public static void registerHomeBackgroundTaskLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1185", new ConfigEntry("__uuid1185", "home_backgroundTask_lifecycle",null));
    }

    /**
     * Key and name differ here. A lookup by "open_toastService" reaches an entry named
     * "dtToastServiceImpl". Changing only one of the two strings changes which side a lookup by
     * name or by key will match.
     */
    public static void registerOpenToastService(Map<String, RawConfig> map) {
        map.put("open_toastService", new ConfigEntry("open_toastService", "dtToastServiceImpl",null));
    }

    /**
     * Key and name are the same literal here, unlike the __uuid keys, where the two always differ.
     * The same holds for the other readable keys below that repeat their name.
     */
    public static void registerAndTeleCommonNavigation(Map<String, RawConfig> map) {
        map.put("and_tele_common_navigation", new ConfigEntry("and_tele_common_navigation", "and_tele_common_navigation",null));
    }

    public static void registerImConversationSettingMenuGroupPlugin(Map<String, RawConfig> map) {
        map.put("__uuid1008", new ConfigEntry("__uuid1008", "im_conversationSetting_menu_group_plugin",null));
    }

    public static void registerImConversationSettingFilePlugin4(Map<String, RawConfig> map) {
        map.put("__uuid1046", new ConfigEntry("__uuid1046", "im_conversationSetting_file_plugin",null));
    }

    public static void registerImConversationSettingLivePlugin(Map<String, RawConfig> map) {
        map.put("__uuid349", new ConfigEntry("__uuid349", "im_conversationSetting_live_plugin",null));
    }

    public static void registerImChatAddAppFestivalRedPacket2(Map<String, RawConfig> map) {
        map.put("__uuid783", new ConfigEntry("__uuid783", "im_chat_add_app_festival_red_packet",null));
    }

    public static void registerAccountSafePwdSettingPlugin(Map<String, RawConfig> map) {
        map.put("__uuid36", new ConfigEntry("__uuid36", "account_safe_pwd_setting_plugin",null));
    }

    public static void registerVideoPreviewMenuSaveSpace(Map<String, RawConfig> map) {
        map.put("__uuid312", new ConfigEntry("__uuid312", "video_preview_menu_save_space",null));
    }

    public static void registerImChatAddAppGroupNote(Map<String, RawConfig> map) {
        map.put("__uuid712", new ConfigEntry("__uuid712", "im_chat_add_app_group_note",null));
    }

    /**
     * Key and name are identical. Editing one without the other breaks that match.
     */
    public static void registerHomeTopEntryTodo(Map<String, RawConfig> map) {
        map.put("home_top_entry_todo", new ConfigEntry("home_top_entry_todo", "home_top_entry_todo",null));
    }

    public static void registerHomePwdCheckLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1321", new ConfigEntry("__uuid1321", "home_pwdCheck_lifecycle",null));
    }

    public static void registerHomeEncryptAlgLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1336", new ConfigEntry("__uuid1336", "home_encrypt_alg_lifecycle",null));
    }

    public static void registerImSessionMenuStickOnTop(Map<String, RawConfig> map) {
        map.put("__uuid656", new ConfigEntry("__uuid656", "im_session_menu_stick_on_top",null));
    }

    public static void registerImSessionMenuDdDebugUuid606(Map<String, RawConfig> map) {
        map.put("__uuid606", new ConfigEntry("__uuid606", "im_session_menu_dd_debug",null));
    }

    public static void registerRedPacketEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid497", new ConfigEntry("__uuid497", "red_packet_event_handler",null));
    }

    public static void registerAlipayRedPacketsMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid461", new ConfigEntry("__uuid461", "alipay_red_packets_message_processor",null));
    }

    /**
     * "home_update_lifecycle" is also registered under __uuid1208, so two entries carry this name.
     */
    public static void registerHomeUpdateLifecycleUuid1249(Map<String, RawConfig> map) {
        map.put("__uuid1249", new ConfigEntry("__uuid1249", "home_update_lifecycle",null));
    }

    public static void registerImConversationSettingMenuMyNickPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid904", new ConfigEntry("__uuid904", "im_conversationSetting_menu_myNick_plugin",null));
    }

    /**
     * The name is the key with "_impl" appended. registerModuleRedpackets and
     * registerModuleTeleConf follow the same pattern, and renaming a key means updating both
     * literals in its method.
     */
    public static void registerModuleUserAccount(Map<String, RawConfig> map) {
        map.put("module_userAccount", new ConfigEntry("module_userAccount", "module_userAccount_impl",null));
    }

    public static void registerHomeScreenLockLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1244", new ConfigEntry("__uuid1244", "home_screenLock_lifecycle",null));
    }

    public static void registerEncryptHintSysMsgContentSpanPlugin(Map<String, RawConfig> map) {
        map.put("__uuid515", new ConfigEntry("__uuid515", "encrypt_hint_sys_msg_content_span_plugin",null));
    }

    public static void registerImChatMenuCopyText(Map<String, RawConfig> map) {
        map.put("__uuid814", new ConfigEntry("__uuid814", "im_chat_menu_copy_text",null));
    }

    public static void registerImChatPhotoBrowserTaobaoImageIdentify(Map<String, RawConfig> map) {
        map.put("__uuid1147", new ConfigEntry("__uuid1147", "im_chat_photo_browser_taobao_imageIdentify",null));
    }

    public static void registerImMessageIntentRecognitionTextStyle(Map<String, RawConfig> map) {
        map.put("__uuid414", new ConfigEntry("__uuid414", "im_message_intent_recognition_text_style",null));
    }

    public static void registerImConversationSettingMenuUserProfilePlugin(Map<String, RawConfig> map) {
        map.put("__uuid865", new ConfigEntry("__uuid865", "im_conversationSetting_menu_user_profile_plugin",null));
    }

    /**
     * "im_session_menu_conv_mute" is registered five times, under __uuid679, __uuid657, __uuid609,
     * __uuid672 and __uuid614. Each call adds a distinct key, so none of them replaces another.
     */
    public static void registerImSessionMenuConvMuteUuid679(Map<String, RawConfig> map) {
        map.put("__uuid679", new ConfigEntry("__uuid679", "im_session_menu_conv_mute",null));
    }

    /**
     * "im_conversationSetting_menu_quit_plugin" is also registered under __uuid999.
     */
    public static void registerImConversationSettingMenuQuitPluginUuid1014(Map<String, RawConfig> map) {
        map.put("__uuid1014", new ConfigEntry("__uuid1014", "im_conversationSetting_menu_quit_plugin",null));
    }

    public static void registerSpaceFileCreateWuYingBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1098", new ConfigEntry("__uuid1098", "space_fileCreateWuYing_bottomMenu",null));
    }

    public static void registerDynamicExtensionpointConfig(Map<String, RawConfig> map) {
        map.put("__uuid50", new ConfigEntry("__uuid50", "dynamic_extensionpoint_config",null));
    }

    public static void registerImChatAddAppCheckIn(Map<String, RawConfig> map) {
        map.put("__uuid766", new ConfigEntry("__uuid766", "im_chat_add_app_check_in",null));
    }

    public static void registerRealmServiceWindowConfig(Map<String, RawConfig> map) {
        map.put("__uuid97", new ConfigEntry("__uuid97", "realm_service_window_config",null));
    }

    public static void registerSpaceFileCreateYiDaBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1077", new ConfigEntry("__uuid1077", "space_fileCreateYiDa_bottomMenu",null));
    }

    public static void registerVideoPreviewMenuForward(Map<String, RawConfig> map) {
        map.put("__uuid562", new ConfigEntry("__uuid562", "video_preview_menu_forward",null));
    }

    /**
     * The key is the name with "_entry" appended. Lookups by key and by name therefore use
     * different strings.
     */
    public static void registerDtShortcutCallEntry(Map<String, RawConfig> map) {
        map.put("dt_shortcut_call_entry", new ConfigEntry("dt_shortcut_call_entry", "dt_shortcut_call",null));
    }

    public static void registerHomeLaunchIconLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1339", new ConfigEntry("__uuid1339", "home_launchIcon_lifecycle",null));
    }

    public static void registerImSessionMenuConvMuteUuid657(Map<String, RawConfig> map) {
        map.put("__uuid657", new ConfigEntry("__uuid657", "im_session_menu_conv_mute",null));
    }

    public static void registerImSessionMenuConvMuteUuid609(Map<String, RawConfig> map) {
        map.put("__uuid609", new ConfigEntry("__uuid609", "im_session_menu_conv_mute",null));
    }

    public static void registerTaskEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid494", new ConfigEntry("__uuid494", "task_event_handler",null));
    }

    /**
     * "im_conversationSetting_menu_name_plugin" is also registered under __uuid929.
     */
    public static void registerImConversationSettingMenuNamePluginUuid396(Map<String, RawConfig> map) {
        map.put("__uuid396", new ConfigEntry("__uuid396", "im_conversationSetting_menu_name_plugin",null));
    }

    public static void registerHomeTeleLifecycle(Map<String, RawConfig> map) {
        map.put("__uuid1248", new ConfigEntry("__uuid1248", "home_tele_lifecycle",null));
    }

    public static void registerImConversationSettingMenuNoteNamePlugin3(Map<String, RawConfig> map) {
        map.put("__uuid905", new ConfigEntry("__uuid905", "im_conversationSetting_menu_noteName_plugin",null));
    }

    public static void registerImChatPhotoBrowserQrScan2(Map<String, RawConfig> map) {
        map.put("__uuid1135", new ConfigEntry("__uuid1135", "im_chat_photo_browser_qrScan",null));
    }

    public static void registerHomeTbffmpegLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1247", new ConfigEntry("__uuid1247", "home_tbffmpeg_lifecycle",null));
    }

    public static void registerImConversationSettingMenuQuitPluginUuid999(Map<String, RawConfig> map) {
        map.put("__uuid999", new ConfigEntry("__uuid999", "im_conversationSetting_menu_quit_plugin",null));
    }

    /**
     * "im_conversationSetting_menu_atAllMute_plugin" is also registered under __uuid908.
     */
    public static void registerImConversationSettingMenuAtAllMutePluginUuid984(Map<String, RawConfig> map) {
        map.put("__uuid984", new ConfigEntry("__uuid984", "im_conversationSetting_menu_atAllMute_plugin",null));
    }

    public static void registerImChatMenuOpenWuying(Map<String, RawConfig> map) {
        map.put("__uuid823", new ConfigEntry("__uuid823", "im_chat_menu_open_wuying",null));
    }

    public static void registerImConversationSettingPicPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid356", new ConfigEntry("__uuid356", "im_conversationSetting_pic_plugin",null));
    }

    public static void registerHomeContactLifecycle4(Map<String, RawConfig> map) {
        map.put("__uuid1188", new ConfigEntry("__uuid1188", "home_contact_lifecycle",null));
    }

    public static void registerImConversationSettingSearchPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid361", new ConfigEntry("__uuid361", "im_conversationSetting_search_plugin",null));
    }

    public static void registerHiddenChatMsgUnreadPlugin(Map<String, RawConfig> map) {
        map.put("__uuid241", new ConfigEntry("__uuid241", "hidden_chat_msg_unread_plugin",null));
    }

    public static void registerImSessionMenuConvMuteUuid672(Map<String, RawConfig> map) {
        map.put("__uuid672", new ConfigEntry("__uuid672", "im_session_menu_conv_mute",null));
    }

    public static void registerImConversationSettingMenuComplainPluginUuid1013(Map<String, RawConfig> map) {
        map.put("__uuid1013", new ConfigEntry("__uuid1013", "im_conversationSetting_menu_complain_plugin",null));
    }

    public static void registerAccountSafeSecurityPwdLockPlugin(Map<String, RawConfig> map) {
        map.put("__uuid46", new ConfigEntry("__uuid46", "account_safe_security_pwd_lock_plugin",null));
    }

    public static void registerImChatAddAppShenpi2(Map<String, RawConfig> map) {
        map.put("__uuid780", new ConfigEntry("__uuid780", "im_chat_add_app_shenpi",null));
    }

    public static void registerAccountSafeFingerprintLoginPlugin(Map<String, RawConfig> map) {
        map.put("__uuid37", new ConfigEntry("__uuid37", "account_safe_fingerprint_login_plugin",null));
    }

    public static void registerImChatAddAppFavorite(Map<String, RawConfig> map) {
        map.put("__uuid743", new ConfigEntry("__uuid743", "im_chat_add_app_favorite",null));
    }

    public static void registerSpaceFileHelpBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1072", new ConfigEntry("__uuid1072", "space_fileHelp_bottomMenu",null));
    }

    public static void registerMailIsAssistantEmailBound(Map<String, RawConfig> map) {
        map.put("__uuid126", new ConfigEntry("__uuid126", "mail_is_assistant_email_bound",null));
    }

    /**
     * This name and "video_preview_menu_save_space" (__uuid312) are separate strings under
     * separate keys, so both entries coexist and neither replaces the other.
     */
    public static void registerVideoPreviewMenuSaveSpaceV3(Map<String, RawConfig> map) {
        map.put("__uuid563", new ConfigEntry("__uuid563", "video_preview_menu_save_space_v3",null));
    }

    /**
     * Key and name are identical, as in registerAndLiteTeleShareItemWhatsapp.
     */
    public static void registerAndLiteTeleShareItemLine(Map<String, RawConfig> map) {
        map.put("and_lite_tele_share_item_line", new ConfigEntry("and_lite_tele_share_item_line", "and_lite_tele_share_item_line",null));
    }

    public static void registerHomeRealmLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1338", new ConfigEntry("__uuid1338", "home_realm_lifecycle",null));
    }

    public static void registerImSessionMenuRemoveUuid610(Map<String, RawConfig> map) {
        map.put("__uuid610", new ConfigEntry("__uuid610", "im_session_menu_remove",null));
    }

    public static void registerVideoEventHandler(Map<String, RawConfig> map) {
        map.put("__uuid495", new ConfigEntry("__uuid495", "video_event_handler",null));
    }

    public static void registerRemindCardMessageProcessor(Map<String, RawConfig> map) {
        map.put("__uuid462", new ConfigEntry("__uuid462", "remind_card_message_processor",null));
    }

    public static void registerImConversationSettingMenuDisbandPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid928", new ConfigEntry("__uuid928", "im_conversationSetting_menu_disband_plugin",null));
    }

    public static void registerImConversationSettingMenuShowExternalOrgPlugin(Map<String, RawConfig> map) {
        map.put("__uuid902", new ConfigEntry("__uuid902", "im_conversationSetting_menu_showExternalOrg_plugin",null));
    }

    public static void registerHomeVCardLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1209", new ConfigEntry("__uuid1209", "home_vCard_lifecycle",null));
    }

    public static void registerHomeSimulatorLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1246", new ConfigEntry("__uuid1246", "home_simulator_lifecycle",null));
    }

    public static void registerDingGuideSysMsgContentSpanPlugin(Map<String, RawConfig> map) {
        map.put("__uuid516", new ConfigEntry("__uuid516", "ding_guide_sys_msg_content_span_plugin",null));
    }

    public static void registerRedPacketReplyInfoGenerator(Map<String, RawConfig> map) {
        map.put("__uuid501", new ConfigEntry("__uuid501", "red_packet_reply_info_generator",null));
    }

    public static void registerImChatPhotoBrowserNavigate3(Map<String, RawConfig> map) {
        map.put("__uuid1142", new ConfigEntry("__uuid1142", "im_chat_photo_browser_navigate",null));
    }

    public static void registerDtSchemeHandlerContact(Map<String, RawConfig> map) {
        map.put("__uuid1102", new ConfigEntry("__uuid1102", "dt_scheme_handler_contact",null));
    }

    public static void registerImConversationSettingMenuQrCodePlugin3(Map<String, RawConfig> map) {
        map.put("__uuid898", new ConfigEntry("__uuid898", "im_conversationSetting_menu_qrCode_plugin",null));
    }

    public static void registerImConversationSettingMenuAiTranslatorPlugin2(Map<String, RawConfig> map) {
        map.put("__uuid887", new ConfigEntry("__uuid887", "im_conversationSetting_menu_aiTranslator_plugin",null));
    }

    public static void registerImConversationSettingMenuSearchPlugin(Map<String, RawConfig> map) {
        map.put("__uuid866", new ConfigEntry("__uuid866", "im_conversationSetting_menu_search_plugin",null));
    }

    /**
     * Unlike most im_chat_add_app entries, this one uses its name as the key instead of a __uuid
     * key.
     */
    public static void registerImChatAddAppCalendar3(Map<String, RawConfig> map) {
        map.put("im_chat_add_app_calendar", new ConfigEntry("im_chat_add_app_calendar", "im_chat_add_app_calendar",null));
    }

    public static void registerModuleRedpackets(Map<String, RawConfig> map) {
        map.put("module_redpackets", new ConfigEntry("module_redpackets", "module_redpackets_impl",null));
    }

    public static void registerImConversationSettingMenuStickyPlugin4(Map<String, RawConfig> map) {
        map.put("__uuid1016", new ConfigEntry("__uuid1016", "im_conversationSetting_menu_sticky_plugin",null));
    }

    public static void registerImConversationSettingMessagePinnedPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid1043", new ConfigEntry("__uuid1043", "im_conversationSetting_message_pinned_plugin",null));
    }

    public static void registerSpaceOnlineEditBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1097", new ConfigEntry("__uuid1097", "space_onlineEdit_bottomMenu",null));
    }

    public static void registerTeleConfImAudioRecordEnable(Map<String, RawConfig> map) {
        map.put("__uuid51", new ConfigEntry("__uuid51", "tele_conf_im_audio_record_enable",null));
    }

    public static void registerImChatAddAppFile2(Map<String, RawConfig> map) {
        map.put("__uuid767", new ConfigEntry("__uuid767", "im_chat_add_app_file",null));
    }

    public static void registerSpaceDownloadPauseBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1068", new ConfigEntry("__uuid1068", "space_downloadPause_bottomMenu",null));
    }

    public static void registerImChatMenuVoiceTranslate(Map<String, RawConfig> map) {
        map.put("__uuid799", new ConfigEntry("__uuid799", "im_chat_menu_voice_translate",null));
    }

    public static void registerLiveImAudioRecordEnable(Map<String, RawConfig> map) {
        map.put("__uuid127", new ConfigEntry("__uuid127", "live_im_audio_record_enable",null));
    }

    public static void registerRobotSkillUriHandler(Map<String, RawConfig> map) {
        map.put("__uuid560", new ConfigEntry("__uuid560", "robot_skill_uri_handler",null));
    }

    public static void registerHomeRemoteAppStatusLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1324", new ConfigEntry("__uuid1324", "home_remoteAppStatus_lifecycle",null));
    }

    /**
     * Key and name are the same literal. Any map already holding "debugConfigExtension" gets that
     * value replaced.
     */
    public static void registerDebugConfigExtension(Map<String, RawConfig> map) {
        map.put("debugConfigExtension", new ConfigEntry("debugConfigExtension", "debugConfigExtension",null));
    }

    public static void registerHomeOtherOrgTabLoadLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1344", new ConfigEntry("__uuid1344", "home_otherOrgTabLoad_lifecycle",null));
    }

    public static void registerImSessionMenuRemoveUuid650(Map<String, RawConfig> map) {
        map.put("__uuid650", new ConfigEntry("__uuid650", "im_session_menu_remove",null));
    }

    public static void registerImSessionMenuDdDebugUuid611(Map<String, RawConfig> map) {
        map.put("__uuid611", new ConfigEntry("__uuid611", "im_session_menu_dd_debug",null));
    }

    public static void registerImForwardPageHeaderMailParticipantPlugin(Map<String, RawConfig> map) {
        map.put("__uuid429", new ConfigEntry("__uuid429", "im_forward_page_header_mail_participant_plugin",null));
    }

    public static void registerAndLiteTeleShareItemWhatsapp(Map<String, RawConfig> map) {
        map.put("and_lite_tele_share_item_whatsapp", new ConfigEntry("and_lite_tele_share_item_whatsapp", "and_lite_tele_share_item_whatsapp",null));
    }

    public static void registerImConversationSettingMenuMyExternalOrgPlugin4(Map<String, RawConfig> map) {
        map.put("__uuid903", new ConfigEntry("__uuid903", "im_conversationSetting_menu_myExternalOrg_plugin",null));
    }

    /**
     * Second registration of "home_update_lifecycle". The other one uses __uuid1249.
     */
    public static void registerHomeUpdateLifecycleUuid1208(Map<String, RawConfig> map) {
        map.put("__uuid1208", new ConfigEntry("__uuid1208", "home_update_lifecycle",null));
    }

    public static void registerHomeRedPacketLifecycle2(Map<String, RawConfig> map) {
        map.put("__uuid1241", new ConfigEntry("__uuid1241", "home_redPacket_lifecycle",null));
    }

    public static void registerImConversationSettingMenuRedPacketNotificationPlugin(Map<String, RawConfig> map) {
        map.put("__uuid985", new ConfigEntry("__uuid985", "im_conversationSetting_menu_redPacketNotification_plugin",null));
    }

    public static void registerImChatMenuSpaceLinkShare(Map<String, RawConfig> map) {
        map.put("__uuid824", new ConfigEntry("__uuid824", "im_chat_menu_space_link_share",null));
    }

    public static void registerDtSchemeHandlerLive(Map<String, RawConfig> map) {
        map.put("__uuid1101", new ConfigEntry("__uuid1101", "dt_scheme_handler_live",null));
    }

    public static void registerImMessageWikiWordsTextStyle(Map<String, RawConfig> map) {
        map.put("__uuid415", new ConfigEntry("__uuid415", "im_message_wiki_words_text_style",null));
    }

    public static void registerHomeCommonLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1187", new ConfigEntry("__uuid1187", "home_common_lifecycle",null));
    }

    /**
     * Key and name are identical here and in registerHomeMoreCreateOrg.
     */
    public static void registerHomeBarContact(Map<String, RawConfig> map) {
        map.put("home_bar_contact", new ConfigEntry("home_bar_contact", "home_bar_contact",null));
    }

    public static void registerHomeMoreCreateOrg(Map<String, RawConfig> map) {
        map.put("home_more_create_org", new ConfigEntry("home_more_create_org", "home_more_create_org",null));
    }

    public static void registerImSessionMenuMarkUnread2(Map<String, RawConfig> map) {
        map.put("__uuid673", new ConfigEntry("__uuid673", "im_session_menu_mark_unread",null));
    }

    public static void registerImChatBotomMenuForward(Map<String, RawConfig> map) {
        map.put("__uuid290", new ConfigEntry("__uuid290", "im_chat_botom_menu_forward",null));
    }

    public static void registerImConversationSettingMessageTopPlugin3(Map<String, RawConfig> map) {
        map.put("__uuid1042", new ConfigEntry("__uuid1042", "im_conversationSetting_message_top_plugin",null));
    }

    public static void registerAccountSafeAccountMorePlugin(Map<String, RawConfig> map) {
        map.put("__uuid47", new ConfigEntry("__uuid47", "account_safe_account_more_plugin",null));
    }

    public static void registerModuleTeleConf(Map<String, RawConfig> map) {
        map.put("module_teleConf", new ConfigEntry("module_teleConf", "module_teleConf_impl",null));
    }

    public static void registerImChatAddAppCamera(Map<String, RawConfig> map) {
        map.put("__uuid760", new ConfigEntry("__uuid760", "im_chat_add_app_camera",null));
    }

    public static void registerRealmRecommendFriendConfig(Map<String, RawConfig> map) {
        map.put("__uuid98", new ConfigEntry("__uuid98", "realm_recommend_friend_config",null));
    }

    public static void registerSpaceFavoriteBottomMenu(Map<String, RawConfig> map) {
        map.put("__uuid1071", new ConfigEntry("__uuid1071", "space_favorite_bottomMenu",null));
    }

    public static void registerRealmShowExitOrgConfig(Map<String, RawConfig> map) {
        map.put("__uuid124", new ConfigEntry("__uuid124", "realm_show_exit_org_config",null));
    }

    public static void registerVideoPreviewMenuFavorite2(Map<String, RawConfig> map) {
        map.put("__uuid561", new ConfigEntry("__uuid561", "video_preview_menu_favorite",null));
    }

    public static void registerHomeWalletLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1323", new ConfigEntry("__uuid1323", "home_wallet_lifecycle",null));
    }

    public static void registerHomeDeviceInfoReportLifecycle3(Map<String, RawConfig> map) {
        map.put("__uuid1343", new ConfigEntry("__uuid1343", "home_deviceInfoReport_lifecycle",null));
    }

    /**
     * Fourth key for "im_session_menu_dd_debug", after __uuid659, __uuid606 and __uuid611.
     */
    public static void registerImSessionMenuDdDebugUuid651(Map<String, RawConfig> map) {
        map.put("__uuid651", new ConfigEntry("__uuid651", "im_session_menu_dd_debug",null));
    }

    /**
     * Fifth key for "im_session_menu_conv_mute".
     */
    public static void registerImSessionMenuConvMuteUuid614(Map<String, RawConfig> map) {
        map.put("__uuid614", new ConfigEntry("__uuid614", "im_session_menu_conv_mute",null));
    }

    public static void registerImForwardPageHeaderGroupPlugin(Map<String, RawConfig> map) {
        map.put("__uuid434", new ConfigEntry("__uuid434", "im_forward_page_header_group_plugin",null));
    }

    /**
     * Second key for "im_conversationSetting_menu_name_plugin". The first is __uuid396.
     */
    public static void registerImConversationSettingMenuNamePluginUuid929(Map<String, RawConfig> map) {
        map.put("__uuid929", new ConfigEntry("__uuid929", "im_conversationSetting_menu_name_plugin",null));
    }

    /**
     * Second key for "im_conversationSetting_menu_atAllMute_plugin". The first is __uuid984.
     */
    public static void registerImConversationSettingMenuAtAllMutePluginUuid908(Map<String, RawConfig> map) {
        map.put("__uuid908", new ConfigEntry("__uuid908", "im_conversationSetting_menu_atAllMute_plugin",null));
    }

    public static void registerImChatPhotoBrowserSpaceFileOperation(Map<String, RawConfig> map) {
        map.put("__uuid1131", new ConfigEntry("__uuid1131", "im_chat_photo_browser_spaceFileOperation",null));
    }

    public static void registerEncryptSysMsgContentSpanPlugin(Map<String, RawConfig> map) {
        map.put("__uuid513", new ConfigEntry("__uuid513", "encrypt_sys_msg_content_span_plugin",null));
    }

    /**
     * The caller owns the map and must pass a non-null, writable one. A null map fails with a
     * NullPointerException, and an unmodifiable map rejects put. This group of three status
     * entries uses __uuid16 through __uuid18 (see the Mic and Name methods at the end), so a new
     * sibling must take a key none of them uses.
     */
    public static void registerDtTeleConfCommonStatusShare(final Map<String, RawConfig> map) {
        // Map.put replaces any value already stored under "__uuid16" and drops the old entry
        // without warning. Calling this twice leaves one entry, not two.
        map.put("__uuid16", new ConfigEntry("__uuid16", "dt_tele_conf_common_status_share", null));
    }

    public static void registerRealmIsQuanziEnable(final Map<String, RawConfig> map) {
        map.put("__uuid60", new ConfigEntry("__uuid60", "realm_is_quanzi_enable", null));
    }

    public static void registerRealmIsKankanOutOfOrg(final Map<String, RawConfig> map) {
        map.put("__uuid61", new ConfigEntry("__uuid61", "realm_is_kankan_out_of_org", null));
    }

    public static void registerRealmEnableDingScoreConfig(final Map<String, RawConfig> map) {
        map.put("__uuid99", new ConfigEntry("__uuid99", "realm_enable_ding_score_config", null));
    }

    public static void registerRealmHasValidTopGroupEntries(final Map<String, RawConfig> map) {
        map.put("__uuid125", new ConfigEntry("__uuid125", "realm_has_valid_top_group_entries", null));
    }

    public static void registerRealmDiscoveryInMineConfig(final Map<String, RawConfig> map) {
        map.put("__uuid105", new ConfigEntry("__uuid105", "realm_discovery_in_mine_config", null));
    }

    public static void registerLiveImVideoRecordEnable(final Map<String, RawConfig> map) {
        map.put("__uuid128", new ConfigEntry("__uuid128", "live_im_video_record_enable", null));
    }

    public static void registerLiveImNotificationSoundEnable(final Map<String, RawConfig> map) {
        map.put("__uuid129", new ConfigEntry("__uuid129", "live_im_notification_sound_enable", null));
    }

    public static void registerCommonEventHandler(final Map<String, RawConfig> map) {
        map.put("__uuid478", new ConfigEntry("__uuid478", "common_event_handler", null));
    }

    public static void registerAudioEventHandler(final Map<String, RawConfig> map) {
        map.put("__uuid476", new ConfigEntry("__uuid476", "audio_event_handler", null));
    }

    public static void registerConversationEventHandler(final Map<String, RawConfig> map) {
        map.put("__uuid479", new ConfigEntry("__uuid479", "conversation_event_handler", null));
    }

    public static void registerMailEventHandler(final Map<String, RawConfig> map) {
        map.put("__uuid477", new ConfigEntry("__uuid477", "mail_event_handler", null));
    }

    public static void registerHomeTopEntryCalendar(final Map<String, RawConfig> map) {
        // Here the key and the name are the same string. A lookup by "home_top_entry_calendar"
        // therefore finds this entry directly. Renaming either string alone breaks that match.
        map.put("home_top_entry_calendar", new ConfigEntry("home_top_entry_calendar", "home_top_entry_calendar", null));
    }

    public static void registerHomeMoreProjection(final Map<String, RawConfig> map) {
        map.put("home_more_projection", new ConfigEntry("home_more_projection", "home_more_projection", null));
    }

    public static void registerHomeMorePaycode(final Map<String, RawConfig> map) {
        map.put("home_more_paycode", new ConfigEntry("home_more_paycode", "home_more_paycode", null));
    }

    /**
     * "im_session_menu_dd_debug" is registered twice, under __uuid698 here and __uuid670 below.
     * The map then holds two distinct entries with the same name. Removing one method leaves the
     * other key still resolving to that name.
     */
    public static void registerSessionMenuDdDebugUuid698(final Map<String, RawConfig> map) {
        map.put("__uuid698", new ConfigEntry("__uuid698", "im_session_menu_dd_debug", null));
    }

    public static void registerSessionMenuDdDebugUuid670(final Map<String, RawConfig> map) {
        map.put("__uuid670", new ConfigEntry("__uuid670", "im_session_menu_dd_debug", null));
    }

    /**
     * Three keys (__uuid671, __uuid665, __uuid612) all carry "im_session_menu_stick_on_top". Each
     * key gets its own entry, so changing the name must be repeated in all three methods to stay
     * consistent.
     */
    public static void registerSessionMenuStickOnTopUuid671(final Map<String, RawConfig> map) {
        map.put("__uuid671", new ConfigEntry("__uuid671", "im_session_menu_stick_on_top", null));
    }

    public static void registerSessionMenuStickOnTopUuid665(final Map<String, RawConfig> map) {
        map.put("__uuid665", new ConfigEntry("__uuid665", "im_session_menu_stick_on_top", null));
    }

    public static void registerSessionMenuStickOnTopUuid612(final Map<String, RawConfig> map) {
        map.put("__uuid612", new ConfigEntry("__uuid612", "im_session_menu_stick_on_top", null));
    }

    /**
     * "im_session_menu_conv_mute" appears under both __uuid666 and __uuid589. The method-name
     * suffix records which key each method writes.
     */
    public static void registerSessionMenuConvMuteUuid666(final Map<String, RawConfig> map) {
        map.put("__uuid666", new ConfigEntry("__uuid666", "im_session_menu_conv_mute", null));
    }

    public static void registerSessionMenuConvMuteUuid589(final Map<String, RawConfig> map) {
        map.put("__uuid589", new ConfigEntry("__uuid589", "im_session_menu_conv_mute", null));
    }

    public static void registerSessionMenuMarkUnread(final Map<String, RawConfig> map) {
        map.put("__uuid615", new ConfigEntry("__uuid615", "im_session_menu_mark_unread", null));
    }

    public static void registerSessionMenuRemove(final Map<String, RawConfig> map) {
        map.put("__uuid663", new ConfigEntry("__uuid663", "im_session_menu_remove", null));
    }

    public static void registerSessionMenuFoldConv(final Map<String, RawConfig> map) {
        map.put("__uuid613", new ConfigEntry("__uuid613", "im_session_menu_fold_conv", null));
    }

    public static void registerChatSessionSearchHeader(final Map<String, RawConfig> map) {
        map.put("__uuid155", new ConfigEntry("__uuid155", "chat_sessionSearch_header", null));
    }

    public static void registerChatSessionSearchHeaderP(final Map<String, RawConfig> map) {
        map.put("__uuid215", new ConfigEntry("__uuid215", "chat_sessionSearch_header_p", null));
    }

    public static void registerChatSessionCmailHeader(final Map<String, RawConfig> map) {
        map.put("__uuid209", new ConfigEntry("__uuid209", "chat_sessionCmail_header", null));
    }

    public static void registerChatSessionTeleControlHeader(final Map<String, RawConfig> map) {
        map.put("__uuid214", new ConfigEntry("__uuid214", "chat_sessionTeleControl_header", null));
    }

    public static void registerChatSessionEfficientGuideHeader(final Map<String, RawConfig> map) {
        map.put("__uuid170", new ConfigEntry("__uuid170", "chat_sessionEfficientGuide_header", null));
    }

    public static void registerChatSessionDingKitEntranceHeader(final Map<String, RawConfig> map) {
        map.put("__uuid156", new ConfigEntry("__uuid156", "chat_sessionDingKitEntrance_header", null));
    }

    public static void registerChatSessionDingKitEntranceStickHeader(final Map<String, RawConfig> map) {
        map.put("__uuid133", new ConfigEntry("__uuid133", "chat_sessionDingKitEntrance_stickHeader", null));
    }

    public static void registerNotifyFilterPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid438", new ConfigEntry("__uuid438", "im_notify_filter_plugin", null));
    }

    /**
     * The key equals the name, as with the other non-uuid keys in this class. Anything looking up
     * "and_tele_alert_statistic" depends on both strings staying identical.
     */
    public static void registerAndTeleAlertStatistic(final Map<String, RawConfig> map) {
        map.put("and_tele_alert_statistic", new ConfigEntry("and_tele_alert_statistic", "and_tele_alert_statistic", null));
    }

    public static void registerAndTeleRunningMenuHelperImpl(final Map<String, RawConfig> map) {
        map.put("and_tele_running_menu_helper_impl", new ConfigEntry("and_tele_running_menu_helper_impl", "and_tele_running_menu_helper_impl", null));
    }

    public static void registerApprovalFloatWindowViewholderPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid505", new ConfigEntry("__uuid505", "approval_float_window_viewholder_plugin", null));
    }

    public static void registerSessionFilterPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid154", new ConfigEntry("__uuid154", "im_session_filter_plugin", null));
    }

    /**
     * The trailing digit in this and the following lifecycle method names is not part of the key
     * or the name. Only "__uuid1300" and "home_splash_lifecycle" reach the map.
     */
    public static void registerHomeSplashLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1300", new ConfigEntry("__uuid1300", "home_splash_lifecycle", null));
    }

    public static void registerHomePwdCheckLifecycle3(final Map<String, RawConfig> map) {
        map.put("__uuid1240", new ConfigEntry("__uuid1240", "home_pwdCheck_lifecycle", null));
    }

    public static void registerHomeRtlocateLifecycle(final Map<String, RawConfig> map) {
        map.put("__uuid1340", new ConfigEntry("__uuid1340", "home_rtlocate_lifecycle", null));
    }

    public static void registerHomeI18nLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1346", new ConfigEntry("__uuid1346", "home_i18n_lifecycle", null));
    }

    public static void registerHomeTeleLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1207", new ConfigEntry("__uuid1207", "home_tele_lifecycle", null));
    }

    public static void registerHomeThemeLifecycle3(final Map<String, RawConfig> map) {
        map.put("__uuid1256", new ConfigEntry("__uuid1256", "home_theme_lifecycle", null));
    }

    public static void registerHomeTabModeChangeLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1345", new ConfigEntry("__uuid1345", "home_tabModeChange_lifecycle", null));
    }

    public static void registerHomeProjectionLifecycle2(final Map<String, RawConfig> map) {
        map.put("__uuid1320", new ConfigEntry("__uuid1320", "home_projection_lifecycle", null));
    }

    public static void registerHomeDrawerMineLifecycle3(final Map<String, RawConfig> map) {
        map.put("__uuid1342", new ConfigEntry("__uuid1342", "home_drawerMine_lifecycle", null));
    }

    public static void registerHomeSimulatorLifecycle4(final Map<String, RawConfig> map) {
        map.put("__uuid1205", new ConfigEntry("__uuid1205", "home_simulator_lifecycle", null));
    }

    public static void registerHomeRemoteAppStatusLifecycle4(final Map<String, RawConfig> map) {
        map.put("__uuid1243", new ConfigEntry("__uuid1243", "home_remoteAppStatus_lifecycle", null));
    }

    public static void registerHomeSearchLifecycle4(final Map<String, RawConfig> map) {
        map.put("__uuid1204", new ConfigEntry("__uuid1204", "home_search_lifecycle", null));
    }

    public static void registerHomeWalletLifecycle4(final Map<String, RawConfig> map) {
        map.put("__uuid1242", new ConfigEntry("__uuid1242", "home_wallet_lifecycle", null));
    }

    public static void registerHomeDefaultDefaultOpenAppIdProvider(final Map<String, RawConfig> map) {
        map.put("__uuid1184", new ConfigEntry("__uuid1184", "home_default_defaultOpenAppIdProvider", null));
    }

    public static void registerHomeEncryptAlgLifecycle3(final Map<String, RawConfig> map) {
        map.put("__uuid1255", new ConfigEntry("__uuid1255", "home_encrypt_alg_lifecycle", null));
    }

    public static void registerRobotSysMsgContentSpanPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid514", new ConfigEntry("__uuid514", "robot_sys_msg_content_span_plugin", null));
    }

    public static void registerLiveRecreateChatWhenUiModeChanged(final Map<String, RawConfig> map) {
        map.put("__uuid130", new ConfigEntry("__uuid130", "live_recreate_chat_when_ui_mode_changed", null));
    }

    public static void registerMailCacheClearPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1181", new ConfigEntry("__uuid1181", "mail_cache_clear_plugin", null));
    }

    public static void registerMailMdUrlNavDispatchInterceptorPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid504", new ConfigEntry("__uuid504", "mail_md_url_nav_dispatch_interceptor_plugin", null));
    }

    public static void registerSpaceUploadBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1094", new ConfigEntry("__uuid1094", "space_upload_bottomMenu", null));
    }

    public static void registerSpaceFileInfoBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1074", new ConfigEntry("__uuid1074", "space_fileInfo_bottomMenu", null));
    }

    public static void registerSpaceFileHistoryBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1073", new ConfigEntry("__uuid1073", "space_fileHistory_bottomMenu", null));
    }

    public static void registerSpaceMailBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1070", new ConfigEntry("__uuid1070", "space_mail_bottomMenu", null));
    }

    public static void registerSpaceDeleteBottomMenu(final Map<String, RawConfig> map) {
        map.put("__uuid1065", new ConfigEntry("__uuid1065", "space_delete_bottomMenu", null));
    }

    /**
     * "im_conversationSetting_menu_complain_plugin" is registered here under __uuid997 and again
     * under __uuid888 further down. The two methods are independent, and dropping one does not
     * remove the name from the map.
     */
    public static void registerConversationSettingMenuComplainPluginUuid997(final Map<String, RawConfig> map) {
        map.put("__uuid997", new ConfigEntry("__uuid997", "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerConversationSettingMenuClearPluginV2(final Map<String, RawConfig> map) {
        map.put("__uuid998", new ConfigEntry("__uuid998", "im_conversationSetting_menu_clear_plugin_v2", null));
    }

    public static void registerConversationSettingV3FuncGridPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid388", new ConfigEntry("__uuid388", "im_conversationSetting_v3_funcGrid_plugin", null));
    }

    public static void registerConversationSettingMenuMutePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid983", new ConfigEntry("__uuid983", "im_conversationSetting_menu_mute_plugin", null));
    }

    public static void registerConversationSettingMenuQuitPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid392", new ConfigEntry("__uuid392", "im_conversationSetting_menu_quit_plugin", null));
    }

    public static void registerConversationSettingMenuAnnouncePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid930", new ConfigEntry("__uuid930", "im_conversationSetting_menu_announce_plugin", null));
    }

    public static void registerConversationSettingMenuOwnerManagePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1010", new ConfigEntry("__uuid1010", "im_conversationSetting_menu_ownerManage_plugin", null));
    }

    public static void registerConversationSettingMenuDisbandPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1015", new ConfigEntry("__uuid1015", "im_conversationSetting_menu_disband_plugin", null));
    }

    public static void registerConversationSettingMenuMailPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1012", new ConfigEntry("__uuid1012", "im_conversationSetting_menu_mail_plugin", null));
    }

    public static void registerConversationSettingMenuRedPacketNotificationPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid909", new ConfigEntry("__uuid909", "im_conversationSetting_menu_redPacketNotification_plugin", null));
    }

    public static void registerConversationSettingMenuUserProfilePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid890", new ConfigEntry("__uuid890", "im_conversationSetting_menu_user_profile_plugin", null));
    }

    public static void registerConversationSettingMessagePinnedPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid354", new ConfigEntry("__uuid354", "im_conversationSetting_message_pinned_plugin", null));
    }

    /**
     * "im_conversationSetting_menu_search_plugin" is shared by __uuid881 and __uuid891. A separate
     * name, "im_conversationSetting_search_plugin", is registered under __uuid1044, and the two
     * names are distinct strings.
     */
    public static void registerConversationSettingMenuSearchPluginUuid881(final Map<String, RawConfig> map) {
        map.put("__uuid881", new ConfigEntry("__uuid881", "im_conversationSetting_menu_search_plugin", null));
    }

    /**
     * "im_conversationSetting_menu_sticky_plugin" is written under three keys: __uuid982,
     * __uuid906 and __uuid893. That gives three entries with one name.
     */
    public static void registerConversationSettingMenuStickyPluginUuid982(final Map<String, RawConfig> map) {
        map.put("__uuid982", new ConfigEntry("__uuid982", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerConversationSettingMenuStickyPluginUuid906(final Map<String, RawConfig> map) {
        map.put("__uuid906", new ConfigEntry("__uuid906", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerConversationSettingMenuStickyPluginUuid893(final Map<String, RawConfig> map) {
        map.put("__uuid893", new ConfigEntry("__uuid893", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerConversationSettingMenuSearchPluginUuid891(final Map<String, RawConfig> map) {
        map.put("__uuid891", new ConfigEntry("__uuid891", "im_conversationSetting_menu_search_plugin", null));
    }

    public static void registerAccountSafeAccountUnregisterPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid48", new ConfigEntry("__uuid48", "account_safe_account_unregister_plugin", null));
    }

    public static void registerConversationSettingMenuPinPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid988", new ConfigEntry("__uuid988", "im_conversationSetting_menu_pin_plugin", null));
    }

    public static void registerConversationSettingV3HeaderPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid387", new ConfigEntry("__uuid387", "im_conversationSetting_v3_header_plugin", null));
    }

    public static void registerConversationSettingSearchPlugin2(final Map<String, RawConfig> map) {
        map.put("__uuid1044", new ConfigEntry("__uuid1044", "im_conversationSetting_search_plugin", null));
    }

    /**
     * "im_conversationSetting_pic_plugin" is shared by __uuid1040 and __uuid1045. Each key
     * resolves to its own entry object.
     */
    public static void registerConversationSettingPicPluginUuid1040(final Map<String, RawConfig> map) {
        map.put("__uuid1040", new ConfigEntry("__uuid1040", "im_conversationSetting_pic_plugin", null));
    }

    public static void registerConversationSettingPicPluginUuid1045(final Map<String, RawConfig> map) {
        map.put("__uuid1045", new ConfigEntry("__uuid1045", "im_conversationSetting_pic_plugin", null));
    }

    public static void registerConversationSettingLinkPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid1041", new ConfigEntry("__uuid1041", "im_conversationSetting_link_plugin", null));
    }

    public static void registerConversationSettingMenuComplainPluginUuid888(final Map<String, RawConfig> map) {
        map.put("__uuid888", new ConfigEntry("__uuid888", "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerConversationSettingFilePlugin(final Map<String, RawConfig> map) {
        map.put("__uuid347", new ConfigEntry("__uuid347", "im_conversationSetting_file_plugin", null));
    }

    public static void registerConversationSettingMenuGroupIdPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid899", new ConfigEntry("__uuid899", "im_conversationSetting_menu_groupId_plugin", null));
    }

    public static void registerChatBottomMenuSendToWukong(final Map<String, RawConfig> map) {
        map.put("__uuid295", new ConfigEntry("__uuid295", "im_chat_bottom_menu_send_to_wukong", null));
    }

    public static void registerChatBottomMenuAiReply(final Map<String, RawConfig> map) {
        map.put("__uuid294", new ConfigEntry("__uuid294", "im_chat_bottom_menu_ai_reply", null));
    }

    public static void registerChatMenuSaveToKnowledgeLib(final Map<String, RawConfig> map) {
        map.put("__uuid821", new ConfigEntry("__uuid821", "im_chat_menu_save_to_knowledge_lib", null));
    }

    public static void registerChatMenuOpenKnowledgeLib(final Map<String, RawConfig> map) {
        map.put("__uuid822", new ConfigEntry("__uuid822", "im_chat_menu_open_knowledge_lib", null));
    }

    public static void registerChatMenuDoLater(final Map<String, RawConfig> map) {
        map.put("__uuid811", new ConfigEntry("__uuid811", "im_chat_menu_do_later", null));
    }

    public static void registerChatAddAppCheckIn(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_check_in", new ConfigEntry("im_chat_add_app_check_in", "im_chat_add_app_check_in", null));
    }

    public static void registerChatMenuTranslate(final Map<String, RawConfig> map) {
        map.put("__uuid806", new ConfigEntry("__uuid806", "im_chat_menu_translate", null));
    }

    public static void registerChatMenuDebug(final Map<String, RawConfig> map) {
        map.put("__uuid793", new ConfigEntry("__uuid793", "im_chat_menu_debug", null));
    }

    public static void registerChatAddAppAlbum(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_album", new ConfigEntry("im_chat_add_app_album", "im_chat_add_app_album", null));
    }

    public static void registerChatBottomMenuSave(final Map<String, RawConfig> map) {
        // The name string is used exactly as written here. A lookup by name must match it
        // character for character.
        map.put("__uuid291", new ConfigEntry("__uuid291", "im_chat_botom_menu_save", null));
    }

    public static void registerChatPhotoBrowserExtractImgText(final Map<String, RawConfig> map) {
        map.put("__uuid1127", new ConfigEntry("__uuid1127", "im_chat_photo_browser_extract_img_text", null));
    }

    public static void registerChatPhotoBrowserVideoPlaySpeed2(final Map<String, RawConfig> map) {
        map.put("__uuid1144", new ConfigEntry("__uuid1144", "im_chat_photo_browser_video_play_speed", null));
    }

    public static void registerChatPhotoBrowserEdit(final Map<String, RawConfig> map) {
        map.put("__uuid1141", new ConfigEntry("__uuid1141", "im_chat_photo_browser_edit", null));
    }

    public static void registerChatAddAppFlash(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_flash", new ConfigEntry("im_chat_add_app_flash", "im_chat_add_app_flash", null));
    }

    public static void registerChatSubtitleCooperative(final Map<String, RawConfig> map) {
        map.put("__uuid258", new ConfigEntry("__uuid258", "im_chat_subtitle_cooperative", null));
    }

    public static void registerChatSubtitleClient(final Map<String, RawConfig> map) {
        map.put("__uuid257", new ConfigEntry("__uuid257", "im_chat_subtitle_client", null));
    }

    public static void registerChatSubtitleEdu(final Map<String, RawConfig> map) {
        map.put("__uuid259", new ConfigEntry("__uuid259", "im_chat_subtitle_edu", null));
    }

    public static void registerChatAddAppVoiceToText(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_voice_to_text", new ConfigEntry("im_chat_add_app_voice_to_text", "im_chat_add_app_voice_to_text", null));
    }

    public static void registerChatAddAppCamera2(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_camera", new ConfigEntry("im_chat_add_app_camera", "im_chat_add_app_camera", null));
    }

    public static void registerChatAddAppDingtalkNameCard(final Map<String, RawConfig> map) {
        map.put("__uuid741", new ConfigEntry("__uuid741", "im_chat_add_app_dingtalk_name_card", null));
    }

    public static void registerChatAddAppNameCard(final Map<String, RawConfig> map) {
        map.put("__uuid740", new ConfigEntry("__uuid740", "im_chat_add_app_name_card", null));
    }

    public static void registerChatAddAppGis(final Map<String, RawConfig> map) {
        map.put("__uuid728", new ConfigEntry("__uuid728", "im_chat_add_app_gis", null));
    }

    public static void registerChatAddAppVideoConf(final Map<String, RawConfig> map) {
        map.put("__uuid761", new ConfigEntry("__uuid761", "im_chat_add_app_video_conf", null));
    }

    public static void registerChatAddAppSmallGift2(final Map<String, RawConfig> map) {
        map.put("__uuid256", new ConfigEntry("__uuid256", "im_chat_add_app_small_gift", null));
    }

    public static void registerChatAddAppEnterpriseHome(final Map<String, RawConfig> map) {
        map.put("__uuid746", new ConfigEntry("__uuid746", "im_chat_add_app_enterprise_home", null));
    }

    /**
     * This key and name differ. The entry is stored under
     * "im_chat_add_app_alipay_transfer_single", but it carries the name
     * "im_chat_add_app_alipay_transfer". A lookup by the name string as a key finds nothing unless
     * some other code puts it.
     */
    public static void registerChatAddAppAlipayTransfer(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_alipay_transfer_single", new ConfigEntry("im_chat_add_app_alipay_transfer_single", "im_chat_add_app_alipay_transfer", null));
    }

    public static void registerChatAddAppGroupBill(final Map<String, RawConfig> map) {
        map.put("__uuid777", new ConfigEntry("__uuid777", "im_chat_add_app_group_bill", null));
    }

    /**
     * "im_chat_add_app_favorite" is registered both under __uuid778 here and under its own text as
     * the key in the next method. After both calls the map holds two entries, and a lookup by
     * either key succeeds.
     */
    public static void registerChatAddAppFavorite(final Map<String, RawConfig> map) {
        map.put("__uuid778", new ConfigEntry("__uuid778", "im_chat_add_app_favorite", null));
    }

    /**
     * The key and the name are both "im_chat_add_app_favorite". This is a different key from
     * __uuid778, so neither call overwrites the other.
     */
    public static void registerChatAddAppFavoriteByKey(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_favorite", new ConfigEntry("im_chat_add_app_favorite", "im_chat_add_app_favorite", null));
    }

    public static void registerChatAddAppDingTask(final Map<String, RawConfig> map) {
        map.put("__uuid781", new ConfigEntry("__uuid781", "im_chat_add_app_ding_task", null));
    }

    public static void registerChatAddAppDing(final Map<String, RawConfig> map) {
        map.put("__uuid729", new ConfigEntry("__uuid729", "im_chat_add_app_ding", null));
    }

    public static void registerChatAddAppGroupNote(final Map<String, RawConfig> map) {
        map.put("im_chat_add_app_group_note", new ConfigEntry("im_chat_add_app_group_note", "im_chat_add_app_group_note", null));
    }

    /**
     * For the module entries the name is the key plus "_impl". For example, key
     * "module_featureSwitch" pairs with name "module_featureSwitch_impl". Looking up
     * "module_featureSwitch_impl" as a key finds nothing from this class.
     */
    public static void registerModuleFeatureSwitch(final Map<String, RawConfig> map) {
        map.put("module_featureSwitch", new ConfigEntry("module_featureSwitch", "module_featureSwitch_impl", null));
    }

    /**
     * The same key/name pattern applies: "module_userEngine" maps to "module_userEngine_impl".
     */
    public static void registerModuleUserEngine(final Map<String, RawConfig> map) {
        map.put("module_userEngine", new ConfigEntry("module_userEngine", "module_userEngine_impl", null));
    }

    /**
     * The same key/name pattern applies: "module_mailCalendar" maps to "module_mailCalendar_impl".
     */
    public static void registerModuleMailCalendar(final Map<String, RawConfig> map) {
        map.put("module_mailCalendar", new ConfigEntry("module_mailCalendar", "module_mailCalendar_impl", null));
    }

    /**
     * The same key/name pattern applies: "module_share" maps to "module_share_impl".
     */
    public static void registerModuleShare(final Map<String, RawConfig> map) {
        map.put("module_share", new ConfigEntry("module_share", "module_share_impl", null));
    }

    public static void registerForwardPageHeaderNewChatPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid432", new ConfigEntry("__uuid432", "im_forward_page_header_new_chat_plugin", null));
    }

    public static void registerForwardPageHeaderContactPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid433", new ConfigEntry("__uuid433", "im_forward_page_header_contact_plugin", null));
    }

    public static void registerForwardPageHeaderMailPlugin(final Map<String, RawConfig> map) {
        map.put("__uuid435", new ConfigEntry("__uuid435", "im_forward_page_header_mail_plugin", null));
    }

    public static void registerAuthLoginOverriderUrlHandler(final Map<String, RawConfig> map) {
        map.put("__uuid1182", new ConfigEntry("__uuid1182", "authLogin_overriderUrl_handler", null));
    }

    public static void registerOffice365AuthLoginOverriderUrlHandler(final Map<String, RawConfig> map) {
        map.put("__uuid1183", new ConfigEntry("__uuid1183", "office_365_authLogin_overriderUrl_handler", null));
    }

    public static void registerDtSchemeHandlerIm(final Map<String, RawConfig> map) {
        map.put("__uuid1099", new ConfigEntry("__uuid1099", "dt_scheme_handler_im", null));
    }

    public static void registerDtSchemeHandlerWallet(final Map<String, RawConfig> map) {
        map.put("__uuid1100", new ConfigEntry("__uuid1100", "dt_scheme_handler_wallet", null));
    }

    public static void registerDtSchemeHandlerAlipay(final Map<String, RawConfig> map) {
        map.put("__uuid1103", new ConfigEntry("__uuid1103", "dt_scheme_handler_alipay", null));
    }

    public static void registerDtSchemeHandlerDinger(final Map<String, RawConfig> map) {
        map.put("__uuid1104", new ConfigEntry("__uuid1104", "dt_scheme_handler_dinger", null));
    }

    /**
     * This entry takes __uuid17, between the share entry (__uuid16) and the name entry (__uuid18).
     * The three keys must stay distinct for all three entries to survive in the map.
     */
    public static void registerDtTeleConfCommonStatusMic(final Map<String, RawConfig> map) {
        map.put("__uuid17", new ConfigEntry("__uuid17", "dt_tele_conf_common_status_mic", null));
    }

    /**
     * This is the last of the three status entries. Its key __uuid18 must not be reused by another
     * method, or whichever put runs later replaces this entry.
     */
    public static void registerDtTeleConfCommonStatusName(final Map<String, RawConfig> map) {
        map.put("__uuid18", new ConfigEntry("__uuid18", "dt_tele_conf_common_status_name", null));
    }

    public static void registerRealmOpenChatInterceptorPlugin(final Map<String, RawConfig> map) {
        // Entries are built fresh on every call, so repeated registration stores a new object
        // under the same key rather than reusing the old one.
        ConfigEntry configEntry = new ConfigEntry("__uuid439", "realm_open_chat_interceptor_plugin", null);
        // Map.put replaces any entry already stored under this key, and the returned previous
        // value is ignored. A new method that reuses an existing key would silently drop the
        // earlier entry instead of failing.
        map.put("__uuid439", configEntry);
    }

    public static void registerConversationSettingMenuMutePlugin2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid907", "im_conversationSetting_menu_mute_plugin", null);
        map.put("__uuid907", configEntry);
    }

    public static void registerHomeTbffmpegLifecycle4(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1206", "home_tbffmpeg_lifecycle", null);
        map.put("__uuid1206", configEntry);
    }

    public static void registerConvOwnerSettingMenuGroupBillManage(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid528", "im_conv_owner_setting_menu_group_bill_manage", null);
        map.put("__uuid528", configEntry);
    }

    /**
     * The name im_conversationSetting_menu_bg_plugin is registered twice, here under __uuid989 and
     * again under __uuid860. Both entries stay in the map because their keys differ. Renaming one
     * entry leaves the other key still pointing at the old name.
     */
    public static void registerConversationSettingMenuBgPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid989", "im_conversationSetting_menu_bg_plugin", null);
        map.put("__uuid989", configEntry);
    }

    public static void registerChatPhotoBrowserAiSummary2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1143", "im_chat_photo_browser_ai_summary", null);
        map.put("__uuid1143", configEntry);
    }

    /**
     * im_conversationSetting_link_plugin is registered under __uuid357 here and under __uuid364 in
     * the V2 method.
     */
    public static void registerConversationSettingLinkPlugin2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid357", "im_conversationSetting_link_plugin", null);
        map.put("__uuid357", configEntry);
    }

    public static void registerSpaceFileMessageReplyContentBuilder(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid418", "im_space_file_message_reply_content_builder", null);
        map.put("__uuid418", configEntry);
    }

    public static void registerConversationSettingMenuUserProfilePlugin2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid880", "im_conversationSetting_menu_user_profile_plugin", null);
        map.put("__uuid880", configEntry);
    }

    /**
     * Second entry for im_conversationSetting_menu_bg_plugin; the first is stored under __uuid989.
     * Removing either method leaves the name reachable through the other key.
     */
    public static void registerConversationSettingMenuBgPluginV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid860", "im_conversationSetting_menu_bg_plugin", null);
        map.put("__uuid860", configEntry);
    }

    /**
     * im_chat_add_app_set_mute is registered under __uuid250 here and under __uuid255 in the V2
     * method.
     */
    public static void registerChatAddAppSetMute(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid250", "im_chat_add_app_set_mute", null);
        map.put("__uuid250", configEntry);
    }

    public static void registerChatAddAppAlbum2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid699", "im_chat_add_app_album", null);
        map.put("__uuid699", configEntry);
    }

    public static void registerChatSessionRetryHeader2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid203", "chat_sessionRetry_header", null);
        map.put("__uuid203", configEntry);
    }

    /**
     * The registered name is spelled im_chat_botom_menu_send_mail. Lookups by name must match that
     * exact spelling, which differs from im_chat_bottom_menu_delete below.
     */
    public static void registerChatBottomMenuSendMail(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid292", "im_chat_botom_menu_send_mail", null);
        map.put("__uuid292", configEntry);
    }

    public static void registerConversationSettingMenuGlobalTagPlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1011", "im_conversationSetting_menu_global_tag_plugin", null);
        map.put("__uuid1011", configEntry);
    }

    public static void registerSpaceSendBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1093", "space_send_bottomMenu", null);
        map.put("__uuid1093", configEntry);
    }

    public static void registerChatAddAppMicroApp(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid748", "im_chat_add_app_micro_app", null);
        map.put("__uuid748", configEntry);
    }

    public static void registerChatAddAppCamera3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid726", "im_chat_add_app_camera", null);
        map.put("__uuid726", configEntry);
    }

    public static void registerChatAddAppFestivalRedPacket(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid747", "im_chat_add_app_festival_red_packet", null);
        map.put("__uuid747", configEntry);
    }

    public static void registerRealmIsKankanMediaDownloadable(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid62", "realm_is_kankan_media_downloadable", null);
        map.put("__uuid62", configEntry);
    }

    public static void registerRedpacketsIsAlipayBind(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid131", "redpackets_is_alipaybind", null);
        map.put("__uuid131", configEntry);
    }

    public static void registerUserEnableMiniProfilePop(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid122", "user_enable_mini_profile_pop", null);
        map.put("__uuid122", configEntry);
    }

    public static void registerRealmExternalContactConfig(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid102", "realm_external_contact_config", null);
        map.put("__uuid102", configEntry);
    }

    public static void registerChatSessionNotificationSettingHeader(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid179", "chat_sessionNotificationSetting_header", null);
        map.put("__uuid179", configEntry);
    }

    public static void registerChatSessionTeleConfHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid168", "chat_sessionTeleConf_header", null);
        map.put("__uuid168", configEntry);
    }

    public static void registerHomeSplashLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1341", "home_splash_lifecycle", null);
        map.put("__uuid1341", configEntry);
    }

    /**
     * im_session_menu_dd_debug is registered under three keys: __uuid664 here, __uuid687 and
     * __uuid587. All three must be edited together to change the name everywhere.
     */
    public static void registerSessionMenuDdDebug2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid664", "im_session_menu_dd_debug", null);
        map.put("__uuid664", configEntry);
    }

    public static void registerLuckyTimeRedPacketPlanMsgProcessor(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid470", "lucky_time_red_packet_plan_msg_processor", null);
        map.put("__uuid470", configEntry);
    }

    public static void registerRealmChatMenuActionInterceptor(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid436", "realm_chatmenu_action_interceptor", null);
        map.put("__uuid436", configEntry);
    }

    public static void registerHomeLaunchIconLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1258", "home_launchIcon_lifecycle", null);
        map.put("__uuid1258", configEntry);
    }

    public static void registerHomePrivilegeLifecycle2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1278", "home_privilege_lifecycle", null);
        map.put("__uuid1278", configEntry);
    }

    public static void registerHomeCircleLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1212", "home_circle_lifecycle", null);
        map.put("__uuid1212", configEntry);
    }

    /**
     * The method name ends in V2, and the registered name also ends in _v2. The V3 method below
     * registers the very same name under __uuid533, so the method suffix does not select a
     * different name.
     */
    public static void registerConvOwnerSettingMenuRedpacketPluginV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid529", "im_conv_owner_setting_menu_redpacket_plugin_v2", null);
        map.put("__uuid529", configEntry);
    }

    public static void registerConversationSettingMenuOwnerManagePlugin2(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid991", "im_conversationSetting_menu_ownerManage_plugin", null);
        map.put("__uuid991", configEntry);
    }

    public static void registerMailSessionItemClickInterceptor(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid502", "mail_session_item_click_interceptor", null);
        map.put("__uuid502", configEntry);
    }

    public static void registerImMsgKankanPreSendPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid419", "im_msg_kankan_pre_send_plugin", null);
        map.put("__uuid419", configEntry);
    }

    public static void registerCmailMessageUploaderCreatePlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1180", "cmail_message_uploader_create_plugin", null);
        map.put("__uuid1180", configEntry);
    }

    /**
     * im_chat_add_app_small_gift is registered under __uuid251 here and under __uuid792 in the V2
     * method.
     */
    public static void registerChatAddAppSmallGift3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid251", "im_chat_add_app_small_gift", null);
        map.put("__uuid251", configEntry);
    }

    /**
     * chat_sessionLive_header is registered under __uuid212 here and under __uuid173 in the V2
     * method. The map holds two entries with the same name.
     */
    public static void registerChatSessionLiveHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid212", "chat_sessionLive_header", null);
        map.put("__uuid212", configEntry);
    }

    /**
     * One of three keys for im_session_menu_dd_debug; the others are __uuid664 and __uuid587.
     */
    public static void registerSessionMenuDdDebugV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid687", "im_session_menu_dd_debug", null);
        map.put("__uuid687", configEntry);
    }

    /**
     * The module_ keys follow one rule: the registered name is the key plus _impl, so
     * module_userName maps to module_userName_impl.
     */
    public static void registerModuleUserName(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("module_userName", "module_userName_impl", null);
        map.put("module_userName", configEntry);
    }

    public static void registerDtTelePluginBehaviorContributor(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid19", "dt_tele_plugin_behavior_contributor", null);
        map.put("__uuid19", configEntry);
    }

    public static void registerChatAddAppVideoConf2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid727", "im_chat_add_app_video_conf", null);
        map.put("__uuid727", configEntry);
    }

    public static void registerChatMenuShield(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid796", "im_chat_menu_shield", null);
        map.put("__uuid796", configEntry);
    }

    public static void registerChatAddAppFavorite2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid717", "im_chat_add_app_favorite", null);
        map.put("__uuid717", configEntry);
    }

    public static void registerChatSessionSearchStickHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid132", "chat_sessionSearch_stickHeader", null);
        map.put("__uuid132", configEntry);
    }

    /**
     * Second key for im_chat_add_app_small_gift; the first is __uuid251.
     */
    public static void registerChatAddAppSmallGiftV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid792", "im_chat_add_app_small_gift", null);
        map.put("__uuid792", configEntry);
    }

    public static void registerSessionMenuMove(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid586", "im_session_menu_move", null);
        map.put("__uuid586", configEntry);
    }

    public static void registerHomeDeviceInfoReportLifecycle4(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1302", "home_deviceInfoReport_lifecycle", null);
        map.put("__uuid1302", configEntry);
    }

    /**
     * Second key for chat_sessionLive_header; the first is __uuid212.
     */
    public static void registerChatSessionLiveHeaderV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid173", "chat_sessionLive_header", null);
        map.put("__uuid173", configEntry);
    }

    public static void registerChatSessionDingerHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid169", "chat_sessionDinger_header", null);
        map.put("__uuid169", configEntry);
    }

    /**
     * im_session_menu_remove is registered under three keys: __uuid669 here, __uuid697 and
     * __uuid616. Changing the name in one place leaves the other two unchanged.
     */
    public static void registerSessionMenuRemove2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid669", "im_session_menu_remove", null);
        map.put("__uuid669", configEntry);
    }

    /**
     * Here the key and the registered name are the same readable string, so no __uuid key exists
     * for this name.
     */
    public static void registerChatAddAppEnterpriseHome2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("im_chat_add_app_enterprise_home", "im_chat_add_app_enterprise_home", null);
        map.put("im_chat_add_app_enterprise_home", configEntry);
    }

    public static void registerLuckyTimeRedPacketRemindMsgProcessor(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid471", "lucky_time_red_packet_remind_msg_processor", null);
        map.put("__uuid471", configEntry);
    }

    public static void registerImNotifyFilterPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid437", "im_notify_filter_plugin", null);
        map.put("__uuid437", configEntry);
    }

    public static void registerHomeRealmLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1257", "home_realm_lifecycle", null);
        map.put("__uuid1257", configEntry);
    }

    public static void registerHomeOaLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1277", "home_oa_lifecycle", null);
        map.put("__uuid1277", configEntry);
    }

    /**
     * home_ads_lifecycle is registered under __uuid1211 here and under __uuid1252 in the V2
     * method.
     */
    public static void registerHomeAdsLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1211", "home_ads_lifecycle", null);
        map.put("__uuid1211", configEntry);
    }

    /**
     * Despite the V3 suffix, this registers im_conv_owner_setting_menu_redpacket_plugin_v2, the
     * same name stored under __uuid529. The two entries differ only in their key.
     */
    public static void registerConvOwnerSettingMenuRedpacketPluginV3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid533", "im_conv_owner_setting_menu_redpacket_plugin_v2", null);
        map.put("__uuid533", configEntry);
    }

    public static void registerConversationSettingMenuConvTypePlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid992", "im_conversationSetting_menu_convType_plugin", null);
        map.put("__uuid992", configEntry);
    }

    public static void registerChatMenuVoiceTranslate(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid815", "im_chat_menu_voice_translate", null);
        map.put("__uuid815", configEntry);
    }

    public static void registerChatPhotoBrowserClassroom(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1140", "im_chat_photo_browser_classroom", null);
        map.put("__uuid1140", configEntry);
    }

    public static void registerChatPhotoBrowserToMyself(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1109", "im_chat_photo_browser_toMyself", null);
        map.put("__uuid1109", configEntry);
    }

    /**
     * Unlike most entries, the key is a readable string and differs from the registered name.
     * Callers look up home_top_entry_doc and get an entry naming im_session_dingKitBar_doc, so
     * renaming either string breaks the other side of that pairing.
     */
    public static void registerHomeTopEntryDoc(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("home_top_entry_doc", "im_session_dingKitBar_doc", null);
        map.put("home_top_entry_doc", configEntry);
    }

    public static void registerChatMenuMoreTopicEmotion(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid827", "im_chat_menu_more_topic_emotion", null);
        map.put("__uuid827", configEntry);
    }

    public static void registerChatAddAppSetTiming(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid254", "im_chat_add_app_set_timing", null);
        map.put("__uuid254", configEntry);
    }

    public static void registerSessionMenuNavConversationSettings(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid696", "im_session_menu_nav_conversation_settings", null);
        map.put("__uuid696", configEntry);
    }

    public static void registerChatSessionPersonalImageBannerHeader(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid204", "chat_sessionPersonalImageBanner_header", null);
        map.put("__uuid204", configEntry);
    }

    /**
     * The key and the name use the same words in a different order: home_tabApp_exclusive_group
     * maps to home_exclusive_group_tabApp. They are not interchangeable as map keys.
     */
    public static void registerHomeTabAppExclusiveGroup(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("home_tabApp_exclusive_group", "home_exclusive_group_tabApp", null);
        map.put("home_tabApp_exclusive_group", configEntry);
    }

    public static void registerChatAddAppLive(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid749", "im_chat_add_app_live", null);
        map.put("__uuid749", configEntry);
    }

    public static void registerSpaceCommentBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1064", "space_comment_bottomMenu", null);
        map.put("__uuid1064", configEntry);
    }

    /**
     * The key carries an _entry suffix that the registered name dt_shortcut_calendar does not.
     * Only the key is used by put.
     */
    public static void registerDtShortcutCalendarEntry(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("dt_shortcut_calendar_entry", "dt_shortcut_calendar", null);
        map.put("dt_shortcut_calendar_entry", configEntry);
    }

    public static void registerRealmDisableAiAssistScenes(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid123", "realm_disable_ai_assist_scenes", null);
        map.put("__uuid123", configEntry);
    }

    public static void registerRealmUserPersonalSpaceConfig(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid103", "realm_user_personal_space_config", null);
        map.put("__uuid103", configEntry);
    }

    /**
     * chat_sessionLiveNew_header appears under __uuid174 here and under __uuid213 in the V2
     * method.
     */
    public static void registerChatSessionLiveNewHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid174", "chat_sessionLiveNew_header", null);
        map.put("__uuid174", configEntry);
    }

    public static void registerSessionMenuMarkUnread2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid667", "im_session_menu_mark_unread", null);
        map.put("__uuid667", configEntry);
    }

    public static void registerSessionMenuFinishDoLater(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid618", "im_session_menu_finish_do_later", null);
        map.put("__uuid618", configEntry);
    }

    public static void registerShortcutRedPacketGuideActionHandler(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid474", "shortcut_red_packet_guide_action_handler", null);
        map.put("__uuid474", configEntry);
    }

    /**
     * The readable key home_toolbar_ai_copilot maps to the differently spelled name
     * home_bar_aiCopilot.
     */
    public static void registerHomeToolbarAiCopilot(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("home_toolbar_ai_copilot", "home_bar_aiCopilot", null);
        map.put("home_toolbar_ai_copilot", configEntry);
    }

    public static void registerConversationSettingMenuMyNickPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid933", "im_conversationSetting_menu_myNick_plugin", null);
        map.put("__uuid933", configEntry);
    }

    public static void registerHomeProjectionLifecycle3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1279", "home_projection_lifecycle", null);
        map.put("__uuid1279", configEntry);
    }

    public static void registerChatPhotoBrowserLike(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1134", "im_chat_photo_browser_like", null);
        map.put("__uuid1134", configEntry);
    }

    /**
     * Same pattern as the redpacket pair: this V2 method and the V3 method below both register
     * im_conv_owner_setting_menu_baike_plugin_v2, under __uuid534 and __uuid531.
     */
    public static void registerConvOwnerSettingMenuBaikePluginV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid534", "im_conv_owner_setting_menu_baike_plugin_v2", null);
        map.put("__uuid534", configEntry);
    }

    public static void registerConversationSettingMenuAiTranslatorPlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid990", "im_conversationSetting_menu_aiTranslator_plugin", null);
        map.put("__uuid990", configEntry);
    }

    public static void registerConversationSettingMenuAggregateMsgMutePlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid986", "im_conversationSetting_menu_aggregateMsgMute_plugin", null);
        map.put("__uuid986", configEntry);
    }

    /**
     * The key open_dialogService maps to the name dtDialogServiceImpl. Lookups must use the key,
     * not the name.
     */
    public static void registerOpenDialogService(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("open_dialogService", "dtDialogServiceImpl", null);
        map.put("open_dialogService", configEntry);
    }

    public static void registerCircleChatPhotoBrowserToMyself(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1106", "circle_chat_photo_browser_toMyself", null);
        map.put("__uuid1106", configEntry);
    }

    public static void registerConversationSettingMessageTopPlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid359", "im_conversationSetting_message_top_plugin", null);
        map.put("__uuid359", configEntry);
    }

    public static void registerChatMenuDebug2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid849", "im_chat_menu_debug", null);
        map.put("__uuid849", configEntry);
    }

    public static void registerChatMenuPinMessage(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid828", "im_chat_menu_pin_message", null);
        map.put("__uuid828", configEntry);
    }

    /**
     * Second key for im_conversationSetting_link_plugin; the first is __uuid357.
     */
    public static void registerConversationSettingLinkPluginV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid364", "im_conversationSetting_link_plugin", null);
        map.put("__uuid364", configEntry);
    }

    /**
     * Second key for chat_sessionLiveNew_header; the first is __uuid174.
     */
    public static void registerChatSessionLiveNewHeaderV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid213", "chat_sessionLiveNew_header", null);
        map.put("__uuid213", configEntry);
    }

    /**
     * im_session_menu_stick_on_top is registered under __uuid688 here and under __uuid619 in the
     * V2 method.
     */
    public static void registerSessionMenuStickOnTop2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid688", "im_session_menu_stick_on_top", null);
        map.put("__uuid688", configEntry);
    }

    /**
     * Shares the im_chat_botom_menu_ spelling with the send-mail entry; lookups by name must use
     * it as written.
     */
    public static void registerChatBottomMenuDingDrive(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid293", "im_chat_botom_menu_ding_drive", null);
        map.put("__uuid293", configEntry);
    }

    public static void registerConversationSettingMenuPinPlugin2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1018", "im_conversationSetting_menu_pin_plugin", null);
        map.put("__uuid1018", configEntry);
    }

    public static void registerSpaceWebSendBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1096", "space_webSend_bottomMenu", null);
        map.put("__uuid1096", configEntry);
    }

    public static void registerRealmIsConvSettingFuncEnable(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid85", "realm_is_conv_setting_func_enable", null);
        map.put("__uuid85", configEntry);
    }

    public static void registerChatAddAppShenpi(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid744", "im_chat_add_app_shenpi", null);
        map.put("__uuid744", configEntry);
    }

    /**
     * The key emas_crash_reporter maps to health_crash_emasReporter. It is one of the few entries
     * whose key is not a __uuid string.
     */
    public static void registerEmasCrashReporter(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("emas_crash_reporter", "health_crash_emasReporter", null);
        map.put("emas_crash_reporter", configEntry);
    }

    public static void registerRealmIsShowRecentMiniApp(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid120", "realm_is_show_recent_mini_app", null);
        map.put("__uuid120", configEntry);
    }

    /**
     * Third key for im_session_menu_dd_debug, after __uuid664 and __uuid687.
     */
    public static void registerSessionMenuDdDebugV3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid587", "im_session_menu_dd_debug", null);
        map.put("__uuid587", configEntry);
    }

    public static void registerHomeDrawerMineLifecycle4(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1301", "home_drawerMine_lifecycle", null);
        map.put("__uuid1301", configEntry);
    }

    public static void registerConversationSettingV3AssetTabsPlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid389", "im_conversationSetting_v3_assetTabs_plugin", null);
        map.put("__uuid389", configEntry);
    }

    public static void registerChatSessionImBannerHeader(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid162", "chat_sessionImBanner_header", null);
        map.put("__uuid162", configEntry);
    }

    public static void registerCircleShareDelegatePlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1348", "circle_share_delegate_plugin", null);
        map.put("__uuid1348", configEntry);
    }

    /**
     * Second key for im_session_menu_stick_on_top; the first is __uuid688.
     */
    public static void registerSessionMenuStickOnTopV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid619", "im_session_menu_stick_on_top", null);
        map.put("__uuid619", configEntry);
    }

    public static void registerActivityEventHandler(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid475", "activity_event_handler", null);
        map.put("__uuid475", configEntry);
    }

    public static void registerForwardPageHeaderProfessionCirclePlugin(
            final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid430", "im_forward_page_header_profession_circle_plugin", null);
        map.put("__uuid430", configEntry);
    }

    /**
     * Second key for home_ads_lifecycle; the first is __uuid1211.
     */
    public static void registerHomeAdsLifecycleV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1252", "home_ads_lifecycle", null);
        map.put("__uuid1252", configEntry);
    }

    public static void registerConversationSettingMenuGroupPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid911", "im_conversationSetting_menu_group_plugin", null);
        map.put("__uuid911", configEntry);
    }

    public static void registerHomeEncryptAlgLifecycle4(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1214", "home_encrypt_alg_lifecycle", null);
        map.put("__uuid1214", configEntry);
    }

    /**
     * Registers the _v2 baike name also stored under __uuid534; only the key distinguishes the two
     * entries.
     */
    public static void registerConvOwnerSettingMenuBaikePluginV3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid531", "im_conv_owner_setting_menu_baike_plugin_v2", null);
        map.put("__uuid531", configEntry);
    }

    public static void registerConvOwnerSettingMenuChatHistory(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid519", "im_conv_owner_setting_menu_chat_history", null);
        map.put("__uuid519", configEntry);
    }

    public static void registerMailChatUrlNavInterceptPlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid503", "mail_chat_url_nav_intercept_plugin", null);
        map.put("__uuid503", configEntry);
    }

    /**
     * Key and name are both and_tele_share_item_weixin.
     */
    public static void registerAndTeleShareItemWeixin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("and_tele_share_item_weixin", "and_tele_share_item_weixin", null);
        map.put("and_tele_share_item_weixin", configEntry);
    }

    public static void registerCircleChatPhotoBrowserForward(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1105", "circle_chat_photo_browser_forward", null);
        map.put("__uuid1105", configEntry);
    }

    public static void registerGroupBillMessageLifecyclePlugin(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid423", "group_bill_message_lifecycle_plugin", null);
        map.put("__uuid423", configEntry);
    }

    public static void registerChatMenuCreateCorpPedia(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid847", "im_chat_menu_create_corp_pedia", null);
        map.put("__uuid847", configEntry);
    }

    public static void registerChatMenuFavoriteEmotion(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid825", "im_chat_menu_favorite_emotion", null);
        map.put("__uuid825", configEntry);
    }

    /**
     * Second key for im_chat_add_app_set_mute; the first is __uuid250.
     */
    public static void registerChatAddAppSetMuteV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid255", "im_chat_add_app_set_mute", null);
        map.put("__uuid255", configEntry);
    }

    /**
     * One of three keys for im_session_menu_remove; the others are __uuid669 and __uuid616.
     */
    public static void registerSessionMenuRemoveV2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid697", "im_session_menu_remove", null);
        map.put("__uuid697", configEntry);
    }

    public static void registerChatSessionSearchHeader2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid201", "chat_sessionSearch_header", null);
        map.put("__uuid201", configEntry);
    }

    /**
     * This name uses bottom, unlike the two im_chat_botom_menu_ entries, so a prefix match on one
     * spelling misses the others.
     */
    public static void registerChatBottomMenuDelete(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid298", "im_chat_bottom_menu_delete", null);
        map.put("__uuid298", configEntry);
    }

    /**
     * Key and name are the same readable string, as with the enterprise-home entry.
     */
    public static void registerChatAddAppNameCard2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("im_chat_add_app_name_card", "im_chat_add_app_name_card", null);
        map.put("im_chat_add_app_name_card", configEntry);
    }

    public static void registerSpaceWebSaveBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1095", "space_webSave_bottomMenu", null);
        map.put("__uuid1095", configEntry);
    }

    public static void registerChatAddAppFullscreenInput(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid753", "im_chat_add_app_fullscreen_input", null);
        map.put("__uuid753", configEntry);
    }

    public static void registerChatAddAppCheckIn2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid731", "im_chat_add_app_check_in", null);
        map.put("__uuid731", configEntry);
    }

    public static void registerSpaceDownloadBottomMenu(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid1067", "space_download_bottomMenu", null);
        map.put("__uuid1067", configEntry);
    }

    public static void registerChatAddAppGis2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid718", "im_chat_add_app_gis", null);
        map.put("__uuid718", configEntry);
    }

    /**
     * Same module_ rule: module_favorite maps to module_favorite_impl.
     */
    public static void registerModuleFavorite(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("module_favorite", "module_favorite_impl", null);
        map.put("module_favorite", configEntry);
    }

    public static void registerRealmLabelBannerEntranceHide(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid108", "realm_label_banner_entrance_hide", null);
        map.put("__uuid108", configEntry);
    }

    /**
     * Same module_ rule: module_flashMinutes maps to module_flashMinutes_impl.
     */
    public static void registerModuleFlashMinutes(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("module_flashMinutes", "module_flashMinutes_impl", null);
        map.put("module_flashMinutes", configEntry);
    }

    public static void registerChatSessionCmailHeader2(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid163", "chat_sessionCmail_header", null);
        map.put("__uuid163", configEntry);
    }

    public static void registerSessionMenuMoveNewCategory(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid668", "im_session_menu_move_new_category", null);
        map.put("__uuid668", configEntry);
    }

    /**
     * Third key for im_session_menu_remove, after __uuid669 and __uuid697.
     */
    public static void registerSessionMenuRemoveV3(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid616", "im_session_menu_remove", null);
        map.put("__uuid616", configEntry);
    }

    public static void registerSendRedBombActionHandler(final Map<String, RawConfig> map) {
        ConfigEntry configEntry = new ConfigEntry("__uuid472", "send_red_bomb_action_handler", null);
        map.put("__uuid472", configEntry);
    }

    /**
     * Every helper here follows one rule: the map key is the same string as the first ConfigEntry
     * argument, and the third argument is null. The map must be non-null and must accept put. An
     * unmodifiable map throws UnsupportedOperationException. put replaces whatever is already
     * stored under the key, so calling a helper twice still leaves one entry, holding the newer
     * ConfigEntry. All keys used in this class are distinct, so these helpers can run in any order
     * without one overwriting another's entry. A key placed earlier by other code is replaced. The
     * digit at the end of a method name appears in neither the key nor the name string.
     */
    public static void registerImConversationSettingMenuStickyPlugin5(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid934", new ConfigEntry("__uuid934", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerHomeLiveLifecycle3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1274", new ConfigEntry("__uuid1274", "home_live_lifecycle", null));
    }

    public static void registerHomeTrackLifecycle2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "home_track_lifecycle". The other is in
        // registerHomeTrackLifecycleAlt under "__uuid1254".
        offlineConfig.put("__uuid1213", new ConfigEntry("__uuid1213", "home_track_lifecycle", null));
    }

    public static void registerImConvOwnerSettingMenuGroupBillManage(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of this name. The other is in
        // registerImConvOwnerSettingMenuGroupBillManageAlt under "__uuid523".
        offlineConfig.put("__uuid532", new ConfigEntry("__uuid532", "im_conv_owner_setting_menu_group_bill_manage", null));
    }

    public static void registerLiveSysMsgContentSpanPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid517", new ConfigEntry("__uuid517", "live_sys_msg_content_span_plugin", null));
    }

    public static void registerImConversationSettingMenuGroupPlugin2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of this name. The other is in
        // registerImConversationSettingMenuGroupPluginAlt under "__uuid1019".
        offlineConfig.put("__uuid987", new ConfigEntry("__uuid987", "im_conversationSetting_menu_group_plugin", null));
    }

    public static void registerImChatPhotoBrowserToContact(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "im_chat_photo_browser_toContact". The other is in
        // registerImChatPhotoBrowserToContactAlt under "__uuid1115".
        offlineConfig.put("__uuid1108", new ConfigEntry("__uuid1108", "im_chat_photo_browser_toContact", null));
    }

    public static void registerImForwardPageHeaderNewChatPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid424", new ConfigEntry("__uuid424", "im_forward_page_header_new_chat_plugin", null));
    }

    public static void registerImChatMenuAiSummary(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid848", new ConfigEntry("__uuid848", "im_chat_menu_ai_summary", null));
    }

    public static void registerImChatMenuViewEmotionStorePage(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid826", new ConfigEntry("__uuid826", "im_chat_menu_view_emotion_store_page", null));
    }

    public static void registerImChatAddAppInputTranslate3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid252", new ConfigEntry("__uuid252", "im_chat_add_app_input_translate", null));
    }

    public static void registerChatSessionPersonalImageBannerHeader2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid218", new ConfigEntry("__uuid218", "chat_sessionPersonalImageBanner_header", null));
    }

    public static void registerImSessionMenuRemove4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid685", new ConfigEntry("__uuid685", "im_session_menu_remove", null));
    }

    public static void registerImChatBottomMenuReport2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid299", new ConfigEntry("__uuid299", "im_chat_bottom_menu_report", null));
    }

    public static void registerImConversationSettingMenuMutePlugin3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1017", new ConfigEntry("__uuid1017", "im_conversationSetting_menu_mute_plugin", null));
    }

    public static void registerImChatAddAppJournal2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid771", new ConfigEntry("__uuid771", "im_chat_add_app_journal", null));
    }

    public static void registerVideoPreviewMenuOpenWithOtherApp3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid308", new ConfigEntry("__uuid308", "video_preview_menu_open_with_other_app", null));
    }

    public static void registerSpaceOaFavoriteType(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1058", new ConfigEntry("__uuid1058", "space_oa_favoriteType", null));
    }

    public static void registerImChatAddAppDingTask2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid745", new ConfigEntry("__uuid745", "im_chat_add_app_ding_task", null));
    }

    public static void registerUserRealmForbidChangeSkinSwitch(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid121", new ConfigEntry("__uuid121", "user_realm_forbid_change_skin_switch", null));
    }

    public static void registerRealmProfileContentUrlConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid109", new ConfigEntry("__uuid109", "realm_profile_content_url_config", null));
    }

    public static void registerChatSecondSessionFunctionNoticeAggHeader2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid191", new ConfigEntry("__uuid191", "chat_secondSessionFunctionNoticeAgg_header", null));
    }

    public static void registerChatSessionDisableEfficientGuideHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid171", new ConfigEntry("__uuid171", "chat_sessionDisableEfficientGuide_header", null));
    }

    public static void registerChatSessionPushTaskListHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid160", new ConfigEntry("__uuid160", "chat_sessionPushTaskList_header", null));
    }

    public static void registerHomeWukongLifecycle(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1347", new ConfigEntry("__uuid1347", "home_wukong_lifecycle", null));
    }

    public static void registerImSessionMenuConvMute2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "im_session_menu_conv_mute". The other is in
        // registerImSessionMenuConvMuteAlt under "__uuid621".
        offlineConfig.put("__uuid661", new ConfigEntry("__uuid661", "im_session_menu_conv_mute", null));
    }

    public static void registerImSessionMenuDdDebug3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid617", new ConfigEntry("__uuid617", "im_session_menu_dd_debug", null));
    }

    public static void registerSendRedPacketActionHandler(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid473", new ConfigEntry("__uuid473", "send_red_packet_action_handler", null));
    }

    public static void registerImForwardPageHeaderCirclePlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid431", new ConfigEntry("__uuid431", "im_forward_page_header_circle_plugin", null));
    }

    public static void registerHomeXpnLifecycle2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "home_xpn_lifecycle". The other is in
        // registerHomeXpnLifecycleAlt under "__uuid1210".
        offlineConfig.put("__uuid1251", new ConfigEntry("__uuid1251", "home_xpn_lifecycle", null));
    }

    public static void registerImConversationSettingMenuPinPlugin2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid912", new ConfigEntry("__uuid912", "im_conversationSetting_menu_pin_plugin", null));
    }

    public static void registerHomeXpnLifecycleAlt(Map<String, RawConfig> offlineConfig) {
        // Registers the name "home_xpn_lifecycle" a second time, under "__uuid1210" instead of the
        // "__uuid1251" used by registerHomeXpnLifecycle2. The map is keyed by the first argument,
        // so the two entries coexist rather than one replacing the other. Removing either helper
        // removes only its own key.
        offlineConfig.put("__uuid1210", new ConfigEntry("__uuid1210", "home_xpn_lifecycle", null));
    }

    public static void registerImChatMenuEditMsg(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid813", new ConfigEntry("__uuid813", "im_chat_menu_edit_msg", null));
    }

    public static void registerDefaultSysMsgContentSpanPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid518", new ConfigEntry("__uuid518", "default_sys_msg_content_span_plugin", null));
    }

    public static void registerExclusiveJsBridgeServiceImpl(Map<String, RawConfig> offlineConfig) {
        // The readable key "exclusiveSdk_openJsService" differs from the name
        // "exclusive_jsBridgeService_impl". A lookup by this key gets the entry; the name alone is
        // not a key in the map.
        offlineConfig.put("exclusiveSdk_openJsService", new ConfigEntry("exclusiveSdk_openJsService", "exclusive_jsBridgeService_impl", null));
    }

    public static void registerImChatPhotoBrowserCloudPrint2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1149", new ConfigEntry("__uuid1149", "im_chat_photo_browser_cloudPrint", null));
    }

    public static void registerImChatPhotoBrowserForward(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1107", new ConfigEntry("__uuid1107", "im_chat_photo_browser_forward", null));
    }

    public static void registerMailMessageLifecyclePlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid421", new ConfigEntry("__uuid421", "mail_message_lifecycle_plugin", null));
    }

    public static void registerImConversationSettingMenuSearchPlugin2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid852", new ConfigEntry("__uuid852", "im_conversationSetting_menu_search_plugin", null));
    }

    public static void registerImChatMenuZoomOut(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid829", new ConfigEntry("__uuid829", "im_chat_menu_zoom_out", null));
    }

    public static void registerHomeMoreAddFriend(Map<String, RawConfig> offlineConfig) {
        // Here the key and the name are the same string, unlike the "__uuid" entries.
        offlineConfig.put("home_more_add_friend", new ConfigEntry("home_more_add_friend", "home_more_add_friend", null));
    }

    public static void registerChatSessionNetworkErrorHeader2(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "chat_sessionNetworkError_header". The other is in
        // registerChatSessionNetworkErrorHeaderAlt under "__uuid207".
        offlineConfig.put("__uuid202", new ConfigEntry("__uuid202", "chat_sessionNetworkError_header", null));
    }

    public static void registerImChatBottomMenuQuickOperate2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid296", new ConfigEntry("__uuid296", "im_chat_bottom_menu_quick_operate", null));
    }

    public static void registerSpaceSaveSpaceBottomMenu(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1090", new ConfigEntry("__uuid1090", "space_saveSpace_bottomMenu", null));
    }

    public static void registerTeleConfRecordListFragment(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid20", new ConfigEntry("__uuid20", "tele_conf_record_list_fragment", null));
    }

    public static void registerRealmIsBurnChatDisable(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid86", new ConfigEntry("__uuid86", "realm_is_burn_chat_disable", null));
    }

    public static void registerSpaceDeleteToRecycleBottomMenu(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1066", new ConfigEntry("__uuid1066", "space_deleteToRecycle_bottomMenu", null));
    }

    public static void registerWebServiceImpl(Map<String, RawConfig> offlineConfig) {
        // The key "web_service" is the name without its "_impl" suffix. The map holds only the
        // key, so a lookup of "web_service_impl" as a key finds nothing from this helper.
        offlineConfig.put("web_service", new ConfigEntry("web_service", "web_service_impl", null));
    }

    public static void registerRealmOrgStructOnlyShowLeafConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid106", new ConfigEntry("__uuid106", "realm_org_struct_only_show_leaf_config", null));
    }

    public static void registerChatSecondSessionSubscriptionServiceAggHeader2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid192", new ConfigEntry("__uuid192", "chat_secondSessionSubscriptionServiceAgg_header", null));
    }

    public static void registerChatSessionPushTaskHeaderHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid161", new ConfigEntry("__uuid161", "chat_sessionPushTaskHeader_header", null));
    }

    public static void registerHomeTabAppConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1349", new ConfigEntry("__uuid1349", "home_tabApp_config", null));
    }

    public static void registerModuleTeleConfProjectionImpl(Map<String, RawConfig> offlineConfig) {
        // The key is the name without "_impl". Like the other "module_" helpers, it is a readable
        // key rather than a "__uuid" one.
        offlineConfig.put("module_teleConfProjection", new ConfigEntry("module_teleConfProjection", "module_teleConfProjection_impl", null));
    }

    public static void registerImChatMailMessageBuilder(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid445", new ConfigEntry("__uuid445", "im_chat_mail_message_builder", null));
    }

    public static void registerImChatMenuVoiceTranslateV2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid803", new ConfigEntry("__uuid803", "im_chat_menu_voice_translate_v2", null));
    }

    public static void registerHomeImLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1273", new ConfigEntry("__uuid1273", "home_im_lifecycle", null));
    }

    public static void registerAddMemberUrlHandler(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid537", new ConfigEntry("__uuid537", "add_member_url_handler", null));
    }

    public static void registerImConvOwnerSettingMenuCalendarPluginV2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid522", new ConfigEntry("__uuid522", "im_conv_owner_setting_menu_calendar_plugin_v2", null));
    }

    public static void registerImConversationSettingMenuMyNickPlugin3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid980", new ConfigEntry("__uuid980", "im_conversationSetting_menu_myNick_plugin", null));
    }

    public static void registerImChatPhotoSystemSharePrint(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1113", new ConfigEntry("__uuid1113", "im_chat_photo_system_share_print", null));
    }

    public static void registerRedPacketsMessageLifeCycle(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid422", new ConfigEntry("__uuid422", "red_packets_message_life_cycle", null));
    }

    public static void registerImConversationSettingMessageTopPlugin4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid351", new ConfigEntry("__uuid351", "im_conversationSetting_message_top_plugin", null));
    }

    public static void registerImChatMenuDownload(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid830", new ConfigEntry("__uuid830", "im_chat_menu_download", null));
    }

    public static void registerImChatAddAppFullscreenInput(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid253", new ConfigEntry("__uuid253", "im_chat_add_app_fullscreen_input", null));
    }

    public static void registerChatPersonalMsgBoxHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid219", new ConfigEntry("__uuid219", "chat_personalMsgBox_header", null));
    }

    public static void registerImSessionMenuFoldFuncAccount2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid686", new ConfigEntry("__uuid686", "im_session_menu_fold_func_account", null));
    }

    public static void registerImChatBottomMenuFavorite2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid297", new ConfigEntry("__uuid297", "im_chat_bottom_menu_favorite", null));
    }

    public static void registerImConversationSettingMenuGroupPluginAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_conversationSetting_menu_group_plugin". This one uses
        // "__uuid1019"; registerImConversationSettingMenuGroupPlugin2 uses "__uuid987". Both
        // entries stay in the map.
        offlineConfig.put("__uuid1019", new ConfigEntry("__uuid1019", "im_conversationSetting_menu_group_plugin", null));
    }

    public static void registerImChatAddAppFlash2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid772", new ConfigEntry("__uuid772", "im_chat_add_app_flash", null));
    }

    public static void registerImChatAddAppSetTiming4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid754", new ConfigEntry("__uuid754", "im_chat_add_app_set_timing", null));
    }

    public static void registerImChatAddAppFile3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid732", new ConfigEntry("__uuid732", "im_chat_add_app_file", null));
    }

    public static void registerSpaceTextFavoriteType(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1061", new ConfigEntry("__uuid1061", "space_text_favoriteType", null));
    }

    public static void registerImChatAddAppDingDoc2(Map<String, RawConfig> offlineConfig) {
        // The same name is also registered by registerImChatAddAppDingDocAlt under
        // "im_chat_add_app_dingtalk_doc". Both keys stay in the map.
        offlineConfig.put("__uuid715", new ConfigEntry("__uuid715", "im_chat_add_app_ding_doc", null));
    }

    public static void registerModuleTelephoneContactImpl(Map<String, RawConfig> offlineConfig) {
        // The key is the name without "_impl".
        offlineConfig.put("module_telephoneContact", new ConfigEntry("module_telephoneContact", "module_telephoneContact_impl", null));
    }

    public static void registerModulePersonalImpl(Map<String, RawConfig> offlineConfig) {
        // The key is the name without "_impl".
        offlineConfig.put("module_personal", new ConfigEntry("module_personal", "module_personal_impl", null));
    }

    public static void registerRealmOrgStructEntranceHideConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid107", new ConfigEntry("__uuid107", "realm_org_struct_entrance_hide_config", null));
    }

    public static void registerChatSecondSessionOaNotificationAggHeader(Map<String, RawConfig> offlineConfig) {
        // The method name spells "Oa", but the name string keeps "OANotification" in upper case.
        // Do not derive the name from the method name.
        offlineConfig.put("__uuid190", new ConfigEntry("__uuid190", "chat_secondSessionOANotificationAgg_header", null));
    }

    public static void registerChatSessionTopClearHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid172", new ConfigEntry("__uuid172", "chat_sessionTopClear_header", null));
    }

    public static void registerTeleConfVirtualBackgroundToggleViewDtApp(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1355", new ConfigEntry("__uuid1355", "tele_conf_virtual_background_toggle_view_dt_app", null));
    }

    public static void registerImSessionMenuMarkUnread3(Map<String, RawConfig> offlineConfig) {
        // First of two registrations of "im_session_menu_mark_unread". The other is in
        // registerImSessionMenuMarkUnreadAlt under "__uuid622".
        offlineConfig.put("__uuid662", new ConfigEntry("__uuid662", "im_session_menu_mark_unread", null));
    }

    public static void registerImSessionMenuConvMuteAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_session_menu_conv_mute". This one uses "__uuid621";
        // registerImSessionMenuConvMute2 uses "__uuid661". Both keys remain.
        offlineConfig.put("__uuid621", new ConfigEntry("__uuid621", "im_session_menu_conv_mute", null));
    }

    public static void registerDingkitMoreRealmPlugin(Map<String, RawConfig> offlineConfig) {
        // The key and the name are the same string.
        offlineConfig.put("dingkit_more_realm_plugin", new ConfigEntry("dingkit_more_realm_plugin", "dingkit_more_realm_plugin", null));
    }

    public static void registerImChatSpaceMessageBuilder(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid446", new ConfigEntry("__uuid446", "im_chat_space_message_builder", null));
    }

    public static void registerImConversationSettingMenuQrCodePlugin4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid931", new ConfigEntry("__uuid931", "im_conversationSetting_menu_qrCode_plugin", null));
    }

    public static void registerHomeNetworkStatusLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1276", new ConfigEntry("__uuid1276", "home_networkStatus_lifecycle", null));
    }

    public static void registerHomeSplashLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1219", new ConfigEntry("__uuid1219", "home_splash_lifecycle", null));
    }

    public static void registerAgainstHarassmentUrlHandler(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid538", new ConfigEntry("__uuid538", "against_harassment_url_handler", null));
    }

    public static void registerImConvOwnerSettingMenuGroupBillManageAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_conv_owner_setting_menu_group_bill_manage". This one uses
        // "__uuid523"; registerImConvOwnerSettingMenuGroupBillManage uses "__uuid532". The keys
        // differ, so both stay.
        offlineConfig.put("__uuid523", new ConfigEntry("__uuid523", "im_conv_owner_setting_menu_group_bill_manage", null));
    }

    public static void registerImConversationSettingMenuNoteNamePlugin4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid981", new ConfigEntry("__uuid981", "im_conversationSetting_menu_noteName_plugin", null));
    }

    public static void registerOpenImageService(Map<String, RawConfig> offlineConfig) {
        // The key "open_imageService" and the name "dtImageServiceImpl" share no common form.
        // Neither can be worked out from the other or from the method name.
        offlineConfig.put("open_imageService", new ConfigEntry("open_imageService", "dtImageServiceImpl", null));
    }

    public static void registerImChatPhotoMediaExtApp(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1112", new ConfigEntry("__uuid1112", "im_chat_photo_media_ext_app", null));
    }

    public static void registerImForwardPageHeaderOrgPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid427", new ConfigEntry("__uuid427", "im_forward_page_header_org_plugin", null));
    }

    public static void registerAboutEntryCustomProtocol(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1179", new ConfigEntry("__uuid1179", "about_entry_customProtocol", null));
    }

    public static void registerImChatMenuEditPic(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid831", new ConfigEntry("__uuid831", "im_chat_menu_edit_pic", null));
    }

    public static void registerImChatTitleMenuSetting(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid269", new ConfigEntry("__uuid269", "im_chat_title_menu_setting", null));
    }

    public static void registerChatSessionNetworkErrorHeaderP(Map<String, RawConfig> offlineConfig) {
        // The trailing "_p" makes this a different name from the "chat_sessionNetworkError_header"
        // registered under "__uuid202" and "__uuid207". It is not a third copy of that name.
        offlineConfig.put("__uuid216", new ConfigEntry("__uuid216", "chat_sessionNetworkError_header_p", null));
    }

    public static void registerChatSessionNetworkErrorHeaderAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "chat_sessionNetworkError_header". This one uses "__uuid207";
        // registerChatSessionNetworkErrorHeader2 uses "__uuid202". Both keys survive in the map.
        offlineConfig.put("__uuid207", new ConfigEntry("__uuid207", "chat_sessionNetworkError_header", null));
    }

    public static void registerImConversationSettingMenuClearPlugin5(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1025", new ConfigEntry("__uuid1025", "im_conversationSetting_menu_clear_plugin", null));
    }

    public static void registerDtShortcutSearchEntry(Map<String, RawConfig> offlineConfig) {
        // The key adds "_entry" to the name "dt_shortcut_search". The two strings are not
        // interchangeable as map keys.
        offlineConfig.put("dt_shortcut_search_entry", new ConfigEntry("dt_shortcut_search_entry", "dt_shortcut_search", null));
    }

    public static void registerSpaceSendFileLinkBottomMenu(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1092", new ConfigEntry("__uuid1092", "space_sendFileLink_bottomMenu", null));
    }

    public static void registerTeleConfMeetingListFragment(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid21", new ConfigEntry("__uuid21", "tele_conf_meeting_list_fragment", null));
    }

    public static void registerSpaceSpaceFavoriteType(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1060", new ConfigEntry("__uuid1060", "space_space_favoriteType", null));
    }

    public static void registerImChatAddAppSpace3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid716", new ConfigEntry("__uuid716", "im_chat_add_app_space", null));
    }

    public static void registerAndTeleShareItemQq(Map<String, RawConfig> offlineConfig) {
        // The key and the name are the same string.
        offlineConfig.put("and_tele_share_item_qq", new ConfigEntry("and_tele_share_item_qq", "and_tele_share_item_qq", null));
    }

    public static void registerHomeCalendarLifecycle2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1308", new ConfigEntry("__uuid1308", "home_calendar_lifecycle", null));
    }

    public static void registerChatSessionExclusiveTrailHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid177", new ConfigEntry("__uuid177", "chat_sessionExclusiveTrail_header", null));
    }

    public static void registerChatSessionGuideHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid166", new ConfigEntry("__uuid166", "chat_sessionGuide_header", null));
    }

    public static void registerImSessionMenuStickOnTop2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid660", new ConfigEntry("__uuid660", "im_session_menu_stick_on_top", null));
    }

    public static void registerImSessionMenuMarkUnreadAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_session_menu_mark_unread". This one uses "__uuid622";
        // registerImSessionMenuMarkUnread3 uses "__uuid662". Both keys remain.
        offlineConfig.put("__uuid622", new ConfigEntry("__uuid622", "im_session_menu_mark_unread", null));
    }

    public static void registerImRecruitmentChatPluginProvider(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid443", new ConfigEntry("__uuid443", "im_recruitment_chat_plugin_provider", null));
    }

    public static void registerHomeTrackLifecycleAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "home_track_lifecycle". This one uses "__uuid1254";
        // registerHomeTrackLifecycle2 uses "__uuid1213". Both keys stay in the map, because put
        // only replaces on an equal key, not an equal name.
        offlineConfig.put("__uuid1254", new ConfigEntry("__uuid1254", "home_track_lifecycle", null));
    }

    public static void registerImConversationSettingMenuAggregateMsgMutePlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid910", new ConfigEntry("__uuid910", "im_conversationSetting_menu_aggregateMsgMute_plugin", null));
    }

    public static void registerHomeRealmLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1216", new ConfigEntry("__uuid1216", "home_realm_lifecycle", null));
    }

    public static void registerConvSettingLiveFuncPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid535", new ConfigEntry("__uuid535", "conv_setting_live_func_plugin", null));
    }

    public static void registerImConvOwnerSettingMenuLivePluginV2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid520", new ConfigEntry("__uuid520", "im_conv_owner_setting_menu_live_plugin_v2", null));
    }

    public static void registerImChatPhotoBrowserTranslateLanguage(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1157", new ConfigEntry("__uuid1157", "im_chat_photo_browser_translate_language", null));
    }

    public static void registerImChatPhotoBrowserToContactAlt(Map<String, RawConfig> offlineConfig) {
        // Second registration of "im_chat_photo_browser_toContact". This one uses "__uuid1115";
        // registerImChatPhotoBrowserToContact uses "__uuid1108". Both keys remain.
        offlineConfig.put("__uuid1115", new ConfigEntry("__uuid1115", "im_chat_photo_browser_toContact", null));
    }

    public static void registerImForwardPageHeaderMailPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid428", new ConfigEntry("__uuid428", "im_forward_page_header_mail_plugin", null));
    }

    public static void registerImConversationSettingMenuEncryptPlugin2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid853", new ConfigEntry("__uuid853", "im_conversationSetting_menu_encrypt_plugin", null));
    }

    public static void registerImChatTitleMenuTele(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid267", new ConfigEntry("__uuid267", "im_chat_title_menu_tele", null));
    }

    public static void registerChatSessionRetryHeaderP(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid217", new ConfigEntry("__uuid217", "chat_sessionRetry_header_p", null));
    }

    public static void registerImConversationSettingMenuComplainPlugin4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1024", new ConfigEntry("__uuid1024", "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerAccountSafeAlipayVerifyPlugin(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid40", new ConfigEntry("__uuid40", "account_safe_alipay_verify_plugin", null));
    }

    public static void registerImChatAddAppActionActivities2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid751", new ConfigEntry("__uuid751", "im_chat_add_app_action_activities", null));
    }

    public static void registerImChatMenuRecall2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid798", new ConfigEntry("__uuid798", "im_chat_menu_recall", null));
    }

    public static void registerRealmImConvUnreadNotifyConfig(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid90", new ConfigEntry("__uuid90", "realm_im_conv_unread_notify_config", null));
    }

    public static void registerImChatAddAppEduSignIn(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid719", new ConfigEntry("__uuid719", "im_chat_add_app_edu_sign_in", null));
    }

    public static void registerVideoPreviewMenuToMySelf2(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid310", new ConfigEntry("__uuid310", "video_preview_menu_to_my_self", null));
    }

    public static void registerXpnRegisterStatus(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid577", new ConfigEntry("__uuid577", "xpn_register_status", null));
    }

    public static void registerImChatAddAppRedPacket3(Map<String, RawConfig> offlineConfig) {
        // The key ends in "_group" but the name does not. Key and name are separate strings here,
        // so they must be edited separately.
        offlineConfig.put("im_chat_add_app_red_packet_group", new ConfigEntry("im_chat_add_app_red_packet_group", "im_chat_add_app_red_packet", null));
    }

    public static void registerHomeBackgroundTaskLifecycle4(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1307", new ConfigEntry("__uuid1307", "home_backgroundTask_lifecycle", null));
    }

    public static void registerImChatAddAppDingDocAlt(Map<String, RawConfig> offlineConfig) {
        // The name "im_chat_add_app_ding_doc" is also registered by registerImChatAddAppDingDoc2
        // under "__uuid715". This entry uses a readable key that does not match its name. Renaming
        // the name string leaves the key unchanged, and the reverse holds too.
        offlineConfig.put("im_chat_add_app_dingtalk_doc", new ConfigEntry("im_chat_add_app_dingtalk_doc", "im_chat_add_app_ding_doc", null));
    }

    public static void registerChatSessionDocStickerHeader(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid167", new ConfigEntry("__uuid167", "chat_sessionDocSticker_header", null));
    }

    public static void registerTeleConfTopRightMoreViewDtApp(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid1354", new ConfigEntry("__uuid1354", "tele_conf_top_right_more_view_dt_app", null));
    }

    public static void registerImSessionMenuFoldConv3(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid620", new ConfigEntry("__uuid620", "im_session_menu_fold_conv", null));
    }

    public static void registerNameCardEventHandler(Map<String, RawConfig> offlineConfig) {
        offlineConfig.put("__uuid489", new ConfigEntry("__uuid489", "name_card_event_handler", null));
    }

    /**
     * Keep the map key and the first ConfigEntry argument identical when editing, as with
     * "__uuid444" here. If the two drift apart, a lookup by the map key returns an entry whose own
     * first argument names something else.
     */
    public static void registerImSubConversationChatPluginProvider(Map<String, RawConfig> configs) {
        configs.put("__uuid444", new ConfigEntry("__uuid444", "im_sub_conversation_chat_plugin_provider", null));
    }

    public static void registerImConversationSettingMenuGroupIdPlugin3(Map<String, RawConfig> configs) {
        configs.put("__uuid932", new ConfigEntry("__uuid932", "im_conversationSetting_menu_groupId_plugin", null));
    }

    public static void registerImChatMenuCopyLink(Map<String, RawConfig> configs) {
        configs.put("__uuid807", new ConfigEntry("__uuid807", "im_chat_menu_copy_link", null));
    }

    public static void registerHomeThemeLifecycle4(Map<String, RawConfig> configs) {
        // The trailing digit in this method name does not appear in the key or the arguments. The
        // map entry depends only on the strings, "__uuid1215" and "home_theme_lifecycle".
        configs.put("__uuid1215", new ConfigEntry("__uuid1215", "home_theme_lifecycle", null));
    }

    public static void registerConvSettingGroupTodoFuncPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid536", new ConfigEntry("__uuid536", "conv_setting_group_todo_func_plugin", null));
    }

    public static void registerImChatPhotoBrowserDelete2(Map<String, RawConfig> configs) {
        configs.put("__uuid1132", new ConfigEntry("__uuid1132", "im_chat_photo_browser_delete", null));
    }

    public static void registerImConversationSettingMenuAtAllMutePlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid948", new ConfigEntry("__uuid948", "im_conversationSetting_menu_atAllMute_plugin", null));
    }

    public static void registerImChatPhotoBrowserCloseImageTranslate2(Map<String, RawConfig> configs) {
        configs.put("__uuid1156", new ConfigEntry("__uuid1156", "im_chat_photo_browser_close_image_translate", null));
    }

    public static void registerImChatPhotoBrowserForward2(Map<String, RawConfig> configs) {
        configs.put("__uuid1114", new ConfigEntry("__uuid1114", "im_chat_photo_browser_forward", null));
    }

    public static void registerImForwardPageHeaderContactPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid425", new ConfigEntry("__uuid425", "im_forward_page_header_contact_plugin", null));
    }

    public static void registerProfileBizNameCardKankanFollow(Map<String, RawConfig> configs) {
        configs.put("__uuid1178", new ConfigEntry("__uuid1178", "profile_biz_name_card_kankan_follow", null));
    }

    public static void registerImChatTitleMenuSetting2(Map<String, RawConfig> configs) {
        configs.put("__uuid268", new ConfigEntry("__uuid268", "im_chat_title_menu_setting", null));
    }

    public static void registerImSessionMenuConvMute3(Map<String, RawConfig> configs) {
        configs.put("__uuid690", new ConfigEntry("__uuid690", "im_session_menu_conv_mute", null));
    }

    public static void registerImChatAddAppDingtalkNameCard2(Map<String, RawConfig> configs) {
        // This entry is keyed by a readable string rather than a "__uuid" key, and all three of
        // its strings match. Changing the key without the first argument, or the reverse, breaks
        // the match.
        configs.put("im_chat_add_app_dingtalk_name_card", new ConfigEntry("im_chat_add_app_dingtalk_name_card", "im_chat_add_app_dingtalk_name_card", null));
    }

    public static void registerImChatAddAppGroupNote2(Map<String, RawConfig> configs) {
        configs.put("__uuid770", new ConfigEntry("__uuid770", "im_chat_add_app_group_note", null));
    }

    public static void registerSpaceNameCardFavoriteType(Map<String, RawConfig> configs) {
        configs.put("__uuid1057", new ConfigEntry("__uuid1057", "space_nameCard_favoriteType", null));
    }

    public static void registerSpaceCoFolderRenameBottomMenu(Map<String, RawConfig> configs) {
        configs.put("__uuid1063", new ConfigEntry("__uuid1063", "space_coFolderRename_bottomMenu", null));
    }

    public static void registerRealmIsMsgSaveToSpaceEnable(Map<String, RawConfig> configs) {
        configs.put("__uuid74", new ConfigEntry("__uuid74", "realm_is_msg_save_to_space_enable", null));
    }

    public static void registerHarmonyPushRing(Map<String, RawConfig> configs) {
        configs.put("__uuid578", new ConfigEntry("__uuid578", "harmony_push_ring", null));
    }

    public static void registerImSessionMenuStickOnTop3(Map<String, RawConfig> configs) {
        configs.put("__uuid580", new ConfigEntry("__uuid580", "im_session_menu_stick_on_top", null));
    }

    public static void registerChatSessionDeploymentRecordHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid178", new ConfigEntry("__uuid178", "chat_sessionDeploymentRecord_header", null));
    }

    public static void registerChatSessionMicroAppHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid164", new ConfigEntry("__uuid164", "chat_sessionMicroApp_header", null));
    }

    public static void registerAndTeleLogCollecting(Map<String, RawConfig> configs) {
        // The key and both string arguments are the same readable string,
        // "and_tele_log_collecting". Keep them in step when renaming.
        configs.put("and_tele_log_collecting", new ConfigEntry("and_tele_log_collecting", "and_tele_log_collecting", null));
    }

    public static void registerImSessionMenuMove2(Map<String, RawConfig> configs) {
        configs.put("__uuid625", new ConfigEntry("__uuid625", "im_session_menu_move", null));
    }

    public static void registerImConversationSettingMenuQrCodePlugin5(Map<String, RawConfig> configs) {
        configs.put("__uuid397", new ConfigEntry("__uuid397", "im_conversationSetting_menu_qrCode_plugin", null));
    }

    public static void registerImChatAnnounceMessageBuilder(Map<String, RawConfig> configs) {
        configs.put("__uuid449", new ConfigEntry("__uuid449", "im_chat_announce_message_builder", null));
    }

    public static void registerHomeCircleLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1253", new ConfigEntry("__uuid1253", "home_circle_lifecycle", null));
    }

    public static void registerHomeMoreCreateConference(Map<String, RawConfig> configs) {
        // This entry uses one readable string for the key and both string arguments.
        configs.put("home_more_create_conference", new ConfigEntry("home_more_create_conference", "home_more_create_conference", null));
    }

    public static void registerHomeRtlocateLifecycle2(Map<String, RawConfig> configs) {
        configs.put("__uuid1218", new ConfigEntry("__uuid1218", "home_rtlocate_lifecycle", null));
    }

    public static void registerImConvOwnerSettingMenuMailPluginV2(Map<String, RawConfig> configs) {
        configs.put("__uuid530", new ConfigEntry("__uuid530", "im_conv_owner_setting_menu_mail_plugin_v2", null));
    }

    public static void registerImConvOwnerSettingMenuConfPluginV2(Map<String, RawConfig> configs) {
        configs.put("__uuid521", new ConfigEntry("__uuid521", "im_conv_owner_setting_menu_conf_plugin_v2", null));
    }

    public static void registerImConversationSettingMenuBgPlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid949", new ConfigEntry("__uuid949", "im_conversationSetting_menu_bg_plugin", null));
    }

    public static void registerImChatPhotoBrowserEdit2(Map<String, RawConfig> configs) {
        configs.put("__uuid1159", new ConfigEntry("__uuid1159", "im_chat_photo_browser_edit", null));
    }

    public static void registerImConversationSettingMiniAppPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid358", new ConfigEntry("__uuid358", "im_conversationSetting_miniApp_plugin", null));
    }

    public static void registerImForwardPageHeaderGroupPlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid426", new ConfigEntry("__uuid426", "im_forward_page_header_group_plugin", null));
    }

    public static void registerImConversationSettingMenuUserProfilePlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid850", new ConfigEntry("__uuid850", "im_conversationSetting_menu_user_profile_plugin", null));
    }

    public static void registerImChatMenuSendToProjectCircle(Map<String, RawConfig> configs) {
        configs.put("__uuid834", new ConfigEntry("__uuid834", "im_chat_menu_send_to_project_circle", null));
    }

    public static void registerImChatSubtitleRecruitment(Map<String, RawConfig> configs) {
        configs.put("__uuid261", new ConfigEntry("__uuid261", "im_chat_subtitle_recruitment", null));
    }

    public static void registerImSessionMenuRemove5(Map<String, RawConfig> configs) {
        configs.put("__uuid691", new ConfigEntry("__uuid691", "im_session_menu_remove", null));
    }

    public static void registerChatSessionRetryHeader3(Map<String, RawConfig> configs) {
        configs.put("__uuid208", new ConfigEntry("__uuid208", "chat_sessionRetry_header", null));
    }

    public static void registerImChatBotomMenuForward2(Map<String, RawConfig> configs) {
        configs.put("__uuid278", new ConfigEntry("__uuid278", "im_chat_botom_menu_forward", null));
    }

    public static void registerImConversationSettingSearchPlugin4(Map<String, RawConfig> configs) {
        configs.put("__uuid1027", new ConfigEntry("__uuid1027", "im_conversationSetting_search_plugin", null));
    }

    public static void registerImConversationFilterConfig(Map<String, RawConfig> configs) {
        // The small keys "__uuid10" through "__uuid13" appear in separate methods. Each is
        // distinct, so these four entries can be registered in any order.
        configs.put("__uuid10", new ConfigEntry("__uuid10", "im_conversation_filter_config", null));
    }

    public static void registerSpaceSaveToPhoneBottomMenu(Map<String, RawConfig> configs) {
        configs.put("__uuid1091", new ConfigEntry("__uuid1091", "space_saveToPhone_bottomMenu", null));
    }

    public static void registerImChatAddAppCustom2(Map<String, RawConfig> configs) {
        configs.put("__uuid752", new ConfigEntry("__uuid752", "im_chat_add_app_custom", null));
    }

    public static void registerRealmShortcutItemConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid87", new ConfigEntry("__uuid87", "realm_shortcut_item_config", null));
    }

    public static void registerRealmImConversationFilterConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid91", new ConfigEntry("__uuid91", "realm_im_conversation_filter_config", null));
    }

    public static void registerImChatAddAppInputTranslate4(Map<String, RawConfig> configs) {
        configs.put("__uuid720", new ConfigEntry("__uuid720", "im_chat_add_app_input_translate", null));
    }

    public static void registerCurrentDeviceVoipNotificationSwitch(Map<String, RawConfig> configs) {
        configs.put("__uuid575", new ConfigEntry("__uuid575", "current_device_voip_notification_switch", null));
    }

    public static void registerImSessionMenuConvMuteAlt2(Map<String, RawConfig> configs) {
        // This entry has the same second argument as the "__uuid690" entry,
        // "im_session_menu_conv_mute", but a different key. Because the keys differ, both entries
        // stay in the map, and removing or changing one leaves the other in place.
        configs.put("__uuid581", new ConfigEntry("__uuid581", "im_session_menu_conv_mute", null));
    }

    public static void registerChatSessionTeleControlHeader2(Map<String, RawConfig> configs) {
        configs.put("__uuid175", new ConfigEntry("__uuid175", "chat_sessionTeleControl_header", null));
    }

    public static void registerChatSessionNewDingTalkTransferGuideHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid165", new ConfigEntry("__uuid165", "chat_sessionNewDingTalkTransferGuide_header", null));
    }

    public static void registerImSessionMenuRemoveAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_session_menu_remove" with the "__uuid691" entry. Both are stored
        // because the keys differ.
        configs.put("__uuid626", new ConfigEntry("__uuid626", "im_session_menu_remove", null));
    }

    public static void registerMessageActionEventHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid487", new ConfigEntry("__uuid487", "message_action_event_handler", null));
    }

    public static void registerImChatSpaceLinkMessageBuilder(Map<String, RawConfig> configs) {
        configs.put("__uuid447", new ConfigEntry("__uuid447", "im_chat_space_link_message_builder", null));
    }

    public static void registerHomeVCardLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1250", new ConfigEntry("__uuid1250", "home_vCard_lifecycle", null));
    }

    public static void registerHomeMailLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1275", new ConfigEntry("__uuid1275", "home_mail_lifecycle", null));
    }

    public static void registerHomeLaunchIconLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1217", new ConfigEntry("__uuid1217", "home_launchIcon_lifecycle", null));
    }

    public static void registerImChatAddAppSpace4(Map<String, RawConfig> configs) {
        // This entry uses the readable string "im_chat_add_app_space" for the key and both string
        // arguments.
        configs.put("im_chat_add_app_space", new ConfigEntry("im_chat_add_app_space", "im_chat_add_app_space", null));
    }

    public static void registerImConvOwnerSettingMenuBaikePluginV2(Map<String, RawConfig> configs) {
        configs.put("__uuid526", new ConfigEntry("__uuid526", "im_conv_owner_setting_menu_baike_plugin_v2", null));
    }

    public static void registerImConversationSettingMenuStickyPlugin6(Map<String, RawConfig> configs) {
        configs.put("__uuid946", new ConfigEntry("__uuid946", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerImChatPhotoBrowserSave2(Map<String, RawConfig> configs) {
        configs.put("__uuid1158", new ConfigEntry("__uuid1158", "im_chat_photo_browser_save", null));
    }

    public static void registerImChatPhotoBrowserFavorite(Map<String, RawConfig> configs) {
        configs.put("__uuid1111", new ConfigEntry("__uuid1111", "im_chat_photo_browser_favorite", null));
    }

    public static void registerImMsgIntentRecognitionPreSendPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid420", new ConfigEntry("__uuid420", "im_msg_intent_recognition_pre_send_plugin", null));
    }

    public static void registerHomePrivilegeLifecycle3(Map<String, RawConfig> configs) {
        configs.put("__uuid1197", new ConfigEntry("__uuid1197", "home_privilege_lifecycle", null));
    }

    public static void registerImChatSubtitleDef(Map<String, RawConfig> configs) {
        configs.put("__uuid262", new ConfigEntry("__uuid262", "im_chat_subtitle_def", null));
    }

    public static void registerRealmCrashReporter(Map<String, RawConfig> configs) {
        // Unlike most entries, the key "realm_crash_reporter" and the second argument
        // "health_crash_realmReporter" differ. Lookups must use the key; the second string will
        // not find this entry in the map.
        configs.put("realm_crash_reporter", new ConfigEntry("realm_crash_reporter", "health_crash_realmReporter", null));
    }

    public static void registerChatPersonalMsgBoxHeader2(Map<String, RawConfig> configs) {
        configs.put("__uuid205", new ConfigEntry("__uuid205", "chat_personalMsgBox_header", null));
    }

    public static void registerImChatBotomMenuSave(Map<String, RawConfig> configs) {
        configs.put("__uuid279", new ConfigEntry("__uuid279", "im_chat_botom_menu_save", null));
    }

    public static void registerRealmCreateNewGroupPlugin(Map<String, RawConfig> configs) {
        // The "__uuid1026" key is one number away from the "__uuid1027" key in
        // registerImConversationSettingSearchPlugin4. Mistyping either one would silently
        // overwrite the other entry, since put replaces without warning.
        configs.put("__uuid1026", new ConfigEntry("__uuid1026", "realm_create_new_group_plugin", null));
    }

    public static void registerImConversationUnreadNotifyConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid11", new ConfigEntry("__uuid11", "im_conversation_unread_notify_config", null));
    }

    public static void registerDtShortcutScan(Map<String, RawConfig> configs) {
        // The key "dt_shortcut_scan_entry" differs from the second argument "dt_shortcut_scan" by
        // its "_entry" suffix. Only the key string retrieves this entry.
        configs.put("dt_shortcut_scan_entry", new ConfigEntry("dt_shortcut_scan_entry", "dt_shortcut_scan", null));
    }

    public static void registerRealmIsMsgSaveToKnowledgeEnable(Map<String, RawConfig> configs) {
        configs.put("__uuid75", new ConfigEntry("__uuid75", "realm_is_msg_save_to_knowledge_enable", null));
    }

    public static void registerRealmHomePageConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid100", new ConfigEntry("__uuid100", "realm_home_page_config", null));
    }

    public static void registerHomeCommonLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1309", new ConfigEntry("__uuid1309", "home_common_lifecycle", null));
    }

    public static void registerChatSessionBackgroundAudioHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid176", new ConfigEntry("__uuid176", "chat_sessionBackgroundAudio_header", null));
    }

    public static void registerTeleConfHomeFragment(Map<String, RawConfig> configs) {
        configs.put("__uuid1357", new ConfigEntry("__uuid1357", "tele_conf_home_fragment", null));
    }

    public static void registerImSessionMenuStickOnTopAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_session_menu_stick_on_top" with the "__uuid580" entry. Both are
        // kept under separate keys.
        configs.put("__uuid629", new ConfigEntry("__uuid629", "im_session_menu_stick_on_top", null));
    }

    public static void registerImSessionMenuPin2(Map<String, RawConfig> configs) {
        configs.put("__uuid623", new ConfigEntry("__uuid623", "im_session_menu_pin", null));
    }

    public static void registerMicroAppEventHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid488", new ConfigEntry("__uuid488", "micro_app_event_handler", null));
    }

    public static void registerModuleLiveImpl(Map<String, RawConfig> configs) {
        // The key "module_live" differs from the second argument "module_live_impl". Lookups must
        // use "module_live".
        configs.put("module_live", new ConfigEntry("module_live", "module_live_impl", null));
    }

    public static void registerHomeDarkModeLifecycle3(Map<String, RawConfig> configs) {
        configs.put("__uuid1270", new ConfigEntry("__uuid1270", "home_darkMode_lifecycle", null));
    }

    public static void registerHomeTabModeChangeLifecycle3(Map<String, RawConfig> configs) {
        configs.put("__uuid1223", new ConfigEntry("__uuid1223", "home_tabModeChange_lifecycle", null));
    }

    public static void registerAiMsgSummaryUrlHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid539", new ConfigEntry("__uuid539", "ai_msg_summary_url_handler", null));
    }

    public static void registerImConvOwnerSettingMenuCalendarPluginV22(Map<String, RawConfig> configs) {
        configs.put("__uuid527", new ConfigEntry("__uuid527", "im_conv_owner_setting_menu_calendar_plugin_v2", null));
    }

    public static void registerImChatPhotoBrowserAvatarDecoration(Map<String, RawConfig> configs) {
        configs.put("__uuid1139", new ConfigEntry("__uuid1139", "im_chat_photo_browser_avatarDecoration", null));
    }

    public static void registerImChatPhotoBrowserComments2(Map<String, RawConfig> configs) {
        configs.put("__uuid1153", new ConfigEntry("__uuid1153", "im_chat_photo_browser_comments", null));
    }

    public static void registerImChatPhotoBrowserCopy(Map<String, RawConfig> configs) {
        configs.put("__uuid1110", new ConfigEntry("__uuid1110", "im_chat_photo_browser_copy", null));
    }

    public static void registerImConversationSettingMenuMutePlugin4(Map<String, RawConfig> configs) {
        configs.put("__uuid856", new ConfigEntry("__uuid856", "im_conversationSetting_menu_mute_plugin", null));
    }

    public static void registerImChatMenuShield(Map<String, RawConfig> configs) {
        configs.put("__uuid835", new ConfigEntry("__uuid835", "im_chat_menu_shield", null));
    }

    public static void registerImChatSubtitleMeeting(Map<String, RawConfig> configs) {
        configs.put("__uuid260", new ConfigEntry("__uuid260", "im_chat_subtitle_meeting", null));
    }

    public static void registerChatSessionDocStickerHeader2(Map<String, RawConfig> configs) {
        configs.put("__uuid210", new ConfigEntry("__uuid210", "chat_sessionDocSticker_header", null));
    }

    public static void registerImSessionMenuFoldConv4(Map<String, RawConfig> configs) {
        configs.put("__uuid689", new ConfigEntry("__uuid689", "im_session_menu_fold_conv", null));
    }

    public static void registerImChatAddAppVideo3(Map<String, RawConfig> configs) {
        configs.put("__uuid702", new ConfigEntry("__uuid702", "im_chat_add_app_video", null));
    }

    public static void registerImMessageNotifyConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid12", new ConfigEntry("__uuid12", "im_message_notify_config", null));
    }

    public static void registerImChatAddAppAlbum3(Map<String, RawConfig> configs) {
        configs.put("__uuid757", new ConfigEntry("__uuid757", "im_chat_add_app_album", null));
    }

    public static void registerRealmSlashCommandConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid88", new ConfigEntry("__uuid88", "realm_slash_command_config", null));
    }

    public static void registerSpaceVideoFavoriteType(Map<String, RawConfig> configs) {
        configs.put("__uuid1062", new ConfigEntry("__uuid1062", "space_video_favoriteType", null));
    }

    public static void registerImChatAddAppFullscreenInput2(Map<String, RawConfig> configs) {
        configs.put("__uuid721", new ConfigEntry("__uuid721", "im_chat_add_app_fullscreen_input", null));
    }

    public static void registerSilenceMode(Map<String, RawConfig> configs) {
        configs.put("__uuid576", new ConfigEntry("__uuid576", "silence_mode", null));
    }

    public static void registerImSessionMenuFoldFuncAccount3(Map<String, RawConfig> configs) {
        configs.put("__uuid584", new ConfigEntry("__uuid584", "im_session_menu_fold_func_account", null));
    }

    public static void registerHomeTabModeChangeLifecycleAlt(Map<String, RawConfig> configs) {
        // This entry shares "home_tabModeChange_lifecycle" with the "__uuid1223" entry. Since
        // "__uuid1304" is a separate key, both remain registered.
        configs.put("__uuid1304", new ConfigEntry("__uuid1304", "home_tabModeChange_lifecycle", null));
    }

    public static void registerChatSessionNotificationInspectHeader(Map<String, RawConfig> configs) {
        configs.put("__uuid180", new ConfigEntry("__uuid180", "chat_sessionNotificationInspect_header", null));
    }

    public static void registerTeleConfFaceBeautyToggleViewDtApp(Map<String, RawConfig> configs) {
        configs.put("__uuid1356", new ConfigEntry("__uuid1356", "tele_conf_face_beauty_toggle_view_dt_app", null));
    }

    public static void registerImSessionMenuDdDebug4(Map<String, RawConfig> configs) {
        configs.put("__uuid627", new ConfigEntry("__uuid627", "im_session_menu_dd_debug", null));
    }

    public static void registerExclusiveNativeServiceMgrImpl(Map<String, RawConfig> configs) {
        // The key "exclusive_nativeService_manager" differs from the second argument
        // "exclusive_nativeServiceMgr_impl". Only the key retrieves this entry.
        configs.put("exclusive_nativeService_manager", new ConfigEntry("exclusive_nativeService_manager", "exclusive_nativeServiceMgr_impl", null));
    }

    public static void registerFavoriteEventHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid481", new ConfigEntry("__uuid481", "favorite_event_handler", null));
    }

    public static void registerHomeDocLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1272", new ConfigEntry("__uuid1272", "home_doc_lifecycle", null));
    }

    public static void registerImChatPhotoBrowserTranslateLanguage2(Map<String, RawConfig> configs) {
        configs.put("__uuid1137", new ConfigEntry("__uuid1137", "im_chat_photo_browser_translate_language", null));
    }

    public static void registerJumpToMsgUrlHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid544", new ConfigEntry("__uuid544", "jump_to_msg_url_handler", null));
    }

    public static void registerImConvOwnerSettingMenuRedpacketPluginV2(Map<String, RawConfig> configs) {
        configs.put("__uuid524", new ConfigEntry("__uuid524", "im_conv_owner_setting_menu_redpacket_plugin_v2", null));
    }

    public static void registerImConversationSettingMenuMutePluginAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_conversationSetting_menu_mute_plugin" with the "__uuid856" entry.
        // Both are stored because the keys differ.
        configs.put("__uuid947", new ConfigEntry("__uuid947", "im_conversationSetting_menu_mute_plugin", null));
    }

    public static void registerImChatPhotoBrowserDeleteAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_chat_photo_browser_delete" with the "__uuid1132" entry. Both are
        // present after registration.
        configs.put("__uuid1152", new ConfigEntry("__uuid1152", "im_chat_photo_browser_delete", null));
    }

    public static void registerImChatPhotoBrowserCopyAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_chat_photo_browser_copy" with the "__uuid1110" entry. Both are
        // kept under separate keys.
        configs.put("__uuid1117", new ConfigEntry("__uuid1117", "im_chat_photo_browser_copy", null));
    }

    public static void registerImConversationSettingMiniAppPluginAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_conversationSetting_miniApp_plugin" with the "__uuid358" entry.
        // Both remain in the map.
        configs.put("__uuid350", new ConfigEntry("__uuid350", "im_conversationSetting_miniApp_plugin", null));
    }

    public static void registerUserProfileEntryDing(Map<String, RawConfig> configs) {
        configs.put("__uuid1175", new ConfigEntry("__uuid1175", "user_profile_entry_ding", null));
    }

    public static void registerHomeOaLifecycle4(Map<String, RawConfig> configs) {
        configs.put("__uuid1196", new ConfigEntry("__uuid1196", "home_oa_lifecycle", null));
    }

    public static void registerImSessionMenuFoldConvAlt(Map<String, RawConfig> configs) {
        // This entry shares "im_session_menu_fold_conv" with the "__uuid689" entry. Both are
        // registered under separate keys.
        configs.put("__uuid694", new ConfigEntry("__uuid694", "im_session_menu_fold_conv", null));
    }

    public static void registerChatSessionSearchHeader3(Map<String, RawConfig> configs) {
        configs.put("__uuid206", new ConfigEntry("__uuid206", "chat_sessionSearch_header", null));
    }

    public static void registerRealmChatWatermarkPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid272", new ConfigEntry("__uuid272", "realm_chat_watermark_plugin", null));
    }

    public static void registerImConversationSettingMenuAiTranslatorPlugin3(Map<String, RawConfig> configs) {
        configs.put("__uuid1021", new ConfigEntry("__uuid1021", "im_conversationSetting_menu_aiTranslator_plugin", null));
    }

    public static void registerImBurnChatConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid13", new ConfigEntry("__uuid13", "im_burn_chat_config", null));
    }

    public static void registerAccountServiceImpl(Map<String, RawConfig> configs) {
        // The key "account_service" differs from the second argument "account_service_impl".
        // Lookups must use "account_service".
        configs.put("account_service", new ConfigEntry("account_service", "account_service_impl", null));
    }

    public static void registerImChatAddAppDingDoc3(Map<String, RawConfig> configs) {
        configs.put("__uuid730", new ConfigEntry("__uuid730", "im_chat_add_app_ding_doc", null));
    }

    public static void registerRealmImIsVoiceMsgCheckEnable(Map<String, RawConfig> configs) {
        configs.put("__uuid92", new ConfigEntry("__uuid92", "realm_im_is_voice_msg_check_enable", null));
    }

    public static void registerRealmIsCopyImageEnable(Map<String, RawConfig> configs) {
        configs.put("__uuid76", new ConfigEntry("__uuid76", "realm_is_copy_image_enable", null));
    }

    public static void registerRealmSmartDeviceConfig(Map<String, RawConfig> configs) {
        configs.put("__uuid101", new ConfigEntry("__uuid101", "realm_smart_device_config", null));
    }

    public static void registerHomeOtherOrgTabLoadLifecycle3(Map<String, RawConfig> configs) {
        configs.put("__uuid1303", new ConfigEntry("__uuid1303", "home_otherOrgTabLoad_lifecycle", null));
    }

    public static void registerChatSessionRecruitmentHrHeader2(Map<String, RawConfig> configs) {
        configs.put("__uuid181", new ConfigEntry("__uuid181", "chat_sessionRecruitmentHr_header", null));
    }

    public static void registerAndTeleNotificationPlugin(Map<String, RawConfig> configs) {
        // This entry uses the readable string "and_tele_notification_plugin" for the key and both
        // string arguments.
        configs.put("and_tele_notification_plugin", new ConfigEntry("and_tele_notification_plugin", "and_tele_notification_plugin", null));
    }

    public static void registerExclusiveLifecycleOpenPlugin(Map<String, RawConfig> configs) {
        configs.put("__uuid1351", new ConfigEntry("__uuid1351", "exclusive_lifecycle_openPlugin", null));
    }

    public static void registerImChatAddAppEmail(Map<String, RawConfig> configs) {
        // This entry uses the readable string "im_chat_add_app_email" for the key and both string
        // arguments.
        configs.put("im_chat_add_app_email", new ConfigEntry("im_chat_add_app_email", "im_chat_add_app_email", null));
    }

    public static void registerImSessionMenuMoveNewCategory2(Map<String, RawConfig> configs) {
        configs.put("__uuid624", new ConfigEntry("__uuid624", "im_session_menu_move_new_category", null));
    }

    public static void registerFileEventHandler(Map<String, RawConfig> configs) {
        configs.put("__uuid482", new ConfigEntry("__uuid482", "file_event_handler", null));
    }

    public static void registerImChatNamecardMessageBuilder(Map<String, RawConfig> configs) {
        configs.put("__uuid448", new ConfigEntry("__uuid448", "im_chat_namecard_message_builder", null));
    }

    public static void registerImConversationSettingMenuOwnerManagePlugin2(Map<String, RawConfig> configs) {
        configs.put("__uuid937", new ConfigEntry("__uuid937", "im_conversationSetting_menu_ownerManage_plugin", null));
    }

    public static void registerHomeDingLifecycle2(Map<String, RawConfig> configs) {
        configs.put("__uuid1271", new ConfigEntry("__uuid1271", "home_ding_lifecycle", null));
    }

    /**
     * Each registerConfig method adds one entry to the map passed in, never to rawConfigs
     * directly, so the caller chooses the target map. The map key and the first ConfigEntry
     * argument are the same string; renaming one without the other makes the key and the entry
     * disagree. Map.put replaces any entry already under that key, so registering the same key
     * twice keeps only the last entry. A null map throws NullPointerException before anything is
     * stored.
     */
    public static void registerConfigUuid1222(Map<String, RawConfig> configs) {
        configs.put("__uuid1222", new ConfigEntry("__uuid1222", "home_otherOrgTabLoad_lifecycle", null));
    }

    public static void registerConfigUuid545(Map<String, RawConfig> configs) {
        configs.put("__uuid545", new ConfigEntry("__uuid545", "markdown_event_url_handler", null));
    }

    public static void registerConfigUuid525(Map<String, RawConfig> configs) {
        configs.put("__uuid525", new ConfigEntry("__uuid525", "im_conv_owner_setting_menu_mail_plugin_v2", null));
    }

    public static void registerConfigUuid1155(Map<String, RawConfig> configs) {
        configs.put("__uuid1155", new ConfigEntry("__uuid1155", "im_chat_photo_browser_qrScan", null));
    }

    public static void registerConfigUuid1116(Map<String, RawConfig> configs) {
        configs.put("__uuid1116", new ConfigEntry("__uuid1116", "im_chat_photo_browser_toMyself", null));
    }

    public static void registerConfigUuid869(Map<String, RawConfig> configs) {
        configs.put("__uuid869", new ConfigEntry("__uuid869", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerConfigUuid857(Map<String, RawConfig> configs) {
        configs.put("__uuid857", new ConfigEntry("__uuid857", "im_conversationSetting_menu_pin_plugin", null));
    }

    public static void registerConfigUuid832(Map<String, RawConfig> configs) {
        configs.put("__uuid832", new ConfigEntry("__uuid832", "im_chat_menu_top", null));
    }

    public static void registerConfigUuid265(Map<String, RawConfig> configs) {
        configs.put("__uuid265", new ConfigEntry("__uuid265", "im_chat_title_menu_agent_audio_play", null));
    }

    public static void registerConfigUuid211(Map<String, RawConfig> configs) {
        configs.put("__uuid211", new ConfigEntry("__uuid211", "chat_sessionTeleConf_header", null));
    }

    public static void registerConfigUuid680(Map<String, RawConfig> configs) {
        configs.put("__uuid680", new ConfigEntry("__uuid680", "im_session_menu_remove", null));
    }

    public static void registerConfigUuid273(Map<String, RawConfig> configs) {
        configs.put("__uuid273", new ConfigEntry("__uuid273", "realm_voice_message_check_plugin", null));
    }

    public static void registerConfigUuid703(Map<String, RawConfig> configs) {
        configs.put("__uuid703", new ConfigEntry("__uuid703", "im_chat_add_app_edu_classroom", null));
    }

    public static void registerConfigUuid14(Map<String, RawConfig> configs) {
        configs.put("__uuid14", new ConfigEntry("__uuid14", "im_recreate_chat_when_ui_mode_changed", null));
    }

    public static void registerConfigUuid49(Map<String, RawConfig> configs) {
        configs.put("__uuid49", new ConfigEntry("__uuid49", "dingtalk_openapi_native_bridge", null));
    }

    public static void registerConfigUuid758(Map<String, RawConfig> configs) {
        configs.put("__uuid758", new ConfigEntry("__uuid758", "im_chat_add_app_camera", null));
    }

    public static void registerConfigUuid1059(Map<String, RawConfig> configs) {
        configs.put("__uuid1059", new ConfigEntry("__uuid1059", "space_picture_favoriteType", null));
    }

    public static void registerConfigUuid93(Map<String, RawConfig> configs) {
        configs.put("__uuid93", new ConfigEntry("__uuid93", "realm_is_wallet_enable", null));
    }

    public static void registerConfigUuid77(Map<String, RawConfig> configs) {
        configs.put("__uuid77", new ConfigEntry("__uuid77", "realm_is_save_image_enable", null));
    }

    public static void registerConfigUuid570(Map<String, RawConfig> configs) {
        configs.put("__uuid570", new ConfigEntry("__uuid570", "harmony_app_notification_ring", null));
    }

    public static void registerConfigUuid585(Map<String, RawConfig> configs) {
        configs.put("__uuid585", new ConfigEntry("__uuid585", "im_session_menu_move_new_category", null));
    }

    public static void registerConfigUuid1306(Map<String, RawConfig> configs) {
        configs.put("__uuid1306", new ConfigEntry("__uuid1306", "home_wukong_lifecycle", null));
    }

    public static void registerConfigMessagePluginUtils(Map<String, RawConfig> configs) {
        // Keys without the "__uuid" prefix go into the same map as the prefixed ones. A new key
        // must not match any key put by another method, or the later put overwrites the earlier
        // entry.
        configs.put("MessagePluginUtils", new ConfigEntry("MessagePluginUtils", "MessagePluginUtilsImpl", null));
    }

    public static void registerConfigModuleDinger(Map<String, RawConfig> configs) {
        configs.put("module_dinger", new ConfigEntry("module_dinger", "module_dinger_impl", null));
    }

    public static void registerConfigUuid1350(Map<String, RawConfig> configs) {
        configs.put("__uuid1350", new ConfigEntry("__uuid1350", "mobanConfigExtension", null));
    }

    public static void registerConfigUuid628(Map<String, RawConfig> configs) {
        configs.put("__uuid628", new ConfigEntry("__uuid628", "im_session_menu_finish_do_later", null));
    }

    public static void registerConfigUuid480(Map<String, RawConfig> configs) {
        configs.put("__uuid480", new ConfigEntry("__uuid480", "ding_event_handler", null));
    }

    public static void registerConfigUuid441(Map<String, RawConfig> configs) {
        configs.put("__uuid441", new ConfigEntry("__uuid441", "realm_msg_click_event_interceptor_plugin", null));
    }

    public static void registerConfigUuid938(Map<String, RawConfig> configs) {
        configs.put("__uuid938", new ConfigEntry("__uuid938", "im_conversationSetting_menu_encrypt_plugin", null));
    }

    public static void registerConfigUuid915(Map<String, RawConfig> configs) {
        configs.put("__uuid915", new ConfigEntry("__uuid915", "im_conversationSetting_menu_ownerManage_plugin", null));
    }

    public static void registerConfigUuid1225(Map<String, RawConfig> configs) {
        // This uses the same second argument as __uuid1306, "home_wukong_lifecycle", under a
        // different key. Keys must be unique, but the second value need not be, so both entries
        // stay in the map side by side.
        configs.put("__uuid1225", new ConfigEntry("__uuid1225", "home_wukong_lifecycle", null));
    }

    public static void registerConfigOpenThreadService(Map<String, RawConfig> configs) {
        configs.put("open_threadService", new ConfigEntry("open_threadService", "dtThreadServiceImpl", null));
    }

    public static void registerConfigUuid951(Map<String, RawConfig> configs) {
        // This shares "im_conversationSetting_menu_ownerManage_plugin" with __uuid915. Removing
        // either method leaves the other entry in place.
        configs.put("__uuid951", new ConfigEntry("__uuid951", "im_conversationSetting_menu_ownerManage_plugin", null));
    }

    public static void registerConfigUuid1154(Map<String, RawConfig> configs) {
        configs.put("__uuid1154", new ConfigEntry("__uuid1154", "im_chat_photo_browser_like", null));
    }

    public static void registerConfigHomeMoreJoinConference(Map<String, RawConfig> configs) {
        // Here the key and the second argument are the same string. They are still separate
        // literals, so changing one leaves the other untouched.
        configs.put("home_more_join_conference", new ConfigEntry("home_more_join_conference", "home_more_join_conference", null));
    }

    public static void registerConfigUuid874(Map<String, RawConfig> configs) {
        configs.put("__uuid874", new ConfigEntry("__uuid874", "im_conversationSetting_menu_bg_plugin", null));
    }

    public static void registerConfigUuid1174(Map<String, RawConfig> configs) {
        configs.put("__uuid1174", new ConfigEntry("__uuid1174", "user_profile_entry_ding_phone", null));
    }

    public static void registerConfigUuid1199(Map<String, RawConfig> configs) {
        configs.put("__uuid1199", new ConfigEntry("__uuid1199", "home_pwdCheck_lifecycle", null));
    }

    public static void registerConfigUuid266(Map<String, RawConfig> configs) {
        configs.put("__uuid266", new ConfigEntry("__uuid266", "im_chat_title_menu_url", null));
    }

    public static void registerConfigImChatAddAppGroupBill(Map<String, RawConfig> configs) {
        configs.put("im_chat_add_app_group_bill", new ConfigEntry("im_chat_add_app_group_bill", "im_chat_add_app_group_bill", null));
    }

    public static void registerConfigUuid683(Map<String, RawConfig> configs) {
        configs.put("__uuid683", new ConfigEntry("__uuid683", "im_session_menu_stick_on_top", null));
    }

    public static void registerConfigUuid270(Map<String, RawConfig> configs) {
        configs.put("__uuid270", new ConfigEntry("__uuid270", "im_chat_water_mark_parent_group", null));
    }

    public static void registerConfigUuid1020(Map<String, RawConfig> configs) {
        configs.put("__uuid1020", new ConfigEntry("__uuid1020", "im_conversationSetting_menu_bg_plugin", null));
    }

    public static void registerConfigUuid15(Map<String, RawConfig> configs) {
        configs.put("__uuid15", new ConfigEntry("__uuid15", "dt_tele_conf_common_status_signal", null));
    }

    public static void registerConfigUuid52(Map<String, RawConfig> configs) {
        configs.put("__uuid52", new ConfigEntry("__uuid52", "tele_conf_im_video_record_enable", null));
    }

    public static void registerConfigUuid309(Map<String, RawConfig> configs) {
        configs.put("__uuid309", new ConfigEntry("__uuid309", "video_preview_menu_forward", null));
    }

    public static void registerConfigUuid89(Map<String, RawConfig> configs) {
        configs.put("__uuid89", new ConfigEntry("__uuid89", "realm_msg_notify_config", null));
    }

    public static void registerConfigUuid94(Map<String, RawConfig> configs) {
        configs.put("__uuid94", new ConfigEntry("__uuid94", "realm_is_wallet_entrance_show_enable", null));
    }

    public static void registerConfigHomeToolbarConf(Map<String, RawConfig> configs) {
        configs.put("home_toolbar_conf", new ConfigEntry("home_toolbar_conf", "home_bar_tele", null));
    }

    public static void registerConfigUuid573(Map<String, RawConfig> configs) {
        configs.put("__uuid573", new ConfigEntry("__uuid573", "pc_online_enable_mobile_notification_switch", null));
    }

    public static void registerConfigUuid582(Map<String, RawConfig> configs) {
        configs.put("__uuid582", new ConfigEntry("__uuid582", "im_session_menu_pin", null));
    }

    public static void registerConfigModuleSpace(Map<String, RawConfig> configs) {
        configs.put("module_space", new ConfigEntry("module_space", "module_space_impl", null));
    }

    public static void registerConfigModuleDing(Map<String, RawConfig> configs) {
        configs.put("module_ding", new ConfigEntry("module_ding", "module_ding_impl", null));
    }

    public static void registerConfigUuid1353(Map<String, RawConfig> configs) {
        // This shares "realm_voice_message_check_plugin" with __uuid273. The two keys are
        // independent entries.
        configs.put("__uuid1353", new ConfigEntry("__uuid1353", "realm_voice_message_check_plugin", null));
    }

    public static void registerConfigModuleLightapp(Map<String, RawConfig> configs) {
        configs.put("module_lightapp", new ConfigEntry("module_lightapp", "module_lightapp_impl", null));
    }

    public static void registerConfigUuid485(Map<String, RawConfig> configs) {
        configs.put("__uuid485", new ConfigEntry("__uuid485", "meeting_event_handler", null));
    }

    public static void registerConfigUuid442(Map<String, RawConfig> configs) {
        configs.put("__uuid442", new ConfigEntry("__uuid442", "realm_chat_bubble_bg_plugin", null));
    }

    public static void registerConfigUuid935(Map<String, RawConfig> configs) {
        configs.put("__uuid935", new ConfigEntry("__uuid935", "im_conversationSetting_menu_mute_plugin", null));
    }

    public static void registerConfigUuid1224(Map<String, RawConfig> configs) {
        configs.put("__uuid1224", new ConfigEntry("__uuid1224", "home_i18n_lifecycle", null));
    }

    public static void registerConfigUuid1130(Map<String, RawConfig> configs) {
        configs.put("__uuid1130", new ConfigEntry("__uuid1130", "im_chat_photo_browser_email", null));
    }

    public static void registerConfigUuid968(Map<String, RawConfig> configs) {
        configs.put("__uuid968", new ConfigEntry("__uuid968", "im_conversationSetting_menu_atAllMute_plugin", null));
    }

    public static void registerConfigUuid952(Map<String, RawConfig> configs) {
        configs.put("__uuid952", new ConfigEntry("__uuid952", "im_conversationSetting_menu_encrypt_plugin", null));
    }

    public static void registerConfigUuid1151(Map<String, RawConfig> configs) {
        configs.put("__uuid1151", new ConfigEntry("__uuid1151", "im_chat_photo_browser_spaceFileOperation", null));
    }

    public static void registerConfigUuid1119(Map<String, RawConfig> configs) {
        configs.put("__uuid1119", new ConfigEntry("__uuid1119", "im_chat_photo_browser_avatarDecoration", null));
    }

    public static void registerConfigUuid875(Map<String, RawConfig> configs) {
        configs.put("__uuid875", new ConfigEntry("__uuid875", "im_conversationSetting_menu_aiTranslator_plugin", null));
    }

    public static void registerConfigUuid854(Map<String, RawConfig> configs) {
        configs.put("__uuid854", new ConfigEntry("__uuid854", "im_conversationSetting_menu_sticky_plugin", null));
    }

    public static void registerConfigUuid833(Map<String, RawConfig> configs) {
        configs.put("__uuid833", new ConfigEntry("__uuid833", "im_chat_menu_global_tag", null));
    }

    public static void registerConfigUuid263(Map<String, RawConfig> configs) {
        configs.put("__uuid263", new ConfigEntry("__uuid263", "im_chat_title_menu_multi_task", null));
    }

    public static void registerConfigImService(Map<String, RawConfig> configs) {
        configs.put("im_service", new ConfigEntry("im_service", "im_service_impl", null));
    }

    public static void registerConfigUuid200(Map<String, RawConfig> configs) {
        configs.put("__uuid200", new ConfigEntry("__uuid200", "chat_bluetoothPermission_header", null));
    }

    public static void registerConfigUuid271(Map<String, RawConfig> configs) {
        configs.put("__uuid271", new ConfigEntry("__uuid271", "im_chat_water_mark_safe_group", null));
    }

    public static void registerConfigModuleIm(Map<String, RawConfig> configs) {
        configs.put("module_im", new ConfigEntry("module_im", "module_im_impl", null));
    }

    public static void registerConfigUuid302(Map<String, RawConfig> configs) {
        configs.put("__uuid302", new ConfigEntry("__uuid302", "im_chat_bottom_menu_cloud_print", null));
    }

    public static void registerConfigUuid735(Map<String, RawConfig> configs) {
        configs.put("__uuid735", new ConfigEntry("__uuid735", "im_chat_add_app_burn_chat", null));
    }

    public static void registerConfigUuid95(Map<String, RawConfig> configs) {
        configs.put("__uuid95", new ConfigEntry("__uuid95", "realm_is_group_history_record_enable", null));
    }

    public static void registerConfigHomeMoreBreakMode(Map<String, RawConfig> configs) {
        configs.put("home_more_break_mode", new ConfigEntry("home_more_break_mode", "home_more_break_mode", null));
    }

    public static void registerConfigUuid115(Map<String, RawConfig> configs) {
        configs.put("__uuid115", new ConfigEntry("__uuid115", "realm_switch_account", null));
    }

    public static void registerConfigUuid574(Map<String, RawConfig> configs) {
        configs.put("__uuid574", new ConfigEntry("__uuid574", "current_device_msg_notification_switch", null));
    }

    public static void registerConfigUuid583(Map<String, RawConfig> configs) {
        configs.put("__uuid583", new ConfigEntry("__uuid583", "im_session_menu_remove", null));
    }

    public static void registerConfigUuid1305(Map<String, RawConfig> configs) {
        configs.put("__uuid1305", new ConfigEntry("__uuid1305", "home_i18n_lifecycle", null));
    }

    public static void registerConfigUuid184(Map<String, RawConfig> configs) {
        configs.put("__uuid184", new ConfigEntry("__uuid184", "chat_sessionAutoLaunchGuide_header", null));
    }

    public static void registerConfigUuid1352(Map<String, RawConfig> configs) {
        configs.put("__uuid1352", new ConfigEntry("__uuid1352", "enter_bg_tips_lifecycle", null));
    }

    public static void registerConfigUuid632(Map<String, RawConfig> configs) {
        configs.put("__uuid632", new ConfigEntry("__uuid632", "im_session_menu_mark_unread", null));
    }

    public static void registerConfigUuid486(Map<String, RawConfig> configs) {
        configs.put("__uuid486", new ConfigEntry("__uuid486", "member_event_handler", null));
    }

    public static void registerConfigUuid440(Map<String, RawConfig> configs) {
        configs.put("__uuid440", new ConfigEntry("__uuid440", "realm_dx_event_handle_interceptor", null));
    }

    public static void registerConfigUuid804(Map<String, RawConfig> configs) {
        configs.put("__uuid804", new ConfigEntry("__uuid804", "im_chat_menu_ding", null));
    }

    public static void registerConfigUuid916(Map<String, RawConfig> configs) {
        configs.put("__uuid916", new ConfigEntry("__uuid916", "im_conversationSetting_menu_assistant_plugin", null));
    }

    public static void registerConfigUuid900(Map<String, RawConfig> configs) {
        configs.put("__uuid900", new ConfigEntry("__uuid900", "im_conversationSetting_menu_openConvId_plugin", null));
    }

    public static void registerConfigUuid542(Map<String, RawConfig> configs) {
        configs.put("__uuid542", new ConfigEntry("__uuid542", "create_todo_url_handler", null));
    }

    public static void registerConfigUuid969(Map<String, RawConfig> configs) {
        configs.put("__uuid969", new ConfigEntry("__uuid969", "im_conversationSetting_menu_group_plugin", null));
    }

    public static void registerConfigUuid950(Map<String, RawConfig> configs) {
        configs.put("__uuid950", new ConfigEntry("__uuid950", "im_conversationSetting_menu_aiTranslator_plugin", null));
    }

    public static void registerConfigUuid1118(Map<String, RawConfig> configs) {
        configs.put("__uuid1118", new ConfigEntry("__uuid1118", "im_chat_photo_browser_save", null));
    }

    public static void registerConfigUuid872(Map<String, RawConfig> configs) {
        // This shares "im_conversationSetting_menu_group_plugin" with __uuid969 under a separate
        // key.
        configs.put("__uuid872", new ConfigEntry("__uuid872", "im_conversationSetting_menu_group_plugin", null));
    }

    public static void registerConfigUuid352(Map<String, RawConfig> configs) {
        configs.put("__uuid352", new ConfigEntry("__uuid352", "im_conversationSetting_groupToDo_plugin_v2", null));
    }

    public static void registerConfigUuid1198(Map<String, RawConfig> configs) {
        configs.put("__uuid1198", new ConfigEntry("__uuid1198", "home_projection_lifecycle", null));
    }

    public static void registerConfigUuid264(Map<String, RawConfig> configs) {
        configs.put("__uuid264", new ConfigEntry("__uuid264", "im_chat_title_menu_ai_new_session", null));
    }

    public static void registerConfigUuid695(Map<String, RawConfig> configs) {
        configs.put("__uuid695", new ConfigEntry("__uuid695", "im_session_menu_conv_mute", null));
    }

    public static void registerConfigUuid684(Map<String, RawConfig> configs) {
        // This shares "im_session_menu_conv_mute" with __uuid695. Editing one value does not
        // affect the other.
        configs.put("__uuid684", new ConfigEntry("__uuid684", "im_session_menu_conv_mute", null));
    }

    public static void registerConfigUuid700(Map<String, RawConfig> configs) {
        configs.put("__uuid700", new ConfigEntry("__uuid700", "im_chat_add_app_album", null));
    }

    public static void registerConfigUuid786(Map<String, RawConfig> configs) {
        configs.put("__uuid786", new ConfigEntry("__uuid786", "im_chat_add_app_enterprise_home", null));
    }

    public static void registerConfigUuid755(Map<String, RawConfig> configs) {
        configs.put("__uuid755", new ConfigEntry("__uuid755", "im_chat_add_app_set_mute", null));
    }

    public static void registerConfigUuid1054(Map<String, RawConfig> configs) {
        configs.put("__uuid1054", new ConfigEntry("__uuid1054", "space_gis_favoriteType", null));
    }

    public static void registerConfigUuid78(Map<String, RawConfig> configs) {
        configs.put("__uuid78", new ConfigEntry("__uuid78", "realm_message_recall_expire_limit", null));
    }

    public static void registerConfigUuid599(Map<String, RawConfig> configs) {
        configs.put("__uuid599", new ConfigEntry("__uuid599", "im_session_menu_dd_debug", null));
    }

    public static void registerConfigUuid571(Map<String, RawConfig> configs) {
        configs.put("__uuid571", new ConfigEntry("__uuid571", "app_voip_notification_switch", null));
    }

    public static void registerConfigUuid555(Map<String, RawConfig> configs) {
        configs.put("__uuid555", new ConfigEntry("__uuid555", "robot_skill_uri_handler", null));
    }

    public static void registerConfigUuid1311(Map<String, RawConfig> configs) {
        configs.put("__uuid1311", new ConfigEntry("__uuid1311", "home_darkMode_lifecycle", null));
    }

    public static void registerConfigUuid185(Map<String, RawConfig> configs) {
        configs.put("__uuid185", new ConfigEntry("__uuid185", "chat_sessionPLGImageBanner_header", null));
    }

    public static void registerConfigModuleUserLogin(Map<String, RawConfig> configs) {
        configs.put("module_userLogin", new ConfigEntry("module_userLogin", "module_userLogin_impl", null));
    }

    public static void registerConfigModuleUserRealm(Map<String, RawConfig> configs) {
        configs.put("module_userRealm", new ConfigEntry("module_userRealm", "module_userRealmImpl", null));
    }

    public static void registerConfigUuid633(Map<String, RawConfig> configs) {
        configs.put("__uuid633", new ConfigEntry("__uuid633", "im_session_menu_pin", null));
    }

    public static void registerConfigUuid393(Map<String, RawConfig> configs) {
        configs.put("__uuid393", new ConfigEntry("__uuid393", "im_conversationSetting_menu_disband_plugin", null));
    }

    public static void registerConfigUuid483(Map<String, RawConfig> configs) {
        configs.put("__uuid483", new ConfigEntry("__uuid483", "geo_event_handler", null));
    }

    public static void registerConfigImChatAddAppVideoConf(Map<String, RawConfig> configs) {
        configs.put("im_chat_add_app_video_conf", new ConfigEntry("im_chat_add_app_video_conf", "im_chat_add_app_video_conf", null));
    }

    public static void registerConfigUuid913(Map<String, RawConfig> configs) {
        configs.put("__uuid913", new ConfigEntry("__uuid913", "im_conversationSetting_menu_bg_plugin", null));
    }

    public static void registerConfigUuid901(Map<String, RawConfig> configs) {
        configs.put("__uuid901", new ConfigEntry("__uuid901", "im_conversationSetting_menu_groupApp_plugin", null));
    }

    public static void registerConfigUuid543(Map<String, RawConfig> configs) {
        configs.put("__uuid543", new ConfigEntry("__uuid543", "delete_add_member_url_handler", null));
    }

    public static void registerConfigUuid973(Map<String, RawConfig> configs) {
        configs.put("__uuid973", new ConfigEntry("__uuid973", "im_conversationSetting_menu_global_tag_plugin", null));
    }

    public static void registerConfigUuid955(Map<String, RawConfig> configs) {
        configs.put("__uuid955", new ConfigEntry("__uuid955", "im_conversationSetting_menu_quit_plugin", null));
    }

    public static void registerConfigUuid1124(Map<String, RawConfig> configs) {
        configs.put("__uuid1124", new ConfigEntry("__uuid1124", "im_chat_photo_browser_taobao_imageIdentify", null));
    }

    public static void registerConfigUuid873(Map<String, RawConfig> configs) {
        configs.put("__uuid873", new ConfigEntry("__uuid873", "im_conversationSetting_menu_toolbarSetting_plugin", null));
    }

    public static void registerConfigUuid1177(Map<String, RawConfig> configs) {
        configs.put("__uuid1177", new ConfigEntry("__uuid1177", "user_profile_entry_add_friend", null));
    }

    public static void registerConfigUuid1193(Map<String, RawConfig> configs) {
        configs.put("__uuid1193", new ConfigEntry("__uuid1193", "home_live_lifecycle", null));
    }

    public static void registerConfigUuid692(Map<String, RawConfig> configs) {
        configs.put("__uuid692", new ConfigEntry("__uuid692", "im_session_menu_dd_debug", null));
    }

    public static void registerConfigUuid681(Map<String, RawConfig> configs) {
        configs.put("__uuid681", new ConfigEntry("__uuid681", "im_session_menu_fold_func_account", null));
    }

    public static void registerConfigUuid1023(Map<String, RawConfig> configs) {
        configs.put("__uuid1023", new ConfigEntry("__uuid1023", "im_conversationSetting_menu_toolbarSetting_plugin", null));
    }

    public static void registerConfigUuid53(Map<String, RawConfig> configs) {
        configs.put("__uuid53", new ConfigEntry("__uuid53", "tele_conf_im_notification_sound_enable", null));
    }

    public static void registerConfigUuid736(Map<String, RawConfig> configs) {
        configs.put("__uuid736", new ConfigEntry("__uuid736", "im_chat_add_app_journal", null));
    }

    public static void registerConfigUuid706(Map<String, RawConfig> configs) {
        configs.put("__uuid706", new ConfigEntry("__uuid706", "im_chat_add_app_edu_clock_in", null));
    }

    public static void registerConfigUuid724(Map<String, RawConfig> configs) {
        configs.put("__uuid724", new ConfigEntry("__uuid724", "im_chat_add_app_small_gift", null));
    }

    public static void registerConfigUuid116(Map<String, RawConfig> configs) {
        configs.put("__uuid116", new ConfigEntry("__uuid116", "realm_show_user_item_entry", null));
    }

    public static void registerConfigUuid572(Map<String, RawConfig> configs) {
        configs.put("__uuid572", new ConfigEntry("__uuid572", "person_status", null));
    }

    /**
     * Every call throws ConditionFunctionNotFoundException, whatever name and args hold, including
     * null or empty values. The method never returns normally, so no condition function can be
     * resolved through this registry. A caller that evaluates conditions here must handle the
     * exception; it will never receive a boolean.
     */
    @Override
    public boolean execute(String name, String[] args) throws ConditionFunctionNotFoundException {
        throw new ConditionFunctionNotFoundException();
    }

    /**
     * This returns the classNames field itself, not a copy. A caller's put, remove or clear
     * changes this registry for everyone.
     */
    @Override
    public Map<Class<?>, String> getClassInfoMap() {
        return classNames;
    }

    /**
     * This returns the rawConfigs field itself. Entries added through the returned map are what
     * later calls see.
     */
    @Override
    public Map<String, RawConfig> getConfigData() {
        return rawConfigs;
    }

    /**
     * This returns the live disableGroups list. Adding to or removing from it changes the result
     * of every later call.
     */
    @Override
    public List<String> getDisableGroups() {
        return disableGroups;
    }

    /**
     * This returns the plugins field itself, so changes made through it are shared with every
     * other holder of this registry.
     */
    @Override
    public Map<String, ConfigGroup> getPluginInfoMap() {
        return plugins;
    }

    /**
     * Builders for the openapi, extension and userbase service interfaces return that interface's
     * $$Impl class. Most other builders return the matching ...Impl class. Either way each call
     * yields a fresh instance.
     */
    public static class AccountServiceBuilder implements PluginBuilder<AccountService> {
        @Override
        public AccountService build() {
            return new AccountService$$Impl();
        }
    }

    public static class ThreadServiceBuilder implements PluginBuilder<ThreadService> {
        @Override
        public ThreadService build() {
            return new ThreadService$$Impl();
        }
    }

    public static class I2fPluginBuilder implements PluginBuilder<I2fPlugin> {
        @Override
        public I2fPlugin build() {
            return new I2fPluginImpl();
        }
    }

    public static class QrCodeIdentityMenuBuilder implements PluginBuilder<QrCodeIdentityMenuPlugin> {
        @Override
        public QrCodeIdentityMenuPlugin build() {
            return new QrCodeIdentityMenuPluginImpl();
        }
    }

    public static class HarmonyPushRingBuilder implements PluginBuilder<HarmonyPushRing> {
        @Override
        public HarmonyPushRing build() {
            return new HarmonyPushRing$$Impl();
        }
    }

    public static class CfsPluginBuilder implements PluginBuilder<CfsPlugin> {
        @Override
        public CfsPlugin build() {
            return new CfsPluginImpl();
        }
    }

    public static class DzaPluginBuilder implements PluginBuilder<DzaPlugin> {
        @Override
        public DzaPlugin build() {
            return new DzaPluginImpl();
        }
    }

    public static class BgoPluginBuilder implements PluginBuilder<BgoPlugin> {
        @Override
        public BgoPlugin build() {
            return new BgoPluginImpl();
        }
    }

    public static class IpdPluginBuilder implements PluginBuilder<IpdPlugin> {
        @Override
        public IpdPlugin build() {
            return new IpdPluginImpl();
        }
    }

    /**
     * The builder's name does not match the type it builds. The type argument Zw6Plugin is what
     * identifies the result; the class name is not.
     */
    public static class ZwPluginBuilder implements PluginBuilder<Zw6Plugin> {
        @Override
        public Zw6Plugin build() {
            return new Zw6PluginImpl();
        }
    }

    public static class DeoPluginBuilder implements PluginBuilder<DeoPlugin> {
        @Override
        public DeoPlugin build() {
            return new DeoPluginImpl();
        }
    }

    public static class JfoPluginBuilder implements PluginBuilder<JfoPlugin> {
        @Override
        public JfoPlugin build() {
            return new JfoPluginImpl();
        }
    }

    public static class BsoPluginBuilder implements PluginBuilder<BsoPlugin> {
        @Override
        public BsoPlugin build() {
            return new BsoPluginImpl();
        }
    }

    public static class OAInterfaceBuilder implements PluginBuilder<OAInterface> {
        @Override
        public OAInterface build() {
            return new OAInterface$$Impl();
        }
    }

    public static class UmPluginBuilder implements PluginBuilder<UmPlugin> {
        @Override
        public UmPlugin build() {
            return new UmPluginImpl();
        }
    }

    public static class O3aPluginBuilder implements PluginBuilder<O3aPlugin> {
        @Override
        public O3aPlugin build() {
            return new O3aPluginImpl();
        }
    }

    public static class XeoPluginBuilder implements PluginBuilder<XeoPlugin> {
        @Override
        public XeoPlugin build() {
            return new XeoPluginImpl();
        }
    }

    public static class EpaPluginBuilder implements PluginBuilder<EpaPlugin> {
        @Override
        public EpaPlugin build() {
            return new EpaPluginImpl();
        }
    }

    public static class Hl8PluginBuilder implements PluginBuilder<Hl8Plugin> {
        @Override
        public Hl8Plugin build() {
            return new Hl8PluginImpl();
        }
    }

    public static class L0rPluginBuilder implements PluginBuilder<L0rPlugin> {
        @Override
        public L0rPlugin build() {
            return new L0rPluginImpl();
        }
    }

    public static class YxtPluginBuilder implements PluginBuilder<YxtPlugin> {
        @Override
        public YxtPlugin build() {
            return new YxtPluginImpl();
        }
    }

    public static class RviPluginBuilder implements PluginBuilder<RviPlugin> {
        @Override
        public RviPlugin build() {
            return new RviPluginImpl();
        }
    }

    public static class JmcPluginBuilder implements PluginBuilder<JmcPlugin> {
        @Override
        public JmcPlugin build() {
            return new JmcPluginImpl();
        }
    }

    public static class Wq4PluginBuilder implements PluginBuilder<Wq4Plugin> {
        @Override
        public Wq4Plugin build() {
            return new Wq4PluginImpl();
        }
    }

    public static class GlpPluginBuilder implements PluginBuilder<GlpPlugin> {
        @Override
        public GlpPlugin build() {
            return new GlpPluginImpl();
        }
    }

    public static class FrcPluginBuilder implements PluginBuilder<FrcPlugin> {
        @Override
        public FrcPlugin build() {
            return new FrcPluginImpl();
        }
    }

    public static class K0fPluginBuilder implements PluginBuilder<K0fPlugin> {
        @Override
        public K0fPlugin build() {
            return new K0fPluginImpl();
        }
    }

    public static class DgoPluginBuilder implements PluginBuilder<DgoPlugin> {
        @Override
        public DgoPlugin build() {
            return new DgoPluginImpl();
        }
    }

    public static class HxcPluginBuilder implements PluginBuilder<HxcPlugin> {
        @Override
        public HxcPlugin build() {
            return new HxcPluginImpl();
        }
    }

    public static class Mf7PluginBuilder implements PluginBuilder<Mf7Plugin> {
        @Override
        public Mf7Plugin build() {
            return new Mf7PluginImpl();
        }
    }

    /**
     * The interface is named in full because it is not imported. HeaderItemPluginImpl has no
     * import either, so its bare name resolves to a type in this package.
     */
    public static class HeaderItemBuilder implements PluginBuilder<com.alibaba.android.dingtalkim.forward.headeritem.HeaderItemPlugin> {
        @Override
        public com.alibaba.android.dingtalkim.forward.headeritem.HeaderItemPlugin build() {
            return new HeaderItemPluginImpl();
        }
    }

    public static class Pl4PluginBuilder implements PluginBuilder<Pl4Plugin> {
        @Override
        public Pl4Plugin build() {
            return new Pl4PluginImpl();
        }
    }

    public static class Hs6PluginBuilder implements PluginBuilder<Hs6Plugin> {
        @Override
        public Hs6Plugin build() {
            return new Hs6PluginImpl();
        }
    }

    public static class JkdPluginBuilder implements PluginBuilder<JkdPlugin> {
        @Override
        public JkdPlugin build() {
            return new JkdPluginImpl();
        }
    }

    public static class TeleConfChatPageEventBuilder implements PluginBuilder<TeleConfChatPageEventPlugin> {
        @Override
        public TeleConfChatPageEventPlugin build() {
            return new TeleConfChatPageEventPluginImpl();
        }
    }

    public static class Jl8PluginBuilder implements PluginBuilder<Jl8Plugin> {
        @Override
        public Jl8Plugin build() {
            return new Jl8PluginImpl();
        }
    }

    public static class TtlPluginBuilder implements PluginBuilder<TtlPlugin> {
        @Override
        public TtlPlugin build() {
            return new TtlPluginImpl();
        }
    }

    public static class UgePluginBuilder implements PluginBuilder<UgePlugin> {
        @Override
        public UgePlugin build() {
            return new UgePluginImpl();
        }
    }

    public static class Ye7PluginBuilder implements PluginBuilder<Ye7Plugin> {
        @Override
        public Ye7Plugin build() {
            return new Ye7PluginImpl();
        }
    }

    public static class MrtPluginBuilder implements PluginBuilder<MrtPlugin> {
        @Override
        public MrtPlugin build() {
            return new MrtPluginImpl();
        }
    }

    public static class Zw7PluginBuilder implements PluginBuilder<Zw7Plugin> {
        @Override
        public Zw7Plugin build() {
            return new Zw7PluginImpl();
        }
    }

    public static class Bd8PluginBuilder implements PluginBuilder<Bd8Plugin> {
        @Override
        public Bd8Plugin build() {
            return new Bd8PluginImpl();
        }
    }

    public static class TlqPluginBuilder implements PluginBuilder<TlqPlugin> {
        @Override
        public TlqPlugin build() {
            return new TlqPluginImpl();
        }
    }

    public static class LdePluginBuilder implements PluginBuilder<LdePlugin> {
        @Override
        public LdePlugin build() {
            return new LdePluginImpl();
        }
    }

    public static class Fr9PluginBuilder implements PluginBuilder<Fr9Plugin> {
        @Override
        public Fr9Plugin build() {
            return new Fr9PluginImpl();
        }
    }

    /**
     * The class name says Q, but the built type is Q0fPlugin. Go by the type argument when
     * matching this builder to a plugin.
     */
    public static class QPluginBuilder implements PluginBuilder<Q0fPlugin> {
        @Override
        public Q0fPlugin build() {
            return new Q0fPluginImpl();
        }
    }

    public static class TyaPluginBuilder implements PluginBuilder<TyaPlugin> {
        @Override
        public TyaPlugin build() {
            return new TyaPluginImpl();
        }
    }

    public static class MaqPluginBuilder implements PluginBuilder<MaqPlugin> {
        @Override
        public MaqPlugin build() {
            return new MaqPluginImpl();
        }
    }

    public static class F40PluginBuilder implements PluginBuilder<F40Plugin> {
        @Override
        public F40Plugin build() {
            return new F40PluginImpl();
        }
    }

    public static class NxpPluginBuilder implements PluginBuilder<NxpPlugin> {
        @Override
        public NxpPlugin build() {
            return new NxpPluginImpl();
        }
    }

    public static class WqqPluginBuilder implements PluginBuilder<WqqPlugin> {
        @Override
        public WqqPlugin build() {
            return new WqqPluginImpl();
        }
    }

    public static class NhePluginBuilder implements PluginBuilder<NhePlugin> {
        @Override
        public NhePlugin build() {
            return new NhePluginImpl();
        }
    }

    public static class ElpPluginBuilder implements PluginBuilder<ElpPlugin> {
        @Override
        public ElpPlugin build() {
            return new ElpPluginImpl();
        }
    }

    public static class WikiWordsTextStyleBuilder implements PluginBuilder<WikiWordsTextStylePlugin> {
        @Override
        public WikiWordsTextStylePlugin build() {
            return new WikiWordsTextStylePluginImpl();
        }
    }

    public static class BgsPluginBuilder implements PluginBuilder<BgsPlugin> {
        @Override
        public BgsPlugin build() {
            return new BgsPluginImpl();
        }
    }

    public static class HomeVCardBuilder implements PluginBuilder<HomeVCardPlugin> {
        @Override
        public HomeVCardPlugin build() {
            return new HomeVCardPluginImpl();
        }
    }

    public static class V0hPluginBuilder implements PluginBuilder<V0hPlugin> {
        @Override
        public V0hPlugin build() {
            return new V0hPluginImpl();
        }
    }

    public static class NyqPluginBuilder implements PluginBuilder<NyqPlugin> {
        @Override
        public NyqPlugin build() {
            return new NyqPluginImpl();
        }
    }

    public static class NativeApiBuilder implements PluginBuilder<NativeApiService> {
        @Override
        public NativeApiService build() {
            return new NativeApiService$$Impl();
        }
    }

    public static class AywPluginBuilder implements PluginBuilder<AywPlugin> {
        @Override
        public AywPlugin build() {
            return new AywPluginImpl();
        }
    }

    public static class L8jPluginBuilder implements PluginBuilder<L8jPlugin> {
        @Override
        public L8jPlugin build() {
            return new L8jPluginImpl();
        }
    }

    public static class HomeExclusiveGroupAppBuilder implements PluginBuilder<HomeExclusiveGroupApp> {
        @Override
        public HomeExclusiveGroupApp build() {
            return new HomeExclusiveGroupAppImpl();
        }
    }

    public static class JgkPluginBuilder implements PluginBuilder<JgkPlugin> {
        @Override
        public JgkPlugin build() {
            return new JgkPluginImpl();
        }
    }

    public static class SsaPluginBuilder implements PluginBuilder<SsaPlugin> {
        @Override
        public SsaPlugin build() {
            return new SsaPluginImpl();
        }
    }

    public static class ConfigServiceBuilder implements PluginBuilder<ConfigService> {
        @Override
        public ConfigService build() {
            return new ConfigService$$Impl();
        }
    }

    public static class W5ePluginBuilder implements PluginBuilder<W5ePlugin> {
        @Override
        public W5ePlugin build() {
            return new W5ePluginImpl();
        }
    }

    public static class Xv5PluginBuilder implements PluginBuilder<Xv5Plugin> {
        @Override
        public Xv5Plugin build() {
            return new Xv5PluginImpl();
        }
    }

    public static class OlePluginBuilder implements PluginBuilder<OlePlugin> {
        @Override
        public OlePlugin build() {
            return new OlePluginImpl();
        }
    }

    public static class RdsPluginBuilder implements PluginBuilder<RdsPlugin> {
        @Override
        public RdsPlugin build() {
            return new RdsPluginImpl();
        }
    }

    public static class X3dPluginBuilder implements PluginBuilder<X3dPlugin> {
        @Override
        public X3dPlugin build() {
            return new X3dPluginImpl();
        }
    }

    public static class XzqPluginBuilder implements PluginBuilder<XzqPlugin> {
        @Override
        public XzqPlugin build() {
            return new XzqPluginImpl();
        }
    }

    public static class Ao0PluginBuilder implements PluginBuilder<Ao0Plugin> {
        @Override
        public Ao0Plugin build() {
            return new Ao0PluginImpl();
        }
    }

    public static class BcaPluginBuilder implements PluginBuilder<BcaPlugin> {
        @Override
        public BcaPlugin build() {
            return new BcaPluginImpl();
        }
    }

    public static class FjePluginBuilder implements PluginBuilder<FjePlugin> {
        @Override
        public FjePlugin build() {
            return new FjePluginImpl();
        }
    }

    /**
     * The type argument is the concrete class TelConfInterfaceImpl, not an interface. The $$Impl
     * object returned must therefore be a subclass of it.
     */
    public static class TelConfInterfaceBuilder implements PluginBuilder<TelConfInterfaceImpl> {
        @Override
        public TelConfInterfaceImpl build() {
            return new TelConfInterfaceImpl$$Impl();
        }
    }

    public static class VdePluginBuilder implements PluginBuilder<VdePlugin> {
        @Override
        public VdePlugin build() {
            return new VdePluginImpl();
        }
    }

    public static class Lq6PluginBuilder implements PluginBuilder<Lq6Plugin> {
        @Override
        public Lq6Plugin build() {
            return new Lq6PluginImpl();
        }
    }

    public static class HomePrivilegeBuilder implements PluginBuilder<HomePrivilegePlugin> {
        @Override
        public HomePrivilegePlugin build() {
            return new HomePrivilegePluginImpl();
        }
    }

    public static class FeatureSwitchBuilder implements PluginBuilder<FeatureSwitchInterface> {
        @Override
        public FeatureSwitchInterface build() {
            return new FeatureSwitchInterface$$Impl();
        }
    }

    public static class HomeCircleBuilder implements PluginBuilder<HomeCirclePlugin> {
        @Override
        public HomeCirclePlugin build() {
            return new HomeCirclePluginImpl();
        }
    }

    public static class HomeTabModeChangeBuilder implements PluginBuilder<HomeTabModeChangePlugin> {
        @Override
        public HomeTabModeChangePlugin build() {
            return new HomeTabModeChangePluginImpl();
        }
    }

    public static class QtiPluginBuilder implements PluginBuilder<QtiPlugin> {
        @Override
        public QtiPlugin build() {
            return new QtiPluginImpl();
        }
    }

    public static class ExPluginBuilder implements PluginBuilder<ExPlugin> {
        @Override
        public ExPlugin build() {
            return new ExPluginImpl();
        }
    }

    /**
     * Creates a new phone-auth implementation on every call. Any state it holds lives only as long
     * as the caller keeps the returned object.
     */
    public static class PhoneAuthBuilder implements PluginBuilder<PhoneAuthInterface> {
        @Override
        public PhoneAuthInterface build() {
            return new PhoneAuthInterface$$Impl();
        }
    }

    public static class XdoPluginBuilder implements PluginBuilder<XdoPlugin> {
        @Override
        public XdoPlugin build() {
            return new XdoPluginImpl();
        }
    }

    public static class RnqPluginBuilder implements PluginBuilder<RnqPlugin> {
        @Override
        public RnqPlugin build() {
            return new RnqPluginImpl();
        }
    }

    public static class BundleExtensionsBuilder implements PluginBuilder<BundleExtensions> {
        @Override
        public BundleExtensions build() {
            return new BundleExtensionsImpl();
        }
    }

    public static class SessionGuideHeaderBuilder implements PluginBuilder<SessionGuideHeaderPlugin> {
        @Override
        public SessionGuideHeaderPlugin build() {
            return new SessionGuideHeaderPluginImpl();
        }
    }

    /**
     * Declared for the concrete type HomeH5RealmAppImpl, yet it returns DefaultHomeH5RealmApp. The
     * latter has to extend the former for this return to compile. The builder's result is a
     * HomeH5RealmAppImpl in every case.
     */
    public static class HomeH5RealmAppBuilder implements PluginBuilder<HomeH5RealmAppImpl> {
        @Override
        public HomeH5RealmAppImpl build() {
            return new DefaultHomeH5RealmApp();
        }
    }

    public static class Mp9PluginBuilder implements PluginBuilder<Mp9Plugin> {
        @Override
        public Mp9Plugin build() {
            return new Mp9PluginImpl();
        }
    }

    /**
     * As with TelConfInterfaceBuilder, the declared type is a concrete class. The $$Impl returned
     * is a subclass of UserRealmImpl.
     */
    public static class UserRealmBuilder implements PluginBuilder<UserRealmImpl> {
        @Override
        public UserRealmImpl build() {
            return new UserRealmImpl$$Impl();
        }
    }

    /**
     * The declared type is the concrete CalendarInterfaceImpl, so the $$Impl returned has to be
     * its subclass.
     */
    public static class CalendarInterfaceBuilder implements PluginBuilder<CalendarInterfaceImpl> {
        @Override
        public CalendarInterfaceImpl build() {
            return new CalendarInterfaceImpl$$Impl();
        }
    }

    /**
     * The interface is given by its full name because it is not imported. CreateGroupPluginImpl,
     * written bare, resolves within this package.
     */
    public static class CreateGroupBuilder implements PluginBuilder<com.dingtalk.android.mobanplugin.realm.creategroup.CreateGroupPlugin> {
        @Override
        public com.dingtalk.android.mobanplugin.realm.creategroup.CreateGroupPlugin build() {
            return new CreateGroupPluginImpl();
        }
    }

    public static class UesPluginBuilder implements PluginBuilder<UesPlugin> {
        @Override
        public UesPlugin build() {
            return new UesPluginImpl();
        }
    }

    public static class BaPluginBuilder implements PluginBuilder<BaPlugin> {
        @Override
        public BaPlugin build() {
            return new BaPluginImpl();
        }
    }

    public static class So8PluginBuilder implements PluginBuilder<So8Plugin> {
        @Override
        public So8Plugin build() {
            return new So8PluginImpl();
        }
    }

    public static class DingKitBarDocBuilder implements PluginBuilder<DingKitBarDocPlugin> {
        @Override
        public DingKitBarDocPlugin build() {
            return new DingKitBarDocPluginImpl();
        }
    }

    public static class Bn1PluginBuilder implements PluginBuilder<Bn1Plugin> {
        @Override
        public Bn1Plugin build() {
            return new Bn1PluginImpl();
        }
    }

    public static class Qr6PluginBuilder implements PluginBuilder<Qr6Plugin> {
        @Override
        public Qr6Plugin build() {
            return new Qr6PluginImpl();
        }
    }

    public static class YgePluginBuilder implements PluginBuilder<YgePlugin> {
        @Override
        public YgePlugin build() {
            return new YgePluginImpl();
        }
    }

    public static class YesPluginBuilder implements PluginBuilder<YesPlugin> {
        @Override
        public YesPlugin build() {
            return new YesPluginImpl();
        }
    }

    public static class By9PluginBuilder implements PluginBuilder<By9Plugin> {
        @Override
        public By9Plugin build() {
            return new By9PluginImpl();
        }
    }

    public static class EfxPluginBuilder implements PluginBuilder<EfxPlugin> {
        @Override
        public EfxPlugin build() {
            return new EfxPluginImpl();
        }
    }

    public static class EpwPluginBuilder implements PluginBuilder<EpwPlugin> {
        @Override
        public EpwPlugin build() {
            return new EpwPluginImpl();
        }
    }

    public static class DynamicCardBuilder implements PluginBuilder<DynamicCardPlugin> {
        @Override
        public DynamicCardPlugin build() {
            return new DynamicCardPluginImpl();
        }
    }

    public static class Rn0PluginBuilder implements PluginBuilder<Rn0Plugin> {
        @Override
        public Rn0Plugin build() {
            return new Rn0PluginImpl();
        }
    }

    /**
     * The interface is named in full because it is not imported. The bare
     * GroupBillMessagePluginImpl resolves within this package.
     */
    public static class GroupBillMessageBuilder implements PluginBuilder<com.dingtalk.android.mobanplugin.groupbill.message.GroupBillMessagePlugin> {
        @Override
        public com.dingtalk.android.mobanplugin.groupbill.message.GroupBillMessagePlugin build() {
            return new GroupBillMessagePluginImpl();
        }
    }

    public static class I47PluginBuilder implements PluginBuilder<I47Plugin> {
        @Override
        public I47Plugin build() {
            return new I47PluginImpl();
        }
    }

    public static class R6bPluginBuilder implements PluginBuilder<R6bPlugin> {
        @Override
        public R6bPlugin build() {
            return new R6bPluginImpl();
        }
    }

    public static class KesPluginBuilder implements PluginBuilder<KesPlugin> {
        @Override
        public KesPlugin build() {
            return new KesPluginImpl();
        }
    }

    public static class WmqPluginBuilder implements PluginBuilder<WmqPlugin> {
        @Override
        public WmqPlugin build() {
            return new WmqPluginImpl();
        }
    }

    public static class Ef1PluginBuilder implements PluginBuilder<Ef1Plugin> {
        @Override
        public Ef1Plugin build() {
            return new Ef1PluginImpl();
        }
    }

    public static class XmaPluginBuilder implements PluginBuilder<XmaPlugin> {
        @Override
        public XmaPlugin build() {
            return new XmaPluginImpl();
        }
    }

    public static class DynamicItemCmpBuilder implements PluginBuilder<DynamicItemCmpPlugin> {
        @Override
        public DynamicItemCmpPlugin build() {
            // The implementation is qualified so that it is taken from the plugins package
            // alongside DynamicItemCmpPlugin. A bare name with no import would resolve within this
            // package instead.
            return new com.alibaba.android.user.profile.dynamic.render.plugins.DynamicItemCmpPluginImpl();
        }
    }

    public static class D9lPluginBuilder implements PluginBuilder<D9lPlugin> {
        @Override
        public D9lPlugin build() {
            return new D9lPluginImpl();
        }
    }

    public static class PpfPluginBuilder implements PluginBuilder<PpfPlugin> {
        @Override
        public PpfPlugin build() {
            return new PpfPluginImpl();
        }
    }

    public static class DynamicWorkCircleBuilder implements PluginBuilder<DynamicWorkCirclePlugin> {
        @Override
        public DynamicWorkCirclePlugin build() {
            // Qualified so the implementation comes from the plugins.custom package. A bare name
            // would resolve within this package.
            return new com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicWorkCirclePluginImpl();
        }
    }

    public static class DynamicItemAddFriendGuideBuilder implements PluginBuilder<DynamicItemAddFriendGuidePlugin> {
        @Override
        public DynamicItemAddFriendGuidePlugin build() {
            // Unlike its neighbours, this implementation is written bare, so it resolves within
            // this package and not the plugins.custom package.
            return new DynamicItemAddFriendGuidePluginImpl();
        }
    }

    public static class DynamicSwSummaryBuilder implements PluginBuilder<DynamicSwSummaryPlugin> {
        @Override
        public DynamicSwSummaryPlugin build() {
            // Qualified so the implementation comes from the plugins.custom package and not from
            // this package.
            return new com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicSwSummaryPluginImpl();
        }
    }

    public static class RecruitmentConvTitleBuilder implements PluginBuilder<RecruitmentConvTitlePlugin> {
        @Override
        public RecruitmentConvTitlePlugin build() {
            return new RecruitmentConvTitlePlugin$$Impl();
        }
    }

    public static class QcsPluginBuilder implements PluginBuilder<QcsPlugin> {
        @Override
        public QcsPlugin build() {
            return new QcsPluginImpl();
        }
    }

    public static class IugPluginBuilder implements PluginBuilder<IugPlugin> {
        @Override
        public IugPlugin build() {
            return new IugPluginImpl();
        }
    }

    /**
     * ActionView is used as a raw type, so the diamond here has no target type argument to infer
     * from. Callers receive an unchecked ActionView whose element type is not fixed here.
     */
    public static class ActionViewBuilder implements PluginBuilder<ActionView> {
        @Override
        public ActionView build() {
            return new DefaultActionView<>();
        }
    }

    public static class U7aPluginBuilder implements PluginBuilder<U7aPlugin> {
        @Override
        public U7aPlugin build() {
            return new U7aPluginImpl();
        }
    }

    public static class S4iPluginBuilder implements PluginBuilder<S4iPlugin> {
        @Override
        public S4iPlugin build() {
            return new S4iPluginImpl();
        }
    }

    /**
     * Builds the contact extension config. Like the other builders, it creates a new object per
     * call, so separate callers never share state through it.
     */
    public static class ContactExtensionConfigBuilder implements PluginBuilder<ContactExtensionConfig> {
        @Override
        public ContactExtensionConfig build() {
            return new ContactExtensionConfigImpl();
        }
    }

    public static class OinPluginBuilder implements PluginBuilder<OinPlugin> {
        @Override
        public OinPlugin build() {
            return new OinPluginImpl();
        }
    }

    public static class V5gPluginBuilder implements PluginBuilder<V5gPlugin> {
        @Override
        public V5gPlugin build() {
            return new V5gPluginImpl();
        }
    }

    public static class G37PluginBuilder implements PluginBuilder<G37Plugin> {
        @Override
        public G37Plugin build() {
            return new G37PluginImpl();
        }
    }

    public static class GmaPluginBuilder implements PluginBuilder<GmaPlugin> {
        @Override
        public GmaPlugin build() {
            return new GmaPluginImpl();
        }
    }

    public static class IjqPluginBuilder implements PluginBuilder<IjqPlugin> {
        @Override
        public IjqPlugin build() {
            return new IjqPluginImpl();
        }
    }

    public static class ReoPluginBuilder implements PluginBuilder<ReoPlugin> {
        @Override
        public ReoPlugin build() {
            return new ReoPluginImpl();
        }
    }

    public static class So4PluginBuilder implements PluginBuilder<So4Plugin> {
        @Override
        public So4Plugin build() {
            return new So4PluginImpl();
        }
    }

    public static class Ml0PluginBuilder implements PluginBuilder<Ml0Plugin> {
        @Override
        public Ml0Plugin build() {
            return new Ml0PluginImpl();
        }
    }

    /**
     * ConfigBase2Builder is registered under ConfigBase2, the type argument and build() return
     * type, but it creates a RawConfigOwner. Its name follows the registered type, not the class
     * it creates, so RawConfigOwner must stay assignable to ConfigBase2 for this to compile. Like
     * every builder here it is a public static nested class. It can be created without a
     * ConfigRegistry instance, and code outside package unnamed can name it.
     */
    public static class ConfigBase2Builder implements PluginBuilder<ConfigBase2> {
        @Override
        public ConfigBase2 build() {
            // Every build() in this class runs a constructor on each call and keeps no reference,
            // so two calls give two separate objects. If only one instance may exist, the caller
            // of build() has to enforce that. The created class must keep a no-argument
            // constructor reachable from here, and an exception thrown by it passes straight out
            // of build(), since nothing here catches.
            return new RawConfigOwner();
        }
    }

    /**
     * Builders paired with a $$Impl class ask for the imported type and hand back its $$Impl
     * counterpart. The $$Impl class must remain a subtype of SysNotificationSwitch with a
     * no-argument constructor. Callers only ever see it through the SysNotificationSwitch type.
     */
    public static class SysNotificationSwitchBuilder implements PluginBuilder<SysNotificationSwitch> {
        @Override
        public SysNotificationSwitch build() {
            return new SysNotificationSwitch$$Impl();
        }
    }

    public static class RealmChatWatermarkPluginBuilder implements PluginBuilder<RealmChatWatermarkPlugin> {
        @Override
        public RealmChatWatermarkPlugin build() {
            return new RealmChatWatermarkPluginImpl();
        }
    }

    /**
     * The FeatureBuilderN classes carry a running number rather than the type they serve. The
     * pairing with FeatureN and FeatureNImpl exists only in the type argument and the constructor
     * call. Renaming a builder does not change what it produces.
     */
    public static class FeatureBuilder1 implements PluginBuilder<Feature1> {
        @Override
        public Feature1 build() {
            // Feature1 and Feature1Impl have no import, so they must resolve by simple name from
            // inside ConfigRegistry. The same applies to every other unimported type in this file.
            // Moving one of them out of that scope needs an import here.
            return new Feature1Impl();
        }
    }

    /**
     * The registered type here is itself named CircleInterfaceImpl, and the object created is
     * CircleInterfaceImpl$$Impl. Code that asks for CircleInterfaceImpl therefore receives the
     * $$Impl subtype, and anything that subtype overrides is what runs.
     */
    public static class CircleInterfaceImplBuilder implements PluginBuilder<CircleInterfaceImpl> {
        @Override
        public CircleInterfaceImpl build() {
            return new CircleInterfaceImpl$$Impl();
        }
    }

    public static class OpenApiManagerConfigBuilder implements PluginBuilder<OpenApiManagerConfig> {
        @Override
        public OpenApiManagerConfig build() {
            return new OpenApiManagerConfigImpl();
        }
    }

    public static class SessionDingKitEntranceStickHeaderPluginBuilder implements PluginBuilder<SessionDingKitEntranceStickHeaderPlugin> {
        @Override
        public SessionDingKitEntranceStickHeaderPlugin build() {
            return new SessionDingKitEntranceStickHeaderPluginImpl();
        }
    }

    public static class HomeAdsPluginBuilder implements PluginBuilder<HomeAdsPlugin> {
        @Override
        public HomeAdsPlugin build() {
            return new HomeAdsPluginImpl();
        }
    }

    public static class FeatureBuilder2 implements PluginBuilder<Feature2> {
        @Override
        public Feature2 build() {
            return new Feature2Impl();
        }
    }

    public static class ImChatAddAppDingTask2Builder implements PluginBuilder<ImChatAddAppDingTask2> {
        @Override
        public ImChatAddAppDingTask2 build() {
            return new ImChatAddAppDingTask2Impl();
        }
    }

    public static class FeatureBuilder3 implements PluginBuilder<Feature3> {
        @Override
        public Feature3 build() {
            return new Feature3Impl();
        }
    }

    public static class ConfigUuid1155Builder implements PluginBuilder<ConfigUuid1155> {
        @Override
        public ConfigUuid1155 build() {
            return new ConfigUuid1155Impl();
        }
    }

    public static class SpaceDeleteToRecycleBottomMenuBuilder implements PluginBuilder<SpaceDeleteToRecycleBottomMenu> {
        @Override
        public SpaceDeleteToRecycleBottomMenu build() {
            return new SpaceDeleteToRecycleBottomMenuImpl();
        }
    }

    /**
     * As with CircleInterfaceImpl, the registered type is DingInterfaceImpl while the created
     * object is DingInterfaceImpl$$Impl. DingInterfaceImpl$$Impl must stay assignable to
     * DingInterfaceImpl.
     */
    public static class DingInterfaceImplBuilder implements PluginBuilder<DingInterfaceImpl> {
        @Override
        public DingInterfaceImpl build() {
            return new DingInterfaceImpl$$Impl();
        }
    }

    public static class ConfigUuid857Builder implements PluginBuilder<ConfigUuid857> {
        @Override
        public ConfigUuid857 build() {
            return new ConfigUuid857Impl();
        }
    }

    public static class FeatureBuilder4 implements PluginBuilder<Feature4> {
        @Override
        public Feature4 build() {
            return new Feature4Impl();
        }
    }

    public static class FeatureBuilder5 implements PluginBuilder<Feature5> {
        @Override
        public Feature5 build() {
            return new Feature5Impl();
        }
    }

    public static class ConvSettingGroupTodoFuncPluginBuilder implements PluginBuilder<ConvSettingGroupTodoFuncPlugin> {
        @Override
        public ConvSettingGroupTodoFuncPlugin build() {
            return new ConvSettingGroupTodoFuncPluginImpl();
        }
    }

    public static class ConfigUuid570Builder implements PluginBuilder<ConfigUuid570> {
        @Override
        public ConfigUuid570 build() {
            return new ConfigUuid570Impl();
        }
    }

    public static class FeatureBuilder6 implements PluginBuilder<Feature6> {
        @Override
        public Feature6 build() {
            return new Feature6Impl();
        }
    }

    public static class ChatPhotoBrowserLikeBuilder implements PluginBuilder<ChatPhotoBrowserLike> {
        @Override
        public ChatPhotoBrowserLike build() {
            return new ChatPhotoBrowserLikeImpl();
        }
    }

    public static class FeatureBuilder7 implements PluginBuilder<Feature7> {
        @Override
        public Feature7 build() {
            return new Feature7Impl();
        }
    }

    public static class ConfigImChatAddAppGroupBillBuilder implements PluginBuilder<ConfigImChatAddAppGroupBill> {
        @Override
        public ConfigImChatAddAppGroupBill build() {
            return new ConfigImChatAddAppGroupBillImpl();
        }
    }

    public static class SessionEfficientGuideHeaderPluginBuilder implements PluginBuilder<SessionEfficientGuideHeaderPlugin> {
        @Override
        public SessionEfficientGuideHeaderPlugin build() {
            return new SessionEfficientGuideHeaderPluginImpl();
        }
    }

    public static class ConfigUuid952Builder implements PluginBuilder<ConfigUuid952> {
        @Override
        public ConfigUuid952 build() {
            return new ConfigUuid952Impl();
        }
    }

    public static class FeatureBuilder8 implements PluginBuilder<Feature8> {
        @Override
        public Feature8 build() {
            return new Feature8Impl();
        }
    }

    public static class FeatureBuilder9 implements PluginBuilder<Feature9> {
        @Override
        public Feature9 build() {
            return new Feature9Impl();
        }
    }

    public static class RealmRecommendFriendConfigBuilder implements PluginBuilder<RealmRecommendFriendConfig> {
        @Override
        public RealmRecommendFriendConfig build() {
            return new RealmRecommendFriendConfigImpl();
        }
    }

    public static class TinyVideoPreviewContainerBuilder implements PluginBuilder<TinyVideoPreviewContainer> {
        @Override
        public TinyVideoPreviewContainer build() {
            return new TinyVideoPreviewContainerImpl();
        }
    }

    public static class FeatureBuilder10 implements PluginBuilder<Feature10> {
        @Override
        public Feature10 build() {
            return new Feature10Impl();
        }
    }

    /**
     * DynamicHardwareTerminalPluginImpl is imported from the same package as
     * DynamicHardwareTerminalPlugin, unlike most ...Impl classes here. Moving either class means
     * updating the import above.
     */
    public static class DynamicHardwareTerminalPluginBuilder implements PluginBuilder<DynamicHardwareTerminalPlugin> {
        @Override
        public DynamicHardwareTerminalPlugin build() {
            return new DynamicHardwareTerminalPluginImpl();
        }
    }

    public static class ImChatSubtitleRecruitmentBuilder implements PluginBuilder<ImChatSubtitleRecruitment> {
        @Override
        public ImChatSubtitleRecruitment build() {
            return new ImChatSubtitleRecruitmentImpl();
        }
    }

    public static class FeatureBuilder11 implements PluginBuilder<Feature11> {
        @Override
        public Feature11 build() {
            return new Feature11Impl();
        }
    }

    public static class ImConversationUnreadNotifyConfigBuilder implements PluginBuilder<ImConversationUnreadNotifyConfig> {
        @Override
        public ImConversationUnreadNotifyConfig build() {
            return new ImConversationUnreadNotifyConfigImpl();
        }
    }

    public static class FeatureBuilder12 implements PluginBuilder<Feature12> {
        @Override
        public Feature12 build() {
            return new Feature12Impl();
        }
    }

    public static class ImMsgKankanPreSendPluginBuilder implements PluginBuilder<ImMsgKankanPreSendPlugin> {
        @Override
        public ImMsgKankanPreSendPlugin build() {
            return new ImMsgKankanPreSendPluginImpl();
        }
    }

    public static class MyGridListPluginBuilder implements PluginBuilder<MyGridListPlugin> {
        @Override
        public MyGridListPlugin build() {
            return new MyGridListPlugin$$Impl();
        }
    }

    public static class FeatureBuilder13 implements PluginBuilder<Feature13> {
        @Override
        public Feature13 build() {
            return new Feature13Impl();
        }
    }

    public static class SpaceUploadBottomMenuBuilder implements PluginBuilder<SpaceUploadBottomMenu> {
        @Override
        public SpaceUploadBottomMenu build() {
            return new SpaceUploadBottomMenuImpl();
        }
    }

    public static class PersonalMeTabAppV2Builder implements PluginBuilder<PersonalMeTabAppV2> {
        @Override
        public PersonalMeTabAppV2 build() {
            return new PersonalMeTabAppV2Impl();
        }
    }

    public static class FeatureBuilder14 implements PluginBuilder<Feature14> {
        @Override
        public Feature14 build() {
            return new Feature14Impl();
        }
    }

    public static class HomeMoreAddFriendBuilder implements PluginBuilder<HomeMoreAddFriend> {
        @Override
        public HomeMoreAddFriend build() {
            return new HomeMoreAddFriendImpl();
        }
    }

    public static class ChatSessionLiveNewHeaderV2Builder implements PluginBuilder<ChatSessionLiveNewHeaderV2> {
        @Override
        public ChatSessionLiveNewHeaderV2 build() {
            return new ChatSessionLiveNewHeaderV2Impl();
        }
    }

    public static class ImChatMenuSendToProjectCircleBuilder implements PluginBuilder<ImChatMenuSendToProjectCircle> {
        @Override
        public ImChatMenuSendToProjectCircle build() {
            return new ImChatMenuSendToProjectCircleImpl();
        }
    }

    public static class ImBurnChatConfigBuilder implements PluginBuilder<ImBurnChatConfig> {
        @Override
        public ImBurnChatConfig build() {
            return new ImBurnChatConfigImpl();
        }
    }

    public static class FeatureBuilder15 implements PluginBuilder<Feature15> {
        @Override
        public Feature15 build() {
            return new Feature15Impl();
        }
    }

    public static class ForwardPageHeaderNewChatPluginBuilder implements PluginBuilder<ForwardPageHeaderNewChatPlugin> {
        @Override
        public ForwardPageHeaderNewChatPlugin build() {
            return new ForwardPageHeaderNewChatPluginImpl();
        }
    }

    public static class FeatureBuilder16 implements PluginBuilder<Feature16> {
        @Override
        public Feature16 build() {
            return new Feature16Impl();
        }
    }

    public static class FeatureBuilder17 implements PluginBuilder<Feature17> {
        @Override
        public Feature17 build() {
            return new Feature17Impl();
        }
    }

    public static class ConfigUuid872Builder implements PluginBuilder<ConfigUuid872> {
        @Override
        public ConfigUuid872 build() {
            return new ConfigUuid872Impl();
        }
    }

    public static class ChatAddAppVideoConfBuilder implements PluginBuilder<ChatAddAppVideoConf> {
        @Override
        public ChatAddAppVideoConf build() {
            return new ChatAddAppVideoConfImpl();
        }
    }

    public static class FeatureBuilder18 implements PluginBuilder<Feature18> {
        @Override
        public Feature18 build() {
            return new Feature18Impl();
        }
    }

    public static class SearchHeaderHolderBuilder implements PluginBuilder<SearchHeaderHolder> {
        @Override
        public SearchHeaderHolder build() {
            return new SearchHeaderHolderImpl();
        }
    }

    /**
     * The ...Interface builders from the userbase and globaltag packages all follow the $$Impl
     * pairing. Both the registered type and the created class are imported, and the created class
     * must remain a subtype of the registered one.
     */
    public static class AccountInterfaceBuilder implements PluginBuilder<AccountInterface> {
        @Override
        public AccountInterface build() {
            return new AccountInterface$$Impl();
        }
    }

    public static class FeatureBuilder19 implements PluginBuilder<Feature19> {
        @Override
        public Feature19 build() {
            return new Feature19Impl();
        }
    }

    public static class FeatureBuilder20 implements PluginBuilder<Feature20> {
        @Override
        public Feature20 build() {
            return new Feature20Impl();
        }
    }

    public static class NameInterfaceBuilder implements PluginBuilder<NameInterface> {
        @Override
        public NameInterface build() {
            return new NameInterface$$Impl();
        }
    }

    public static class ConfigUuid969Builder implements PluginBuilder<ConfigUuid969> {
        @Override
        public ConfigUuid969 build() {
            return new ConfigUuid969Impl();
        }
    }

    public static class DingVipInterfaceImplBuilder implements PluginBuilder<DingVipInterfaceImpl> {
        @Override
        public DingVipInterfaceImpl build() {
            return new DingVipInterfaceImpl$$Impl();
        }
    }

    public static class ConfHomeFragmentBuilder implements PluginBuilder<ConfHomeFragment> {
        @Override
        public ConfHomeFragment build() {
            return new ConfHomeFragment$$Impl();
        }
    }

    public static class FeatureBuilder21 implements PluginBuilder<Feature21> {
        @Override
        public Feature21 build() {
            return new Feature21Impl();
        }
    }

    public static class VideoPreJoinPageConfigBuilder implements PluginBuilder<VideoPreJoinPageConfig> {
        @Override
        public VideoPreJoinPageConfig build() {
            return new VideoPreJoinPageConfigImpl();
        }
    }

    public static class HomeRtlocateLifecycleBuilder implements PluginBuilder<HomeRtlocateLifecycle> {
        @Override
        public HomeRtlocateLifecycle build() {
            return new HomeRtlocateLifecycleImpl();
        }
    }

    public static class FeatureBuilder22 implements PluginBuilder<Feature22> {
        @Override
        public Feature22 build() {
            return new Feature22Impl();
        }
    }

    public static class FeatureBuilder23 implements PluginBuilder<Feature23> {
        @Override
        public Feature23 build() {
            return new Feature23Impl();
        }
    }

    public static class DtShortcutSearchEntryBuilder implements PluginBuilder<DtShortcutSearchEntry> {
        @Override
        public DtShortcutSearchEntry build() {
            return new DtShortcutSearchEntryImpl();
        }
    }

    public static class ConfigUuid755Builder implements PluginBuilder<ConfigUuid755> {
        @Override
        public ConfigUuid755 build() {
            return new ConfigUuid755Impl();
        }
    }

    public static class ContactInterfaceBuilder implements PluginBuilder<ContactInterface> {
        @Override
        public ContactInterface build() {
            return new ContactInterface$$Impl();
        }
    }

    public static class SessionPushTaskHeaderPluginBuilder implements PluginBuilder<SessionPushTaskHeaderPlugin> {
        @Override
        public SessionPushTaskHeaderPlugin build() {
            return new SessionPushTaskHeaderPluginImpl();
        }
    }

    /**
     * The registered type is the class FeatureSwitchInterfaceImpl itself, so any caller of build()
     * gets a FeatureSwitchInterfaceImpl$$Impl typed as FeatureSwitchInterfaceImpl.
     */
    public static class FeatureSwitchInterfaceImplBuilder implements PluginBuilder<FeatureSwitchInterfaceImpl> {
        @Override
        public FeatureSwitchInterfaceImpl build() {
            return new FeatureSwitchInterfaceImpl$$Impl();
        }
    }

    public static class MailInterfaceImplBuilder implements PluginBuilder<MailInterfaceImpl> {
        @Override
        public MailInterfaceImpl build() {
            return new MailInterfaceImpl$$Impl();
        }
    }

    public static class AssetTabsBlockPluginBuilder implements PluginBuilder<AssetTabsBlockPlugin> {
        @Override
        public AssetTabsBlockPlugin build() {
            return new AssetTabsBlockPluginImpl();
        }
    }

    public static class DynamicExpandCmpPluginBuilder implements PluginBuilder<DynamicExpandCmpPlugin> {
        @Override
        public DynamicExpandCmpPlugin build() {
            return new DynamicExpandCmpPluginImpl();
        }
    }

    public static class FeatureBuilder24 implements PluginBuilder<Feature24> {
        @Override
        public Feature24 build() {
            return new Feature24Impl();
        }
    }

    public static class ConvSettingAggregateMsgMutePluginBuilder implements PluginBuilder<ConvSettingAggregateMsgMutePlugin> {
        @Override
        public ConvSettingAggregateMsgMutePlugin build() {
            return new ConvSettingAggregateMsgMutePluginImpl();
        }
    }

    public static class GlobalTagInterfaceBuilder implements PluginBuilder<GlobalTagInterface> {
        @Override
        public GlobalTagInterface build() {
            return new GlobalTagInterface$$Impl();
        }
    }

    public static class FeatureBuilder25 implements PluginBuilder<Feature25> {
        @Override
        public Feature25 build() {
            return new Feature25Impl();
        }
    }

    public static class DynamicSoDownloadInfoBuilder implements PluginBuilder<DynamicSoDownloadInfo> {
        @Override
        public DynamicSoDownloadInfo build() {
            return new DynamicSoDownloadInfoImpl();
        }
    }

    public static class ConfigUuid916Builder implements PluginBuilder<ConfigUuid916> {
        @Override
        public ConfigUuid916 build() {
            return new ConfigUuid916Impl();
        }
    }

    public static class DtSchemeHandlerLiveBuilder implements PluginBuilder<DtSchemeHandlerLive> {
        @Override
        public DtSchemeHandlerLive build() {
            return new DtSchemeHandlerLiveImpl();
        }
    }

    public static class FeatureBuilder26 implements PluginBuilder<Feature26> {
        @Override
        public Feature26 build() {
            return new Feature26Impl();
        }
    }

    public static class ConversationSettingMenuDisbandPluginBuilder implements PluginBuilder<ConversationSettingMenuDisbandPlugin> {
        @Override
        public ConversationSettingMenuDisbandPlugin build() {
            return new ConversationSettingMenuDisbandPluginImpl();
        }
    }

    public static class MonitorManagerBuilder implements PluginBuilder<MonitorManager> {
        @Override
        public MonitorManager build() {
            return new MonitorManagerImpl();
        }
    }

    public static class ImSessionMenuMove2Builder implements PluginBuilder<ImSessionMenuMove2> {
        @Override
        public ImSessionMenuMove2 build() {
            return new ImSessionMenuMove2Impl();
        }
    }

    public static class FeatureBuilder27 implements PluginBuilder<Feature27> {
        @Override
        public Feature27 build() {
            return new Feature27Impl();
        }
    }

    public static class ImSessionMenuMoveNewCategory2Builder implements PluginBuilder<ImSessionMenuMoveNewCategory2> {
        @Override
        public ImSessionMenuMoveNewCategory2 build() {
            return new ImSessionMenuMoveNewCategory2Impl();
        }
    }

    public static class DingKitInterfaceImplBuilder implements PluginBuilder<DingKitInterfaceImpl> {
        @Override
        public DingKitInterfaceImpl build() {
            return new DingKitInterfaceImpl$$Impl();
        }
    }

    public static class SessionMenuMarkUnread2Builder implements PluginBuilder<SessionMenuMarkUnread2> {
        @Override
        public SessionMenuMarkUnread2 build() {
            return new SessionMenuMarkUnread2Impl();
        }
    }

    /**
     * DtConfigServiceImpl is registered as a class type, and build() returns the
     * DtConfigServiceImpl$$Impl subtype. Callers typed against DtConfigServiceImpl never see the
     * $$Impl name.
     */
    public static class DtConfigServiceImplBuilder implements PluginBuilder<DtConfigServiceImpl> {
        @Override
        public DtConfigServiceImpl build() {
            return new DtConfigServiceImpl$$Impl();
        }
    }

    public static class ConfigUuid49Builder implements PluginBuilder<ConfigUuid49> {
        @Override
        public ConfigUuid49 build() {
            return new ConfigUuid49Impl();
        }
    }

    public static class ImChatTitleMenuTeleBuilder implements PluginBuilder<ImChatTitleMenuTele> {
        @Override
        public ImChatTitleMenuTele build() {
            return new ImChatTitleMenuTeleImpl();
        }
    }

    public static class FeatureBuilder28 implements PluginBuilder<Feature28> {
        @Override
        public Feature28 build() {
            return new Feature28Impl();
        }
    }

    public static class ImChatPhotoBrowserComments2Builder implements PluginBuilder<ImChatPhotoBrowserComments2> {
        @Override
        public ImChatPhotoBrowserComments2 build() {
            return new ImChatPhotoBrowserComments2Impl();
        }
    }

    public static class ConversationSettingMenuStickyPluginUuid982Builder implements PluginBuilder<ConversationSettingMenuStickyPluginUuid982> {
        @Override
        public ConversationSettingMenuStickyPluginUuid982 build() {
            return new ConversationSettingMenuStickyPluginUuid982Impl();
        }
    }

    public static class ChatMenuDebug2Builder implements PluginBuilder<ChatMenuDebug2> {
        @Override
        public ChatMenuDebug2 build() {
            return new ChatMenuDebug2Impl();
        }
    }

    public static class CurrentDeviceVoIPNotificationSwitchBuilder implements PluginBuilder<CurrentDeviceVoIPNotificationSwitch> {
        @Override
        public CurrentDeviceVoIPNotificationSwitch build() {
            return new CurrentDeviceVoIPNotificationSwitch$$Impl();
        }
    }

    public static class HomeOaLifecycle4Builder implements PluginBuilder<HomeOaLifecycle4> {
        @Override
        public HomeOaLifecycle4 build() {
            return new HomeOaLifecycle4Impl();
        }
    }

    public static class LogServiceBuilder implements PluginBuilder<LogService> {
        @Override
        public LogService build() {
            return new LogService$$Impl();
        }
    }

    public static class ConfigOpenThreadServiceBuilder implements PluginBuilder<ConfigOpenThreadService> {
        @Override
        public ConfigOpenThreadService build() {
            return new ConfigOpenThreadServiceImpl();
        }
    }

    /**
     * MomentPluginBuilder2 is registered under MomentPlugin, which is imported. The class it
     * creates, MomentPluginImpl, has no import and resolves by simple name from here. The 2 in the
     * builder's name plays no part in what is produced.
     */
    public static class MomentPluginBuilder2 implements PluginBuilder<MomentPlugin> {
        @Override
        public MomentPlugin build() {
            return new MomentPluginImpl();
        }
    }

    public static class FeatureBuilder29 implements PluginBuilder<Feature29> {
        @Override
        public Feature29 build() {
            return new Feature29Impl();
        }
    }

    public static class FeatureBuilder30 implements PluginBuilder<Feature30> {
        @Override
        public Feature30 build() {
            return new Feature30Impl();
        }
    }

    public static class ConversationSettingMenuPluginBuilder implements PluginBuilder<ConversationSettingMenuPlugin> {
        @Override
        public ConversationSettingMenuPlugin build() {
            return new ConversationSettingMenuPluginImpl();
        }
    }

    public static class SessionImageBannerHeaderPluginBuilder implements PluginBuilder<SessionImageBannerHeaderPlugin> {
        @Override
        public SessionImageBannerHeaderPlugin build() {
            return new SessionImageBannerHeaderPluginImpl();
        }
    }

    /**
     * DynamicJobDutyPluginImpl comes from the same imported package as DynamicJobDutyPlugin, so
     * the pairing depends on both staying in that package.
     */
    public static class DynamicJobDutyPluginBuilder implements PluginBuilder<DynamicJobDutyPlugin> {
        @Override
        public DynamicJobDutyPlugin build() {
            return new DynamicJobDutyPluginImpl();
        }
    }

    public static class SpaceWebSendBottomMenuBuilder implements PluginBuilder<SpaceWebSendBottomMenu> {
        @Override
        public SpaceWebSendBottomMenu build() {
            return new SpaceWebSendBottomMenuImpl();
        }
    }

    public static class ChatAddAppDingtalkNameCardBuilder implements PluginBuilder<ChatAddAppDingtalkNameCard> {
        @Override
        public ChatAddAppDingtalkNameCard build() {
            return new ChatAddAppDingtalkNameCardImpl();
        }
    }

    public static class ForwardPageHeaderContactPluginBuilder implements PluginBuilder<ForwardPageHeaderContactPlugin> {
        @Override
        public ForwardPageHeaderContactPlugin build() {
            return new ForwardPageHeaderContactPluginImpl();
        }
    }

    public static class ChatExtensionsBuilder implements PluginBuilder<ChatExtensions> {
        @Override
        public ChatExtensions build() {
            return new ChatExtensionsImpl();
        }
    }

    public static class FeatureBuilder31 implements PluginBuilder<Feature31> {
        @Override
        public Feature31 build() {
            return new Feature31Impl();
        }
    }

    public static class ConfigUuid1193Builder implements PluginBuilder<ConfigUuid1193> {
        @Override
        public ConfigUuid1193 build() {
            return new ConfigUuid1193Impl();
        }
    }

    public static class FeatureBuilder32 implements PluginBuilder<Feature32> {
        @Override
        public Feature32 build() {
            return new Feature32Impl();
        }
    }

    public static class ConfHomeClassroomConfigBuilder implements PluginBuilder<ConfHomeClassroomConfig> {
        @Override
        public ConfHomeClassroomConfig build() {
            return new ConfHomeClassroomConfigImpl();
        }
    }

    public static class ImChatPageContainerConfigBuilder implements PluginBuilder<ImChatPageContainerConfig> {
        @Override
        public ImChatPageContainerConfig build() {
            return new ImChatPageContainerConfigImpl();
        }
    }

    /**
     * This builder is named after AccountSafeAccountMorePlugin but is registered under
     * WorkbenchMenuPlugin, the type argument. AccountSafeAccountMorePlugin must remain assignable
     * to WorkbenchMenuPlugin. Anything reading this builder's type sees WorkbenchMenuPlugin, not
     * the name in the builder's class name.
     */
    public static class AccountSafeAccountMorePluginBuilder implements PluginBuilder<WorkbenchMenuPlugin> {
        @Override
        public WorkbenchMenuPlugin build() {
            // AccountSafeAccountMorePlugin has no Impl suffix and no import. It is the concrete
            // class itself, so its no-argument constructor is what build() depends on.
            return new AccountSafeAccountMorePlugin();
        }
    }

    public static class RealmImplBuilder implements PluginBuilder<RealmImpl> {
        @Override
        public RealmImpl build() {
            return new RealmImpl$$Impl();
        }
    }

    public static class PersonStatusBuilder implements PluginBuilder<PersonStatus> {
        @Override
        public PersonStatus build() {
            return new PersonStatus$$Impl();
        }
    }

    public static class ConversationSettingMenuUserProfilePluginBuilder implements PluginBuilder<ConversationSettingMenuUserProfilePlugin> {
        @Override
        public ConversationSettingMenuUserProfilePlugin build() {
            return new ConversationSettingMenuUserProfilePluginImpl();
        }
    }

    /**
     * The builder's name mentions ImMessageNotifyConfig, but it is registered under BaseCardConfig
     * and creates a CardRawConfigHolder. No type named ImMessageNotifyConfig is used in this
     * class. What callers receive is decided by the type argument and the constructor call alone.
     */
    public static class ImMessageNotifyConfigBuilder implements PluginBuilder<BaseCardConfig> {
        @Override
        public BaseCardConfig build() {
            // CardRawConfigHolder must remain assignable to BaseCardConfig, or this line stops
            // compiling.
            return new CardRawConfigHolder();
        }
    }

    public static class ImChatMenuZoomOutBuilder implements PluginBuilder<ImChatMenuZoomOut> {
        @Override
        public ImChatMenuZoomOut build() {
            return new ImChatMenuZoomOutImpl();
        }
    }

    public static class ConfigUuid14Builder implements PluginBuilder<ConfigUuid14> {
        @Override
        public ConfigUuid14 build() {
            return new ConfigUuid14Impl();
        }
    }

    /**
     * FeatureBuilder33 breaks the FeatureN and FeatureNImpl pattern of the other numbered
     * builders. It is registered under RawConfigHolder2 and creates a RawConfigHolderImpl2, so its
     * number tells nothing about its type.
     */
    public static class FeatureBuilder33 implements PluginBuilder<RawConfigHolder2> {
        @Override
        public RawConfigHolder2 build() {
            return new RawConfigHolderImpl2();
        }
    }

    public static class EmptyDividerV2Builder implements PluginBuilder<EmptyDividerV2> {
        @Override
        public EmptyDividerV2 build() {
            return new EmptyDividerV2$$Impl();
        }
    }

    public static class ImSessionMenuStickOnTop2Builder implements PluginBuilder<ImSessionMenuStickOnTop2> {
        @Override
        public ImSessionMenuStickOnTop2 build() {
            return new ImSessionMenuStickOnTop2Impl();
        }
    }

    public static class ImChatMenuEditMsgBuilder implements PluginBuilder<ImChatMenuEditMsg> {
        @Override
        public ImChatMenuEditMsg build() {
            return new ImChatMenuEditMsgImpl();
        }
    }

    /**
     * FeatureBuilder34 is likewise registered under BaseConfigHost and creates a
     * RawConfigContainer, not a Feature34 type. RawConfigContainer must stay assignable to
     * BaseConfigHost.
     */
    public static class FeatureBuilder34 implements PluginBuilder<BaseConfigHost> {
        @Override
        public BaseConfigHost build() {
            return new RawConfigContainer();
        }
    }

    /**
     * RealmPluginManager is imported, while RealmPluginManagerImpl has no import and resolves by
     * simple name from here. A package move of either one shows up as a compile error on this
     * builder.
     */
    public static class RealmPluginManagerBuilder implements PluginBuilder<RealmPluginManager> {
        @Override
        public RealmPluginManager build() {
            return new RealmPluginManagerImpl();
        }
    }

    public static class GroupBillMessageLifecyclePluginBuilder implements PluginBuilder<GroupBillMessageLifecyclePlugin> {
        @Override
        public GroupBillMessageLifecyclePlugin build() {
            return new GroupBillMessageLifecyclePluginImpl();
        }
    }

    public static class JumpToMsgUrlHandlerBuilder implements PluginBuilder<JumpToMsgUrlHandler> {
        @Override
        public JumpToMsgUrlHandler build() {
            return new JumpToMsgUrlHandlerImpl();
        }
    }

    public static class FeatureBuilder35 implements PluginBuilder<Feature35> {
        @Override
        public Feature35 build() {
            return new Feature35Impl();
        }
    }

    public static class FeatureBuilder36 implements PluginBuilder<Feature36> {
        @Override
        public Feature36 build() {
            return new Feature36Impl();
        }
    }

    /**
     * Every builder follows one rule: build() calls a no-argument constructor and returns the new
     * object. Each call therefore yields a distinct instance and never null, and nothing is cached
     * here, so any sharing of a plugin has to happen in the caller. Builders are static nested
     * classes, so they can be created without a ConfigRegistry instance. Implementation classes
     * named without an import, such as AcaciaPluginImpl, resolve to package unnamed, so moving one
     * to another package needs an import added here.
     */
    public static class AcaciaPluginBuilder implements PluginBuilder<AcaciaPlugin> {
        @Override
        public AcaciaPlugin build() {
            return new AcaciaPluginImpl();
        }
    }

    public static class AlderPluginBuilder implements PluginBuilder<AlderPlugin> {
        @Override
        public AlderPlugin build() {
            return new AlderPluginImpl();
        }
    }

    public static class AspenPluginBuilder implements PluginBuilder<AspenPlugin> {
        @Override
        public AspenPlugin build() {
            return new AspenPluginImpl();
        }
    }

    public static class BalsaPluginBuilder implements PluginBuilder<BalsaPlugin> {
        @Override
        public BalsaPlugin build() {
            return new BalsaPluginImpl();
        }
    }

    public static class BeechPluginBuilder implements PluginBuilder<BeechPlugin> {
        @Override
        public BeechPlugin build() {
            return new BeechPluginImpl();
        }
    }

    /**
     * The plugin type is imported from another module, but SessionBackgroundAudioHeaderPluginImpl
     * is not imported, so it must live in package unnamed and stay assignable to the imported
     * type.
     */
    public static class SessionBackgroundAudioHeaderPluginBuilder implements PluginBuilder<SessionBackgroundAudioHeaderPlugin> {
        @Override
        public SessionBackgroundAudioHeaderPlugin build() {
            return new SessionBackgroundAudioHeaderPluginImpl();
        }
    }

    public static class BirchPluginBuilder implements PluginBuilder<BirchPlugin> {
        @Override
        public BirchPlugin build() {
            return new BirchPluginImpl();
        }
    }

    public static class CedarPluginBuilder implements PluginBuilder<CedarPlugin> {
        @Override
        public CedarPlugin build() {
            return new CedarPluginImpl();
        }
    }

    public static class DingKitBarAttendancePluginBuilder implements PluginBuilder<DingKitBarAttendancePlugin> {
        @Override
        public DingKitBarAttendancePlugin build() {
            return new DingKitBarAttendancePluginImpl();
        }
    }

    /**
     * DynamicSoContainer comes from the framework widget package, and the object built is
     * DynamicSoContainerImpl from package unnamed. Changing the container type's constructor
     * contract has no effect here, since only the no-argument constructor of the implementation is
     * called.
     */
    public static class DynamicSoContainerBuilder implements PluginBuilder<DynamicSoContainer> {
        @Override
        public DynamicSoContainer build() {
            return new DynamicSoContainerImpl();
        }
    }

    public static class ChestnutPluginBuilder implements PluginBuilder<ChestnutPlugin> {
        @Override
        public ChestnutPlugin build() {
            return new ChestnutPluginImpl();
        }
    }

    public static class CypressPluginBuilder implements PluginBuilder<CypressPlugin> {
        @Override
        public CypressPlugin build() {
            return new CypressPluginImpl();
        }
    }

    public static class ElmPluginBuilder implements PluginBuilder<ElmPlugin> {
        @Override
        public ElmPlugin build() {
            return new ElmPluginImpl();
        }
    }

    public static class FirPluginBuilder implements PluginBuilder<FirPlugin> {
        @Override
        public FirPlugin build() {
            return new FirPluginImpl();
        }
    }

    public static class HawthornPluginBuilder implements PluginBuilder<HawthornPlugin> {
        @Override
        public HawthornPlugin build() {
            return new HawthornPluginImpl();
        }
    }

    /**
     * The declared type RelationServiceImpl is itself a class, and the object returned is
     * RelationServiceImpl$$Impl. This compiles only while RelationServiceImpl$$Impl stays
     * assignable to RelationServiceImpl and keeps an accessible no-argument constructor. Callers
     * see only the declared type, so members added only on the $$Impl class are not reachable
     * through this builder.
     */
    public static class RelationServiceImplBuilder implements PluginBuilder<RelationServiceImpl> {
        @Override
        public RelationServiceImpl build() {
            return new RelationServiceImpl$$Impl();
        }
    }

    public static class HazelPluginBuilder implements PluginBuilder<HazelPlugin> {
        @Override
        public HazelPlugin build() {
            return new HazelPluginImpl();
        }
    }

    /**
     * The unnamed. prefix names the same type a bare name would, because this registry is itself
     * in package unnamed. Dropping it changes nothing as long as no nested type in ConfigRegistry
     * takes the same simple name.
     */
    public static class HomeCreateDocumentEntryBuilder implements PluginBuilder<unnamed.HomeCreateDocumentEntry> {
        @Override
        public unnamed.HomeCreateDocumentEntry build() {
            return new unnamed.HomeCreateDocumentEntryImpl();
        }
    }

    public static class HemlockPluginBuilder implements PluginBuilder<HemlockPlugin> {
        @Override
        public HemlockPlugin build() {
            return new HemlockPluginImpl();
        }
    }

    public static class HollyPluginBuilder implements PluginBuilder<HollyPlugin> {
        @Override
        public HollyPlugin build() {
            return new HollyPluginImpl();
        }
    }

    public static class JuniperPluginBuilder implements PluginBuilder<JuniperPlugin> {
        @Override
        public JuniperPlugin build() {
            return new JuniperPluginImpl();
        }
    }

    public static class LarchPluginBuilder implements PluginBuilder<LarchPlugin> {
        @Override
        public LarchPlugin build() {
            return new LarchPluginImpl();
        }
    }

    public static class LaurelPluginBuilder implements PluginBuilder<LaurelPlugin> {
        @Override
        public LaurelPlugin build() {
            return new LaurelPluginImpl();
        }
    }

    public static class LindenPluginBuilder implements PluginBuilder<LindenPlugin> {
        @Override
        public LindenPlugin build() {
            return new LindenPluginImpl();
        }
    }

    public static class MagnoliaPluginBuilder implements PluginBuilder<MagnoliaPlugin> {
        @Override
        public MagnoliaPlugin build() {
            return new MagnoliaPluginImpl();
        }
    }

    public static class ForwardHeaderItemPluginBuilder implements PluginBuilder<ForwardHeaderItemPlugin> {
        @Override
        public ForwardHeaderItemPlugin build() {
            return new ForwardHeaderItemPluginImpl();
        }
    }

    /**
     * The built type is StatisticPlugin nested inside SpaceOnlineEditStatisticActivity, while the
     * object comes from the separately imported SpaceOnlineEditStatisticPluginImpl. Moving or
     * renaming the nested type means changing both the generic argument and the return type here,
     * and the builder's name matches neither class exactly.
     */
    public static class SpaceOnlineEditStatisticBuilder implements PluginBuilder<SpaceOnlineEditStatisticActivity.StatisticPlugin> {
        @Override
        public SpaceOnlineEditStatisticActivity.StatisticPlugin build() {
            return new SpaceOnlineEditStatisticPluginImpl();
        }
    }

    /**
     * Same pattern as RelationServiceImplBuilder: the declared type is the concrete
     * DtPermissionServiceImpl, and the returned object is its $$Impl class, which must stay a
     * subtype of it.
     */
    public static class DtPermissionServiceImplBuilder implements PluginBuilder<DtPermissionServiceImpl> {
        @Override
        public DtPermissionServiceImpl build() {
            return new DtPermissionServiceImpl$$Impl();
        }
    }

    public static class MahoganyPluginBuilder implements PluginBuilder<MahoganyPlugin> {
        @Override
        public MahoganyPlugin build() {
            return new MahoganyPluginImpl();
        }
    }

    public static class MaplePluginBuilder implements PluginBuilder<MaplePlugin> {
        @Override
        public MaplePlugin build() {
            return new MaplePluginImpl();
        }
    }

    public static class MyrtlePluginBuilder implements PluginBuilder<MyrtlePlugin> {
        @Override
        public MyrtlePlugin build() {
            return new MyrtlePluginImpl();
        }
    }

    public static class OakPluginBuilder implements PluginBuilder<OakPlugin> {
        @Override
        public OakPlugin build() {
            return new OakPluginImpl();
        }
    }

    public static class DynamicItemCmpV2PluginBuilder implements PluginBuilder<DynamicItemCmpV2Plugin> {
        @Override
        public DynamicItemCmpV2Plugin build() {
            return new DynamicItemCmpV2PluginImpl();
        }
    }

    /**
     * SysNotificationPermission is built through its $$Impl class, which is imported from the same
     * package as the declared type.
     */
    public static class SysNotificationPermissionBuilder implements PluginBuilder<SysNotificationPermission> {
        @Override
        public SysNotificationPermission build() {
            return new SysNotificationPermission$$Impl();
        }
    }

    /**
     * This pair does not follow the usual TypeImpl naming: AbstractConfigTask is built as
     * RawConfigHolderImpl, so a search for AbstractConfigTaskImpl finds nothing.
     * RawConfigHolderImpl must remain a concrete subtype of AbstractConfigTask with a no-argument
     * constructor.
     */
    public static class AbstractConfigTaskBuilder implements PluginBuilder<AbstractConfigTask> {
        @Override
        public AbstractConfigTask build() {
            return new RawConfigHolderImpl();
        }
    }

    public static class OlivePluginBuilder implements PluginBuilder<OlivePlugin> {
        @Override
        public OlivePlugin build() {
            return new OlivePluginImpl();
        }
    }

    public static class PalmPluginBuilder implements PluginBuilder<PalmPlugin> {
        @Override
        public PalmPlugin build() {
            return new PalmPluginImpl();
        }
    }

    /**
     * StickOnTopMenuItem is built as SortableConfigItem rather than a class named after the
     * plugin. Any change to SortableConfigItem's type hierarchy must keep it assignable to
     * StickOnTopMenuItem.
     */
    public static class StickOnTopMenuItemBuilder implements PluginBuilder<StickOnTopMenuItem> {
        @Override
        public StickOnTopMenuItem build() {
            return new SortableConfigItem();
        }
    }

    public static class PinePluginBuilder implements PluginBuilder<PinePlugin> {
        @Override
        public PinePlugin build() {
            return new PinePluginImpl();
        }
    }

    /**
     * RedPacketInterface is built through its imported $$Impl class. The import paths of the
     * declared type and the implementation must change together.
     */
    public static class RedPacketInterfaceBuilder implements PluginBuilder<RedPacketInterface> {
        @Override
        public RedPacketInterface build() {
            return new RedPacketInterface$$Impl();
        }
    }

    public static class PoplarPluginBuilder implements PluginBuilder<PoplarPlugin> {
        @Override
        public PoplarPlugin build() {
            return new PoplarPluginImpl();
        }
    }

    public static class RowanPluginBuilder implements PluginBuilder<RowanPlugin> {
        @Override
        public RowanPlugin build() {
            return new RowanPluginImpl();
        }
    }

    public static class SequoiaPluginBuilder implements PluginBuilder<SequoiaPlugin> {
        @Override
        public SequoiaPlugin build() {
            return new SequoiaPluginImpl();
        }
    }

    public static class SprucePluginBuilder implements PluginBuilder<SprucePlugin> {
        @Override
        public SprucePlugin build() {
            return new SprucePluginImpl();
        }
    }

    public static class SycamorePluginBuilder implements PluginBuilder<SycamorePlugin> {
        @Override
        public SycamorePlugin build() {
            return new SycamorePluginImpl();
        }
    }

    public static class TeakPluginBuilder implements PluginBuilder<TeakPlugin> {
        @Override
        public TeakPlugin build() {
            return new TeakPluginImpl();
        }
    }

    public static class WalnutPluginBuilder implements PluginBuilder<WalnutPlugin> {
        @Override
        public WalnutPlugin build() {
            return new WalnutPluginImpl();
        }
    }

    public static class ModuleMedusaContainerBuilder implements PluginBuilder<ModuleMedusaContainer> {
        @Override
        public ModuleMedusaContainer build() {
            return new ModuleMedusaContainerImpl();
        }
    }

    /**
     * ConversationSettingMenuMyNickPlugin is imported, but its implementation resolves in package
     * unnamed.
     */
    public static class ConversationSettingMenuMyNickPluginBuilder implements PluginBuilder<ConversationSettingMenuMyNickPlugin> {
        @Override
        public ConversationSettingMenuMyNickPlugin build() {
            return new ConversationSettingMenuMyNickPluginImpl();
        }
    }

    public static class WillowPluginBuilder implements PluginBuilder<WillowPlugin> {
        @Override
        public WillowPlugin build() {
            return new WillowPluginImpl();
        }
    }

    public static class YewPluginBuilder implements PluginBuilder<YewPlugin> {
        @Override
        public YewPlugin build() {
            return new YewPluginImpl();
        }
    }

    public static class AlbatrossPluginBuilder implements PluginBuilder<AlbatrossPlugin> {
        @Override
        public AlbatrossPlugin build() {
            return new AlbatrossPluginImpl();
        }
    }

    public static class BitternPluginBuilder implements PluginBuilder<BitternPlugin> {
        @Override
        public BitternPlugin build() {
            return new BitternPluginImpl();
        }
    }

    public static class BluebirdPluginBuilder implements PluginBuilder<BluebirdPlugin> {
        @Override
        public BluebirdPlugin build() {
            return new BluebirdPluginImpl();
        }
    }

    public static class BuntingPluginBuilder implements PluginBuilder<BuntingPlugin> {
        @Override
        public BuntingPlugin build() {
            return new BuntingPluginImpl();
        }
    }

    public static class CardinalPluginBuilder implements PluginBuilder<CardinalPlugin> {
        @Override
        public CardinalPlugin build() {
            return new CardinalPluginImpl();
        }
    }

    /**
     * OpenApiNativeServiceImpl is a concrete class used as the plugin type, and the returned
     * object is its $$Impl class.
     */
    public static class OpenApiNativeServiceImplBuilder implements PluginBuilder<OpenApiNativeServiceImpl> {
        @Override
        public OpenApiNativeServiceImpl build() {
            return new OpenApiNativeServiceImpl$$Impl();
        }
    }

    public static class SessionNotificationInspectHeaderPluginBuilder implements PluginBuilder<SessionNotificationInspectHeaderPlugin> {
        @Override
        public SessionNotificationInspectHeaderPlugin build() {
            return new SessionNotificationInspectHeaderPluginImpl();
        }
    }

    /**
     * TestInspectItem is built through its $$Impl class from the same inspect package as
     * SysNotificationPermission and XpnRegisterStatus.
     */
    public static class TestInspectItemBuilder implements PluginBuilder<TestInspectItem> {
        @Override
        public TestInspectItem build() {
            return new TestInspectItem$$Impl();
        }
    }

    public static class DynamicMBTIItemPluginBuilder implements PluginBuilder<DynamicMBTIItemPlugin> {
        @Override
        public DynamicMBTIItemPlugin build() {
            return new DynamicMBTIItemPluginImpl();
        }
    }

    public static class CondorPluginBuilder implements PluginBuilder<CondorPlugin> {
        @Override
        public CondorPlugin build() {
            return new CondorPluginImpl();
        }
    }

    public static class CranePluginBuilder implements PluginBuilder<CranePlugin> {
        @Override
        public CranePlugin build() {
            return new CranePluginImpl();
        }
    }

    /**
     * XpnRegisterStatus is built through its $$Impl class, which sits beside the declared type in
     * the inspect package.
     */
    public static class XpnRegisterStatusBuilder implements PluginBuilder<XpnRegisterStatus> {
        @Override
        public XpnRegisterStatus build() {
            return new XpnRegisterStatus$$Impl();
        }
    }

    public static class CurlewPluginBuilder implements PluginBuilder<CurlewPlugin> {
        @Override
        public CurlewPlugin build() {
            return new CurlewPluginImpl();
        }
    }

    public static class DovePluginBuilder implements PluginBuilder<DovePlugin> {
        @Override
        public DovePlugin build() {
            return new DovePluginImpl();
        }
    }

    public static class EgretPluginBuilder implements PluginBuilder<EgretPlugin> {
        @Override
        public EgretPlugin build() {
            return new EgretPluginImpl();
        }
    }

    public static class FalconPluginBuilder implements PluginBuilder<FalconPlugin> {
        @Override
        public FalconPlugin build() {
            return new FalconPluginImpl();
        }
    }

    public static class FinchPluginBuilder implements PluginBuilder<FinchPlugin> {
        @Override
        public FinchPlugin build() {
            return new FinchPluginImpl();
        }
    }

    /**
     * PermissionService is built as PermissionService$$Impl. This is separate from
     * DtPermissionServiceImplBuilder, so the two builders return unrelated objects unless their
     * classes share a hierarchy.
     */
    public static class PermissionServiceBuilder implements PluginBuilder<PermissionService> {
        @Override
        public PermissionService build() {
            return new PermissionService$$Impl();
        }
    }

    /**
     * EducationChatTitlePlugin is built through its $$Impl class, not a class in package unnamed.
     */
    public static class EducationChatTitlePluginBuilder implements PluginBuilder<EducationChatTitlePlugin> {
        @Override
        public EducationChatTitlePlugin build() {
            return new EducationChatTitlePlugin$$Impl();
        }
    }

    public static class GannetPluginBuilder implements PluginBuilder<GannetPlugin> {
        @Override
        public GannetPlugin build() {
            return new GannetPluginImpl();
        }
    }

    /**
     * BaseConfigModel is built as ConfigurableItem, another name that does not follow the TypeImpl
     * pattern. ConfigurableItem must keep a no-argument constructor and remain a BaseConfigModel.
     */
    public static class BaseConfigModelBuilder implements PluginBuilder<BaseConfigModel> {
        @Override
        public BaseConfigModel build() {
            return new ConfigurableItem();
        }
    }

    public static class GoldfinchPluginBuilder implements PluginBuilder<GoldfinchPlugin> {
        @Override
        public GoldfinchPlugin build() {
            return new GoldfinchPluginImpl();
        }
    }

    public static class GrebePluginBuilder implements PluginBuilder<GrebePlugin> {
        @Override
        public GrebePlugin build() {
            return new GrebePluginImpl();
        }
    }

    public static class HeronPluginBuilder implements PluginBuilder<HeronPlugin> {
        @Override
        public HeronPlugin build() {
            return new HeronPluginImpl();
        }
    }

    public static class IbisPluginBuilder implements PluginBuilder<IbisPlugin> {
        @Override
        public IbisPlugin build() {
            return new IbisPluginImpl();
        }
    }

    public static class JayPluginBuilder implements PluginBuilder<JayPlugin> {
        @Override
        public JayPlugin build() {
            return new JayPluginImpl();
        }
    }

    public static class KestrelPluginBuilder implements PluginBuilder<KestrelPlugin> {
        @Override
        public KestrelPlugin build() {
            return new KestrelPluginImpl();
        }
    }

    public static class KingfisherPluginBuilder implements PluginBuilder<KingfisherPlugin> {
        @Override
        public KingfisherPlugin build() {
            return new KingfisherPluginImpl();
        }
    }

    public static class LarkPluginBuilder implements PluginBuilder<LarkPlugin> {
        @Override
        public LarkPlugin build() {
            return new LarkPluginImpl();
        }
    }

    public static class LinnetPluginBuilder implements PluginBuilder<LinnetPlugin> {
        @Override
        public LinnetPlugin build() {
            return new LinnetPluginImpl();
        }
    }

    public static class MagpiePluginBuilder implements PluginBuilder<MagpiePlugin> {
        @Override
        public MagpiePlugin build() {
            return new MagpiePluginImpl();
        }
    }

    public static class NightingalePluginBuilder implements PluginBuilder<NightingalePlugin> {
        @Override
        public NightingalePlugin build() {
            return new NightingalePluginImpl();
        }
    }

    public static class OriolePluginBuilder implements PluginBuilder<OriolePlugin> {
        @Override
        public OriolePlugin build() {
            return new OriolePluginImpl();
        }
    }

    public static class OspreyPluginBuilder implements PluginBuilder<OspreyPlugin> {
        @Override
        public OspreyPlugin build() {
            return new OspreyPluginImpl();
        }
    }

    public static class PelicanPluginBuilder implements PluginBuilder<PelicanPlugin> {
        @Override
        public PelicanPlugin build() {
            return new PelicanPluginImpl();
        }
    }

    /**
     * WalletInterfaceImpl is a concrete class used as the plugin type, and the object returned is
     * WalletInterfaceImpl$$Impl.
     */
    public static class WalletInterfaceImplBuilder implements PluginBuilder<WalletInterfaceImpl> {
        @Override
        public WalletInterfaceImpl build() {
            return new WalletInterfaceImpl$$Impl();
        }
    }

    public static class PetrelPluginBuilder implements PluginBuilder<PetrelPlugin> {
        @Override
        public PetrelPlugin build() {
            return new PetrelPluginImpl();
        }
    }

    /**
     * DynamicOrgMasterPluginImpl is imported from the same custom plugins package as
     * DynamicOrgMasterPlugin, unlike most implementations here, which live in package unnamed.
     */
    public static class DynamicOrgMasterPluginBuilder implements PluginBuilder<DynamicOrgMasterPlugin> {
        @Override
        public DynamicOrgMasterPlugin build() {
            return new DynamicOrgMasterPluginImpl();
        }
    }

    public static class PloverPluginBuilder implements PluginBuilder<PloverPlugin> {
        @Override
        public PloverPlugin build() {
            return new PloverPluginImpl();
        }
    }

    public static class PuffinPluginBuilder implements PluginBuilder<PuffinPlugin> {
        @Override
        public PuffinPlugin build() {
            return new PuffinPluginImpl();
        }
    }

    public static class RobinPluginBuilder implements PluginBuilder<RobinPlugin> {
        @Override
        public RobinPlugin build() {
            return new RobinPluginImpl();
        }
    }

    public static class SparrowPluginBuilder implements PluginBuilder<SparrowPlugin> {
        @Override
        public SparrowPlugin build() {
            return new SparrowPluginImpl();
        }
    }

    public static class StarlingPluginBuilder implements PluginBuilder<StarlingPlugin> {
        @Override
        public StarlingPlugin build() {
            return new StarlingPluginImpl();
        }
    }

    public static class SwallowPluginBuilder implements PluginBuilder<SwallowPlugin> {
        @Override
        public SwallowPlugin build() {
            return new SwallowPluginImpl();
        }
    }

    public static class TernPluginBuilder implements PluginBuilder<TernPlugin> {
        @Override
        public TernPlugin build() {
            return new TernPluginImpl();
        }
    }

    public static class ThrushPluginBuilder implements PluginBuilder<ThrushPlugin> {
        @Override
        public ThrushPlugin build() {
            return new ThrushPluginImpl();
        }
    }

    public static class WarblerPluginBuilder implements PluginBuilder<WarblerPlugin> {
        @Override
        public WarblerPlugin build() {
            return new WarblerPluginImpl();
        }
    }

    public static class WrenPluginBuilder implements PluginBuilder<WrenPlugin> {
        @Override
        public WrenPlugin build() {
            return new WrenPluginImpl();
        }
    }

    public static class AgatePluginBuilder implements PluginBuilder<AgatePlugin> {
        @Override
        public AgatePlugin build() {
            return new AgatePluginImpl();
        }
    }

    public static class AmethystPluginBuilder implements PluginBuilder<AmethystPlugin> {
        @Override
        public AmethystPlugin build() {
            return new AmethystPluginImpl();
        }
    }

    /**
     * The unnamed. qualifier resolves to the same types as the bare names would, as with
     * HomeCreateDocumentEntryBuilder.
     */
    public static class CitrinePluginBuilder implements PluginBuilder<unnamed.CitrinePlugin> {
        @Override
        public unnamed.CitrinePlugin build() {
            return new unnamed.CitrinePluginImpl();
        }
    }

    public static class BasaltPluginBuilder implements PluginBuilder<BasaltPlugin> {
        @Override
        public BasaltPlugin build() {
            return new BasaltPluginImpl();
        }
    }

    public static class BerylPluginBuilder implements PluginBuilder<BerylPlugin> {
        @Override
        public BerylPlugin build() {
            return new BerylPluginImpl();
        }
    }

    /**
     * DingerInterfaceImpl is a concrete class used as the plugin type, and its $$Impl class is
     * what gets built.
     */
    public static class DingerInterfaceImplBuilder implements PluginBuilder<DingerInterfaceImpl> {
        @Override
        public DingerInterfaceImpl build() {
            return new DingerInterfaceImpl$$Impl();
        }
    }

    public static class CobaltPluginBuilder implements PluginBuilder<CobaltPlugin> {
        @Override
        public CobaltPlugin build() {
            return new CobaltPluginImpl();
        }
    }

    public static class CoralPluginBuilder implements PluginBuilder<CoralPlugin> {
        @Override
        public CoralPlugin build() {
            return new CoralPluginImpl();
        }
    }

    public static class GarnetPluginBuilder implements PluginBuilder<GarnetPlugin> {
        @Override
        public GarnetPlugin build() {
            return new GarnetPluginImpl();
        }
    }

    public static class GranitePluginBuilder implements PluginBuilder<GranitePlugin> {
        @Override
        public GranitePlugin build() {
            return new GranitePluginImpl();
        }
    }

    public static class JadePluginBuilder implements PluginBuilder<JadePlugin> {
        @Override
        public JadePlugin build() {
            return new JadePluginImpl();
        }
    }

    /**
     * IMInterfaceImpl is a concrete class used as the plugin type, and IMInterfaceImpl$$Impl is
     * the object returned.
     */
    public static class IMInterfaceImplBuilder implements PluginBuilder<IMInterfaceImpl> {
        @Override
        public IMInterfaceImpl build() {
            return new IMInterfaceImpl$$Impl();
        }
    }

    public static class JasperPluginBuilder implements PluginBuilder<JasperPlugin> {
        @Override
        public JasperPlugin build() {
            return new JasperPluginImpl();
        }
    }

    public static class MarblePluginBuilder implements PluginBuilder<MarblePlugin> {
        @Override
        public MarblePlugin build() {
            return new MarblePluginImpl();
        }
    }

    public static class ObsidianPluginBuilder implements PluginBuilder<ObsidianPlugin> {
        @Override
        public ObsidianPlugin build() {
            return new ObsidianPluginImpl();
        }
    }

    public static class OnyxPluginBuilder implements PluginBuilder<OnyxPlugin> {
        @Override
        public OnyxPlugin build() {
            return new OnyxPluginImpl();
        }
    }

    public static class OpalPluginBuilder implements PluginBuilder<OpalPlugin> {
        @Override
        public OpalPlugin build() {
            return new OpalPluginImpl();
        }
    }

    public static class PearlPluginBuilder implements PluginBuilder<PearlPlugin> {
        @Override
        public PearlPlugin build() {
            return new PearlPluginImpl();
        }
    }

    /**
     * HomeDarkModePlugin is imported from the home lifecycle package, but HomeDarkModePluginImpl
     * resolves in package unnamed.
     */
    public static class HomeDarkModePluginBuilder implements PluginBuilder<HomeDarkModePlugin> {
        @Override
        public HomeDarkModePlugin build() {
            return new HomeDarkModePluginImpl();
        }
    }

    public static class QuartzPluginBuilder implements PluginBuilder<QuartzPlugin> {
        @Override
        public QuartzPlugin build() {
            return new QuartzPluginImpl();
        }
    }

    public static class SapphirePluginBuilder implements PluginBuilder<SapphirePlugin> {
        @Override
        public SapphirePlugin build() {
            return new SapphirePluginImpl();
        }
    }

    public static class SlatePluginBuilder implements PluginBuilder<SlatePlugin> {
        @Override
        public SlatePlugin build() {
            return new SlatePluginImpl();
        }
    }

    public static class TopazPluginBuilder implements PluginBuilder<TopazPlugin> {
        @Override
        public TopazPlugin build() {
            return new TopazPluginImpl();
        }
    }

    public static class TurquoisePluginBuilder implements PluginBuilder<TurquoisePlugin> {
        @Override
        public TurquoisePlugin build() {
            return new TurquoisePluginImpl();
        }
    }

    public static class ZirconPluginBuilder implements PluginBuilder<ZirconPlugin> {
        @Override
        public ZirconPlugin build() {
            return new ZirconPluginImpl();
        }
    }

    /**
     * DrawerMinePlugin shares the home lifecycle package with HomeDarkModePlugin, and its
     * implementation also resolves in package unnamed.
     */
    public static class DrawerMinePluginBuilder implements PluginBuilder<DrawerMinePlugin> {
        @Override
        public DrawerMinePlugin build() {
            return new DrawerMinePluginImpl();
        }
    }

    public static class FlintPluginBuilder implements PluginBuilder<FlintPlugin> {
        @Override
        public FlintPlugin build() {
            return new FlintPluginImpl();
        }
    }

    public static class FeldsparPluginBuilder implements PluginBuilder<FeldsparPlugin> {
        @Override
        public FeldsparPlugin build() {
            return new FeldsparPluginImpl();
        }
    }

    public static class MicaPluginBuilder implements PluginBuilder<MicaPlugin> {
        @Override
        public MicaPlugin build() {
            return new MicaPluginImpl();
        }
    }

    public static class PyritePluginBuilder implements PluginBuilder<PyritePlugin> {
        @Override
        public PyritePlugin build() {
            return new PyritePluginImpl();
        }
    }

    public static class GraphitePluginBuilder implements PluginBuilder<GraphitePlugin> {
        @Override
        public GraphitePlugin build() {
            return new GraphitePluginImpl();
        }
    }

    public static class EmeraldPluginBuilder implements PluginBuilder<EmeraldPlugin> {
        @Override
        public EmeraldPlugin build() {
            return new EmeraldPluginImpl();
        }
    }

    public static class SandstonePluginBuilder implements PluginBuilder<SandstonePlugin> {
        @Override
        public SandstonePlugin build() {
            return new SandstonePluginImpl();
        }
    }

    /**
     * ConfigBase is built as RawConfigBinding, which must stay a ConfigBase subtype with a
     * no-argument constructor. It is not the same class as RawConfigHolderImpl, which
     * AbstractConfigTaskBuilder returns.
     */
    public static class ConfigBaseBuilder implements PluginBuilder<ConfigBase> {
        @Override
        public ConfigBase build() {
            return new RawConfigBinding();
        }
    }

    public static class HeaderBlockPluginBuilder implements PluginBuilder<HeaderBlockPlugin> {
        @Override
        public HeaderBlockPlugin build() {
            return new HeaderBlockPluginImpl();
        }
    }

    public static class AmberPluginBuilder implements PluginBuilder<AmberPlugin> {
        @Override
        public AmberPlugin build() {
            return new AmberPluginImpl();
        }
    }

    /**
     * The unnamed. prefix is redundant inside package unnamed but harmless, and it makes this one
     * of the few builders that name their package explicitly.
     */
    public static class TourmalinePluginBuilder implements PluginBuilder<unnamed.TourmalinePlugin> {
        @Override
        public unnamed.TourmalinePlugin build() {
            return new unnamed.TourmalinePluginImpl();
        }
    }

    public static class MalachitePluginBuilder implements PluginBuilder<MalachitePlugin> {
        @Override
        public MalachitePlugin build() {
            return new MalachitePluginImpl();
        }
    }

    public static class PeridotPluginBuilder implements PluginBuilder<PeridotPlugin> {
        @Override
        public PeridotPlugin build() {
            return new PeridotPluginImpl();
        }
    }

    /**
     * ToastService is built through its $$Impl class from the extension service package, the same
     * package as PermissionService.
     */
    public static class ToastServiceBuilder implements PluginBuilder<ToastService> {
        @Override
        public ToastService build() {
            return new ToastService$$Impl();
        }
    }

    /**
     * StudentDiscoveryTabApp is not imported, so both it and StudentDiscoveryTabAppImpl resolve in
     * package unnamed.
     */
    public static class StudentDiscoveryTabAppBuilder implements PluginBuilder<StudentDiscoveryTabApp> {
        @Override
        public StudentDiscoveryTabApp build() {
            return new StudentDiscoveryTabAppImpl();
        }
    }

    /**
     * Plugin builders share one rule: the type argument names the plugin type, and build() returns
     * a concrete class that must be assignable to it, or this file does not compile. Changing a
     * plugin's type means changing both the generic argument and the return type of build().
     * Default classes written without a package, like the one here, resolve to this file's own
     * package unnamed, because none of them is imported.
     */
    public static class SessionSyncDriveGuideHeaderPluginBuilder implements PluginBuilder<SessionSyncDriveGuideHeaderPlugin> {
        @Override
        public SessionSyncDriveGuideHeaderPlugin build() {
            return new DefaultSessionSyncDriveGuideHeaderPlugin();
        }
    }

    public static class AlmondPluginBuilder implements PluginBuilder<AlmondPlugin> {
        @Override
        public AlmondPlugin build() {
            return new DefaultAlmondPlugin();
        }
    }

    public static class ApricotPluginBuilder implements PluginBuilder<ApricotPlugin> {
        @Override
        public ApricotPlugin build() {
            return new DefaultApricotPlugin();
        }
    }

    public static class AzurePluginBuilder implements PluginBuilder<AzurePlugin> {
        @Override
        public AzurePlugin build() {
            return new DefaultAzurePlugin();
        }
    }

    public static class BambooPluginBuilder implements PluginBuilder<BambooPlugin> {
        @Override
        public BambooPlugin build() {
            return new DefaultBambooPlugin();
        }
    }

    /**
     * This build() returns DtLogServiceImpl$$Impl rather than a Default class. The language
     * requires that class to be a DtLogServiceImpl. Renaming or moving either class breaks its
     * paired import as well as this line.
     */
    public static class DtLogServiceImplBuilder implements PluginBuilder<DtLogServiceImpl> {
        @Override
        public DtLogServiceImpl build() {
            return new DtLogServiceImpl$$Impl();
        }
    }

    public static class BramblePluginBuilder implements PluginBuilder<BramblePlugin> {
        @Override
        public BramblePlugin build() {
            return new DefaultBramblePlugin();
        }
    }

    public static class BreezePluginBuilder implements PluginBuilder<BreezePlugin> {
        @Override
        public BreezePlugin build() {
            return new DefaultBreezePlugin();
        }
    }

    public static class BrookPluginBuilder implements PluginBuilder<BrookPlugin> {
        @Override
        public BrookPlugin build() {
            return new DefaultBrookPlugin();
        }
    }

    public static class CanyonPluginBuilder implements PluginBuilder<CanyonPlugin> {
        @Override
        public CanyonPlugin build() {
            return new DefaultCanyonPlugin();
        }
    }

    /**
     * The plugin type comes from the profile plugins' custom package, but
     * DefaultDynamicItemMyselfWorkExpGuidePlugin is not imported, so it must live in unnamed.
     */
    public static class DynamicItemMyselfWorkExpGuidePluginBuilder implements PluginBuilder<DynamicItemMyselfWorkExpGuidePlugin> {
        @Override
        public DynamicItemMyselfWorkExpGuidePlugin build() {
            return new DefaultDynamicItemMyselfWorkExpGuidePlugin();
        }
    }

    public static class SessionCmailHeaderPluginBuilder implements PluginBuilder<SessionCmailHeaderPlugin> {
        @Override
        public SessionCmailHeaderPlugin build() {
            return new DefaultSessionCmailHeaderPlugin();
        }
    }

    public static class CinderPluginBuilder implements PluginBuilder<CinderPlugin> {
        @Override
        public CinderPlugin build() {
            return new DefaultCinderPlugin();
        }
    }

    public static class CloverPluginBuilder implements PluginBuilder<CloverPlugin> {
        @Override
        public CloverPlugin build() {
            return new DefaultCloverPlugin();
        }
    }

    public static class NewDingTalkTransferHeaderPluginBuilder implements PluginBuilder<NewDingTalkTransferHeaderPlugin> {
        @Override
        public NewDingTalkTransferHeaderPlugin build() {
            return new DefaultNewDingTalkTransferHeaderPlugin();
        }
    }

    public static class CometPluginBuilder implements PluginBuilder<CometPlugin> {
        @Override
        public CometPlugin build() {
            return new DefaultCometPlugin();
        }
    }

    /**
     * SilenceMode$$Impl follows the same $$Impl pairing as DtLogServiceImplBuilder, and must be a
     * SilenceMode.
     */
    public static class SilenceModeBuilder implements PluginBuilder<SilenceMode> {
        @Override
        public SilenceMode build() {
            return new SilenceMode$$Impl();
        }
    }

    /**
     * ForwardHeaderItem is written with its full package name because it has no import in this
     * file. DefaultForwardHeaderItem is unqualified and resolves in unnamed.
     */
    public static class ForwardHeaderItemBuilder implements PluginBuilder<com.alibaba.android.dingtalkim.forward.headeritem.ForwardHeaderItem> {
        @Override
        public com.alibaba.android.dingtalkim.forward.headeritem.ForwardHeaderItem build() {
            return new DefaultForwardHeaderItem();
        }
    }

    public static class CottonPluginBuilder implements PluginBuilder<CottonPlugin> {
        @Override
        public CottonPlugin build() {
            return new DefaultCottonPlugin();
        }
    }

    public static class CrestPluginBuilder implements PluginBuilder<CrestPlugin> {
        @Override
        public CrestPlugin build() {
            return new DefaultCrestPlugin();
        }
    }

    public static class DeltaPluginBuilder implements PluginBuilder<DeltaPlugin> {
        @Override
        public DeltaPlugin build() {
            return new DefaultDeltaPlugin();
        }
    }

    public static class DynamicWebViewCardPluginBuilder implements PluginBuilder<DynamicWebViewCardPlugin> {
        @Override
        public DynamicWebViewCardPlugin build() {
            return new DefaultDynamicWebViewCardPlugin();
        }
    }

    public static class DunePluginBuilder implements PluginBuilder<DunePlugin> {
        @Override
        public DunePlugin build() {
            return new DefaultDunePlugin();
        }
    }

    public static class EmberPluginBuilder implements PluginBuilder<EmberPlugin> {
        @Override
        public EmberPlugin build() {
            return new DefaultEmberPlugin();
        }
    }

    public static class FernPluginBuilder implements PluginBuilder<FernPlugin> {
        @Override
        public FernPlugin build() {
            return new DefaultFernPlugin();
        }
    }

    public static class FigPluginBuilder implements PluginBuilder<FigPlugin> {
        @Override
        public FigPlugin build() {
            return new DefaultFigPlugin();
        }
    }

    /**
     * MzwaInterfaceImpl$$Impl must be a MzwaInterfaceImpl. Both names are imported, so moving
     * either class means updating the imports too.
     */
    public static class MzwaInterfaceImplBuilder implements PluginBuilder<MzwaInterfaceImpl> {
        @Override
        public MzwaInterfaceImpl build() {
            return new MzwaInterfaceImpl$$Impl();
        }
    }

    public static class FjordPluginBuilder implements PluginBuilder<FjordPlugin> {
        @Override
        public FjordPlugin build() {
            return new DefaultFjordPlugin();
        }
    }

    public static class FrostPluginBuilder implements PluginBuilder<FrostPlugin> {
        @Override
        public FrostPlugin build() {
            return new DefaultFrostPlugin();
        }
    }

    public static class GlacierPluginBuilder implements PluginBuilder<GlacierPlugin> {
        @Override
        public GlacierPlugin build() {
            return new DefaultGlacierPlugin();
        }
    }

    public static class HarborPluginBuilder implements PluginBuilder<HarborPlugin> {
        @Override
        public HarborPlugin build() {
            return new DefaultHarborPlugin();
        }
    }

    /**
     * The unnamed. prefix names this file's own package, so it selects the same classes the bare
     * names would today. Unlike a bare name, it keeps pointing at unnamed even if an import of
     * another IvoryPlugin is added later.
     */
    public static class IvoryPluginBuilder implements PluginBuilder<unnamed.IvoryPlugin> {
        @Override
        public unnamed.IvoryPlugin build() {
            return new unnamed.DefaultIvoryPlugin();
        }
    }

    public static class KelpPluginBuilder implements PluginBuilder<KelpPlugin> {
        @Override
        public KelpPlugin build() {
            return new DefaultKelpPlugin();
        }
    }

    public static class LagoonPluginBuilder implements PluginBuilder<LagoonPlugin> {
        @Override
        public LagoonPlugin build() {
            return new DefaultLagoonPlugin();
        }
    }

    public static class LavaPluginBuilder implements PluginBuilder<LavaPlugin> {
        @Override
        public LavaPlugin build() {
            return new DefaultLavaPlugin();
        }
    }

    public static class LilacPluginBuilder implements PluginBuilder<LilacPlugin> {
        @Override
        public LilacPlugin build() {
            return new DefaultLilacPlugin();
        }
    }

    /**
     * DefaultDynamicTipsCmpPlugin is taken from the plugin's own package, not from unnamed as most
     * defaults here are. A class of the same simple name in unnamed would not be used by this
     * builder.
     */
    public static class DynamicTipsCmpPluginBuilder implements PluginBuilder<DynamicTipsCmpPlugin> {
        @Override
        public DynamicTipsCmpPlugin build() {
            return new com.alibaba.android.user.profile.dynamic.render.plugins.DefaultDynamicTipsCmpPlugin();
        }
    }

    /**
     * ShareService$$Impl must be a ShareService; it is imported from the same package as
     * ShareService.
     */
    public static class ShareServiceBuilder implements PluginBuilder<ShareService> {
        @Override
        public ShareService build() {
            return new ShareService$$Impl();
        }
    }

    /**
     * WalletInterface$$Impl must be a WalletInterface, and both come from the wallet base package.
     */
    public static class WalletInterfaceBuilder implements PluginBuilder<WalletInterface> {
        @Override
        public WalletInterface build() {
            return new WalletInterface$$Impl();
        }
    }

    public static class LotusPluginBuilder implements PluginBuilder<LotusPlugin> {
        @Override
        public LotusPlugin build() {
            return new DefaultLotusPlugin();
        }
    }

    public static class TeleCommonStatusSignalPluginBuilder implements PluginBuilder<TeleCommonStatusSignalPlugin> {
        @Override
        public TeleCommonStatusSignalPlugin build() {
            return new DefaultTeleCommonStatusSignalPlugin();
        }
    }

    public static class MeadowPluginBuilder implements PluginBuilder<MeadowPlugin> {
        @Override
        public MeadowPlugin build() {
            return new DefaultMeadowPlugin();
        }
    }

    public static class MesaPluginBuilder implements PluginBuilder<MesaPlugin> {
        @Override
        public MesaPlugin build() {
            return new DefaultMesaPlugin();
        }
    }

    public static class MintPluginBuilder implements PluginBuilder<MintPlugin> {
        @Override
        public MintPlugin build() {
            return new DefaultMintPlugin();
        }
    }

    /**
     * WebViewFragmentContainerInterface$$Impl must be a WebViewFragmentContainerInterface.
     */
    public static class WebViewFragmentContainerInterfaceBuilder implements PluginBuilder<WebViewFragmentContainerInterface> {
        @Override
        public WebViewFragmentContainerInterface build() {
            return new WebViewFragmentContainerInterface$$Impl();
        }
    }

    public static class SessionPushTaskListHeaderPluginBuilder implements PluginBuilder<SessionPushTaskListHeaderPlugin> {
        @Override
        public SessionPushTaskListHeaderPlugin build() {
            return new DefaultSessionPushTaskListHeaderPlugin();
        }
    }

    public static class MossPluginBuilder implements PluginBuilder<MossPlugin> {
        @Override
        public MossPlugin build() {
            return new DefaultMossPlugin();
        }
    }

    public static class NectarPluginBuilder implements PluginBuilder<NectarPlugin> {
        @Override
        public NectarPlugin build() {
            return new DefaultNectarPlugin();
        }
    }

    /**
     * PersonalInterfaceImpl$$Impl must be a PersonalInterfaceImpl.
     */
    public static class PersonalInterfaceImplBuilder implements PluginBuilder<PersonalInterfaceImpl> {
        @Override
        public PersonalInterfaceImpl build() {
            return new PersonalInterfaceImpl$$Impl();
        }
    }

    /**
     * ImConversationFilterPlugin$$Impl must be an ImConversationFilterPlugin, unlike the
     * Default-named classes most builders return.
     */
    public static class ImConversationFilterPluginBuilder implements PluginBuilder<ImConversationFilterPlugin> {
        @Override
        public ImConversationFilterPlugin build() {
            return new ImConversationFilterPlugin$$Impl();
        }
    }

    public static class LongClickMenuListBuilder implements PluginBuilder<LongClickMenuList> {
        @Override
        public LongClickMenuList build() {
            return new DefaultLongClickMenuList();
        }
    }

    /**
     * As with IvoryPluginBuilder, the unnamed. prefix fixes both names to this package whatever
     * imports are added.
     */
    public static class OrchidPluginBuilder implements PluginBuilder<unnamed.OrchidPlugin> {
        @Override
        public unnamed.OrchidPlugin build() {
            return new unnamed.DefaultOrchidPlugin();
        }
    }

    public static class PebblePluginBuilder implements PluginBuilder<PebblePlugin> {
        @Override
        public PebblePlugin build() {
            return new DefaultPebblePlugin();
        }
    }

    public static class PlumPluginBuilder implements PluginBuilder<PlumPlugin> {
        @Override
        public PlumPlugin build() {
            return new DefaultPlumPlugin();
        }
    }

    public static class PrairiePluginBuilder implements PluginBuilder<PrairiePlugin> {
        @Override
        public PrairiePlugin build() {
            return new DefaultPrairiePlugin();
        }
    }

    public static class PersonalIMTabAppBuilder implements PluginBuilder<PersonalIMTabApp> {
        @Override
        public PersonalIMTabApp build() {
            return new DefaultPersonalIMTabApp();
        }
    }

    public static class RainPluginBuilder implements PluginBuilder<RainPlugin> {
        @Override
        public RainPlugin build() {
            return new DefaultRainPlugin();
        }
    }

    /**
     * The returned DefaultHomeContactApp drops the Impl suffix of the type it is built for. It
     * must still be a HomeContactAppImpl, so a search that pairs "Default" with the full type name
     * will not find it.
     */
    public static class HomeContactAppImplBuilder implements PluginBuilder<HomeContactAppImpl> {
        @Override
        public HomeContactAppImpl build() {
            return new DefaultHomeContactApp();
        }
    }

    public static class ReedPluginBuilder implements PluginBuilder<ReedPlugin> {
        @Override
        public ReedPlugin build() {
            return new DefaultReedPlugin();
        }
    }

    public static class RidgePluginBuilder implements PluginBuilder<RidgePlugin> {
        @Override
        public RidgePlugin build() {
            return new DefaultRidgePlugin();
        }
    }

    public static class SandPluginBuilder implements PluginBuilder<SandPlugin> {
        @Override
        public SandPlugin build() {
            return new DefaultSandPlugin();
        }
    }

    public static class ShalePluginBuilder implements PluginBuilder<ShalePlugin> {
        @Override
        public ShalePlugin build() {
            return new DefaultShalePlugin();
        }
    }

    public static class SummitPluginBuilder implements PluginBuilder<SummitPlugin> {
        @Override
        public SummitPlugin build() {
            return new DefaultSummitPlugin();
        }
    }

    public static class ThistlePluginBuilder implements PluginBuilder<ThistlePlugin> {
        @Override
        public ThistlePlugin build() {
            return new DefaultThistlePlugin();
        }
    }

    /**
     * UserNavServiceImpl$$Impl must be a UserNavServiceImpl.
     */
    public static class UserNavServiceImplBuilder implements PluginBuilder<UserNavServiceImpl> {
        @Override
        public UserNavServiceImpl build() {
            return new UserNavServiceImpl$$Impl();
        }
    }

    /**
     * EmptyDivider$$Impl must be an EmptyDivider.
     */
    public static class EmptyDividerBuilder implements PluginBuilder<EmptyDivider> {
        @Override
        public EmptyDivider build() {
            return new EmptyDivider$$Impl();
        }
    }

    public static class HomeXPNPluginBuilder implements PluginBuilder<HomeXPNPlugin> {
        @Override
        public HomeXPNPlugin build() {
            return new DefaultHomeXPNPlugin();
        }
    }

    public static class ThymePluginBuilder implements PluginBuilder<ThymePlugin> {
        @Override
        public ThymePlugin build() {
            return new DefaultThymePlugin();
        }
    }

    public static class TidePluginBuilder implements PluginBuilder<TidePlugin> {
        @Override
        public TidePlugin build() {
            return new DefaultTidePlugin();
        }
    }

    public static class TulipPluginBuilder implements PluginBuilder<TulipPlugin> {
        @Override
        public TulipPlugin build() {
            return new DefaultTulipPlugin();
        }
    }

    public static class ExtensionHomeLifecycleContainerBuilder implements PluginBuilder<ExtensionHomeLifecycleContainer> {
        @Override
        public ExtensionHomeLifecycleContainer build() {
            return new DefaultExtensionHomeLifecycleContainer();
        }
    }

    public static class ValleyPluginBuilder implements PluginBuilder<ValleyPlugin> {
        @Override
        public ValleyPlugin build() {
            return new DefaultValleyPlugin();
        }
    }

    public static class DynamicItemCmpV3PluginBuilder implements PluginBuilder<DynamicItemCmpV3Plugin> {
        @Override
        public DynamicItemCmpV3Plugin build() {
            return new DefaultDynamicItemCmpV3Plugin();
        }
    }

    /**
     * DingKitInterface$$Impl must be a DingKitInterface.
     */
    public static class DingKitInterfaceBuilder implements PluginBuilder<DingKitInterface> {
        @Override
        public DingKitInterface build() {
            return new DingKitInterface$$Impl();
        }
    }

    public static class AppMedusaContainerBuilder implements PluginBuilder<AppMedusaContainer> {
        @Override
        public AppMedusaContainer build() {
            return new DefaultAppMedusaContainer();
        }
    }

    public static class YarrowPluginBuilder implements PluginBuilder<YarrowPlugin> {
        @Override
        public YarrowPlugin build() {
            return new DefaultYarrowPlugin();
        }
    }

    public static class ZephyrPluginBuilder implements PluginBuilder<ZephyrPlugin> {
        @Override
        public ZephyrPlugin build() {
            return new DefaultZephyrPlugin();
        }
    }

    /**
     * As with IvoryPluginBuilder, the unnamed. prefix fixes both names to this package whatever
     * imports are added.
     */
    public static class AnchorPluginBuilder implements PluginBuilder<unnamed.AnchorPlugin> {
        @Override
        public unnamed.AnchorPlugin build() {
            return new unnamed.DefaultAnchorPlugin();
        }
    }

    /**
     * CurrentDeviceMsgNotificationSwitch$$Impl must be a CurrentDeviceMsgNotificationSwitch. It is
     * imported from the same notification inspect package as SilenceMode$$Impl.
     */
    public static class CurrentDeviceMsgNotificationSwitchBuilder implements PluginBuilder<CurrentDeviceMsgNotificationSwitch> {
        @Override
        public CurrentDeviceMsgNotificationSwitch build() {
            return new CurrentDeviceMsgNotificationSwitch$$Impl();
        }
    }

    public static class BeaconPluginBuilder implements PluginBuilder<BeaconPlugin> {
        @Override
        public BeaconPlugin build() {
            return new DefaultBeaconPlugin();
        }
    }

    public static class BoulderPluginBuilder implements PluginBuilder<BoulderPlugin> {
        @Override
        public BoulderPlugin build() {
            return new DefaultBoulderPlugin();
        }
    }

    public static class CascadePluginBuilder implements PluginBuilder<CascadePlugin> {
        @Override
        public CascadePlugin build() {
            return new DefaultCascadePlugin();
        }
    }

    public static class CraterPluginBuilder implements PluginBuilder<CraterPlugin> {
        @Override
        public CraterPlugin build() {
            return new DefaultCraterPlugin();
        }
    }

    public static class DewPluginBuilder implements PluginBuilder<DewPlugin> {
        @Override
        public DewPlugin build() {
            return new DefaultDewPlugin();
        }
    }

    public static class EstuaryPluginBuilder implements PluginBuilder<EstuaryPlugin> {
        @Override
        public EstuaryPlugin build() {
            return new DefaultEstuaryPlugin();
        }
    }

    public static class GeyserPluginBuilder implements PluginBuilder<GeyserPlugin> {
        @Override
        public GeyserPlugin build() {
            return new DefaultGeyserPlugin();
        }
    }

    public static class GrovePluginBuilder implements PluginBuilder<GrovePlugin> {
        @Override
        public GrovePlugin build() {
            return new DefaultGrovePlugin();
        }
    }

    public static class HollowPluginBuilder implements PluginBuilder<HollowPlugin> {
        @Override
        public HollowPlugin build() {
            return new DefaultHollowPlugin();
        }
    }

    public static class IslandPluginBuilder implements PluginBuilder<IslandPlugin> {
        @Override
        public IslandPlugin build() {
            return new DefaultIslandPlugin();
        }
    }

    public static class LichenPluginBuilder implements PluginBuilder<LichenPlugin> {
        @Override
        public LichenPlugin build() {
            return new DefaultLichenPlugin();
        }
    }

    public static class MarshPluginBuilder implements PluginBuilder<MarshPlugin> {
        @Override
        public MarshPlugin build() {
            return new DefaultMarshPlugin();
        }
    }

    public static class NebulaPluginBuilder implements PluginBuilder<NebulaPlugin> {
        @Override
        public NebulaPlugin build() {
            return new DefaultNebulaPlugin();
        }
    }

    public static class OrbitPluginBuilder implements PluginBuilder<OrbitPlugin> {
        @Override
        public OrbitPlugin build() {
            return new DefaultOrbitPlugin();
        }
    }

    public static class PepperPluginBuilder implements PluginBuilder<PepperPlugin> {
        @Override
        public PepperPlugin build() {
            return new DefaultPepperPlugin();
        }
    }

    public static class QuillPluginBuilder implements PluginBuilder<QuillPlugin> {
        @Override
        public QuillPlugin build() {
            return new DefaultQuillPlugin();
        }
    }

    /**
     * FavoriteInterfaceImpl$$Impl must be a FavoriteInterfaceImpl.
     */
    public static class FavoriteInterfaceImplBuilder implements PluginBuilder<FavoriteInterfaceImpl> {
        @Override
        public FavoriteInterfaceImpl build() {
            return new FavoriteInterfaceImpl$$Impl();
        }
    }

    public static class SaffronPluginBuilder implements PluginBuilder<SaffronPlugin> {
        @Override
        public SaffronPlugin build() {
            return new DefaultSaffronPlugin();
        }
    }

    /**
     * PhoneAuthInterfaceImpl$$Impl must be a PhoneAuthInterfaceImpl.
     */
    public static class PhoneAuthInterfaceImplBuilder implements PluginBuilder<PhoneAuthInterfaceImpl> {
        @Override
        public PhoneAuthInterfaceImpl build() {
            return new PhoneAuthInterfaceImpl$$Impl();
        }
    }

    public static class TimberPluginBuilder implements PluginBuilder<TimberPlugin> {
        @Override
        public TimberPlugin build() {
            return new DefaultTimberPlugin();
        }
    }

    /**
     * This builder is keyed on the concrete class WebViewFragmentContainerImpl rather than on an
     * interface, and returns its $$Impl subclass. A caller asking for the base class therefore
     * always receives that subclass. Every call to build() creates a new object and nothing is
     * cached here, so any sharing of one instance has to happen where build() is called. The same
     * holds for every builder in this file.
     */
    public static class WebViewFragmentContainerBuilder implements PluginBuilder<WebViewFragmentContainerImpl> {
        @Override
        public WebViewFragmentContainerImpl build() {
            // This line compiles only while WebViewFragmentContainerImpl$$Impl extends
            // WebViewFragmentContainerImpl and has a no-argument constructor visible from here.
            // Renaming or moving either class means changing this line and its import together.
            return new WebViewFragmentContainerImpl$$Impl();
        }
    }

    public static class BridgePluginBuilder implements PluginBuilder<BridgePlugin> {
        @Override
        public BridgePlugin build() {
            return new BridgePluginImpl();
        }
    }

    /**
     * The key type comes from another package, but the default implementation is resolved from
     * this one, since no import names it. Any replacement must implement or extend
     * ExtensionLifecycleContainer.
     */
    public static class ExtensionLifecycleContainerBuilder implements PluginBuilder<ExtensionLifecycleContainer> {
        @Override
        public ExtensionLifecycleContainer build() {
            return new DefaultExtensionLifecycleContainer();
        }
    }

    /**
     * The builder name drops the Plugin suffix, but it produces AppLightPlugin. Look it up by the
     * type argument, not by the builder's name.
     */
    public static class AppLightBuilder implements PluginBuilder<AppLightPlugin> {
        @Override
        public AppLightPlugin build() {
            return new AppLightPluginImpl();
        }
    }

    /**
     * The key is SpaceMenus, a type nested inside SpaceMenuHandlerFactory, not the factory itself.
     * A caller must ask for the nested type to reach this builder.
     */
    public static class SpaceMenusBuilder implements PluginBuilder<SpaceMenuHandlerFactory.SpaceMenus> {
        @Override
        public SpaceMenuHandlerFactory.SpaceMenus build() {
            // DefaultSpaceMenus is written with its full package name because no import covers it.
            // It sits in the same package as SpaceMenuHandlerFactory, not in this file's package.
            return new com.alibaba.dingtalk.cspace.menus.DefaultSpaceMenus();
        }
    }

    public static class CanvasPluginBuilder implements PluginBuilder<CanvasPlugin> {
        @Override
        public CanvasPlugin build() {
            return new CanvasPluginImpl();
        }
    }

    public static class ChannelPluginBuilder implements PluginBuilder<ChannelPlugin> {
        @Override
        public ChannelPlugin build() {
            return new ChannelPluginImpl();
        }
    }

    public static class CompassPluginBuilder implements PluginBuilder<CompassPlugin> {
        @Override
        public CompassPlugin build() {
            return new CompassPluginImpl();
        }
    }

    /**
     * Like the other $$Impl builders, this is keyed on the named class FlashMinutesInterfaceImpl.
     * The $$Impl class returned must be its subclass.
     */
    public static class FlashMinutesInterfaceBuilder implements PluginBuilder<FlashMinutesInterfaceImpl> {
        @Override
        public FlashMinutesInterfaceImpl build() {
            return new FlashMinutesInterfaceImpl$$Impl();
        }
    }

    public static class CourierPluginBuilder implements PluginBuilder<CourierPlugin> {
        @Override
        public CourierPlugin build() {
            return new CourierPluginImpl();
        }
    }

    public static class DockPluginBuilder implements PluginBuilder<DockPlugin> {
        @Override
        public DockPlugin build() {
            return new DockPluginImpl();
        }
    }

    /**
     * The key is AppVoIPNotificationSwitch itself, and the returned $$Impl class must be
     * assignable to it.
     */
    public static class AppVoIPNotificationSwitchBuilder implements PluginBuilder<AppVoIPNotificationSwitch> {
        @Override
        public AppVoIPNotificationSwitch build() {
            return new AppVoIPNotificationSwitch$$Impl();
        }
    }

    public static class EchoPluginBuilder implements PluginBuilder<EchoPlugin> {
        @Override
        public EchoPlugin build() {
            return new EchoPluginImpl();
        }
    }

    public static class EmblemPluginBuilder implements PluginBuilder<EmblemPlugin> {
        @Override
        public EmblemPlugin build() {
            return new EmblemPluginImpl();
        }
    }

    public static class FacetPluginBuilder implements PluginBuilder<FacetPlugin> {
        @Override
        public FacetPlugin build() {
            return new FacetPluginImpl();
        }
    }

    public static class FabricPluginBuilder implements PluginBuilder<FabricPlugin> {
        @Override
        public FabricPlugin build() {
            return new FabricPluginImpl();
        }
    }

    public static class FerryPluginBuilder implements PluginBuilder<FerryPlugin> {
        @Override
        public FerryPlugin build() {
            return new FerryPluginImpl();
        }
    }

    /**
     * The default comes from this file's package, while SessionNotificationSettingHeaderPlugin
     * comes from another. The default must implement or extend it.
     */
    public static class SessionNotificationSettingHeaderBuilder implements PluginBuilder<SessionNotificationSettingHeaderPlugin> {
        @Override
        public SessionNotificationSettingHeaderPlugin build() {
            return new DefaultSessionNotificationSettingHeaderPlugin();
        }
    }

    public static class FountainPluginBuilder implements PluginBuilder<FountainPlugin> {
        @Override
        public FountainPlugin build() {
            return new FountainPluginImpl();
        }
    }

    public static class GatewayPluginBuilder implements PluginBuilder<GatewayPlugin> {
        @Override
        public GatewayPlugin build() {
            return new GatewayPluginImpl();
        }
    }

    public static class HingePluginBuilder implements PluginBuilder<HingePlugin> {
        @Override
        public HingePlugin build() {
            return new HingePluginImpl();
        }
    }

    /**
     * The key is the concrete class HomeCooperateContainerAppImpl.
     * DefaultHomeCooperateContainerApp must therefore extend it, so a change to that base class's
     * constructors can stop this line from compiling.
     */
    public static class HomeCooperateContainerAppBuilder implements PluginBuilder<HomeCooperateContainerAppImpl> {
        @Override
        public HomeCooperateContainerAppImpl build() {
            return new DefaultHomeCooperateContainerApp();
        }
    }

    public static class HorizonPluginBuilder implements PluginBuilder<HorizonPlugin> {
        @Override
        public HorizonPlugin build() {
            return new HorizonPluginImpl();
        }
    }

    public static class KeelPluginBuilder implements PluginBuilder<KeelPlugin> {
        @Override
        public KeelPlugin build() {
            return new KeelPluginImpl();
        }
    }

    public static class LanternPluginBuilder implements PluginBuilder<LanternPlugin> {
        @Override
        public LanternPlugin build() {
            return new LanternPluginImpl();
        }
    }

    public static class LatticePluginBuilder implements PluginBuilder<LatticePlugin> {
        @Override
        public LatticePlugin build() {
            return new LatticePluginImpl();
        }
    }

    public static class LedgerPluginBuilder implements PluginBuilder<LedgerPlugin> {
        @Override
        public LedgerPlugin build() {
            return new LedgerPluginImpl();
        }
    }

    public static class LensPluginBuilder implements PluginBuilder<LensPlugin> {
        @Override
        public LensPlugin build() {
            return new LensPluginImpl();
        }
    }

    /**
     * The key is CurrentRegistrar, and the builder returns CurrentRegistrarImpl. A type without
     * the Plugin suffix follows the same rule as the others.
     */
    public static class CurrentRegistrarBuilder implements PluginBuilder<CurrentRegistrar> {
        @Override
        public CurrentRegistrar build() {
            return new CurrentRegistrarImpl();
        }
    }

    /**
     * The return type is the concrete FeedbackInterfaceImpl. Callers get the $$Impl subclass
     * whenever they ask for that class.
     */
    public static class FeedbackInterfaceBuilder implements PluginBuilder<FeedbackInterfaceImpl> {
        @Override
        public FeedbackInterfaceImpl build() {
            return new FeedbackInterfaceImpl$$Impl();
        }
    }

    /**
     * The return type is the concrete RedPacketsInterfaceImpl. Callers get the $$Impl subclass
     * whenever they ask for that class.
     */
    public static class RedPacketsInterfaceBuilder implements PluginBuilder<RedPacketsInterfaceImpl> {
        @Override
        public RedPacketsInterfaceImpl build() {
            return new RedPacketsInterfaceImpl$$Impl();
        }
    }

    public static class LeverPluginBuilder implements PluginBuilder<LeverPlugin> {
        @Override
        public LeverPlugin build() {
            return new LeverPluginImpl();
        }
    }

    public static class LighthousePluginBuilder implements PluginBuilder<LighthousePlugin> {
        @Override
        public LighthousePlugin build() {
            return new LighthousePluginImpl();
        }
    }

    public static class LoomPluginBuilder implements PluginBuilder<LoomPlugin> {
        @Override
        public LoomPlugin build() {
            return new LoomPluginImpl();
        }
    }

    public static class MarkerPluginBuilder implements PluginBuilder<MarkerPlugin> {
        @Override
        public MarkerPlugin build() {
            return new MarkerPluginImpl();
        }
    }

    public static class MeridianPluginBuilder implements PluginBuilder<MeridianPlugin> {
        @Override
        public MeridianPlugin build() {
            return new MeridianPluginImpl();
        }
    }

    /**
     * The key is MeetingChatTitlePlugin itself, and the returned $$Impl class must be assignable
     * to it.
     */
    public static class MeetingChatTitlePluginBuilder implements PluginBuilder<MeetingChatTitlePlugin> {
        @Override
        public MeetingChatTitlePlugin build() {
            return new MeetingChatTitlePlugin$$Impl();
        }
    }

    public static class MosaicPluginBuilder implements PluginBuilder<MosaicPlugin> {
        @Override
        public MosaicPlugin build() {
            return new MosaicPluginImpl();
        }
    }

    /**
     * The key is the concrete ShareReverseInterfaceImpl. The 2 in the builder name does not appear
     * in the type it produces.
     */
    public static class ShareReverseInterfaceBuilder2 implements PluginBuilder<ShareReverseInterfaceImpl> {
        @Override
        public ShareReverseInterfaceImpl build() {
            return new ShareReverseInterfaceImpl$$Impl();
        }
    }

    public static class NexusPluginBuilder implements PluginBuilder<NexusPlugin> {
        @Override
        public NexusPlugin build() {
            return new NexusPluginImpl();
        }
    }

    public static class OutpostPluginBuilder implements PluginBuilder<OutpostPlugin> {
        @Override
        public OutpostPlugin build() {
            return new OutpostPluginImpl();
        }
    }

    public static class ParcelPluginBuilder implements PluginBuilder<ParcelPlugin> {
        @Override
        public ParcelPlugin build() {
            return new ParcelPluginImpl();
        }
    }

    public static class PillarPluginBuilder implements PluginBuilder<PillarPlugin> {
        @Override
        public PillarPlugin build() {
            return new PillarPluginImpl();
        }
    }

    public static class PivotPluginBuilder implements PluginBuilder<PivotPlugin> {
        @Override
        public PivotPlugin build() {
            return new PivotPluginImpl();
        }
    }

    /**
     * The key is MailInterface, and MailInterface$$Impl must be assignable to it for this builder
     * to compile.
     */
    public static class MailInterfaceBuilder implements PluginBuilder<MailInterface> {
        @Override
        public MailInterface build() {
            return new MailInterface$$Impl();
        }
    }

    /**
     * PrismPlugin and PrismPluginImpl are qualified with this file's own package. No import names
     * either class, so the bare names would resolve to the same classes.
     */
    public static class PrismPluginBuilder implements PluginBuilder<unnamed.PrismPlugin> {
        @Override
        public unnamed.PrismPlugin build() {
            return new unnamed.PrismPluginImpl();
        }
    }

    public static class PulsePluginBuilder implements PluginBuilder<PulsePlugin> {
        @Override
        public PulsePlugin build() {
            return new PulsePluginImpl();
        }
    }

    /**
     * This builder and LightAppRuntimeReverseInterfaceBuilder below serve two different types from
     * two packages. This one serves the concrete LightAppRuntimeReverseInterfaceImpl; the other
     * serves LightAppRuntimeReverseInterface. Each returns its own $$Impl class, so editing one
     * leaves the other unchanged.
     */
    public static class LightAppRuntimeReverseInterfaceImplBuilder implements PluginBuilder<LightAppRuntimeReverseInterfaceImpl> {
        @Override
        public LightAppRuntimeReverseInterfaceImpl build() {
            return new LightAppRuntimeReverseInterfaceImpl$$Impl();
        }
    }

    /**
     * The qualified names point at this file's own package, the same classes the bare names would
     * reach.
     */
    public static class QuarryPluginBuilder implements PluginBuilder<unnamed.QuarryPlugin> {
        @Override
        public unnamed.QuarryPlugin build() {
            return new unnamed.QuarryPluginImpl();
        }
    }

    /**
     * DynamicTipsV2CmpPlugin, DynamicTagsPlugin and DynamicHeaderCmpPlugin share one package. This
     * default is resolved from this file's package, unlike DefaultDynamicHeaderCmpPlugin, which is
     * qualified with its own.
     */
    public static class DynamicTipsV2CmpPluginBuilder implements PluginBuilder<DynamicTipsV2CmpPlugin> {
        @Override
        public DynamicTipsV2CmpPlugin build() {
            return new DefaultDynamicTipsV2CmpPlugin();
        }
    }

    public static class RelayPluginBuilder implements PluginBuilder<RelayPlugin> {
        @Override
        public RelayPlugin build() {
            return new RelayPluginImpl();
        }
    }

    public static class RibbonPluginBuilder implements PluginBuilder<RibbonPlugin> {
        @Override
        public RibbonPlugin build() {
            return new RibbonPluginImpl();
        }
    }

    public static class RipplePluginBuilder implements PluginBuilder<RipplePlugin> {
        @Override
        public RipplePlugin build() {
            return new RipplePluginImpl();
        }
    }

    public static class SatchelPluginBuilder implements PluginBuilder<SatchelPlugin> {
        @Override
        public SatchelPlugin build() {
            return new SatchelPluginImpl();
        }
    }

    /**
     * The key is the concrete NameInterfaceImpl. The 2 in the builder name does not appear in the
     * type it produces.
     */
    public static class NameInterfaceBuilder2 implements PluginBuilder<NameInterfaceImpl> {
        @Override
        public NameInterfaceImpl build() {
            return new NameInterfaceImpl$$Impl();
        }
    }

    /**
     * The qualified names point at this file's own package, the same classes the bare names would
     * reach.
     */
    public static class SignalPluginBuilder implements PluginBuilder<unnamed.SignalPlugin> {
        @Override
        public unnamed.SignalPlugin build() {
            return new unnamed.SignalPluginImpl();
        }
    }

    /**
     * This is the counterpart of LightAppRuntimeReverseInterfaceImplBuilder above. Despite the
     * similar names, the two builders share neither an implementation class nor an instance.
     */
    public static class LightAppRuntimeReverseInterfaceBuilder implements PluginBuilder<LightAppRuntimeReverseInterface> {
        @Override
        public LightAppRuntimeReverseInterface build() {
            return new LightAppRuntimeReverseInterface$$Impl();
        }
    }

    public static class SluicePluginBuilder implements PluginBuilder<SluicePlugin> {
        @Override
        public SluicePlugin build() {
            return new SluicePluginImpl();
        }
    }

    public static class SpindlePluginBuilder implements PluginBuilder<SpindlePlugin> {
        @Override
        public SpindlePlugin build() {
            return new SpindlePluginImpl();
        }
    }

    public static class SpirePluginBuilder implements PluginBuilder<SpirePlugin> {
        @Override
        public SpirePlugin build() {
            return new SpirePluginImpl();
        }
    }

    public static class SprocketPluginBuilder implements PluginBuilder<SprocketPlugin> {
        @Override
        public SprocketPlugin build() {
            return new SprocketPluginImpl();
        }
    }

    public static class StencilPluginBuilder implements PluginBuilder<StencilPlugin> {
        @Override
        public StencilPlugin build() {
            return new StencilPluginImpl();
        }
    }

    public static class TallyPluginBuilder implements PluginBuilder<TallyPlugin> {
        @Override
        public TallyPlugin build() {
            return new TallyPluginImpl();
        }
    }

    public static class TetherPluginBuilder implements PluginBuilder<TetherPlugin> {
        @Override
        public TetherPlugin build() {
            return new TetherPluginImpl();
        }
    }

    /**
     * The default comes from this file's package, while the key type comes from another; the
     * default must be its subtype.
     */
    public static class SessionDingKitEntranceHeaderBuilder implements PluginBuilder<SessionDingKitEntranceHeaderPlugin> {
        @Override
        public SessionDingKitEntranceHeaderPlugin build() {
            return new DefaultSessionDingKitEntranceHeaderPlugin();
        }
    }

    public static class ThimblePluginBuilder implements PluginBuilder<ThimblePlugin> {
        @Override
        public ThimblePlugin build() {
            return new ThimblePluginImpl();
        }
    }

    public static class TokenPluginBuilder implements PluginBuilder<TokenPlugin> {
        @Override
        public TokenPlugin build() {
            return new TokenPluginImpl();
        }
    }

    public static class TrellisPluginBuilder implements PluginBuilder<TrellisPlugin> {
        @Override
        public TrellisPlugin build() {
            return new TrellisPluginImpl();
        }
    }

    /**
     * The key is LogCollectingPlugin itself, and the returned $$Impl class must be assignable to
     * it.
     */
    public static class LogCollectingPluginBuilder implements PluginBuilder<LogCollectingPlugin> {
        @Override
        public LogCollectingPlugin build() {
            return new LogCollectingPlugin$$Impl();
        }
    }

    /**
     * This default comes from this file's package, not from the package of DynamicTagsPlugin.
     */
    public static class DynamicTagsPluginBuilder implements PluginBuilder<DynamicTagsPlugin> {
        @Override
        public DynamicTagsPlugin build() {
            return new DefaultDynamicTagsPlugin();
        }
    }

    public static class TunnelPluginBuilder implements PluginBuilder<TunnelPlugin> {
        @Override
        public TunnelPlugin build() {
            return new TunnelPluginImpl();
        }
    }

    /**
     * The key is the concrete WebViewInterfaceImpl. The 2 in the builder name does not appear in
     * the type it produces.
     */
    public static class WebViewInterfaceBuilder2 implements PluginBuilder<WebViewInterfaceImpl> {
        @Override
        public WebViewInterfaceImpl build() {
            return new WebViewInterfaceImpl$$Impl();
        }
    }

    /**
     * The builder name omits Plugin, but the type argument OpenPlatformPlugin is what it produces.
     */
    public static class OpenPlatformBuilder implements PluginBuilder<OpenPlatformPlugin> {
        @Override
        public OpenPlatformPlugin build() {
            return new OpenPlatformPluginImpl();
        }
    }

    /**
     * Among the session header builders, this is the only one that returns a $$Impl class.
     * SessionNotificationSetting, SessionDingKitEntrance, SessionSearchStick and
     * SessionShortcutEntryList each return a Default class from this package instead.
     */
    public static class SessionLiveHeaderNewPluginBuilder implements PluginBuilder<SessionLiveHeaderNewPlugin> {
        @Override
        public SessionLiveHeaderNewPlugin build() {
            return new SessionLiveHeaderNewPlugin$$Impl();
        }
    }

    public static class VaultPluginBuilder implements PluginBuilder<VaultPlugin> {
        @Override
        public VaultPlugin build() {
            return new VaultPluginImpl();
        }
    }

    public static class VesselPluginBuilder implements PluginBuilder<VesselPlugin> {
        @Override
        public VesselPlugin build() {
            return new VesselPluginImpl();
        }
    }

    public static class VistaPluginBuilder implements PluginBuilder<VistaPlugin> {
        @Override
        public VistaPlugin build() {
            return new VistaPluginImpl();
        }
    }

    /**
     * The key is UserEngineInterface, and its $$Impl class must be assignable to it.
     */
    public static class UserEngineInterfaceBuilder implements PluginBuilder<UserEngineInterface> {
        @Override
        public UserEngineInterface build() {
            return new UserEngineInterface$$Impl();
        }
    }

    public static class WharfPluginBuilder implements PluginBuilder<WharfPlugin> {
        @Override
        public WharfPlugin build() {
            return new WharfPluginImpl();
        }
    }

    public static class WinchPluginBuilder implements PluginBuilder<WinchPlugin> {
        @Override
        public WinchPlugin build() {
            return new WinchPluginImpl();
        }
    }

    public static class YokePluginBuilder implements PluginBuilder<YokePlugin> {
        @Override
        public YokePlugin build() {
            return new YokePluginImpl();
        }
    }

    /**
     * The default DynamicSoInfo is a new object on each call, so state set on one returned object
     * is never visible through another.
     */
    public static class DynamicSoInfoBuilder implements PluginBuilder<DynamicSoInfo> {
        @Override
        public DynamicSoInfo build() {
            return new DefaultDynamicSoInfo();
        }
    }

    public static class ZenithPluginBuilder implements PluginBuilder<ZenithPlugin> {
        @Override
        public ZenithPlugin build() {
            return new ZenithPluginImpl();
        }
    }

    public static class AtlasPluginBuilder implements PluginBuilder<AtlasPlugin> {
        @Override
        public AtlasPlugin build() {
            return new AtlasPluginImpl();
        }
    }

    public static class CairnPluginBuilder implements PluginBuilder<CairnPlugin> {
        @Override
        public CairnPlugin build() {
            return new CairnPluginImpl();
        }
    }

    public static class DynamicHeaderCmpPluginBuilder implements PluginBuilder<DynamicHeaderCmpPlugin> {
        @Override
        public DynamicHeaderCmpPlugin build() {
            // DefaultDynamicHeaderCmpPlugin is written with its full package name because no
            // import covers it. It shares a package with DynamicHeaderCmpPlugin.
            return new com.alibaba.android.user.profile.dynamic.render.plugins.DefaultDynamicHeaderCmpPlugin();
        }
    }

    /**
     * The key is CCBaseInterface, and CCBaseInterface$$Impl must be assignable to it for this
     * builder to compile.
     */
    public static class CCBaseInterfaceBuilder implements PluginBuilder<CCBaseInterface> {
        @Override
        public CCBaseInterface build() {
            return new CCBaseInterface$$Impl();
        }
    }

    /**
     * The default comes from this file's package, while the key type comes from another; the
     * default must be its subtype.
     */
    public static class SessionSearchStickHeaderBuilder implements PluginBuilder<SessionSearchStickHeaderPlugin> {
        @Override
        public SessionSearchStickHeaderPlugin build() {
            return new DefaultSessionSearchStickHeaderPlugin();
        }
    }

    public static class HeathPluginBuilder implements PluginBuilder<HeathPlugin> {
        @Override
        public HeathPlugin build() {
            return new HeathPluginImpl();
        }
    }

    /**
     * A new ConfHomeMeetingListFragment$$Impl is made on every call, so two callers never receive
     * the same object from this builder.
     */
    public static class ConfHomeMeetingListFragmentBuilder implements PluginBuilder<ConfHomeMeetingListFragment> {
        @Override
        public ConfHomeMeetingListFragment build() {
            return new ConfHomeMeetingListFragment$$Impl();
        }
    }

    public static class IsthmusPluginBuilder implements PluginBuilder<IsthmusPlugin> {
        @Override
        public IsthmusPlugin build() {
            return new IsthmusPluginImpl();
        }
    }

    public static class JunctionPluginBuilder implements PluginBuilder<JunctionPlugin> {
        @Override
        public JunctionPlugin build() {
            return new JunctionPluginImpl();
        }
    }

    public static class KilnPluginBuilder implements PluginBuilder<KilnPlugin> {
        @Override
        public KilnPlugin build() {
            return new KilnPluginImpl();
        }
    }

    public static class MoorlandPluginBuilder implements PluginBuilder<MoorlandPlugin> {
        @Override
        public MoorlandPlugin build() {
            return new MoorlandPluginImpl();
        }
    }

    public static class OasisPluginBuilder implements PluginBuilder<unnamed.OasisPlugin> {

        @Override
        public unnamed.OasisPlugin build() {
            // Also written with the unnamed prefix, which resolves to the same classes as the
            // simple names would.
            return new unnamed.OasisPluginImpl();
        }
    }

    /**
     * The key is the concrete AccountInterfaceImpl. The 2 in the builder name does not appear in
     * the type it produces.
     */
    public static class AccountInterfaceBuilder2 implements PluginBuilder<AccountInterfaceImpl> {
        @Override
        public AccountInterfaceImpl build() {
            return new AccountInterfaceImpl$$Impl();
        }
    }

    /**
     * The builder name says Plugin, but the type argument is ActionText, and that type argument
     * alone decides what the builder produces. ActionText is named here without type arguments, so
     * the diamond below leaves DefaultActionText's type argument to inference; nothing stated in
     * this builder fixes it.
     */
    public static class ActionTextPluginBuilder implements PluginBuilder<ActionText> {
        @Override
        public ActionText build() {
            // DefaultActionText is resolved from this file's own package. It must be a subtype of
            // ActionText for this return to compile.
            return new unnamed.DefaultActionText<>();
        }
    }

    /**
     * The key is UserRealmInterface, and its $$Impl class must be assignable to it.
     */
    public static class UserRealmInterfaceBuilder implements PluginBuilder<UserRealmInterface> {
        @Override
        public UserRealmInterface build() {
            return new UserRealmInterface$$Impl();
        }
    }

    /**
     * The key is the concrete DtShareServiceImpl, and the returned $$Impl class must be its
     * subclass.
     */
    public static class DtShareServiceBuilder implements PluginBuilder<DtShareServiceImpl> {
        @Override
        public DtShareServiceImpl build() {
            return new DtShareServiceImpl$$Impl();
        }
    }

    /**
     * The key is the concrete IMServiceImpl. The 2 in the builder name does not appear in the type
     * it produces.
     */
    public static class IMServiceBuilder2 implements PluginBuilder<IMServiceImpl> {
        @Override
        public IMServiceImpl build() {
            return new IMServiceImpl$$Impl();
        }
    }

    public static class QuayPluginBuilder implements PluginBuilder<QuayPlugin> {
        @Override
        public QuayPlugin build() {
            return new QuayPluginImpl();
        }
    }

    /**
     * The default comes from this file's package, while the key type comes from another; the
     * default must be its subtype.
     */
    public static class SessionShortcutEntryListHeaderBuilder implements PluginBuilder<SessionShortcutEntryListHeaderPlugin> {
        @Override
        public SessionShortcutEntryListHeaderPlugin build() {
            return new DefaultSessionShortcutEntryListHeaderPlugin();
        }
    }

    public static class ReefPluginBuilder implements PluginBuilder<ReefPlugin> {
        @Override
        public ReefPlugin build() {
            return new ReefPluginImpl();
        }
    }

    public static class SavannaPluginBuilder implements PluginBuilder<SavannaPlugin> {
        @Override
        public SavannaPlugin build() {
            return new SavannaPluginImpl();
        }
    }

    public static class ShoalPluginBuilder implements PluginBuilder<ShoalPlugin> {
        @Override
        public ShoalPlugin build() {
            return new ShoalPluginImpl();
        }
    }

    public static class TundraPluginBuilder implements PluginBuilder<TundraPlugin> {
        @Override
        public TundraPlugin build() {
            return new TundraPluginImpl();
        }
    }

    /**
     * Each type argument appears on exactly one builder in this class. If a second builder is
     * added for a type already listed, such as ProfilePlugin, this class does not decide which one
     * is used. The nested builders are public static, so they can be created without a
     * ConfigRegistry instance and from outside this package. None of them holds fields, so one
     * builder object can be shared and called from several threads without shared state inside the
     * builder itself.
     */
    public static class ProfilePluginBuilder implements PluginBuilder<ProfilePlugin> {
        @Override
        public ProfilePlugin build() {
            // Every call constructs a new object. Nothing here caches it, so two calls give two
            // distinct ProfilePlugin instances. Code that needs a single shared instance has to
            // keep the first one itself. The result is never null. Any exception thrown by the
            // constructor passes straight out of build(), since nothing here catches it.
            return new ProfilePluginImpl();
        }
    }

    /**
     * The trailing 2 is part of the class name only. It has no effect on what is built or on the
     * type it serves, which is TaskPlugin. Renaming the class changes its binary name,
     * ConfigRegistry$TaskPluginBuilder2. Anything that refers to the builder by that name must
     * change with it.
     */
    public static class TaskPluginBuilder2 implements PluginBuilder<TaskPlugin> {
        @Override
        public TaskPlugin build() {
            return new TaskPluginImpl();
        }
    }

    /**
     * Like the other builders ending in 2, this one differs from the rest only in name. The type
     * it serves is MessagePlugin.
     */
    public static class MessagePluginBuilder2 implements PluginBuilder<MessagePlugin> {
        @Override
        public MessagePlugin build() {
            return new MessagePluginImpl();
        }
    }

    public static class CalendarPluginBuilder implements PluginBuilder<CalendarPlugin> {
        @Override
        public CalendarPlugin build() {
            return new CalendarPluginImpl();
        }
    }

    /**
     * ForwardHeaderItem is served here, while ForwardPlugin is served by ForwardPluginBuilder.
     * They are different types with separate instances.
     */
    public static class ForwardHeaderItemBuilder2 implements PluginBuilder<ForwardHeaderItem> {
        @Override
        public ForwardHeaderItem build() {
            return new ForwardHeaderItemImpl();
        }
    }

    public static class ShareItemPluginBuilder implements PluginBuilder<ShareItemPlugin> {
        @Override
        public ShareItemPlugin build() {
            return new ShareItemPluginImpl();
        }
    }

    public static class ContactPluginBuilder implements PluginBuilder<ContactPlugin> {
        @Override
        public ContactPlugin build() {
            return new ContactPluginImpl();
        }
    }

    public static class ApprovalPluginBuilder2 implements PluginBuilder<ApprovalPlugin> {
        @Override
        public ApprovalPlugin build() {
            return new ApprovalPluginImpl();
        }
    }

    public static class WorkbenchPluginBuilder2 implements PluginBuilder<WorkbenchPlugin> {
        @Override
        public WorkbenchPlugin build() {
            return new WorkbenchPluginImpl();
        }
    }

    public static class MeetingPluginBuilder2 implements PluginBuilder<MeetingPlugin> {
        @Override
        public MeetingPlugin build() {
            return new MeetingPluginImpl();
        }
    }

    public static class NotePluginBuilder implements PluginBuilder<NotePlugin> {
        @Override
        public NotePlugin build() {
            return new NotePluginImpl();
        }
    }

    /**
     * The builders in this class follow three naming patterns for what they create: XImpl, X$$Impl
     * and DefaultX. They differ only in the class constructed. Every one is built with a
     * no-argument constructor, so each built class needs an accessible constructor with no
     * arguments.
     */
    public static class AvScheduleFragmentBuilder implements PluginBuilder<AvScheduleFragment> {
        @Override
        public AvScheduleFragment build() {
            // The object is an AvScheduleFragment$$Impl, but the declared return type stays
            // AvScheduleFragment. The language therefore requires AvScheduleFragment$$Impl to be
            // assignable to it. Anything specific to the $$Impl class can only be reached through
            // a cast. Returning new AvScheduleFragment() instead would only compile if that type
            // is a concrete class, and it would then skip whatever the $$Impl class adds.
            return new AvScheduleFragment$$Impl();
        }
    }

    public static class ReportPluginBuilder implements PluginBuilder<ReportPlugin> {
        @Override
        public ReportPlugin build() {
            return new ReportPluginImpl();
        }
    }

    public static class AttendancePluginBuilder implements PluginBuilder<AttendancePlugin> {
        @Override
        public AttendancePlugin build() {
            return new AttendancePluginImpl();
        }
    }

    /**
     * Despite its name, this builder registers under HomeTabAppBase. The type argument decides
     * which plugin type it serves, not the class name. It is the only builder here whose name and
     * built type share no word.
     */
    public static class MePluginBuilder implements PluginBuilder<HomeTabAppBase> {
        @Override
        public HomeTabAppBase build() {
            // HomeTabAppConfig has to be assignable to HomeTabAppBase for this to compile. Callers
            // see only HomeTabAppBase members unless they cast.
            return new HomeTabAppConfig();
        }
    }

    /**
     * DefaultDynamicHeaderV2CmpPlugin is returned as DynamicHeaderV2CmpPlugin. DynamicColumnPlugin
     * is built separately by DynamicColumnPluginBuilder.
     */
    public static class DynamicHeaderV2CmpPluginBuilder implements PluginBuilder<DynamicHeaderV2CmpPlugin> {
        @Override
        public DynamicHeaderV2CmpPlugin build() {
            return new DefaultDynamicHeaderV2CmpPlugin();
        }
    }

    public static class ScanPluginBuilder implements PluginBuilder<ScanPlugin> {
        @Override
        public ScanPlugin build() {
            return new ScanPluginImpl();
        }
    }

    public static class MailPluginBuilder implements PluginBuilder<MailPlugin> {
        @Override
        public MailPlugin build() {
            return new MailPluginImpl();
        }
    }

    public static class LivePluginBuilder implements PluginBuilder<LivePlugin> {
        @Override
        public LivePlugin build() {
            return new LivePluginImpl();
        }
    }

    public static class DocPluginBuilder implements PluginBuilder<DocPlugin> {
        @Override
        public DocPlugin build() {
            return new DocPluginImpl();
        }
    }

    public static class SearchPluginBuilder2 implements PluginBuilder<SearchPlugin> {
        @Override
        public SearchPlugin build() {
            return new SearchPluginImpl();
        }
    }

    public static class WalletPluginBuilder implements PluginBuilder<WalletPlugin> {
        @Override
        public WalletPlugin build() {
            return new WalletPluginImpl();
        }
    }

    public static class ShopPluginBuilder2 implements PluginBuilder<ShopPlugin> {
        @Override
        public ShopPlugin build() {
            return new ShopPluginImpl();
        }
    }

    public static class ToolPluginBuilder implements PluginBuilder<ToolPlugin> {
        @Override
        public ToolPlugin build() {
            return new ToolPluginImpl();
        }
    }

    /**
     * The type argument here is a class named HomeTradeAppImpl rather than a plugin interface.
     * DefaultHomeTradeApp must be assignable to it, and callers receive it typed as
     * HomeTradeAppImpl.
     */
    public static class HomeTradeAppBuilder implements PluginBuilder<HomeTradeAppImpl> {
        @Override
        public HomeTradeAppImpl build() {
            return new DefaultHomeTradeApp();
        }
    }

    public static class DynamicColumnPluginBuilder implements PluginBuilder<DynamicColumnPlugin> {
        @Override
        public DynamicColumnPlugin build() {
            return new DefaultDynamicColumnPlugin();
        }
    }

    public static class CloudPluginBuilder implements PluginBuilder<CloudPlugin> {
        @Override
        public CloudPlugin build() {
            return new CloudPluginImpl();
        }
    }

    public static class SettingsPluginBuilder implements PluginBuilder<SettingsPlugin> {
        @Override
        public SettingsPlugin build() {
            return new SettingsPluginImpl();
        }
    }

    public static class NotificationPluginBuilder implements PluginBuilder<NotificationPlugin> {
        @Override
        public NotificationPlugin build() {
            return new NotificationPluginImpl();
        }
    }

    public static class PrivacyPluginBuilder implements PluginBuilder<PrivacyPlugin> {
        @Override
        public PrivacyPlugin build() {
            return new PrivacyPluginImpl();
        }
    }

    /**
     * VirtualView and DependentVirtualView each have their own builder. An object built here is
     * never the same instance as one from DependentVirtualViewBuilder, even when both are
     * requested together.
     */
    public static class VirtualViewBuilder implements PluginBuilder<VirtualView> {
        @Override
        public VirtualView build() {
            return new DefaultVirtualView();
        }
    }

    public static class BannerPluginBuilder2 implements PluginBuilder<BannerPlugin> {
        @Override
        public BannerPlugin build() {
            return new BannerPluginImpl();
        }
    }

    /**
     * DefaultLowPowerModeGuideHeaderPlugin is constructed fresh on every call and typed as
     * LowPowerModeGuideHeaderPlugin.
     */
    public static class LowPowerModeGuideHeaderBuilder implements PluginBuilder<LowPowerModeGuideHeaderPlugin> {
        @Override
        public LowPowerModeGuideHeaderPlugin build() {
            return new DefaultLowPowerModeGuideHeaderPlugin();
        }
    }

    /**
     * DtImageServiceImpl and ImageService are served by two different builders. Each call to
     * either one yields its own object, so state held by one image service instance is not seen
     * through the other.
     */
    public static class DtImageServiceBuilder implements PluginBuilder<DtImageServiceImpl> {
        @Override
        public DtImageServiceImpl build() {
            return new DtImageServiceImpl$$Impl();
        }
    }

    /**
     * The type served is SelfPlugin. Each call gives a new SelfPluginImpl.
     */
    public static class SelfBuilder implements PluginBuilder<SelfPlugin> {
        @Override
        public SelfPlugin build() {
            return new SelfPluginImpl();
        }
    }

    /**
     * WebViewInterface$$Impl is constructed on every call. This builder does no setup beyond the
     * no-argument constructor.
     */
    public static class WebViewInterfaceBuilder implements PluginBuilder<WebViewInterface> {
        @Override
        public WebViewInterface build() {
            return new WebViewInterface$$Impl();
        }
    }

    /**
     * This follows the same shape as HomeTradeAppBuilder. DefaultHomeIMApp is handed out typed as
     * HomeIMAppImpl, so only HomeIMAppImpl members are visible without a cast.
     */
    public static class HomeIMAppBuilder implements PluginBuilder<HomeIMAppImpl> {
        @Override
        public HomeIMAppImpl build() {
            return new DefaultHomeIMApp();
        }
    }

    /**
     * ExclusiveImpl$$Impl is returned as ExclusiveImpl, and a new instance is built on each call.
     */
    public static class ExclusiveBuilder implements PluginBuilder<ExclusiveImpl> {
        @Override
        public ExclusiveImpl build() {
            return new ExclusiveImpl$$Impl();
        }
    }

    public static class ReminderPluginBuilder2 implements PluginBuilder<ReminderPlugin> {
        @Override
        public ReminderPlugin build() {
            return new ReminderPluginImpl();
        }
    }

    public static class BulletinPluginBuilder implements PluginBuilder<BulletinPlugin> {
        @Override
        public BulletinPlugin build() {
            return new BulletinPluginImpl();
        }
    }

    public static class TodoPluginBuilder implements PluginBuilder<TodoPlugin> {
        @Override
        public TodoPlugin build() {
            return new TodoPluginImpl();
        }
    }

    public static class ScheduleHeaderBuilder implements PluginBuilder<ScheduleHeader> {
        /**
         * The type served is ScheduleHeader, which is separate from SchedulePlugin. The two have
         * their own builders and their own instances.
         */
        @Override
        public ScheduleHeader build() {
            return new ScheduleHeaderImpl();
        }
    }

    /**
     * DefaultExtensionJSBridgeContainer is returned typed as ExtensionJSBridgeContainer. Each call
     * gives a separate container, so objects placed into one are not visible through another.
     */
    public static class ExtensionJSBridgeBuilder implements PluginBuilder<ExtensionJSBridgeContainer> {
        @Override
        public ExtensionJSBridgeContainer build() {
            return new DefaultExtensionJSBridgeContainer();
        }
    }

    public static class FilePluginBuilder2 implements PluginBuilder<FilePlugin> {
        @Override
        public FilePlugin build() {
            return new FilePluginImpl();
        }
    }

    public static class VoicePluginBuilder implements PluginBuilder<VoicePlugin> {
        @Override
        public VoicePlugin build() {
            return new VoicePluginImpl();
        }
    }

    public static class CallPluginBuilder implements PluginBuilder<CallPlugin> {
        @Override
        public CallPlugin build() {
            return new CallPluginImpl();
        }
    }

    public static class VideoPluginBuilder implements PluginBuilder<VideoPlugin> {
        @Override
        public VideoPlugin build() {
            return new VideoPluginImpl();
        }
    }

    public static class StatusPluginBuilder implements PluginBuilder<StatusPlugin> {
        @Override
        public StatusPlugin build() {
            return new StatusPluginImpl();
        }
    }

    public static class ThemePluginBuilder2 implements PluginBuilder<ThemePlugin> {
        @Override
        public ThemePlugin build() {
            return new ThemePluginImpl();
        }
    }

    public static class CardPluginBuilder implements PluginBuilder<CardPlugin> {
        @Override
        public CardPlugin build() {
            return new CardPluginImpl();
        }
    }

    public static class GroupPluginBuilder implements PluginBuilder<GroupPlugin> {
        @Override
        public GroupPlugin build() {
            return new GroupPluginImpl();
        }
    }

    public static class ChatPluginBuilder implements PluginBuilder<ChatPlugin> {
        @Override
        public ChatPlugin build() {
            return new ChatPluginImpl();
        }
    }

    public static class EmojiPluginBuilder implements PluginBuilder<EmojiPlugin> {
        @Override
        public EmojiPlugin build() {
            return new EmojiPluginImpl();
        }
    }

    public static class TranslatePluginBuilder2 implements PluginBuilder<TranslatePlugin> {
        @Override
        public TranslatePlugin build() {
            return new TranslatePluginImpl();
        }
    }

    public static class ImagePluginBuilder2 implements PluginBuilder<ImagePlugin> {
        @Override
        public ImagePlugin build() {
            return new ImagePluginImpl();
        }
    }

    /**
     * OrgService$$Impl must be assignable to OrgService. Each call gives an independent object.
     */
    public static class OrgServiceBuilder implements PluginBuilder<OrgService> {
        @Override
        public OrgService build() {
            return new OrgService$$Impl();
        }
    }

    /**
     * ProfileCardPlugin and ProfilePlugin are different type arguments, so each gets its own
     * builder and instance.
     */
    public static class ProfileCardPluginBuilder implements PluginBuilder<ProfileCardPlugin> {
        @Override
        public ProfileCardPlugin build() {
            return new ProfileCardPluginImpl();
        }
    }

    public static class NavigationPluginBuilder implements PluginBuilder<NavigationPlugin> {
        @Override
        public NavigationPlugin build() {
            return new NavigationPluginImpl();
        }
    }

    /**
     * UserNavService$$Impl is constructed on every call and exposed as UserNavService.
     */
    public static class UserNavServiceBuilder2 implements PluginBuilder<UserNavService> {
        @Override
        public UserNavService build() {
            return new UserNavService$$Impl();
        }
    }

    /**
     * HarmonyAppNotificationRing$$Impl is handed out typed as HarmonyAppNotificationRing, and a
     * new one is created per call.
     */
    public static class HarmonyAppNotificationRingBuilder implements PluginBuilder<HarmonyAppNotificationRing> {
        @Override
        public HarmonyAppNotificationRing build() {
            return new HarmonyAppNotificationRing$$Impl();
        }
    }

    public static class LinkPreviewPluginBuilder implements PluginBuilder<LinkPreviewPlugin> {
        @Override
        public LinkPreviewPlugin build() {
            return new LinkPreviewPluginImpl();
        }
    }

    public static class MapPluginBuilder implements PluginBuilder<MapPlugin> {
        @Override
        public MapPlugin build() {
            return new MapPluginImpl();
        }
    }

    /**
     * This builder is separate from ScheduleHeaderBuilder even though the names overlap. It builds
     * only SchedulePlugin.
     */
    public static class SchedulePluginBuilder2 implements PluginBuilder<SchedulePlugin> {
        @Override
        public SchedulePlugin build() {
            return new SchedulePluginImpl();
        }
    }

    /**
     * I18nInterfaceImpl$$Impl is returned as I18nInterfaceImpl. Separate calls do not share an
     * instance.
     */
    public static class I18nInterfaceBuilder2 implements PluginBuilder<I18nInterfaceImpl> {
        @Override
        public I18nInterfaceImpl build() {
            return new I18nInterfaceImpl$$Impl();
        }
    }

    /**
     * MessageListPlugin, MessagePlugin and MessageRecallPlugin each have their own builder, and
     * none builds another's type.
     */
    public static class MessageListPluginBuilder implements PluginBuilder<MessageListPlugin> {
        @Override
        public MessageListPlugin build() {
            return new MessageListPluginImpl();
        }
    }

    public static class ReadReceiptPluginBuilder implements PluginBuilder<ReadReceiptPlugin> {
        @Override
        public ReadReceiptPlugin build() {
            return new ReadReceiptPluginImpl();
        }
    }

    /**
     * MeetingRoomPlugin is distinct from MeetingPlugin and RoomPlugin. Each of the three has
     * exactly one builder in this class.
     */
    public static class MeetingRoomPluginBuilder implements PluginBuilder<MeetingRoomPlugin> {
        @Override
        public MeetingRoomPlugin build() {
            return new MeetingRoomPluginImpl();
        }
    }

    /**
     * This builder is independent of DtImageServiceBuilder. It constructs ImageService$$Impl,
     * which must be assignable to ImageService.
     */
    public static class ImageServiceBuilder implements PluginBuilder<ImageService> {
        @Override
        public ImageService build() {
            return new ImageService$$Impl();
        }
    }

    /**
     * DefaultLuckyTimeBannerPlugin is returned as LuckyTimeBannerPlugin. BannerPlugin is a
     * separate type with its own builder.
     */
    public static class LuckyTimeBannerBuilder implements PluginBuilder<LuckyTimeBannerPlugin> {
        @Override
        public LuckyTimeBannerPlugin build() {
            return new DefaultLuckyTimeBannerPlugin();
        }
    }

    public static class RedPacketPluginBuilder implements PluginBuilder<RedPacketPlugin> {
        @Override
        public RedPacketPlugin build() {
            return new RedPacketPluginImpl();
        }
    }

    public static class TransferPluginBuilder implements PluginBuilder<TransferPlugin> {
        @Override
        public TransferPlugin build() {
            return new TransferPluginImpl();
        }
    }

    public static class GroupNoticePluginBuilder implements PluginBuilder<GroupNoticePlugin> {
        @Override
        public GroupNoticePlugin build() {
            return new GroupNoticePluginImpl();
        }
    }

    public static class TopicPluginBuilder2 implements PluginBuilder<TopicPlugin> {
        @Override
        public TopicPlugin build() {
            return new TopicPluginImpl();
        }
    }

    public static class VotePluginBuilder implements PluginBuilder<VotePlugin> {
        @Override
        public VotePlugin build() {
            return new VotePluginImpl();
        }
    }

    /**
     * DialogService$$Impl is returned typed as DialogService, with a new instance per call.
     */
    public static class DialogServiceBuilder implements PluginBuilder<DialogService> {
        @Override
        public DialogService build() {
            return new DialogService$$Impl();
        }
    }

    public static class DraftPluginBuilder implements PluginBuilder<DraftPlugin> {
        @Override
        public DraftPlugin build() {
            return new DraftPluginImpl();
        }
    }

    /**
     * SearchBarPlugin is separate from SearchPlugin, and each is built by its own class.
     */
    public static class SearchBarPluginBuilder implements PluginBuilder<SearchBarPlugin> {
        @Override
        public SearchBarPlugin build() {
            return new SearchBarPluginImpl();
        }
    }

    public static class SmartReplyPluginBuilder implements PluginBuilder<SmartReplyPlugin> {
        @Override
        public SmartReplyPlugin build() {
            return new SmartReplyPluginImpl();
        }
    }

    public static class LivePromptPluginBuilder implements PluginBuilder<LivePromptPlugin> {
        @Override
        public LivePromptPlugin build() {
            return new LivePromptPluginImpl();
        }
    }

    public static class CommentPluginBuilder implements PluginBuilder<CommentPlugin> {
        @Override
        public CommentPlugin build() {
            return new CommentPluginImpl();
        }
    }

    public static class StickerPluginBuilder implements PluginBuilder<StickerPlugin> {
        @Override
        public StickerPlugin build() {
            return new StickerPluginImpl();
        }
    }

    /**
     * SharePanelPlugin and ShareItemPlugin are separate types. Each call here yields only a
     * SharePanelPluginImpl.
     */
    public static class SharePanelPluginBuilder implements PluginBuilder<SharePanelPlugin> {
        @Override
        public SharePanelPlugin build() {
            return new SharePanelPluginImpl();
        }
    }

    /**
     * SmallWidgetInterfaceImpl$$Impl is constructed per call and typed as
     * SmallWidgetInterfaceImpl.
     */
    public static class SmallWidgetInterfaceBuilder implements PluginBuilder<SmallWidgetInterfaceImpl> {
        @Override
        public SmallWidgetInterfaceImpl build() {
            return new SmallWidgetInterfaceImpl$$Impl();
        }
    }

    public static class PinPluginBuilder implements PluginBuilder<PinPlugin> {
        @Override
        public PinPlugin build() {
            return new PinPluginImpl();
        }
    }

    public static class TagPluginBuilder2 implements PluginBuilder<TagPlugin> {
        @Override
        public TagPlugin build() {
            return new TagPluginImpl();
        }
    }

    /**
     * DefaultHomeOAPlugin is created with no arguments and exposed only as HomeOAPlugin.
     */
    public static class HomeOAPluginBuilder implements PluginBuilder<HomeOAPlugin> {
        @Override
        public HomeOAPlugin build() {
            return new DefaultHomeOAPlugin();
        }
    }

    public static class DocumentPluginBuilder implements PluginBuilder<DocumentPlugin> {
        @Override
        public DocumentPlugin build() {
            return new DocumentPluginImpl();
        }
    }

    /**
     * A new DefaultEpDomainStorage is created on each call. Any data kept inside one storage
     * object belongs to that instance only, unless its own class shares it.
     */
    public static class EpDomainStorageBuilder implements PluginBuilder<EpDomainStorage> {
        @Override
        public EpDomainStorage build() {
            return new DefaultEpDomainStorage();
        }
    }

    /**
     * DefaultSessionDeploymentRecordHeaderPlugin is returned as
     * SessionDeploymentRecordHeaderPlugin. A new instance is created per call.
     */
    public static class SessionDeploymentRecordHeaderBuilder implements PluginBuilder<SessionDeploymentRecordHeaderPlugin> {
        @Override
        public SessionDeploymentRecordHeaderPlugin build() {
            return new DefaultSessionDeploymentRecordHeaderPlugin();
        }
    }

    public static class BadgePluginBuilder2 implements PluginBuilder<BadgePlugin> {
        @Override
        public BadgePlugin build() {
            return new BadgePluginImpl();
        }
    }

    /**
     * GlobalTagImpl$$Impl is returned typed as the class GlobalTagImpl, and a new instance is
     * created on each call.
     */
    public static class GlobalTagBuilder implements PluginBuilder<GlobalTagImpl> {
        @Override
        public GlobalTagImpl build() {
            return new GlobalTagImpl$$Impl();
        }
    }

    /**
     * CalendarHeaderPlugin and CalendarPlugin are distinct types with distinct builders. Neither
     * built object is reused for the other.
     */
    public static class CalendarHeaderPluginBuilder implements PluginBuilder<CalendarHeaderPlugin> {
        @Override
        public CalendarHeaderPlugin build() {
            return new CalendarHeaderPluginImpl();
        }
    }

    public static class DingPluginBuilder implements PluginBuilder<DingPlugin> {
        @Override
        public DingPlugin build() {
            return new DingPluginImpl();
        }
    }

    /**
     * TaskHeaderPlugin has a builder separate from TaskPluginBuilder2. Requesting one never
     * constructs the other.
     */
    public static class TaskHeaderPluginBuilder implements PluginBuilder<TaskHeaderPlugin> {
        @Override
        public TaskHeaderPlugin build() {
            return new TaskHeaderPluginImpl();
        }
    }

    public static class AttachmentPluginBuilder implements PluginBuilder<AttachmentPlugin> {
        @Override
        public AttachmentPlugin build() {
            return new AttachmentPluginImpl();
        }
    }

    public static class WorkReportPluginBuilder implements PluginBuilder<WorkReportPlugin> {
        @Override
        public WorkReportPlugin build() {
            return new WorkReportPluginImpl();
        }
    }

    /**
     * AttendanceHeaderPlugin is separate from AttendancePlugin. Each builder constructs only its
     * own implementation.
     */
    public static class AttendanceHeaderPluginBuilder implements PluginBuilder<AttendanceHeaderPlugin> {
        @Override
        public AttendanceHeaderPlugin build() {
            return new AttendanceHeaderPluginImpl();
        }
    }

    /**
     * The declared type is the class DtThreadServiceImpl, and the built object is its $$Impl form.
     * Each call gives a new instance, so nothing here makes the thread service a single shared
     * object.
     */
    public static class DtThreadServiceBuilder implements PluginBuilder<DtThreadServiceImpl> {
        @Override
        public DtThreadServiceImpl build() {
            return new DtThreadServiceImpl$$Impl();
        }
    }

    public static class OrderPluginBuilder implements PluginBuilder<OrderPlugin> {
        @Override
        public OrderPlugin build() {
            return new OrderPluginImpl();
        }
    }

    public static class InvoicePluginBuilder implements PluginBuilder<InvoicePlugin> {
        @Override
        public InvoicePlugin build() {
            return new InvoicePluginImpl();
        }
    }

    public static class ApprovalFormPluginBuilder implements PluginBuilder<ApprovalFormPlugin> {
        @Override
        public ApprovalFormPlugin build() {
            return new ApprovalFormPluginImpl();
        }
    }

    public static class ContactCardPluginBuilder implements PluginBuilder<ContactCardPlugin> {
        @Override
        public ContactCardPlugin build() {
            return new ContactCardPluginImpl();
        }
    }

    public static class PhotoPluginBuilder implements PluginBuilder<PhotoPlugin> {
        @Override
        public PhotoPlugin build() {
            return new PhotoPluginImpl();
        }
    }

    /**
     * This builder is separate from VirtualViewBuilder. It returns a new
     * DefaultDependentVirtualView on every call and shares nothing with the VirtualView builder.
     */
    public static class DependentVirtualViewBuilder implements PluginBuilder<DependentVirtualView> {
        @Override
        public DependentVirtualView build() {
            return new DefaultDependentVirtualView();
        }
    }

    public static class QrCodePluginBuilder implements PluginBuilder<QrCodePlugin> {
        @Override
        public QrCodePlugin build() {
            return new QrCodePluginImpl();
        }
    }

    /**
     * The returned AccountServiceImpl$$Impl is typed as AccountServiceImpl. Nothing here keeps a
     * single account service object across calls.
     */
    public static class AccountServiceBuilder2 implements PluginBuilder<AccountServiceImpl> {
        @Override
        public AccountServiceImpl build() {
            return new AccountServiceImpl$$Impl();
        }
    }

    public static class DocLinkPluginBuilder implements PluginBuilder<DocLinkPlugin> {
        @Override
        public DocLinkPlugin build() {
            return new DocLinkPluginImpl();
        }
    }

    public static class RoomPluginBuilder2 implements PluginBuilder<RoomPlugin> {
        @Override
        public RoomPlugin build() {
            return new RoomPluginImpl();
        }
    }

    public static class SpacePluginBuilder implements PluginBuilder<SpacePlugin> {
        @Override
        public SpacePlugin build() {
            return new SpacePluginImpl();
        }
    }

    /**
     * The type argument is the nested type SpaceBaseActivity.FileUploadMenuItem. Moving or
     * renaming that nested type changes this declaration and the return type of build() together.
     */
    public static class FileUploadMenuItemBuilder implements PluginBuilder<SpaceBaseActivity.FileUploadMenuItem> {
        @Override
        public SpaceBaseActivity.FileUploadMenuItem build() {
            // DefaultFileUploadMenuItem must be assignable to
            // SpaceBaseActivity.FileUploadMenuItem. A new item is created on every call.
            return new DefaultFileUploadMenuItem();
        }
    }

    public static class ExpensePluginBuilder implements PluginBuilder<ExpensePlugin> {
        @Override
        public ExpensePlugin build() {
            return new ExpensePluginImpl();
        }
    }

    public static class BookmarkPluginBuilder implements PluginBuilder<BookmarkPlugin> {
        @Override
        public BookmarkPlugin build() {
            return new BookmarkPluginImpl();
        }
    }

    /**
     * ContactInterfaceImpl$$Impl is typed as ContactInterfaceImpl. ContactPlugin and
     * ContactCardPlugin each have their own builders.
     */
    public static class ContactInterfaceBuilder2 implements PluginBuilder<ContactInterfaceImpl> {
        @Override
        public ContactInterfaceImpl build() {
            return new ContactInterfaceImpl$$Impl();
        }
    }

    public static class ClockPluginBuilder2 implements PluginBuilder<ClockPlugin> {
        @Override
        public ClockPlugin build() {
            return new ClockPluginImpl();
        }
    }

    public static class WorkflowPluginBuilder implements PluginBuilder<WorkflowPlugin> {
        @Override
        public WorkflowPlugin build() {
            return new WorkflowPluginImpl();
        }
    }

    /**
     * SharpEyesInterfaceImpl$$Impl must be assignable to SharpEyesInterfaceImpl. A new object is
     * created every time.
     */
    public static class SharpEyesInterfaceBuilder implements PluginBuilder<SharpEyesInterfaceImpl> {
        @Override
        public SharpEyesInterfaceImpl build() {
            return new SharpEyesInterfaceImpl$$Impl();
        }
    }

    /**
     * RoomSettingPlugin is served here and RoomPlugin by RoomPluginBuilder2. The two never share
     * an instance through these builders.
     */
    public static class RoomSettingPluginBuilder implements PluginBuilder<RoomSettingPlugin> {
        @Override
        public RoomSettingPlugin build() {
            return new RoomSettingPluginImpl();
        }
    }

    /**
     * MainModuleInterfaceImpl$$Impl is constructed with no arguments every time build() runs.
     */
    public static class MainModuleInterfaceBuilder implements PluginBuilder<MainModuleInterfaceImpl> {
        @Override
        public MainModuleInterfaceImpl build() {
            return new MainModuleInterfaceImpl$$Impl();
        }
    }

    /**
     * ChatTitlePlugin$$Impl must be assignable to ChatTitlePlugin. Members specific to the $$Impl
     * class need a cast to reach.
     */
    public static class ChatTitlePluginBuilder implements PluginBuilder<ChatTitlePlugin> {
        @Override
        public ChatTitlePlugin build() {
            return new ChatTitlePlugin$$Impl();
        }
    }

    public static class MultiPanelPluginBuilder implements PluginBuilder<MultiPanelPlugin> {
        @Override
        public MultiPanelPlugin build() {
            return new MultiPanelPluginImpl();
        }
    }

    /**
     * CCBaseInterfaceImpl$$Impl must be assignable to CCBaseInterfaceImpl. Each call yields a new
     * instance.
     */
    public static class CCBaseInterfaceBuilder2 implements PluginBuilder<CCBaseInterfaceImpl> {
        @Override
        public CCBaseInterfaceImpl build() {
            return new CCBaseInterfaceImpl$$Impl();
        }
    }

    public static class SignPluginBuilder2 implements PluginBuilder<SignPlugin> {
        @Override
        public SignPlugin build() {
            return new SignPluginImpl();
        }
    }

    public static class StatusBarPluginBuilder implements PluginBuilder<StatusBarPlugin> {
        @Override
        public StatusBarPlugin build() {
            return new StatusBarPluginImpl();
        }
    }

    /**
     * Nothing in this builder checks the build type or any flag. DefaultDebugConfigExtension is
     * constructed whenever build() is called.
     */
    public static class DebugConfigBuilder implements PluginBuilder<DebugConfigExtension> {
        @Override
        public DebugConfigExtension build() {
            // A fresh DefaultDebugConfigExtension is returned each time. Settings kept on one
            // instance are not carried into the next call.
            return new DefaultDebugConfigExtension();
        }
    }

    public static class ReplyPluginBuilder implements PluginBuilder<ReplyPlugin> {
        @Override
        public ReplyPlugin build() {
            return new ReplyPluginImpl();
        }
    }

    public static class ForwardPluginBuilder implements PluginBuilder<ForwardPlugin> {
        @Override
        public ForwardPlugin build() {
            return new ForwardPluginImpl();
        }
    }

    /**
     * UserEngineInterfaceImpl$$Impl is returned as UserEngineInterfaceImpl. Each call gives a new,
     * independent object.
     */
    public static class UserEngineInterfaceBuilder2 implements PluginBuilder<UserEngineInterfaceImpl> {
        @Override
        public UserEngineInterfaceImpl build() {
            return new UserEngineInterfaceImpl$$Impl();
        }
    }

    public static class FavoritePluginBuilder2 implements PluginBuilder<FavoritePlugin> {
        @Override
        public FavoritePlugin build() {
            return new FavoritePluginImpl();
        }
    }

    public static class MessageRecallPluginBuilder implements PluginBuilder<MessageRecallPlugin> {
        @Override
        public MessageRecallPlugin build() {
            return new MessageRecallPluginImpl();
        }
    }

    /**
     * Every build() in this file follows this shape. It constructs and returns a new object on
     * each call, never null and never cached, so two calls give two distinct instances. An
     * exception thrown by the constructor passes straight out of build(), because nothing here
     * catches it.
     */
    public static class ChatAddAppFavoriteBuilder implements PluginBuilder<ChatAddAppFavoritePlugin> {

        @Override
        public ChatAddAppFavoritePlugin build() {
            // The concrete class is ChatAddAppFavorite, without the Plugin suffix, and it must be
            // assignable to ChatAddAppFavoritePlugin.
            return new ChatAddAppFavorite();
        }
    }

    public static class ChatMenuFavoriteEmotionBuilder implements PluginBuilder<ChatMenuFavoriteEmotionPlugin> {

        @Override
        public ChatMenuFavoriteEmotionPlugin build() {
            // ChatMenuFavoriteEmotion must be a subtype of ChatMenuFavoriteEmotionPlugin.
            return new ChatMenuFavoriteEmotion();
        }
    }

    public static class SessionDisableEfficientGuideHeaderPluginBuilder implements PluginBuilder<SessionDisableEfficientGuideHeaderPlugin> {

        @Override
        public SessionDisableEfficientGuideHeaderPlugin build() {
            // The header plugin type is imported from the session header package, but this
            // implementation has no import and resolves in package unnamed.
            return new SessionDisableEfficientGuideHeaderPluginImpl();
        }
    }

    public static class ALPHAPluginBuilder implements PluginBuilder<AlpinePlugin> {

        @Override
        public AlpinePlugin build() {
            // The builder is named after the concrete class ALPHAPlugin, while the type argument,
            // and so the declared return type, is AlpinePlugin. Renaming the builder changes
            // neither of those. Changing the type argument changes the static type callers
            // receive.
            return new ALPHAPlugin();
        }
    }

    public static class SessionExclusiveTrailHeaderPluginBuilder implements PluginBuilder<SessionExclusiveTrailHeaderPlugin> {

        @Override
        public SessionExclusiveTrailHeaderPlugin build() {
            // Resolves in package unnamed, like the other session header implementation above.
            return new SessionExclusiveTrailHeaderPluginImpl();
        }
    }

    public static class MapStoragePluginBuilder implements PluginBuilder<unnamed.MapStorage> {

        @Override
        public unnamed.MapStorage build() {
            // Both the product type and the concrete class are prefixed with package unnamed, the
            // package of this file, so the prefix names the same classes a simple name would. The
            // product is MapStorage, while the builder is named after MapStoragePlugin.
            return new unnamed.MapStoragePlugin();
        }
    }

    public static class DingKitBarTodoPluginBuilder implements PluginBuilder<DingKitBarTodoPlugin> {

        @Override
        public DingKitBarTodoPlugin build() {
            // DingKitBarTodoPluginImpl is unqualified and not imported, so it is looked up in
            // package unnamed, not next to DingKitBarTodoPlugin.
            return new DingKitBarTodoPluginImpl();
        }
    }

    public static class MobanLifecycleContainerBuilder implements PluginBuilder<MobanLifecycleContainer> {

        @Override
        public MobanLifecycleContainer build() {
            // The container type comes from the moban lifecycle package, while
            // MobanLifecycleContainerImpl has no import and so resolves in package unnamed.
            return new MobanLifecycleContainerImpl();
        }
    }

    public static class HomeMailAppImplBuilder implements PluginBuilder<HomeMailAppImpl> {

        @Override
        public HomeMailAppImpl build() {
            // HomeMailAppImpl is the declared product, yet the instance is DefaultHomeMailApp, so
            // DefaultHomeMailApp must be a subtype of HomeMailAppImpl.
            return new DefaultHomeMailApp();
        }
    }

    public static class BisonPluginBuilder implements PluginBuilder<BisonPlugin> {

        @Override
        public BisonPlugin build() {
            return new BisonPluginImpl();
        }
    }

    public static class OAInterfaceImplBuilder implements PluginBuilder<OAInterfaceImpl> {

        @Override
        public OAInterfaceImpl build() {
            // The declared product OAInterfaceImpl is itself a class, and what is handed out is
            // OAInterfaceImpl$$Impl, which must extend it. Code calling getClass() on the result
            // sees the $$Impl class, not OAInterfaceImpl. The dollar signs are ordinary identifier
            // characters, so this is a plain class name.
            return new OAInterfaceImpl$$Impl();
        }
    }

    public static class BronzePluginBuilder implements PluginBuilder<BronzePlugin> {

        @Override
        public BronzePlugin build() {
            return new BronzePluginImpl();
        }
    }

    public static class CamelliaPluginBuilder implements PluginBuilder<CamelliaPlugin> {

        @Override
        public CamelliaPlugin build() {
            return new CamelliaPluginImpl();
        }
    }

    public static class FuncGridBlockPluginBuilder implements PluginBuilder<FuncGridBlockPlugin> {

        @Override
        public FuncGridBlockPlugin build() {
            // FuncGridBlockPluginImpl resolves in package unnamed, apart from the imported block
            // plugin type.
            return new FuncGridBlockPluginImpl();
        }
    }

    public static class DahliaPluginBuilder implements PluginBuilder<DahliaPlugin> {

        @Override
        public DahliaPlugin build() {
            return new DahliaPluginImpl();
        }
    }

    public static class I18nInterfaceBuilder implements PluginBuilder<I18nInterface> {

        @Override
        public I18nInterface build() {
            // I18nInterface$$Impl must implement or extend I18nInterface. Each call creates
            // another instance, so any per-process single instance has to be kept by the caller.
            return new I18nInterface$$Impl();
        }
    }

    public static class MedusaLanguageBuilder implements PluginBuilder<MedusaLanguage> {

        @Override
        public MedusaLanguage build() {
            // MedusaLanguageImpl resolves in package unnamed and must be assignable to
            // MedusaLanguage.
            return new MedusaLanguageImpl();
        }
    }

    public static class WEDocInterfaceBuilder implements PluginBuilder<WEDocInterface> {

        @Override
        public WEDocInterface build() {
            // WEDocInterface$$Impl is the only concrete type this builder can produce.
            return new WEDocInterface$$Impl();
        }
    }

    public static class DtToastServiceImplBuilder implements PluginBuilder<DtToastServiceImpl> {

        @Override
        public DtToastServiceImpl build() {
            // As with OAInterfaceImpl, the declared type is a class named Impl, and the object
            // built is its $$Impl subtype rather than DtToastServiceImpl itself.
            return new DtToastServiceImpl$$Impl();
        }
    }

    public static class IrisPluginBuilder implements PluginBuilder<IrisPlugin> {

        @Override
        public IrisPlugin build() {
            return new IrisPluginImpl();
        }
    }

    public static class IMInterfaceBuilder implements PluginBuilder<IMInterface> {

        @Override
        public IMInterface build() {
            // IMInterface$$Impl must be assignable to IMInterface for this return to compile.
            return new IMInterface$$Impl();
        }
    }

    public static class IvyPluginBuilder implements PluginBuilder<IvyPlugin> {

        @Override
        public IvyPlugin build() {
            return new IvyPluginImpl();
        }
    }

    public static class OrgServiceImplBuilder implements PluginBuilder<OrgServiceImpl> {

        @Override
        public OrgServiceImpl build() {
            // The result is the $$Impl subtype of OrgServiceImpl, so getClass() on it never
            // returns OrgServiceImpl.
            return new OrgServiceImpl$$Impl();
        }
    }

    public static class AppMsgNotificationSwitchBuilder implements PluginBuilder<AppMsgNotificationSwitch> {

        @Override
        public AppMsgNotificationSwitch build() {
            // AppMsgNotificationSwitch$$Impl must be a subtype of AppMsgNotificationSwitch.
            return new AppMsgNotificationSwitch$$Impl();
        }
    }

    public static class DynamicPhonePluginBuilder implements PluginBuilder<DynamicPhonePlugin> {

        @Override
        public DynamicPhonePlugin build() {
            // Fully qualified for the same reason as the email builder. Without the package
            // prefix, DynamicPhonePluginImpl would be looked up in package unnamed, not in the
            // package of the imported DynamicPhonePlugin.
            return new com.alibaba.android.user.profile.dynamic.render.plugins.DynamicPhonePluginImpl();
        }
    }

    public static class MistralPluginBuilder implements PluginBuilder<MistralPlugin> {

        @Override
        public MistralPlugin build() {
            return new MistralPluginImpl();
        }
    }

    public static class IMServiceBuilder implements PluginBuilder<IMService> {

        @Override
        public IMService build() {
            // IMService$$Impl is assignable to IMService and is distinct from IMInterface$$Impl
            // above. The two builders share no instance.
            return new IMService$$Impl();
        }
    }

    public static class NimbusPluginBuilder implements PluginBuilder<NimbusPlugin> {

        @Override
        public NimbusPlugin build() {
            return new NimbusPluginImpl();
        }
    }

    public static class WebServiceBuilder implements PluginBuilder<WebService> {

        @Override
        public WebService build() {
            // WebService$$Impl must be a subtype of WebService.
            return new WebService$$Impl();
        }
    }

    public static class SpaceInterfaceImplBuilder implements PluginBuilder<SpaceInterfaceImpl> {

        @Override
        public SpaceInterfaceImpl build() {
            // SpaceInterfaceImpl$$Impl is returned where SpaceInterfaceImpl is declared, so it
            // must extend that class.
            return new SpaceInterfaceImpl$$Impl();
        }
    }

    public static class FavoriteInterfaceBuilder implements PluginBuilder<FavoriteInterface> {

        @Override
        public FavoriteInterface build() {
            // FavoriteInterface$$Impl must be a subtype of FavoriteInterface.
            return new FavoriteInterface$$Impl();
        }
    }

    public static class ShareReverseInterfaceBuilder implements PluginBuilder<ShareReverseInterface> {

        @Override
        public ShareReverseInterface build() {
            // ShareReverseInterface$$Impl must be a subtype of ShareReverseInterface.
            return new ShareReverseInterface$$Impl();
        }
    }

    public static class PeonyPluginBuilder implements PluginBuilder<PeonyPlugin> {

        @Override
        public PeonyPlugin build() {
            return new PeonyPluginImpl();
        }
    }

    public static class FiplePluginBuilder implements PluginBuilder<QuartzPlugin> {

        @Override
        public QuartzPlugin build() {
            // Same split as the ALPHA builder: the builder and the concrete class are named Fiple,
            // but the product type is QuartzPlugin. FiplePlugin therefore has to be a subtype of
            // QuartzPlugin for this to compile.
            return new FiplePlugin();
        }
    }

    public static class RavenPluginBuilder implements PluginBuilder<RavenPlugin> {

        @Override
        public RavenPlugin build() {
            return new RavenPluginImpl();
        }
    }

    public static class RiverPluginBuilder implements PluginBuilder<RiverPlugin> {

        @Override
        public RiverPlugin build() {
            return new RiverPluginImpl();
        }
    }

    public static class RubyPluginBuilder implements PluginBuilder<RubyPlugin> {

        @Override
        public RubyPlugin build() {
            return new RubyPluginImpl();
        }
    }

    public static class SagePluginBuilder implements PluginBuilder<SagePlugin> {

        @Override
        public SagePlugin build() {
            return new SagePluginImpl();
        }
    }

    public static class MailCalendarInterfaceImplBuilder implements PluginBuilder<MailCalendarInterfaceImpl> {

        @Override
        public MailCalendarInterfaceImpl build() {
            // Returns the $$Impl subtype of MailCalendarInterfaceImpl, following the same rule as
            // the other Impl-named products.
            return new MailCalendarInterfaceImpl$$Impl();
        }
    }

    public static class SierraPluginBuilder implements PluginBuilder<SierraPlugin> {

        @Override
        public SierraPlugin build() {
            return new SierraPluginImpl();
        }
    }

    public static class SilverPluginBuilder implements PluginBuilder<SilverPlugin> {

        @Override
        public SilverPlugin build() {
            return new SilverPluginImpl();
        }
    }

    public static class TamarackPluginBuilder implements PluginBuilder<TamarackPlugin> {

        @Override
        public TamarackPlugin build() {
            return new TamarackPluginImpl();
        }
    }

    public static class ClientChatTitlePluginBuilder implements PluginBuilder<ClientChatTitlePlugin> {

        @Override
        public ClientChatTitlePlugin build() {
            // ClientChatTitlePlugin$$Impl must be a subtype of ClientChatTitlePlugin.
            return new ClientChatTitlePlugin$$Impl();
        }
    }

    public static class TerracePluginBuilder implements PluginBuilder<TerracePlugin> {

        @Override
        public TerracePlugin build() {
            return new TerracePluginImpl();
        }
    }

    /**
     * The product type is spelled HomeWuKongPLugin, exactly as imported. Java names are
     * case-sensitive, so changing it to match the builder's spelling would refer to a different
     * type.
     */
    public static class HomeWuKongPluginBuilder implements PluginBuilder<HomeWuKongPLugin> {

        @Override
        public HomeWuKongPLugin build() {
            // HomeWuKongPluginImpl is spelled with a lowercase l, unlike the product type. It is a
            // separate name and resolves in package unnamed.
            return new HomeWuKongPluginImpl();
        }
    }

    public static class SessionMicroAppHeaderPluginBuilder implements PluginBuilder<SessionMicroAppHeaderPlugin> {

        @Override
        public SessionMicroAppHeaderPlugin build() {
            // The builder and its type argument name the header plugin, but the object built is
            // SessionMicroAppPlugin. That class must be assignable to SessionMicroAppHeaderPlugin.
            return new SessionMicroAppPlugin();
        }
    }

    public static class UmberPluginBuilder implements PluginBuilder<UmberPlugin> {

        @Override
        public UmberPlugin build() {
            return new UmberPluginImpl();
        }
    }

    public static class DynamicCyclePluginBuilder implements PluginBuilder<DynamicCyclePlugin> {

        @Override
        public DynamicCyclePlugin build() {
            // DynamicCyclePlugin is imported from the custom plugins package, but the unqualified
            // implementation name resolves in package unnamed.
            return new DynamicCyclePluginImpl();
        }
    }

    public static class VelvetPluginBuilder implements PluginBuilder<VelvetPlugin> {

        @Override
        public VelvetPlugin build() {
            return new VelvetPluginImpl();
        }
    }

    public static class HomeRealmLifecyclePluginBuilder implements PluginBuilder<HomeRealmLifecyclePlugin> {

        @Override
        public HomeRealmLifecyclePlugin build() {
            // HomeRealmLifecyclePluginImpl resolves in package unnamed, not in the home lifecycle
            // package of its product type.
            return new HomeRealmLifecyclePluginImpl();
        }
    }

    public static class VioletPluginBuilder implements PluginBuilder<VioletPlugin> {

        @Override
        public VioletPlugin build() {
            return new VioletPluginImpl();
        }
    }

    public static class ContactSelectPluginBuilder implements PluginBuilder<ContactSelectPlugin> {

        @Override
        public ContactSelectPlugin build() {
            // ContactSelectPluginImpl resolves in package unnamed and must be assignable to the
            // imported ContactSelectPlugin.
            return new ContactSelectPluginImpl();
        }
    }

    public static class DynamicEmailPluginBuilder implements PluginBuilder<DynamicEmailPlugin> {

        @Override
        public DynamicEmailPlugin build() {
            // The implementation is written with its full package name because no import brings it
            // in. A simple name here would resolve to a class of that name in package unnamed,
            // which is what happens in the image builder below.
            return new com.alibaba.android.user.profile.dynamic.render.plugins.DynamicEmailPluginImpl();
        }
    }

    public static class DynamicImagesCmpPluginBuilder implements PluginBuilder<DynamicImagesCmpPlugin> {

        @Override
        public DynamicImagesCmpPlugin build() {
            // Unlike the phone and email builders, this name carries no package, so it resolves to
            // unnamed.DynamicImagesCmpPluginImpl even though the interface comes from the profile
            // plugins package. Adding or removing a qualifier changes which class gets built.
            return new DynamicImagesCmpPluginImpl();
        }
    }

    public static class ZincPluginBuilder implements PluginBuilder<ZincPlugin> {

        @Override
        public ZincPlugin build() {
            return new ZincPluginImpl();
        }
    }

    public static class ZinniaPluginBuilder implements PluginBuilder<ZinniaPlugin> {

        @Override
        public ZinniaPlugin build() {
            return new ZinniaPluginImpl();
        }
    }

}
