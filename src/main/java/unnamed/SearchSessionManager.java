package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Numbers the search sessions: a search page starts one when it is created and finishes it with
 * the same id when it is destroyed; both are logged.
 */
public final class SearchSessionManager {
    private static final SearchSessionManager INSTANCE = new SearchSessionManager();

    private final AtomicLong nextId = new AtomicLong(1);

    private SearchSessionManager() {
    }

    public static SearchSessionManager getInstance() {
        return INSTANCE;
    }

    public long startSession() {
        long id = nextId.getAndIncrement();
        ProcessLogger.log("SearchSessionManager.start:%s", id);
        return id;
    }

    public void finishSession(long id) {
        ProcessLogger.log("SearchSessionManager.finish:%s", id);
    }
}
