package unnamed;

import android.app.Application;

import com.alibaba.android.avbase.event.Event;

/**
 * Base of the module plug-ins that take part in the application's start: init runs with the
 * application. hasImpl tells a module interface's own default apart (false) from a real
 * implementation (true). A plug-in of one page (a live room) also has the page's steps and events;
 * no page of the app installs such plug-ins together, so none finds another.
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

    /** Called once the plug-in is installed in its page. */
    public void onPluginInstalled() {
    }

    /** An event of the plug-in's page, with its data. */
    public void onEvent(Event event, Object data) {
    }

    /** The plug-in's page is going away. */
    public void onDestroy() {
    }

    /** The plug-in of the page that is of the type; null, as no page installs plug-ins together. */
    public <T> T getPlugin(Class<T> type) {
        return null;
    }
}
