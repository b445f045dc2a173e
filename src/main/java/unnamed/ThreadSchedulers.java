package unnamed;

import android.content.Context;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The background threads of the app's reactive work. */
public final class ThreadSchedulers {
    private ThreadSchedulers() {
    }

    /** Threads for file and network work. */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /** Threads for file and database work of the context (the io threads). */
    public static Scheduler from(Context context) {
        return Schedulers.io();
    }
}
