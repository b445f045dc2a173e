package unnamed;

/**
 * The IM module's extension of the search engine that lets the IM module drop results (slot 1 and
 * slot 3). The engine holds it by its slot (SearchInterface.registerSearchExtension); the
 * engine's own contract decides what it is asked.
 */
public class ImSearchResultFilter {
}
