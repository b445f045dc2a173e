/*
 * Exposes the realm plugin's operations as thin entry points. Each one first asks InstrumentAPI
 * whether the shared static dispatcher $surgeonFlag supports that method's identifier string, and
 * if so hands the arguments over and returns the result cast to the declared type. When dispatch
 * is not supported, getInstance asks PluginManager for the instance by class. Every other method
 * falls back to a fixed answer: null, false, true, 0, -1, an empty string or list, the caller's
 * default, a no-op, or one failure or false sent to the supplied listener or callback. The class
 * keeps no instance fields, and $surgeonFlag is its only shared state, so the methods need no call
 * order between them.
 */
package com.alibaba.android.rimet.realm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.userbase.extensionpoint.OrgNodeObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.realm.interfaces.IOrgSelectPanel;
import com.alibaba.android.rimet.realm.interfaces.IRealmGuideManager;
import com.alibaba.android.rimet.realm.interfaces.OnClusterNetworkStateChangeListener;
import com.alibaba.android.rimet.realm.model.EntRealmModel;
import com.alibaba.android.rimet.realm.model.EntRealmModelsResult;
import com.alibaba.android.rimet.realm.model.EntRealmTraineeTipsModel;
import com.alibaba.android.rimet.realm.model.ExclusiveBannerData;
import com.alibaba.android.rimet.realm.model.RealmAppOrgModel;
import com.alibaba.android.rimet.realm.model.ResourceModel;
import com.alibaba.android.rimet.realm.model.ScreenBehaviorModel;
import com.alibaba.android.rimet.realm.strategy.InterceptListener;
import com.alibaba.android.rimet.realm.strategy.StrategyContext;
import com.alibaba.android.rimet.realm.view.IDockDrawerView;
import com.alibaba.android.rimet.realm.view.IDockDrawerViewV2;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppOrgObject;
import unnamed.BasePlugin;
import unnamed.PluginManager;
import unnamed.RealmListObject;
import unnamed.UpgradeBannerContent;

/**
 * 领域空间接口
 */
@RegisterPlugin("module_realm")
public class RealmInterface extends BasePlugin {

    // Surgeon 热修复插桩的分发入口，非空时各方法转交补丁实现
    private static transient ISurgeon $surgeonFlag;

    /**
     * Runs BasePlugin's no-argument constructor and adds no setup, since the class has no instance
     * fields to prepare.
     */
    public RealmInterface() {
    }

    /**
     * Passes manual straight to BasePlugin's constructor; this class reads it nowhere else.
     */
    public RealmInterface(boolean manual) {
        super(manual);
    }

    // ========== 单例获取 ==========

    public static RealmInterface getInstance() {
        // The static field is copied into a local once, so the support check and the dispatch
        // below use the same dispatcher object even if the field is reassigned between them. Every
        // method below opens with this same copy-then-check step.
        ISurgeon surgeon = $surgeonFlag;
        // When support answers false, control falls through to the normal path below instead of
        // dispatching.
        if (InstrumentAPI.support(surgeon, "-1708293377")) {
            // A static method has no receiver, so the argument array is empty here, while every
            // instance method below puts this first and then its own arguments in declaration
            // order.
            return (RealmInterface) surgeon.surgeon$dispatch("-1708293377", new Object[0]);
        }
        // Looks the plugin up by class in PluginManager; what comes back when nothing is
        // registered is decided there, not here.
        return PluginManager.getInstance().getPlugin(RealmInterface.class);
    }

    // ========== 领域基础方法 ==========

    /**
     * 获取领域实体模型
     * @return EntRealmModel 或 null
     */
    public EntRealmModel getEntRealmModel() {
        // Without dispatch the model is null every time, so callers must handle a null result
        // before reading it.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "781100977")) {
            return (EntRealmModel) surgeon.surgeon$dispatch("781100977", new Object[]{this});
        }
        return null;
    }

    /**
     * 检查领域功能是否启用
     */
    public boolean isRealmEnabled() {
        // The cast unboxes the dispatched value, so the dispatcher must return a non-null Boolean,
        // or a NullPointerException is thrown here. Without dispatch the feature reports as
        // enabled.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1829972041")) {
            return (Boolean) surgeon.surgeon$dispatch("-1829972041", new Object[]{this});
        }
        return true;
    }

    /**
     * 获取最后更新时间戳
     */
    public long getLastUpdateTime() {
        // The dispatched value is unboxed from Long and must not be null. Without dispatch the
        // timestamp is 0, which callers cannot tell apart from a real zero time.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1155568631")) {
            return (Long) surgeon.surgeon$dispatch("1155568631", new Object[]{this});
        }
        return 0;
    }

    /**
     * 检查是否已显示过领域
     */
    public boolean isRealmShown() {
        // Without dispatch this reports false, so code that waits for the realm to have been shown
        // will keep waiting.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1424477679")) {
            return (Boolean) surgeon.surgeon$dispatch("1424477679", new Object[]{this});
        }
        return false;
    }

    /**
     * 获取领域配置列表
     */
    public void fetchRealmConfig(ApiEventListener<Map<String, String>> listener) {
        // Only the dispatcher ever calls listener back. Without dispatch the method just returns,
        // and a caller waiting on the listener gets neither a result nor an error, unlike the
        // fetch methods further down that report a failure.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "187324001")) {
            surgeon.surgeon$dispatch("187324001", new Object[]{this, listener});
        }
    }

    /**
     * 检查领域引导是否启用
     */
    public boolean isGuideEnabled() {
        // Without dispatch the guide reports as enabled, and dismissGuide changes nothing, so this
        // stays true.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1593333648")) {
            return (Boolean) surgeon.surgeon$dispatch("-1593333648", new Object[]{this});
        }
        return true;
    }

    // ========== 启动页相关 ==========

    /**
     * 获取启动页数据
     */
    public SplashDataObject getSplashData() {
        // Without dispatch there is no splash data, so the result is null and must be checked.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1480322342")) {
            return (SplashDataObject) surgeon.surgeon$dispatch("1480322342", new Object[]{this});
        }
        return null;
    }

    /**
     * 检查启动页是否启用
     */
    public boolean isSplashEnabled() {
        // Without dispatch this reports true, while hasSplash reports false and getSplashData
        // returns null, so an enabled splash does not mean any splash data exists.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "365797778")) {
            return (Boolean) surgeon.surgeon$dispatch("365797778", new Object[]{this});
        }
        return true;
    }

    /**
     * 获取领域设置
     */
    public void fetchRealmSettings(ApiEventListener<Map<String, String>> listener) {
        // As with fetchRealmConfig, listener is reached only through the dispatcher; without
        // dispatch it is never called back.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-924565395")) {
            surgeon.surgeon$dispatch("-924565395", new Object[]{this, listener});
        }
    }

    // ========== 组织选择面板 ==========

    /**
     * 检查组织选择面板是否显示
     */
    public boolean isOrgSelectShown() {
        // Without dispatch the panel reports as hidden, and setOrgSelectVisible cannot change
        // that.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1131042767")) {
            return (Boolean) surgeon.surgeon$dispatch("1131042767", new Object[]{this});
        }
        return false;
    }

    /**
     * splashData is read only by the dispatcher; without dispatch no key is built and null comes
     * back, even for a non-null splashData.
     */
    public String buildSplashKey(SplashDataObject splashData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "92254271")) {
            return (String) surgeon.surgeon$dispatch("92254271", new Object[]{this, splashData});
        }
        return null;
    }

    /**
     * Without dispatch this is false, matching the null from getSplashData.
     */
    public boolean hasSplash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-506657447")) {
            return (Boolean) surgeon.surgeon$dispatch("-506657447", new Object[]{this});
        }
        return false;
    }

    /**
     * activity and viewGroup reach only the dispatcher. Without dispatch no panel is created or
     * attached to viewGroup, and the null result must be checked before use.
     */
    public IOrgSelectPanel createOrgSelectPanel(Activity activity, ViewGroup viewGroup) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35976373")) {
            return (IOrgSelectPanel) surgeon.surgeon$dispatch("35976373", new Object[]{this, activity, viewGroup});
        }
        return null;
    }

    /**
     * visible is autoboxed into the argument array. Without dispatch the call has no effect, and
     * isOrgSelectShown keeps returning false.
     */
    public void setOrgSelectVisible(boolean visible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1023175840")) {
            surgeon.surgeon$dispatch("1023175840", new Object[]{this, visible});
        }
    }

    /**
     * Without dispatch the resource model is null.
     */
    public ResourceModel getResourceModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "107383824")) {
            return (ResourceModel) surgeon.surgeon$dispatch("107383824", new Object[]{this});
        }
        return null;
    }

    /**
     * Without dispatch nothing is refreshed; the call simply returns.
     */
    public void refreshRealm() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1747868838")) {
            surgeon.surgeon$dispatch("-1747868838", new Object[]{this});
        }
    }

    /**
     * orgId is boxed to Long in the argument array the dispatcher receives.
     */
    public void fetchAppOrg(long orgId, ApiEventListener<AppOrgObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-112495075")) {
            surgeon.surgeon$dispatch("-112495075", new Object[]{this, orgId, listener});
            // Returning here keeps a dispatched call out of the fallback below, which would
            // otherwise send the same listener a second, failing result.
            return;
        }
        // Fallback: a non-null listener gets exactly one onException, with an empty code and the
        // message no impl; a null listener is skipped, so null is a valid argument.
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch no cache is cleared; nothing in this class holds cached data.
     */
    public void clearRealmCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "391320089")) {
            surgeon.surgeon$dispatch("391320089", new Object[]{this});
        }
    }

    /**
     * Without dispatch the id is the empty string rather than null, and conversation is not read
     * at all.
     */
    public String getConversationRealmId(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2003068938")) {
            return (String) surgeon.surgeon$dispatch("-2003068938", new Object[]{this, conversation});
        }
        return "";
    }

    /**
     * orgId and info reach only the dispatcher; without dispatch nothing is updated and info is
     * not read.
     */
    public void updateRealmInfo(long orgId, JSONObject info) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1435794009")) {
            surgeon.surgeon$dispatch("-1435794009", new Object[]{this, orgId, info});
        }
    }

    /**
     * A dispatched answer is unboxed from Boolean, so it must not be null.
     */
    public boolean checkRealmAccess(String param1, String param2, boolean defaultValue, boolean param4) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1298793570")) {
            return (Boolean) surgeon.surgeon$dispatch("1298793570", new Object[]{this, param1, param2, defaultValue, param4});
        }
        // Without a dispatcher the answer is whatever the caller passed as defaultValue. param1, param2
        // and param4 only matter when the call is dispatched.
        return defaultValue;
    }

    /**
     * Without dispatch nothing is dismissed, so isGuideEnabled still reports true afterwards.
     */
    public void dismissGuide() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "919345724")) {
            surgeon.surgeon$dispatch("919345724", new Object[]{this});
        }
    }

    /**
     * Without dispatch no guide manager exists and null is returned.
     */
    public IRealmGuideManager getGuideManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-776526534")) {
            return (IRealmGuideManager) surgeon.surgeon$dispatch("-776526534", new Object[]{this});
        }
        return null;
    }

    /**
     * Without dispatch the selection is ignored and orgNode is not read.
     */
    public void onOrgNodeSelected(OrgNodeObject orgNode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1327669859")) {
            surgeon.surgeon$dispatch("-1327669859", new Object[]{this, orgNode});
        }
    }

    /**
     * The annotation covers the result: without dispatch it is always null, whatever orgId, param2
     * and param3 are.
     */
    @Nullable
    public String resolveRealmName(long orgId, @Nullable String param2, @Nullable String param3) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-923424153")) {
            return (String) surgeon.surgeon$dispatch("-923424153", new Object[]{this, orgId, param2, param3});
        }
        return null;
    }

    /**
     * args may be null and is passed through to the dispatcher unchanged. Without a dispatcher
     * the event is dropped.
     */
    public void reportRealmEvent(String param1, String param2, String param3, @Nullable Map<String, String> args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1172633827")) {
            surgeon.surgeon$dispatch("1172633827", new Object[]{this, param1, param2, param3, args});
        }
    }

    /**
     * Example: without dispatch, getBooleanConfig("k", true) returns true and "k" is never looked
     * up. A dispatched value is unboxed from Boolean and must not be null.
     */
    public boolean getBooleanConfig(String key, boolean defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-967826908")) {
            return (Boolean) surgeon.surgeon$dispatch("-967826908", new Object[]{this, key, defaultValue});
        }
        return defaultValue;
    }

    /**
     * Without dispatch no page is opened and activity is left as it is.
     */
    public void openRealmPage(DingtalkBaseActivity activity, String param2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1142499421")) {
            surgeon.surgeon$dispatch("1142499421", new Object[]{this, activity, param2});
        }
    }

    /**
     * Example: without dispatch getIntConfig(key, 3) yields 3. A dispatched value is unboxed from
     * Integer, so a null one would throw here.
     */
    public int getIntConfig(String key, int defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "271845449")) {
            return (Integer) surgeon.surgeon$dispatch("271845449", new Object[]{this, key, defaultValue});
        }
        return defaultValue;
    }

    /**
     * Without dispatch nothing is removed.
     */
    public void removeRealm(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2026693837")) {
            surgeon.surgeon$dispatch("-2026693837", new Object[]{this, orgId});
        }
    }

    /**
     * defaultValue is returned as given, including null, so a null default yields a null result.
     */
    public String getStringConfig(String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "569661413")) {
            return (String) surgeon.surgeon$dispatch("569661413", new Object[]{this, key, defaultValue});
        }
        return defaultValue;
    }

    /**
     * orgId and flag are both boxed into the argument array; without dispatch nothing is stored,
     * so later checks keep their own fallbacks.
     */
    public void setRealmFlag(long orgId, boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-343583902")) {
            surgeon.surgeon$dispatch("-343583902", new Object[]{this, orgId, flag});
        }
    }

    /**
     * Without dispatch no config is found for key and null is returned.
     */
    public RawConfig getRawConfig(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "486704476")) {
            return (RawConfig) surgeon.surgeon$dispatch("486704476", new Object[]{this, key});
        }
        return null;
    }

    /**
     * orgId, taskId and action go to the dispatcher in that order; without dispatch nothing is
     * saved.
     */
    public void saveRealmInfo(long orgId, String taskId, String action) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1028901051")) {
            surgeon.surgeon$dispatch("-1028901051", new Object[]{this, orgId, taskId, action});
        }
    }

    /**
     * Without dispatch no bitmap is produced, so the null result must be checked before drawing.
     */
    public Bitmap getRealmBitmap(long orgId, String param2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-815821245")) {
            return (Bitmap) surgeon.surgeon$dispatch("-815821245", new Object[]{this, orgId, param2});
        }
        return null;
    }

    /**
     * Without dispatch nothing is deleted, the same as removeRealm.
     */
    public void deleteRealm(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1881539292")) {
            surgeon.surgeon$dispatch("-1881539292", new Object[]{this, orgId});
        }
    }

    /**
     * The dispatched value is cast to the raw List type, so its elements are not checked to be
     * Long here; a wrong element type would only fail when an element is read.
     */
    public List<Long> getRealmIds() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-333067383")) {
            return (List) surgeon.surgeon$dispatch("-333067383", new Object[]{this});
        }
        // Collections.emptyList is immutable, so a caller that adds to the fallback list gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * Without dispatch the behavior is not reported, and a non-null listener is told so by the
     * fallback error below.
     */
    public void reportScreenBehavior(ScreenBehaviorModel behavior, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2096498478")) {
            surgeon.surgeon$dispatch("2096498478", new Object[]{this, behavior, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * param1 is boxed into the argument array. Without dispatch no token is fetched and a non-null
     * listener gets one failure.
     */
    public void fetchRealmToken(boolean param1, ApiEventListener<String> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1164047831")) {
            surgeon.surgeon$dispatch("-1164047831", new Object[]{this, param1, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch the status is not checked; a non-null listener gets one failure with an
     * empty code.
     */
    public void checkRealmStatus(ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "113039104")) {
            surgeon.surgeon$dispatch("113039104", new Object[]{this, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch no list is fetched, and listener never gets a RealmListObject, only the
     * failure below.
     */
    public void fetchRealmList(ApiEventListener<RealmListObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-866452727")) {
            surgeon.surgeon$dispatch("-866452727", new Object[]{this, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch a non-null listener gets one failure instead of a Boolean answer.
     */
    public void checkRealmUpdate(ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1937728205")) {
            surgeon.surgeon$dispatch("1937728205", new Object[]{this, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch null is returned for either value of param1.
     */
    public SplashDataObject getSplashForType(boolean param1) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-602174443")) {
            return (SplashDataObject) surgeon.surgeon$dispatch("-602174443", new Object[]{this, param1});
        }
        return null;
    }

    /**
     * Still dispatched despite the deprecation. tags is passed as the caller's own collection
     * reference; without dispatch nothing is bound.
     */
    @Deprecated
    public void bindRealmTags(String param1, Collection<String> tags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-265302295")) {
            surgeon.surgeon$dispatch("-265302295", new Object[]{this, param1, tags});
        }
    }

    /**
     * Without dispatch the index is -1, so callers must check for a negative value before using it
     * as a position.
     */
    public int getRealmIndex(String param1) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-441962928")) {
            return (Integer) surgeon.surgeon$dispatch("-441962928", new Object[]{this, param1});
        }
        return -1;
    }

    /**
     * Without dispatch the listener is not registered and will never be called;
     * removeClusterListener is likewise a no-op then.
     */
    public void addClusterListener(OnClusterNetworkStateChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1859852751")) {
            surgeon.surgeon$dispatch("1859852751", new Object[]{this, listener});
        }
    }

    /**
     * Without dispatch every feature reports as absent.
     */
    public boolean hasRealmFeature(String feature) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1516140104")) {
            return (Boolean) surgeon.surgeon$dispatch("-1516140104", new Object[]{this, feature});
        }
        return false;
    }

    /**
     * All three strings go to the dispatcher in order. Without dispatch the join is not attempted
     * and a non-null listener gets one failure.
     */
    public void joinRealm(String param1, String param2, String param3, ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1805576686")) {
            surgeon.surgeon$dispatch("1805576686", new Object[]{this, param1, param2, param3, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * orgId is boxed into the argument array; without dispatch ownership reports false for every
     * id.
     */
    public boolean isRealmOwner(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2133783652")) {
            return (Boolean) surgeon.surgeon$dispatch("2133783652", new Object[]{this, orgId});
        }
        return false;
    }

    /**
     * Without dispatch no query is made and a non-null listener gets one failure with an empty
     * code.
     */
    public void queryRealmMember(long orgId, ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2017555184")) {
            surgeon.surgeon$dispatch("-2017555184", new Object[]{this, orgId, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch this reports false, while isRealmAvailable and isRealmEnabled report true,
     * so these fallback answers disagree with each other.
     */
    public boolean isRealmSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1891071237")) {
            return (Boolean) surgeon.surgeon$dispatch("-1891071237", new Object[]{this});
        }
        return false;
    }

    /**
     * Without dispatch no settings are loaded and a non-null listener gets one failure.
     */
    public void loadRealmSettings(ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1303005598")) {
            surgeon.surgeon$dispatch("1303005598", new Object[]{this, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch there is no registration to undo, so this just returns.
     */
    public void removeClusterListener(OnClusterNetworkStateChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "946875722")) {
            surgeon.surgeon$dispatch("946875722", new Object[]{this, listener});
        }
    }

    /**
     * Without dispatch the ready signal is dropped.
     */
    public void onRealmReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-981051386")) {
            surgeon.surgeon$dispatch("-981051386", new Object[]{this});
        }
    }

    /**
     * Without dispatch the current realm does not change, and getRealmId still reports 0.
     */
    public void switchRealm(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1510588812")) {
            surgeon.surgeon$dispatch("-1510588812", new Object[]{this, orgId});
        }
    }

    /**
     * Without dispatch settings is not read and nothing is applied.
     */
    public void applyRealmSettings(Map<String, String> settings) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-87018411")) {
            surgeon.surgeon$dispatch("-87018411", new Object[]{this, settings});
        }
    }

    /**
     * listener is the only argument the fallback uses. param1, param2 and strategyContext reach only the
     * dispatcher.
     */
    public void interceptRealm(String param1, String param2, StrategyContext strategyContext, InterceptListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-682463577")) {
            surgeon.surgeon$dispatch("-682463577", new Object[]{this, param1, param2, strategyContext, listener});
            return;
        }
        if (listener != null) listener.onInterceptResult(false);
    }

    /**
     * Without dispatch nothing is entered, and isRealmActive still reports false.
     */
    public void enterRealm(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-263537570")) {
            surgeon.surgeon$dispatch("-263537570", new Object[]{this, orgId});
        }
    }

    /**
     * Without dispatch settings is not read, the same as applyRealmSettings.
     */
    public void updateRealmSettings(Map<String, String> settings) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2025694371")) {
            surgeon.surgeon$dispatch("-2025694371", new Object[]{this, settings});
        }
    }

    /**
     * Without dispatch the realm reports as not loaded.
     */
    public boolean isRealmLoaded() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "206864530")) {
            return (Boolean) surgeon.surgeon$dispatch("206864530", new Object[]{this});
        }
        return false;
    }

    /**
     * This fallback reports the code 404, where most listener fallbacks here use an empty code;
     * checkNewRealm, fetchRealmInfo and checkRealmPermission also use 404, so handling that reads
     * the code must allow for both.
     */
    public void fetchRealmDetail(ApiEventListener<UpgradeBannerContent> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1086159892")) {
            surgeon.surgeon$dispatch("-1086159892", new Object[]{this, listener});
            return;
        }
        if (listener != null) listener.onException("404", "no impl");
    }

    /**
     * param1 is boxed into the argument array. Without dispatch nothing is sent and a non-null
     * listener gets one failure.
     */
    public void sendRealmMessage(int param1, String param2, ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2026068273")) {
            surgeon.surgeon$dispatch("2026068273", new Object[]{this, param1, param2, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch the realm never reports as expired.
     */
    public boolean isRealmExpired() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "454657277")) {
            return (Boolean) surgeon.surgeon$dispatch("454657277", new Object[]{this});
        }
        return false;
    }

    /**
     * result may be null and is forwarded as is. This method has no fallback behaviour.
     */
    public void onRealmModelsLoaded(long orgId, @Nullable EntRealmModelsResult result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1866367471")) {
            surgeon.surgeon$dispatch("1866367471", new Object[]{this, orgId, result});
        }
    }

    /**
     * Without dispatch the start signal is dropped, as is the matching stop in onRealmStop.
     */
    public void onRealmStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "271465731")) {
            surgeon.surgeon$dispatch("271465731", new Object[]{this});
        }
    }

    /**
     * Without dispatch availability reports true.
     */
    public boolean isRealmAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1727423414")) {
            return (Boolean) surgeon.surgeon$dispatch("1727423414", new Object[]{this});
        }
        return true;
    }

    /**
     * Without dispatch nothing is blocked, whatever param1 is.
     */
    public boolean isRealmBlocked(String param1) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-156913622")) {
            return (Boolean) surgeon.surgeon$dispatch("-156913622", new Object[]{this, param1});
        }
        return false;
    }

    /**
     * Without dispatch nothing is shown, even though isBannerEnabled reports true.
     */
    public void showBanner(ExclusiveBannerData data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1849610340")) {
            surgeon.surgeon$dispatch("-1849610340", new Object[]{this, data});
        }
    }

    /**
     * Without dispatch banners report as enabled.
     */
    public boolean isBannerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-812062885")) {
            return (Boolean) surgeon.surgeon$dispatch("-812062885", new Object[]{this});
        }
        return true;
    }

    /**
     * Without dispatch no banner reports as shown, for any param1.
     */
    public boolean isBannerShown(String param1) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1640016600")) {
            return (Boolean) surgeon.surgeon$dispatch("1640016600", new Object[]{this, param1});
        }
        return false;
    }

    /**
     * Without dispatch the stop signal is dropped.
     */
    public void onRealmStop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2059098265")) {
            surgeon.surgeon$dispatch("2059098265", new Object[]{this});
        }
    }

    /**
     * Without dispatch no realm reports as active.
     */
    public boolean isRealmActive() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1107219639")) {
            return (Boolean) surgeon.surgeon$dispatch("-1107219639", new Object[]{this});
        }
        return false;
    }

    /**
     * Without dispatch the selection is ignored.
     */
    public void selectRealm(String param1) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1991415125")) {
            surgeon.surgeon$dispatch("1991415125", new Object[]{this, param1});
        }
    }

    /**
     * Nothing is recorded, so isRealmDismissed keeps returning false after this call unless both
     * are dispatched.
     */
    public void dismissRealm(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1463979983")) {
            surgeon.surgeon$dispatch("1463979983", new Object[]{this, orgId});
        }
    }

    /**
     * Without dispatch this is false for every orgId.
     */
    public boolean isRealmDismissed(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "610242590")) {
            return (Boolean) surgeon.surgeon$dispatch("610242590", new Object[]{this, orgId});
        }
        return false;
    }

    /**
     * Uses the 404 code on its fallback, so a non-null listener gets onException("404", "no impl")
     * once.
     */
    public void checkNewRealm(ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1269106650")) {
            surgeon.surgeon$dispatch("-1269106650", new Object[]{this, listener});
            return;
        }
        if (listener != null) listener.onException("404", "no impl");
    }

    /**
     * args may be null; without dispatch nothing is logged.
     */
    public void logRealmAction(String param1, String param2, @Nullable Map<String, String> args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1476669186")) {
            surgeon.surgeon$dispatch("-1476669186", new Object[]{this, param1, param2, args});
        }
    }

    /**
     * Still dispatched despite the deprecation; without dispatch it is false for every orgId.
     */
    @Deprecated
    public boolean isRealmJoined(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1939769124")) {
            return (Boolean) surgeon.surgeon$dispatch("1939769124", new Object[]{this, orgId});
        }
        return false;
    }

    /**
     * Without dispatch no info is fetched, and a non-null listener gets one failure with the 404
     * code.
     */
    public void fetchRealmInfo(String param1, String param2, ApiEventListener<JSONObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-987561354")) {
            surgeon.surgeon$dispatch("-987561354", new Object[]{this, param1, param2, listener});
            return;
        }
        if (listener != null) listener.onException("404", "no impl");
    }

    /**
     * Without dispatch no drawer is created and null comes back, so callers must check before
     * adding it to a layout.
     */
    public IDockDrawerView createDockDrawer(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1031301735")) {
            return (IDockDrawerView) surgeon.surgeon$dispatch("-1031301735", new Object[]{this, context});
        }
        return null;
    }

    /**
     * Without dispatch the drawer reports as hidden.
     */
    public boolean isDockDrawerShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1010440710")) {
            return (Boolean) surgeon.surgeon$dispatch("1010440710", new Object[]{this});
        }
        return false;
    }

    /**
     * Without dispatch there is no drawer to close.
     */
    public void closeDockDrawer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1416447479")) {
            surgeon.surgeon$dispatch("1416447479", new Object[]{this});
        }
    }

    /**
     * Same fallback as createDockDrawer: null when not dispatched.
     */
    public IDockDrawerViewV2 createDockDrawerV2(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1769625697")) {
            return (IDockDrawerViewV2) surgeon.surgeon$dispatch("1769625697", new Object[]{this, context});
        }
        return null;
    }

    /**
     * Without dispatch the second drawer reports as hidden.
     */
    public boolean isDockDrawerV2Shown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1285097091")) {
            return (Boolean) surgeon.surgeon$dispatch("-1285097091", new Object[]{this});
        }
        return false;
    }

    /**
     * Without dispatch there is nothing to close.
     */
    public void closeDockDrawerV2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1711818230")) {
            surgeon.surgeon$dispatch("-1711818230", new Object[]{this});
        }
    }

    /**
     * event is passed as the same MotionEvent object the caller holds. Without dispatch the touch
     * is not handled here.
     */
    public void dispatchRealmTouch(DingtalkBaseActivity activity, String param2, MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-423956445")) {
            surgeon.surgeon$dispatch("-423956445", new Object[]{this, activity, param2, event});
        }
    }

    /**
     * Still dispatched despite the deprecation; without dispatch it reports false.
     */
    @Deprecated
    public boolean isRealmMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1296189413")) {
            return (Boolean) surgeon.surgeon$dispatch("-1296189413", new Object[]{this});
        }
        return false;
    }

    /**
     * Without dispatch no permission is checked; a non-null listener gets one failure with the 404
     * code.
     */
    public void checkRealmPermission(String param1, String param2, ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-217075971")) {
            surgeon.surgeon$dispatch("-217075971", new Object[]{this, param1, param2, listener});
            return;
        }
        if (listener != null) listener.onException("404", "no impl");
    }

    /**
     * Without dispatch no title exists for any param1 and null is returned.
     */
    public String getRealmTitle(int param1) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-183476644")) {
            return (String) surgeon.surgeon$dispatch("-183476644", new Object[]{this, param1});
        }
        return null;
    }

    /**
     * Without dispatch no realm reports as pinned.
     */
    public boolean isRealmPinned(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "905303660")) {
            return (Boolean) surgeon.surgeon$dispatch("905303660", new Object[]{this, orgId});
        }
        return false;
    }

    /**
     * Same shape as fetchAppOrg but delivers a RealmAppOrgModel; without dispatch a non-null
     * listener gets one failure with an empty code.
     */
    public void fetchAppOrgModel(long orgId, ApiEventListener<RealmAppOrgModel> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-628629141")) {
            surgeon.surgeon$dispatch("-628629141", new Object[]{this, orgId, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch auto-load reports true.
     */
    public boolean isRealmAutoLoad() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1742962401")) {
            return (Boolean) surgeon.surgeon$dispatch("1742962401", new Object[]{this});
        }
        return true;
    }

    /**
     * param3 is passed as the caller's list reference. Without dispatch nothing is queried and a
     * non-null listener gets one failure.
     */
    public void queryRealmDetails(String param1, String param2, List<String> param3, ApiEventListener<JSONObject> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1594803702")) {
            surgeon.surgeon$dispatch("1594803702", new Object[]{this, param1, param2, param3, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch the realm reports as writable.
     */
    public boolean isRealmReadOnly() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2111822848")) {
            return (Boolean) surgeon.surgeon$dispatch("2111822848", new Object[]{this});
        }
        return false;
    }

    /**
     * Without dispatch login is not acted on; the class holds no state to set up.
     */
    public void onLogin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-262647060")) {
            surgeon.surgeon$dispatch("-262647060", new Object[]{this});
        }
    }

    /**
     * Without dispatch logout is not acted on; there is no state here to clear.
     */
    public void onLogout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "628377131")) {
            surgeon.surgeon$dispatch("628377131", new Object[]{this});
        }
    }

    /**
     * The fallback returns defaultValue as given, which may be null. param1 and param2 are ignored
     * unless dispatched.
     */
    public String resolveRealmLabel(int param1, String param2, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1075960554")) {
            return (String) surgeon.surgeon$dispatch("-1075960554", new Object[]{this, param1, param2, defaultValue});
        }
        return defaultValue;
    }

    /**
     * Without dispatch no realm reports as muted.
     */
    public boolean isRealmMuted(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "405822110")) {
            return (Boolean) surgeon.surgeon$dispatch("405822110", new Object[]{this, orgId});
        }
        return false;
    }

    /**
     * The dispatched value is unboxed from Long and must not be null. Without dispatch the id is
     * 0.
     */
    public long getRealmId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1036048406")) {
            return (Long) surgeon.surgeon$dispatch("-1036048406", new Object[]{this});
        }
        return 0;
    }

    /**
     * Without dispatch no realm reports as hidden.
     */
    public boolean isRealmHidden(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "479053401")) {
            return (Boolean) surgeon.surgeon$dispatch("479053401", new Object[]{this, orgId});
        }
        return false;
    }

    /**
     * param1 and param2 are boxed into the argument array; without dispatch null is returned.
     */
    public String getRealmText(int param1, boolean param2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "547735674")) {
            return (String) surgeon.surgeon$dispatch("547735674", new Object[]{this, param1, param2});
        }
        return null;
    }

    /**
     * Takes a Callback rather than an ApiEventListener, but the fallback matches the listener
     * methods: one onException with an empty code, skipped when callback is null.
     */
    public void bindConversationRealm(@Nullable Conversation conversation, @Nullable Callback<Boolean> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "417422503")) {
            surgeon.surgeon$dispatch("417422503", new Object[]{this, conversation, callback});
            return;
        }
        if (callback != null) callback.onException("", "no impl");
    }

    /**
     * Example: without dispatch getRealmLimit(key, 5) returns 5. A dispatched Integer is unboxed
     * and must not be null.
     */
    public int getRealmLimit(String key, int defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "889445159")) {
            return (Integer) surgeon.surgeon$dispatch("889445159", new Object[]{this, key, defaultValue});
        }
        return defaultValue;
    }

    /**
     * Without dispatch no realm reports as locked.
     */
    public boolean isRealmLocked(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2001692563")) {
            return (Boolean) surgeon.surgeon$dispatch("2001692563", new Object[]{this, orgId});
        }
        return false;
    }

    /**
     * Without dispatch no name is known and null is returned, so callers must supply their own
     * display text.
     */
    public String getRealmNameById(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-720182164")) {
            return (String) surgeon.surgeon$dispatch("-720182164", new Object[]{this, orgId});
        }
        return null;
    }

    /**
     * Every argument after orgId may be null. The fallback answers a non-null callback once with
     * "no impl".
     */
    public void updateRealmName(long orgId, @Nullable String param2, @Nullable String param3, @Nullable Callback<Boolean> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1850035812")) {
            surgeon.surgeon$dispatch("1850035812", new Object[]{this, orgId, param2, param3, callback});
            return;
        }
        if (callback != null) callback.onException("", "no impl");
    }

    /**
     * Without dispatch there is no banner data for any orgId, so showBanner has nothing to take
     * from here.
     */
    public ExclusiveBannerData getBannerData(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1766200772")) {
            return (ExclusiveBannerData) surgeon.surgeon$dispatch("-1766200772", new Object[]{this, orgId});
        }
        return null;
    }

    /**
     * Without dispatch space is not read and a non-null callback gets one failure with an empty
     * code.
     */
    public void syncSpaceRealm(SpaceDo space, Callback<Boolean> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1302798634")) {
            surgeon.surgeon$dispatch("1302798634", new Object[]{this, space, callback});
            return;
        }
        if (callback != null) callback.onException("", "no impl");
    }

    /**
     * Without dispatch there are no tips, and null is returned.
     */
    public EntRealmTraineeTipsModel getTraineeTips(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "783229556")) {
            return (EntRealmTraineeTipsModel) surgeon.surgeon$dispatch("783229556", new Object[]{this, orgId});
        }
        return null;
    }

    /**
     * Without dispatch the tip reports as not shown.
     */
    public boolean isTraineeTipShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1234265974")) {
            return (Boolean) surgeon.surgeon$dispatch("-1234265974", new Object[]{this});
        }
        return false;
    }

    /**
     * Example: without dispatch getRealmValue("k", "d") returns "d"; a null default yields null.
     */
    public String getRealmValue(String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2134411977")) {
            return (String) surgeon.surgeon$dispatch("-2134411977", new Object[]{this, key, defaultValue});
        }
        return defaultValue;
    }

    /**
     * Without dispatch sync reports as enabled.
     */
    public boolean isRealmSyncEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-212131571")) {
            return (Boolean) surgeon.surgeon$dispatch("-212131571", new Object[]{this});
        }
        return true;
    }

    /**
     * Same fallback as checkRealmStatus: one failure with an empty code for a non-null listener.
     */
    public void checkRealmState(ApiEventListener<Boolean> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-392300364")) {
            surgeon.surgeon$dispatch("-392300364", new Object[]{this, listener});
            return;
        }
        if (listener != null) listener.onException("", "no impl");
    }

    /**
     * Without dispatch notifications report as enabled.
     */
    public boolean isRealmNotifyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "308827264")) {
            return (Boolean) surgeon.surgeon$dispatch("308827264", new Object[]{this});
        }
        return true;
    }

    /**
     * Without dispatch this reports true.
     */
    public boolean isRealmRecommended() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "590139033")) {
            return (Boolean) surgeon.surgeon$dispatch("590139033", new Object[]{this});
        }
        return true;
    }

    /**
     * The fallback answers a non-null callback once with an empty code and "no impl"; data is
     * not read.
     */
    public void submitRealmData(JSONObject data, Callback<JSONObject> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "855416971")) {
            surgeon.surgeon$dispatch("855416971", new Object[]{this, data, callback});
            return;
        }
        if (callback != null) callback.onException("", "no impl");
    }

    /**
     * Without dispatch no badge reports as visible for any orgId.
     */
    public boolean isRealmBadgeVisible(long orgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "365468920")) {
            return (Boolean) surgeon.surgeon$dispatch("365468920", new Object[]{this, orgId});
        }
        return false;
    }

}
