/*
 * Adds RawConfigHolder storage to a RealmEraseDataHandler subclass: one RawConfig kept in a field,
 * read and written by plain accessors unless InstrumentAPI reports a handler for the method's id,
 * in which case surgeon$dispatch takes the call.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigStoreAlt extends RealmEraseDataHandler implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Starts null, so getRawConfig returns null until a value is set.
     */
    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-323546632") ? (RawConfig) iSurgeon.surgeon$dispatch("-323546632", new Object[]{this}) : this.rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1463961524")) {
            iSurgeon.surgeon$dispatch("-1463961524", new Object[]{this, rawConfig});
        } else {
            this.rawConfig = rawConfig;
        }
    }
}
