package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A raw config entry as the generated registry writes it: key, plugin name and arguments. An
 * argument given as a list holds one value per app edition; this build runs the first edition, so
 * the first element is read.
 */
public class ConfigEntry implements RawConfig {
    public final String key;
    public final String pluginName;
    public final Map<String, Object> args;

    public ConfigEntry(String key, String pluginName, Map<String, Object> args) {
        this.key = key;
        this.pluginName = pluginName;
        this.args = args == null ? Collections.<String, Object>emptyMap() : args;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getPluginName() {
        return pluginName;
    }

    @Override
    public Map<String, Object> getArgs() {
        return args;
    }

    @Override
    public Object get(String name) {
        Object value = args.get(name);
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            return list.isEmpty() ? null : list.get(0);
        }
        return value;
    }

    @Override
    public String getString(String name, String defaultValue) {
        Object value = get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public Integer getInt(String name, Integer defaultValue) {
        Object value = get(name);
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : defaultValue;
    }

    @Override
    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Override
    public String toString() {
        return "ConfigEntry{" + key + " -> " + pluginName + ", " + args + "}";
    }
}
