/*
 * Serves a home tab app's settings through typed getters over one RawConfig stored in a mutable
 * field. Every method first asks InstrumentAPI whether a patch covers its key and, if so, returns
 * the patch's result. Otherwise it reads the slot named in its @Slot annotation. String and list
 * slots go through PluginRegistry helpers that receive the config, the slot name and this object.
 * Integer and Boolean slots read rawConfig directly and return null until setRawConfig has stored
 * a config. getRawConfig and setRawConfig share that same field with every getter.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class HomeTabAppConfig extends HomeTabAppBase implements RawConfigHolder {
    // Hotfix hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Stays null from construction until setRawConfig runs, and being public it can also be
     * replaced directly; unpatched getters read it at call time, so a swap affects later reads at
     * once.
     */
    public RawConfig rawConfig;

    /**
     * Does no setup, so every getter works on a null rawConfig until a config is stored.
     */
    public HomeTabAppConfig() {
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "activeIconFont")
    public String getActiveIconFont() {
        // Each dispatch passes an array whose first element is this, so a patch gets the instance
        // whose getter was called; the result is cast to String, so a patch must return a String
        // or null.
        if (InstrumentAPI.support($surgeonFlag, "693518983")) {
            return (String)$surgeonFlag.surgeon$dispatch("693518983", new Object[]{this});
        } else {
            // The key string passed here must match the @Slot value on the method, because the
            // helper gets the name as a separate argument; changing only one of them makes the
            // annotation and the actual read disagree.
            return PluginRegistry.getSlotString(this.rawConfig, "activeIconFont", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "activeIconMediaId")
    public String getActiveIconMediaId() {
        if (InstrumentAPI.support($surgeonFlag, "-125659299")) {
            // Each getter uses its own dispatch key, so a patch can replace one slot's read
            // without touching the others.
            return (String)$surgeonFlag.surgeon$dispatch("-125659299", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "activeIconMediaId", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "appId")
    public String getAppIdBySlot() {
        // The key read is appId, not a name derived from the method; the string literal decides
        // what is looked up.
        if (InstrumentAPI.support($surgeonFlag, "-1745302258")) {
            return (String)$surgeonFlag.surgeon$dispatch("-1745302258", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "appId", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "appType")
    public String getAppType() {
        if (InstrumentAPI.support($surgeonFlag, "-370502440")) {
            return (String)$surgeonFlag.surgeon$dispatch("-370502440", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "appType", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "badgeSlotKey")
    public String getBadgeSlotKey() {
        if (InstrumentAPI.support($surgeonFlag, "-1834394921")) {
            return (String)$surgeonFlag.surgeon$dispatch("-1834394921", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "badgeSlotKey", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "cacheStrategy")
    public String getCacheStrategy() {
        if (InstrumentAPI.support($surgeonFlag, "1971134066")) {
            return (String)$surgeonFlag.surgeon$dispatch("1971134066", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "cacheStrategy", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "condition")
    public String getCondition() {
        if (InstrumentAPI.support($surgeonFlag, "1901400184")) {
            return (String)$surgeonFlag.surgeon$dispatch("1901400184", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "condition", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "containerAppId")
    public String getContainerAppId() {
        if (InstrumentAPI.support($surgeonFlag, "1193119636")) {
            return (String)$surgeonFlag.surgeon$dispatch("1193119636", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "containerAppId", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "iconFont")
    public String getIconFont() {
        if (InstrumentAPI.support($surgeonFlag, "-1155625247")) {
            return (String)$surgeonFlag.surgeon$dispatch("-1155625247", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "iconFont", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "iconMediaId")
    public String getIconMediaId() {
        if (InstrumentAPI.support($surgeonFlag, "-730876733")) {
            return (String)$surgeonFlag.surgeon$dispatch("-730876733", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "iconMediaId", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "iconText")
    public String getIconText() {
        if (InstrumentAPI.support($surgeonFlag, "-562189121")) {
            return (String)$surgeonFlag.surgeon$dispatch("-562189121", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "iconText", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "initNotificationImage")
    public String getInitNotificationImage() {
        if (InstrumentAPI.support($surgeonFlag, "-577381411")) {
            return (String)$surgeonFlag.surgeon$dispatch("-577381411", new Object[]{this});
        } else {
            // initNotificationImage, initNotificationText and initNotificationType are read as
            // strings, while initNotificationNum alone among them goes through rawConfig.getInt.
            return PluginRegistry.getSlotString(this.rawConfig, "initNotificationImage", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "initNotificationNum")
    public Integer getInitNotificationNum() {
        // Resolves in three steps: a patch result if one is installed, null when rawConfig has not
        // been set, otherwise the int stored under initNotificationNum with
        // PluginRegistry.getSlotDefault(this) as the fallback. So before setRawConfig it returns
        // null even if a slot default exists.
        return InstrumentAPI.support($surgeonFlag, "1821625471") ? (Integer)$surgeonFlag.surgeon$dispatch("1821625471", new Object[]{this}) : this.rawConfig == null ? null : this.rawConfig.getInt("initNotificationNum", PluginRegistry.getSlotDefault(this));
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "initNotificationText")
    public String getInitNotificationText() {
        if (InstrumentAPI.support($surgeonFlag, "-447692959")) {
            return (String)$surgeonFlag.surgeon$dispatch("-447692959", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "initNotificationText", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "initNotificationType")
    public String getInitNotificationType() {
        if (InstrumentAPI.support($surgeonFlag, "-1072922386")) {
            return (String)$surgeonFlag.surgeon$dispatch("-1072922386", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "initNotificationType", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "markerTitle")
    public String getMarkerTitle() {
        if (InstrumentAPI.support($surgeonFlag, "-144447077")) {
            return (String)$surgeonFlag.surgeon$dispatch("-144447077", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "markerTitle", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "openType")
    public String getOpenType() {
        if (InstrumentAPI.support($surgeonFlag, "885011741")) {
            return (String)$surgeonFlag.surgeon$dispatch("885011741", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "openType", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "openUrl")
    public String getOpenUrl() {
        if (InstrumentAPI.support($surgeonFlag, "-324054622")) {
            return (String)$surgeonFlag.surgeon$dispatch("-324054622", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "openUrl", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "order")
    public Integer getOrder() {
        // Same three-step shape as getInitNotificationNum; a caller unboxing the result to int
        // gets a NullPointerException while rawConfig is null.
        return InstrumentAPI.support($surgeonFlag, "1966086396") ? (Integer)$surgeonFlag.surgeon$dispatch("1966086396", new Object[]{this}) : this.rawConfig == null ? null : this.rawConfig.getInt("order", PluginRegistry.getSlotDefault(this));
    }

    @Override
    public RawConfig getRawConfig() {
        // Returns the stored reference itself, so changes made through it are seen by every
        // unpatched getter.
        return InstrumentAPI.support($surgeonFlag, "2057090457") ? (RawConfig)$surgeonFlag.surgeon$dispatch("2057090457", new Object[]{this}) : this.rawConfig;
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "seatType")
    public String getSeatType() {
        if (InstrumentAPI.support($surgeonFlag, "-1824187432")) {
            return (String)$surgeonFlag.surgeon$dispatch("-1824187432", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "seatType", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "selectedStyle")
    public Integer getSelectedStyle() {
        // Boxed Integer lets callers tell a missing config (null) apart from a stored value;
        // getUnSelectedStyle below follows the same rule.
        return InstrumentAPI.support($surgeonFlag, "-545418380") ? (Integer)$surgeonFlag.surgeon$dispatch("-545418380", new Object[]{this}) : this.rawConfig == null ? null : this.rawConfig.getInt("selectedStyle", PluginRegistry.getSlotDefault(this));
    }

    /**
     * Besides the key, the helper gets an empty string and IHomeTabApp.class, naming the element
     * type of the list it returns; a patch result is cast to a raw List, so its elements are not
     * checked here.
     */
    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "subApps")
    public List<IHomeTabApp> getSubApps() {
        // Unlike the numeric getters, this has no null check here, and rawConfig goes to
        // PluginRegistry.getSlotList as is.
        return InstrumentAPI.support($surgeonFlag, "1099681942") ? (List)$surgeonFlag.surgeon$dispatch("1099681942", new Object[]{this}) : PluginRegistry.getSlotList(this.rawConfig, "subApps", this, "", IHomeTabApp.class);
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "title")
    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "1257971253")) {
            return (String)$surgeonFlag.surgeon$dispatch("1257971253", new Object[]{this});
        } else {
            return PluginRegistry.getSlotString(this.rawConfig, "title", this);
        }
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "unSelectedStyle")
    public Integer getUnSelectedStyle() {
        return InstrumentAPI.support($surgeonFlag, "-264674195") ? (Integer)$surgeonFlag.surgeon$dispatch("-264674195", new Object[]{this}) : this.rawConfig == null ? null : this.rawConfig.getInt("unSelectedStyle", PluginRegistry.getSlotDefault(this));
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "editable")
    public Boolean isEditable() {
        // Boolean slots use getBoolean with the same slot-default fallback; a null result means no
        // config was set, and unboxing that null throws NullPointerException, so it stays distinct
        // from false.
        return InstrumentAPI.support($surgeonFlag, "1239416572") ? (Boolean)$surgeonFlag.surgeon$dispatch("1239416572", new Object[]{this}) : this.rawConfig == null ? null : this.rawConfig.getBoolean("editable", PluginRegistry.getSlotDefault(this));
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "seatTypeFixed")
    public Boolean isSeatTypeFixed() {
        // seatTypeFixed is read under its own key, independently of the seatType string slot;
        // nothing here ties the two together.
        return InstrumentAPI.support($surgeonFlag, "649198735") ? (Boolean)$surgeonFlag.surgeon$dispatch("649198735", new Object[]{this}) : this.rawConfig == null ? null : this.rawConfig.getBoolean("seatTypeFixed", PluginRegistry.getSlotDefault(this));
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        // When patched, the patch gets both this and the new config and this method does not write
        // the field; unpatched, the reference is stored as given, null included, which makes the
        // numeric and boolean getters return null again.
        if (InstrumentAPI.support($surgeonFlag, "-678655797")) {
            $surgeonFlag.surgeon$dispatch("-678655797", new Object[]{this, rawConfig});
        } else {
            this.rawConfig = rawConfig;
        }
    }
}
