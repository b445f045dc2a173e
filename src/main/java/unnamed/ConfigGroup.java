/*
 * Collects plugin registrations under one name. add wraps each registration in an Entry, appends
 * it and returns the group so calls can chain.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The plugins registered under one name: each with its class, groups, cache type and builder. */
public class ConfigGroup {
    public static class Entry {
        public final Class<?> pluginClass;
        public final List<String> groups;
        public final PluginCacheType cacheType;
        public final PluginBuilder<?> builder;
        /**
         * Starts null and is the only field that can be reassigned after construction.
         */
        public Object cached;

        public Entry(Class<?> pluginClass, String[] groups, PluginCacheType cacheType, PluginBuilder<?> builder) {
            this.pluginClass = pluginClass;
            // Arrays.asList gives a fixed-size view backed by the given array. A null array throws
            // here, and later writes to that array show through.
            this.groups = Arrays.asList(groups);
            this.cacheType = cacheType;
            this.builder = builder;
        }
    }

    public final String name;
    public final List<Entry> entries = new ArrayList<>();

    public ConfigGroup(String name) {
        this.name = name;
    }

    public ConfigGroup add(Class<?> pluginClass, String[] groups, PluginCacheType cacheType, PluginBuilder<?> builder) {
        entries.add(new Entry(pluginClass, groups, cacheType, builder));
        return this;
    }
}
