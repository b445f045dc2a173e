package unnamed;

/**
 * A message the server pushed on a topic: the topic and the body (JSON text).
 */
public class PushEvent {
    public String topic;
    public String body;
}
