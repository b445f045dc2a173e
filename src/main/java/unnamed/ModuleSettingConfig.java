/*
 * Immutable setting-service configuration named by a module and a config key, bound to a scope
 * provider that supplies the current account id. The constructor rejects empty names and a null
 * provider, so every instance yields the instance key "module:configKey" through joinKey. Two
 * configs are equivalent only when both names are equal and they share the same provider object.
 * The provider type reported is fixed at GAEA_GRAY.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalkbase.settings.service.SettingProviderType;
import com.alibaba.android.dingtalkbase.settings.service.SettingScopeProvider;
import com.alibaba.android.dingtalkbase.settings.service.SettingServiceConfig;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

public final class ModuleSettingConfig implements SettingServiceConfig {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Built during class initialization around UserEngine.getInstance(). requireNonNull makes a
     * null engine throw during class initialization. Every config made with the two-argument
     * constructor shares this one provider.
     */
    public static final SettingScopeProvider DEFAULT_ACCOUNT_PROVIDER = new UserScopeProvider(Objects.requireNonNull(UserEngine.getInstance()));
    public final String module;
    public final String configKey;
    public final SettingScopeProvider accountProvider;

    public ModuleSettingConfig(String module, String configKey) {
        this(module, configKey, DEFAULT_ACCOUNT_PROVIDER);
    }

    /**
     * Checks run in order module, configKey, provider, so when several arguments are bad the
     * message names the first one that fails. Null and "" are rejected alike.
     */
    public ModuleSettingConfig(String module, String configKey, SettingScopeProvider accountProvider) {
        if (module != null && module.length() != 0) {
            if (configKey != null && configKey.length() != 0) {
                if (accountProvider == null) {
                    throw new IllegalArgumentException("accountProvider is null");
                } else {
                    this.module = module;
                    this.configKey = configKey;
                    this.accountProvider = accountProvider;
                }
            } else {
                throw new IllegalArgumentException("configKey is empty");
            }
        } else {
            throw new IllegalArgumentException("module is empty");
        }
    }

    @Override
    public SettingProviderType getProviderType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "505504343")) {
            return ((SettingProviderType) surgeon.surgeon$dispatch("505504343", new Object[]{this}));
        } else {
            return SettingProviderType.GAEA_GRAY;
        }
    }

    /**
     * Asks the provider on every call, so the uid follows whatever account the provider reports at
     * that moment.
     */
    public long getUid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2012913002")) {
            return ((Long) surgeon.surgeon$dispatch("-2012913002", new Object[]{this}));
        } else {
            return this.accountProvider.getCurrentUid();
        }
    }

    public String getModule() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "420213267")) {
            return ((String) surgeon.surgeon$dispatch("420213267", new Object[]{this}));
        } else {
            return this.module;
        }
    }

    public String getConfigKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "241143724")) {
            return ((String) surgeon.surgeon$dispatch("241143724", new Object[]{this}));
        } else {
            return this.configKey;
        }
    }

    /**
     * Because the constructor already rejected empty parts, joinKey cannot throw here; module "im"
     * with key "mute" gives "im:mute".
     */
    @Override
    public String getInstanceKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2081593337")) {
            return ((String) surgeon.surgeon$dispatch("2081593337", new Object[]{this}));
        } else {
            return joinKey(this.module, this.configKey);
        }
    }

    /**
     * The provider is compared by reference, so two configs with equal names but separate provider
     * instances are not equivalent. Configs built with the two-argument constructor all share
     * DEFAULT_ACCOUNT_PROVIDER.
     */
    @Override
    public boolean isEquivalentTo(SettingServiceConfig other) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "272219173")) {
            return ((Boolean) surgeon.surgeon$dispatch("272219173", new Object[]{this, other}));
        } else if (!(other instanceof ModuleSettingConfig)) {
            return false;
        } else {
            ModuleSettingConfig otherConfig = (ModuleSettingConfig) other;
            return !this.module.equals(otherConfig.module) || !this.configKey.equals(otherConfig.configKey) || this.accountProvider != otherConfig.accountProvider ? false : true;
        }
    }

    /**
     * Validates in the same order as the constructor, module first, throwing
     * IllegalArgumentException for a null or empty part.
     */
    public static String joinKey(String module, String configKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1268251253")) {
            return ((String) surgeon.surgeon$dispatch("-1268251253", new Object[]{module, configKey}));
        } else if (module != null && module.length() != 0) {
            if (configKey != null && configKey.length() != 0) {
                return module + ":" + configKey;
            } else {
                throw new IllegalArgumentException("configKey is empty");
            }
        } else {
            throw new IllegalArgumentException("module is empty");
        }
    }
}
