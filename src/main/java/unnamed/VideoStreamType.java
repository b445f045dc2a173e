package unnamed;

/**
 * Which of a member's video streams a view asks for, and its size: where it shows (floating
 * window, gallery, primary stream) and how large (large or small).
 */
public enum VideoStreamType {
    FLOATING,
    GALLERY,
    PRIMARY_STREAM,
    LARGE,
    SMALL,
    LARGE_SIZE,
    SMALL_SIZE
}
