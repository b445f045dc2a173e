package unnamed;

/** A request to end a meeting for everyone, with the reason for it. */
public class CloseConfRequest {
    private final String confId;
    private String reason;

    public CloseConfRequest(String confId) {
        this.confId = confId;
    }

    public String getConfId() {
        return confId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
