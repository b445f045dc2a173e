package unnamed;
import com.alibaba.android.dingtalk.extension.slot.ExtensionHomeLifecycleContainer;
import com.alibaba.android.dingtalk.openapi.share.service.ShareService;
import com.alibaba.android.dingtalk.openapi.share.service.ShareService$$Impl;
import com.alibaba.android.dingtalk.personal.PersonalInterfaceImpl;
import com.alibaba.android.dingtalk.personal.PersonalInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.wallet.base.WalletInterface;
import com.alibaba.android.dingtalk.wallet.base.WalletInterface$$Impl;
import com.alibaba.android.dingtalkim.base.dingkit.DingKitInterface;
import com.alibaba.android.dingtalkim.base.dingkit.DingKitInterface$$Impl;
import com.alibaba.android.dingtalkim.session.header.NewDingTalkTransferHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionCmailHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionPushTaskListHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionSyncDriveGuideHeaderPlugin;
import com.alibaba.android.dingtalkim.session.longclickmenu.mobanplugin.LongClickMenuList;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeXPNPlugin;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeContactAppImpl;
import com.alibaba.android.rimet.extension.service.DtLogServiceImpl;
import com.alibaba.android.rimet.extension.service.DtLogServiceImpl$$Impl;
import com.alibaba.android.rimet.tab.personnal.tabapp.PersonalIMTabApp;
import com.alibaba.android.teleplugin.status.TeleCommonStatusSignalPlugin;
import com.alibaba.android.user.open.UserNavServiceImpl;
import com.alibaba.android.user.open.UserNavServiceImpl$$Impl;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicItemCmpV3Plugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicTipsCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicItemMyselfWorkExpGuidePlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicWebViewCardPlugin;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.EmptyDivider;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.EmptyDivider$$Impl;
import com.alibaba.dingtalk.android.phoneauthimpl.PhoneAuthInterfaceImpl;
import com.alibaba.dingtalk.android.phoneauthimpl.PhoneAuthInterfaceImpl$$Impl;
import com.alibaba.dingtalk.cspace.favorite.impl.FavoriteInterfaceImpl;
import com.alibaba.dingtalk.cspace.favorite.impl.FavoriteInterfaceImpl$$Impl;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.dingtalkframework.widget.medusa.AppMedusaContainer;
import com.alibaba.dingtalk.mzwa.impl.MzwaInterfaceImpl;
import com.alibaba.dingtalk.mzwa.impl.MzwaInterfaceImpl$$Impl;
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface;
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.CurrentDeviceMsgNotificationSwitch;
import com.dingtalk.android.mobanplugin.notification.inspect.CurrentDeviceMsgNotificationSwitch$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.SilenceMode;
import com.dingtalk.android.mobanplugin.notification.inspect.SilenceMode$$Impl;
import com.dingtalk.android.mobanplugin.realm.ImConversationFilterPlugin;
import com.dingtalk.android.mobanplugin.realm.ImConversationFilterPlugin$$Impl;
import java.util.HashMap;
import java.util.Map;

/**
 * Every nested builder holds no state, and its build() returns a new object on each call. Any
 * sharing or caching of one instance has to happen in the caller. The builders are static nested
 * classes, so they can be created without a ConfigRegistry instance and never touch rawConfigs.
 */
public class ConfigRegistry implements GeneratedCode {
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

    public static class AcaciaPluginBuilder implements PluginBuilder<AcaciaPlugin> {
        @Override
        public AcaciaPlugin build() {
            return new DefaultAcaciaPlugin();
        }
    }

    public static class AlderPluginBuilder implements PluginBuilder<AlderPlugin> {
        @Override
        public AlderPlugin build() {
            return new DefaultAlderPlugin();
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

    public static class AspenPluginBuilder implements PluginBuilder<AspenPlugin> {
        @Override
        public AspenPlugin build() {
            return new DefaultAspenPlugin();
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

    public static class BeechPluginBuilder implements PluginBuilder<BeechPlugin> {
        @Override
        public BeechPlugin build() {
            return new DefaultBeechPlugin();
        }
    }

    public static class BirchPluginBuilder implements PluginBuilder<BirchPlugin> {
        @Override
        public BirchPlugin build() {
            return new DefaultBirchPlugin();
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

    public static class CedarPluginBuilder implements PluginBuilder<CedarPlugin> {
        @Override
        public CedarPlugin build() {
            return new DefaultCedarPlugin();
        }
    }

    public static class ChestnutPluginBuilder implements PluginBuilder<ChestnutPlugin> {
        @Override
        public ChestnutPlugin build() {
            return new DefaultChestnutPlugin();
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

    public static class CobaltPluginBuilder implements PluginBuilder<CobaltPlugin> {
        @Override
        public CobaltPlugin build() {
            return new DefaultCobaltPlugin();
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

    public static class CypressPluginBuilder implements PluginBuilder<CypressPlugin> {
        @Override
        public CypressPlugin build() {
            return new DefaultCypressPlugin();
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

    public static class ElmPluginBuilder implements PluginBuilder<ElmPlugin> {
        @Override
        public ElmPlugin build() {
            return new DefaultElmPlugin();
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

    public static class FlintPluginBuilder implements PluginBuilder<FlintPlugin> {
        @Override
        public FlintPlugin build() {
            return new DefaultFlintPlugin();
        }
    }

    public static class FrostPluginBuilder implements PluginBuilder<FrostPlugin> {
        @Override
        public FrostPlugin build() {
            return new DefaultFrostPlugin();
        }
    }

    public static class GarnetPluginBuilder implements PluginBuilder<GarnetPlugin> {
        @Override
        public GarnetPlugin build() {
            return new DefaultGarnetPlugin();
        }
    }

    public static class GlacierPluginBuilder implements PluginBuilder<GlacierPlugin> {
        @Override
        public GlacierPlugin build() {
            return new DefaultGlacierPlugin();
        }
    }

    public static class GranitePluginBuilder implements PluginBuilder<GranitePlugin> {
        @Override
        public GranitePlugin build() {
            return new DefaultGranitePlugin();
        }
    }

    public static class HarborPluginBuilder implements PluginBuilder<HarborPlugin> {
        @Override
        public HarborPlugin build() {
            return new DefaultHarborPlugin();
        }
    }

    public static class HemlockPluginBuilder implements PluginBuilder<HemlockPlugin> {
        @Override
        public HemlockPlugin build() {
            return new DefaultHemlockPlugin();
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

    public static class JuniperPluginBuilder implements PluginBuilder<JuniperPlugin> {
        @Override
        public JuniperPlugin build() {
            return new DefaultJuniperPlugin();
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

    public static class LarchPluginBuilder implements PluginBuilder<LarchPlugin> {
        @Override
        public LarchPlugin build() {
            return new DefaultLarchPlugin();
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

    public static class LindenPluginBuilder implements PluginBuilder<LindenPlugin> {
        @Override
        public LindenPlugin build() {
            return new DefaultLindenPlugin();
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

    public static class MaplePluginBuilder implements PluginBuilder<MaplePlugin> {
        @Override
        public MaplePlugin build() {
            return new DefaultMaplePlugin();
        }
    }

    public static class TeleCommonStatusSignalPluginBuilder implements PluginBuilder<TeleCommonStatusSignalPlugin> {
        @Override
        public TeleCommonStatusSignalPlugin build() {
            return new DefaultTeleCommonStatusSignalPlugin();
        }
    }

    public static class MarblePluginBuilder implements PluginBuilder<MarblePlugin> {
        @Override
        public MarblePlugin build() {
            return new DefaultMarblePlugin();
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

    public static class MyrtlePluginBuilder implements PluginBuilder<MyrtlePlugin> {
        @Override
        public MyrtlePlugin build() {
            return new DefaultMyrtlePlugin();
        }
    }

    public static class NectarPluginBuilder implements PluginBuilder<NectarPlugin> {
        @Override
        public NectarPlugin build() {
            return new DefaultNectarPlugin();
        }
    }

    public static class OakPluginBuilder implements PluginBuilder<OakPlugin> {
        @Override
        public OakPlugin build() {
            return new DefaultOakPlugin();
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

    public static class OnyxPluginBuilder implements PluginBuilder<OnyxPlugin> {
        @Override
        public OnyxPlugin build() {
            return new DefaultOnyxPlugin();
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

    public static class OpalPluginBuilder implements PluginBuilder<OpalPlugin> {
        @Override
        public OpalPlugin build() {
            return new DefaultOpalPlugin();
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

    public static class PinePluginBuilder implements PluginBuilder<PinePlugin> {
        @Override
        public PinePlugin build() {
            return new DefaultPinePlugin();
        }
    }

    public static class PlumPluginBuilder implements PluginBuilder<PlumPlugin> {
        @Override
        public PlumPlugin build() {
            return new DefaultPlumPlugin();
        }
    }

    public static class PoplarPluginBuilder implements PluginBuilder<PoplarPlugin> {
        @Override
        public PoplarPlugin build() {
            return new DefaultPoplarPlugin();
        }
    }

    public static class PrairiePluginBuilder implements PluginBuilder<PrairiePlugin> {
        @Override
        public PrairiePlugin build() {
            return new DefaultPrairiePlugin();
        }
    }

    public static class QuartzPluginBuilder implements PluginBuilder<QuartzPlugin> {
        @Override
        public QuartzPlugin build() {
            return new DefaultQuartzPlugin();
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

    public static class BasaltPluginBuilder implements PluginBuilder<BasaltPlugin> {
        @Override
        public BasaltPlugin build() {
            return new DefaultBasaltPlugin();
        }
    }

    public static class SandPluginBuilder implements PluginBuilder<SandPlugin> {
        @Override
        public SandPlugin build() {
            return new DefaultSandPlugin();
        }
    }

    public static class SequoiaPluginBuilder implements PluginBuilder<SequoiaPlugin> {
        @Override
        public SequoiaPlugin build() {
            return new DefaultSequoiaPlugin();
        }
    }

    public static class ShalePluginBuilder implements PluginBuilder<ShalePlugin> {
        @Override
        public ShalePlugin build() {
            return new DefaultShalePlugin();
        }
    }

    public static class SlatePluginBuilder implements PluginBuilder<SlatePlugin> {
        @Override
        public SlatePlugin build() {
            return new DefaultSlatePlugin();
        }
    }

    public static class SprucePluginBuilder implements PluginBuilder<SprucePlugin> {
        @Override
        public SprucePlugin build() {
            return new DefaultSprucePlugin();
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

    public static class TopazPluginBuilder implements PluginBuilder<TopazPlugin> {
        @Override
        public TopazPlugin build() {
            return new DefaultTopazPlugin();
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

    public static class WalnutPluginBuilder implements PluginBuilder<WalnutPlugin> {
        @Override
        public WalnutPlugin build() {
            return new DefaultWalnutPlugin();
        }
    }

    public static class WillowPluginBuilder implements PluginBuilder<WillowPlugin> {
        @Override
        public WillowPlugin build() {
            return new DefaultWillowPlugin();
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
}
