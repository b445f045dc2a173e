package unnamed;

/**
 * The rich text view pool of one chat page; the page makes it and its message rows share it.
 */
public class RichMessageHelper extends RichTextViewPool {
}
