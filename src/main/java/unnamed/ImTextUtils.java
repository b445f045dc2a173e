package unnamed;

import java.util.Map;

/**
 * Text helpers of the IM input.
 */
public final class ImTextUtils {

    private ImTextUtils() {
    }

    /**
     * Copies into {@code out} the @ entries of {@code source} whose "@name" still appears in the
     * text, so people whose mention was deleted before sending are not notified.
     */
    public static void filterContainedAtUids(String text, Map<Long, String> source, Map<? super Long, ? super String> out) {
        if (text == null || source == null || out == null) {
            return;
        }
        for (Map.Entry<Long, String> entry : source.entrySet()) {
            String name = entry.getValue();
            if (name != null && !name.isEmpty() && text.contains("@" + name)) {
                out.put(entry.getKey(), name);
            }
        }
    }
}
