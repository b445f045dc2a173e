package unnamed;

/** A report of this client's own status changes to the meeting server (change type codes). */
public class SelfStatusRequest {
    private final String requestId;
    private final Integer[] changeTypes;

    public SelfStatusRequest(String requestId, Integer[] changeTypes) {
        this.requestId = requestId;
        this.changeTypes = changeTypes == null ? new Integer[0] : changeTypes.clone();
    }

    public String getRequestId() {
        return requestId;
    }

    /** The codes of what changed (8: the camera). */
    public Integer[] getChangeTypes() {
        return changeTypes.clone();
    }
}
