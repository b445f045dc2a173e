package unnamed;

/** What a finished upload answers: the file's media id and its address. */
public class UploadResult {
    public final String mediaId;
    public final String url;

    public UploadResult(String mediaId, String url) {
        this.mediaId = mediaId;
        this.url = url;
    }
}
