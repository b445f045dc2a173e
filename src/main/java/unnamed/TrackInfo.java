package unnamed;

/** The preview being measured: when it started, how it is shown and how it ended. */
public class TrackInfo {
    public long startTime;
    public long endTime;
    public String previewMode;
    public boolean success;
    public String errorCode;
    public String errorMessage;
}
