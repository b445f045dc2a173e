package unnamed;

/** The video the user tapped in a rich text. */
public class RichTextVideoParam {
    public String videoUrl;
    public String coverUrl;

    public RichTextVideoParam(String videoUrl, String coverUrl) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
    }
}
