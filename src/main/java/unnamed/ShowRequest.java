package unnamed;

/**
 * A task reminder waiting to be shown, and what shows it.
 */
public class ShowRequest implements Runnable {
    public final TaskNotification note;
    private final Runnable action;

    public ShowRequest(TaskNotification note, Runnable action) {
        this.note = note;
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
