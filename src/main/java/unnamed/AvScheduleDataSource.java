package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleplugin.home.video.datasource.OnAvScheduleListDataChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meeting schedule of the home page (running and upcoming meetings). The list comes from the
 * meeting server; without one each load ends in the timeout path, told to the listeners on the
 * main thread.
 */
public class AvScheduleDataSource {
    private static final String TAG = "AvScheduleDataSource";

    private final List<OnAvScheduleListDataChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ScheduleItem> scheduleList = new ArrayList<>();
    private boolean started;

    public void init() {
        started = true;
    }

    public void addListener(OnAvScheduleListDataChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnAvScheduleListDataChangedListener listener) {
        listeners.remove(listener);
    }

    /** The schedule known now. */
    public synchronized List<ScheduleItem> getScheduleList() {
        return new ArrayList<>(scheduleList);
    }

    /** Loads the schedule again. */
    public void invalidate() {
        load();
    }

    public void reload() {
        load();
    }

    public void resume() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        started = false;
        listeners.clear();
    }

    private void load() {
        if (!started) {
            return;
        }
        DDLog.warn(TAG, "load: no connection to the meeting server");
        MainHandler2.getHandler().post(() -> {
            for (OnAvScheduleListDataChangedListener listener : listeners) {
                listener.onAvScheduleListDataTimeout();
            }
        });
    }
}
