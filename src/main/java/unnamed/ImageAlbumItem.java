package unnamed;

/** A picture picked from the album, as the chat reports it after sending. */
public class ImageAlbumItem {
    private final String imageUrl;

    public ImageAlbumItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
