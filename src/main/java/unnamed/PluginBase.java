package unnamed;

import android.app.Application;

import com.alibaba.android.avbase.event.Event;

/**
 * Base of the module plug-ins that take part in the application's start: init runs with the
 * application. hasImpl tells a module interface's own default apart (false) from a real
 * implementation (true). The plug-ins of one page (a live room) are installed in a PluginGroup:
 * there they hear the page's events and find each other.
 */
public class PluginBase extends BasePlugin {
    public final boolean hasImpl;
    private PluginGroup group;

    public PluginBase() {
        this(true);
    }

    public PluginBase(boolean hasImpl) {
        this.hasImpl = hasImpl;
    }

    /** Called once with the application; does nothing unless the plug-in needs to set up. */
    public void init(Application application) {
    }

    void attach(PluginGroup group) {
        this.group = group;
    }

    /** Called once the plug-in is installed in its group. */
    public void onPluginInstalled() {
    }

    /** An event of the group's page, with its data. */
    public void onEvent(Event event, Object data) {
    }

    /** The group's page is going away. */
    public void onDestroy() {
    }

    /** The plug-in of the group that is of the type; null when none is (or outside a group). */
    public <T> T getPlugin(Class<T> type) {
        return group == null ? null : group.find(type);
    }
}
