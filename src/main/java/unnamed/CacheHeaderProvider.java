package unnamed;

import java.util.Map;

/** The headers the long link caches for a kind of request (device id "did" among them). */
public interface CacheHeaderProvider {
    Map<String, String> getCacheHeaders(int type);
}
