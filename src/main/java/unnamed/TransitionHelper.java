package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Describes the shared-element transition from a thumbnail into the page that opens its media:
 * the element's name (bound to the message) and where the thumbnail is on screen.
 */
public final class TransitionHelper {
    public static final String KEY_TRANSITION_NAME = "transition_name";
    public static final String KEY_FROM_BOUNDS = "transition_from_bounds";

    private TransitionHelper() {
    }

    /** The transition for message messageId starting at view; the view gets the element's name. */
    public static Bundle create(long messageId, View view) {
        Bundle bundle = new Bundle();
        String name = "media_" + messageId;
        bundle.putString(KEY_TRANSITION_NAME, name);
        if (view != null) {
            view.setTransitionName(name);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            bundle.putIntArray(KEY_FROM_BOUNDS, new int[]{location[0], location[1], view.getWidth(), view.getHeight()});
        }
        return bundle;
    }
}
