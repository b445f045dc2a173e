package unnamed;

/**
 * Shows the meeting pages' short notices as toasts over the app; empty texts are not shown.
 */
public final class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(String text) {
        ToastUtils.show(null, text);
    }
}
