/*
 * Holds a RawConfig for a sortable config entry and derives the entry's sort index from it.
 * setRawConfig and getRawConfig store and return the field. getSortIndex reads the "sort" key,
 * passing PluginRegistry's default index for this item as the second argument to getInt.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigItem extends BaseSortableConfig implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Public, so a direct write bypasses the instrumentation hook that setRawConfig checks.
     */
    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-963589618")) {
            return (RawConfig) surgeon.surgeon$dispatch("-963589618", new Object[]{this});
        }
        return this.rawConfig;
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "sort")
    public Integer getSortIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1060668949")) {
            return (Integer) surgeon.surgeon$dispatch("-1060668949", new Object[]{this});
        }
        RawConfig rawConfig = this.rawConfig;
        // Returns null until a config is set, so callers must handle a missing index.
        return rawConfig == null ? null : rawConfig.getInt("sort", PluginRegistry.getDefaultSortIndex(this));
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "169542390")) {
            surgeon.surgeon$dispatch("169542390", new Object[]{this, rawConfig});
            return;
        }
        this.rawConfig = rawConfig;
    }
}
