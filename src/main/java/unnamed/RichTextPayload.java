package unnamed;

/**
 * Rich input content as far as the media send checks need it: whether it holds more than plain
 * text (images, videos, mentions and other marked-up parts).
 */
public interface RichTextPayload {
    boolean hasRichContent();
}
