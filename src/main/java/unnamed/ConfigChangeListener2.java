package unnamed;

/**
 * Told when a config value changes: the module (group) of the config and its key.
 */
public interface ConfigChangeListener2 {
    void onChanged(String module, String key);
}
