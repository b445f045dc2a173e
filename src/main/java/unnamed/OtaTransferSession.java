package unnamed;

/** Whether every file of the current transfer went through. */
public class OtaTransferSession {
    private boolean fileFailed;

    public void reset() {
        fileFailed = false;
    }

    public void markFileFailed() {
        fileFailed = true;
    }

    public boolean isAllFilesOk() {
        return !fileFailed;
    }
}
