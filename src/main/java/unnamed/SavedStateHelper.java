package unnamed;

import android.os.Bundle;

/**
 * Cleans a search page's saved state before it is restored. The page builds its fragments anew in
 * onCreate, so the fragments saved with the state are dropped; otherwise they would be restored
 * next to the new ones.
 */
public final class SavedStateHelper {
    private static final String KEY_FRAGMENTS = "android:support:fragments";
    private static final String KEY_SAVED_STATE_REGISTRY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private SavedStateHelper() {
    }

    public static void sanitize(Bundle state) {
        if (state == null) {
            return;
        }
        state.remove(KEY_FRAGMENTS);
        Bundle registry = state.getBundle(KEY_SAVED_STATE_REGISTRY);
        if (registry != null) {
            registry.remove(KEY_FRAGMENTS);
        }
    }
}
