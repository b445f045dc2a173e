package unnamed;

/**
 * Observer of the chat input's state, held by ChatRichInputHelper for the page's lifetime.
 */
public class InputStateObserver {
}
