/*
 * Holds process-wide settings for the calendar component as static members of a companion object,
 * so Kotlin and Java callers share one set. Each provider and callback object starts as a basic
 * instance. All of them except colorProvider can be replaced from outside at any time. application
 * has no default, and reading it before assignment throws UninitializedPropertyAccessException.
 */
package unnamed

import android.app.Application

/**
 * 日历组件的全局配置，各项默认使用基础实现
 */
class CalendarUIHelper {
    companion object {
        /**
         * 日历视图配置，默认基础实现
         */
        @JvmStatic
        var calendarViewConfig: DDCalendarViewConfig =
            DDCalendarViewConfig()

        /**
         * 颜色值Provider，默认基础实现
         */
        @JvmStatic
        var colorProvider: ColorProvider = ColorProvider()
            /**
             * Outside code cannot replace the color provider; only code inside this class can
             * assign it.
             */
            private set

        /**
         * 主题Provider，默认基础实现
         */
        @JvmStatic
        var themeProvider: ThemeProvider = ThemeProvider()

        /**
         * 资源Provider，默认基础实现
         */
        @JvmStatic
        var resourceProvider: ResourceProvider = ResourceProvider()

        /**
         * 假日模式Provider，默认基础实现
         */
        @JvmStatic
        var holidayModeProvider: HolidayModeProvider = HolidayModeProvider()

        /**
         * 应用 Application，使用前需先赋值
         */
        @JvmStatic
        lateinit var application: Application

        /**
         * 挂件回调，默认基础实现
         */
        @JvmStatic
        var widgetCallbacks: CalendarWidgetCallbacks =
            CalendarWidgetCallbacks()

        /**
         * 天气Provider，默认基础实现
         */
        @JvmStatic
        var weatherProvider: WeatherProvider =
            WeatherProvider()
    }
}
