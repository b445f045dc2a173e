package unnamed;

/** Limits of sending pictures picked from the album. */
public final class ImageAlbumConfig {
    /** The most pictures sent at once. */
    public static final int MAX_COUNT = 9;
    private static final int THUMBNAIL_SIZE = 300;

    private ImageAlbumConfig() {
    }

    /** The side, in pixels, of the thumbnails the album reports. */
    public static int getThumbnailSize() {
        return THUMBNAIL_SIZE;
    }
}
