/*
 * Keeps each organization's home navigation tabs split into a main bar list and an overflow "more"
 * list, along with the switches that decide which tabs appear at all. Incoming tab lists pass
 * through updateTabs, which may filter them by boolean settings. applySortedTabs then orders them
 * by numeric order and lays them out either from a JSON config saved in user preferences or from
 * each tab's seat type, storing the result in the shared NaviData. Edit actions (promoteTab,
 * moveTab, setTabInBar) copy the current lists, rearrange them under a slot limit, save them back
 * and rewrite the stored config before telling registered callbacks. Switches are written through
 * a lazily created SettingService, and their values are held in pendingSettings until the service
 * answers, so reads see them at once.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.settings.service.AllOrgSettingChangeListener;
import com.alibaba.android.dingtalkbase.settings.service.SettingService;
import com.alibaba.android.dingtalkbase.settings.service.SettingServiceFactory;
import com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback;
import com.alibaba.android.rimet.tab.edit.IFernTabEditCallback;
import com.alibaba.android.rimet.tab.model.TabSortObject;
import com.alibaba.dingtalk.global.base.GlobalInterface;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自定义导航tab的助手类，单例
 */
public class CustomFernNaviHelper {
    /**
     * 决定主tab位置、不会被挤到更多里的appId列表
     */
    public static final List<String> defaultAppIds = Arrays.asList("qwenwork", "im_im", "dingtalk_a1");

    /**
     * 不参与开关配置的列表
     */
    public static final List<String> excludedAppIds = Arrays.asList("qwenwork", "im_im");

    /**
     * 内置的app列表，开关默认打开
     */
    public static final List<String> builtinAppIds = Arrays.asList("im_im", "meeting_meeting", "flashminutes", "ding_ding", "mail_mail", "qwenwork","smarttable_8.0", "SmartTable", "work_work", "contact_contact", "odyssey","wukong","eapp_doc","docs_8.0","tabbar_doc", "dingdrive_dingdrive", "drive");

    /**
     * Created on the first getInstance call, under the class lock.
     */
    public static CustomFernNaviHelper instance;

    /**
     * buildPrefKey joins this with '_' and an org id to form the user preference key that holds
     * each org's saved tab order.
     */
    public final String prefKeyPrefix = "key_pref_custom_fern_navi";
    public final int schemaVersion = 1;
    /**
     * The single shared tab state. Every layout path writes into it through saveTabs, and the
     * getters hand out its live lists rather than copies.
     */
    public NaviData navi;
    /**
     * Writes the setting service has not yet confirmed, keyed by setting org id (after
     * toSettingOrgId) and then by app id. Guarded by synchronizing on the map itself, since both
     * reads and setting callbacks touch it.
     */
    public final Map<Long, Map<String, PendingSetting>> pendingSettings;
    /**
     * Listeners told about edit mode changes and tab moves. Because this is a HashSet, adding the
     * same callback twice has no effect, and the order of notification is not fixed.
     */
    public Set<IFernTabEditCallback> callbacks;

    /**
     * Only enterEditMode and exitEditMode change it, and only isEditing reads it.
     */
    public boolean editing;

    /**
     * Created on first use by getSettingService; go through that accessor rather than reading the
     * field.
     */
    public SettingService settingService;

    /**
     * Only getInstance creates the helper, so all callers share one NaviData and one pending map.
     */
    private CustomFernNaviHelper() {
        navi = new NaviData();
        pendingSettings = new LinkedHashMap<>();
        callbacks = new HashSet<>();
        editing = false;
    }

    public static synchronized CustomFernNaviHelper getInstance() {
        if (instance == null) {
            instance = new CustomFernNaviHelper();
        }
        return instance;
    }

    /**
     * Returns 1 only when navi is null. Otherwise it returns the index saveTabs found for the last
     * default app in the bar, which is -1 when none is there.
     */
    public int getBarIndex() {
        if (navi == null) {
            return 1;
        }
        return navi.getMainIndex();
    }

    /**
     * Returns navi's live bar list; the edit methods here copy it before changing anything.
     */
    public @NonNull List<IHomeTabApp> getBarTabs() {
        return navi.getBarTabsList();
    }

    public @NonNull List<IHomeTabApp> getMoreTabs() {
        return navi.getMoreTabsList();
    }
    /**
     * Only non-negative org ids are looked up, so the -1 left by reset reports no custom config.
     */
    public boolean hasCustomConfig() {
        long orgId = navi.getOrgId();
        if (orgId >= 0) {
            List<TabSortObject> config = loadCustomConfig(orgId);
            return !CollectionUtils5.isEmpty(config);
        }
        return false;
    }
    /**
     * Does nothing when both lists are null or empty. With custom navigation enabled, both lists
     * are merged and filtered by their switches, and an empty result clears the stored layout and
     * tells the callbacks. When the flag is off, only tabs goes on to layout. A sync for the org
     * starts before layout when the sync switch is on.
     */
    public void updateTabs(long orgId, List<IHomeTabApp> tabs, List<IHomeTabApp> moreTabs) {
        if (CollectionUtils5.isEmpty(tabs) && CollectionUtils5.isEmpty(moreTabs)) {
            return;
        }
        if (ContactInterface.getInstance().isCustomNaviEnabled()) {
            tabs = resolveTabs(orgId, tabs, moreTabs);
            // Saving empty lists here also makes saveTabs set mainIndex to -1.
            if (tabs.isEmpty()) {
                navi.saveTabs(orgId, Collections.emptyList(), Collections.emptyList());
                notifyTabsChanged();
                return;
            }
        }
        if (FeatureSwitch.isSyncEnabled()) {
            FernSyncManager.getInstance().sync(orgId);
        }
        // tabs may be the filtered list from resolveTabs; applySortedTabs sorts it in place.
        applySortedTabs(orgId, tabs);
    }

    /**
     * Sorts the list in place by getOrder parsed with SafeParse.toInt, ascending, then picks a
     * layout. A saved config takes priority, unless both the restricted switch and the org's
     * restriction are on; in that case the tabs are laid out by seat type as if nothing were
     * saved.
     */
    public final void applySortedTabs(long orgId, List<IHomeTabApp> tabs) {
        Collections.sort(tabs, new Comparator<IHomeTabApp>() {
            public int compare(IHomeTabApp o1, IHomeTabApp o2) {
                if (o1 != null && o2 != null) {
                    // Subtracts the two parsed orders. A null entry compares as equal to anything.
                    return SafeParse.toInt(o1.getOrder()) - SafeParse.toInt(o2.getOrder());
                } else {
                    return 0;
                }
            }
        });
        // null when no JSON is stored for this org.
        List<TabSortObject> sortObjects = loadCustomConfig(orgId);
        if (FeatureSwitch.isRestricted() && ServerClock.isOrgRestricted(orgId)) {
            sortObjects = null;
        }
        if (CollectionUtils5.isEmpty(sortObjects)) {
            layoutTabs(orgId, tabs);
        } else {
            applyCustomConfig(orgId, tabs, sortObjects);
        }
    }
    /**
     * Rebuilds the bar and more lists in the saved config's order. Each tab the config names is
     * taken out of the working copy when it is met, so a config naming one app twice places it
     * only once. Entries whose app is not in allTabs are skipped. Tabs the config never names go
     * to the end of more. The "qwenwork" tab, if present, is held out of the loop and placed at
     * bar index 0 afterwards.
     */
    public final void applyCustomConfig(long orgId, List<IHomeTabApp> allTabs, List<TabSortObject> sortObjects) {
        if (CollectionUtils5.isEmpty(allTabs) || CollectionUtils5.isEmpty(sortObjects)) {
            return;
        }
        List<IHomeTabApp> newBarTabs = new ArrayList<>();
        List<IHomeTabApp> newMoreTabs = new ArrayList<>();
        List<IHomeTabApp> remainingTabs = new ArrayList<>(allTabs);
        // Removed before the loop so that no config entry can place it or count it against the
        // limit.
        IHomeTabApp defaultTab = removeTab(remainingTabs, "qwenwork");
        boolean isPad = GlobalInterface.Companion.getInstance().isPad();
        for (TabSortObject sortObject : sortObjects) {
            if (sortObject == null || NaviLimits.isInvalidAppId(sortObject.appId)) {
                continue;
            }
            IHomeTabApp tab = null;
            int foundIndex = indexOfTab(remainingTabs, sortObject.appId);
            if (foundIndex >= 0) {
                tab = remainingTabs.remove(foundIndex);
            }
            if (tab == null) {
                continue;
            }
            // The limit is recomputed for every entry: the base count, plus one with the
            // extra-slot switch, forced to 6 on pad, then one less when the default tab will be
            // added. Example: base 5, extra slot on, phone, default tab present gives 5 slots for
            // config tabs, so the bar ends with 6.
            int maxTabCount = NaviLimits.getMaxTabCount();
            if (ServerClock.isExtraSlotEnabled()) {
                maxTabCount = NaviLimits.getMaxTabCount() + 1;
            }
            if (isPad) {
                maxTabCount = 6;
            }
            if (defaultTab != null) {
                maxTabCount--;
            }
            // On pad without the append switch the default tab does not take a slot
            int barLimit = FeatureSwitch.isAppendEnabled() || !isPad ? maxTabCount : 6;
            // On phone, or with the append switch, the bar takes maxTabCount config tabs; on pad
            // without the switch the cap stays 6 while the default tab is still added in front.
            // Once the cap is reached, every later entry goes to more even if the config placed it
            // in the bar.
            boolean tabBarFull = newBarTabs.size() >= barLimit;
            if (!sortObject.isInMore && !tabBarFull) {
                newBarTabs.add(tab);
            } else {
                newMoreTabs.add(tab);
            }
        }
        // Unnamed tabs keep the order from the earlier sort.
        newMoreTabs.addAll(remainingTabs);
        if (defaultTab != null) {
            newBarTabs.add(0, defaultTab);
        }
        // Stores the lists only; the preference config is not rewritten and no callback is told
        // here.
        navi.saveTabs(orgId, newBarTabs, newMoreTabs);
    }

    /**
     * Default layout used when there is no saved config. Sorts in place by order, then walks the
     * tabs. Tabs with seat type "tab" fill the bar up to the limit and go to more after it. Tabs
     * with seat type "more" go to more only when they name a container app. Null tabs, tabs
     * without a button style and any other seat type end up in neither list. Example: a limit of 5
     * with seven "tab" entries puts the first five in the bar and the last two in more.
     */
    public final void layoutTabs(long orgId, List<IHomeTabApp> allTabs) {
        if (CollectionUtils5.isEmpty(allTabs)) {
            return;
        }
        Collections.sort(allTabs, new Comparator<IHomeTabApp>() {
            public int compare(IHomeTabApp o1, IHomeTabApp o2) {
                if (o1 != null && o2 != null) {
                    return SafeParse.toInt(o1.getOrder()) - SafeParse.toInt(o2.getOrder());
                } else {
                    return 0;
                }
            }
        });
        List<IHomeTabApp> defaultBarStyleTabs = new ArrayList<>();
        List<IHomeTabApp> moreTabs = new ArrayList<>();
        boolean isPad = GlobalInterface.Companion.getInstance().isPad();
        for (IHomeTabApp tabApp : allTabs) {
            if (tabApp == null || tabApp.getTabButtonStyle() == null) {
                continue;
            }
            // The same limit rule as applyCustomConfig, but no slot is held back for a default
            // tab.
            int maxTabCount = NaviLimits.getMaxTabCount();
            if (ServerClock.isExtraSlotEnabled()) {
                maxTabCount = NaviLimits.getMaxTabCount() + 1;
            }
            if (isPad) {
                maxTabCount = 6;
            }
            boolean tabBarFull = defaultBarStyleTabs.size() >= maxTabCount;
            if (!tabBarFull && "tab".equals(tabApp.getSeatType())) {
                defaultBarStyleTabs.add(tabApp);
            } else if (tabBarFull && "tab".equals(tabApp.getSeatType())) {
                moreTabs.add(tabApp);
            } else if ("more".equals(tabApp.getSeatType()) && !TextUtils.isEmpty(tabApp.getContainerAppId())) {
                moreTabs.add(tabApp);
            }
        }
        navi.saveTabs(orgId, defaultBarStyleTabs, moreTabs);
    }
    /**
     * Passes the given list as the bar argument with an empty more list, so the whole list goes
     * through updateTabs as one set.
     */
    public void resetTabs(long orgId, List<IHomeTabApp> moreTabs) {
        updateTabs(orgId, moreTabs, Collections.emptyList());
    }
    /**
     * True only when all of these hold: custom navigation is on, the data belongs to the current
     * org, editing is not blocked, personal mode is off, the data requires admin, and shared
     * setting mode is on. A null homeTabData gives false.
     */
    public boolean canEditNavi(HomeTabData homeTabData) {
        return ContactInterface.getInstance().isCustomNaviEnabled()
                && homeTabData != null
                && homeTabData.getOrgId() == ServerClock.getCurrentOrgId()
                && !ContactInterface.getInstance().isNaviEditBlocked()
                && !PersonalModeSwitch.getInstance().isEnabled()
                && homeTabData.requiresAdmin() && ContactInterface.getInstance().isSharedSettingMode();
    }

    /**
     * Returns tab state and org id to -1 and drops pending writes. Callbacks, the edit flag and
     * the setting service are kept.
     */
    public void clearAll() {
        if (navi != null) {
            navi.reset();
        }
        synchronized (pendingSettings) {
            pendingSettings.clear();
        }
    }

    /**
     * Uses the mapped setting org id, so in shared mode every org loads the same -2 bucket.
     */
    public void ensureSettingsLoaded(long orgId) {
        getSettingService().ensureLoaded(toSettingOrgId(orgId), null);
    }
    /**
     * Sets the flag before notifying, so a callback that calls isEditing already sees true.
     */
    public void enterEditMode() {
        editing = true;
        for (IFernTabEditCallback callback : callbacks) {
            callback.onEnterEditStatus();
        }
    }

    public void exitEditMode() {
        editing = false;
        for (IFernTabEditCallback callback : callbacks) {
            callback.onExitEditStatus();
        }
    }

    public boolean isEditing() {
        return editing;
    }

    public void addOrgListener(AllOrgSettingChangeListener listener) {
        getSettingService().addAllOrgListener(listener);
    }

    public void removeOrgListener(AllOrgSettingChangeListener listener) {
        getSettingService().removeAllOrgListener(listener);
    }

    /**
     * Reads for ServerClock's current org, with the same mapping and pending lookup as
     * getBooleanSetting.
     */
    public boolean getCurrentOrgBooleanSetting(String key, boolean defaultValue) {
        return getBooleanSetting(ServerClock.getCurrentOrgId(), key, defaultValue);
    }

    /**
     * Empty keys and the excluded apps cannot be switched and read as true whatever the default.
     * Otherwise a pending write for the mapped org wins over the service value, so a switch that
     * was just set reads back at once, before the service confirms it.
     */
    public boolean getBooleanSetting(long orgId, String key, boolean defaultValue) {
        if (!isSupportedApp(key)) {
            return true;
        }
        long settingOrgId = toSettingOrgId(orgId);
        synchronized (pendingSettings) {
            Map<String, PendingSetting> pendingByKey = pendingSettings.get(settingOrgId);
            PendingSetting pendingSetting = pendingByKey == null ? null : pendingByKey.get(key);
            if (pendingSetting != null) {
                return pendingSetting.value;
            }
        }
        return getSettingService().getBoolean(settingOrgId, key, defaultValue);
    }

    /**
     * Turns one tab on or off in the current org's navigation. Returns false for an unsupported
     * app, for an org that does not match navi or is not allowed, or for an app absent from the
     * cached tabs. Otherwise it notifies the callbacks and returns true. Turning a hidden tab on
     * puts it at the head of the more list, not in the bar; turning a shown tab off removes it
     * from both lists.
     */
    public boolean setTabInBar(String appId, boolean inBar) {
        if (!isSupportedApp(appId)) {
            return false;
        }
        long orgId = ServerClock.getCurrentOrgId();
        if (!isValidOrg(orgId)) {
            return false;
        }
        // cachedTabs holds every merged tab from the last resolveTabs, including switched-off
        // ones, which is why a hidden tab can be found here.
        IHomeTabApp targetTab = findTab(navi.getCachedTabs(), appId);
        if (targetTab == null) {
            return false;
        }
        // A tab counts as shown when it sits in either list.
        boolean currentInBar = findTab(navi.getBarTabsList(), appId) != null ||
                findTab(navi.getMoreTabsList(), appId) != null;
        // The shown state is used as the default, so when nothing is stored the setting is written
        // only if the request differs from what is displayed.
        boolean stateChanged = getBooleanSetting(orgId, appId, currentInBar) != inBar;
        if (currentInBar != inBar) {
            List<IHomeTabApp> barTabs = new ArrayList<>(navi.getBarTabsList());
            List<IHomeTabApp> moreTabs = new ArrayList<>(navi.getMoreTabsList());
            removeTab(barTabs, appId);
            removeTab(moreTabs, appId);
            if (inBar) {
                moreTabs.add(0, targetTab);
            }
            navi.saveTabs(orgId, barTabs, moreTabs);
            // The config is rebuilt from navi, so a hidden tab drops out of it and a re-enabled
            // one is recorded in more.
            saveNaviConfig();
        }
        notifyTabsChanged();
        if (stateChanged) {
            putBooleanSetting(orgId, appId, inBar);
        }
        return true;
    }

    /**
     * Writes a switch without touching the lists. Refused for unsupported keys, for any org other
     * than the current one, and for org ids of zero or below unless shared setting mode is on.
     */
    public boolean updateFlagForOrg(long orgId, String key, boolean value) {
        if (!isSupportedApp(key)) {
            return false;
        }
        if (orgId != ServerClock.getCurrentOrgId() || (orgId <= 0 && ! ContactInterface.getInstance().isSharedSettingMode())) {
            return false;
        }
        putBooleanSetting(orgId, key, value);
        return true;
    }
    /**
     * Records the value as pending before calling the service, so reads made during the request
     * already see it. Each call makes its own PendingSetting, and its callbacks clear only that
     * instance; if a newer write for the same key is pending, an older reply leaves it alone. A
     * failure logs and drops the pending value, after which reads fall back to the service.
     */
    public final void putBooleanSetting(long orgId, String key, boolean value) {
        long settingOrgId = toSettingOrgId(orgId);
        PendingSetting pendingSetting = new PendingSetting(value);
        synchronized (pendingSettings) {
            Map<String, PendingSetting> pendingByKey = pendingSettings.get(settingOrgId);
            if (pendingByKey == null) {
                pendingByKey = new LinkedHashMap<>();
                pendingSettings.put(settingOrgId, pendingByKey);
            }
            pendingByKey.put(key, pendingSetting);
        }
        getSettingService().setBoolean(settingOrgId, key, value, new SettingUpdateCallback() {
            public void onFail(String key, boolean value, long errorCode, String errorMsg) {
                CustomFernNaviHelper.this.clearPending(settingOrgId, key, pendingSetting);
                AppLogger.log("home_tab", "CustomFernNaviHelper", "update navigation setting failed, key=" + key + ", code=" + errorCode);
            }

            public void onSuccess(String key, boolean value) {
                CustomFernNaviHelper.this.clearPending(settingOrgId, key, pendingSetting);
            }
        });
    }

    /**
     * Not synchronized. Fetches the service for the "general" scope and the navigation bar config
     * once, then reuses it.
     */
    public final SettingService getSettingService() {
        if (settingService == null) {
            settingService = SettingServiceFactory.getService("general", "custom_layout_navigation_bar_config_common");
        }
        return settingService;
    }

    /**
     * orgId must already be a setting org id; in shared mode only -2 matches.
     */
    public boolean isCurrentOrg(long orgId) {
        return orgId == toSettingOrgId(ServerClock.getCurrentOrgId());
    }


    /**
     * Gates every switch read and write in this class.
     */
    public boolean isSupportedApp(String appId) {
        return !TextUtils.isEmpty(appId) && !excludedAppIds.contains(appId);
    }

    /**
     * resolveTabs uses this as each tab's default switch value, so built-in apps show until
     * switched off and other apps stay hidden until switched on.
     */
    public boolean isBuiltinApp(String appId) {
        return builtinAppIds.contains(appId);
    }

    public void removeCallback(IFernTabEditCallback callback) {
        if (callback == null) {
            return;
        }
        callbacks.remove(callback);
    }

    /**
     * Returns null when nothing is stored. Otherwise returns the parsed list, whose entries may be
     * null or name invalid apps; applyCustomConfig skips those.
     */
    public final List<TabSortObject> loadCustomConfig(long orgId) {
        String json = PreferenceUtils2.getUserStringOrEmpty(buildPrefKey(orgId));
        if (TextUtils.isEmpty(json)) {
            AppLogger.log("home_tab", "CustomFernNaviHelper", "getCustomNaviConfig: no custom config");
            return null;
        } else {
            List<TabSortObject> tabSortObjects = JsonUtils.parseArray(json, TabSortObject.class);
            AppLogger.log("home_tab", "CustomFernNaviHelper", "getCustomNaviConfig success : " + CollectionUtils5.describe(tabSortObjects));
            return tabSortObjects;
        }
    }

    /**
     * Writes the bar tabs and then the more tabs as a JSON list of TabSortObject in display order,
     * marking each with isInMore. Null tabs and invalid app ids are left out. The key uses navi's
     * org id, so this must run after saveTabs has set it.
     */
    public final void saveNaviConfig() {
        List<TabSortObject> tabSortObjects = new ArrayList<>();

        for (IHomeTabApp tab : navi.getBarTabsList()) {
            if (tab != null && !NaviLimits.isInvalidAppId(tab.getAppId())) {
                TabSortObject tabSortObject = new TabSortObject();
                tabSortObject.appId = tab.getAppId();
                tabSortObject.isInMore = false;
                tabSortObjects.add(tabSortObject);
            }
        }

        for (IHomeTabApp tab : navi.getMoreTabsList()) {
            if (tab != null && !NaviLimits.isInvalidAppId(tab.getAppId())) {
                TabSortObject tabSortObject = new TabSortObject();
                tabSortObject.appId = tab.getAppId();
                tabSortObject.isInMore = true;
                tabSortObjects.add(tabSortObject);
            }
        }
        PreferenceUtils2.putUserString(buildPrefKey(navi.getOrgId()), JsonUtils.toJson(tabSortObjects));
    }

    /**
     * Moves one tab from the more list into the bar, and does nothing if appId is not in more.
     * With the append switch, the tab goes right after the main index; if the bar then exceeds the
     * base limit, the last customizable tab other than the promoted one moves to the head of more.
     * Without the switch, a full bar first gives up a tab and the promoted tab is appended at the
     * end. Only the base limit applies here, not the extra-slot or pad rules.
     */
    public void promoteTab(String appId) {
        List<IHomeTabApp> newBarTabs = new ArrayList<>(navi.getBarTabsList());
        List<IHomeTabApp> newMoreTabs = new ArrayList<>(navi.getMoreTabsList());
        int index = indexOfTab(newMoreTabs, appId);
        if(index >= 0 && index < newMoreTabs.size()) {
            IHomeTabApp tab = newMoreTabs.remove(index);
            IHomeTabApp removedTab = null;
            if (FeatureSwitch.isAppendEnabled()) {
                int maxTabCount = NaviLimits.getMaxTabCount();
                // Example: mainIndex 0 inserts at 1, and mainIndex -1 (no default app in the bar)
                // inserts at 0. The position is capped at the bar size.
                int insertPos = Math.max(0, getBarIndex() + 1);
                insertPos = Math.min(insertPos, newBarTabs.size());
                newBarTabs.add(insertPos, tab);
                // If every other bar tab is a default app, nothing moves out and the bar stays
                // over the limit.
                if (newBarTabs.size() > maxTabCount) {
                    for (int i = newBarTabs.size() - 1; i >= 0; i--) {
                        IHomeTabApp candidate = newBarTabs.get(i);
                        if (candidate == tab) {
                            continue;
                        }
                        if (isCustomizable(candidate)) {
                            IHomeTabApp moved = newBarTabs.remove(i);
                            newMoreTabs.add(0, moved);
                            break;
                        }
                    }
                }
            } else {
                int maxTabCount = NaviLimits.getMaxTabCount();
                if (newBarTabs.size() >= maxTabCount) {
                    // Trim mode gives up the last customizable bar tab, so default apps stay. If
                    // there is none, nothing is given up and the bar grows past the limit.
                    if (FeatureSwitch.isTrimEnabled()) {
                        int removeIndex = -1;
                        for (int i = newBarTabs.size() - 1; i >= 0; i--) {
                            if (isCustomizable(newBarTabs.get(i))) {
                                removeIndex = i;
                                break;
                            }
                        }
                        if (removeIndex >= 0) {
                            removedTab = newBarTabs.remove(removeIndex);
                        }
                    } else {
                        // Without trim, the tab in the last slot is given up whatever it is.
                        // Example: with a limit of 5 and a bar of 5, index 4 goes to the head of
                        // more.
                        removedTab = newBarTabs.remove(maxTabCount - 1);
                    }
                }
                newBarTabs.add(tab);
                if (removedTab != null) {
                    newMoreTabs.add(0, removedTab);
                }
            }
            // Uses navi's own org, whereas moveTab first checks that the active org matches.
            long orgId = navi.getOrgId();
            navi.saveTabs(orgId, newBarTabs, newMoreTabs);
            saveNaviConfig();
            for (IFernTabEditCallback callback : callbacks) {
                callback.onTabStatusChange();
            }
        }
    }

    /**
     * Moves a tab so it sits right after behindAppId in the bar or more list, chosen by isInMore,
     * taking it from wherever it is now. Ignored when move is null, its app id is invalid, the
     * active org differs from navi's, or the tab is in neither list. An unknown or empty
     * behindAppId gives index -1, so the tab goes to the front of the target list.
     */
    public void moveTab(TabSortObject move) {
        if (move == null) {
            return;
        }
        if (NaviLimits.isInvalidAppId(move.appId)) {
            return;
        }
        AppLogger.log("home_tab", "CustomFernNaviHelper", "moveTab appId, " + move.appId + ", isInMore " + move.isInMore + ", behindAppId" + move.behindAppId);
        long orgId = ContactInterface.getInstance().getActiveOrgId();
        if (orgId != navi.getOrgId()) {
            AppLogger.log("home_tab", "CustomFernNaviHelper", "moveTab orgId not match");
            return;
        }
        List<IHomeTabApp> barTabs = new ArrayList<>(navi.getBarTabsList());
        List<IHomeTabApp> moreTabs = new ArrayList<>(navi.getMoreTabsList());
        IHomeTabApp moveTab = null;
        int barIndex = indexOfTab(barTabs, move.appId);
        if (barIndex >= 0) {
            moveTab = barTabs.remove(barIndex);
        }
        if (moveTab == null) {
            int moreIndex = indexOfTab(moreTabs, move.appId);
            if (moreIndex >= 0) {
                moveTab = moreTabs.remove(moreIndex);
            }
        }
        if (moveTab == null) {
            return;
        }
        if (move.isInMore) {
            moreTabs.add(indexOfTab(moreTabs, move.behindAppId) + 1, moveTab);
        } else {
            barTabs.add(indexOfTab(barTabs, move.behindAppId) + 1, moveTab);
        }
        // The same limit rule as the layout methods: the base count, plus one with the extra slot,
        // and 6 on pad.
        int maxTabCount = NaviLimits.getMaxTabCount();
        if (ServerClock.isExtraSlotEnabled()) {
            maxTabCount = NaviLimits.getMaxTabCount() + 1;
        }
        if (GlobalInterface.Companion.getInstance().isPad()) {
            maxTabCount = 6;
        }
        // Trim mode takes tabs with invalid app ids out of the bar, fits the rest into the slots
        // left after them, then puts them back at their old positions. Example: a limit of 5 and a
        // bar of [A, B, X, C, D, E] with X invalid leaves 4 slots, so E moves to the head of more
        // and X returns at index 2, giving [A, B, X, C, D].
        if (FeatureSwitch.isTrimEnabled()) {
            List<IHomeTabApp> invalidTabs = new ArrayList<>();
            List<Integer> invalidIndexes = new ArrayList<>();
            for (int i = barTabs.size() - 1; i >= 0; i--) {
                IHomeTabApp tab = barTabs.get(i);
                if (tab != null && NaviLimits.isInvalidAppId(tab.getAppId())) {
                    // Walking backwards while inserting at 0 leaves both lists in ascending index
                    // order, so the reinsert loop fills earlier positions first.
                    invalidTabs.add(0, tab);
                    invalidIndexes.add(0, i);
                    barTabs.remove(i);
                }
            }
            int tabCount = barTabs.size();
            int availableCount = maxTabCount - invalidTabs.size();
            if (availableCount < 0) {
                availableCount = 0;
            }
            if (tabCount > availableCount) {
                List<IHomeTabApp> overflowTabs = new ArrayList<>(barTabs.subList(availableCount, barTabs.size()));
                moreTabs.addAll(0, overflowTabs);
                barTabs.removeAll(overflowTabs);
            }
            for (int i = 0; i < invalidTabs.size(); i++) {
                // Clamped in case the bar has shrunk below the old position.
                int insertIndex = Math.min(invalidIndexes.get(i), barTabs.size());
                barTabs.add(insertIndex, invalidTabs.get(i));
            }
        } else if (barTabs.size() > maxTabCount) {
            List<IHomeTabApp> overflowTabs = barTabs.subList(maxTabCount, barTabs.size());
            moreTabs.addAll(0, overflowTabs);
            barTabs.removeAll(overflowTabs);
        }
        // Both lists are stored and the preference config is rewritten, so the move survives a
        // later applySortedTabs.
        navi.saveTabs(orgId, barTabs, moreTabs);
        saveNaviConfig();
        for (IFernTabEditCallback callback : callbacks) {
            callback.onTabStatusChange();
        }
    }

    /**
     * Loads the org's settings, merges the bar and more tabs by app id, and caches the merged list
     * in navi, which also sets navi's org. Returns only tabs whose switch is on, with built-in
     * membership as the default. Excluded apps read as true and so always pass.
     */
    public List<IHomeTabApp> resolveTabs(long orgId, List<IHomeTabApp> barTabs, List<IHomeTabApp> moreTabs) {
        ensureSettingsLoaded(orgId);
        List<IHomeTabApp> allTabs = mergeTabs(barTabs, moreTabs);
        // Caching happens before filtering so that setTabInBar can later find tabs that are
        // switched off.
        navi.cacheTabs(orgId, allTabs);
        List<IHomeTabApp> validTabs = new ArrayList<>();
        for (IHomeTabApp tab : allTabs) {
            if (getBooleanSetting(orgId, tab.getAppId(), isBuiltinApp(tab.getAppId()))) {
                validTabs.add(tab);
            }
        }
        return validTabs;
    }

    /**
     * Keeps the first tab for each app id, taking bar tabs before more tabs, so a duplicate in
     * more is dropped. Null tabs and empty app ids are skipped.
     */
    public final List<IHomeTabApp> mergeTabs(List<IHomeTabApp> barTabs, List<IHomeTabApp> moreTabs) {
        Map<String, IHomeTabApp> mergedTabs = new LinkedHashMap<>();
        putTabsIfAbsent(mergedTabs, barTabs);
        putTabsIfAbsent(mergedTabs, moreTabs);
        return new ArrayList<>(mergedTabs.values());
    }

    public final void putTabsIfAbsent(Map<String, IHomeTabApp> mergedTabs, List<IHomeTabApp> tabs) {
        if (CollectionUtils5.isEmpty(tabs)) {
            return;
        }
        for (IHomeTabApp tab : tabs) {
            if (tab != null && !TextUtils.isEmpty(tab.getAppId()) && !mergedTabs.containsKey(tab.getAppId())) {
                mergedTabs.put(tab.getAppId(), tab);
            }
        }
    }

    /**
     * The identity comparison clears only the exact write that finished. The org entry is removed
     * once it holds no keys.
     */
    public final void clearPending(long orgId, String appId, PendingSetting pendingSetting) {
        synchronized (pendingSettings) {
            Map<String, PendingSetting> pendingByKey = pendingSettings.get(orgId);
            if (pendingByKey == null || pendingByKey.get(appId) != pendingSetting) {
                return;
            }
            pendingByKey.remove(appId);
            if (pendingByKey.isEmpty()) {
                pendingSettings.remove(orgId);
            }
        }
    }

    public final void notifyTabsChanged() {
        for (IFernTabEditCallback callback : callbacks) {
            callback.onTabStatusChange();
        }
    }

    /**
     * Removes only the first tab with that app id, and returns null when none matches.
     */
    public final IHomeTabApp removeTab(List<IHomeTabApp> tabs, String appId) {
        int index = indexOfTab(tabs, appId);
        return index >= 0 ? tabs.remove(index) : null;
    }

    /**
     * Returns -1 for an empty list or an empty app id; null entries are passed over.
     */
    public final int indexOfTab(List<IHomeTabApp> tabs, String appId) {
        if (CollectionUtils5.isEmpty(tabs) || TextUtils.isEmpty(appId)) {
            return -1;
        }
        for (int i = 0; i < tabs.size(); i++) {
            IHomeTabApp tab = tabs.get(i);
            if (tab != null && TextUtils.equals(tab.getAppId(), appId)) {
                return i;
            }
        }
        return -1;
    }

    public final IHomeTabApp findTab(List<IHomeTabApp> tabs, String appId) {
        int index = indexOfTab(tabs, appId);
        return index >= 0 ? tabs.get(index) : null;
    }

    /**
     * Accepts only navi's org, and accepts org ids of zero or below only in shared setting mode.
     */
    public final boolean isValidOrg(long orgId) {
        return orgId == navi.getOrgId()
                && (orgId > 0 || ContactInterface.getInstance().isSharedSettingMode());
    }

    /**
     * promoteTab never moves default apps or tabs without an app id out of the bar.
     */
    public final boolean isCustomizable(IHomeTabApp tab) {
        return tab != null
                && !TextUtils.isEmpty(tab.getAppId())
                && !defaultAppIds.contains(tab.getAppId());
    }

    // Settings are kept under org id -2 in shared setting mode or for org id -1
    public final long toSettingOrgId(long orgId) {
        // Example: org 123 outside shared mode stays 123, while org -1, or any org in shared mode,
        // becomes -2.
        return ContactInterface.getInstance().isSharedSettingMode() || orgId == -1L ? -2 : orgId;
    }

    /**
     * Every more entry counts, nulls included, plus each bar tab that is not a default app.
     * Example: bar [im_im, X, Y] and more [Z] gives 3.
     */
    public int countCustomTabs() {
        int count = getMoreTabs().size();
        for (IHomeTabApp tab : getBarTabs()) {
            if (tab != null && !TextUtils.isEmpty(tab.getAppId()) && !defaultAppIds.contains(tab.getAppId())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Deletes the active org's saved config, lays out the current bar and more tabs again by seat
     * type, and then notifies the callbacks.
     */
    public void reload() {
        long currentOrgId = ContactInterface.getInstance().getActiveOrgId();
        PreferenceUtils2.removeUserValue(buildPrefKey(currentOrgId));
        List<IHomeTabApp> allTabs = new ArrayList<>();
        allTabs.addAll(navi.getBarTabsList());
        allTabs.addAll(navi.getMoreTabsList());
        layoutTabs(currentOrgId, allTabs);

        for (IFernTabEditCallback callback : callbacks) {
            callback.onTabStatusChange();
        }
    }

    /**
     * Example: org 42 gives "key_pref_custom_fern_navi_42".
     */
    public final String buildPrefKey(long orgId) {
        return prefKeyPrefix + '_' + orgId;
    }

    /**
     * A null callback is ignored.
     */
    public void addCallback(IFernTabEditCallback callback) {
        if (callback == null) {
            return;
        }
        callbacks.add(callback);
    }

    /**
     * Immutable holder. A new instance per write gives clearPending an identity to compare.
     */
    public static final class PendingSetting {
        public final boolean value;

        public PendingSetting(boolean value) {
            this.value = value;
        }
    }

    /**
     * An inner class, so cacheTabs can use the helper's indexOfTab. Its lists are fixed objects
     * whose contents are replaced, so lists handed out earlier see later changes.
     */
    public class NaviData {
        /**
         * -1 means no org yet; reset returns to it.
         */
        public long orgId = -1L;
        public final List<IHomeTabApp> cachedTabs = new ArrayList<>();
        public List<IHomeTabApp> barTabs = new ArrayList<>();
        public List<IHomeTabApp> moreTabs = new ArrayList<>();
        /**
         * Starts at 1, but saveTabs and reset overwrite it.
         */
        public int mainIndex = 1;

        public NaviData() {

        }
        @NonNull
        public List<IHomeTabApp> getCachedTabs() {
            return cachedTabs;
        }

        @NonNull
        public List<IHomeTabApp> getBarTabsList() {
            return barTabs;
        }

        @NonNull
        public List<IHomeTabApp> getMoreTabsList() {
            return moreTabs;
        }
        public long getOrgId() {
            return orgId;
        }
        public int getMainIndex() {
            return mainIndex;
        }
        /**
         * Copies the lists in (a null list leaves the old one in place) and clears the cache when
         * the org changes. Sets mainIndex to the last bar position holding a default app, or -1 if
         * there is none, and sends a tracking event for each other bar app. Example: a bar of
         * [im_im, A, qwenwork] gives mainIndex 2 and an event for A only.
         */
        public void saveTabs(long newOrgId, List<IHomeTabApp> newBarTabs, List<IHomeTabApp> newMoreTabs) {
            this.mainIndex = -1;
            if (this.orgId != newOrgId) {
                cachedTabs.clear();
            }
            this.orgId = newOrgId;
            setBarTabs(newBarTabs);
            setMoreTabs(newMoreTabs);
            for (int i = 0; i < barTabs.size(); i++) {
                IHomeTabApp tab = barTabs.get(i);
                if (tab == null || TextUtils.isEmpty(tab.getAppId())) {
                    continue;
                }
                if (defaultAppIds.contains(tab.getAppId())) {
                    mainIndex = i;
                } else {
                    ControlTracker.getInstance().customEvent("tab_edit_keep_on_main_" + tab.getAppId(), null);
                }
            }
        }

        public void reset() {
            cachedTabs.clear();
            moreTabs.clear();
            barTabs.clear();
            orgId = -1L;
            mainIndex = -1;
        }

        /**
         * Also sets the org, which is why the saveTabs that follows resolveTabs keeps this cache.
         * Skips null tabs, empty app ids and repeats.
         */
        public final void cacheTabs(long orgId, List<IHomeTabApp> tabs) {
            this.orgId = orgId;
            cachedTabs.clear();
            if (tabs == null) {
                return;
            }
            for (IHomeTabApp tab : tabs) {
                if (tab != null && !TextUtils.isEmpty(tab.getAppId())
                        && indexOfTab(cachedTabs, tab.getAppId()) < 0) {
                    cachedTabs.add(tab);
                }
            }
        }

        /**
         * A null list is ignored and the old contents are kept.
         */
        public final void setBarTabs(List<IHomeTabApp> tabs) {
            if (tabs != null) {
                barTabs.clear();
                barTabs.addAll(tabs);
            }
        }

        public final void setMoreTabs(List<IHomeTabApp> tabs) {
            if (tabs != null) {
                moreTabs.clear();
                moreTabs.addAll(tabs);
            }

        }
    }

}
