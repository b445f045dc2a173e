/*
 * Base provider marks every day HolidayModeEnum.NONE; subclasses override getHolidayMode to mark
 * holidays.
 */
package unnamed

import com.alibaba.android.calendarui.widget.base.HolidayModeEnum
import java.util.Calendar

/**
 * 日期的休假标注提供者
 * 主要用于在UI中的休假标注内容
 */
open class HolidayModeProvider {
    open fun getHolidayMode(day: Calendar): HolidayModeEnum {
        return HolidayModeEnum.NONE;
    }
}
