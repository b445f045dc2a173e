package unnamed;

/**
 * The IM module's extension of the search engine that lets the IM module see a query before the
 * engine runs it (slot 1). The engine holds it by its slot
 * (SearchInterface.registerSearchExtension); the engine's own contract decides what it is asked.
 */
public class ImSearchInterceptor {
}
