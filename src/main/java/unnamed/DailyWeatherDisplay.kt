/*
 * Supplies a calendar day's weather decoration from ForecastWeatherManager: whether a day shows
 * one, its icon and text, and the page opened when it is tapped. Each method looks up the daily
 * weather object by the day's start time. hasDecoration gates the rest by requiring the feature to
 * be enabled, a forecast for that day and a non-empty icon URL. Where a lookup returns null, the
 * icon and text paths log it and leave the view untouched.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.calendar.data.manager.ForecastWeatherManager
import com.alibaba.android.calendarui.widget.base.CalendarUICallback
import com.alibaba.android.calendarui.widget.base.WeatherRecordFrom
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import java.util.Calendar

/**
 * 日历中每日天气的展示与跳转
 */
class DailyWeatherDisplay : CalendarWidgetCallbacks() {

    override val isAvailable: Boolean
        get() = ForecastWeatherManager.isEnabled()

    override fun hasDecoration(startTime: Long): Boolean {
        // hasForecast is checked before the object is fetched. A day that has a forecast but an
        // empty icon URL still gets no decoration.
        if (ForecastWeatherManager.getInstance().hasForecast(startTime) && isAvailable) {
            val dailyWeatherObject = ForecastWeatherManager.getInstance().getDailyWeather(startTime)
            // 有天气、有天气图标
            return dailyWeatherObject != null && !TextUtils.isEmpty(dailyWeatherObject.getIconUrl());
        }
        return false
    }

    /**
     * When the weather object is null, the method returns before the callback is handed to the
     * loader. The callback is then never invoked, so callers must not wait on it.
     */
    override fun loadWeatherIcon(startTime: Long, calendarUICallback: CalendarUICallback<Drawable>) {
        val dailyWeatherObject = ForecastWeatherManager.getInstance().getDailyWeather(startTime)

        if (dailyWeatherObject == null) {
            WeatherLogger.log("dailyWeatherObject is null")
            return
        }

        ImageLoader2.loadDrawable(dailyWeatherObject.getIconUrl(), calendarUICallback)

    }

    /**
     * Handles a tap on a day's weather by opening its detail URL in the foreground top activity
     * and tracking the click. Returns true only when navigation was started. Returns false for a
     * null day, no weather object, an empty detail URL or no foreground activity.
     */
    override fun shouldRecord(day: Calendar?, from: WeatherRecordFrom): Boolean {
        val dailyWeatherObject =
            if (day != null) ForecastWeatherManager.getInstance().getDailyWeather(day.timeInMillis) else null
        if (dailyWeatherObject == null) {
            return false
        }
        val uri = dailyWeatherObject.getDetailUrl()
        if (TextUtils.isEmpty(uri)) {
            return false
        }

        val activity = (Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor).foregroundTopActivity
        if (activity == null) {
            return false
        }
        val navUrl = Uri.parse(uri)

        MainModuleInterface.getInstance().openUri(activity, navUrl, null)

        WeatherTracker.trackWeatherClick()

        return true

    }

    override fun bindIcon(startTime: Long, imageView: ImageView, horizonPadding: Int, topPadding: Int) {
        // Visibility and scale type are set before the null check. If the weather object is
        // missing, the view stays visible with whatever image it already held.
        imageView.visibility = View.VISIBLE

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        val dailyWeatherObject = ForecastWeatherManager.getInstance().getDailyWeather(startTime)

        if (dailyWeatherObject == null) {
            WeatherLogger.log("dailyWeatherObject is null")
            return
        }
        val imgUrl = dailyWeatherObject.getIconUrl()

        // icon大小16dp*16dp
        val width = R.dimen.dp16
        val height = width

        // The dimension resource is converted to pixels, so the loader receives the requested size
        // in device pixels.
        ImageLoader2.loadImageInto(
            imageView,
            imgUrl,
            ResourceUtils.getDimensionPixelSize(width),
            ResourceUtils.getDimensionPixelSize(height)
        )
    }

    override fun bindText(startTime: Long, textView: TextView) {
        val dailyWeatherObject = ForecastWeatherManager.getInstance().getDailyWeather(startTime)

        if (dailyWeatherObject == null) {
            WeatherLogger.log("dailyWeatherObject is null")
            return
        }

        // If the object is missing, the text view keeps its previous text.
        textView.text = dailyWeatherObject.getDisplayText()
    }

}
