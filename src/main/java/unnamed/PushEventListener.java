package unnamed;

/**
 * Listens for the server's pushes on one topic; registered with the IM library's listener list.
 */
public abstract class PushEventListener {
    private final String topic;

    public PushEventListener(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    /** A push of this listener's topic arrived. */
    public abstract void onReceived(PushEvent event);
}
