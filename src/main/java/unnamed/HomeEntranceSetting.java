/*
 * Keeps a map of available entries keyed by id, and reads and writes an enabled flag for each
 * entry per organization through one setting service chosen by group and key. setAvailableItems
 * must run first; until then the listing methods return empty results. An id becomes a setting key
 * through EntryKeys.settingKey, and an entry counts as enabled when its id is empty, when the
 * current org is not valid, or when no value is stored. Every method first asks InstrumentAPI
 * whether a handler exists for its id and, if so, hands the call to surgeon$dispatch and returns
 * that result instead of running its body.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.settings.service.AllOrgSettingChangeListener;
import com.alibaba.android.dingtalkbase.settings.service.SettingService;
import com.alibaba.android.dingtalkbase.settings.service.SettingServiceFactory;
import com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeEntranceSetting {
    public static final HomeEntranceSetting INSTANCE = new HomeEntranceSetting();
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until setAvailableItems runs; because it is a LinkedHashMap copy, both listing methods
     * walk it in the order of the map that was passed in.
     */
    public Map<String, EntrySetting> availableItems;

    /**
     * Returns converted setting keys, not raw ids, in map order, so setAllEntrancesEnabled can
     * pass them straight to setBoolean; gives an empty set when no items are set.
     */
    public final Set<String> getEntranceIds() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1545197937")) {
            // A set drops duplicates, so two ids that convert to the same key give one entry.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            Map<String, EntrySetting> map = this.availableItems;
            if (map != null) {
                for (String str : map.keySet()) {
                    linkedHashSet.add(toSettingKey(str));
                }
            }
            return linkedHashSet;
        }
        return (Set) iSurgeon.surgeon$dispatch("1545197937", new Object[]{this});
    }

    /**
     * Asked from the factory on each call rather than cached; every read, write and listener call
     * goes through this one group and key pair.
     */
    public final SettingService getSettingService() {
        return (SettingService) (!InstrumentAPI.support($surgeonFlag, "2097688941") ? SettingServiceFactory.getService("general", "custom_layout_efficiency_tools_config_common") : $surgeonFlag.surgeon$dispatch("2097688941", new Object[]{this}));
    }

    /**
     * All conversions go through here, so the read in isEntranceEnabled and the writes in both
     * setters address the same key.
     */
    public final String toSettingKey(String str) {
        return !InstrumentAPI.support($surgeonFlag, "-1353263936") ? EntryKeys.settingKey(str) : (String) $surgeonFlag.surgeon$dispatch("-1353263936", new Object[]{this, str});
    }

    /**
     * removeOrgListener passes its argument to the matching remove call on the same service.
     */
    public void addOrgListener(AllOrgSettingChangeListener allOrgSettingChangeListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1222173792")) {
            iSurgeon.surgeon$dispatch("1222173792", new Object[]{this, allOrgSettingChangeListener});
        } else {
            getSettingService().addAllOrgListener(allOrgSettingChangeListener);
        }
    }

    /**
     * Builds one item per available entry in map order, copying the entry's name, icon, url and
     * category and asking isEntranceEnabled for its state, so each item may cost a setting lookup.
     */
    public List<EntranceItem> getEntranceItems() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1599859950")) {
            return (List) iSurgeon.surgeon$dispatch("-1599859950", new Object[]{this});
        }
        ArrayList arrayList = new ArrayList();
        Map<String, EntrySetting> map = this.availableItems;
        if (map == null) {
            return arrayList;
        }
        for (Map.Entry<String, EntrySetting> entry : map.entrySet()) {
            String key = entry.getKey();
            EntrySetting value = entry.getValue();
            arrayList.add(new EntranceItem(key, value.name, value.icon, value.url, value.category, isEntranceEnabled(key)));
        }
        return arrayList;
    }

    /**
     * Empty or null ids and an invalid current org both report true without reading settings.
     */
    public boolean isEntranceEnabled(String str) {
        if (InstrumentAPI.support($surgeonFlag, "-540740824")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-540740824", new Object[]{this, str})).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            long orgId = ContactInterface.getInstance().getCurrentOrgId(0L);
            if (!ContactInterface.getInstance().isValidOrg(orgId)) {
                return true;
            }
            // True is passed as the default, so an entry with no stored value counts as enabled.
            boolean enabled = getSettingService().getBoolean(orgId, toSettingKey(str), true);
            Logger.log("HomeEntranceSetting", "V1 isEntranceEnabled, appId=", str, ", orgId=", String.valueOf(orgId), ", enabled=", String.valueOf(enabled));
            return enabled;
        }
    }

    public void removeOrgListener(AllOrgSettingChangeListener allOrgSettingChangeListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1913165263")) {
            iSurgeon.surgeon$dispatch("1913165263", new Object[]{this, allOrgSettingChangeListener});
        } else {
            getSettingService().removeAllOrgListener(allOrgSettingChangeListener);
        }
    }

    /**
     * Writes the same flag under every key from getEntranceIds for the current org, one setBoolean
     * per key, with the same callback given to each write; with no items set, nothing is written.
     */
    public void setAllEntrancesEnabled(boolean enabled, SettingUpdateCallback settingUpdateCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1139100238")) {
            iSurgeon.surgeon$dispatch("1139100238", new Object[]{this, Boolean.valueOf(enabled), settingUpdateCallback});
            return;
        }
        SettingService settingService = getSettingService();
        long orgId = ContactInterface.getInstance().getCurrentOrgId(0L);
        Set<String> entranceIds = getEntranceIds();
        // Unlike isEntranceEnabled, this path does not check that the org is valid before writing.
        Logger.log("HomeEntranceSetting", "V1 setAllEntrancesEnabled, enabled=", String.valueOf(enabled), ", orgId=", String.valueOf(orgId), ", count=", String.valueOf(entranceIds.size()));
        for (String str : entranceIds) {
            settingService.setBoolean(orgId, str, enabled, settingUpdateCallback);
        }
    }

    /**
     * Copies the map, so later changes to the caller's map do not reach the stored items; a null
     * map throws, since both the copy and the size call dereference it.
     */
    public void setAvailableItems(Map<String, EntrySetting> map) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "691175619")) {
            iSurgeon.surgeon$dispatch("691175619", new Object[]{this, map});
            return;
        }
        this.availableItems = new LinkedHashMap(map);
        Logger.log("HomeEntranceSetting", "setAvailableItems, count=", String.valueOf(map.size()));
    }

    /**
     * A null or empty id does nothing; otherwise the flag is written under the converted key for
     * the current org, with no check that the org is valid.
     */
    public void setEntranceEnabled(String str, boolean enabled, SettingUpdateCallback settingUpdateCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1308490226")) {
            iSurgeon.surgeon$dispatch("1308490226", new Object[]{this, str, Boolean.valueOf(enabled), settingUpdateCallback});
        } else if (TextUtils.isEmpty(str)) {
        } else {
            long orgId = ContactInterface.getInstance().getCurrentOrgId(0L);
            Logger.log("HomeEntranceSetting", "V1 setEntranceEnabled, appId=", str, ", enabled=", String.valueOf(enabled), ", orgId=", String.valueOf(orgId));
            getSettingService().setBoolean(orgId, toSettingKey(str), enabled, settingUpdateCallback);
        }
    }
}
