package unnamed;

/**
 * Keeps how smooth the chat list scrolls: each drag is counted, and a scroll that lost more than a
 * tenth of its time to frames over budget is counted as janky and logged with its worst jank
 * level when the list comes to rest.
 */
public class ScrollJankMonitor {
    private static final String TAG = "ScrollJankMonitor";
    private static final float JANK_RATE_LOGGED = 0.1f;
    private static final ScrollJankMonitor INSTANCE = new ScrollJankMonitor();

    private int scrollCount;
    private int jankyScrollCount;
    private float lastRate;
    private int lastLevel;

    public static ScrollJankMonitor getInstance() {
        return INSTANCE;
    }

    /** Forgets the jank of the previous scroll. */
    public synchronized void resetJank() {
        lastRate = 0f;
        lastLevel = 0;
    }

    public synchronized void onScrollStart() {
        scrollCount++;
    }

    /** The share of the scroll's time spent over frame budget, and the worst level seen. */
    public synchronized void reportJank(float rate, int level) {
        lastRate = rate;
        lastLevel = level;
        if (rate > JANK_RATE_LOGGED) {
            jankyScrollCount++;
        }
    }

    public synchronized void onScrollIdle() {
        if (lastRate > JANK_RATE_LOGGED) {
            Logger.i(TAG, "janky scroll: rate=", lastRate, " level=", lastLevel,
                    " janky/total=", jankyScrollCount, "/", scrollCount);
        }
        resetJank();
    }
}
