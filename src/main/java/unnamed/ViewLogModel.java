package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The log fields of something shown on a search page, with the names of its exposure and click
 * events. The fields go with both events.
 */
public class ViewLogModel {
    private final String showEventName;
    private final String clickEventName;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ViewLogModel(String showEventName, String clickEventName) {
        this.showEventName = showEventName;
        this.clickEventName = clickEventName;
    }

    public ViewLogModel put(String key, String value) {
        if (key != null) {
            params.put(key, value);
        }
        return this;
    }

    /** Adds all fields of the map (the server's log fields of the item); null adds nothing. */
    public ViewLogModel report(Map<String, String> logMap) {
        if (logMap != null) {
            params.putAll(logMap);
        }
        return this;
    }

    public String get(String key) {
        return params.get(key);
    }

    public String getShowEventName() {
        return showEventName;
    }

    public String getClickEventName() {
        return clickEventName;
    }

    /** A copy of the fields, for the caller to add to before logging. */
    public Map<String, String> toLogMap() {
        return new HashMap<>(params);
    }
}
