package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Version stamp of one stored setting field: a timestamp, a counter ordering writes at the same
 * timestamp, the id of the writer, and whether the stamp was made without a server time
 * (provisional). Later stamps win when two copies of a setting are merged.
 */
public final class FieldVersion {

    /** Stands for a field with no version: older than every real stamp. */
    public static final FieldVersion DEFAULT = new FieldVersion(0L, 0L, "", false);

    private static final long MAX_SAFE = 9007199254740991L;

    public final long timestamp;

    public final long counter;

    public final String writerId;

    public final boolean provisional;

    public FieldVersion(long timestamp, long counter, String writerId, boolean provisional) {
        this.timestamp = timestamp;
        this.counter = counter;
        this.writerId = writerId == null ? "" : writerId;
        this.provisional = provisional;
    }

    /** Orders by timestamp, then counter, then writer id: positive when this one is newer. */
    public int compareWith(FieldVersion other) {
        if (timestamp != other.timestamp) {
            return timestamp > other.timestamp ? 1 : -1;
        }
        if (counter != other.counter) {
            return counter > other.counter ? 1 : -1;
        }
        return Integer.signum(writerId.compareTo(other.writerId));
    }

    /** Same stamp (timestamp, counter and writer). */
    public boolean isSameVersion(FieldVersion other) {
        return other != null && compareWith(other) == 0;
    }

    /** Same stamp and same provisional state. */
    public boolean isSameAs(FieldVersion other) {
        return isSameVersion(other) && provisional == other.provisional;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("timestamp", timestamp);
        json.put("counter", counter);
        json.put("writerId", writerId);
        if (provisional) {
            json.put("provisional", Boolean.TRUE);
        }
        return json;
    }

    /** The stamp in the JSON, or null when a part is missing, not whole, negative or too large. */
    public static FieldVersion parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Long ts = toWholeNumber(json.get("timestamp"));
        Long count = toWholeNumber(json.get("counter"));
        Object writer = json.get("writerId");
        Object provisional = json.get("provisional");
        if (ts == null || count == null || !(writer instanceof String)) {
            return null;
        }
        if (provisional != null && !(provisional instanceof Boolean)) {
            return null;
        }
        return new FieldVersion(ts, count, (String) writer, Boolean.TRUE.equals(provisional));
    }

    public static FieldVersion fromJson(JSONObject json) {
        return parse(json);
    }

    private static Long toWholeNumber(Object value) {
        if (!(value instanceof Number)) {
            return null;
        }
        double d = ((Number) value).doubleValue();
        long l = ((Number) value).longValue();
        if (d != (double) l || l < 0 || l > MAX_SAFE) {
            return null;
        }
        return l;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldVersion && isSameAs((FieldVersion) o);
    }

    @Override
    public int hashCode() {
        return (int) (timestamp * 31 + counter) * 31 + writerId.hashCode();
    }

    @Override
    public String toString() {
        return "FieldVersion{" + timestamp + "," + counter + "," + writerId + (provisional ? ",provisional" : "") + "}";
    }
}
