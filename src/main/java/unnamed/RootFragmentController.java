package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Watches the root container of a search page: when the fragment in it is replaced, the new one
 * is logged, so a blank page can be traced to the fragment that was shown.
 */
public class RootFragmentController {
    private final int containerId;

    public RootFragmentController(FragmentActivity activity, int containerId) {
        this.containerId = containerId;
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                        if (f.getId() == RootFragmentController.this.containerId) {
                            ProcessLogger.log("RootFragmentController.attached:%s", f.getClass().getSimpleName());
                        }
                    }
                }, false);
    }
}
