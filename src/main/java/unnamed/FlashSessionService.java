package unnamed;

import com.alibaba.android.sharpeyes.communication.view.IViewControl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The assistant session's registry of the views and pages that want its events (agent text,
 * scenes, tool pushes ...). Each registers itself, or binds under a key of its own; the session's
 * handlers walk the registry to tell them, in registration order.
 */
public class FlashSessionService extends BaseHandler {
    private final Map<String, IViewControl> viewControls = new LinkedHashMap<>();

    private static String keyOf(IViewControl control) {
        return control.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(control));
    }

    public void registerViewControl(IViewControl control) {
        if (control != null) {
            bindView(keyOf(control), control);
        }
    }

    public void unregisterViewControl(IViewControl control) {
        if (control != null) {
            unbindView(keyOf(control));
        }
    }

    public void addViewControl(IViewControl control) {
        registerViewControl(control);
    }

    public void removeViewControl(IViewControl control) {
        unregisterViewControl(control);
    }

    public void bindView(String key, IViewControl control) {
        if (key == null || control == null) {
            return;
        }
        synchronized (viewControls) {
            viewControls.put(key, control);
        }
    }

    public void unbindView(String key) {
        synchronized (viewControls) {
            viewControls.remove(key);
        }
    }

    /** A copy of the registry, in registration order. */
    public Map<String, IViewControl> getViewControls() {
        synchronized (viewControls) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(viewControls));
        }
    }

    public Map<String, IViewControl> getViewControllers() {
        return getViewControls();
    }

    public Map<String, IViewControl> getSceneListeners() {
        return getViewControls();
    }

    public Map<String, IViewControl> getToolListeners() {
        return getViewControls();
    }

    /** The registry lives as long as the handler. */
    @Override
    public void onDestroy() {
        synchronized (viewControls) {
            viewControls.clear();
        }
        super.onDestroy();
    }
}
