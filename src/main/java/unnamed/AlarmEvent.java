package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An alarm the app raises to its maintainers: a name, a rule id, a title and parameters. */
public class AlarmEvent {
    public final String name;
    public final int ruleId;
    public String title;
    public Map<String, String> params = new HashMap<>();

    public AlarmEvent(String name, int ruleId) {
        this.name = name;
        this.ruleId = ruleId;
    }

    public AlarmEvent setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<>() : params;
        return this;
    }

    public AlarmEvent setTitle(String title) {
        this.title = title;
        return this;
    }
}
