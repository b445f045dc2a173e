package unnamed;

import android.util.Log;

/**
 * Usage tracking of the calendar module. No analytics service is reachable here, so each event is
 * written to the log under its name.
 */
public final class WeatherTracker {
    private static final String TAG = "CalendarTrack";

    private WeatherTracker() {
    }

    public static void trackEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    /** The link to the widget guide in the widget folder settings was tapped. */
    public static void trackWidgetGuideClick() {
        trackEvent("dt_calendar_widget_guide_click");
    }

    /** The weather of a day in the calendar was tapped. */
    public static void trackWeatherClick() {
        trackEvent("dt_calendar_weather_click");
    }
}
