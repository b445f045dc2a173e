/*
 * Slot item whose sort index is read from an attached raw config.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public class RawConfigSlotItem extends SlotItem implements RawConfigHolder {
    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    /**
     * Returns null until a raw config is set; afterwards it reads the config's sort value, passing
     * the registry's default for this item as the fallback.
     */
    @Override
    @Slot(value = "sort",description = "", defaultValue = SlotDefaultValue.EMPTY)
    public Integer getSortIndex() {
        return rawConfig == null ? null : rawConfig.getInt("sort", PluginRegistry.getDefaultSortIndex(this));
    }
}
