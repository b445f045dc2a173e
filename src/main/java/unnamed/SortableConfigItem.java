/*
 * Menu item that keeps a RawConfig and reads its sort index from that config's "sort" entry. The
 * config arrives through setRawConfig; until then getSortIndex returns null.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Menu item whose sort index is read from its raw config.
 */
public class SortableConfigItem extends StickOnTopMenuItem implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;
    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon flag supports this id, it supplies the result instead of the field.
        if (InstrumentAPI.support(surgeon, "777962445")) {
            return (RawConfig) surgeon.surgeon$dispatch("777962445", new Object[]{this});
        }
        return this.rawConfig;
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "sort")
    public Integer getSortIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1138130326")) {
            return (Integer) surgeon.surgeon$dispatch("-1138130326", new Object[]{this});
        }
        RawConfig config = this.rawConfig;
        // With no config the result is null rather than the registry default, so callers must
        // handle null.
        if (config == null) {
            return null;
        }
        // The registry's default index for this item is passed to getInt as the fallback for the
        // "sort" key.
        return config.getInt("sort", PluginRegistry.getDefaultSortIndex(this));
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1676918505")) {
            surgeon.surgeon$dispatch("-1676918505", new Object[]{this, rawConfig});
        } else {
            // Replaces any earlier config, so later getSortIndex calls read from the new one.
            this.rawConfig = rawConfig;
        }
    }
}
