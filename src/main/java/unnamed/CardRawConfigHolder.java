/*
 * Stores a RawConfig on the card config: the setter keeps the given reference in a public field
 * and the getter returns that same reference.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public class CardRawConfigHolder extends BaseCardConfig implements RawConfigHolder {

    public RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {

        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig config) {

        this.rawConfig = config;
    }

}
