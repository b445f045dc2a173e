/*
 * Holds a key and a value in final fields, with equality and hashing that accept nulls on either
 * side. The first/second accessors return the same fields as the key/value accessors.
 */
package unnamed;

public class KeyValuePair<K,V> {
    private final K key;
    private final V value;

    public KeyValuePair(K key,V value) {
        this.key = key;
        this.value = value;
    }

    public K getFirst() {
        return this.key;
    }

    public K getKey() {
        return this.key;
    }

    public V getSecond() {
        return this.value;
    }

    public V getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof KeyValuePair) {
            KeyValuePair pair = (KeyValuePair)o;
            // Any KeyValuePair is compared, whatever its type arguments; a null key or value
            // equals only another null.
            return (this.key == null ? pair.key == null : this.key.equals(pair.key)) && (this.value == null ? pair.value == null : this.value.equals(pair.value));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hashVal = this.key == null?0:this.key.hashCode();
        int hashVal1 = this.value == null?0:this.value.hashCode();
        // Because >>> binds tighter than ^, the result is hash ^ (hashVal1 >>> 16). For a key hash
        // of 1 and a value hash of 65536: 1*37+65536 = 65573, 65536>>>16 = 1, and 65573^1 = 65572.
        int hash = hashVal * 37 + hashVal1;
        return hash ^ hashVal1 >>> 16;
    }

    public KeyValuePair(KeyValuePair<? extends K, ? extends V> other) {
        this(other.getKey(), other.getValue());
    }

    public static <K,V> KeyValuePair<K,V> create(K key, V value) {
        return new KeyValuePair<>(key, value);
    }

    @Override
    public String toString() {
        return "[" + this.getKey() + ", " + this.getValue() + "]";
    }
}
