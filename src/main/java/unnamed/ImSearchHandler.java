package unnamed;

/**
 * The IM module's extension of the search engine that opens what the user picks among the IM
 * results (slot 3). The engine holds it by its slot (SearchInterface.registerSearchExtension);
 * the engine's own contract decides what it is asked.
 */
public class ImSearchHandler {
}
