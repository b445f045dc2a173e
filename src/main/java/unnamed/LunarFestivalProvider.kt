/*
 * Supplies the lunar-calendar label for a date, gated on lunar calendar availability and the
 * user's display setting. preloadFestival warms LunarFestivalInfoManager for a date so that a
 * later getFestivalText call for that date can read the stored info.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.android.dingtalkbase.models.calendar.CalendarBean
import com.alibaba.android.dingtalkbase.models.calendar.LunarFestivalInfo
import com.alibaba.android.dingtalkbase.models.calendar.LunarFestivalInfoManager
import java.util.Calendar

class LunarFestivalProvider : FestivalTextProvider() {
    override fun isFestivalEnabled(): Boolean {
        return if (CalendarConfig.isLunarCalendarAvailable()) { CalendarDisplaySettings.isLunarShown() } else { false }
    }

    override fun preloadFestival(calendar: Calendar) {
        LunarFestivalInfoManager.getInstance().preloadLunarFestivalInfo(CalendarBean.fromCalendar(calendar))
    }

    override fun getFestivalText(calendar: Calendar): String {
        // The info is looked up before the gate is checked, so a lookup happens even when the text
        // is then discarded.
        val lunarFestivalInfo: LunarFestivalInfo =
            LunarFestivalInfoManager.getInstance().getLunarFestivalInfo(CalendarBean.fromCalendar(calendar))
        return if (isFestivalEnabled()) {
            // Priority is Gregorian Chinese festival, then lunar festival, then solar term, then
            // lunarData; the first non-empty one wins, otherwise the result is an empty string.
            if (!TextUtils.isEmpty(lunarFestivalInfo.gregorianChineseFestival)) {
                lunarFestivalInfo.gregorianChineseFestival
            } else if (!TextUtils.isEmpty(lunarFestivalInfo.lunarFestival)) {
                lunarFestivalInfo.lunarFestival
            } else if (!TextUtils.isEmpty(lunarFestivalInfo.solarTerm)) {
                lunarFestivalInfo.solarTerm
            } else if (!TextUtils.isEmpty(lunarFestivalInfo.lunarData)) {
                lunarFestivalInfo.lunarData
            } else {
                ""
            }
        } else {
            ""
        }
    }
}
