package unnamed;

/** The video the user tapped in a rich text. */
public class RichTextVideoParam {
    public String url;
    public String coverUrl;

    public RichTextVideoParam(String url, String coverUrl) {
        this.url = url;
        this.coverUrl = coverUrl;
    }

    /** The video's address (the same as url). */
    public String getVideoUrl() {
        return url;
    }
}
