package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dock motion read from its JSON form: name, version, a start delay and frames. Each frame may
 * move pan, tilt and roll (angle and speed, an axis left out stays where it is) and waits
 * intervalMs before the next frame.
 */
public final class ActionSequence {

    /** One step of the motion; null angles leave that axis unchanged. */
    public static final class Frame {
        public final Integer panAngle;
        public final Integer panSpeed;
        public final Integer tiltAngle;
        public final Integer tiltSpeed;
        public final Integer rollAngle;
        public final Integer rollSpeed;
        public final int intervalMs;

        Frame(JSONObject json) {
            panAngle = optInt(json, "panAngle");
            panSpeed = optInt(json, "panSpeed");
            tiltAngle = optInt(json, "tiltAngle");
            tiltSpeed = optInt(json, "tiltSpeed");
            rollAngle = optInt(json, "rollAngle");
            rollSpeed = optInt(json, "rollSpeed");
            intervalMs = Math.max(0, json.optInt("intervalMs", 0));
        }

        private static Integer optInt(JSONObject json, String key) {
            return json.has(key) ? json.optInt(key) : null;
        }
    }

    private final String name;
    private final int version;
    private final int startDelayMs;
    private final List<Frame> frames;

    private ActionSequence(String name, int version, int startDelayMs, List<Frame> frames) {
        this.name = name;
        this.version = version;
        this.startDelayMs = startDelayMs;
        this.frames = Collections.unmodifiableList(frames);
    }

    /** The sequence in the JSON text, or null when the text isn't one (no frames included). */
    public static ActionSequence parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("frames");
            if (array == null || array.length() == 0) {
                return null;
            }
            List<Frame> frames = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                frames.add(new Frame(array.getJSONObject(i)));
            }
            return new ActionSequence(root.optString("name", ""), root.optInt("version", 1),
                    Math.max(0, root.optInt("startDelayMs", 0)), frames);
        } catch (Exception e) {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public int getStartDelayMs() {
        return startDelayMs;
    }

    public List<Frame> getFrames() {
        return frames;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** The start delay plus every frame's interval. */
    public long getEstimatedDurationMs() {
        long total = startDelayMs;
        for (Frame frame : frames) {
            total += frame.intervalMs;
        }
        return total;
    }

    public int actionCount() {
        return frames.size();
    }

    public String title() {
        return name;
    }

    /** A one-line summary for logs and debug screens. */
    public String describe() {
        return name + " v" + version + ", " + frames.size() + " frames, ~" + getEstimatedDurationMs() + "ms";
    }

    @Override
    public String toString() {
        return describe();
    }
}
