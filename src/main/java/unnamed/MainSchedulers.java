package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The main thread, for the app's reactive work that touches views. */
public final class MainSchedulers {
    private static final Scheduler MAIN = Schedulers.from(command -> MainHandler2.getHandler().post(command));

    private MainSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
