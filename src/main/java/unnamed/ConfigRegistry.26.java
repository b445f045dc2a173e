package unnamed;
import com.alibaba.android.dingtalk.extension.slot.ExtensionLifecycleContainer;
import com.alibaba.android.dingtalk.redpackets.RedPacketsInterfaceImpl;
import com.alibaba.android.dingtalk.redpackets.RedPacketsInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface$$Impl;
import com.alibaba.android.dingtalkim.session.header.SessionDingKitEntranceHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionLiveHeaderNewPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionLiveHeaderNewPlugin$$Impl;
import com.alibaba.android.dingtalkim.session.header.SessionNotificationSettingHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionSearchStickHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionShortcutEntryListHeaderPlugin;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeCooperateContainerAppImpl;
import com.alibaba.android.rimet.extension.service.DtShareServiceImpl;
import com.alibaba.android.rimet.extension.service.DtShareServiceImpl$$Impl;
import com.alibaba.android.rimet.impls.WebViewInterfaceImpl;
import com.alibaba.android.rimet.impls.WebViewInterfaceImpl$$Impl;
import com.alibaba.android.teleconf.mozi.panel.control.LogCollectingPlugin;
import com.alibaba.android.teleconf.mozi.panel.control.LogCollectingPlugin$$Impl;
import com.alibaba.android.teleplugin.home.video.ConfHomeMeetingListFragment;
import com.alibaba.android.teleplugin.home.video.ConfHomeMeetingListFragment$$Impl;
import com.alibaba.android.user.impl.AccountInterfaceImpl;
import com.alibaba.android.user.impl.AccountInterfaceImpl$$Impl;
import com.alibaba.android.user.impl.NameInterfaceImpl;
import com.alibaba.android.user.impl.NameInterfaceImpl$$Impl;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicHeaderCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicTagsPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicTipsV2CmpPlugin;
import com.alibaba.dingtalk.cmailbase.CCBaseInterface;
import com.alibaba.dingtalk.cmailbase.CCBaseInterface$$Impl;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface$$Impl;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuHandlerFactory;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.dingtalkframework.widget.dso.DynamicSoInfo;
import com.alibaba.dingtalk.dingtalkframework.widget.view.ActionText;
import com.alibaba.dingtalk.feedback.FeedbackInterfaceImpl;
import com.alibaba.dingtalk.feedback.FeedbackInterfaceImpl$$Impl;
import com.alibaba.dingtalk.flashminutes.FlashMinutesInterfaceImpl;
import com.alibaba.dingtalk.flashminutes.FlashMinutesInterfaceImpl$$Impl;
import com.alibaba.dingtalk.im.impl.IMServiceImpl;
import com.alibaba.dingtalk.im.impl.IMServiceImpl$$Impl;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface$$Impl;
import com.alibaba.dingtalk.share.ShareReverseInterfaceImpl;
import com.alibaba.dingtalk.share.ShareReverseInterfaceImpl$$Impl;
import com.alibaba.impl.WebViewFragmentContainerImpl;
import com.alibaba.impl.WebViewFragmentContainerImpl$$Impl;
import com.alibaba.lightapp.runtime.LightAppRuntimeReverseInterfaceImpl;
import com.alibaba.lightapp.runtime.LightAppRuntimeReverseInterfaceImpl$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.MeetingChatTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.MeetingChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.AppVoIPNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.AppVoIPNotificationSwitch$$Impl;

/** Generated builders, each creating the implementation registered for one plugin type. */
public class ConfigRegistry implements GeneratedCode {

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

    /**
     * Most of this file consists of builders like this one: an XPlugin type argument and a new
     * XPluginImpl from this package on each call. Renaming or removing an Impl class breaks
     * compilation at its builder, not at the code that asks for the plugin.
     */
    public static class AnchorPluginBuilder implements PluginBuilder<AnchorPlugin> {
        @Override
        public AnchorPlugin build() {
            return new AnchorPluginImpl();
        }
    }

    public static class BeaconPluginBuilder implements PluginBuilder<BeaconPlugin> {
        @Override
        public BeaconPlugin build() {
            return new BeaconPluginImpl();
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

    public static class CrestPluginBuilder implements PluginBuilder<CrestPlugin> {
        @Override
        public CrestPlugin build() {
            return new CrestPluginImpl();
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

    public static class EmberPluginBuilder implements PluginBuilder<EmberPlugin> {
        @Override
        public EmberPlugin build() {
            return new EmberPluginImpl();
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

    public static class HarborPluginBuilder implements PluginBuilder<HarborPlugin> {
        @Override
        public HarborPlugin build() {
            return new HarborPluginImpl();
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

    public static class OrbitPluginBuilder implements PluginBuilder<OrbitPlugin> {
        @Override
        public OrbitPlugin build() {
            return new OrbitPluginImpl();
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

    public static class QuillPluginBuilder implements PluginBuilder<QuillPlugin> {
        @Override
        public QuillPlugin build() {
            return new QuillPluginImpl();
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

    public static class SummitPluginBuilder implements PluginBuilder<SummitPlugin> {
        @Override
        public SummitPlugin build() {
            return new SummitPluginImpl();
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

    public static class TimberPluginBuilder implements PluginBuilder<TimberPlugin> {
        @Override
        public TimberPlugin build() {
            return new TimberPluginImpl();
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

    public static class BasaltPluginBuilder implements PluginBuilder<BasaltPlugin> {
        @Override
        public BasaltPlugin build() {
            return new BasaltPluginImpl();
        }
    }

    public static class CairnPluginBuilder implements PluginBuilder<CairnPlugin> {
        @Override
        public CairnPlugin build() {
            return new CairnPluginImpl();
        }
    }

    public static class DeltaPluginBuilder implements PluginBuilder<DeltaPlugin> {
        @Override
        public DeltaPlugin build() {
            return new DeltaPluginImpl();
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

    public static class EstuaryPluginBuilder implements PluginBuilder<EstuaryPlugin> {
        @Override
        public EstuaryPlugin build() {
            return new EstuaryPluginImpl();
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

    public static class FjordPluginBuilder implements PluginBuilder<FjordPlugin> {
        @Override
        public FjordPlugin build() {
            return new FjordPluginImpl();
        }
    }

    public static class GlacierPluginBuilder implements PluginBuilder<GlacierPlugin> {
        @Override
        public GlacierPlugin build() {
            return new GlacierPluginImpl();
        }
    }

    public static class GrovePluginBuilder implements PluginBuilder<GrovePlugin> {
        @Override
        public GrovePlugin build() {
            return new GrovePluginImpl();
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

    public static class LagoonPluginBuilder implements PluginBuilder<LagoonPlugin> {
        @Override
        public LagoonPlugin build() {
            return new LagoonPluginImpl();
        }
    }

    public static class MesaPluginBuilder implements PluginBuilder<MesaPlugin> {
        @Override
        public MesaPlugin build() {
            return new MesaPluginImpl();
        }
    }

    public static class MoorlandPluginBuilder implements PluginBuilder<MoorlandPlugin> {
        @Override
        public MoorlandPlugin build() {
            return new MoorlandPluginImpl();
        }
    }

    public static class OasisPluginBuilder implements PluginBuilder<OasisPlugin> {
        @Override
        public OasisPlugin build() {
            return new OasisPluginImpl();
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

    public static class PrairiePluginBuilder implements PluginBuilder<PrairiePlugin> {
        @Override
        public PrairiePlugin build() {
            return new PrairiePluginImpl();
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

}
