/*
 * Slot config that holds a RawConfig and reads its sort index from the "sort" entry through the
 * @Slot-annotated getter. The holder interface's setter and getter write and return the same
 * field, so getSortIndex reflects whichever config was set last and returns null until one is set.
 * Each method first lets the surgeon hook replace its body.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigSortSlot extends BaseSlotConfig implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Public and mutable. setRawConfig writes it, but callers can also assign it directly, and
     * getSortIndex reads it again on every call.
     */
    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1222040516")) {
            return (RawConfig) surgeon.surgeon$dispatch("1222040516", new Object[]{this});
        }
        return this.rawConfig;
    }

    @Override
    @Slot(value = "sort", defaultValue = SlotDefaultValue.EMPTY, description = "")
    public Integer getSortIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-524128479")) {
            return (Integer) surgeon.surgeon$dispatch("-524128479", new Object[]{this});
        }
        // Reading the field once into a local keeps the null check and the getInt call on the same
        // object.
        RawConfig rawConfig = this.rawConfig;
        // A missing rawConfig gives null. A present one with no "sort" entry gives
        // PluginRegistry.getDefaultSortIndex(this) instead.
        return null == rawConfig ? null : rawConfig.getInt("sort", PluginRegistry.getDefaultSortIndex(this));
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-795400192")) {
            surgeon.surgeon$dispatch("-795400192", new Object[]{this, rawConfig});
            return;
        }
        this.rawConfig = rawConfig;
    }
}
