/*
 * Immutable pairing of a String key with a value of any type.
 */
package unnamed;

public class KeyValuePair2<T> {
    public final String key;
    public final T value;

    public KeyValuePair2(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
