/*
 * Maps each plugin or service type to a factory: every nested public static class implements
 * PluginBuilder for one type, and its build() returns a newly constructed object of that type,
 * created with no arguments. The enclosing class has no fields or methods of its own and only
 * carries the GeneratedCode marker. Because the builders are static, each can be created through
 * its implicit public no-argument constructor without an outer instance. No builder keeps what it
 * builds, so object lifetime and sharing are left to whoever calls build().
 */
package unnamed;
import com.alibaba.android.dingtalk.circle.impl.LinkVersionInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.circlebase.CircleInterface$$Impl;
import com.alibaba.android.dingtalk.circlebase.LinkVersionInterface$$Impl;
import com.alibaba.android.dingtalk.live.LiveInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.login.LoginInterface$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.RelationService$$Impl;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface$$Impl;
import com.alibaba.android.dingtalkim.session.header.AliSportsPermissionHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.BluetoothPermissionHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionSearchHeaderPlugin;
import com.alibaba.android.rimet.extension.service.DtDialogServiceImpl;
import com.alibaba.android.rimet.extension.service.DtDialogServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtWebServiceImpl;
import com.alibaba.android.rimet.extension.service.DtWebServiceImpl$$Impl;
import com.alibaba.android.search.impls.SearchInterfaceImpl$$Impl;
import com.alibaba.android.teleconf.impls.TelConfProjectionImpl$$Impl;
import com.alibaba.android.teleconf.impls.TelPhoneContactInterfaceImpl;
import com.alibaba.android.teleconf.impls.TelPhoneContactInterfaceImpl$$Impl;
import com.alibaba.android.teleplugin.home.record.TeleConfRecordListFragment$$Impl;
import com.alibaba.android.user.login.LoginInterfaceImpl$$Impl;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicDividerCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicDeptPluginImpl;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHonorMedalPluginImpl;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHrmWorkHomePluginImpl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.discovery.DiscoveryListPlugin$$Impl;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface$$Impl;
import com.alibaba.dingtalk.cspace.activity.ImageUploadMenuItemImpl;
import com.alibaba.dingtalk.cspace.activity.SpaceBaseActivity;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface$$Impl;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.config.ConfigExtensions;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.im.impl.IMServiceOpenWrapper$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.CooperativeChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.conversion.titlemenu.AgentAudioPlayMenuPlugin;
import com.dingtalk.android.mobanplugin.notification.inspect.PCOnlineEnableMobileNotificationSwitch$$Impl;

/**
 * An interface implementation aggregator
 */
public class GeneratedPluginBuilders implements  GeneratedCode{

    
    /**
     * Pairs an imported type with an implementation that has no import or qualifier, so
     * BluetoothPermissionHeaderPluginImpl must resolve to a class in this package. Many builders
     * below share this split between an imported type and a local implementation.
     */
    public static class BluetoothPermissionHeaderPluginBuilder implements PluginBuilder<BluetoothPermissionHeaderPlugin> {
        /**
         * With this annotation, compilation fails if build() stops matching PluginBuilder's
         * method. This catches a changed type argument or a changed interface signature before
         * anything runs.
         */
        @Override
        public BluetoothPermissionHeaderPlugin build() {
            // Nothing is cached, so two calls return two distinct objects, and state held in one
            // is not seen through the other. A local implementation only needs a constructor
            // visible inside this package; package-private is enough.
            return new BluetoothPermissionHeaderPluginImpl();
        } 
    }

    
    /**
     * The type argument is the concrete LiveInterfaceImpl, written in full, while the object
     * returned is the imported LiveInterfaceImpl$$Impl. The return compiles only because that
     * class is a subtype of LiveInterfaceImpl, so callers hold the base type but run the subtype's
     * overrides.
     */
    public static class LiveInterfaceBuilder implements PluginBuilder<com.alibaba.android.dingtalk.live.LiveInterfaceImpl> {
        @Override
        public com.alibaba.android.dingtalk.live.LiveInterfaceImpl build() {
            // Being in another package, LiveInterfaceImpl$$Impl must be public and have a public
            // no-argument constructor for this new expression to compile.
            return new LiveInterfaceImpl$$Impl();
        } 
    }

    
    /**
     * Neither ContentPlugin nor ContentPluginImpl is imported, so both resolve in package unnamed.
     * Moving either one out of the package means adding an import here, or this class no longer
     * compiles.
     */
    public static class ContentPluginBuilder implements PluginBuilder<ContentPlugin> {
        @Override
        public ContentPlugin build() {
            return new ContentPluginImpl();
        } 
    }

    
    /**
     * The object built is HomeWorkAppDelegate, not a class named after the type argument. It is
     * accepted only because HomeWorkAppDelegate is assignable to HomeWorkAppImpl, so any
     * replacement must also be a subtype of that class.
     */
    public static class HomeWorkAppBuilder implements PluginBuilder<com.alibaba.android.rimet.biz.home.v2.tabapp.HomeWorkAppImpl> {
        @Override
        public com.alibaba.android.rimet.biz.home.v2.tabapp.HomeWorkAppImpl build() {
            // Callers get a HomeWorkAppImpl reference; calls on it dispatch to whatever
            // HomeWorkAppDelegate overrides.
            return new HomeWorkAppDelegate();
        } 
    }

    
    /**
     * Only CircleInterface$$Impl is imported, and the type it satisfies is written with its full
     * package, as in most $$Impl builders here. If either class moves, the import and the
     * qualified name must both change.
     */
    public static class CircleInterfaceBuilder implements PluginBuilder<com.alibaba.android.dingtalk.circlebase.CircleInterface> {
        @Override
        public com.alibaba.android.dingtalk.circlebase.CircleInterface build() {
            return new CircleInterface$$Impl();
        } 
    }

    
    /**
     * Same shape as ContentPluginBuilder: the type argument, the return type of build() and the
     * constructed class must agree. A mismatch is a compile error, not a failure at lookup.
     */
    public static class TeleconfPluginBuilder implements PluginBuilder<TeleconfPlugin> {
        @Override
        public TeleconfPlugin build() {
            return new TeleconfPluginImpl();
        } 
    }

    
    /**
     * The built type is SpacePlugin; nothing in this file refers to the builder class by its name,
     * so the suffix has no effect on what is constructed.
     */
    public static class SpacePluginBuilder2 implements PluginBuilder<SpacePlugin> {
        @Override
        public SpacePlugin build() {
            return new SpacePluginImpl();
        } 
    }

    
    public static class ChatPluginBuilder2 implements PluginBuilder<ChatPlugin> {
        @Override
        public ChatPlugin build() {
            return new ChatPluginImpl();
        } 
    }

    
    /**
     * Like the other local pairs, ServicePluginImpl is constructed directly with no arguments, so
     * any dependency it needs cannot be passed in through this builder.
     */
    public static class ServicePluginBuilder implements PluginBuilder<ServicePlugin> {
        @Override
        public ServicePlugin build() {
            return new ServicePluginImpl();
        } 
    }

    
    public static class ModulePluginBuilder implements PluginBuilder<ModulePlugin> {
        @Override
        public ModulePlugin build() {
            return new ModulePluginImpl();
        } 
    }

    
    /**
     * Returns a fresh MessagePluginImpl each time, so two callers that each call build() do not
     * share message state through this builder.
     */
    public static class MessagePluginBuilder implements PluginBuilder<MessagePlugin> {
        @Override
        public MessagePlugin build() {
            return new MessagePluginImpl();
        } 
    }

    
    public static class ProfilePluginBuilder2 implements PluginBuilder<ProfilePlugin> {
        @Override
        public ProfilePlugin build() {
            return new ProfilePluginImpl();
        } 
    }

    
    public static class NotificationPluginBuilder2 implements PluginBuilder<NotificationPlugin> {
        @Override
        public NotificationPlugin build() {
            return new NotificationPluginImpl();
        } 
    }

    
    /**
     * The suffixed builder class name does not appear in the type argument; CalendarPlugin alone
     * decides what build() promises.
     */
    public static class CalendarPluginBuilder2 implements PluginBuilder<CalendarPlugin> {
        @Override
        public CalendarPlugin build() {
            return new CalendarPluginImpl();
        } 
    }

    
    public static class FilePluginBuilder implements PluginBuilder<FilePlugin> {
        @Override
        public FilePlugin build() {
            return new FilePluginImpl();
        } 
    }

    
    public static class TaskPluginBuilder implements PluginBuilder<TaskPlugin> {
        @Override
        public TaskPlugin build() {
            return new TaskPluginImpl();
        } 
    }

    
    public static class AttendancePluginBuilder2 implements PluginBuilder<AttendancePlugin> {
        @Override
        public AttendancePlugin build() {
            return new AttendancePluginImpl();
        } 
    }

    
    /**
     * DynamicDividerCmpPlugin comes from an imported package, but DynamicDividerCmpPluginImpl is
     * unqualified and so must live in package unnamed. The builder's name also differs from both
     * names, so go by the type argument when matching builders to types.
     */
    public static class DynamicDividerPluginBuilder implements PluginBuilder<DynamicDividerCmpPlugin> {
        @Override
        public DynamicDividerCmpPlugin build() {
            return new DynamicDividerCmpPluginImpl();
        } 
    }

    
    /**
     * Each build() returns a new ApprovalPluginImpl; there is no registry or cache inside this
     * class.
     */
    public static class ApprovalPluginBuilder implements PluginBuilder<ApprovalPlugin> {
        @Override
        public ApprovalPlugin build() {
            return new ApprovalPluginImpl();
        } 
    }

    
    public static class ReportPluginBuilder2 implements PluginBuilder<ReportPlugin> {
        @Override
        public ReportPlugin build() {
            return new ReportPluginImpl();
        } 
    }

    
    public static class ContactPluginBuilder2 implements PluginBuilder<ContactPlugin> {
        @Override
        public ContactPlugin build() {
            return new ContactPluginImpl();
        } 
    }

    
    public static class MeetingPluginBuilder implements PluginBuilder<MeetingPlugin> {
        @Override
        public MeetingPlugin build() {
            return new MeetingPluginImpl();
        } 
    }

    
    /**
     * Bound to the circlebase LinkVersionInterface type, separate from
     * LinkVersionInterfaceImplBuilder further down, which targets the concrete
     * circle.impl.LinkVersionInterfaceImpl. Each builder produces its own $$Impl class.
     */
    public static class LinkVersionInterfaceBuilder implements PluginBuilder<com.alibaba.android.dingtalk.circlebase.LinkVersionInterface> {
        @Override
        public com.alibaba.android.dingtalk.circlebase.LinkVersionInterface build() {
            return new LinkVersionInterface$$Impl();
        } 
    }

    
    public static class DocumentPluginBuilder2 implements PluginBuilder<DocumentPlugin> {
        @Override
        public DocumentPlugin build() {
            return new DocumentPluginImpl();
        } 
    }

    
    /**
     * The builder's name capitalizes the type differently from the type it builds.
     * PCOnlineEnableMobileNotificationSwitch, written in full, is what build() returns, through
     * its imported $$Impl subtype.
     */
    public static class PcOnlineNotificationSwitchBuilder implements PluginBuilder<com.dingtalk.android.mobanplugin.notification.inspect.PCOnlineEnableMobileNotificationSwitch> {
        @Override
        public com.dingtalk.android.mobanplugin.notification.inspect.PCOnlineEnableMobileNotificationSwitch build() {
            return new PCOnlineEnableMobileNotificationSwitch$$Impl();
        } 
    }

    
    public static class WorkbenchPluginBuilder implements PluginBuilder<WorkbenchPlugin> {
        @Override
        public WorkbenchPlugin build() {
            return new WorkbenchPluginImpl();
        } 
    }

    
    /**
     * A local pair again; AuthPluginImpl must be assignable to AuthPlugin for this builder to
     * compile.
     */
    public static class AuthPluginBuilder implements PluginBuilder<AuthPlugin> {
        @Override
        public AuthPlugin build() {
            return new AuthPluginImpl();
        } 
    }

    
    public static class ShopPluginBuilder implements PluginBuilder<ShopPlugin> {
        @Override
        public ShopPlugin build() {
            return new ShopPluginImpl();
        } 
    }

    
    /**
     * SearchBarPlugin and its implementation both resolve in this package, unlike
     * SearchInterfaceImplBuilder near the end, which uses an imported $$Impl class.
     */
    public static class SearchBarPluginBuilder implements PluginBuilder<SearchBarPlugin> {
        @Override
        public SearchBarPlugin build() {
            return new SearchBarPluginImpl();
        } 
    }

    
    public static class SettingsPluginBuilder2 implements PluginBuilder<SettingsPlugin> {
        @Override
        public SettingsPlugin build() {
            return new SettingsPluginImpl();
        } 
    }

    
    /**
     * IMServiceOpenWrapper is named in full while its $$Impl subtype is imported. Callers receive
     * the wrapper type and get the subtype's behaviour.
     */
    public static class IMServiceOpenWrapperBuilder implements PluginBuilder<com.alibaba.dingtalk.im.impl.IMServiceOpenWrapper> {
        @Override
        public com.alibaba.dingtalk.im.impl.IMServiceOpenWrapper build() {
            return new IMServiceOpenWrapper$$Impl();
        } 
    }

    
    public static class SchedulePluginBuilder implements PluginBuilder<SchedulePlugin> {
        @Override
        public SchedulePlugin build() {
            return new SchedulePluginImpl();
        } 
    }

    
    public static class HelpPluginBuilder implements PluginBuilder<HelpPlugin> {
        @Override
        public HelpPlugin build() {
            return new HelpPluginImpl();
        } 
    }

    
    /**
     * SessionSearchHeaderPlugin is imported from the session header package, but the
     * implementation resolves locally, as with the Bluetooth and AliSports header builders.
     */
    public static class SessionSearchHeaderPluginBuilder implements PluginBuilder<SessionSearchHeaderPlugin> {
        @Override
        public SessionSearchHeaderPlugin build() {
            return new SessionSearchHeaderPluginImpl();
        } 
    }

    
    public static class StatusPluginBuilder2 implements PluginBuilder<StatusPlugin> {
        @Override
        public StatusPlugin build() {
            return new StatusPluginImpl();
        } 
    }

    
    /**
     * ShareMenuPlugin and SharePlugin further down are separate types with separate builders;
     * neither builds the other's implementation.
     */
    public static class ShareMenuPluginBuilder implements PluginBuilder<ShareMenuPlugin> {
        @Override
        public ShareMenuPlugin build() {
            return new ShareMenuPluginImpl();
        } 
    }

    
    /**
     * The type argument is the IChatAddAppList type from the chat app-model package, named in
     * full. ChatAddAppListImpl is unqualified, so it is found in package unnamed.
     */
    public static class ChatAddAppListBuilder implements PluginBuilder<com.alibaba.android.dingtalkim.chat.appmodel.IChatAddAppList> {
        @Override
        public com.alibaba.android.dingtalkim.chat.appmodel.IChatAddAppList build() {
            return new ChatAddAppListImpl();
        } 
    }

    
    public static class BlockPluginBuilder implements PluginBuilder<BlockPlugin> {
        @Override
        public BlockPlugin build() {
            return new BlockPluginImpl();
        } 
    }

    
    public static class NavigationPluginBuilder2 implements PluginBuilder<NavigationPlugin> {
        @Override
        public NavigationPlugin build() {
            return new NavigationPluginImpl();
        } 
    }

    
    /**
     * ProxyPluginImpl is created with no constructor arguments, so it has to obtain anything it
     * wraps by other means than this builder.
     */
    public static class ProxyPluginBuilder implements PluginBuilder<ProxyPlugin> {
        @Override
        public ProxyPlugin build() {
            return new ProxyPluginImpl();
        } 
    }

    
    public static class ClockPluginBuilder implements PluginBuilder<ClockPlugin> {
        @Override
        public ClockPlugin build() {
            return new ClockPluginImpl();
        } 
    }

    
    public static class ListPluginBuilder implements PluginBuilder<ListPlugin> {
        @Override
        public ListPlugin build() {
            return new ListPluginImpl();
        } 
    }

    
    public static class EventPluginBuilder implements PluginBuilder<EventPlugin> {
        @Override
        public EventPlugin build() {
            return new EventPluginImpl();
        } 
    }

    
    public static class ConversationPluginBuilder implements PluginBuilder<ConversationPlugin> {
        @Override
        public ConversationPlugin build() {
            return new ConversationPluginImpl();
        } 
    }

    
    /**
     * Returns a new RoomPluginImpl per call; repeated lookups that call build() each get their own
     * object.
     */
    public static class RoomPluginBuilder implements PluginBuilder<RoomPlugin> {
        @Override
        public RoomPlugin build() {
            return new RoomPluginImpl();
        } 
    }

    
    public static class GroupPluginBuilder2 implements PluginBuilder<GroupPlugin> {
        @Override
        public GroupPlugin build() {
            return new GroupPluginImpl();
        } 
    }

    
    public static class LocationPluginBuilder implements PluginBuilder<LocationPlugin> {
        @Override
        public LocationPlugin build() {
            return new LocationPluginImpl();
        } 
    }

    
    /**
     * Builds a fragment-typed object with a plain no-argument new, through the imported
     * TeleConfRecordListFragment$$Impl subtype. No arguments or bundle are supplied here, so any
     * setup must happen after build() returns.
     */
    public static class TeleConfRecordListFragmentBuilder implements PluginBuilder<com.alibaba.android.teleplugin.home.record.TeleConfRecordListFragment> {
        @Override
        public com.alibaba.android.teleplugin.home.record.TeleConfRecordListFragment build() {
            return new TeleConfRecordListFragment$$Impl();
        } 
    }

    
    public static class DialogPluginBuilder implements PluginBuilder<DialogPlugin> {
        @Override
        public DialogPlugin build() {
            return new DialogPluginImpl();
        } 
    }

    
    /**
     * ConfigExtensions comes from the same framework package tree as PluginBuilder, while
     * ConfigExtensionsImpl resolves in package unnamed.
     */
    public static class ConfigExtensionsBuilder implements PluginBuilder<ConfigExtensions> {
        @Override
        public ConfigExtensions build() {
            return new ConfigExtensionsImpl();
        } 
    }

    
    public static class ImagePluginBuilder implements PluginBuilder<ImagePlugin> {
        @Override
        public ImagePlugin build() {
            return new ImagePluginImpl();
        } 
    }

    
    /**
     * AgentAudioPlayMenuPlugin is imported from the title-menu package; its implementation is
     * local and must be assignable to it.
     */
    public static class AgentAudioPlayMenuPluginBuilder implements PluginBuilder<AgentAudioPlayMenuPlugin> {
        @Override
        public AgentAudioPlayMenuPlugin build() {
            return new AgentAudioPlayMenuPluginImpl();
        } 
    }

    
    public static class StatePluginBuilder implements PluginBuilder<StatePlugin> {
        @Override
        public StatePlugin build() {
            return new StatePluginImpl();
        } 
    }

    
    /**
     * The builder name says container, but the type argument is HomePlusEntryBase and the object
     * is HomePlusEntryImpl. Match this builder by its type argument, not its name.
     */
    public static class ContainerPluginBuilder implements PluginBuilder<HomePlusEntryBase> {
        @Override
        public HomePlusEntryBase build() {
            // HomePlusEntryImpl must extend or implement HomePlusEntryBase, or this return does
            // not compile.
            return new HomePlusEntryImpl();
        } 
    }

    
    public static class ThemePluginBuilder implements PluginBuilder<ThemePlugin> {
        @Override
        public ThemePlugin build() {
            return new ThemePluginImpl();
        } 
    }

    
    public static class MediaPluginBuilder implements PluginBuilder<MediaPlugin> {
        @Override
        public MediaPlugin build() {
            return new MediaPluginImpl();
        } 
    }

    
    /**
     * TokenPluginImpl is created fresh per call, so no token value carries over between objects
     * built here.
     */
    public static class TokenPluginBuilder implements PluginBuilder<TokenPlugin> {
        @Override
        public TokenPlugin build() {
            return new TokenPluginImpl();
        } 
    }

    
    public static class SyncPluginBuilder implements PluginBuilder<SyncPlugin> {
        @Override
        public SyncPlugin build() {
            return new SyncPluginImpl();
        } 
    }

    
    public static class ViewPluginBuilder implements PluginBuilder<ViewPlugin> {
        @Override
        public ViewPlugin build() {
            return new ViewPluginImpl();
        } 
    }

    
    public static class ItemPluginBuilder implements PluginBuilder<ItemPlugin> {
        @Override
        public ItemPlugin build() {
            return new ItemPluginImpl();
        } 
    }

    
    public static class ActionPluginBuilder implements PluginBuilder<ActionPlugin> {
        @Override
        public ActionPlugin build() {
            return new ActionPluginImpl();
        } 
    }

    
    /**
     * Each build() gives a separate LogPluginImpl; there is no shared instance in this class.
     */
    public static class LogPluginBuilder implements PluginBuilder<LogPlugin> {
        @Override
        public LogPlugin build() {
            return new LogPluginImpl();
        } 
    }

    
    public static class ScanPluginBuilder2 implements PluginBuilder<ScanPlugin> {
        @Override
        public ScanPlugin build() {
            return new ScanPluginImpl();
        } 
    }

    
    public static class RecordPluginBuilder implements PluginBuilder<RecordPlugin> {
        @Override
        public RecordPlugin build() {
            return new RecordPluginImpl();
        } 
    }

    
    /**
     * DiscoveryListPlugin, named in full, is satisfied by its imported $$Impl subtype, which needs
     * a public no-argument constructor for this call.
     */
    public static class DiscoveryListPluginBuilder implements PluginBuilder<com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.discovery.DiscoveryListPlugin> {
        @Override
        public com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.discovery.DiscoveryListPlugin build() {
            return new DiscoveryListPlugin$$Impl();
        } 
    }

    
    /**
     * Unlike the other Dynamic builders' neighbours, both the type and DynamicDeptPluginImpl come
     * from the same imported package. Moving that package means updating the import and the
     * qualified name together.
     */
    public static class DynamicDeptPluginBuilder implements PluginBuilder<com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicDeptPlugin> {
        @Override
        public com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicDeptPlugin build() {
            return new DynamicDeptPluginImpl();
        } 
    }

    
    public static class CallPluginBuilder2 implements PluginBuilder<CallPlugin> {
        @Override
        public CallPlugin build() {
            return new CallPluginImpl();
        } 
    }

    
    public static class BridgePluginBuilder implements PluginBuilder<BridgePlugin> {
        @Override
        public BridgePlugin build() {
            return new BridgePluginImpl();
        } 
    }

    
    /**
     * RelationService from the openapi user service package is built through
     * RelationService$$Impl, which is imported and must be a subtype of it.
     */
    public static class RelationServiceBuilder implements PluginBuilder<com.alibaba.android.dingtalk.openapi.user.service.RelationService> {
        @Override
        public com.alibaba.android.dingtalk.openapi.user.service.RelationService build() {
            return new RelationService$$Impl();
        } 
    }

    
    /**
     * Targets the concrete user.login LoginInterfaceImpl, a different type from the dingtalk.login
     * LoginInterface handled by LoginInterfaceBuilder near the end. Each builder constructs its
     * own $$Impl class.
     */
    public static class LoginInterfaceImplBuilder implements PluginBuilder<com.alibaba.android.user.login.LoginInterfaceImpl> {
        @Override
        public com.alibaba.android.user.login.LoginInterfaceImpl build() {
            return new LoginInterfaceImpl$$Impl();
        } 
    }

    
    public static class CommentPluginBuilder2 implements PluginBuilder<CommentPlugin> {
        @Override
        public CommentPlugin build() {
            return new CommentPluginImpl();
        } 
    }

    
    public static class OrderPluginBuilder2 implements PluginBuilder<OrderPlugin> {
        @Override
        public OrderPlugin build() {
            return new OrderPluginImpl();
        } 
    }

    
    public static class RequestPluginBuilder implements PluginBuilder<RequestPlugin> {
        @Override
        public RequestPlugin build() {
            return new RequestPluginImpl();
        } 
    }

    
    public static class AdapterPluginBuilder implements PluginBuilder<AdapterPlugin> {
        @Override
        public AdapterPlugin build() {
            return new AdapterPluginImpl();
        } 
    }

    
    /**
     * DingVipInterface is created through its imported $$Impl subtype; the builder adds no setup
     * beyond the constructor.
     */
    public static class DingVipInterfaceBuilder implements PluginBuilder<com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface> {
        @Override
        public com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface build() {
            return new DingVipInterface$$Impl();
        } 
    }

    
    public static class ShortcutPluginBuilder implements PluginBuilder<ShortcutPlugin> {
        @Override
        public ShortcutPlugin build() {
            return new ShortcutPluginImpl();
        } 
    }

    
    public static class FavoritePluginBuilder implements PluginBuilder<FavoritePlugin> {
        @Override
        public FavoritePlugin build() {
            return new FavoritePluginImpl();
        } 
    }

    
    /**
     * MenuPluginImpl is local; the other menu-related builders, such as the share, resend and
     * image-upload ones, each build their own type.
     */
    public static class MenuPluginBuilder implements PluginBuilder<MenuPlugin> {
        @Override
        public MenuPlugin build() {
            return new MenuPluginImpl();
        } 
    }

    
    public static class FormPluginBuilder implements PluginBuilder<FormPlugin> {
        @Override
        public FormPlugin build() {
            return new FormPluginImpl();
        } 
    }

    
    public static class CardPluginBuilder2 implements PluginBuilder<CardPlugin> {
        @Override
        public CardPlugin build() {
            return new CardPluginImpl();
        } 
    }

    
    public static class ReminderPluginBuilder implements PluginBuilder<ReminderPlugin> {
        @Override
        public ReminderPlugin build() {
            return new ReminderPluginImpl();
        } 
    }

    
    public static class BadgePluginBuilder implements PluginBuilder<BadgePlugin> {
        @Override
        public BadgePlugin build() {
            return new BadgePluginImpl();
        } 
    }

    
    /**
     * Both the type argument DtDialogServiceImpl and its $$Impl subtype are imported. Callers
     * receive the concrete service class but run the subtype's overrides.
     */
    public static class DtDialogServiceImplBuilder implements PluginBuilder<DtDialogServiceImpl> {
        @Override
        public DtDialogServiceImpl build() {
            return new DtDialogServiceImpl$$Impl();
        } 
    }

    
    /**
     * SpaceInterface from cspacebase is built through its imported $$Impl subtype.
     * SpacePluginBuilder2 above builds the separate, local SpacePlugin type.
     */
    public static class SpaceInterfaceBuilder implements PluginBuilder<com.alibaba.dingtalk.cspacebase.space.SpaceInterface> {
        @Override
        public com.alibaba.dingtalk.cspacebase.space.SpaceInterface build() {
            return new SpaceInterface$$Impl();
        } 
    }

    
    public static class FolderPluginBuilder implements PluginBuilder<FolderPlugin> {
        @Override
        public FolderPlugin build() {
            return new FolderPluginImpl();
        } 
    }

    
    /**
     * Like DynamicDeptPluginBuilder, the type is named in full and its implementation is imported
     * from the same package.
     */
    public static class DynamicHrmWorkHomePluginBuilder implements PluginBuilder<com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHrmWorkHomePlugin> {
        @Override
        public com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHrmWorkHomePlugin build() {
            return new DynamicHrmWorkHomePluginImpl();
        } 
    }

    
    /**
     * The type argument is the concrete, imported TelPhoneContactInterfaceImpl; the $$Impl subtype
     * is what gets constructed.
     */
    public static class TelPhoneContactInterfaceImplBuilder implements PluginBuilder<TelPhoneContactInterfaceImpl> {
        @Override
        public TelPhoneContactInterfaceImpl build() {
            return new TelPhoneContactInterfaceImpl$$Impl();
        } 
    }

    
    public static class HistoryPluginBuilder implements PluginBuilder<HistoryPlugin> {
        @Override
        public HistoryPlugin build() {
            return new HistoryPluginImpl();
        } 
    }

    
    public static class ProgressPluginBuilder implements PluginBuilder<ProgressPlugin> {
        @Override
        public ProgressPlugin build() {
            return new ProgressPluginImpl();
        } 
    }

    
    public static class NetworkPluginBuilder implements PluginBuilder<NetworkPlugin> {
        @Override
        public NetworkPlugin build() {
            return new NetworkPluginImpl();
        } 
    }

    
    /**
     * CooperativeChatTitlePlugin, named in full, is produced through its imported $$Impl subtype
     * from the same package.
     */
    public static class CooperativeChatTitlePluginBuilder implements PluginBuilder<com.dingtalk.android.mobanplugin.conversion.title.CooperativeChatTitlePlugin> {
        @Override
        public com.dingtalk.android.mobanplugin.conversion.title.CooperativeChatTitlePlugin build() {
            return new CooperativeChatTitlePlugin$$Impl();
        } 
    }

    
    public static class TagPluginBuilder implements PluginBuilder<TagPlugin> {
        @Override
        public TagPlugin build() {
            return new TagPluginImpl();
        } 
    }

    
    /**
     * The third header builder: an imported header type with a local implementation, the same
     * split as the Bluetooth and session-search builders.
     */
    public static class AliSportsPermissionHeaderPluginBuilder implements PluginBuilder<AliSportsPermissionHeaderPlugin> {
        @Override
        public AliSportsPermissionHeaderPlugin build() {
            return new AliSportsPermissionHeaderPluginImpl();
        } 
    }

    
    public static class AuditPluginBuilder implements PluginBuilder<AuditPlugin> {
        @Override
        public AuditPlugin build() {
            return new AuditPluginImpl();
        } 
    }

    
    /**
     * Despite the builder's name, the type built is ResendMenuPlugin, through
     * ResendMenuPluginImpl. Lookups matching on the type argument reach this builder for
     * ResendMenuPlugin.
     */
    public static class BackupPluginBuilder implements PluginBuilder<ResendMenuPlugin> {
        @Override
        public ResendMenuPlugin build() {
            return new ResendMenuPluginImpl();
        } 
    }

    
    public static class BannerPluginBuilder implements PluginBuilder<BannerPlugin> {
        @Override
        public BannerPlugin build() {
            return new BannerPluginImpl();
        } 
    }

    
    public static class LinkPluginBuilder implements PluginBuilder<LinkPlugin> {
        @Override
        public LinkPlugin build() {
            return new LinkPluginImpl();
        } 
    }

    
    public static class CachePluginBuilder implements PluginBuilder<CachePlugin> {
        @Override
        public CachePlugin build() {
            return new CachePluginImpl();
        } 
    }

    
    /**
     * Builds the concrete circle.impl LinkVersionInterfaceImpl through its $$Impl subtype. It is
     * unrelated in this file to the circlebase LinkVersionInterface built earlier.
     */
    public static class LinkVersionInterfaceImplBuilder implements PluginBuilder<com.alibaba.android.dingtalk.circle.impl.LinkVersionInterfaceImpl> {
        @Override
        public com.alibaba.android.dingtalk.circle.impl.LinkVersionInterfaceImpl build() {
            return new LinkVersionInterfaceImpl$$Impl();
        } 
    }

    
    /**
     * The builder's name does not match what it builds: the type argument is RealmEraseDataHandler
     * and the object is RawConfigStoreAlt.
     */
    public static class ExportPluginBuilder implements PluginBuilder<RealmEraseDataHandler> {
        @Override
        public RealmEraseDataHandler build() {
            // RawConfigStoreAlt resolves in this package and must be assignable to
            // RealmEraseDataHandler for this return to compile.
            return new RawConfigStoreAlt();
        } 
    }

    
    public static class PreviewPluginBuilder implements PluginBuilder<PreviewPlugin> {
        @Override
        public PreviewPlugin build() {
            return new PreviewPluginImpl();
        } 
    }

    
    public static class ImportPluginBuilder implements PluginBuilder<ImportPlugin> {
        @Override
        public ImportPlugin build() {
            return new ImportPluginImpl();
        } 
    }

    
    public static class FeedbackPluginBuilder implements PluginBuilder<FeedbackPlugin> {
        @Override
        public FeedbackPlugin build() {
            return new FeedbackPluginImpl();
        } 
    }

    
    public static class ScreenPluginBuilder implements PluginBuilder<ScreenPlugin> {
        @Override
        public ScreenPlugin build() {
            return new ScreenPluginImpl();
        } 
    }

    
    public static class TopicPluginBuilder implements PluginBuilder<TopicPlugin> {
        @Override
        public TopicPlugin build() {
            return new TopicPluginImpl();
        } 
    }

    
    /**
     * HomeTrackPlugin from the home lifecycle package is named in full, while HomeTrackPluginImpl
     * is found in package unnamed.
     */
    public static class HomeTrackPluginBuilder implements PluginBuilder<com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeTrackPlugin> {
        @Override
        public com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeTrackPlugin build() {
            return new HomeTrackPluginImpl();
        } 
    }

    
    public static class ReceiptPluginBuilder implements PluginBuilder<ReceiptPlugin> {
        @Override
        public ReceiptPlugin build() {
            return new ReceiptPluginImpl();
        } 
    }

    
    public static class PayPluginBuilder implements PluginBuilder<PayPlugin> {
        @Override
        public PayPlugin build() {
            return new PayPluginImpl();
        } 
    }

    
    public static class SignPluginBuilder implements PluginBuilder<SignPlugin> {
        @Override
        public SignPlugin build() {
            return new SignPluginImpl();
        } 
    }

    
    /**
     * Like the dialog service builder, the concrete DtWebServiceImpl type and its $$Impl subtype
     * are both imported. Callers get the subtype behind the concrete type.
     */
    public static class DtWebServiceImplBuilder implements PluginBuilder<DtWebServiceImpl> {
        @Override
        public DtWebServiceImpl build() {
            return new DtWebServiceImpl$$Impl();
        } 
    }

    
    public static class GuidePluginBuilder implements PluginBuilder<GuidePlugin> {
        @Override
        public GuidePlugin build() {
            return new GuidePluginImpl();
        } 
    }

    
    public static class VoicePluginBuilder2 implements PluginBuilder<VoicePlugin> {
        @Override
        public VoicePlugin build() {
            return new VoicePluginImpl();
        } 
    }

    
    public static class VideoPluginBuilder2 implements PluginBuilder<VideoPlugin> {
        @Override
        public VideoPlugin build() {
            return new VideoPluginImpl();
        } 
    }

    
    public static class DocPluginBuilder2 implements PluginBuilder<DocPlugin> {
        @Override
        public DocPlugin build() {
            return new DocPluginImpl();
        } 
    }

    
    public static class SharePluginBuilder implements PluginBuilder<SharePlugin> {
        @Override
        public SharePlugin build() {
            return new SharePluginImpl();
        } 
    }

    
    public static class StickerPluginBuilder implements PluginBuilder<StickerPlugin> {
        @Override
        public StickerPlugin build() {
            return new StickerPluginImpl();
        } 
    }

    
    public static class TranslatePluginBuilder implements PluginBuilder<TranslatePlugin> {
        @Override
        public TranslatePlugin build() {
            return new TranslatePluginImpl();
        } 
    }

    
    public static class EmojiPluginBuilder2 implements PluginBuilder<EmojiPlugin> {
        @Override
        public EmojiPlugin build() {
            return new EmojiPluginImpl();
        } 
    }

    
    /**
     * The dingtalk.login LoginInterface, separate from the user.login LoginInterfaceImpl built
     * earlier. Its $$Impl class comes from the same login package as the interface.
     */
    public static class LoginInterfaceBuilder implements PluginBuilder<com.alibaba.android.dingtalk.login.LoginInterface> {
        @Override
        public com.alibaba.android.dingtalk.login.LoginInterface build() {
            return new LoginInterface$$Impl();
        } 
    }

    
    /**
     * MailCalendarInterface is built through its imported $$Impl subtype; CalendarPluginBuilder2
     * builds the unrelated local CalendarPlugin type.
     */
    public static class MailCalendarInterfaceBuilder implements PluginBuilder<com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface> {
        @Override
        public com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface build() {
            return new MailCalendarInterface$$Impl();
        } 
    }

    
    public static class ExtensionPluginBuilder implements PluginBuilder<ExtensionPlugin> {
        @Override
        public ExtensionPlugin build() {
            return new ExtensionPluginImpl();
        } 
    }

    
    /**
     * The concrete teleconf TelConfProjectionImpl is produced through its $$Impl subtype, which
     * must keep a public no-argument constructor.
     */
    public static class TelConfProjectionImplBuilder implements PluginBuilder<com.alibaba.android.teleconf.impls.TelConfProjectionImpl> {
        @Override
        public com.alibaba.android.teleconf.impls.TelConfProjectionImpl build() {
            return new TelConfProjectionImpl$$Impl();
        } 
    }

    
    /**
     * The type argument is ImageUploadMenuItem, nested inside SpaceBaseActivity; that nesting is
     * why SpaceBaseActivity is imported. ImageUploadMenuItemImpl comes from the same activity
     * package.
     */
    public static class ImageUploadMenuItemBuilder implements PluginBuilder<SpaceBaseActivity.ImageUploadMenuItem> {
        @Override
        public SpaceBaseActivity.ImageUploadMenuItem build() {
            return new ImageUploadMenuItemImpl();
        } 
    }

    
    /**
     * SearchInterfaceImpl from the search implementation package is built through its $$Impl
     * subtype.
     */
    public static class SearchInterfaceImplBuilder implements PluginBuilder<com.alibaba.android.search.impls.SearchInterfaceImpl> {
        @Override
        public com.alibaba.android.search.impls.SearchInterfaceImpl build() {
            return new SearchInterfaceImpl$$Impl();
        } 
    }

    
    /**
     * Last builder in the class. Like the other profile dynamic builders, its type is named in
     * full and its implementation is imported from the same package.
     */
    public static class DynamicHonorMedalPluginBuilder implements PluginBuilder<com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHonorMedalPlugin> {
        @Override
        public com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicHonorMedalPlugin build() {
            return new DynamicHonorMedalPluginImpl();
        } 
    }
}
