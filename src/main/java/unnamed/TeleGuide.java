package unnamed;

import com.alibaba.android.teleconf.widget.guide.TeleNewerGuideController;
import com.alibaba.android.teleconf.widget.guide.TeleToolTipPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * A guide tip registered with a {@link TeleNewerGuideController}: its popup, its priority (higher
 * shows first) and how often it may show. Tags let the presenter recognise its own guide.
 */
public class TeleGuide {
    private final TeleNewerGuideController controller;
    private final TeleToolTipPopup popup;
    private final int priority;
    private final TeleGuideConfig config;
    private final Map<String, Object> tags = new HashMap<>();
    private boolean released;

    public TeleGuide(TeleNewerGuideController controller, TeleToolTipPopup popup, int priority, TeleGuideConfig config) {
        this.controller = controller;
        this.popup = popup;
        this.priority = priority;
        this.config = config;
    }

    public TeleToolTipPopup getPopup() {
        return popup;
    }

    public int getPriority() {
        return priority;
    }

    public TeleGuideConfig getConfig() {
        return config;
    }

    public void putTag(String key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    /** True while the guide is registered and has not yet been shown as often as its config allows. */
    public boolean shouldShow() {
        return !released && !controller.hasShown(config);
    }

    /** Shows the tip when it should show; returns whether it is on screen. */
    public boolean show() {
        if (!shouldShow() || popup == null) {
            return false;
        }
        if (popup.show()) {
            controller.markShown(config);
            return true;
        }
        return false;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /** Closes the tip and takes it out of the controller; a released guide never shows again. */
    public void release() {
        released = true;
        dismiss();
        controller.unregisterGuide(this);
    }
}
