package unnamed;

/**
 * One row of a debug info list: a key, the value shown and the full value copied on long press
 * (the same as the shown value unless it was shortened).
 */
public class KeyValueItem {
    public final String key;
    public final String value;
    public final String rawValue;

    public KeyValueItem(String key, String value) {
        this(key, value, value);
    }

    public KeyValueItem(String key, String value, String rawValue) {
        this.key = key;
        this.value = value;
        this.rawValue = rawValue;
    }
}
