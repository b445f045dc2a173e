package unnamed;

/**
 * Who took an assistant photo and for what: the request's id, the signed-in user, and the flash
 * recording it belongs to (task and time into the recording) when one runs. A photo taken during
 * a recording is also saved as an image note of it.
 */
public final class PhotoContext {
    private final String requestId;
    private final long userId;
    private final String taskUuid;
    private final long relativeTimeMs;

    public PhotoContext(String requestId, long userId, String taskUuid, long relativeTimeMs) {
        this.requestId = requestId;
        this.userId = userId;
        this.taskUuid = taskUuid;
        this.relativeTimeMs = relativeTimeMs;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getUserId() {
        return userId;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public long getRelativeTimeMs() {
        return relativeTimeMs;
    }

    /** A request with an id and a signed-in user. */
    public boolean isValid() {
        return requestId != null && !requestId.isEmpty() && userId > 0;
    }

    /** Whether the photo also goes into the running recording's notes. */
    public boolean belongsToRecording() {
        return taskUuid != null && !taskUuid.isEmpty();
    }
}
