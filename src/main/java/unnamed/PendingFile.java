package unnamed;

/** A firmware file the dock still needs, and from which byte (it keeps what it already got). */
public class PendingFile {
    public final String fileId;
    public final int offset;

    public PendingFile(String fileId, int offset) {
        this.fileId = fileId;
        this.offset = offset;
    }
}
