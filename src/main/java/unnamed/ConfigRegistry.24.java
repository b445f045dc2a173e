package unnamed;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface$$Impl;
import com.alibaba.android.dingtalk.extension.service.PermissionService;
import com.alibaba.android.dingtalk.extension.service.PermissionService$$Impl;
import com.alibaba.android.dingtalk.extension.service.ToastService;
import com.alibaba.android.dingtalk.extension.service.ToastService$$Impl;
import com.alibaba.android.dingtalk.wallet.WalletInterfaceImpl;
import com.alibaba.android.dingtalk.wallet.WalletInterfaceImpl$$Impl;
import com.alibaba.android.dingtalkim.forward.headeritem.ForwardHeaderItemPlugin;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl$$Impl;
import com.alibaba.android.dingtalkim.session.header.SessionBackgroundAudioHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.SessionNotificationInspectHeaderPlugin;
import com.alibaba.android.dingtalkim.setting.v3.plugin.block.HeaderBlockPlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.DrawerMinePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeDarkModePlugin;
import com.alibaba.android.rimet.extension.openapi.bridge.OpenApiNativeServiceImpl;
import com.alibaba.android.rimet.extension.openapi.bridge.OpenApiNativeServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtPermissionServiceImpl;
import com.alibaba.android.rimet.extension.service.DtPermissionServiceImpl$$Impl;
import com.alibaba.android.user.open.RelationServiceImpl;
import com.alibaba.android.user.open.RelationServiceImpl$$Impl;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicItemCmpV2Plugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicMBTIItemPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicOrgMasterPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicOrgMasterPluginImpl;
import com.alibaba.dingtalk.cspace.activity.SpaceOnlineEditStatisticActivity;
import com.alibaba.dingtalk.cspace.activity.SpaceOnlineEditStatisticPluginImpl;
import com.alibaba.dingtalk.dingerimpl.DingerInterfaceImpl;
import com.alibaba.dingtalk.dingerimpl.DingerInterfaceImpl$$Impl;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.dingtalkframework.widget.dso.DynamicSoContainer;
import com.alibaba.dingtalk.dingtalkframework.widget.medusa.ModuleMedusaContainer;
import com.dingtalk.android.mobanplugin.conversion.setting.menu.ConversationSettingMenuMyNickPlugin;
import com.dingtalk.android.mobanplugin.conversion.title.EducationChatTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.EducationChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.SysNotificationPermission;
import com.dingtalk.android.mobanplugin.notification.inspect.SysNotificationPermission$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.TestInspectItem;
import com.dingtalk.android.mobanplugin.notification.inspect.TestInspectItem$$Impl;
import com.dingtalk.android.mobanplugin.notification.inspect.XpnRegisterStatus;
import com.dingtalk.android.mobanplugin.notification.inspect.XpnRegisterStatus$$Impl;
import com.dingtalk.android.mobanplugin.session.dingkitbar.DingKitBarAttendancePlugin;

// Generated registry of plugin builders; each nested builder creates one plugin implementation.
public class ConfigRegistry implements GeneratedCode {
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
}
