/*
 * Keeps the home-screen entrance list and reads and writes each entrance's on/off flag for the
 * current organisation. setAvailableItems stores a map from app id to EntrySetting. getEntryItems
 * turns that map into EntranceItem objects, asking isEntranceEnabled for each one. Flags live in
 * the SettingService from getSettingService, keyed by org id and EntryKeys.keyOf(appId). The org
 * id comes from ContactInterface.getCurrentOrgId(0). setAvailableItems must run first: until then
 * entries is null, getEntryItems returns an empty list and setAllEntrancesEnabled does nothing.
 * Listeners registered through this class receive setting changes for every organisation.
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeEntranceSettings {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Null until setAvailableItems runs, which fills it with an insertion-ordered copy of the
     * caller's map.
     */
    public Map<String, EntrySetting> entries;
    public static final HomeEntranceSettings INSTANCE;
    static {
        // Eager singleton; the private constructor keeps INSTANCE the only object created by shown
        // code.
        INSTANCE = new HomeEntranceSettings();
    }

    public List<EntranceItem> getEntryItems() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "879281206")) {
            return (List) surgeon.surgeon$dispatch("879281206", new Object[] {this});
        }
        List<EntranceItem> items = new ArrayList<EntranceItem>();

        if (entries == null) {
            return items;
        }

        // Items come out in the iteration order of entries, which is the insertion order of the
        // map passed to setAvailableItems.
        Iterator<Map.Entry<String, EntrySetting>> iterator = entries.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, EntrySetting> entry = iterator.next();
            String appId = entry.getKey();
            EntrySetting setting = entry.getValue();

            // Each entry triggers its own lookup, so a list of n entries makes n reads of the
            // setting service and n log lines.
            boolean enabled = isEntranceEnabled(appId);
            items.add(new EntranceItem(appId, setting.name, setting.icon, setting.url, setting.category, enabled));
        }

        return items;
    }

    public boolean isEntranceEnabled(String appId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1303730308")) {
            return (Boolean) surgeon.surgeon$dispatch("1303730308", new Object[] {this, appId});
        }
        // A null or empty app id counts as enabled without any lookup.
        if (TextUtils.isEmpty(appId)) {
            return true;
        }

        long orgId = ContactInterface.getInstance().getCurrentOrgId(0);

        // If there is no valid current organisation, every entrance is reported enabled and the
        // setting store is not read.
        if (!ContactInterface.getInstance().isValidOrg(orgId)) {
            return true;
        }

        SettingService service = getSettingService();
        // Uses a default of true, so an entrance with no stored flag for this org counts as
        // enabled.
        boolean enabled = service.getBoolean(orgId, EntryKeys.keyOf(appId), true);
        Logger.log("HomeEntranceSetting",
                "V2 isEntranceEnabled, appId=",
                appId,
                ", orgId=",
                String.valueOf(orgId),
                ", enabled=",
                String.valueOf(enabled)
        );
        return enabled;
    }

    /**
     * Adds the listener to the shared setting service for changes in any organisation; remove it
     * with unregisterOrgListener.
     */
    public void registerOrgListener(AllOrgSettingChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1990017916")) {
            surgeon.surgeon$dispatch("-1990017916", new Object[] {this, listener});
            return;
        }
        SettingService settingService = getSettingService();
        settingService.addAllOrgListener(listener);
    }

    public void setAllEntrancesEnabled(boolean enabled, SettingUpdateCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2073091470")) {
            surgeon.surgeon$dispatch("-2073091470", new Object[] {this, enabled, callback});
            return;
        }
        // Returns before any write when no items are set, so the callback is never called in that
        // case.
        if (entries == null) {
            return;
        }
        SettingService service = getSettingService();
        // Unlike isEntranceEnabled, this method does not check isValidOrg; it writes under
        // whatever org id getCurrentOrgId returns.
        long orgId = ContactInterface.getInstance().getCurrentOrgId(0);
        Logger.log("HomeEntranceSetting",
                "V2 setAllEntrancesEnabled, enabled=",
                String.valueOf(enabled),
                ", orgId=",
                String.valueOf(orgId),
                ", count=",
                String.valueOf(entries.size())
        );

        Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            String appId = iterator.next();
            // Makes one write per known app id and passes the same callback to each write.
            service.setBoolean(orgId, EntryKeys.keyOf(appId), enabled, callback);
        }
    }

    private HomeEntranceSettings() {
    }

    public final SettingService getSettingService() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-406366063")) {
            return (SettingService) surgeon.surgeon$dispatch("-406366063", new Object[] {this});
        }
        // Every read, write and listener call in this class goes through this service, so they all
        // share one store with these two fixed identifiers.
        return SettingServiceFactory.getService(
                "general",
                "custom_layout_efficiency_tools_config_common"
        );
    }

    public void setAvailableItems(Map<String, EntrySetting> items) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-561022745")) {
            surgeon.surgeon$dispatch("-561022745", new Object[] {this, items});
            return;
        }
        // The copy means later changes to the caller's map do not alter entries. items must not be
        // null, because the LinkedHashMap copy constructor throws NullPointerException on null.
        entries = new LinkedHashMap<String, EntrySetting>(items);
        Logger.log("HomeEntranceSetting", "V2 setAvailableItems, count=", String.valueOf(items.size()));
    }

    public void setEntranceEnabled(String appId, boolean enabled, SettingUpdateCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "793297686")) {
            surgeon.surgeon$dispatch("793297686", new Object[] {this, appId, enabled, callback});
            return;
        }
        // A null or empty app id is ignored, and the callback is not called.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        long orgId = ContactInterface.getInstance().getCurrentOrgId(0);
        Logger.log("HomeEntranceSetting",
                "V2 setEntranceEnabled, appId=",
                appId,
                ", enabled=",
                String.valueOf(enabled),
                ", orgId=",
                String.valueOf(orgId)
        );

        SettingService service = getSettingService();
        service.setBoolean(orgId, EntryKeys.keyOf(appId), enabled, callback);
    }

    public void unregisterOrgListener(AllOrgSettingChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-618652885")) {
            surgeon.surgeon$dispatch("-618652885", new Object[] {this, listener});
            return;
        }
        SettingService settingService = getSettingService();
        settingService.removeAllOrgListener(listener);
    }
}
