package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a tap on a link whose extension values ask for it: the "trackEvent" value names the
 * event, and the values under "trackArgs." prefixed keys go with it. Links without an event name
 * are not recorded.
 */
public final class ExtensionTracker {
    private static final String KEY_EVENT = "trackEvent";
    private static final String PREFIX_ARG = "trackArgs.";

    private ExtensionTracker() {
    }

    public static void track(Map<String, String> extension) {
        if (extension == null) {
            return;
        }
        String event = extension.get(KEY_EVENT);
        if (TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        for (Map.Entry<String, String> entry : extension.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.startsWith(PREFIX_ARG) && key.length() > PREFIX_ARG.length()) {
                args.put(key.substring(PREFIX_ARG.length()), entry.getValue());
            }
        }
        ControlTracker.get().customEvent(event, args);
    }
}
