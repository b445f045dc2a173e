package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

/**
 * Shared settings of the week view's event handling: its switches ([getConfig]) and its log
 * ([getLogger]).
 */
class EventMergeHelper private constructor() {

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
