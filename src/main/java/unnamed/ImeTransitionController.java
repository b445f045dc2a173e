package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;

/**
 * Hands the space under the editor from the footer to the keyboard in one move: when the keyboard
 * starts to come up, the footer is taken away and the toolbar keeps the keyboard's height, so the
 * editor does not jump twice.
 */
public class ImeTransitionController {

    private final RichEditToolbar toolbar;
    private boolean running;
    private boolean manualMotionEnabled;

    public ImeTransitionController(RichEditToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setManualMotionEnabled(boolean enabled) {
        manualMotionEnabled = enabled;
        if (!enabled) {
            running = false;
        }
    }

    public boolean isManualMotionEnabled() {
        return manualMotionEnabled;
    }

    /** The keyboard is coming up: the footer gives way to it. */
    public void start() {
        running = true;
        if (toolbar.isInputFooterContainerShowing()) {
            toolbar.hideFooterContainer2();
        }
        toolbar.refreshFooterLayout();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
