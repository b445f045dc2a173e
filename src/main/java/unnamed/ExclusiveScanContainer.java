/*
 * Holds the raw configuration for the "exclusive_scan_container" container, read from
 * PluginManager at construction and replaceable through setRawConfig. It resolves the
 * "scan_handler" slot from that config as EpScan entries via PluginRegistry. Every method first
 * asks InstrumentAPI whether $surgeonFlag supports its id. If it does, the call goes to
 * surgeon$dispatch with this and the arguments, and that result is returned instead of running the
 * local body.
 */
package unnamed;

import com.alibaba.android.dingtalk.extension.plugin.EpScan;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

@RegisterContainer("exclusive_scan_container")
public class ExclusiveScanContainer implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Read once at construction and null when no config is registered under the key, until
     * setRawConfig supplies a config.
     */
    public RawConfig rawConfig = PluginManager.getInstance().getRawConfig("exclusive_scan_container");

    @Slot(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "scan_handler")
    public List getScanHandlers() {
        if (InstrumentAPI.support($surgeonFlag, "-497668745")) {
            return (List) $surgeonFlag.surgeon$dispatch("-497668745", new Object[]{this});
        }
        // Reads rawConfig on each call, so a config passed to setRawConfig is used by the next
        // lookup.
        return PluginRegistry.getSlotList(rawConfig, "scan_handler", this, "", EpScan.class);
    }

    @Override
    public RawConfig getRawConfig() {
        if (InstrumentAPI.support($surgeonFlag, "707370999")) {
            return (RawConfig) $surgeonFlag.surgeon$dispatch("707370999", new Object[]{this});
        }
        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        if (InstrumentAPI.support($surgeonFlag, "429713965")) {
            $surgeonFlag.surgeon$dispatch("429713965", new Object[]{this, rawConfig});
            return;
        }
        this.rawConfig = rawConfig;
    }
}
