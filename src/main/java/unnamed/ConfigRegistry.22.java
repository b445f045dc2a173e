package unnamed;
import com.alibaba.android.calendar.impl.CalendarInterfaceImpl;
import com.alibaba.android.calendar.impl.CalendarInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.extension.service.NativeApiService;
import com.alibaba.android.dingtalk.extension.service.NativeApiService$$Impl;
import com.alibaba.android.dingtalk.extension.service.ThreadService;
import com.alibaba.android.dingtalk.extension.service.ThreadService$$Impl;
import com.alibaba.android.dingtalk.openapi.config.ConfigService;
import com.alibaba.android.dingtalk.openapi.config.ConfigService$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.AccountService;
import com.alibaba.android.dingtalk.openapi.user.service.AccountService$$Impl;
import com.alibaba.android.dingtalk.photoui.moban.plugin.QrCodeIdentityMenuPlugin;
import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface;
import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.config.ContactExtensionConfig;
import com.alibaba.android.dingtalkim.session.header.SessionGuideHeaderPlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeCirclePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomePrivilegePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeTabModeChangePlugin;
import com.alibaba.android.rimet.biz.home.v2.lifecycle.HomeVCardPlugin;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeExclusiveGroupApp;
import com.alibaba.android.rimet.biz.home.v2.tabapp.HomeH5RealmAppImpl;
import com.alibaba.android.rimet.bundle.BundleExtensions;
import com.alibaba.android.rimet.realm.UserRealmImpl;
import com.alibaba.android.rimet.realm.UserRealmImpl$$Impl;
import com.alibaba.android.teleconf.impls.TelConfInterfaceImpl;
import com.alibaba.android.teleconf.impls.TelConfInterfaceImpl$$Impl;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicCardPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.DynamicItemCmpPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicItemAddFriendGuidePlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicSwSummaryPlugin;
import com.alibaba.android.user.profile.dynamic.render.plugins.custom.DynamicWorkCirclePlugin;
import com.alibaba.dingtalk.android.phoneauth.PhoneAuthInterface;
import com.alibaba.dingtalk.android.phoneauth.PhoneAuthInterface$$Impl;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.dingtalkframework.widget.view.ActionView;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.OAInterface$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.RecruitmentConvTitlePlugin;
import com.dingtalk.android.mobanplugin.conversion.title.RecruitmentConvTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.message.textstyle.WikiWordsTextStylePlugin;
import com.dingtalk.android.mobanplugin.notification.inspect.HarmonyPushRing;
import com.dingtalk.android.mobanplugin.notification.inspect.HarmonyPushRing$$Impl;
import com.dingtalk.android.mobanplugin.session.dingkitbar.DingKitBarDocPlugin;
import com.dingtalk.android.mobanplugin.telconf.event.TeleConfChatPageEventPlugin;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of config groups keyed by name, plus one builder per plugin or service type. Every
 * builder's build() creates a new object on each call and keeps no reference to it. Callers that
 * need a single shared instance must cache it themselves.
 */
public class ConfigRegistry implements GeneratedCode {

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
}
