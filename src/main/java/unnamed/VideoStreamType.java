package unnamed;

/**
 * Which of a member's video streams a view asks for, and its size: where it shows (floating
 * window, gallery, primary stream, one stream alone, one of many) and how large (large or small).
 */
public enum VideoStreamType {
    FLOATING,
    GALLERY,
    PRIMARY_STREAM,
    LARGE,
    SMALL,
    LARGE_SIZE,
    SMALL_SIZE,
    SINGLE_STREAM,
    MULTI_STREAM;

    /** The size of each video of a gallery of this many tiles: large for up to two, else small. */
    public static VideoStreamType sizeForCapacity(int capacity) {
        return capacity <= 2 ? LARGE_SIZE : SMALL_SIZE;
    }
}
