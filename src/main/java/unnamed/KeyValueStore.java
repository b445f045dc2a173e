package unnamed;

/** A store of small named settings: values read back with a default for keys never written. */
public interface KeyValueStore {

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);
}
