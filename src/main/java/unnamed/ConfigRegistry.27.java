package unnamed;
import com.alibaba.alimei.CCBaseInterfaceImpl;
import com.alibaba.alimei.CCBaseInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.extension.service.DialogService;
import com.alibaba.android.dingtalk.extension.service.DialogService$$Impl;
import com.alibaba.android.dingtalk.extension.service.ImageService;
import com.alibaba.android.dingtalk.extension.service.ImageService$$Impl;
import com.alibaba.android.dingtalk.extension.slot.ExtensionJSBridgeContainer;
import com.alibaba.android.dingtalk.i18n.I18nInterfaceImpl;
import com.alibaba.android.dingtalk.i18n.I18nInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.openapi.lightapp.extensionpoint.EpDomainStorage;
import com.alibaba.android.dingtalk.openapi.user.service.OrgService;
import com.alibaba.android.dingtalk.openapi.user.service.OrgService$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.UserNavService;
import com.alibaba.android.dingtalk.openapi.user.service.UserNavService$$Impl;
import com.alibaba.android.dingtalkim.forward.headeritem.ForwardHeaderItem;
import com.alibaba.android.dingtalkim.session.header.LowPowerModeGuideHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionDeploymentRecordHeaderPlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeOAPlugin;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeIMAppImpl;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeTradeAppImpl;
import com.alibaba.android.rimet.exclusive.ExclusiveImpl;
import com.alibaba.android.rimet.exclusive.ExclusiveImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtImageServiceImpl;
import com.alibaba.android.rimet.extension.service.DtImageServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtThreadServiceImpl;
import com.alibaba.android.rimet.extension.service.DtThreadServiceImpl$$Impl;
import com.alibaba.android.rimet.impls.MainModuleInterfaceImpl;
import com.alibaba.android.rimet.impls.MainModuleInterfaceImpl$$Impl;
import com.alibaba.android.rimet.impls.UserEngineInterfaceImpl;
import com.alibaba.android.rimet.impls.UserEngineInterfaceImpl$$Impl;
import com.alibaba.android.rimet.moban.DebugConfigExtension;
import com.alibaba.android.sharpeyes.impls.SharpEyesInterfaceImpl;
import com.alibaba.android.sharpeyes.impls.SharpEyesInterfaceImpl$$Impl;
import com.alibaba.android.smallwidgetsdk.impl.SmallWidgetInterfaceImpl;
import com.alibaba.android.smallwidgetsdk.impl.SmallWidgetInterfaceImpl$$Impl;
import com.alibaba.android.teleplugin.home.video.AvScheduleFragment;
import com.alibaba.android.teleplugin.home.video.AvScheduleFragment$$Impl;
import com.alibaba.android.user.impl.ContactInterfaceImpl;
import com.alibaba.android.user.impl.ContactInterfaceImpl$$Impl;
import com.alibaba.android.user.open.AccountServiceImpl;
import com.alibaba.android.user.open.AccountServiceImpl$$Impl;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicHeaderV2CmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.container.DynamicColumnPlugin;
import com.alibaba.dingtalk.cspace.activity.DefaultFileUploadMenuItem;
import com.alibaba.dingtalk.cspace.activity.SpaceBaseActivity;
import com.alibaba.dingtalk.dingtalkframework.api.view.DependentVirtualView;
import com.alibaba.dingtalk.dingtalkframework.api.view.VirtualView;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.globaltag.GlobalTagImpl;
import com.alibaba.dingtalk.globaltag.GlobalTagImpl$$Impl;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.ChatTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.ChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.HarmonyAppNotificationRing;
import com.dingtalk.android.mobanplugin.notification.inspect.HarmonyAppNotificationRing$$Impl;
import com.dingtalk.android.mobanplugin.redpacket.banner.LuckyTimeBannerPlugin;

// Each nested builder creates the implementation registered for one plugin type.
public class ConfigRegistry implements GeneratedCode {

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
}
