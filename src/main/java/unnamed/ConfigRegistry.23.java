package unnamed;
import com.alibaba.alimei.cmail.impl.MailInterfaceImpl;
import com.alibaba.alimei.cmail.impl.MailInterfaceImpl$$Impl;
import com.alibaba.android.ding.impl.DingInterfaceImpl;
import com.alibaba.android.ding.impl.DingInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.circle.impl.CircleInterfaceImpl;
import com.alibaba.android.dingtalk.circle.impl.CircleInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.circle.profession.userhome.MomentPlugin;
import com.alibaba.android.dingtalk.extension.plugin.RealmPluginManager;
import com.alibaba.android.dingtalk.extension.service.LogService;
import com.alibaba.android.dingtalk.extension.service.LogService$$Impl;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.NameInterface$$Impl;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingKitInterfaceImpl;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingKitInterfaceImpl$$Impl;
import com.alibaba.android.dingtalkim.session.header.SessionDingKitEntranceStickHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionEfficientGuideHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionImageBannerHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionPushTaskHeaderPlugin;
import com.alibaba.android.dingtalkim.setting.v3.plugin.block.AssetTabsBlockPlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeAdsPlugin;
import com.alibaba.android.rimet.extension.service.DtConfigServiceImpl;
import com.alibaba.android.rimet.extension.service.DtConfigServiceImpl$$Impl;
import com.alibaba.android.rimet.impls.FeatureSwitchInterfaceImpl;
import com.alibaba.android.rimet.impls.FeatureSwitchInterfaceImpl$$Impl;
import com.alibaba.android.rimet.realm.RealmImpl;
import com.alibaba.android.rimet.realm.RealmImpl$$Impl;
import com.alibaba.android.rimet.tab.personnal.tabapp.PersonalMeTabAppV2;
import com.alibaba.android.teleplugin.home.video.ConfHomeFragment;
import com.alibaba.android.teleplugin.home.video.ConfHomeFragment$$Impl;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicExpandCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHardwareTerminalPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHardwareTerminalPluginImpl;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicJobDutyPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicJobDutyPluginImpl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyGridListPlugin;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyGridListPlugin$$Impl;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.v2.EmptyDividerV2;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.v2.EmptyDividerV2$$Impl;
import com.alibaba.android.user.vip365.DingVipInterfaceImpl;
import com.alibaba.android.user.vip365.DingVipInterfaceImpl$$Impl;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.dingtalkframework.widget.dso.DynamicSoDownloadInfo;
import com.alibaba.dingtalk.globaltag.base.GlobalTagInterface;
import com.alibaba.dingtalk.globaltag.base.GlobalTagInterface$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.CurrentDeviceVoIPNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.CurrentDeviceVoIPNotificationSwitch$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.PersonStatus;
import com.dingtalk.android.mobanplugin.notification.inspect.PersonStatus$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.SysNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.SysNotificationSwitch$$Impl;

// Generated builders, each creating the implementation registered for one plugin type.
public class ConfigRegistry implements GeneratedCode {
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
}
