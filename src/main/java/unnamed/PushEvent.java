package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message the server pushed on a topic: the topic and the body (JSON text). Pushes of the
 * minutes server also carry a type (0 refresh, 1 refresh when asked, 10 a label's status), read
 * from the body; {@link NeedRefresh} and {@link TagStatus} read their own fields.
 */
public class PushEvent {
    public String topic;
    public String body;
    public int type;

    /** The minutes pushed by the server on the topic: typed by the body's "type". */
    public static PushEvent parseMinutes(String topic, String body) {
        JSONObject json = parse(body);
        int type = json.optInt("type", -1);
        PushEvent event;
        if (type == 1) {
            event = new NeedRefresh();
        } else if (type == 10) {
            event = new TagStatus();
        } else {
            event = new PushEvent();
        }
        event.topic = topic;
        event.body = body;
        event.type = type;
        return event;
    }

    protected JSONObject json() {
        return parse(body);
    }

    private static JSONObject parse(String body) {
        if (body == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The minutes changed; the home refreshes when the push asks it ("refreshHome"). */
    public static class NeedRefresh extends PushEvent {
        public boolean needRefreshHome() {
            return json().optBoolean("refreshHome", false);
        }
    }

    /** A label's sorting status changed: the label ("tagId"), its status and how long it may last. */
    public static class TagStatus extends PushEvent {
        /** The push is about a label ("bizType" "tag"). */
        public boolean isTagEvent() {
            return "tag".equals(json().optString("bizType"));
        }

        public String tagId() {
            String id = json().optString("tagId", "");
            return id.isEmpty() ? null : id;
        }

        public int status() {
            return json().optInt("status", 0);
        }

        /** Seconds after which a busy status counts as ended without a further push; 0 for none. */
        public long timeoutSec() {
            return json().optLong("timeoutSec", 0L);
        }
    }
}
