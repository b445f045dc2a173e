package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The context a message is sent in (where the send started, what it answers ...): plain
 * key-value pairs that go with each message of the send.
 */
public class SendContext {
    private final Map<String, String> values = new HashMap<>();

    public SendContext put(String key, String value) {
        if (key != null) {
            values.put(key, value);
        }
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }

    public Map<String, String> values() {
        return Collections.unmodifiableMap(values);
    }
}
