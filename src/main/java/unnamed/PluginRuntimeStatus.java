package unnamed;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.lightapp.runtime.IPluginManagerContext;

/**
 * Whether a page's runtime is in front or kept alive in the background: a page whose screen is
 * no longer started (left for another, kept for coming back) is kept alive.
 */
public final class PluginRuntimeStatus {
    public static final int STATUS_ACTIVE = 0;
    public static final int STATUS_KEEP_ALIVE = 1;

    private static final PluginRuntimeStatus INSTANCE = new PluginRuntimeStatus();

    private PluginRuntimeStatus() {
    }

    public static PluginRuntimeStatus getInstance() {
        return INSTANCE;
    }

    public int getStatus(IPluginManagerContext context) {
        Context screen = context == null ? null : context.getContext();
        if (screen instanceof LifecycleOwner) {
            Lifecycle.State state = ((LifecycleOwner) screen).getLifecycle().getCurrentState();
            if (state != Lifecycle.State.DESTROYED && !state.isAtLeast(Lifecycle.State.STARTED)) {
                return STATUS_KEEP_ALIVE;
            }
        }
        return STATUS_ACTIVE;
    }
}
