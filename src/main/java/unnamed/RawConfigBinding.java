/*
 * Adds to ConfigBase a holder slot for one RawConfig, stored by setRawConfig and returned
 * unchanged by getRawConfig.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public class RawConfigBinding extends ConfigBase implements RawConfigHolder {
    /**
     * Stays null until setRawConfig runs or the field is assigned directly.
     */
    public RawConfig rawConfig;
    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }
    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

}
