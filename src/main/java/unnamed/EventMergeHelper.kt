package unnamed

import com.alibaba.android.calendarui.widget.weekview.WeekViewEntity
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

/**
 * Shared settings of the week view's event handling: its switches ([getConfig]) and its log
 * ([getLogger]), and the merging of entries that share a day into one ([merge]).
 */
class EventMergeHelper private constructor() {

    /**
     * One all-day entry standing for the entries: the first one's id, colors and tag, their titles
     * joined, from the earliest start to the latest end, the highest priority; its data is the
     * list of entries. Null for no entries.
     */
    fun merge(entries: List<WeekViewEntity>?): WeekViewEntity? {
        if (entries.isNullOrEmpty()) {
            return null
        }
        val first = entries[0]
        val start = entries.mapNotNull { it.startTime }.minOrNull()
        val end = entries.mapNotNull { it.endTime }.maxOrNull()
        val title = entries.mapNotNull { it.title?.toString()?.takeIf { t -> t.isNotEmpty() } }.joinToString(", ")
        val builder = WeekViewEntity.Builder.Entry(ArrayList(entries))
            .setId(first.id)
            .setTitle(title)
            .setStartTime(start)
            .setEndTime(end)
            .setAllDay(true)
            .setStyle(first.style)
            .setColor(first.color)
            .setTag(first.tag)
            .setPriority(entries.maxOf { it.priority })
        getLogger()?.log("[merge]: ${entries.size} entries into id-${first.id}")
        return builder.build()
    }

    /** The switches of event handling, read from the "calendar" config group (off unless stored). */
    class Config {
        /** File fixed-date all-day events under their date key rather than their local start. */
        fun isAllDayDateKeyEnabled(): Boolean =
            GaeaConfigInterface.getInstance().getBoolean("calendar", "all_day_date_key_enabled", false)
    }

    /** Writes lines of the week view's event handling to the log. */
    class EventLogger {
        fun log(message: String?) {
            AppLogger.log("EventMergeHelper", message)
        }
    }

    companion object {
        @JvmStatic
        val instance: EventMergeHelper by lazy { EventMergeHelper() }

        private val config = Config()
        private val logger = EventLogger()

        @JvmStatic
        fun getConfig(): Config = config

        @JvmStatic
        fun getLogger(): EventLogger? = logger
    }
}
