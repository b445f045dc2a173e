package unnamed;
import com.alibaba.alimei.calendar.MailCalendarInterfaceImpl;
import com.alibaba.alimei.calendar.MailCalendarInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalk.doc.WEDocInterface$$Impl;
import com.alibaba.android.dingtalk.i18n.base.I18nInterface;
import com.alibaba.android.dingtalk.i18n.base.I18nInterface$$Impl;
import com.alibaba.android.dingtalk.openapi.web.service.WebService;
import com.alibaba.android.dingtalk.openapi.web.service.WebService$$Impl;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.IMInterface$$Impl;
import com.alibaba.android.dingtalkim.session.header.SessionDisableEfficientGuideHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionExclusiveTrailHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionMicroAppHeaderPlugin;
import com.alibaba.android.dingtalkim.setting.v3.plugin.block.FuncGridBlockPlugin;
import com.alibaba.android.oa.impl.OAInterfaceImpl;
import com.alibaba.android.oa.impl.OAInterfaceImpl$$Impl;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeRealmLifecyclePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeWuKongPLugin;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeMailAppImpl;
import com.alibaba.android.rimet.extension.service.DtToastServiceImpl;
import com.alibaba.android.rimet.extension.service.DtToastServiceImpl$$Impl;
import com.alibaba.android.rimet.moban.lifecycle.MobanLifecycleContainer;
import com.alibaba.android.user.contact.plugin.ContactSelectPlugin;
import com.alibaba.android.user.open.OrgServiceImpl;
import com.alibaba.android.user.open.OrgServiceImpl$$Impl;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicEmailPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicImagesCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicPhonePlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicCyclePlugin;
import com.alibaba.dingtalk.cspace.impl.SpaceInterfaceImpl;
import com.alibaba.dingtalk.cspace.impl.SpaceInterfaceImpl$$Impl;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface$$Impl;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.dingtalkframework.widget.medusa.MedusaLanguage;
import com.alibaba.dingtalk.im.openservice.service.IMService;
import com.alibaba.dingtalk.im.openservice.service.IMService$$Impl;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.ClientChatTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.ClientChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.AppMsgNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.AppMsgNotificationSwitch$$Impl;
import com.dingtalk.android.mobanplugin.session.dingkitbar.DingKitBarTodoPlugin;

/**
 * Holds one builder class per plugin type. Each is public and static, so it can be created through
 * its implicit public no-argument constructor without a ConfigRegistry instance. ConfigRegistry
 * implements no methods, so GeneratedCode can carry no abstract method; adding one would stop this
 * class from compiling. None of the builders holds fields, so they carry no state between calls.
 */
public class ConfigRegistry implements GeneratedCode
{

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

    public static class AmberPluginBuilder implements PluginBuilder<AmberPlugin> {

        @Override
        public AmberPlugin build() {
            return new AmberPluginImpl();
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

    public static class AnchorPluginBuilder implements PluginBuilder<AnchorPlugin> {

        @Override
        public AnchorPlugin build() {
            return new AnchorPluginImpl();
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

    public static class ApricotPluginBuilder implements PluginBuilder<ApricotPlugin> {

        @Override
        public ApricotPlugin build() {
            return new ApricotPluginImpl();
        }
    }

    public static class AspenPluginBuilder implements PluginBuilder<AspenPlugin> {

        @Override
        public AspenPlugin build() {
            return new AspenPluginImpl();
        }
    }

    public static class AzurePluginBuilder implements PluginBuilder<AzurePlugin> {

        @Override
        public AzurePlugin build() {
            return new AzurePluginImpl();
        }
    }

    public static class BasaltPluginBuilder implements PluginBuilder<BasaltPlugin> {

        @Override
        public BasaltPlugin build() {
            return new BasaltPluginImpl();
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

    public static class BeaconPluginBuilder implements PluginBuilder<BeaconPlugin> {

        @Override
        public BeaconPlugin build() {
            return new BeaconPluginImpl();
        }
    }

    public static class BirchPluginBuilder implements PluginBuilder<BirchPlugin> {

        @Override
        public BirchPlugin build() {
            return new BirchPluginImpl();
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

    public static class BramblePluginBuilder implements PluginBuilder<BramblePlugin> {

        @Override
        public BramblePlugin build() {
            return new BramblePluginImpl();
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

    public static class CanyonPluginBuilder implements PluginBuilder<CanyonPlugin> {

        @Override
        public CanyonPlugin build() {
            return new CanyonPluginImpl();
        }
    }

    public static class CedarPluginBuilder implements PluginBuilder<CedarPlugin> {

        @Override
        public CedarPlugin build() {
            return new CedarPluginImpl();
        }
    }

    public static class CobaltPluginBuilder implements PluginBuilder<CobaltPlugin> {

        @Override
        public CobaltPlugin build() {
            return new CobaltPluginImpl();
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

    public static class CoralPluginBuilder implements PluginBuilder<CoralPlugin> {

        @Override
        public CoralPlugin build() {
            return new CoralPluginImpl();
        }
    }

    public static class CrestPluginBuilder implements PluginBuilder<CrestPlugin> {

        @Override
        public CrestPlugin build() {
            return new CrestPluginImpl();
        }
    }

    public static class CypressPluginBuilder implements PluginBuilder<CypressPlugin> {

        @Override
        public CypressPlugin build() {
            return new CypressPluginImpl();
        }
    }

    public static class DahliaPluginBuilder implements PluginBuilder<DahliaPlugin> {

        @Override
        public DahliaPlugin build() {
            return new DahliaPluginImpl();
        }
    }

    public static class DeltaPluginBuilder implements PluginBuilder<DeltaPlugin> {

        @Override
        public DeltaPlugin build() {
            return new DeltaPluginImpl();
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

    public static class DunePluginBuilder implements PluginBuilder<DunePlugin> {

        @Override
        public DunePlugin build() {
            return new DunePluginImpl();
        }
    }

    public static class EchoPluginBuilder implements PluginBuilder<EchoPlugin> {

        @Override
        public EchoPlugin build() {
            return new EchoPluginImpl();
        }
    }

    public static class ElmPluginBuilder implements PluginBuilder<ElmPlugin> {

        @Override
        public ElmPlugin build() {
            return new ElmPluginImpl();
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

    public static class EmberPluginBuilder implements PluginBuilder<EmberPlugin> {

        @Override
        public EmberPlugin build() {
            return new EmberPluginImpl();
        }
    }

    public static class FalconPluginBuilder implements PluginBuilder<FalconPlugin> {

        @Override
        public FalconPlugin build() {
            return new FalconPluginImpl();
        }
    }

    public static class FernPluginBuilder implements PluginBuilder<FernPlugin> {

        @Override
        public FernPlugin build() {
            return new FernPluginImpl();
        }
    }

    public static class FjordPluginBuilder implements PluginBuilder<FjordPlugin> {

        @Override
        public FjordPlugin build() {
            return new FjordPluginImpl();
        }
    }

    public static class WEDocInterfaceBuilder implements PluginBuilder<WEDocInterface> {

        @Override
        public WEDocInterface build() {
            // WEDocInterface$$Impl is the only concrete type this builder can produce.
            return new WEDocInterface$$Impl();
        }
    }

    public static class FlintPluginBuilder implements PluginBuilder<FlintPlugin> {

        @Override
        public FlintPlugin build() {
            return new FlintPluginImpl();
        }
    }

    public static class GarnetPluginBuilder implements PluginBuilder<GarnetPlugin> {

        @Override
        public GarnetPlugin build() {
            return new GarnetPluginImpl();
        }
    }

    public static class GlacierPluginBuilder implements PluginBuilder<GlacierPlugin> {

        @Override
        public GlacierPlugin build() {
            return new GlacierPluginImpl();
        }
    }

    public static class GranitePluginBuilder implements PluginBuilder<GranitePlugin> {

        @Override
        public GranitePlugin build() {
            return new GranitePluginImpl();
        }
    }

    public static class HarborPluginBuilder implements PluginBuilder<HarborPlugin> {

        @Override
        public HarborPlugin build() {
            return new HarborPluginImpl();
        }
    }

    public static class HazelPluginBuilder implements PluginBuilder<HazelPlugin> {

        @Override
        public HazelPlugin build() {
            return new HazelPluginImpl();
        }
    }

    public static class HeronPluginBuilder implements PluginBuilder<HeronPlugin> {

        @Override
        public HeronPlugin build() {
            return new HeronPluginImpl();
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

    public static class HollyPluginBuilder implements PluginBuilder<HollyPlugin> {

        @Override
        public HollyPlugin build() {
            return new HollyPluginImpl();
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

    public static class JadePluginBuilder implements PluginBuilder<JadePlugin> {

        @Override
        public JadePlugin build() {
            return new JadePluginImpl();
        }
    }

    public static class JasperPluginBuilder implements PluginBuilder<JasperPlugin> {

        @Override
        public JasperPlugin build() {
            return new JasperPluginImpl();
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

    public static class JuniperPluginBuilder implements PluginBuilder<JuniperPlugin> {

        @Override
        public JuniperPlugin build() {
            return new JuniperPluginImpl();
        }
    }

    public static class KestrelPluginBuilder implements PluginBuilder<KestrelPlugin> {

        @Override
        public KestrelPlugin build() {
            return new KestrelPluginImpl();
        }
    }

    public static class LagoonPluginBuilder implements PluginBuilder<LagoonPlugin> {

        @Override
        public LagoonPlugin build() {
            return new LagoonPluginImpl();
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

    public static class LilacPluginBuilder implements PluginBuilder<LilacPlugin> {

        @Override
        public LilacPlugin build() {
            return new LilacPluginImpl();
        }
    }

    public static class LindenPluginBuilder implements PluginBuilder<LindenPlugin> {

        @Override
        public LindenPlugin build() {
            return new LindenPluginImpl();
        }
    }

    public static class LotusPluginBuilder implements PluginBuilder<LotusPlugin> {

        @Override
        public LotusPlugin build() {
            return new LotusPluginImpl();
        }
    }

    public static class MagnoliaPluginBuilder implements PluginBuilder<MagnoliaPlugin> {

        @Override
        public MagnoliaPlugin build() {
            return new MagnoliaPluginImpl();
        }
    }

    public static class MaplePluginBuilder implements PluginBuilder<MaplePlugin> {

        @Override
        public MaplePlugin build() {
            return new MaplePluginImpl();
        }
    }

    public static class MarblePluginBuilder implements PluginBuilder<MarblePlugin> {

        @Override
        public MarblePlugin build() {
            return new MarblePluginImpl();
        }
    }

    public static class MeadowPluginBuilder implements PluginBuilder<MeadowPlugin> {

        @Override
        public MeadowPlugin build() {
            return new MeadowPluginImpl();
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

    public static class MossPluginBuilder implements PluginBuilder<MossPlugin> {

        @Override
        public MossPlugin build() {
            return new MossPluginImpl();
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

    public static class NectarPluginBuilder implements PluginBuilder<NectarPlugin> {

        @Override
        public NectarPlugin build() {
            return new NectarPluginImpl();
        }
    }

    public static class NimbusPluginBuilder implements PluginBuilder<NimbusPlugin> {

        @Override
        public NimbusPlugin build() {
            return new NimbusPluginImpl();
        }
    }

    public static class OakPluginBuilder implements PluginBuilder<OakPlugin> {

        @Override
        public OakPlugin build() {
            return new OakPluginImpl();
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

    public static class ObsidianPluginBuilder implements PluginBuilder<ObsidianPlugin> {

        @Override
        public ObsidianPlugin build() {
            return new ObsidianPluginImpl();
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

    public static class OlivePluginBuilder implements PluginBuilder<OlivePlugin> {

        @Override
        public OlivePlugin build() {
            return new OlivePluginImpl();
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

    public static class OrchidPluginBuilder implements PluginBuilder<OrchidPlugin> {

        @Override
        public OrchidPlugin build() {
            return new OrchidPluginImpl();
        }
    }

    public static class ShareReverseInterfaceBuilder implements PluginBuilder<ShareReverseInterface> {

        @Override
        public ShareReverseInterface build() {
            // ShareReverseInterface$$Impl must be a subtype of ShareReverseInterface.
            return new ShareReverseInterface$$Impl();
        }
    }

    public static class OspreyPluginBuilder implements PluginBuilder<OspreyPlugin> {

        @Override
        public OspreyPlugin build() {
            return new OspreyPluginImpl();
        }
    }

    public static class PebblePluginBuilder implements PluginBuilder<PebblePlugin> {

        @Override
        public PebblePlugin build() {
            return new PebblePluginImpl();
        }
    }

    public static class PeonyPluginBuilder implements PluginBuilder<PeonyPlugin> {

        @Override
        public PeonyPlugin build() {
            return new PeonyPluginImpl();
        }
    }

    public static class PinePluginBuilder implements PluginBuilder<PinePlugin> {

        @Override
        public PinePlugin build() {
            return new PinePluginImpl();
        }
    }

    public static class PlumPluginBuilder implements PluginBuilder<PlumPlugin> {

        @Override
        public PlumPlugin build() {
            return new PlumPluginImpl();
        }
    }

    public static class PoplarPluginBuilder implements PluginBuilder<PoplarPlugin> {

        @Override
        public PoplarPlugin build() {
            return new PoplarPluginImpl();
        }
    }

    public static class PrairiePluginBuilder implements PluginBuilder<PrairiePlugin> {

        @Override
        public PrairiePlugin build() {
            return new PrairiePluginImpl();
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

    public static class QuillPluginBuilder implements PluginBuilder<QuillPlugin> {

        @Override
        public QuillPlugin build() {
            return new QuillPluginImpl();
        }
    }

    public static class RavenPluginBuilder implements PluginBuilder<RavenPlugin> {

        @Override
        public RavenPlugin build() {
            return new RavenPluginImpl();
        }
    }

    public static class ReefPluginBuilder implements PluginBuilder<ReefPlugin> {

        @Override
        public ReefPlugin build() {
            return new ReefPluginImpl();
        }
    }

    public static class RiverPluginBuilder implements PluginBuilder<RiverPlugin> {

        @Override
        public RiverPlugin build() {
            return new RiverPluginImpl();
        }
    }

    public static class RowanPluginBuilder implements PluginBuilder<RowanPlugin> {

        @Override
        public RowanPlugin build() {
            return new RowanPluginImpl();
        }
    }

    public static class RubyPluginBuilder implements PluginBuilder<RubyPlugin> {

        @Override
        public RubyPlugin build() {
            return new RubyPluginImpl();
        }
    }

    public static class SaffronPluginBuilder implements PluginBuilder<SaffronPlugin> {

        @Override
        public SaffronPlugin build() {
            return new SaffronPluginImpl();
        }
    }

    public static class SagePluginBuilder implements PluginBuilder<SagePlugin> {

        @Override
        public SagePlugin build() {
            return new SagePluginImpl();
        }
    }

    public static class SapphirePluginBuilder implements PluginBuilder<SapphirePlugin> {

        @Override
        public SapphirePlugin build() {
            return new SapphirePluginImpl();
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

    public static class SequoiaPluginBuilder implements PluginBuilder<SequoiaPlugin> {

        @Override
        public SequoiaPlugin build() {
            return new SequoiaPluginImpl();
        }
    }

    public static class ShalePluginBuilder implements PluginBuilder<ShalePlugin> {

        @Override
        public ShalePlugin build() {
            return new ShalePluginImpl();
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

    public static class SparrowPluginBuilder implements PluginBuilder<SparrowPlugin> {

        @Override
        public SparrowPlugin build() {
            return new SparrowPluginImpl();
        }
    }

    public static class SprucePluginBuilder implements PluginBuilder<SprucePlugin> {

        @Override
        public SprucePlugin build() {
            return new SprucePluginImpl();
        }
    }

    public static class SummitPluginBuilder implements PluginBuilder<SummitPlugin> {

        @Override
        public SummitPlugin build() {
            return new SummitPluginImpl();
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

    public static class ThistlePluginBuilder implements PluginBuilder<ThistlePlugin> {

        @Override
        public ThistlePlugin build() {
            return new ThistlePluginImpl();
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

    public static class TidePluginBuilder implements PluginBuilder<TidePlugin> {

        @Override
        public TidePlugin build() {
            return new TidePluginImpl();
        }
    }

    public static class TopazPluginBuilder implements PluginBuilder<TopazPlugin> {

        @Override
        public TopazPlugin build() {
            return new TopazPluginImpl();
        }
    }

    public static class TulipPluginBuilder implements PluginBuilder<TulipPlugin> {

        @Override
        public TulipPlugin build() {
            return new TulipPluginImpl();
        }
    }

    public static class TundraPluginBuilder implements PluginBuilder<TundraPlugin> {

        @Override
        public TundraPlugin build() {
            return new TundraPluginImpl();
        }
    }

    public static class UmberPluginBuilder implements PluginBuilder<UmberPlugin> {

        @Override
        public UmberPlugin build() {
            return new UmberPluginImpl();
        }
    }

    public static class ValleyPluginBuilder implements PluginBuilder<ValleyPlugin> {

        @Override
        public ValleyPlugin build() {
            return new ValleyPluginImpl();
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

    public static class WalnutPluginBuilder implements PluginBuilder<WalnutPlugin> {

        @Override
        public WalnutPlugin build() {
            return new WalnutPluginImpl();
        }
    }

    public static class WillowPluginBuilder implements PluginBuilder<WillowPlugin> {

        @Override
        public WillowPlugin build() {
            return new WillowPluginImpl();
        }
    }

    public static class WrenPluginBuilder implements PluginBuilder<WrenPlugin> {

        @Override
        public WrenPlugin build() {
            return new WrenPluginImpl();
        }
    }

    public static class YarrowPluginBuilder implements PluginBuilder<YarrowPlugin> {

        @Override
        public YarrowPlugin build() {
            return new YarrowPluginImpl();
        }
    }

    public static class YewPluginBuilder implements PluginBuilder<YewPlugin> {

        @Override
        public YewPlugin build() {
            return new YewPluginImpl();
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

    public static class ZephyrPluginBuilder implements PluginBuilder<ZephyrPlugin> {

        @Override
        public ZephyrPlugin build() {
            return new ZephyrPluginImpl();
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
