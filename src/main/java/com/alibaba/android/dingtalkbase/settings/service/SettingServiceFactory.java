/*
 * Caches one SettingService per provider type and instance key, so repeated requests for the same
 * settings share one instance. getOrCreate builds the key with buildKey. When an entry exists it
 * returns that entry's service if the configs are equivalent; otherwise it asks the swappable
 * creator, which defaults to createService, and caches the result. getService wraps this for a
 * module and instance key and calls ensureLoaded before returning.
 */
package com.alibaba.android.dingtalkbase.settings.service;

import com.alibaba.android.dingtalkbase.settings.service.gaea.GaeaGraySettingService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import unnamed.ModuleSettingConfig;

public final class SettingServiceFactory {
    public static final ServiceCreator DEFAULT_CREATOR = config -> SettingServiceFactory.createService(config);
    private static transient ISurgeon $surgeonFlag;
    /**
     * Keyed by buildKey output such as "GAEA_GRAY:abc"; getOrCreate reads and writes it under the
     * class lock.
     */
    public static final Map<String, ServiceEntry> entries = new HashMap();
    /**
     * Reassignable; getOrCreate uses whatever creator is set at the time of the call.
     */
    public static ServiceCreator creator = DEFAULT_CREATOR;

    public static final class ServiceEntry {
        public final SettingServiceConfig config;
        public final SettingService service;

        public ServiceEntry(SettingServiceConfig config, SettingService service) {
            this.config = config;
            this.service = service;
        }
    }

    public interface ServiceCreator {
        SettingService create(SettingServiceConfig settingServiceConfig);
    }

    private SettingServiceFactory() {
    }

    /**
     * Rejects a null type and a null or empty id, so every key has both parts joined by a colon.
     */
    public static String buildKey(SettingProviderType providerType, String instanceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "578873835")) {
            return (String) surgeon.surgeon$dispatch("578873835", new Object[]{providerType, instanceId});
        } else if (providerType == null) {
            throw new IllegalArgumentException("providerType is null");
        } else if (instanceId == null || instanceId.length() == 0) {
            throw new IllegalArgumentException("instanceId is empty");
        } else {
            return providerType.name() + ":" + instanceId;
        }
    }

    public static SettingService getService(String module, String instanceKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1123023761")) {
            return (SettingService) surgeon.surgeon$dispatch("1123023761", new Object[]{module, instanceKey});
        }
        SettingService service = getOrCreate(new ModuleSettingConfig(module, instanceKey));
        // Runs on every call, including when the service came from the cache.
        service.ensureLoaded(null);
        return service;
    }

    public static synchronized SettingService getOrCreate(SettingServiceConfig config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1794833969")) {
            return (SettingService) surgeon.surgeon$dispatch("1794833969", new Object[]{config});
        }
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        String key = buildKey(config.getProviderType(), config.getInstanceKey());
        ServiceEntry serviceEntry = entries.get(key);
        if (serviceEntry != null) {
            // The same key with a non-equivalent config is an error rather than a second instance,
            // so one key never maps to two setups.
            if (!serviceEntry.config.isEquivalentTo(config)) {
                throw new IllegalArgumentException("Conflicting setting config: " + key);
            }
            return serviceEntry.service;
        }
        // The creator's result is cached as returned, with no null check.
        SettingService service = creator.create(config);
        entries.put(key, new ServiceEntry(config, service));
        return service;
    }

    public static SettingService createService(SettingServiceConfig config) {
        switch (config.getProviderType()) {
            case GAEA_GRAY:
                // GAEA_GRAY is the only supported type, and its config must be a
                // ModuleSettingConfig or the cast throws ClassCastException.
                return new GaeaGraySettingService((ModuleSettingConfig) config);
            default:
                throw new IllegalArgumentException("Unsupported setting provider: " + config.getProviderType());
        }
    }
}
