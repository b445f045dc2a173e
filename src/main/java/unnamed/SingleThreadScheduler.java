/*
 * Process-wide scheduled executor with one core thread; tasks it rejects, such as those submitted
 * after shutdown, are dropped silently instead of throwing.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class SingleThreadScheduler extends ScheduledThreadPoolExecutor {

    private SingleThreadScheduler() {
        super(1, new DiscardPolicy());
    }

    public static SingleThreadScheduler getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {

        public static final SingleThreadScheduler instance = new SingleThreadScheduler();

        private InstanceHolder() {}

        public static SingleThreadScheduler getInstance() {
            return instance;
        }
    }
}
