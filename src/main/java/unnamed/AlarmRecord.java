package unnamed;

import java.util.Map;

/**
 * An alarm for the app's maintainers: the module that raised it, its code, a message and the
 * details (reason) as key-value pairs.
 */
public class AlarmRecord {
    public String module;
    public int code;
    public String message;
    public Map<String, String> reason;

    @Override
    public String toString() {
        return "AlarmRecord{module=" + module + ", code=" + code + ", message=" + message + ", reason=" + reason + '}';
    }
}
