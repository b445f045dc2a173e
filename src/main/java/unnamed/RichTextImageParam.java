package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The image the user tapped in a rich text, with every image of that rich text in order. */
public class RichTextImageParam {
    public String url;
    public List<String> imageUrls = new ArrayList<>();

    public RichTextImageParam(String url, List<String> imageUrls) {
        this.url = url;
        if (imageUrls != null) {
            this.imageUrls = imageUrls;
        }
    }
}
