/*
 * Base calendar widget hooks where every method does nothing or returns false, so a subclass
 * overrides only the hooks it needs.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.calendarui.widget.base.CalendarUICallback
import com.alibaba.android.calendarui.widget.base.WeatherRecordFrom
import java.util.Calendar

/**
 * callbacks
 */
open class CalendarWidgetCallbacks {

    open fun bindIcon(cellTimeInUTC: Long, imageView: ImageView, iconWidth: Int, iconHeight: Int) {

    }

    open fun bindText(cellTimeInUTC: Long, textView: TextView) {

    }

    /**
     * Returns false for every day and every source unless a subclass overrides it.
     */
    open fun shouldRecord(day: Calendar?, from: WeatherRecordFrom): Boolean {
        return false
    }

    open fun hasDecoration(timeInMillis: Long): Boolean {
        return false
    }

    open fun loadWeatherIcon(
        cellTimeInUTC: Long,
        calendarUICallback: CalendarUICallback<Drawable>
    ) {
    }

    /**
     * Reports false unless a subclass overrides the getter.
     */
    open val isAvailable: Boolean
        get() = false
}
