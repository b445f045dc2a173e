package unnamed;

import android.app.Application;

/**
 * Base of the module plug-ins that take part in the application's start: init runs with the
 * application. hasImpl tells a module interface's own default apart (false) from a real
 * implementation (true).
 */
public class PluginBase extends BasePlugin {
    public final boolean hasImpl;

    public PluginBase() {
        this(true);
    }

    public PluginBase(boolean hasImpl) {
        this.hasImpl = hasImpl;
    }

    /** Called once with the application; does nothing unless the plug-in needs to set up. */
    public void init(Application application) {
    }
}
