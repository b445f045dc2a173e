package unnamed;

/**
 * Extra behaviour a chat page plugs into its rich input helper (the helper keeps one slot for
 * it); the pages of the first commit plug in none.
 */
public class RichInputExtension {
}
