package unnamed;

/**
 * An uploaded media file: the id the minutes service gave it.
 */
public class MediaUploadResult {
    private final String id;

    public MediaUploadResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
