package unnamed;

/**
 * Another name for MainHandler: its accessors answer the handler of the main looper.
 */
public final class HandlerProvider extends MainHandler {

    private HandlerProvider() {
    }
}
