package unnamed;

/**
 * The IM module's extension of the search engine that supplies the IM module's conversations and
 * messages to the engine (slot 2). The engine holds it by its slot
 * (SearchInterface.registerSearchExtension); the engine's own contract decides what it is asked.
 */
public class ImSearchDataProvider {
}
