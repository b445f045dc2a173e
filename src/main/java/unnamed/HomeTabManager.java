/*
 * Builds the home tab app list for the current org and sorts it into four display sections.
 * buildSnapshot merges apps from the config's bar and more lists and from the repository's primary
 * and secondary lists, keeping the first app seen per id, then sorts them. getSortedTabs takes a
 * snapshot, stores its ids, org value and completeness in the instance fields, and splits the apps
 * by their index in APP_ALIAS_GROUPS. updateAppVisibility and isAppVisible read those stored
 * fields, so getSortedTabs has to run first; before that cacheVersion is -1 and useCachedAppIds is
 * false. Each method defers to surgeon$dispatch when InstrumentAPI reports a handler for its key.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomeTabManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Ids of the apps in the last snapshot, the org value it was built for, and whether it was
     * complete; all three are rewritten together by getSortedTabs.
     */
    public final Set<String> cachedAppIds = new HashSet();
    public long cacheVersion = -1;
    public boolean useCachedAppIds;

    /**
     * Result of buildSnapshot: the merged, sorted apps, the value from
     * ServerClock.getCurrentOrgId, and the canEditNavi result.
     */
    public static final class Snapshot {
        public final List<IHomeTabApp> apps;
        public final boolean complete;
        public final long timestamp;

        public Snapshot(long timestamp, List<IHomeTabApp> list, boolean complete) {
            this.timestamp = timestamp;
            this.apps = list;
            this.complete = complete;
        }
    }

    // Known app ids grouped by alias; the index of a group defines its display position
    public static final List<List<String>> APP_ALIAS_GROUPS = Arrays.asList(Collections.singletonList("im_im"), Collections.singletonList("meeting_meeting"), Collections.singletonList("flashminutes"), Collections.singletonList("ding_ding"), Collections.singletonList("mail_mail"), Arrays.asList(new String[]{"icon_live", "live"}), Collections.singletonList("flashmeeting"), Collections.singletonList("qwenwork"), Arrays.asList(new String[]{"smarttable_8.0", "SmartTable"}), Collections.singletonList("work_work"), Collections.singletonList("contact_contact"), Collections.singletonList("odyssey"), Collections.singletonList("project_project"), Arrays.asList(new String[]{"app_center", "AppCenter_H5"}), Collections.singletonList("wukong"), Collections.singletonList("form"), Arrays.asList(new String[]{"eapp_doc", "docs_8.0", "tabbar_doc"}), Arrays.asList(new String[]{"dingdrive_dingdrive", "drive"}), Collections.singletonList("knowledge_base"), Arrays.asList(new String[]{"h5_memo", "note"}), Collections.singletonList("report"), Arrays.asList(new String[]{"best_practices", "bestpractices"}));

    /**
     * Skips null apps and empty ids; a null list adds nothing. The set is the caller's and is only
     * added to, never cleared.
     */
    public final void collectAppIds(Set<String> set, List<IHomeTabApp> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-74965816")) {
            surgeon.surgeon$dispatch("-74965816", new Object[]{this, set, list});
        } else if (list != null) {
            for (IHomeTabApp next : list) {
                if (!(next == null || TextUtils.isEmpty(next.getAppId()))) {
                    set.add(next.getAppId());
                }
            }
        }
    }

    /**
     * First entry per id wins: an id already in the map is not replaced, so the order of calls
     * sets which source supplies the app object.
     */
    public final void putAppsIfAbsent(Map<String, IHomeTabApp> map, List<IHomeTabApp> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1301504611")) {
            surgeon.surgeon$dispatch("-1301504611", new Object[]{this, map, list});
        } else if (list != null) {
            for (IHomeTabApp next : list) {
                if (!(next == null || TextUtils.isEmpty(next.getAppId())) && !map.containsKey(next.getAppId())) {
                    map.put(next.getAppId(), next);
                }
            }
        }
    }

    public final Snapshot buildSnapshot() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1353923924")) {
            return (Snapshot) surgeon.surgeon$dispatch("-1353923924", new Object[]{this});
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        HashSet hashSet = new HashSet();
        // The value from ServerClock.getCurrentOrgId is both the match key against
        // homeTabData.getOrgId() and the value stored as the snapshot's timestamp.
        long timestamp = ServerClock.getCurrentOrgId();
        HomeTabData homeTabData = HomeTabRepository.getInstance().getHomeTabData();
        // Data is only used when it is the data of the org the user works in now. Anything else
        // yields an empty, incomplete snapshot.
        boolean valid = homeTabData != null && homeTabData.getConfig() != null && homeTabData.getOrgId() == timestamp;
        if (!valid) {
            return new Snapshot(timestamp, Collections.emptyList(), false);
        }
        List<IHomeTabApp> barApps = homeTabData.getConfig().getBarApps();
        // Order of insertion is bar apps, more apps, primary, secondary; the LinkedHashMap keeps
        // that order until the sort below.
        putAppsIfAbsent(linkedHashMap, barApps);
        putAppsIfAbsent(linkedHashMap, homeTabData.getConfig().getMoreApps());
        // Preferred ids come from bar, primary and secondary apps only, so apps found only in the
        // more list sort after them.
        collectAppIds(hashSet, barApps);
        HomeTabRepository repository = HomeTabRepository.getInstance();
        List<IHomeTabApp> primaryApps = repository.getPrimaryApps();
        List<IHomeTabApp> secondaryApps = repository.getSecondaryApps();
        putAppsIfAbsent(linkedHashMap, primaryApps);
        putAppsIfAbsent(linkedHashMap, secondaryApps);
        collectAppIds(hashSet, primaryApps);
        collectAppIds(hashSet, secondaryApps);
        // Snapshot order is the map's insertion order after sortByOrder; the result of canEditNavi
        // becomes the snapshot's complete flag.
        ArrayList arrayList = new ArrayList(linkedHashMap.values());
        sortByOrder(arrayList, hashSet);
        return new Snapshot(timestamp, arrayList, canEditNavi(homeTabData));
    }

    public final boolean canEditNavi(HomeTabData homeTabData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2015632416")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2015632416", new Object[]{this, homeTabData})).booleanValue();
        }
        return CustomFernNaviHelper.getInstance().canEditNavi(homeTabData);
    }

    /**
     * Sorts the list in place, preferred ids first, then by order; Collections.sort is stable, so
     * equal apps keep their insertion order.
     */
    public final void sortByOrder(List<IHomeTabApp> list, Set<String> preferred) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1521885300")) {
            surgeon.surgeon$dispatch("-1521885300", new Object[]{this, list, preferred});
            return;
        }
        // Preferred apps first, then by ascending order; apps without order go last
        Collections.sort(list, new Comparator<IHomeTabApp>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public int compare(IHomeTabApp iHomeTabApp, IHomeTabApp iHomeTabApp2) {
                ISurgeon surgeon = $surgeonFlag;
                boolean support = InstrumentAPI.support(surgeon, "-1010482915");
                if (support) {
                    return ((Integer) surgeon.surgeon$dispatch("-1010482915", new Object[]{this, iHomeTabApp, iHomeTabApp2})).intValue();
                }
                // Example: A is preferred with order 9 and B is not with order 1; A still sorts
                // first, since preference is checked before order.
                boolean contains = preferred.contains(iHomeTabApp.getAppId());
                if (contains != preferred.contains(iHomeTabApp2.getAppId())) {
                    return contains ? -1 : 1;
                }
                Integer order = iHomeTabApp.getOrder();
                Integer order2 = iHomeTabApp2.getOrder();
                // Two apps without order compare equal, so the stable sort leaves them in their
                // existing relative order.
                if (order == null && order2 == null) {
                    return 0;
                }
                if (order == null) {
                    return 1;
                }
                if (order2 == null) {
                    return -1;
                }
                return Integer.compare(order.intValue(), order2.intValue());
            }
        });
    }

    /**
     * Sorts by alias-group index; ungrouped apps all get Integer.MAX_VALUE, so they end up last in
     * their original order.
     */
    public final void sortByGroup(List<IHomeTabApp> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1953546102")) {
            surgeon.surgeon$dispatch("1953546102", new Object[]{this, list});
            return;
        }
        Collections.sort(list, new Comparator<IHomeTabApp>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public int compare(IHomeTabApp iHomeTabApp, IHomeTabApp iHomeTabApp2) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "275999390")) {
                    return ((Integer) surgeon.surgeon$dispatch("275999390", new Object[]{this, iHomeTabApp, iHomeTabApp2})).intValue();
                }
                return Integer.compare(HomeTabManager.this.indexOfGroup(iHomeTabApp.getAppId()), HomeTabManager.this.indexOfGroup(iHomeTabApp2.getAppId()));
            }
        });
    }

    /**
     * Returns the index of the first group holding the exact id, or Integer.MAX_VALUE for an empty
     * or unknown id. Example: "live" returns 5, "drive" returns 17.
     */
    public final int indexOfGroup(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1509517683")) {
            return ((Integer) surgeon.surgeon$dispatch("-1509517683", new Object[]{this, str})).intValue();
        }
        if (TextUtils.isEmpty(str)) {
            return Integer.MAX_VALUE;
        }
        for (int i = 0; i < APP_ALIAS_GROUPS.size(); i++) {
            if (APP_ALIAS_GROUPS.get(i).contains(str)) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns four lists: groups 0 to 6; groups 7 to 15 plus any ungrouped app; groups 16 to 20;
     * group 21. Each list is sorted by group index.
     */
    public List<List<IHomeTabApp>> getSortedTabs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1721231035")) {
            return (List) surgeon.surgeon$dispatch("-1721231035", new Object[]{this});
        }
        Snapshot buildSnapshot = buildSnapshot();
        List<IHomeTabApp> list = buildSnapshot.apps;
        // The cache is rebuilt from the sorted snapshot apps before the settings load, so later
        // visibility calls check against this snapshot's ids.
        this.cachedAppIds.clear();
        collectAppIds(this.cachedAppIds, list);
        this.cacheVersion = buildSnapshot.timestamp;
        this.useCachedAppIds = buildSnapshot.complete;
        CustomFernNaviHelper.getInstance().ensureSettingsLoaded(this.cacheVersion);
        List<IHomeTabApp> arrayList = new ArrayList<>();
        List<IHomeTabApp> arrayList2 = new ArrayList<>();
        List<IHomeTabApp> arrayList3 = new ArrayList<>();
        List<IHomeTabApp> arrayList4 = new ArrayList<>();
        HashSet hashSet = new HashSet();
        // Only the first app of each alias group is kept; groups are split into four sections
        for (IHomeTabApp iHomeTabApp : list) {
            // Apps with the id "eapp_edu" are left out of every section.
            if (!TextUtils.equals("eapp_edu", iHomeTabApp.getAppId())) {
                int indexOfGroup = indexOfGroup(iHomeTabApp.getAppId());
                // hashSet.add returns false for a group seen before, so with both "icon_live" and
                // "live" present only the first in snapshot order is kept. Ungrouped apps skip
                // this check and are all kept.
                if (indexOfGroup == Integer.MAX_VALUE || hashSet.add(Integer.valueOf(indexOfGroup))) {
                    if (indexOfGroup <= 6) {
                        arrayList.add(iHomeTabApp);
                    } else if (indexOfGroup > 15 && indexOfGroup != Integer.MAX_VALUE) {
                        if (indexOfGroup <= 20) {
                            arrayList3.add(iHomeTabApp);
                        } else {
                            arrayList4.add(iHomeTabApp);
                        }
                    } else {
                        arrayList2.add(iHomeTabApp);
                    }
                }
            }
        }
        // Sections are built in snapshot order first and then reordered by group index only.
        sortByGroup(arrayList);
        sortByGroup(arrayList2);
        sortByGroup(arrayList3);
        sortByGroup(arrayList4);
        return Arrays.asList(arrayList, arrayList2, arrayList3, arrayList4);
    }

    public boolean isAppVisible(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1370670")) {
            return ((Boolean) surgeon.surgeon$dispatch("1370670", new Object[]{this, str})).booleanValue();
        }
        CustomFernNaviHelper instance = CustomFernNaviHelper.getInstance();
        // The third argument to getBooleanSetting is whether CustomFernNaviHelper treats the id as
        // builtin; the setting is looked up under the stored cacheVersion.
        return instance.getBooleanSetting(this.cacheVersion, str, instance.isBuiltinApp(str));
    }

    public boolean isAppPinned(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1725486722")) {
            return ((Boolean) surgeon.surgeon$dispatch("1725486722", new Object[]{this, str})).booleanValue();
        }
        return CustomFernNaviHelper.getInstance().isSupportedApp(str);
    }

    /**
     * With an incomplete snapshot the change goes to setTabInBar; with a complete one it is stored
     * per org only for ids present in cachedAppIds, and any other id returns false without a
     * change.
     */
    public boolean updateAppVisibility(String str, boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2047371888")) {
            return ((Boolean) surgeon.surgeon$dispatch("2047371888", new Object[]{this, str, Boolean.valueOf(enabled)})).booleanValue();
        }
        CustomFernNaviHelper instance = CustomFernNaviHelper.getInstance();
        if (!this.useCachedAppIds) {
            return instance.setTabInBar(str, enabled);
        }
        if (!this.cachedAppIds.contains(str)) {
            return false;
        }
        return instance.updateFlagForOrg(this.cacheVersion, str, enabled);
    }
}
