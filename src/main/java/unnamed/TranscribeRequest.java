package unnamed;

/**
 * The entry tracking of one voice-input recording. With de-duplication on, the start is reported
 * once per recording however often the transcribe step starts; without it, every start is reported.
 */
public class TranscribeRequest {

    private final boolean dedupStart;
    private boolean startReported;

    public TranscribeRequest(boolean dedupStart) {
        this.dedupStart = dedupStart;
    }

    public boolean shouldReportStart() {
        if (dedupStart && startReported) {
            return false;
        }
        startReported = true;
        return true;
    }
}
