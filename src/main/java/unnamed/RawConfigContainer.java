/*
 * Stores a RawConfig for the RawConfigHolder interface in a plain field. Both accessors first ask
 * InstrumentAPI whether $surgeonFlag handles that method id and, if so, hand the call to it
 * instead of touching the field.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigContainer extends BaseConfigHost implements RawConfigHolder {
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    public RawConfig rawConfig;

    @Override // com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder
    public RawConfig getRawConfig() {
        // When the call is dispatched, its returned object is cast to RawConfig and the field is
        // not read.
        if (InstrumentAPI.support($surgeonFlag, "1941650650")) {
            return (RawConfig) $surgeonFlag.surgeon$dispatch("1941650650", new Object[]{this});
        }
        return this.rawConfig;
    }

    @Override // com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder
    public void setRawConfig(RawConfig config) {
        if (InstrumentAPI.support($surgeonFlag, "37677482")) {
            $surgeonFlag.surgeon$dispatch("37677482", new Object[]{this, config});
        } else {
            this.rawConfig = config;
        }
    }
}
