package unnamed;

import java.util.Map;

/** What a step before sending found out about a message: extension values to put on it. */
public class SendCallbackParam {
    public final Map<String, String> extension;

    public SendCallbackParam(Map<String, String> extension) {
        this.extension = extension;
    }
}
