package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/** Work to run off the main thread: the caller picks the threads it runs and answers on. */
public final class BackgroundTask {
    private BackgroundTask() {
    }

    public static <T> Observable<T> fromCallable(Callable<T> callable) {
        return Observable.fromCallable(callable);
    }
}
