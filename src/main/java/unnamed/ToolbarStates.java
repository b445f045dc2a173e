package unnamed;

import java.util.Map;

/**
 * Reads the state of a style key from the current states of the document toolbar.
 */
public final class ToolbarStates {
    private ToolbarStates() {
    }

    /** The state stored under key; 0 when there is none. */
    public static int getState(String key, Map<String, Integer> states) {
        if (states == null || key == null) {
            return 0;
        }
        Integer state = states.get(key);
        return state == null ? 0 : state;
    }
}
