package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the floating windows of a group from its extension: KEY holds the window kinds as
 * numbers separated by commas (see FloatWindowObject.FloatWindowType).
 */
public final class FloatWindowParser {
    public static final String KEY = "float_windows";

    private FloatWindowParser() {
    }

    /** The windows in the order written; unknown or malformed entries are skipped. */
    public static List<FloatWindowObject> parse(Map<String, String> extension) {
        List<FloatWindowObject> windows = new ArrayList<>();
        String value = extension == null ? null : extension.get(KEY);
        if (TextUtils.isEmpty(value)) {
            return windows;
        }
        for (String part : value.split(",")) {
            int type;
            try {
                type = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            for (FloatWindowObject.FloatWindowType known : FloatWindowObject.FloatWindowType.values()) {
                if (known.type == type) {
                    FloatWindowObject window = new FloatWindowObject();
                    window.type = type;
                    windows.add(window);
                    break;
                }
            }
        }
        return windows;
    }
}
