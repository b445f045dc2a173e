package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.calendar.data.CalendarEventItem;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The events the calendar sync has delivered, kept for the views, and the views to tell when they
 * change. No calendar server is reachable here, so a refresh delivers nothing new: it applies the
 * current filter choices to the events already held and tells the views on the main
 * thread.
 */
public final class CalendarSyncHelper {
    /** Told on the main thread when the calendar's events or their filter changed. */
    public interface Listener {
        void onCalendarChanged();
    }

    private static final List<CalendarEventItem> EVENTS = new CopyOnWriteArrayList<>();
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CalendarSyncHelper() {
    }

    public static void addListener(Listener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    /** Takes the events a sync delivered in place of the ones held, then refreshes the views. */
    public static void onEventsSynced(Collection<CalendarEventItem> events) {
        EVENTS.clear();
        if (events != null) {
            EVENTS.addAll(events);
        }
        refresh();
    }

    /** The events shown in [startMillis, endMillis), in start order, that the filter lets through. */
    public static List<ICalendarViewEvent> getEvents(long startMillis, long endMillis) {
        List<ICalendarViewEvent> result = new ArrayList<>();
        for (CalendarEventItem event : EVENTS) {
            if (event.overlaps(startMillis, endMillis) && CalendarFilterManager.getInstance().accept(event)) {
                result.add(event);
            }
        }
        Collections.sort(result, EventComparators.START_TIME_ORDER);
        return result;
    }

    public static void refresh() {
        WeatherLogger.log("CalendarSyncHelper", " refresh, events held: ", String.valueOf(EVENTS.size()));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : LISTENERS) {
                    listener.onCalendarChanged();
                }
            }
        });
    }
}
