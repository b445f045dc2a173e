/*
 * An RxJava scheduler that gives each worker its own new-thread executor from one shared,
 * priority-tuned thread factory, exposed as a single shared instance.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

public final class NewThreadScheduler extends Scheduler {

    public static final RxThreadFactory THREAD_FACTORY;

    static {
        // 线程优先级取自系统属性，并限定在合法范围内
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));
        THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", priority);
    }

    private NewThreadScheduler() {

    }

    public static NewThreadScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return new NewThreadWorker(THREAD_FACTORY);
    }

    public static final NewThreadScheduler INSTANCE = new NewThreadScheduler();
}
