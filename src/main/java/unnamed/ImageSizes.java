package unnamed;

/** Sizes the chat uses for images. */
public final class ImageSizes {
    private static final int MAX_SIZE = 1280;

    private ImageSizes() {
    }

    /** The longest side, in pixels, of an image shown in a chat. */
    public static int getMaxSize() {
        return MAX_SIZE;
    }
}
