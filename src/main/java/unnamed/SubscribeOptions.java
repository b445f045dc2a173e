package unnamed;

/** What a subscription to a meeting stream takes: audio, video, a mixed stream, the org. */
public class SubscribeOptions {
    public boolean audio;
    public boolean video;
    /** Whether the stream is a mixed (MCU) one. */
    public boolean mixed;
    public String orgId;
}
