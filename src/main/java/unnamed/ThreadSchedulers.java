package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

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

    /** The main thread of the context. */
    public static Scheduler from(Context context) {
        return Schedulers.from(ContextCompat.getMainExecutor(context));
    }
}
