package unnamed;

/**
 * Something else that happened during a device firmware upgrade: the event's name and its data.
 */
public class UpgradeEventInfo {
    public final String event;
    public final String data;

    public UpgradeEventInfo(String event, String data) {
        this.event = event;
        this.data = data;
    }
}
