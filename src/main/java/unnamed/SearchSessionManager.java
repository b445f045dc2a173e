package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Numbers the search sessions: a search page starts one when it is created and finishes it with
 * the same id when it is destroyed. The session open longest ago is the current one until it
 * finishes.
 */
public final class SearchSessionManager {
    private static final SearchSessionManager INSTANCE = new SearchSessionManager();

    private final AtomicLong nextId = new AtomicLong(1);
    private volatile long currentId;

    private SearchSessionManager() {
    }

    public static SearchSessionManager getInstance() {
        return INSTANCE;
    }

    public long startSession() {
        long id = nextId.getAndIncrement();
        if (currentId == 0) {
            currentId = id;
        }
        ProcessLogger.log("SearchSessionManager.start:%s", id);
        return id;
    }

    public void finishSession(long id) {
        if (currentId == id) {
            currentId = 0;
        }
        ProcessLogger.log("SearchSessionManager.finish:%s", id);
    }

    /** The id of the current session, 0 when none is open. */
    public long getCurrentSessionId() {
        return currentId;
    }
}
