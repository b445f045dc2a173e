package unnamed;

/**
 * The IM module's extension of the search engine that turns IM records into search results (slot
 * 2). The engine holds it by its slot (SearchInterface.registerSearchExtension); the engine's own
 * contract decides what it is asked.
 */
public class ImSearchResultConverter {
}
