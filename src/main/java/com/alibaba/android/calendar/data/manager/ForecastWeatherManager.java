package com.alibaba.android.calendar.data.manager;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The weather forecast the calendar shows on its days: one forecast per day, kept in memory as
 * it arrives. The feature is off unless the "calendar" config turns it on.
 */
public final class ForecastWeatherManager {
    private static final ForecastWeatherManager INSTANCE = new ForecastWeatherManager();

    private final Map<Long, DailyWeather> forecasts = new ConcurrentHashMap<>();

    private ForecastWeatherManager() {
    }

    public static ForecastWeatherManager getInstance() {
        return INSTANCE;
    }

    /** Whether the calendar shows the weather forecast. */
    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("calendar", "forecast_weather_enabled", false);
    }

    /** Keeps the forecasts, replacing any of the same days. */
    public void updateForecasts(List<DailyWeather> dailyWeathers) {
        if (dailyWeathers == null) {
            return;
        }
        for (DailyWeather weather : dailyWeathers) {
            if (weather != null) {
                forecasts.put(dayStart(weather.dayTime), weather);
            }
        }
    }

    public void clear() {
        forecasts.clear();
    }

    /** Whether a forecast is kept for the day of the time. */
    public boolean hasForecast(long timeInMillis) {
        return forecasts.containsKey(dayStart(timeInMillis));
    }

    /** The forecast of the day of the time; null when none is kept. */
    public DailyWeather getDailyWeather(long timeInMillis) {
        return forecasts.get(dayStart(timeInMillis));
    }

    private static long dayStart(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** One day's forecast: a time in the day, its icon, the page with details and a short text ("Sunny 12°/20°"). */
    public static class DailyWeather {
        public final long dayTime;
        public final String iconUrl;
        public final String detailUrl;
        public final String displayText;

        public DailyWeather(long dayTime, String iconUrl, String detailUrl, String displayText) {
            this.dayTime = dayTime;
            this.iconUrl = iconUrl;
            this.detailUrl = detailUrl;
            this.displayText = displayText;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getDisplayText() {
            return TextUtils.isEmpty(displayText) ? "" : displayText;
        }
    }
}
