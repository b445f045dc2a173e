/*
 * Config holder that also reports a sort index, read from the "sort" key of the held RawConfig.
 * When that key is absent, it falls back to the plugin registry's default for this instance.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public class SortedRawConfigHolder extends SortableConfig implements RawConfigHolder {

    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

    @Override
    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "sort")
    public Integer getSortIndex() {
        // With no config the index is null. With a config that has no "sort" key, getInt returns
        // PluginRegistry.getDefaultSortIndex(this).
        return rawConfig == null ? null : rawConfig.getInt("sort", PluginRegistry.getDefaultSortIndex(this));
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }
}
