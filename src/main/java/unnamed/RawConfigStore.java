/*
 * Holds one RawConfig for the RawConfigHolder interface, through a plain getter and setter. Each
 * of them hands the call to surgeon$dispatch instead when InstrumentAPI reports a handler for its
 * id.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RawConfigStore extends BaseConfig implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until setRawConfig runs; since the field is public, a direct write skips the dispatch
     * check.
     */
    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "2136918533") ? (RawConfig) iSurgeon.surgeon$dispatch("2136918533", new Object[]{this}) : this.rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1796014559")) {
            iSurgeon.surgeon$dispatch("1796014559", new Object[]{this, rawConfig});
        } else {
            this.rawConfig = rawConfig;
        }
    }
}
