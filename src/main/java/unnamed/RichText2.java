package unnamed;

/**
 * Rich input content as far as the send checks need it: whether there is anything to send.
 */
public interface RichText2 {
    boolean hasContent();
}
