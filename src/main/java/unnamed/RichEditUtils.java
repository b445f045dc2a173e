package unnamed;

/**
 * The media converters of the rich editor.
 */
public final class RichEditUtils {

    public static final ImageRichEditor IMAGE = new ImageRichEditor();

    public static final VideoRichEditor VIDEO = new VideoRichEditor();

    private RichEditUtils() {
    }
}
